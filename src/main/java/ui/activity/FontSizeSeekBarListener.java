/*
 * Maps seek bar progress to a font scale for the font size screen and previews it. Each progress
 * change becomes a scale of at least 1.0, truncated to two decimals, and only a changed scale
 * resizes the preview text, in pixels, from the activity's base size. Starting and stopping a
 * touch need no handling.
 */
package ui.activity;

import android.util.TypedValue;
import android.widget.SeekBar;

class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PersonFontSizeActivity activity;

    FontSizeSeekBarListener(PersonFontSizeActivity personFontSizeActivity) {
        this.activity = personFontSizeActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The scale grows linearly by about 0.2 per 100 progress steps; for example progress 37
        // gives about 1.074 here and 1.07 after truncation.
        double aff = Math.abs((float) progress / 100.0F * 0.20000005F) + 1.0F;
        // Round down to two decimals
        float tmp = (float) (aff - aff % 0.01);
        // Clamp so the stored scale never drops below the base text size.
        if (tmp < 1.0F) {
            tmp = 1.0F;
        }

        // Skips redundant resizes when neighbouring progress values truncate to the same scale.
        if (activity.fontScale != tmp) {
            activity.fontScale = tmp;
            activity.previewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.baseTextSize * activity.fontScale);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
