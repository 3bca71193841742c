/*
 * Opens a URL in a dialog. newInstance copies a WebDialogConfig into the fragment arguments,
 * initView loads the url into the AppWebView, and onDestroyView tears that view down.
 */
package happy.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.huankuai.live.R;

import ui.dialog.BaseDialogFragment;
import ui.dialog.WebDialogConfig;
import ui.webView.AppWebView;

/**
 * Shows a web page in a dialog sized and placed by a WebDialogConfig. The layout (by default
 * df_common_webview) must hold an AppWebView with the id web.
 */
public class CommonWebDf extends BaseDialogFragment {
    public static final Companion Companion = new Companion();
    private AppWebView web;

    public static final class Companion {
        private Companion() {
        }

        public CommonWebDf newInstance(WebDialogConfig config) {
            Bundle args = new Bundle();
            args.putString("url", config.url);
            args.putInt("layoutRes", config.layoutRes);
            // Size and gravity are stored under the keys dfWith, dfHeight and dfGravity; this
            // class never reads them itself.
            args.putInt("dfWith", config.width);
            args.putInt("dfHeight", config.height);
            args.putInt("dfGravity", config.gravity);
            CommonWebDf dialog = new CommonWebDf();
            dialog.setArguments(args);
            return dialog;
        }
    }

    @Override
    public int getLayoutResId() {
        // The default layout applies only when the key is absent; an instance from newInstance
        // always carries it.
        return requireArguments().getInt("layoutRes", R.layout.df_common_webview);
    }

    @Override
    protected void initView(@NonNull View view) {
        web = view.findViewById(R.id.web);
        web.loadUrl(requireArguments().getString("url", ""));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the field after destroyWebView keeps a second call from destroying the same
        // view twice.
        if (web != null) {
            web.destroyWebView();
            web = null;
        }
    }
}
