/*
 * Edits a signature of at most 16 characters. The sign extra is prefilled, the remaining count
 * shown and the cursor moved to the end. SignTextWatcher then keeps the count and filters input,
 * while SignSaveListener returns the result; both read the package-visible fields set here.
 */
package ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;
import android.widget.TextView;

import com.huankuai.live.R;

import ui.base.BaseTitleActivity;

public class EidtSignActivity extends BaseTitleActivity {

    TextView noticeText = null;
    final int maxLength = 16;
    int remainingCount = maxLength;
    EditText signEdit = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_sign);
        noticeText = (TextView) findViewById(R.id.txt_notice);
        signEdit = (EditText) findViewById(R.id.edt_sign);
        signEdit.setText(getIntent().getStringExtra("sign"));
        // remainingCount starts at maxLength, so this always runs. The layout's maxLength keeps a
        // 20-character signature to 16.
        if (remainingCount > 0) {
            remainingCount = maxLength - signEdit.getText().length();
            noticeText.setText("还能输入" + remainingCount + "个字");
        }
        // 设置光标位置
        final Editable editable = signEdit.getText();
        int len = editable.length();
        // A selection at the text length puts the cursor after the last character, e.g. at 5 for
        // hello.
        Selection.setSelection(editable, len);
        setTitleText(getString(R.string.string_edit_sign));
        setRightAction(new SignSaveListener(this), getString(R.string.string_save));

        signEdit.addTextChangedListener(new SignTextWatcher(this));

    }

    /**
     * 检查该字符是否需要被过滤(参数c:要检查的字符 return 是否需要过滤)
     */
    static boolean isInvalidChar(char c) {
        // Used by SignTextWatcher. Since a char never exceeds 0xFFFF, this is true for 0x01–0x08,
        // 0x0B, 0x0C, 0x0E–0x1F and for 0xD800–0xFFFF, which covers emoji surrogate halves.
        return ((c != 0x0)
                && (c != 0x9) // 0x9 == '\t'
                && (c != 0xA) // 0xA == '\n'
                && (c != 0xD) // 0xD =='\r'
                && ((c < 0x20) || (c > 0xD7FF))) || ((c >= 0xE000) && (c <= 0xFFFD))
                || ((c >= 0x10000) && (c <= 0x10FFFF));
    }
}
