/*
 * Runs after layout, sizing the bottom-sheet container to the content view's measured height and
 * logging that height.
 */
package ui.dialog;

import app.common.Logger;

class PeekHeightRunnable implements Runnable {
    final BaseBottomSheetDialog dialog;
    PeekHeightRunnable(BaseBottomSheetDialog bottomSheetDialog){
        dialog = bottomSheetDialog;
    }
    @Override
    public void run() {
        dialog.setPeekHeight(dialog.contentView.getHeight());
        Logger.debug(dialog.tag, " 弹窗高度 " + dialog.contentView.getHeight());
    }
}
