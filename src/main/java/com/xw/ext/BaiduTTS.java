/*
 * Wraps the SpeechSynthesizer behind a lazily created singleton. init sets the context,
 * credentials and mode and starts the engine, after which speak and stop forward to it.
 */
package com.xw.ext;

import android.content.Context;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

/**
 * 百度语音合成的封装：init 一次后，speak 逐条播报，stop 停止当前及排队中的播报。
 */
public class BaiduTTS {

    private static BaiduTTS instance;

    private SpeechSynthesizer speechSynthesizer;

    public static BaiduTTS getInstance() {
        if (instance == null) {
            instance = new BaiduTTS();
        }
        return instance;
    }

    private BaiduTTS() {
        speechSynthesizer = SpeechSynthesizer.getInstance();
    }

    public void init(Context context, ApiInfo apiInfo, TtsMode ttsMode) {
        // The application context is handed over, so an Activity passed in is not the context the
        // synthesizer receives.
        speechSynthesizer.setContext(context.getApplicationContext());
        speechSynthesizer.setAppId(apiInfo.appId);
        speechSynthesizer.setApiKey(apiInfo.apiKey, apiInfo.secretKey);
        // The context and credentials are set before initTts starts the engine in the given mode.
        speechSynthesizer.initTts(ttsMode);
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        // The listener is set on the shared synthesizer, so it applies to every caller of this
        // singleton.
        speechSynthesizer.setSpeechSynthesizerListener(listener);
    }

    public void speak(String text) {
        speechSynthesizer.speak(text);
    }

    public void stop() {
        speechSynthesizer.stop();
    }
}
