/*
 * Font size setting screen. It restores the scale saved under setting_font_size_fit, applies it to
 * the preview text and positions the seek bar, then lets FontSizeSeekBarListener change the shared
 * fontScale through baseTextSize and previewText. onStop writes the current scale back, so any
 * change is saved whenever the screen stops.
 */
package ui.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import app.storage.PreferenceStore;

import com.huankuai.live.R;

import ui.base.BaseTitleActivity;

public class PersonFontSizeActivity extends BaseTitleActivity {
    private SeekBar fontSizeSeekBar;
    /**
     * Package-visible because FontSizeSeekBarListener reads and writes these.
     */
    TextView previewText;
    float baseTextSize;
    float fontScale;
    private final float maxFontScale;

    public PersonFontSizeActivity() {
        this.fontScale = 1.0F;
        this.maxFontScale = 1.2F;
    }

    private void initSeekBar() {
        this.fontSizeSeekBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(this));
    }

    private void initFontSize() {
        this.fontScale = PreferenceStore.getDefaultFloat(this, "setting_font_size_fit", 1.0F);
        this.setTitleText("文字大小");
        this.previewText = (TextView) this.findViewById(R.id.tv_font_size_fit_show);
        this.fontSizeSeekBar = (SeekBar) this.findViewById(R.id.sb_font_size_fit);
        // The base size is read in pixels before any scaling, so every scale multiplies the
        // layout's own size.
        this.baseTextSize = this.previewText.getTextSize();
        // At the default scale the layout size and the initial progress stay as they are.
        if (this.fontScale != 1.0F) {
            float textSize = this.baseTextSize * this.fontScale;
            this.previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Inverse of the listener's mapping; the int cast truncates toward zero.
            int progress = (int) ((this.fontScale - 1.0F) / 0.20000005F * 100.0F);
            this.fontSizeSeekBar.setProgress(progress);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_person_font_size);
        this.initFontSize();
        this.initSeekBar();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PreferenceStore.putDefaultFloat(this, "setting_font_size_fit", this.fontScale);
    }
}
