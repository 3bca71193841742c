/*
 * Progress dialog that reports every key-down as unhandled while showing, so ProgressDialog's own
 * key handling, back-key cancelling included, is skipped.
 */
package ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

class BlockingProgressDialog extends ProgressDialog {
    final LoadingDialog owner;
    BlockingProgressDialog(LoadingDialog loadingDialog, Context context){
        super(context);
        owner = loadingDialog;

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(isShowing()){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
