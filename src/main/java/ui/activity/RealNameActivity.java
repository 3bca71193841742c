/*
 * Builds its form in code rather than from a layout and sends it through ApiClient; the reply
 * callback toasts the server message on every answer and, when the code is "1", writes the entries
 * into the cached profile bean before it closes.
 */
package ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.common.ServerUrls;
import app.http.ApiClient;

import entity.UserDetailInfo;

import store.MyInfo;
import store.UserPreUtils;

import ui.base.BaseActivity;
import ui.util.ToastUtils;
import ui.view.TitleBar;

/**
 * Real-name certification: the true name and ID number are sent with the bound phone number.
 * Callers open it only once a phone is bound. On code "1" the ID is stored on MyInfo and the
 * screen closes; any other answer shows the server's message.
 */
public class RealNameActivity extends BaseActivity {
    private EditText nameEdit;
    private EditText idEdit;

    private void submit() {
        String name = nameEdit.getText().toString().trim();
        String idNumber = idEdit.getText().toString().trim();
        // Both entries are trimmed first, so input made only of spaces counts as empty and no
        // request is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            ToastUtils.showToast("请填写姓名和身份证号");
            return;
        }
        // The success callback writes the name and ID into this same bean object, not into a copy
        // made here.
        UserDetailInfo.RealName1Bean realName = MyInfo.get().getRealName1();
        // The user id comes from UserPreUtils and the phone number from the bean, so the request
        // carries the bound phone and not a number typed on this screen.
        String url = ServerUrls.realNameUrl(String.valueOf(UserPreUtils.getMyId()), name, realName.phoneNum, idNumber);
        ApiClient.getJson(url).subscribe(result -> {
            // The message is shown before the code is checked, so a successful answer shows it
            // too.
            ToastUtils.showToast(result.optString("msg"));
            if ("1".equals(result.optString("code"))) {
                realName.realName_ = name;
                realName.realID = idNumber;
                finish();
            }
        }, error -> ToastUtils.showToast("认证失败，请稍后重试"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.getMainTv().setText("实名认证");
        titleBar.getBackIv().setOnClickListener(v -> finish());
        root.addView(titleBar);
        nameEdit = new EditText(this);
        nameEdit.setHint("真实姓名");
        root.addView(nameEdit);
        idEdit = new EditText(this);
        idEdit.setHint("身份证号");
        root.addView(idEdit);
        Button submitButton = new Button(this);
        submitButton.setText("提交");
        submitButton.setOnClickListener(v -> submit());
        root.addView(submitButton);
        setContentView(root);
    }
}
