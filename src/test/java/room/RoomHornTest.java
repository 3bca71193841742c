package room;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.huankuai.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import store.MyInfo;
import support.Flow;

@RunWith(RobolectricTestRunner.class)
public class RoomHornTest {
    @Test
    public void smallHornCostsItsCoins() throws Exception {
        RoomActivity room = RoomFlow.watch("dave", "dave123");
        room.findViewById(R.id.chat_txt_sendBtn).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        View tab = find(d.getWindow().getDecorView(), "小喇叭");
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        ((EditText) d.findViewById(R.id.chat_txt_editTxt)).setText("horn hello");
        d.findViewById(R.id.btn_send).performClick();
        Flow.waitFor(() -> MyInfo.get().getCrystal() == 400);
        assertEquals(400, Flow.detail(10005, null).getInt("Crystal"));
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
