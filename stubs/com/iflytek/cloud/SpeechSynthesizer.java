// Stand-in for iFlytek MSC's SpeechSynthesizer (text to speech through the vendor's cloud, which can't be had here):
// it "speaks" with no sound. startSpeaking logs the text (tag SpeechSynthesizer) and takes as long as reading it would,
// 200 ms a character at the default speed 50 (parameter "speed", 1 to 100), calling the listener back on the main
// thread as the SDK does: onSpeakBegin and onBufferProgress, then onSpeakProgress(100) and onCompleted(null) at the
// end; pauseSpeaking holds the reading (onSpeakPaused), resumeSpeaking goes on (onSpeakResumed), stopSpeaking drops it.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private static SpeechSynthesizer synthesizer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private final Runnable end = this::finishReading;
    private SynthesizerListener listener;
    private int length;
    private long remaining;
    private long startedAt;
    private boolean paused;

    /** The synthesizer, or null before SpeechUtility.createUtility. */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        if (!SpeechUtility.isCreated()) {
            return null;
        }
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (initListener != null) {
            synthesizer.handler.post(() -> initListener.onInit(0));
        }
        return synthesizer;
    }

    /**
     * Every key is stored and true returned, but only "speed" has an effect here. In the SDK, keys
     * such as "voice_name" and "volume" change the voice.
     */
    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    /** Starts reading the text, dropping what was being read; 0 (the SDK's success code). */
    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        Log.i("SpeechSynthesizer", text);
        this.listener = listener;
        length = text.length();
        int speed = Math.max(1, Math.min(100, Integer.parseInt(parameters.getOrDefault("speed", "50"))));
        remaining = length * 200L * 50 / speed;
        paused = false;
        handler.post(() -> {
            listener.onSpeakBegin();
            listener.onBufferProgress(100, 0, length, null);
        });
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(end, remaining);
        return 0;
    }

    private void finishReading() {
        SynthesizerListener reader = listener;
        listener = null;
        reader.onSpeakProgress(100, 0, length);
        reader.onCompleted(null);
    }

    public void pauseSpeaking() {
        if (listener != null && !paused) {
            paused = true;
            handler.removeCallbacks(end);
            remaining -= SystemClock.uptimeMillis() - startedAt;
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (listener != null && paused) {
            paused = false;
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(end, remaining);
            listener.onSpeakResumed();
        }
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public boolean destroy() {
        stopSpeaking();
        synchronized (SpeechSynthesizer.class) {
            synthesizer = null;
        }
        return true;
    }
}
