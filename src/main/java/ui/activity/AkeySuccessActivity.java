/*
 * Shows a result screen titled from the update_certification string and wires its two buttons. The
 * sure button gets AkeySureClickListener, which hides the keyboard, and the premiere button gets a
 * listener whose click does nothing.
 */
package ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huankuai.live.R;

import ui.base.BaseTitleActivity;

public class AkeySuccessActivity extends BaseTitleActivity {
    private TextView titleText;
    private View sureView, premiereView;

    private void initViews() {
        sureView = findViewById(R.id.akey_sure);
        premiereView = findViewById(R.id.akey_premiere);
        titleText = findViewById(R.id.title_center_text);
        titleText.setText(R.string.update_certification);
        sureView.setOnClickListener(new AkeySureClickListener(this));
        premiereView.setOnClickListener(new NoOpClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_akey_success);
        initViews();
    }
}
