/*
 * Base for popup windows whose subclasses supply the content view, build the PopupWindow around it
 * and fill in the content. The constructor calls createContentView, then createPopupWindow with
 * that view, then setupPopupWindow, then initContent, and last measures the content. Subclass
 * overrides therefore run before the subclass's own constructor body and field initializers. The
 * measured contentWidth and contentHeight are what showAboveView and showBelowView use to centre
 * the popup horizontally on an anchor view.
 */
package ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.huankuai.live.R;

import app.common.AppUtils;

/**
 * Keeps the context, the window and its content view for the popup's lifetime; the context is also
 * used for dp conversion when placing the popup.
 */
public abstract class BasePopup {
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;

    /**
     * Measured size of the content in pixels, set once at the end of construction; they stay 0
     * until then.
     */
    public int contentWidth;
    public int contentHeight;

    public BasePopup(Context context) {
        this.context = context;
        contentView = createContentView();
        popupWindow = createPopupWindow(contentView);
        setupPopupWindow();
        initContent();

        // Measuring after initContent means the size reflects whatever initContent changed in the
        // content.
        measureContent();
    }

    abstract void initContent();//子类定制实现

    abstract View createContentView();//定制界面为子类完成

    abstract PopupWindow createPopupWindow(View contentView);//定制实现为子类完成

    /**
     * A measure spec of 0 is UNSPECIFIED with size 0, so the view reports the size it wants with
     * no parent limit.
     */
    private void measureContent() {
        contentView.measure(0, 0);
        contentHeight = contentView.getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public View getContentView() {
        return this.popupWindow.getContentView();
    }

    public void showAboveView(View displayFrom) {
        int[] location = new int[2];
        displayFrom.getLocationOnScreen(location);
        // Centres the popup on the anchor: an anchor at x=100 with width 200 and a popup 120 wide
        // gives 100 + 100 - 60 = 140.
        int x = location[0] + displayFrom.getWidth() / 2 - contentWidth / 2;

        // Gravity 0 places the popup by x and y alone; y lifts the popup's bottom to the anchor's
        // top and then 330 dp higher still.
        showAtLocation(displayFrom, 0, x, location[1] - contentHeight - AppUtils.dpToPx(context, 330.0F));
    }

    public void setupPopupWindow() {
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // A transparent background, with focusable and outside-touchable set, lets a touch outside
        // the popup or Back dismiss it; update applies the changes to a window that may already be
        // showing.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public Context getContext() {
        return this.context;
    }

    public void showBelowView(View displayFrom) {
        int[] location = new int[2];
        displayFrom.getLocationOnScreen(location);
        int x = location[0] + displayFrom.getWidth() / 2 - contentWidth / 2;

        // y puts the popup's top at the anchor's bottom.
        showAtLocation(displayFrom, 0, x, location[1] + displayFrom.getHeight());
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }
}
