/*
 * Splash screen: fades in a full-screen image for two seconds, then checks runtime permissions and
 * either logs in automatically with saved credentials or opens the login screen. Control passes
 * from the animation end to checkPermission, then to onLoadEnd, either directly or from the
 * permission result callback, then to requestLogin, which ends on the main screen or the login
 * screen.
 */
package com.xw.coach.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.bean.Coach;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.utils.AppUtils;
import com.xw.common.prefs.LoginInfoPrefs;
import com.xw.common.util.AppPermission;
import com.xw.ext.http.retrofit.api.ProgressSubscriber;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.zalvino.ui.student.details.StudentDetailsModel;

import timber.log.Timber;

public class WelcomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.coach_activity_welcome);

        ImageView imageView = (ImageView) findViewById(R.id.iv_welcome);
        // 隐藏导航栏
        imageView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        imageView.setBackgroundResource(R.mipmap.coach_welcome_bg);
        // Alpha runs from fully transparent to opaque over 2000 ms, and the permission step waits
        // for the animation to end.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f,1.0f);
        alphaAnimation.setDuration(2000);
        imageView.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }
            public void onAnimationRepeat(Animation animation) {
            }
            public void onAnimationEnd(Animation animation) {
                checkPermission();
            }
        });
    }

    private void checkPermission() {
        //授权判断 国内流行ROM很多都已经默认帮应用获取了所有权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // When this returns true, onLoadEnd is not called here and the flow continues in
            // onRequestPermissionsResult; below Android 6.0 permissions are granted at install
            // time, so loading continues right away.
            boolean hasUnGranted = AppPermission.requestAllUnGrantedPermission(this);
            if (!hasUnGranted){
                //已经授权，默认已经赋予权限
                onLoadEnd();
            }
        }
        else {
            //默认已经赋予权限
            onLoadEnd();
        }
    }

    protected void onLoadEnd(){
        String name = LoginInfoPrefs.getInstance(this).getUserName();
        String pwd = LoginInfoPrefs.getInstance(this).getPassword();
        // Either value missing means there is nothing to log in with automatically, so the user
        // goes straight to the login screen.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        else{
            requestLogin(name,pwd);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case AppPermission.REQUEST_CODE:
                // Loading continues whatever the user chose; each denied permission is only logged
                // and followed by a toast, so several denials show the toast several times.
                onLoadEnd();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        //拒绝授权 对应功能做相应的处理
                        Timber.i("onRequestPermissionsResult:: %s 被拒绝", String.valueOf(permissions[i]));
                        AppUtils.showToast(this, "部分权限被禁用，可能导致部分功能无法正常使用");
                    }
                }
                break;
        }
    }

    private void requestLogin(final String name, final String passwd){
        AppModel.model().login(name, passwd,new ProgressSubscriber<Coach>(this,"登录中...") {
            @Override
            protected void onError(ApiException ex) {
                // A failed automatic login sends the user to the login screen without a message,
                // where the saved credentials are prefilled.
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onNext(Coach coach) {
                // Same success steps as LoginActivity: save the credentials again, store the
                // coach, set the school path, open the main screen and finish so back does not
                // return here.
                LoginInfoPrefs.getInstance(WelcomeActivity.this).saveLoginInfo(name,passwd);
                CoachInfoPrefs.getInstance().saveCoach(coach);
                StudentDetailsModel.setSchoolPath(coach.mainSchoolPath);
                startActivity(MainActivity.actionView(WelcomeActivity.this));
                finish();
            }
        });
    }
}
