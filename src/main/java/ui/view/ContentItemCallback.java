package ui.view;

import android.view.View;

import entity.MessageInfo;

import ui.callback.ObjectViewIndexCallback;

/**
 * A click on a message item goes to the image listener; a long press opens the copy/delete popup
 * for that item.
 */
class ContentItemCallback implements ObjectViewIndexCallback {
    final MessageCenterContentView owner;

    ContentItemCallback(MessageCenterContentView view) {
        owner = view;
    }

    @Override
    public void onClick(Object obj, View view, int pos) {
        if (owner.imageClickListener != null) {
            owner.imageClickListener.accept(obj);
        }
    }

    @Override
    public void onLongClick(Object obj, View view, int pos) {
        owner.showMenu((MessageInfo.MessageContentBean) obj, pos, view);
    }
}
