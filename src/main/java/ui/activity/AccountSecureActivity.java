/*
 * Shows the account-security screen for the logged-in user and holds back its actions until
 * real-name data is loaded. onCreate takes the current user from MyInfo and wires four rows to
 * onClick. It then either fills the certification and phone labels at once or asks MyInfo to
 * refresh, handing over an AccountSecureUpdateListener. onClick answers every row with a toast
 * until that data exists, then chooses by row id and by which real-name fields are filled. The
 * account-removal page is started for a result so its answer can be passed back to this screen's
 * caller.
 */
package ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huankuai.live.R;

import entity.UserDetailInfo;

import app.common.AppUtils;
import app.common.ServerUrls;

import store.MyInfo;

import ui.base.BaseTitleActivity;

public class AccountSecureActivity extends BaseTitleActivity implements View.OnClickListener {


    /**
     * Set in onCreate from MyInfo.get(); both showRealNameInfo and onClick read its real-name
     * data.
     */
    private UserDetailInfo userInfo;

    TextView certificationText;

    TextView bindPhoneText;

    /**
     * Does nothing while the user or its real-name data is null. AppUtils.maskUserInfo returns an
     * array: entry 0 goes to the certification label and entry 1 to the phone label.
     */
    final void showRealNameInfo() {
        if (userInfo!=null && userInfo.getRealName1()!=null)
        {
            String[] info = AppUtils.maskUserInfo(this,userInfo.getRealName1());
            certificationText.setText(info[0]);
            bindPhoneText.setText(info[1]);
        }
    }

    private void initViews() {
        setTitleText(getString(R.string.account_secure));

        // 实名认证
        findViewById(R.id.rl_certification).setOnClickListener(this);
        certificationText = findViewById(R.id.txt_certification);
        // 绑定手机
        findViewById(R.id.rl_bind_phone).setOnClickListener(this);
        bindPhoneText = findViewById(R.id.txt_bindphone);
        // 注销账户
        findViewById(R.id.rl_unregister).setOnClickListener(this);
        // 隐私权限
        findViewById(R.id.rl_private_setting).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        Intent intent = null;
        int clickId = v.getId();
        // This check runs before the switch, so no row responds until real-name data is present,
        // not even the privacy settings row.
        if (userInfo==null || userInfo.getRealName1()==null)
        {
            Toast.makeText(this.activity,"数据加载失败，重新打开页面",Toast.LENGTH_SHORT).show();
            return;
        }

        switch (clickId)
        {
            // Three outcomes. A filled realID shows the "already verified" toast. An empty realID
            // with a filled phone opens RealNameActivity. With both empty there is no return, so
            // control falls into the phone-binding case below, which opens the binding page.
            case R.id.rl_certification:   // 实名认证

                if (!TextUtils.isEmpty(userInfo.getRealName1().getRealID()))
                {
                    Toast.makeText(this.activity,"已认证",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!TextUtils.isEmpty(userInfo.getRealName1().getPhoneNum()))
                {
                    intent = new Intent(this,RealNameActivity.class);
                    startActivity(intent);
                    return;
                }

            case R.id.rl_bind_phone:   // 绑定手机
                // Reached from the row itself or by fall-through from certification; a bound phone
                // only produces a toast.
                if (!TextUtils.isEmpty(userInfo.getRealName1().getPhoneNum()))
                {
                    Toast.makeText(this.activity,"已绑定过手机",Toast.LENGTH_SHORT).show();
                    return;
                }
                WebActivity.start(this, ServerUrls.userPhoneUrl(),"手机绑定","check");
                return;
            case R.id.rl_unregister:  // 注销账户
                intent = new Intent(this,WebActivity.class);
                intent.putExtra("webUrl", ServerUrls.event190830Url());
                intent.putExtra("webTitle", "注销账户");
                intent.putExtra("webType",1);
                // onActivityResult never looks at request code 98; only the result code decides
                // what happens.
                startActivityForResult(intent, 98);
                break;
            case R.id.rl_private_setting:  // 隐私权限
                intent = new Intent(this,PrivatePermissionActivity.class);
                startActivity(intent);
                return;
        }
    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_secure);
        // userInfo is taken before initViews and the real-name branch below, which both rely on
        // it.
        this.userInfo = MyInfo.get();
        initViews();

        // With real-name data already cached the labels are filled right away. Otherwise MyInfo is
        // asked to reload, with a listener that holds this activity.
        if (userInfo.getRealName1()!=null) showRealNameInfo();
        else
        {
            MyInfo.get().updateMyInfo(new AccountSecureUpdateListener(this));
        }
    }


    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // The write-off page's answer goes on to the settings screen, which deletes the account.
        if (result == SettingActivity.requestCode) {
            // Forwarding the same result code lets the activity that started this one handle the
            // deletion, and finish closes this screen.
            setResult(result);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
