/*
 * Refreshes user info for the account security screen: on failure it asks InfoUpdater to try again
 * with this same listener, and on success it has the activity show the real-name info.
 */
package ui.activity;

import store.InfoUpdater;
import store.MyInfo;

class AccountSecureUpdateListener implements MyInfo.MyInfoUpdate {
    final AccountSecureActivity activity;

    AccountSecureUpdateListener(AccountSecureActivity activity) {
        this.activity = activity;
    }

    @Override // store.MyInfo.MyInfoUpdate
    public void onfail() {
        InfoUpdater.updateInfo(this);
    }

    @Override // store.MyInfo.MyInfoUpdate
    public void success() {
        activity.showRealNameInfo();
    }
}
