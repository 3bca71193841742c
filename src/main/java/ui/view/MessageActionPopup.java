/*
 * Builds the small copy-and-delete popup for message items and routes both label clicks to one
 * StartStopCallback: copy arrives as onStart and delete as onStop.
 */
package ui.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huankuai.live.R;

import static util.DimenUnit.dip;

import ui.callback.StartStopCallback;

/*
 * 消息中心的复制和删除弹窗
 * */
public class MessageActionPopup extends BasePopup {
    /**
     * Package-visible so the two click listeners can read it at click time; while it is null, both
     * labels do nothing.
     */
    StartStopCallback actionListener;

    public MessageActionPopup(Context context) {
        super(context);
        // Animation style 0 turns off the popup window's enter and exit animation.
        getPopupWindow().setAnimationStyle(0);
    }

    @Override
    PopupWindow createPopupWindow(View contentView) {
        // Fixed window of 125.5 by 45 dp; the last argument makes it focusable.
        return new PopupWindow(contentView, dip.toPx(125.5f), dip.toPx(45f), true);
    }

    //点击回调
    public void setActionListener(StartStopCallback actionListener) {
        this.actionListener = actionListener;
    }

    private TextView copyTv;
    private TextView deleteTv;

    @Override
    void initContent() {
        // Reads through getContentView, so the content view must already exist when this runs.
        copyTv = getContentView().findViewById(R.id.tv_copy);
        deleteTv = getContentView().findViewById(R.id.tv_del);

        copyTv.setOnClickListener(new CopyClickListener(this));
        deleteTv.setOnClickListener(new MessageDeleteClickListener(this));
    }

    @Override
    View createContentView() {
        return View.inflate(getContext(), R.layout.message_center_content_popupwindow, null);
    }

}
