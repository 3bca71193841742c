package ui.base;

import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
    final BaseTitleActivity owner;

    TitleBackClickListener(BaseTitleActivity owner) {
        this.owner = owner;
    }

    /**
     * This click only hides the keyboard and does not finish the activity.
     */
    public void onClick(View view) {
        this.owner.hideKeyboard();
    }
}
