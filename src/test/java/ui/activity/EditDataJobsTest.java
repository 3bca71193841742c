/*
 * Covers profile editing: the nickname, signature, sex and birthday fields, the length limits and
 * empty checks of the nick and signature screens, and the star sign derived from the birthday.
 * editFor and pickBirthday reproduce user input closely, typing key by key and turning the wheels
 * before calling their listener, so the app's filters and listeners see the same events as on a
 * device. The main test ends by saving and reading the server's stored detail to check the values
 * and formats sent.
 */
package ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.huankuai.live.R;
import com.itheima.wheelpicker.widgets.WheelDatePicker;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.storage.UserInfoStore;
import store.MyInfo;
import support.Flow;
import ui.view.WheelView;

@RunWith(RobolectricTestRunner.class)
public class EditDataJobsTest {
    /** Opens the screen `from` started for a result, clears `field` and types into it key by key, saves, and hands the result back. */
    private static Activity editFor(Activity from, Class<? extends Activity> type, int field, String text) {
        // Takes the intent started by the caller's last click, so each call must follow exactly
        // one click that starts a screen for result.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(type, started.intent).setup().get();
        EditText edit = screen.findViewById(field);
        edit.getText().clear();
        // Each character is inserted at the cursor so the field's filter and text listener run on
        // every key, as they would for typing.
        for (char c : text.toCharArray()) edit.getText().insert(edit.getSelectionStart(), String.valueOf(c));
        screen.findViewById(R.id.title_right_btn).performClick();
        // Only a save that passes validation finishes the screen; otherwise no result goes back
        // and the caller keeps its old value.
        if (screen.isFinishing()) {
            shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        return screen;
    }

    /** Turns the birthday wheels to the date, as the user's scroll does, and confirms. */
    private static void pickBirthday(EditDataActivity edit, int year, int month, int day) {
        edit.findViewById(R.id.rl_birth_update).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The date picker's children are the year, month and day wheels at positions 0, 1 and 2.
        WheelDatePicker wheels = d.findViewById(R.id.wdp_day);
        NumberPicker dayWheel = (NumberPicker) wheels.getChildAt(2);
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        // NumberPicker.setValue does not notify listeners, so the picker's onValueChange is called
        // by hand, with 1 as the old day.
        dayWheel.setValue(day);
        wheels.onValueChange(dayWheel, 1, day);
        d.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void editedDataGoesToPutUserInfoAndShows() throws Exception {
        HomeActivity home = Profiles.loginToMe("alice", "alice123", 10001);
        home.findViewById(R.id.tv_name_mine_fra).performClick();
        EditDataActivity edit = Flow.next(EditDataActivity.class);

        edit.findViewById(R.id.rl_nick_update).performClick();
        // typed past the limits, the fields stop at 10 and 16
        Activity nick = editFor(edit, EditNickActivity.class, R.id.edt_nick, "AliciaWonderland");
        // Sixteen letters typed, the nick keeps the first 10, "AliciaWond", and the counter shows
        // none left.
        assertEquals("还能输入0个字", Profiles.text(nick.getWindow().getDecorView(), R.id.txt_notice));
        assertEquals("AliciaWond", Profiles.text(edit.getWindow().getDecorView(), R.id.txt_nick));
        edit.findViewById(R.id.rl_sign_update).performClick();
        Activity sign = editFor(edit, EidtSignActivity.class, R.id.edt_sign, "Hello there friends!");
        // Twenty characters typed, the signature keeps the first 16, "Hello there frie".
        assertEquals("还能输入0个字", Profiles.text(sign.getWindow().getDecorView(), R.id.txt_notice));
        assertEquals("Hello there frie", Profiles.text(edit.getWindow().getDecorView(), R.id.txt_sign));
        edit.findViewById(R.id.rl_sex_update).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        ((WheelView) sex.findViewById(R.id.wv_sex)).setCurrentItem(1);
        sex.findViewById(R.id.btn_ok).performClick();
        // Wheel item 1 is stored on the server as userSex 2.
        assertEquals("女", Profiles.text(edit.getWindow().getDecorView(), R.id.txt_sex));
        pickBirthday(edit, 1995, 7, 23);
        assertEquals("1995-07-23", Profiles.text(edit.getWindow().getDecorView(), R.id.txt_birth));

        edit.findViewById(R.id.title_right_btn).performClick();
        Flow.waitFor(() -> "AliciaWond".equals(MyInfo.get().getNickName()));
        JSONObject held = Flow.detail(10001, null);
        assertEquals("AliciaWond", held.getString("nickName"));
        assertEquals("Hello there frie", held.getString("userTrueName"));
        assertEquals(2, held.getInt("userSex"));
        // The birthday shows as 1995-07-23 but is sent as 19950723.
        assertEquals("19950723", held.getString("userborn"));
    }

    @Test
    public void shortSignatureShowsOnTheScreen() throws Exception {
        // The signature shown on the edit screen comes from the stored userTrueName field.
        UserInfoStore.saveUserInfo(new JSONObject().put("userid", 10001).put("userTrueName", "Hi all").toString());
        EditDataActivity edit = Robolectric.buildActivity(EditDataActivity.class).setup().get();
        assertEquals("Hi all", Profiles.text(edit.getWindow().getDecorView(), R.id.txt_sign));
    }

    @Test
    public void nickAndSignLimits() {
        Activity nick = Robolectric.buildActivity(EditNickActivity.class, new Intent().putExtra("name", "Alice")).setup().get();
        // "Alice" has 5 characters, so 10 - 5 = 5 remain.
        assertEquals("还能输入5个字", Profiles.text(nick.getWindow().getDecorView(), R.id.txt_notice));
        ((EditText) nick.findViewById(R.id.edt_nick)).setText("  ");
        nick.findViewById(R.id.title_right_btn).performClick();
        // A nick of only spaces counts as empty after trimming and keeps the screen open.
        Profiles.waitToast("昵称不能为空");
        assertFalse(nick.isFinishing());
        ((EditText) nick.findViewById(R.id.edt_nick)).setText(" Bob\n");
        nick.findViewById(R.id.title_right_btn).performClick();
        // " Bob\n" is trimmed to "Bob" and returned with result code 1.
        assertEquals(1, shadowOf(nick).getResultCode());
        assertEquals("Bob", shadowOf(nick).getResultIntent().getStringExtra("nick"));

        Activity sign = Robolectric.buildActivity(EidtSignActivity.class, new Intent().putExtra("sign", "hi")).setup().get();
        // "hi" takes 2 of the 16 characters, leaving 14.
        assertEquals("还能输入14个字", Profiles.text(sign.getWindow().getDecorView(), R.id.txt_notice));
        ((EditText) sign.findViewById(R.id.edt_sign)).setText("\n");
        sign.findViewById(R.id.title_right_btn).performClick();
        Profiles.waitToast("签名不能为空");
        assertFalse(sign.isFinishing());
    }

    @Test
    public void birthdayGivesStarSign() {
        EditDataActivity edit = Robolectric.buildActivity(EditDataActivity.class).setup().get();
        // Each pair of dates sits on either side of a sign boundary; December 22 gives the same
        // sign as January 19.
        int[][] dates = {{1, 19}, {1, 20}, {3, 20}, {3, 21}, {7, 22}, {7, 23}, {12, 21}, {12, 22}};
        String[] signs = {"魔羯座", "水瓶座", "双鱼座", "牡羊座", "巨蟹座", "狮子座", "射手座", "魔羯座"};
        for (int i = 0; i < dates.length; i++) {
            pickBirthday(edit, 1990, dates[i][0], dates[i][1]);
            assertEquals(dates[i][0] + "/" + dates[i][1], signs[i], Profiles.text(edit.getWindow().getDecorView(), R.id.tv_star));
        }
        pickBirthday(edit, 1995, 11, 7);
        // The birthday field holds yyyyMMdd with a zero-padded day: 1995, November 7 becomes
        // 19951107.
        assertEquals("19951107", edit.birthday);
    }
}
