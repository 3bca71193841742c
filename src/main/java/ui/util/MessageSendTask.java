package ui.util;

import android.os.AsyncTask;

import socket.MainSocketCenter;

/**
 * Sends one chat text over the room socket off the main thread. Takes the text and the secret
 * (private) flag, and reports the outcome to the util's handler, which drops it once the chat is
 * cleared.
 */
class MessageSendTask extends AsyncTask<Object, Void, Boolean> {
    final ChatSendUtil util;

    MessageSendTask(ChatSendUtil util) {
        this.util = util;
    }

    @Override
    protected Boolean doInBackground(Object... params) {
        return MainSocketCenter.get().sendMessage(ChatSendUtil.sharedFont, (String) params[0], (Boolean) params[1]);
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        util.handler.sendEmptyMessage(sent ? MessageHandlerCallback.MSG_SENT : MessageHandlerCallback.MSG_FAILED);
    }
}
