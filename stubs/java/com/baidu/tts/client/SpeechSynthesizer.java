/**
 * Stand-in for the Baidu TTS SDK's SpeechSynthesizer (a speech device). It makes no sound: each
 * text handed to speak is "spoken" in turn on the main looper, reporting synthesize start/finish,
 * speech start and one speech finish per utterance to the listener. stop drops every utterance not
 * yet finished, so no finish follows it.
 */
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class SpeechSynthesizer {

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Every text accepted by speak, in order; an utterance's id is its index here. */
    private final List<String> spokenTexts = new ArrayList<>();
    private SpeechSynthesizerListener listener;
    private Context context;
    private String appId;
    private String apiKey;
    private String secretKey;
    private TtsMode mode;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    public int initTts(TtsMode mode) {
        this.mode = mode;
        return 0;
    }

    /**
     * Queues the text behind those not yet spoken; returns 0 as the SDK does for an accepted
     * request.
     */
    public synchronized int speak(String text) {
        final String id = String.valueOf(spokenTexts.size());
        spokenTexts.add(text);
        // The main looper runs posts in order, so utterances finish in the order they were asked.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSynthesizeStart(id);
                    listener.onSynthesizeFinish(id);
                    listener.onSpeechStart(id);
                    listener.onSpeechFinish(id);
                }
            }
        });
        return 0;
    }

    /** The texts accepted by speak so far, in order. */
    public synchronized List<String> getSpokenTexts() {
        return new ArrayList<>(spokenTexts);
    }

    public synchronized int stop() {
        handler.removeCallbacksAndMessages(null);
        return 0;
    }
}
