/*
 * Abstract two-button confirmation dialog: subclasses supply the title and text through
 * createContent and react in onConfirm, with onCancel and onContentBound as optional hooks.
 * onCreate sets the layout and wires both buttons, and show fills in the texts afterwards. Any
 * click runs the matching callback and then dismisses the dialog.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huankuai.live.R;

public abstract class ConfirmDialog extends Dialog implements View.OnClickListener {
    public ConfirmDialog(Context context) {
        super(context, R.style.ShareDialog);
        this.context = context;
    }

    public Context context;
    public DialogContent content;
    private View sureView;
    private TextView titleView;
    private TextView contentView;
    private View cancelView;

    void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        sureView = (TextView) findViewById(R.id.tv_sure);
        cancelView = (TextView) findViewById(R.id.tv_cancle);
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * cancelView is assigned only in onCreate, so this must be called after the dialog has been
     * shown at least once.
     */
    public void hideCancel() {
        cancelView.setVisibility(View.GONE);
    }

    public void onCancel() {
    }

    public abstract DialogContent createContent();

    public abstract void onConfirm();

    void applyContent() {
        // Runs on every show, so content is rebuilt each time; a null result or empty fields leave
        // the layout's existing texts in place.
        content = createContent();
        if (content != null) {
            if (!TextUtils.isEmpty(content.title)) {
                titleView.setText(content.title);
            }
            if (!TextUtils.isEmpty(content.text)) {
                contentView.setText(content.text);
            }
        }
        onContentBound();
    }

    public void onContentBound() {
    }

    @Override
    public void onClick(View view) {
        // Every click that is not the cancel id, i.e. the sure button, counts as confirmation.
        if (view.getId() == R.id.tv_cancle) {
            onCancel();
        } else {
            onConfirm();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple);
        bindViews();
    }

    @Override
    public void show() {
        // super.show() comes first because the first show triggers onCreate, which binds the views
        // that applyContent writes into.
        super.show();
        applyContent();
    }

    /**
     * Non-static inner class, so instances can only be created from an enclosing ConfirmDialog,
     * typically inside createContent.
     */
    public class DialogContent {
        public String title;
        public String text;
    }
}
