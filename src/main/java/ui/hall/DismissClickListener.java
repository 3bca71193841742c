/*
 * Cancel handler that closes the image dialog's popup menu through its shared popupWindow field.
 */
package ui.hall;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ImageDetailDialog owner;

    DismissClickListener(ImageDetailDialog img) {
        this.owner = img;
    }

    @Override
    public void onClick(View v) {
        owner.popupWindow.dismiss();
    }
}
