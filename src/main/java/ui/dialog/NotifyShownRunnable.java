/*
 * Posted by onResume; tells the dialog's listener, read when this runs, that the sheet is visible.
 */
package ui.dialog;

class NotifyShownRunnable implements Runnable {
    final BaseBottomSheetDialog dialog;
    NotifyShownRunnable(BaseBottomSheetDialog bottomSheetDialog){
        dialog = bottomSheetDialog;

    }
    @Override
    public void run() {
        dialog.listener.onVisibilityChanged(true);
    }
}
