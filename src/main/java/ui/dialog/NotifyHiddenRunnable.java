/*
 * Posted by onDestroyView; tells the dialog's listener, read when this runs, that the sheet is
 * hidden.
 */
package ui.dialog;

class NotifyHiddenRunnable implements Runnable {
    final BaseBottomSheetDialog dialog;
    NotifyHiddenRunnable(BaseBottomSheetDialog bottomSheetDialog){
        dialog= bottomSheetDialog;
    }
    @Override
    public void run() {
        dialog.listener.onVisibilityChanged(false);
    }
}
