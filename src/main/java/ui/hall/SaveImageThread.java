package ui.hall;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

class SaveImageThread extends Thread {
    final SaveImageCallback owner;

    SaveImageThread(SaveImageCallback callback) {
        owner = callback;
    }

    /**
     * Shows the toast from a worker thread, using the activity of the dialog that holds the save
     * button.
     */
    @Override
    public void run() {
        //需要在线程内弹出Toast需要调用此方法，
        Looper.prepare();
        Toast.makeText(owner.owner.owner.getActivity(), "图片已保存到相册", Toast.LENGTH_SHORT).show();
        // The loop ends once the toast has had its time, so the thread does not stay behind.
        new Handler().postDelayed(() -> Looper.myLooper().quitSafely(), 3500);
        // 此方法必须调用，否则无法主处理消息
        Looper.loop();
    }
}
