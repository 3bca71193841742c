/*
 * Base text-input dialog with title, message, input field and confirm and cancel buttons. onCreate
 * inflates the shared layout and finds the views, and bindConfig fills them from a fresh
 * createConfig result; show calls bindConfig again, so each showing re-reads the config and clears
 * the input.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huankuai.live.R;

public abstract class BaseInputDialog extends Dialog implements View.OnClickListener {
    public InputConfig config;
    public TextView titleView, contentView;
    public EditText inputView;

    public BaseInputDialog(Context context) {
        super(context, R.style.ShareDialog);

    }


    void initViews() {
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.contentView = (TextView) findViewById(R.id.tv_content);
        TextView btnSure = (TextView) findViewById(R.id.tv_sure);
        TextView btnCancel = (TextView) findViewById(R.id.tv_cancle);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        this.inputView = (EditText) findViewById(R.id.ed_input);
        this.bindConfig();
    }

    /**
     * 设置配置参数
     *
     * @return config
     */
    public abstract InputConfig createConfig();


    public abstract void onConfirm(CharSequence input);

    public void onCancelClicked() {
    }

    /**
     * Null or empty config strings keep the layout's own text; a null config leaves everything,
     * old input included, as it was.
     */
    public void bindConfig() {
        this.config = createConfig();
        if (this.config != null) {
            if (!TextUtils.isEmpty(this.config.title))
                this.titleView.setText(this.config.title);
            if (!TextUtils.isEmpty(this.config.content))
                this.contentView.setText(this.config.content);
            if (!TextUtils.isEmpty(this.config.hint)) {
                this.inputView.setHint(this.config.hint);
            }
            inputView.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the two buttons get this listener, so anything but cancel is the confirm button;
        // both paths then dismiss.
        if (id == R.id.tv_cancle) {
            onCancelClicked();
        } else {
            //提交
            onConfirm(this.inputView.getText());
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_input);
        initViews();
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first showing, so views exist before bindConfig, which
        // on that first showing runs twice.
        super.show();
        bindConfig();
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing dialog, as with new
     * InputConfig() inside createConfig.
     */
    public class InputConfig {
        public String title;
        public String content;
        public String hint;

    }
}
