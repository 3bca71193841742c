/*
 * Opens UserGiftRankActivity from the held activity and passes position as the "currentPosition"
 * int extra.
 */
package ui.webView;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import ui.activity.UserGiftRankActivity;

final class OpenGiftRankRunnable implements Runnable {
    final FragmentActivity activity;
    final int position;

    OpenGiftRankRunnable(FragmentActivity  activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.activity, UserGiftRankActivity.class);
        intent.putExtra("currentPosition", this.position);
        this.activity.startActivity(intent);
    }
}
