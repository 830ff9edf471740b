/*
 * Null-tolerant helpers: canGoBack returns false for a null view, and destroy does nothing for
 * one.
 */
package com.xw.coach.web;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * WebView 的返回与销毁
 */
public class WebViewHelper {

    public static boolean canGoBack(WebView webView) {
        return webView != null && webView.canGoBack();
    }

    /** 从父布局移除并销毁 */
    public static void destroy(WebView webView) {
        if (webView == null) {
            return;
        }
        // Removed from its parent first, so no layout still holds a destroyed WebView.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }
}
