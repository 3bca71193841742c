/*
 * Settings screen. onCreate loads flags from the private "Setting" preferences, pushes them into
 * the switches, attaches listeners, shows the Fresco disk cache size, then fetches the rank
 * visibility flag from the server and reads teen mode from TeenModeHelper. showRankValue holds the
 * server's string flag and is saved to prefs as the boolean "showRank", true whenever the flag is
 * not "1". When AccountSecureActivity returns a result code equal to requestCode, the account is
 * written off on the server and the user is logged out.
 */
package ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import app.gift2.LoginHelper;
import app.storage.UserInfoStore;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.material.snackbar.Snackbar;
import com.huankuai.live.R;
import com.rxjava.rxlife.RxLife;

import app.util.Md5Util;
import app.common.Logger;
import app.common.ServerUrls;
import app.http.ApiClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.json.JSONException;

import app.http.ApiRequest;

import store.UserPreUtils;

import ui.activity.teenager.TeenModeHelper;
import ui.base.BaseTitleActivity;
import ui.util.FileSizeUtil;

public class SettingActivity extends BaseTitleActivity {

    private FrameLayout showRankLayout;
    private Switch showRankSwitch;
    /**
     * Sent as the request code when starting AccountSecureActivity. onActivityResult compares it
     * against the result code, not the request code.
     */
    public static int requestCode = 0x61;
    private Switch notifySwitch;
    private View clearCacheView;

    private TextView logoutButton;

    private Switch teenModeSwitch;
    private View settingLayout;

    Switch liveMsgSoundSwitch;
    TextView cacheSizeText;
    Switch msgFilterSwitch;
    Switch gameSoundSwitch;
    /**
     * Stays null until loadPreferences runs. saveShowRank writes through it, so it must be loaded
     * before any rank reply arrives.
     */
    SharedPreferences prefs = null;

    Switch giftEffectSwitch;
    Switch mirrorSwitch;

    private String extraText = null;
    private boolean notifyEnabled = true;
    boolean liveAlertEnabled = true;
    private boolean netEnabled = true;
    boolean msgFilterEnabled = true;
    boolean liveGameSoundEnabled = true;
    boolean liveGiftEffectEnabled = true;
    boolean mirrorEnabled = false;
    private boolean noCallEnabled = false;
    /**
     * Starts as "0". It is replaced by the server's msg in fetchShowRank and flipped between "0"
     * and "1" by toggleShowRank.
     */
    private String showRankValue = "0";


    /**
     * Sends both flags to the rank-hide endpoint, and RxLife binds the subscription to this
     * activity's lifecycle. Only a reply with code 1 flips showRankValue, shows a snackbar and
     * saves the value. Any other code leaves state unchanged and shows "操作失败".
     */
    void toggleShowRank(int flagShow, int flagTip) {
        Logger.debug(tag, ServerUrls.topListHiddenIsHideUrl(flagShow, flagTip));
        ApiRequest.of(ServerUrls.topListHiddenIsHideUrl(flagShow, flagTip)).asJsonObject()
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    if (result.optInt("code") == 1) {
                        String msg;
                        if (showRankValue.equals("1")) {
                            // This branch only runs when the value is "1", so the ternary always
                            // yields "0". The layout is hidden, and saveShowRank then stores
                            // showRank true.
                            showRankValue = "1".equals(showRankValue) ? "0" : "1";
                            showRankLayout.setVisibility(View.GONE);
                            msg = "您开启了排行榜";
                        } else {
                            // Here the value was not "1", so it becomes "1" and saveShowRank then
                            // stores showRank false. The layout visibility is not changed.
                            showRankValue = "1".equals(showRankValue) ? "0" : "1";
                            msg = "您隐藏了排行榜";
                        }
                        Snackbar.make(settingLayout, msg, Snackbar.LENGTH_SHORT).show();
                        saveShowRank();
                    } else {
                        Snackbar.make(settingLayout, "操作失败", Snackbar.LENGTH_SHORT).show();
                    }
                });

    }

    private void bindListeners() {
        // Launched for a result so that onActivityResult can react when the account security
        // screen closes.
        findViewById(R.id.rl_account_secure).setOnClickListener(
                v -> startActivityForResult(new Intent(SettingActivity.this, AccountSecureActivity.class), requestCode)
        );

        findViewById(R.id.rl_font_size).setOnClickListener(
                v -> startActivity(new Intent(SettingActivity.this, PersonFontSizeActivity.class))
        );

        teenModeSwitch.setOnClickListener(new TeenagerSettingClickListener(this));
        logoutButton.setOnClickListener(new SettingClickListener(this));
        liveMsgSoundSwitch.setOnCheckedChangeListener(new SettingSwitchListener(this));
        msgFilterSwitch.setOnCheckedChangeListener(new MsgFilterSwitchListener(this));
        gameSoundSwitch.setOnClickListener(new LiveGameSoundSwitchListener(this));
        giftEffectSwitch.setOnClickListener(new LiveGiftEffectSwitchListener(this));
        mirrorSwitch.setOnClickListener(new MirrorSwitchListener(this));
        clearCacheView.setOnClickListener(new CacheClearClickListener(this));
        // The Fresco disk cache is trimmed before its size is read. If the formatted size is "0B",
        // the pipeline's caches are also cleared. Any exception only prints its stack trace,
        // leaving the size text as it was.
        try {
            Fresco.getImagePipelineFactory().getMainFileCache().trimToMinimum();
            String cacheSizeStr = FileSizeUtil.formatFileSize(Fresco.getImagePipelineFactory().getMainFileCache().getSize());
            if (TextUtils.equals("0B", cacheSizeStr)) {
                Fresco.getImagePipeline().clearCaches();
                cacheSizeText.setText("0B");
            } else {
                cacheSizeText.setText(cacheSizeStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showRankSwitch.setOnClickListener(new SettingOptionClickListener(this));
    }

    /**
     * Absent keys fall back to the defaults given here. On a fresh install, for example, notify,
     * liveAlert, message filter, game sound and gift effect are on, and mirror is off. This must
     * run before initViews, which copies these fields into the switches.
     */
    private void loadPreferences() {
        prefs = getSharedPreferences("Setting", Context.MODE_PRIVATE);
        notifyEnabled = prefs.getBoolean("notify", true);
        liveAlertEnabled = prefs.getBoolean("liveAlert", true);
        netEnabled = prefs.getBoolean("net", false);
        msgFilterEnabled = prefs.getBoolean("msgFilterNew", true);
        liveGameSoundEnabled = prefs.getBoolean("liveGameSound", true);
        liveGiftEffectEnabled = prefs.getBoolean("liveGiftEffect", true);
        mirrorEnabled = prefs.getBoolean("mirrorSwitch", false);
        noCallEnabled = prefs.getBoolean("noCall", false);
    }

    /**
     * Both calls need the views from initViews. fetchShowRank completes asynchronously on the main
     * thread.
     */
    private void refreshState() {
        fetchShowRank();
        syncTeenMode();
    }

    /**
     * The switch states are set here, before bindListeners, so these setChecked calls do not fire
     * the check-change listeners attached later.
     */
    private void initViews() {
        setTitleText(getString(R.string.setting));
        settingLayout = findViewById(R.id.ll_setting);
        logoutButton = (TextView) findViewById(R.id.txt_out);
        cacheSizeText = (TextView) findViewById(R.id.cache_size);
        notifySwitch = (Switch) findViewById(R.id.noti_tglSound);
        liveMsgSoundSwitch = (Switch) findViewById(R.id.live_msg_tglSound);
        msgFilterSwitch = (Switch) findViewById(R.id.msgfilter_tglSound);
        gameSoundSwitch = (Switch) findViewById(R.id.tb_game_sound);
        giftEffectSwitch = (Switch) findViewById(R.id.tb_gift__effect);
        mirrorSwitch = (Switch) findViewById(R.id.tb_mirror_switch);
        showRankSwitch = (Switch) findViewById(R.id.show_rank_tgl);
        teenModeSwitch = (Switch) findViewById(R.id.tb_teen_mode);
        clearCacheView = findViewById(R.id.clear_cache);
        showRankLayout = (FrameLayout) findViewById(R.id.fl_show_rank);

        notifySwitch.setChecked(notifyEnabled);
        liveMsgSoundSwitch.setChecked(liveAlertEnabled);
        msgFilterSwitch.setChecked(msgFilterEnabled);
        gameSoundSwitch.setChecked(liveGameSoundEnabled);
        giftEffectSwitch.setChecked(liveGiftEffectEnabled);
        mirrorSwitch.setChecked(mirrorEnabled);
    }

    /**
     * The write-off URL carries the lower-case MD5 of the user id, a fixed salt string and the
     * stored account joined together. On code "1" the user is logged out through LoginHelper and
     * msg is shown; otherwise msg is only shown. A reply missing code or msg throws JSONException,
     * which is only printed.
     */
    private void logoutAccount() {
        String url = ServerUrls.writeOffUrl(Md5Util.md5(UserInfoStore.getUserInfo().getUserid() + "YOUR_WRITEOFF_SALT" + UserPreUtils.getAccount()).toLowerCase());
        ApiClient.getJsonObject(url).observeOn(AndroidSchedulers.mainThread()).subscribe(js -> {
            try {
                String code = js.getString("code");
                String msg = js.getString("msg");
                if (code.equals("1") == true) {
                    LoginHelper.logout(this);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Stores the inverse of the server flag: "1" becomes showRank false, and any other value
     * becomes true. apply() writes in the background without blocking the UI thread.
     */
    private void saveShowRank() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("showRank", !showRankValue.equals("1"));
        editor.apply();
    }

    /**
     * Only a reply with code "1" replaces showRankValue with msg and sets the layout visibility.
     * saveShowRank runs whatever the code, so on other codes it saves the current value again.
     */
    private void fetchShowRank() {
        ApiClient.getJsonObject(ServerUrls.topListHiddensUrl()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            try {
                if ("1".equals(result.getString("code"))) {
                    showRankValue = result.getString("msg");
                    if (showRankValue.equals("1")) {
                        // 1隐藏 0显示
                        showRankLayout.setVisibility(View.VISIBLE);
                    } else {
                        showRankLayout.setVisibility(View.GONE);
                    }
                }
                saveShowRank();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Also called from onResume, so the switch reflects any teen mode change made on another
     * screen.
     */
    private void syncTeenMode() {
        TeenModeHelper.TeenModeHelperCompanion teenModeHelper = TeenModeHelper.Companion;
        teenModeSwitch.setChecked(teenModeHelper.isModeEnabled());
    }

    @Override
    protected void onActivityResult(int request, int result, Intent extraData) {
        super.onActivityResult(request, result, extraData);
        // A result equal to requestCode from the account security screen starts write-off and
        // logout. Any other result is ignored.
        if (result == requestCode) {
            logoutAccount();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        // The order matters: initViews reads the loaded flags, bindListeners needs the views, and
        // refreshState updates views that already exist.
        loadPreferences();
        initViews();
        bindListeners();
        refreshState();

    }

    @Override
    protected void onResume() {
        super.onResume();
        syncTeenMode();
    }

}
