/*
 * Handler for the recommended section's change button. It reloads the anchors through
 * SearchActivity.loadAnchors.
 */
package ui.activity;

import android.view.View;

final class RecomRefreshClickListener implements View.OnClickListener {
    final RecomListConsumer owner;

    RecomRefreshClickListener(RecomListConsumer owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.activity.loadAnchors();
    }
}
