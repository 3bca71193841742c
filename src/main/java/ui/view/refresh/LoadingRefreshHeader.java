/*
 * Refresh header that shows only an animated loading image and hides or shows itself as a whole.
 * It ignores pull progress, load result, pull, release, loading and refresh-time callbacks, so the
 * same image appears in every refresh state.
 */
package ui.view.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.huankuai.live.R;

import ui.callback.RefreshCallback;
import ui.util.ImageLoader;

public class LoadingRefreshHeader extends LinearLayout implements RefreshCallback {

    private ViewGroup container;

    public LoadingRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout directly, so container is this view
        // itself rather than a separate child.
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.refresh_head, this);
        SimpleDraweeView loadingView = container.findViewById(R.id.sdv_loading);
        ImageLoader.loadResource(loadingView, R.mipmap.loading_wbp);
    }


    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onMove(double scale, int offset, int maxOffset) {

    }

    @Override
    public void showLoadResult(boolean isSucess) {

    }

    @Override
    public void showPullDown() {

    }

    @Override
    public void showReleaseHint() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public int getHeaderHeight() {
       // Returns 0 until the view has been measured, so callers need a layout pass before they
       // rely on the value.
       return getMeasuredHeight();
    }


    @Override
    public void setRefreshTime(long lastRefreshTime) {

    }
}
