package ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class NickTextWatcher implements TextWatcher {
    final EditNickActivity activity;

    NickTextWatcher(EditNickActivity activity) {
        this.activity = activity;
    }

    @Override

    public void afterTextChanged(Editable s) {
        // Index of the character just before the cursor. Index 0 is included, so the first
        // character can be deleted too.
        int selectionStart = this.activity.nickEdit.getSelectionStart() - 1;
        if (selectionStart >= 0 && EditNickActivity.isInvalidChar(s.charAt(selectionStart))) {
            this.activity.nickEdit.getText().delete(selectionStart, selectionStart + 1);
        }
        this.activity.noticeText.setText("还能输入" + this.activity.remainingCount + "个字");
    }

    @Override

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        this.activity.noticeText.setText("还能输入" + this.activity.remainingCount + "个字");
    }

    @Override

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Remaining count is 10 minus the length, e.g. 7 characters leaves 3; the layout's
        // maxLength stops the text at 10. Both text callbacks display this value.
        this.activity.remainingCount = 10 - this.activity.nickEdit.getText().length();
    }
}
