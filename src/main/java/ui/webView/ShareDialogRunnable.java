/*
 * Builds a share dialog from the title, text, link and image URL captured at construction, and
 * shows it through the activity's support fragment manager. Because Java strings are immutable,
 * later changes to the caller's variables do not alter what is shared.
 */
package ui.webView;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import ui.dialog.BaseDialogFragment;
import ui.dialog.ShareDf;

final class ShareDialogRunnable implements Runnable {
    final FragmentActivity activity;
    final String shareTitle;
    final String shareText;
    final String shareUrl;
    final String shareImageUrl;

    ShareDialogRunnable( FragmentActivity activity,String shareTitle,String shareText,String shareUrl,String shareImageUrl) {
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareText = shareText;
        this.shareUrl = shareUrl;
        this.shareImageUrl = shareImageUrl;
    }

    @Override
    public final void run() {
        BaseDialogFragment dialog = ShareDf.Companion.newInstance(shareTitle,shareText,shareUrl,shareImageUrl);
        FragmentActivity host = this.activity;
        Intrinsics.checkExpressionValueIsNotNull(host, "this");
        dialog.showDialog(host.getSupportFragmentManager());
    }
}
