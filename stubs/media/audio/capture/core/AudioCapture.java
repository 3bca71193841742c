// Stands in for the streaming module's AudioCapture (the microphone): records and delivers no audio
package media.audio.capture.core;

public class AudioCapture {
    public interface Callback {
        void onError(int error);

        void onAudioData(byte[] data, int size);
    }

    public AudioCapture(Callback callback) {}

    public void pause() {}

    public void resume() {}

    public void reconnect() {}

    public void stop() {}
}
