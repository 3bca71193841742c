// Stands in for iFlytek's SpeechRecognizer (speech service): hears nothing and is never listening
package com.iflytek.cloud;

public class SpeechRecognizer {
    public boolean isListening() { return false; }

    public void stopListening() {}

    public void cancel() {}

    public boolean destroy() { return true; }
}
