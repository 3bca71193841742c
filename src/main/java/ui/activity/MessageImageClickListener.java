/*
 * Image tap callback for the conversation screen. The tapped object must be a
 * MessageInfo.MessageContentBean, whose content, width and height build an ImageDetailDialog shown
 * through the activity's support fragment manager; any other type throws ClassCastException.
 */
package ui.activity;

import entity.MessageInfo;

import ui.callback.ObjectCallback;
import ui.hall.ImageDetailDialog;

class MessageImageClickListener implements ObjectCallback {
    final MessageCenterContentActivity activity;

    MessageImageClickListener(MessageCenterContentActivity messageCenterContentActivity) {
        this.activity = messageCenterContentActivity;
    }

    @Override
    public void accept(Object target) {
        MessageInfo.MessageContentBean contentBean = (MessageInfo.MessageContentBean) target;
        ImageDetailDialog imageDetailDialog = ImageDetailDialog
                .newInstance(contentBean.getContent(), contentBean.getWidth(), contentBean.getHeight());
        imageDetailDialog.showDialog(activity.getSupportFragmentManager());
    }
}
