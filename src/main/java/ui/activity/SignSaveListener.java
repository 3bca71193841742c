/*
 * Saves the signature. Blank or whitespace-only input shows a toast and keeps the screen open;
 * otherwise line breaks are removed, the text is trimmed and returned under sign with result code
 * 2.
 */
package ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class SignSaveListener implements View.OnClickListener {
    final EidtSignActivity activity;

    SignSaveListener(EidtSignActivity eidtSignActivity) {
        this.activity = eidtSignActivity;
    }

    @Override
    public void onClick(View it) {

        String str = this.activity.signEdit.getText().toString();

        if (TextUtils.isEmpty(str.trim())) {
            Toast.makeText(this.activity, "签名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only \r\n and \n are matched, e.g. "a\r\nb " becomes "ab"; a lone \r inside the text
        // stays.
        String sign = str.replaceAll("(\r\n|\n)", "").trim();  //过滤换行符
        Intent intent =  new Intent();
        intent.putExtra("sign", sign);
        this.activity.setResult(2, intent);
        this.activity.finish();
    }
}
