/*
 * Password screen with four modes, chosen by the intent extra "type": 0 takes a new password, 1
 * confirms it, 2 closes teen mode and 3 opens it with an existing password. The "teenTip" extra
 * supplies the tip shown in mode 3. Clicks go to TeenPswClickListener and input events to
 * TeenPswTextWatcher, and both reach the private state and methods through the static ...Of
 * accessors. Each server request goes through ApiClient and lands in a consumer of this package.
 * Success in modes 1 and 3 leads to changeMode(1) and success in mode 2 to changeMode(0);
 * TeenModeChangeConsumer then restarts the task on TeenMainActivity or HomeActivity.
 */
package ui.activity.teenager;

import com.rxjava.rxlife.RxLife;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huankuai.live.R;

import app.common.ServerUrls;
import app.http.ApiClient;
import app.util.Md5Util;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import ui.activity.HomeActivity;
import ui.base.TitleBarActivity;
import ui.view.SeparatedEditText;

/**
 * @Describe 青少年密码设置
 */
public final class TeenPswActivity extends TitleBarActivity {
    /**
     * Current step; it defaults to 0 and is replaced from the intent in onCreate. A click moves
     * mode 0 to 1, and every other step keeps its mode.
     */
    private int mode = 0;
    /**
     * First entry from mode 0, kept for comparison in mode 1; it is null until then.
     */
    private String lastPws;
    /**
     * Optional tip text from the intent, shown only in mode 3; null keeps the layout's text.
     */
    private String tip;
    private HashMap viewCache;

    // Accessors used by the listeners and consumers of this package.
    public static final String getLastPwsOf(TeenPswActivity activity) {
        // Mode 1 needs a prior mode-0 click. If the screen opens straight in mode 1, lastPws is
        // null and this throws UninitializedPropertyAccessException.
        String pws = activity.lastPws;
        if (pws == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lastPws");
            throw null;
        }
        return pws;
    }

    public static final void changeModeOf(TeenPswActivity activity, int modeStatus) {
        activity.changeMode(modeStatus);
    }

    public static final void savePasswordOf(TeenPswActivity activity, String pws) {
        activity.savePassword(pws);
    }

    /**
     * onVerified runs only when PwsVerifyConsumer finds the server's "Pwd" equal to the stored
     * password.
     */
    public static final void verifyPasswordOf(TeenPswActivity activity, String pws, Function0 onVerified) {
        activity.verifyPassword(pws, onVerified);
    }

    public static final int getModeOf(TeenPswActivity activity) {
        return activity.mode;
    }

    public static final void navigateToOf(TeenPswActivity activity, int targetMode) {
        activity.navigateTo(targetMode);
    }

    public static final void setLastPwsOf(TeenPswActivity activity, String pws) {
        activity.lastPws = pws;
    }

    public static final void refreshUiOf(TeenPswActivity activity) {
        activity.refreshUi();
    }

    public static final void setModeOf(TeenPswActivity activity, int mode) {
        activity.mode = mode;
    }

    private final void savePassword(String pws) {
        // The server receives the MD5 of the password, while PwsSetSuccessConsumer keeps the plain
        // pws and stores its MD5 locally on success.
        String url = ServerUrls.createYongPwdUrl(Md5Util.md5(pws));
        Intrinsics.checkNotNullExpressionValue(url, "DataLoader.setTeenagerPws(MD5Util.MD5(pws))");
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle.
        ApiClient.getJsonObject(url).to(RxLife.toMain(this)).subscribe(new PwsSetSuccessConsumer(this, pws), new PwsSetErrorConsumer(this));
    }

    private final void verifyPassword(String pws, final Function0<Unit> onVerified) {
        // Here the password goes into the URL as typed; the comparison with the stored value
        // happens in PwsVerifyConsumer.
        String url = ServerUrls.createYongSelectPwdUrl(pws);
        Intrinsics.checkNotNullExpressionValue(url, "DataLoader.verifyPws(pws)");
        ApiClient.getJsonObject(url).to(RxLife.toMain(this)).subscribe(new PwsVerifyConsumer(this, onVerified), new PwsVerifyErrorConsumer(this));
    }

    private final void changeMode(final int modeStatus) {
        // modeStatus 0 asks the server to turn teen mode off and 1 to turn it on; the same value
        // later picks the toast and the next screen.
        String url = ServerUrls.createYongIsYongUrl(modeStatus);
        Intrinsics.checkNotNullExpressionValue(url, "DataLoader.changeTeenagerMode(mode)");
        ApiClient.getJsonObject(url).to(RxLife.toMain(this)).subscribe(new TeenModeChangeConsumer(this, modeStatus), new ModeChangeErrorConsumer(this));
    }

    private final void navigateTo(int targetMode) {
        Intent intent;
        // Only mode 1 leads to TeenMainActivity; closing with mode 0, for example, returns to
        // HomeActivity.
        if (targetMode == 1) {
            intent = new Intent(this, TeenMainActivity.class);
        } else {
            intent = new Intent(this, HomeActivity.class);
        }

        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task, so back
        // cannot return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The watcher enables the next button on onTextFilled and disables it on onTextCleared.
     */
    private final void bindInputListener() {
        ((SeparatedEditText)this.findCachedView(R.id.etPwd)).setTextChangedListener(new TeenPswTextWatcher(this));
    }

    private final void refreshUi() {
        // The title is the same for every mode; only the description, tip and button texts change
        // below.
        this.getTitleBar().getMainTv().setText(this.getString(R.string.teen_pws_title));
        // Each case writes the description, tip and button labels for one step; a mode outside 0
        // to 3 keeps the layout's own texts.
        switch(this.mode) {
            case 0:
                TextView descView = (TextView)this.findCachedView(R.id.tv_desc);
                Intrinsics.checkNotNullExpressionValue(descView, "tv_desc");
                descView.setText("设置密码");
                TextView tipView = (TextView)this.findCachedView(R.id.tv_tip);
                Intrinsics.checkNotNullExpressionValue(tipView, "tv_tip");
                tipView.setText("请输入四位密码");
                Button nextButton = (Button)this.findCachedView(R.id.btn_next);
                Intrinsics.checkNotNullExpressionValue(nextButton, "btn_next");
                nextButton.setText("下一步");
               break;
            case 1:
                TextView confirmView = (TextView)this.findCachedView(R.id.tv_desc);
                Intrinsics.checkNotNullExpressionValue(confirmView, "tv_desc");
                confirmView.setText("确认密码");
                TextView againView = (TextView)this.findCachedView(R.id.tv_tip);
                Intrinsics.checkNotNullExpressionValue(againView, "tv_tip");
                againView.setText("请再次输入密码");
                // Button extends TextView, so casting the button and reusing this variable is
                // valid.
                confirmView = (TextView)this.findCachedView(R.id.btn_next);
                Intrinsics.checkNotNullExpressionValue(confirmView, "btn_next");
                confirmView.setText("确认");
                break;
            case 2:
                descView = (TextView)this.findCachedView(R.id.tv_desc);
                Intrinsics.checkNotNullExpressionValue(descView, "tv_desc");
                descView.setText("关闭青少年模式");
                descView = (TextView)this.findCachedView(R.id.tv_tip);
                Intrinsics.checkNotNullExpressionValue(descView, "tv_tip");
                descView.setText("请输入密码确认");
                descView = (TextView)this.findCachedView(R.id.btn_next);
                Intrinsics.checkNotNullExpressionValue(descView, "btn_next");
                descView.setText("确认");
               break;
            case 3:
                descView = (TextView)this.findCachedView(R.id.tv_desc);
                Intrinsics.checkNotNullExpressionValue(descView, "tv_desc");
                descView.setText("请输入您的密码");
                // Without a teenTip extra, the tip view keeps the layout's own text in mode 3.
                String teenTip = this.tip;
                if (teenTip != null) {
                    descView = (TextView)this.findCachedView(R.id.tv_tip);
                    Intrinsics.checkNotNullExpressionValue(descView, "tv_tip");
                    descView.setText(teenTip);
                }
                descView = (TextView)this.findCachedView(R.id.btn_next);
                Intrinsics.checkNotNullExpressionValue(descView, "btn_next");
                descView.setText("确认");
                break;
            default:
        }
    }

    /**
     * Same lazy cache as in TeenMainActivity; a null result is looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teen_psw);
        Intent intent = this.getIntent();
        // The extras must be read before refreshUi, which picks its texts from mode and tip.
        if (intent != null) {
            // A missing "type" means mode 0, the set-password flow.
            this.mode = intent.getIntExtra("type", 0);
            this.tip = intent.getStringExtra("teenTip");
        }

        this.refreshUi();
        // The click listener attached next reads mode on each click, so later mode changes take
        // effect without rebinding.
        this.bindInputListener();
        ((Button)this.findCachedView(R.id.btn_next)).setOnClickListener(new TeenPswClickListener(this));
    }
}
