/*
 * Shows a dialog holding a transparent web page whose URL gains the user id, the seconds spent in
 * the room, an MD5 signature and the app's common parameters. The URL comes from the constructor
 * or, after recreation, from the saved arguments. initView binds the views, registers a script
 * bridge, builds the URL and loads it. onDestroyView tears the web view down before unbinding.
 */
package room.view;

import android.os.Bundle;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import app.util.Md5Util;
import app.common.Logger;
import app.common.ServerUrls;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huankuai.live.R;

import java.util.Locale;
import java.util.Objects;

import store.RoomConfig;
import store.UserPreUtils;

import ui.base.BaseDialogFragment;
import ui.webView.AppWebView;

public class FreeCoinDialog extends BaseDialogFragment {
    AppWebView web;

    String url;
    Unbinder unbinder;
    private final String appKey = "YOUR_APP_KEY";

    void close() {
        dismissAllowingStateLoss();
    }

    /**
     * Needed so the framework can recreate the dialog; in that case the URL is read back from the
     * arguments in initView.
     */
    public FreeCoinDialog() {
    }

    public FreeCoinDialog(String url) {
        this.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    /**
     * Requires url to be non-null. A URL without '?' gets '?', and one already holding a query
     * gets '&', so the added parameters always join the query. Example: entering the room 90,400
     * ms ago gives time 90, since the cast truncates.
     */
    private void buildUrl() {
        StringBuilder allUrl = new StringBuilder(url);
        if (!url.contains("?")) {
            allUrl.append('?');
        } else {
            allUrl.append('&');
        }
        url = allUrl.toString();

        // signed with the user id, the app key and the seconds spent in the room
        int time = (int) ((System.currentTimeMillis() - RoomConfig.enterRoomTime) / 1000);
        String md5 = Md5Util.md5(String.format(Locale.getDefault(), "%s|%s|%d", UserPreUtils.getUserId(), appKey, time));
        url = String.format(Locale.getDefault(), "%sidx=%s&time=%d&requstMd5=%s", url, UserPreUtils.getUserId(), time, md5);

        url = ServerUrls.appendAppParams(url);
        Logger.print("url:" + url);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_free_coin;
    }

    @Override
    protected void initView(View rootView) {
        unbinder = ButterKnife.bind(this, rootView);
        gravity = Gravity.CENTER;
        dHeight = -1;
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
        }

        // Page scripts reach the RealTimeJsInterface object as the global named android.
        web.getWebView().addJavascriptInterface(new RealTimeJsInterface(this, getActivity()), "android");
        web.setBackgroundColor(Color.TRANSPARENT);
        web.setShowProgress(false);
        buildUrl();
        Logger.printTagged(TAG, "url = " + url);
        web.loadUrl(url);
    }

    @Override
    public void onDestroyView() {
        // destroyWebView must run before unbind, because unbind sets web to null.
        super.onDestroyView();
        web.destroyWebView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireNonNull fails at once if the fragment has no dialog.
        Objects.requireNonNull(getDialog()).setOnKeyListener(new BackKeyListener(this));
    }
}
