package room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huankuai.live.R;

import org.robolectric.shadows.ShadowDialog;

import support.Flow;
import ui.dialog.GiftDialog;

/** Test steps in the live room, as alice (5000 coins) in the anchor's room 30001. */
final class GiftFlow {
    static RoomActivity enter() {
        return RoomFlow.watch("alice", "alice123");
    }

    /** Opens the gift dialog, taps the gift with this price `taps` times and sends it. */
    static GiftDialog send(RoomActivity room, String price, int taps) {
        room.findViewById(R.id.room_gift).performClick();
        Flow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog && ShadowDialog.getLatestDialog().isShowing());
        GiftDialog d = (GiftDialog) ShadowDialog.getLatestDialog();
        java.util.function.Predicate<View> p = v -> v instanceof TextView && v.getId() == R.id.item_price
                && price.equals(((TextView) v).getText().toString());
        Flow.waitFor(() -> find(d.getPages().get(0), p) != null);
        View tile = find(d.getPages().get(0), p);
        for (int i = 0; i < taps; i++) ((View) tile.getParent()).performClick();
        d.findViewById(R.id.sendBtn).performClick();
        return d;
    }

    /** Opens the gift dialog on this tab. */
    static GiftDialog openTab(RoomActivity room, int tab) {
        room.findViewById(R.id.room_gift).performClick();
        Flow.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        GiftDialog d = (GiftDialog) ShadowDialog.getLatestDialog();
        d.findViewById(tab).performClick();
        Flow.waitFor(() -> true);
        return d;
    }

    /** The first fragment of this type anywhere in the activity. */
    static Fragment fragment(FragmentActivity a, Class<?> type) {
        java.util.ArrayDeque<Fragment> q = new java.util.ArrayDeque<>(a.getSupportFragmentManager().getFragments());
        while (!q.isEmpty()) {
            Fragment f = q.poll();
            if (type.isInstance(f)) return f;
            if (f.isAdded()) q.addAll(f.getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The first view under root (depth first) that matches. */
    static View find(View root, java.util.function.Predicate<View> p) {
        if (p.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) return v;
            }
        }
        return null;
    }
}
