/*
 * Click handler that opens SearchActivity with an explicit intent built from the hall fragment's
 * context.
 */
package ui.hall;

import android.content.Intent;
import android.view.View;

import ui.activity.SearchActivity;

final class SearchClickListener implements View.OnClickListener {
    final HallFragment hall;

    SearchClickListener(HallFragment child) {
        hall = child;
    }

    @Override
    public final void onClick(View it) {
        hall.startActivity(new Intent(hall.getContext(), SearchActivity.class));
    }
}
