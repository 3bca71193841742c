/*
 * Holds teen-mode state in static fields: the stored password, the enabled flag, and an
 * AtomicBoolean that records whether teen info has been received from the server. The Companion
 * instance forwards its getters and setters to those statics, and the consumers of this package
 * read and write the state through it. loadTeenInfo fetches the info and hands the response to
 * TeenInfoConsumer, which fills the fields. showTeenTipDialog shows a tip dialog at most once per
 * calendar day, keyed on a date saved in preferences.
 */
package ui.activity.teenager;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.huankuai.live.R;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

import app.common.Logger;
import app.common.ServerUrls;
import app.http.ApiClient;
import store.BasePreUtils;

import ui.util.DateTimeUtil;
import ui.util.ScreenUtil;

public final class TeenModeHelper {

    /**
     * Holds either the MD5 set after a password is saved or the "Pwd" value the server returns; it
     * is null until one of them is set.
     */
    private static String storedPassword;
    private static boolean modeEnabled;
    /**
     * False until a teen-info or mode-change response with code 1 arrives; nothing in this class
     * sets it back to false.
     */
    private static final AtomicBoolean modeFlag = new AtomicBoolean();
    public static final TeenModeHelper.TeenModeHelperCompanion Companion = new TeenModeHelper.TeenModeHelperCompanion((DefaultConstructorMarker)null);

    public static final AtomicBoolean getModeFlag() {
        return modeFlag;
    }

    public static final void setStoredPassword(String password) {
        storedPassword = password;
    }

    public static final void setModeEnabled(boolean enabled) {
        modeEnabled = enabled;
    }

    public static final String getStoredPassword() {
        return storedPassword;
    }

    public static final boolean isModeEnabled() {
        return modeEnabled;
    }

    public static final class TeenModeHelperCompanion {

        /**
         * Default-argument bridge: bit 1 of mask means no callback was given, so mask 1 calls
         * loadTeenInfo(null) and mask 0 passes onLoaded through.
         */
        public static void loadTeenInfoWithDefaults(TeenModeHelperCompanion companion, Function0 onLoaded, int mask, Object marker) {
            companion.loadTeenInfo((mask & 1) != 0 ? null : onLoaded);
        }

        public final Dialog showTeenTipDialog( Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            String lastDate = BasePreUtils.getString("huankuai_config","teen_time","");
            String today = DateTimeUtil.nowFormatted("yyyy-MM-dd");

            // The dates are compared as yyyy-MM-dd strings, so the dialog appears on the first
            // call of each calendar day and later calls that day return null.
            if(!Intrinsics.areEqual(lastDate, today)) {
                Logger.debug("teen", lastDate+"  currentTime "+today);
                // The date is saved before the dialog is built, so a second call on the same day
                // returns null even if building this one throws.
                BasePreUtils.putString("huankuai_config","teen_time",today);
                Dialog dialog = new Dialog(context, R.style.Dialog_Full_Gray);
                dialog.setContentView(R.layout.dialog_teen_tip);
                Window window = dialog.getWindow();
                if(window == null) {
                    // A null window throws NullPointerException before any listener is attached,
                    // with the date already saved.
                    Intrinsics.throwNpe();
                    throw null;
                }

                LayoutParams params = window.getAttributes();
                // 320 dp is converted to pixels by ScreenUtil.
                params.width = ScreenUtil.dpToPx(320.0F);
                dialog.findViewById(R.id.tv_teen_ignore).setOnClickListener(new DismissDialogListener(dialog));
                dialog.findViewById(R.id.tv_look).setOnClickListener(new OpenTeenHelpListener(context));
                dialog.show();
                return dialog;
            } else {
                return null;
            }
        }

        public final AtomicBoolean getModeFlag() {
            return TeenModeHelper.getModeFlag();
        }

        public final void setStoredPassword(String password) {
            TeenModeHelper.setStoredPassword(password);
        }

        public final void setModeEnabled(boolean enabled) {
            TeenModeHelper.setModeEnabled(enabled);
        }

        public final String getStoredPassword() {
            return TeenModeHelper.getStoredPassword();
        }

        public final boolean isModeEnabled() {
            return TeenModeHelper.isModeEnabled();
        }

        public final void loadTeenInfo( Function0<Unit> onLoaded) {
            Logger.debug("teen","gggg1"+getModeFlag().get());
            // When the info was already loaded, the callback runs now and is dropped, so
            // TeenInfoConsumer receives null and the callback runs only once. Otherwise it runs
            // after the response arrives, and only if that response has code 1.
            if(this.getModeFlag().get() && onLoaded != null) {
                Unit result = onLoaded.invoke();
                onLoaded = null;
            }

            // the info is always requested again, even when already loaded
            String url = ServerUrls.createYongSelectUrl();
            Intrinsics.checkNotNullExpressionValue(url, "DataLoader.getTeenagerInfo()");
            // Failures are only logged; the callback does not run and the shared state keeps its
            // values.
            ApiClient.getJsonObject(url).observeOn(AndroidSchedulers.mainThread()).subscribe(new TeenInfoConsumer(onLoaded), (Consumer<Throwable>) error -> Logger.debug("teen", String.valueOf(error)));
        }

        /**
         * Same as loadTeenInfoWithDefaults with mask 1: the info is fetched with no callback.
         */
        public final void loadTeenInfoDefault() {
            this.loadTeenInfo(null);
        }

        private TeenModeHelperCompanion() {
        }

        public TeenModeHelperCompanion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
