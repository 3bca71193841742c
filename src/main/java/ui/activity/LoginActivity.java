/*
 * Login screen that offers account and WeChat sign-in, both gated on the protocol agreement box
 * whose Boolean tag holds the agreed state. A permitted attempt shows the progress bar, runs
 * SdkManager's launch setup and hands the login views and inputs to LoginHelper. The server's
 * reply arrives as a MainEvent on the main thread through EventBus, registered in onCreate and
 * dropped in onDestroy: success forwards the event to MainSocketCenter, marks the first login and
 * opens HomeActivity, while failure shows a toast and refreshes the server state text. ShareSDK
 * platform callbacks post runnables to the UI thread.
 */
package ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.gift2.LoginDialogHelper;
import app.gift2.LoginHelper;
import app.storage.PermissionStore;
import app.util.SdkManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.huankuai.live.R;

import event.LoginEvent;
import event.MainEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import socket.MainSocketCenter;

import store.ProtocolDef;

import ui.util.ImageLoader;
import ui.util.ViewUtils;

public class LoginActivity
        extends AppCompatActivity
        implements View.OnClickListener, PlatformActionListener {
    private EditText accountEditText;
    private EditText passwordEditText;
    private SimpleDraweeView logoImage;
    private CheckedTextView protocolCheckBox;
    ProgressBar progressBar;
    private LoginDialogHelper loginPresenter;
    private TextView serverStateView;
    /**
     * Holds the two login entry views; it is handed to LoginHelper with progressBar on each
     * attempt.
     */
    List<View> loginViews = new ArrayList<>();
    LoginHelper loginHelper = new LoginHelper();

    /**
     * Posts a LoginViewsRunnable with the flag through runOnUiThread, so any thread may call this;
     * every call in this class passes true.
     */
    private void setLoadingState(boolean loading) {
        runOnUiThread(new LoginViewsRunnable(this, loading));
    }

    private void underlineTextViews(TextView... targetViews) {
        for (TextView targetView : targetViews) {
            SpannableString s = new SpannableString(targetView.getText());
            // The span covers the current text from 0 to its length, so text set later is not
            // underlined.
            s.setSpan(new UnderlineSpan(), 0, targetView.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            targetView.setText(s);
        }
    }

    private void toggleProtocolChecked() {
        // The tag, not isChecked, is the agreement state both login paths read; it must hold a
        // Boolean, which initViews sets, or this cast fails. Both are flipped together so the box
        // and the tag stay in agreement.
        boolean originChecked = ((Boolean) protocolCheckBox.getTag()).booleanValue();
        protocolCheckBox.setTag(!originChecked);
        protocolCheckBox.setChecked(!originChecked);
    }

    private void navigateToHome() {
        // Home is started before finishing, so the login screen leaves the back stack once its
        // exit transition ends.
        startActivity(new Intent(this, HomeActivity.class));
        ViewUtils.prepareLeave(this);
        ActivityCompat.finishAfterTransition(this);
    }

    private void initHeader() {
        ImageLoader.loadResource(logoImage, R.mipmap.tuzi);
        // Shows MainSocketCenter's server text at startup; onEvent sets it again after a failed
        // login.
        serverStateView.setText(MainSocketCenter.get().getServerIp3Text());
    }

    private void initViews() {
        // All ids looked up below must exist in activity_login, which onCreate sets before calling
        // this.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        logoImage = findViewById(R.id.sdv_login_ac);
        accountEditText = findViewById(R.id.et_login_ac_account);
        passwordEditText = findViewById(R.id.et_login_ac_password);
        progressBar = findViewById(R.id.pb_when_login_up);
        TextView registerView = findViewById(R.id.tv_login_ac_register);
        TextView forgetView = findViewById(R.id.tv_login_ac_forget_password);
        View accountLoginView = findViewById(R.id.v_login_with_account);
        View wxLoginView = findViewById(R.id.v_we_chat_login_up);
        protocolCheckBox = findViewById(R.id.ctv_login_ac_protocol);
        TextView userProtocolView = findViewById(R.id.tv_login_ac_user_protocol);
        TextView privacyProtocolView = findViewById(R.id.tv_login_ac_privacy_protocol);
        serverStateView = findViewById(R.id.tv_login_ac_server_state);

        // Only these two entry views go into loginViews for LoginHelper.
        loginViews.add(accountLoginView);
        loginViews.add(wxLoginView);

        // Every clickable view shares this activity as its listener, and onClick dispatches by
        // view id.
        registerView.setOnClickListener(this);
        forgetView.setOnClickListener(this);
        accountLoginView.setOnClickListener(this);
        wxLoginView.setOnClickListener(this);
        userProtocolView.setOnClickListener(this);
        privacyProtocolView.setOnClickListener(this);
        protocolCheckBox.setOnClickListener(this);

        underlineTextViews(registerView, forgetView);
        // Checked state and tag start from the same stored permission, so the box and the tag
        // agree from the start.
        protocolCheckBox.setChecked(PermissionStore.isMacPermitted());
        protocolCheckBox.setTag(PermissionStore.isMacPermitted());
    }

    private void loginWithAccount() {
        // Without agreement, the privacy dialog is shown with the checkbox and the method returns
        // before any SDK setup or login work.
        if (!((Boolean) protocolCheckBox.getTag()).booleanValue()) {
            loginPresenter.showPrivacyDialog(this, protocolCheckBox);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        SdkManager.getInstance().initOnLaunch();
        // Passes the account and password Editables themselves, not copied strings.
        loginHelper.loginWithInput(loginViews, progressBar, serverStateView, this, accountEditText.getText(), passwordEditText.getText());
    }

    /**
     * Same agreement gate and setup as loginWithAccount, then LoginHelper starts the WeChat flow.
     */
    private void loginWithWeChat() {
        if (!((Boolean) protocolCheckBox.getTag()).booleanValue()) {
            loginPresenter.showPrivacyDialog(this, protocolCheckBox);
            return;
        }
        progressBar.setVisibility(android.view.View.VISIBLE);
        SdkManager.getInstance().initOnLaunch();
        loginHelper.loginWithWechat(loginViews, progressBar, serverStateView, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        setLoadingState(true);
    }

    @Override
    public void onClick(View v) {
        // Only the protocol texts, the checkbox and the two login views have a case; register and
        // forget also report clicks here but match no case.
        switch (v.getId()) {
            case R.id.tv_login_ac_user_protocol:
            case R.id.tv_login_ac_privacy_protocol:
                loginPresenter.onProtocolClick(this, v.getId());
                break;
            case R.id.ctv_login_ac_protocol:
                toggleProtocolChecked();
                break;
            case R.id.v_we_chat_login_up:
                loginWithWeChat();
                break;
            case R.id.v_login_with_account:
                loginWithAccount();
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Resets the views, then passes the platform and its returned data to
        // ThirdPartyLoginRunnable on the UI thread.
        setLoadingState(true);
        runOnUiThread(new ThirdPartyLoginRunnable(this, platform, hashMap));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        // EventBus throws when one subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The dialog helper must exist before initViews wires clicks that use it.
        loginPresenter = new LoginDialogHelper();
        initViews();
        initHeader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from holding a reference to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable th) {
        setLoadingState(true);
        runOnUiThread(new LoginFailedRunnable(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MainEvent event) {
        if (event == null) {
            return;
        }
        // Login response
        if (event.action == ProtocolDef.AV_LOGIN_INFO_RES) {
            // Result 1 is success; the event reaches MainSocketCenter before HomeActivity starts.
            if (event.result == 1) {
                MainSocketCenter.get().onEvent(this, event);
                LoginHelper.markFirstLogin(this);
                navigateToHome();
            } else {
                // Failed login replies must be LoginEvent instances, or this cast throws
                // ClassCastException.
                LoginEvent loginEvent = (LoginEvent) event;
                // A string resource id takes precedence over the text reason; with neither, no
                // toast is shown.
                if (loginEvent.errorReasonStringIds != 0) {
                    Toast.makeText(this, loginEvent.errorReasonStringIds, Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(loginEvent.errorReason)) {
                    Toast.makeText(this, loginEvent.errorReason, Toast.LENGTH_SHORT).show();
                }
                serverStateView.setText(MainSocketCenter.get().getServerIp3Text());
            }
            // Loading is hidden and the views reset on both outcomes.
            ViewUtils.hideLoading();
            setLoadingState(true);
        }
    }
}
