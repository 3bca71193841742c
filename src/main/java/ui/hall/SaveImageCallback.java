/*
 * Save-result callback that passes the target path to its superclass and, on any result, starts a
 * thread that shows a confirmation toast.
 */
package ui.hall;

import ui.callback.StringResultCallback;

class SaveImageCallback extends StringResultCallback {
    final SaveImageClickListener owner;

    SaveImageCallback(SaveImageClickListener click, String path) {
        super(path);
        owner = click;
    }

    @Override
    public void onResult(String arg) {
        SaveImageThread imageThread = new SaveImageThread(this);
        imageThread.start();
    }
}
