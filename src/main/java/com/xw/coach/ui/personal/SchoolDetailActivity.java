/*
 * Shows the coach's school page in a WebView and optionally lets it be shared to WeChat. onCreate
 * builds a default URL from a string resource plus the stored coach's main school id, sets up the
 * header, then initData configures the WebView and requests school info. That request decides
 * which URL is loaded and whether the share button appears: on error or a null response the
 * default loads with sharing hidden; on success the slogan is kept, the URL may be swapped for the
 * response's other URL, and sharing is shown. Back presses walk the WebView history before
 * finishing, and the WebView is destroyed in onDestroy.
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

import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.api.data.ResponseSchoolInfo;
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
import com.xw.ext.http.retrofit.api.ProgressSubscriber;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.weixin.share.WechatShareManager;

/**
 * 我的驾校
 */
public class SchoolDetailActivity extends BaseActivity {

    @BindView(R.id.header_bar)
    HeaderBar headerBar;

    @BindView(R.id.web_view)
    WebView webView;

    @BindView(android.R.id.progress)
    ProgressBar progressBar;

    /**
     * Set in onCreate and possibly replaced on success; the share listener reads it at click time,
     * so it always shares the URL that was loaded.
     */
    private String schoolDetailUrl = "";
    /**
     * Stays empty unless the school-info request succeeds; used as the share description.
     */
    private String schoolSlogan = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_school_activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Coach coach = CoachInfoPrefs.getInstance().getCoach();
        // The school id is appended to the resource string with no separator.
        schoolDetailUrl = getString(R.string.school_details_url) + coach.mainSchoolId;

        headerBar.setTitle("我的驾校");
        headerBar.setOnClickLeft1(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initData();
    }

    private void initData() {
        WebViewSettings.config(webView.getSettings());

        // 设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Once hidden at 100 the bar is never shown again, so later page loads inside the
                // WebView show no progress.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        // 设置WebViewClient类
        webView.addJavascriptInterface(new WebJavascriptInterface(this), "Android");
        webView.setWebViewClient(new XWWebViewClient() {
            @Override
            protected void onCallPhone(String phone) {
                super.onCallPhone(phone);
                // An empty number shows a toast instead of starting an activity with no number.
                if (TextUtils.isEmpty(phone)) {
                    AppToast.makeText(SchoolDetailActivity.this, "电话号码为空");
                } else {
                    startActivity(IntentUtil.actionDial(phone));
                }
            }
        });
        loadingSchoolDetailsHtml();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so the WebView is released while the activity is still
        // intact.
        WebViewHelper.destroy(webView);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Lets Back step through pages visited inside the WebView before leaving the screen.
        if (WebViewHelper.canGoBack(webView)) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void loadingSchoolDetailsHtml() {
        AppModel.model().requestSchoolInfo(new ProgressSubscriber<ResponseSchoolInfo>(this){
            @Override
            protected void onError(ApiException ex) {
                // A failed request still shows the page, using the default URL, but with sharing
                // hidden.
                updateShareVisible(false);
                webView.loadUrl(schoolDetailUrl);
            }

            @Override
            public void onNext(ResponseSchoolInfo responseSchoolInfo) {
                if (responseSchoolInfo == null) {
                    updateShareVisible(false);
                    webView.loadUrl(schoolDetailUrl);
                } else {
                    schoolSlogan = responseSchoolInfo.schoolSlogan;
                    // The default school URL is kept unless the response says to use another one.
                    if (responseSchoolInfo.isUseOtherUrl()) {
                        schoolDetailUrl = responseSchoolInfo.otherUrl;
                    }
                    webView.loadUrl(schoolDetailUrl);
                    updateShareVisible(true);
                }
            }
        });
    }

    /**
     * The click listener is installed only when showing; hiding just changes visibility and leaves
     * any earlier listener in place.
     */
    private void updateShareVisible(boolean visible) {
        if (visible) {
            final Coach coach = CoachInfoPrefs.getInstance().getCoach();
            headerBar.setRight1Image(R.mipmap.coach__common_ic_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The launcher icon is decoded on each click and passed as the share
                    // thumbnail.
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                    WechatShareManager.getInstance().shareUrlTo(SchoolDetailActivity.this, schoolDetailUrl, "金牌驾校：" + coach.mainSchoolName, schoolSlogan, bmp, -1);
                }
            });
        }
        headerBar.setRight1Visible(visible);
    }
}
