package ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import entity.WebShareInfo;

import ui.base.BaseActivity;
import ui.util.ToastUtils;
import ui.view.TitleBar;
import ui.webView.AppWebView;
import ui.webView.JsBridge;

/**
 * A title bar over an AppWebView that loads the extra "webUrl". "webTitle" is the title; when it
 * is empty the page's own title is shown. "webType" is an int (1 income/account pages, 2 a payment
 * page, STAR, SIGN); callers that pass a String there get 0. A "shareInfo" extra adds a share
 * button. Pages reach the app through "JsInterface": the income bridge for webType 1, the JsBridge
 * otherwise.
 */
public class WebActivity extends BaseActivity {
    public static final int STAR = 3;
    public static final int SIGN = 4;

    public TitleBar titleBar;
    AppWebView webView;
    String title;
    int webType;
    WebShareInfo shareInfo;
    private WebChromeTitleClient chromeClient;

    public static void start(Context context, String url) {
        start(context, url, "", 0);
    }

    public static void start(Context context, String url, String title, int webType) {
        start(context, url, title, webType, "", null);
    }

    /**
     * type names the calling page; no page reads it.
     */
    public static void start(Context context, String url, String title, int webType, String type, WebShareInfo shareInfo) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("webTitle", title);
        intent.putExtra("webType", webType);
        intent.putExtra("shareInfo", shareInfo);
        context.startActivity(intent);
    }

    public static void start(Context context, String url, String title, String type) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webUrl", url);
        intent.putExtra("webTitle", title);
        intent.putExtra("webType", type);
        context.startActivity(intent);
    }

    /**
     * Payment pages (webType 2): web links stay in the view, app links (weixin://, alipays://...)
     * go to the app that handles them.
     */
    final boolean handleUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("未检测到支付客户端，请安装后重试");
        }
        return true;
    }

    @Override
    protected void handleIntent(Intent intent) {
        title = intent.getStringExtra("webTitle");
        webType = intent.getIntExtra("webType", 0);
        shareInfo = (WebShareInfo) intent.getSerializableExtra("shareInfo");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TitleBar(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        webView = new AppWebView(this);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        titleBar.getMainTv().setText(title);
        titleBar.getBackIv().setOnClickListener(v -> onBackPressed());
        if (shareInfo != null) {
            titleBar.getRightTv().setText("分享");
            titleBar.getRightTv().setOnClickListener(new ShareClickListener(this));
        }

        chromeClient = new WebChromeTitleClient(this, webView);
        webView.getWebView().setWebChromeClient(chromeClient);
        webView.getWebView().setWebViewClient(new WebUrlOverrideClient(this, webView));
        webView.getWebView().addJavascriptInterface(webType == 1 ? new WebAuthBridge(this, this) : new JsBridge(this), "JsInterface");
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the file chooser opened by the page.
        if (requestCode == 1000) {
            chromeClient.onFileChosen(resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history; on the first page the screen closes.
        if (!webView.goBackIfPossible()) {
            super.onBackPressed();
        }
    }
}
