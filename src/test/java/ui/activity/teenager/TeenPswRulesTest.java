/*
 * Checks the teen password screen's input rules and its password check. The next button stays
 * disabled until four digits are typed. After the first entry the screen asks for confirmation,
 * and a different second entry gives a toast and clears the field. PwsVerifyConsumer runs its
 * callback only when the server answer's Pwd matches the MD5 hash stored through TeenModeHelper.
 */
package ui.activity.teenager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.huankuai.live.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.Md5Util;
import ui.view.SeparatedEditText;

@RunWith(RobolectricTestRunner.class)
public class TeenPswRulesTest {
    @Test
    public void fourDigitsTwiceAlikeAndOnlyTheKeptPassword() throws Exception {
        TeenPswActivity a = Robolectric.buildActivity(TeenPswActivity.class).setup().get();
        SeparatedEditText pwd = a.findViewById(R.id.etPwd);
        pwd.setText("123");
        assertFalse(a.findViewById(R.id.btn_next).isEnabled());
        pwd.setText("1234");
        assertTrue(a.findViewById(R.id.btn_next).isEnabled());
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("确认密码", ((TextView) a.findViewById(R.id.tv_desc)).getText().toString());
        pwd.setText("4321");
        a.findViewById(R.id.btn_next).performClick();
        assertEquals("两次密码不一样", ShadowToast.getTextOfLatestToast());
        // The field is emptied after a mismatch, so the confirmation has to be typed again from
        // scratch.
        assertEquals("", pwd.getText().toString());

        TeenModeHelper.setStoredPassword(Md5Util.md5("1234"));
        boolean[] ok = new boolean[1];
        // The answer has the server's shape: code 1 and a data array whose first item holds Pwd.
        // Here Pwd is the hash of 9999, which does not match the stored hash of 1234.
        JSONObject other = new JSONObject().put("code", 1).put("data", new JSONArray().put(new JSONObject().put("Pwd", Md5Util.md5("9999"))));
        new PwsVerifyConsumer<>(a, () -> ok[0] = true).accept(other);
        assertFalse(ok[0]);
        // The same JSON object is changed in place, so the second call differs from the first only
        // in carrying the matching hash.
        other.getJSONArray("data").getJSONObject(0).put("Pwd", Md5Util.md5("1234"));
        new PwsVerifyConsumer<>(a, () -> ok[0] = true).accept(other);
        assertTrue(ok[0]);
    }
}
