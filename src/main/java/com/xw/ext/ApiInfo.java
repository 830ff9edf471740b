/*
 * Bundles the app id and key pair that BaiduTTS.init passes to the speech synthesizer.
 */
package com.xw.ext;

/**
 * 语音合成的应用账号：appId、apiKey、secretKey
 */
public class ApiInfo {

    public String appId;
    public String apiKey;
    public String secretKey;

    public ApiInfo(String appId, String apiKey, String secretKey) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }
}
