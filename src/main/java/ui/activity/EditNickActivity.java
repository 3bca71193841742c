/*
 * Edits a nickname of at most 10 characters. The name extra is prefilled, the remaining count
 * shown and the cursor put at the end. NickTextWatcher and NickSaveClickListener work on the
 * package-visible fields set here.
 */
package ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;
import android.widget.TextView;

import com.huankuai.live.R;

import ui.base.BaseTitleActivity;

public class EditNickActivity extends BaseTitleActivity {

	TextView noticeText = null;
	final int maxLength = 10;
	int remainingCount = maxLength;

	EditText nickEdit = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_nick);
		noticeText = (TextView) findViewById(R.id.txt_notice);
		nickEdit = (EditText) findViewById(R.id.edt_nick);
		nickEdit.setText(getIntent().getStringExtra("name"));
		// remainingCount starts at maxLength, so this branch always runs. "abc" gives 7; the
		// layout's maxLength keeps a longer name to 10.
		if (remainingCount > 0) {
			remainingCount = maxLength - nickEdit.getText().length();
			noticeText.setText("还能输入" + remainingCount + "个字");
		}
		// 设置光标位置
		final Editable editable = nickEdit.getText();
		int len = editable.length();
		Selection.setSelection(editable, len);

		setTitleText(getString(R.string.string_edit_nickname));
		setRightAction(new NickSaveClickListener(this), getString(R.string.string_save));

		nickEdit.addTextChangedListener(new NickTextWatcher(this));

	}

	/**
	 * 检查该字符是否需要被过滤(参数c:要检查的字符 return 是否需要过滤)
	 */
	static boolean isInvalidChar(char c) {
		// A char never exceeds 0xFFFF, so this is true for 0x01–0x08, 0x0B, 0x0C, 0x0E–0x1F and
		// 0xD800–0xFFFF, e.g. each half of an emoji, and false for 'A' or a tab.
		return ((c != 0x0)
				&& (c != 0x9) // 0x9 == '\t'
				&& (c != 0xA) // 0xA == '\n'
				&& (c != 0xD) // 0xD =='\r'
				&& ((c < 0x20) || (c > 0xD7FF))) || ((c >= 0xE000) && (c <= 0xFFFD))
				|| ((c >= 0x10000) && (c <= 0x10FFFF));
	}

}
