package ui.view;

import ui.callback.ObjectCallback;

/**
 * Image tap inside a message: handed on to the listener set through
 * setRecyclerViewItemImageViewClickListener, if any.
 */
class ContentImageCallback implements ObjectCallback {
    final MessageCenterContentView owner;

    ContentImageCallback(MessageCenterContentView view) {
        owner = view;
    }

    @Override
    public void accept(Object obj) {
        if (owner.imageClickListener != null) {
            owner.imageClickListener.accept(obj);
        }
    }
}
