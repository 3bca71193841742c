/*
 * Debounced click handler that calls back() on the RoomEndAudienceF fragment it was built with, so
 * rapid repeated taps do not trigger it more than once.
 */
package room.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final RoomEndAudienceF_ViewBinding binding;
    final RoomEndAudienceF fragment;

    BackClickListener(final RoomEndAudienceF_ViewBinding binding, final RoomEndAudienceF fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(final View v) {
        fragment.back();
    }
}
