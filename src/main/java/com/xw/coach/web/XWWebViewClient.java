/*
 * Routes each link the WebView is asked to follow by its URI scheme. http and https pages are
 * loaded into the same view through onLoadNormalUrl. tel links are consumed and their number is
 * handed to onCallPhone. Any other scheme is logged and returns false, so the WebView handles it
 * itself. A URL whose parts cannot be read falls back to the base WebViewClient. Subclasses change
 * the behaviour by overriding the two protected hooks.
 */
package com.xw.coach.web;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class XWWebViewClient extends WebViewClient {
    public static final String CALL_SCHEME = "tel";
    public static final List<String> ALLOWED_SCHEMES = Arrays.asList("http", "https");

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result = false;

        Uri uri = Uri.parse(url);
        String scheme;
        String host;
        try {
            scheme = uri.getScheme();
            host = uri.isOpaque() ? uri.getSchemeSpecificPart() : uri.getAuthority();
        } catch (Exception e) {
            Timber.v(e, "Invalid url");
            return super.shouldOverrideUrlLoading(view, url);
        }

        if (ALLOWED_SCHEMES.contains(scheme)) {
            result = onLoadNormalUrl(view, uri);
        } else if (CALL_SCHEME.equals(scheme)) {
            result = true;
            // The tel URL is consumed (true) so the WebView never tries to load it; the number is
            // the part after "tel:" (or the authority of "tel://N").
            onCallPhone(host);
        } else {
            Timber.v("Unknown scheme: %s", scheme);
        }
        return result;
    }

    protected boolean onLoadNormalUrl(WebView view, Uri uri) {
        Timber.v("onLoadNormalUrl: %s", uri);
        view.loadUrl(uri.toString());
        return true;
    }

    protected void onCallPhone(String phone) {
        Timber.v("phone is: %s", phone);
    }
}
