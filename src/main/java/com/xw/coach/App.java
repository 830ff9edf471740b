/*
 * Sets up process-wide state when the application starts: one AppExt callback object is built and
 * shared by the app model and the student and vehicle detail models, then speech synthesis, crash
 * reporting and sharing are initialized. Shared code calls back through AppExt to send the user to
 * the login screen or to renew the login token, and a successful renewal installs the new token
 * into the request interceptor so later requests carry it.
 */
package com.xw.coach;

import android.app.Activity;
import android.content.Intent;
import android.support.multidex.MultiDexApplication;

import com.baidu.tts.client.TtsMode;
import com.tencent.bugly.crashreport.CrashReport;
import com.xw.coach.http.HttpHeaderData;
import com.xw.coach.ui.LoginActivity;
import com.xw.common.AppExt;
import com.xw.common.AppToast;
import com.xw.common.AppUtil;
import com.xw.ext.ApiInfo;
import com.xw.ext.BaiduTTS;
import com.xw.ext.http.retrofit.api.ApiRequestInterceptor;
import com.xw.ext.http.retrofit.api.NoneProgressSubscriber;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.weixin.share.WechatShareManager;
import com.zalvino.ui.student.details.StudentDetailsModel;
import com.zalvino.ui.vehicle.details.VehicleDetailsModel;

public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        AppExtImpl appExt = new AppExtImpl();
        // The same appExt instance goes to all three models, so a login redirect or renewal
        // behaves the same whichever model triggers it.
        AppModel.singleton = new AppModel(this, appExt);
        StudentDetailsModel.model = new StudentDetailsModel(this, appExt, "http://base.api.example/", "http://jp.api.example/", false);
        VehicleDetailsModel.model = new VehicleDetailsModel(this, appExt, "http://base.api.example/", "http://jp.api.example/", false);
        BaiduTTS.getInstance().init(this, new ApiInfo(getString(R.string.baidu_tts_app_id),
                getString(R.string.baidu_tts_api_key), getString(R.string.baidu_tts_secret_key)), TtsMode.MIX);

        initBugLy();
        WechatShareManager.getInstance().init(this, getString(R.string.wx_app_id), true);
    }

    private void initBugLy() {
        String appId = "YOUR_BUGLY_APP_ID";
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        // The device brand and model are reported as the channel, letting crash reports be grouped
        // by device.
        strategy.setAppChannel(AppUtil.getDeviceBrandAndModel());
        strategy.setAppVersion(AppUtil.getPackageInfo(this).versionName);
        strategy.setAppReportDelay(5000);
        CrashReport.initCrashReport(getApplicationContext(), appId, false, strategy);
    }

    private class AppExtImpl implements AppExt {
        @Override
        public void toLoginActivity(final Activity activity) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // CLEAR_TASK only takes effect together with NEW_TASK, and NEW_TASK is also needed
            // because startActivity runs on the Application context rather than the activity;
            // together they empty the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @Override
        public void tokenRenewal() {
            AppModel.model().tokenRenewal(new NoneProgressSubscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                protected void onError(ApiException ex) {
                    AppToast.makeText(AppModel.app(), "登录续期异常，请稍候重试");
                }

                @Override
                public void onNext(String s) {
                    // The renewed token replaces the header data, paired with the current app
                    // version name.
                    ApiRequestInterceptor.getInstance().setRqsValue(new HttpHeaderData(s, AppUtil.getAppVersionName(AppModel.app())));
                    AppToast.makeText(AppModel.app(), "登录续期已完成");
                }
            });
        }
    }
}
