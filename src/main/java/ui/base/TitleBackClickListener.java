package ui.base;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
    final BaseTitleActivity owner;

    TitleBackClickListener(BaseTitleActivity owner) {
        this.owner = owner;
    }

    /**
     * Hides the keyboard and closes the screen: hideKeyboard also finishes the activity.
     */
    public void onClick(View view) {
        this.owner.hideKeyboard();
    }
}
