/*
 * Bridges speech-recognizer callbacks to a LiveSendDialog. Volume drives the record view, errors
 * are toasted and logged, and each result is merged through appendResult. On the final result the
 * accumulated text is shown and sent with the dialog's sendMode, and the dialog is dismissed when
 * the callback rejects it.
 */
package ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import app.common.Logger;

import ui.util.ToastUtils;

class SpeechListener implements RecognizerListener {
    final LiveSendDialog activity;
    SpeechListener(LiveSendDialog activity) {
        this.activity = activity;
    }
    @Override
    public void onVolumeChanged(int i, byte[] bytes) {
        // Folds the reported level into 1..6 for non-negative input, e.g. 13 gives 13 % 6 + 1 = 2.
        int volume = i % 6 + 1;
        activity.recordView.setVolume(volume);
    }

    @Override
    public void onBeginOfSpeech() {

    }

    @Override
    public void onError(SpeechError speechError) {
        ToastUtils.show(speechError.getErrorDescription());
        Logger.log("LiveSendContentDialog", speechError.getErrorDescription() + speechError.getErrorCode());
    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onResult(RecognizerResult recognizerResult, boolean b) {
        activity.appendResult(recognizerResult);

        Logger.log("LiveSendContentDialog",  activity.resultText + b);
        // Only the last result triggers sending. An empty accumulated text shows a retry toast and
        // keeps the dialog open.
        if (b) {
            // 最后的结果
            if (TextUtils.isEmpty(activity.resultText)) {
                ToastUtils.show("无效的语音，请重新输入");
                return;
            }
            activity.recordStateText.setText(activity.resultText);
            // A false return from onSend closes the dialog, while true leaves it showing.
            if (!activity.callback.onSend(activity.resultText, activity.sendMode, "", 0)) {
                activity.dismiss();
            }
        }
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }

}
