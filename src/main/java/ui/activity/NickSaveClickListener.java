/*
 * Returns the edited nickname with line breaks and outer spaces removed, as the extra "nick" with
 * result code 1, which EditDataActivity's request-code-1 branch reads.
 */
package ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class NickSaveClickListener implements View.OnClickListener {
    final EditNickActivity activity;

    NickSaveClickListener(EditNickActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View v) {
        String nickname = this.activity.nickEdit.getText().toString();
        // Trimming first means input made only of spaces counts as empty.
        if (TextUtils.isEmpty(nickname.trim())) {
            Toast.makeText(this.activity, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String nickStr = nickname.replaceAll("(\r\n|\n)", "").trim();
        Intent intent = new Intent();
        intent.putExtra("nick", nickStr);
        this.activity.setResult(1, intent);
        this.activity.finish();
    }
}
