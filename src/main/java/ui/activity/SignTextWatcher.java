/*
 * Keeps the signature counter in sync and removes one invalid character just typed; onTextChanged
 * computes remainingCount and afterTextChanged shows it.
 */
package ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SignTextWatcher implements TextWatcher {

    final EidtSignActivity activity;

    SignTextWatcher(EidtSignActivity signActivity) {
        activity = signActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // i is the index before the cursor, the character just typed; i > 0 skips index 0, so a
        // first character is never checked, and only one character is checked per change.
        int i = activity.signEdit.getSelectionStart()-1;
        if (i>0 && EidtSignActivity.isInvalidChar(s.charAt(i))) {

            // Deleting inside afterTextChanged fires the watcher again for the shorter text.
            activity.signEdit.getText().delete(i,i+1);
        }

        activity.noticeText.setText("还能输入" + activity.remainingCount + "个字");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        activity.noticeText.setText("还能输入" + activity.remainingCount + "个字");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Recomputed here and shown in afterTextChanged. The layout's maxLength keeps it from
        // going negative.
        activity.remainingCount = activity.maxLength - activity.signEdit.getText().length();
    }
}
