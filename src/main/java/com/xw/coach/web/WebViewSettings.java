/*
 * Turns on JavaScript and leaves every other WebView setting at its default.
 */
package com.xw.coach.web;

import android.webkit.WebSettings;

/**
 * 网页设置：页面通过JS调用 Android.showShare，需要开启JavaScript
 */
public class WebViewSettings {
    public static void config(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
    }
}
