package com.xw.coach.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.xw.coach.R;
import com.xw.ext.weixin.share.WechatShareManager;

public class WebJavascriptInterface {
    private Context context;

    public WebJavascriptInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void showShare(String title, String titleUrl, String text, String imagepath, String url, String comment, String site, String siteUrl) {
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        int type = -1;

        // Every share uses the launcher icon as thumbnail; imagepath, comment, site and siteUrl
        // are ignored. Page scripts call in on the JavaBridge thread: the chooser dialog is built
        // on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                WechatShareManager.getInstance().shareUrlTo(context, url, title, text, bmp, type);
            }
        });
    }
}
