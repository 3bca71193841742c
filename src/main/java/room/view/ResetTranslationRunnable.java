/*
 * Puts the vertical slide view's content back at its resting vertical position.
 */
package room.view;

class ResetTranslationRunnable implements Runnable {
    final RoomSlideVerticalView view;

    ResetTranslationRunnable(RoomSlideVerticalView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // contentView is assigned only after layout has run in VerticalLayoutListener, so it can
        // still be null here.
        if (view.contentView == null) {
            return;
        }

        view.contentView.setTranslationY(0);
    }
}
