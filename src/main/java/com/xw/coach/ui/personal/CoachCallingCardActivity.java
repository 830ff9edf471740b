/*
 * Shows the signed-in coach's card page in a WebView and lets the coach share it over WeChat.
 * onCreate wires the header bar's back and share buttons, then calls initData. initData configures
 * the WebView, loads the card page keyed by the stored coach's id, and routes phone-call requests
 * from the page to a dial intent. onClickShare reuses the URL that initData built, so it must run
 * after initData. Back presses walk the WebView history before the screen closes.
 */
package com.xw.coach.ui.personal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.xw.coach.R;
import com.xw.coach.bean.Coach;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.web.WebJavascriptInterface;
import com.xw.coach.web.WebViewHelper;
import com.xw.coach.web.WebViewSettings;
import com.xw.coach.web.XWWebViewClient;
import com.xw.coach.widget.HeaderBar;
import com.xw.common.AppToast;
import com.xw.common.IntentUtil;
import com.xw.ext.weixin.share.WechatShareManager;

// 教练名片
public class CoachCallingCardActivity extends BaseActivity
{
    @BindView(R.id.header_bar)
    HeaderBar headerBar;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(android.R.id.progress)
    ProgressBar progressBar;

    /**
     * Base card page address; initData appends the coach id once, so id 42 gives
     * ...coach.html?id=42, and the share action sends this same value.
     */
    private String coachDetailUrl = "https://wap.coach.example/coach.html";


    @Override
    protected int getLayoutResId()
    {
        return R.layout.coach_school_activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        headerBar.setTitle("我的名片");

        headerBar.setOnClickLeft1(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();

            }
        });
        headerBar.setRight1Text("分享", new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onClickShare();
            }
        });
        initData();

    }

    private void initData()
    {
        WebViewSettings
                .config(webView.getSettings());
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                progressBar.setProgress(newProgress);
                // The bar follows the page's load percentage and is hidden once it reaches 100;
                // nothing makes it visible again, so it stays hidden for later loads.
                if(newProgress >= 100)
                {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        // Exposes a WebJavascriptInterface bound to this activity to page scripts under the global
        // name Android.
        webView.addJavascriptInterface(new WebJavascriptInterface(
                this), "Android");

        webView.setWebViewClient(new XWWebViewClient()
        {
            @Override
            protected void onCallPhone(String phoneNumber)
            {
                super.onCallPhone(phoneNumber);
                // The parent handler runs first; an empty or null number only raises a toast,
                // otherwise the intent from IntentUtil.actionDial is started.
                if(TextUtils.isEmpty(phoneNumber))
                {
                    AppToast.makeText(CoachCallingCardActivity.this, "电话号码为空");
                    return;
                }

                startActivity(IntentUtil.actionDial(phoneNumber));
            }
        });

        final Coach coach = CoachInfoPrefs.getInstance().getCoach();
        // With no stored coach nothing is loaded and the page stays blank.
        if(coach != null)
        {
            coachDetailUrl = coachDetailUrl + "?id=" + coach.id;
            webView.loadUrl(coachDetailUrl);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Tears down the WebView through WebViewHelper before the activity's own teardown runs.
        WebViewHelper.destroy(webView);
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        if(WebViewHelper.canGoBack(webView))
        {
            webView.goBack();
        }
        else
        {
            finish();
        }
    }

    private void onClickShare()
    {
        Coach coach = CoachInfoPrefs.getInstance().getCoach();
        if(coach != null)
        {

            // Shares the card URL with a title made of the coach's name and main school, the
            // slogan as description and the launcher icon as thumbnail; nothing is shared when no
            // coach is stored.
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            WechatShareManager.getInstance().shareUrlTo(CoachCallingCardActivity.this,
                    coachDetailUrl,
                    "金牌教练：" + coach.name + "-" + coach.mainSchoolName,
                    coach.slogan,
                    bmp, -1);
        }
    }

}
