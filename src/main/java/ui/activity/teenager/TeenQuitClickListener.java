/*
 * Quit button handler for TeenMainActivity: it opens TeenPswActivity with "type" 2, the close
 * step, where the password must be verified before teen mode is turned off. TeenMainActivity is
 * not finished here.
 */
package ui.activity.teenager;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class TeenQuitClickListener implements OnClickListener {
    final TeenMainActivity activity;

    TeenQuitClickListener(TeenMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        Intent intent = new Intent(this.activity, TeenPswActivity.class);
        intent.putExtra("type", 2);
        this.activity.startActivity(intent);
    }
}
