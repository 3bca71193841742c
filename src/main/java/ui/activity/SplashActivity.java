/*
 * Launch screen. onCreate registers with EventBus, creates a Handler backed by
 * SplashHandlerCallback, finds views and starts services, ending with a delayed message from
 * scheduleNext. Login replies arrive as MainEvent on the main thread: success opens HomeActivity,
 * failure shows its reason and opens LoginActivity, and other events are forwarded to
 * MainSocketCenter. navigateTo closes the splash after every target, including TEENAGER, which
 * starts no activity. onDestroy sets active to false, removes pending handler messages and
 * unregisters from EventBus.
 */
package ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.EnvConfig;
import app.gift2.UserClickSpan;
import app.storage.PermissionStore;
import app.util.PermissionHelper;

import com.baidu.mobstat.StatService;
import com.huankuai.live.R;

import app.common.Logger;
import app.common.NetworkStateLiveData;
import app.common.ServerUrls;

import event.LoginEvent;
import event.MainEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import socket.MainSocketCenter;

import store.ProtocolDef;

import ui.base.BaseActivity;
import ui.global.AppConfig;
import ui.global.AppStatus;
import ui.util.ToastUtils;
import ui.webView.AppWebView;

public class SplashActivity extends BaseActivity implements UserClickSpan.Listener {

    private boolean started = false;
    private SplashActivity.LaunchTarget initialTarget = SplashActivity.LaunchTarget.LOGIN_ACTIVITY;

    private Handler handler;
    private LinearLayout initReadyLayout;
    /**
     * Set to false in onDestroy. While it is false, scheduleNext always picks message 0.
     */
    boolean active = true;

    AppWebView webPermissionView;

    PermissionHelper permissionHelper;

    /**
     * Picks message 1 only while active, with the socket connecting and loginWebUrl longer than 10
     * characters, and 0 otherwise. The delay is 1000 ms when immediate and 2000 ms when not.
     * Example: active, connecting and a 25-character URL post message 1 after 1 s.
     * SplashHandlerCallback decides what each message does.
     */
    void scheduleNext(boolean immediate) {

        int msg = 0;
        boolean flag = false;
        if (active) {
            if (MainSocketCenter.get().isSocketConnecting() && ServerUrls.loginWebUrl != null && ServerUrls.loginWebUrl.length() > 10)
                flag = true;

        }
        if (flag == true) {
            msg = 1;
        } else {
            msg = 0;
        }
        if (immediate) {
            handler.sendEmptyMessageDelayed(msg, 1000);
        } else {
            handler.sendEmptyMessageDelayed(msg, 2000);
        }
    }

    private void initServices() {
        NetworkStateLiveData.getInstance(this).observe(this, (netState) -> {
            Logger.info(tag, "netState: " + netState);
            // A state of -1 only shows the no-network toast. It does not stop the startup
            // sequence.
            if (netState.state == -1) {
                Toast.makeText(activity, R.string.notNetworking, Toast.LENGTH_SHORT).show();
            }
        });
        MainSocketCenter.get().parseIp(this);
        // The "start" statistics event with the channel id is sent only when PermissionStore
        // allows it.
        if (PermissionStore.isMacPermitted()) {
            StatService.onEvent(AppStatus.application, "start", String.valueOf(AppConfig.channelId));
        }
        EnvConfig.applyDebugUrls();
        // Called last, after debug URLs have been applied, so the first check sees the final
        // loginWebUrl, one second later.
        scheduleNext(true);
    }


    private void initViews() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initReadyLayout = (LinearLayout) findViewById(R.id.ll_init_ready);
        TextView tvInitReadyText = (TextView) findViewById(R.id.tv_init_ready_text);
        ProgressBar pbInitReadyProgress = (ProgressBar) findViewById(R.id.pb_init_ready);
        webPermissionView = findViewById(R.id.awv_web_permission);
    }

    @Override
    public void onLoginRequired() {
        navigateTo(LaunchTarget.LOGIN_ACTIVITY);
    }

    public enum LaunchTarget {
        LOGIN_ACTIVITY,
        HOME_ACTIVITY,
        TEENAGER
    }

    /**
     * Each branch first starts its target activity, if it has one, and then closeSplash always
     * finishes this screen.
     */
    public void navigateTo(LaunchTarget target) {
        if (target == LaunchTarget.LOGIN_ACTIVITY) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (target == LaunchTarget.HOME_ACTIVITY) {
            startActivity(new Intent(this, HomeActivity.class));
        } else if (target == LaunchTarget.TEENAGER) {
            // 青少年模式不跳转页面
        }
        closeSplash();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // EventBus throws if the same subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The handler must exist before initServices, whose call to scheduleNext posts to it.
        handler = new Handler(new SplashHandlerCallback(this));
        initViews();
        initServices();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收来自 EventBus 的事件
     *
     * @param event 事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainEvent event) {
        // A null event is ignored, leaving the splash waiting for the handler's scheduled message.
        if (event == null) {
            return;
        }
        LaunchTarget target = SplashActivity.LaunchTarget.LOGIN_ACTIVITY;
        switch (event.action) {
            case ProtocolDef.AV_LOGIN_INFO_RES:
            case ProtocolDef.AV_LOGIN_INFO_IM_RET: {
                if (event.result == 1) {
                    MainSocketCenter.get().onEvent(SplashActivity.this, event);
                    target = SplashActivity.LaunchTarget.HOME_ACTIVITY;
                } else {
                    // A failed login event must be a LoginEvent. A non-zero string resource id
                    // wins over the text reason, and with neither set no toast appears.
                    LoginEvent loginEvent = (LoginEvent) event;
                    if (loginEvent.errorReasonStringIds != 0) {
                        ToastUtils.showRes(loginEvent.errorReasonStringIds);
                    } else if (!TextUtils.isEmpty(loginEvent.errorReason)) {
                        ToastUtils.showText(loginEvent.errorReason);
                    }
                    target = SplashActivity.LaunchTarget.LOGIN_ACTIVITY;
                }
                navigateTo(target);
                break;
            }

            default:
                // Events other than the two login replies are passed on without changing the
                // screen.
                MainSocketCenter.get().onEvent(SplashActivity.this, event);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestResult(requestCode, permissions, grantResults);
    }

    public void closeSplash() {
        // finishAfterTransition lets a running activity transition finish before the splash
        // closes.
        androidx.core.app.ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void setTheme(int resid) {
        // Ignores the requested theme id and always applies R.style.startTheme.
        super.setTheme(R.style.startTheme);
    }

}
