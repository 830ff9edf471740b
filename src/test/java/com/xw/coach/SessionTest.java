/*
 * Tests the coach session against the backend server. An expired token is renewed after a 553
 * answer, a token the server no longer knows is not renewed, and the login password is encrypted
 * under the server's RSA key. laterCall sends a request through the app's own
 * ApiRequestInterceptor, so the test sees whichever token the app currently holds.
 */
package com.xw.coach;

import static com.xw.coach.AppDriver.PASSWORD;
import static com.xw.coach.AppDriver.PHONE;
import static com.xw.coach.ui.SignInSteps.awaitToast;
import static com.xw.coach.ui.SignInSteps.idleUntil;
import static com.xw.coach.ui.SignInSteps.tapMeRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xw.coach.api.ApiCoach;
import com.xw.coach.api.data.RequestLogin;
import com.xw.coach.api.data.ResponsePublicKey;
import com.xw.coach.ui.evaluate.EvaluateListActivity;
import com.xw.coach.ui.personal.PersonalItem;
import com.xw.common.AppUtil;
import com.xw.common.prefs.LoginInfoPrefs;
import com.xw.ext.http.retrofit.api.ApiRequestInterceptor;
import com.xw.ext.http.retrofit.api.data.RequestEmptyValue;
import com.xw.ext.http.retrofit.api.rsa.BinaryHelper;
import com.xw.ext.http.retrofit.api.rsa.SecurityRSA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    /** Job 6: a call answered 553 renews the token; later calls carry the new one and are served. */
    @Test
    public void expiredTokenIsRenewedForLaterCalls() throws Exception {
        BackendServer server = AppDriver.freshServer();
        LoginInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).saveLoginInfo(PHONE, PASSWORD);
        Activity main = AppDriver.settle(AppDriver.launch());
        // Records the token the app sends before expiry, to compare it with the renewed one later.
        String before = laterCall().get("token").getAsString();
        server.expireTokens();
        // Straight after expiry, the direct call is answered with 553; renewal is checked only
        // after a screen of the app makes its own call.
        assertEquals(553, laterCall().get("code").getAsInt());

        // Opening the evaluation list makes the app call the server with the expired token.
        tapMeRow(main, PersonalItem.Evaluate);
        Activity list = AppDriver.settle(main);
        assertEquals(EvaluateListActivity.class, list.getClass());
        // Waiting for this toast ensures renewal has finished before the new token is read.
        awaitToast("登录续期已完成");
        JsonObject after = laterCall();
        // A different token that the server accepts shows the app stored and now sends the renewed
        // token.
        assertNotEquals(before, after.get("token").getAsString());
        assertTrue(after.get("success").getAsBoolean());

        // Opening the list a second time shows it loads with the new token.
        list.finish();
        tapMeRow(main, PersonalItem.Evaluate);
        ListView rows = AppDriver.settle(main).findViewById(R.id.lv_data);
        // Header and footer views are subtracted from the count, so this waits for exactly three
        // data rows.
        idleUntil(() -> rows.getCount() - rows.getFooterViewsCount() - rows.getHeaderViewsCount() == 3);
    }

    /** When the server no longer knows the token (it restarted), renewal fails and says so. */
    @Test
    public void unknownTokenIsNotRenewed() throws Exception {
        Activity main = AppDriver.signedIn();
        // Restarting the server from its seed drops the token issued at sign-in, so the app's
        // token is unknown to the server rather than expired.
        AppDriver.freshServer();
        tapMeRow(main, PersonalItem.Evaluate);
        AppDriver.settle(main);
        awaitToast("登录续期异常，请稍候重试");
        // After the failed renewal, calls are still answered with 553.
        assertEquals(553, laterCall().get("code").getAsInt());
    }

    /** The server's key, read as signed numbers as SecurityRSA reads it, encrypts the password as AppModel does; the server opens it. */
    @Test
    public void passwordTravelsUnderTheServersKey() throws Exception {
        AppDriver.freshServer();
        // A plain Retrofit client with no interceptors, so these calls carry no session header.
        ApiCoach api = new Retrofit.Builder().baseUrl(BuildConfig.BNS_SYSTEM_BASE_URL).addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ApiCoach.class);
        ResponsePublicKey key = api.getPublicKey(new RequestEmptyValue()).toBlocking().first().data;
        String[] secret = key.secret.split("-");
        // BigInteger(byte[]) reads the bytes as two's complement. A positive value of 1024 bits
        // therefore means the hex begins with a zero byte before the top bit; without that byte
        // the modulus would read as negative.
        BigInteger modulus = new BigInteger(BinaryHelper.HexStringToBytes(secret[1]));
        assertEquals(1, modulus.signum());
        assertEquals(1024, modulus.bitLength());

        RequestLogin request = new RequestLogin();
        request.username = PHONE;
        // The plaintext is the MD5 of the password, the phone and the current time in
        // milliseconds, joined by "@". The ciphertext is then followed by "@" and the key's id.
        String plain = AppUtil.md5(false, PASSWORD) + "@" + PHONE + "@" + System.currentTimeMillis();
        request.password = SecurityRSA.encrypt_hex(plain, secret[0], secret[1]) + "@" + key.id;
        assertTrue(api.login(request).toBlocking().first().success);
    }

    /** A call as the app's clients make one, through ApiRequestInterceptor: the server's answer plus the token it carried. */
    private static JsonObject laterCall() throws Exception {
        // A one-element array lets the lambda store the header it sees.
        String[] rqs = new String[1];
        // The capturing interceptor comes after ApiRequestInterceptor, so it sees the request with
        // the header that interceptor added.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ApiRequestInterceptor.getInstance()).addInterceptor(chain -> {
            rqs[0] = chain.request().header(ApiRequestInterceptor.HEADER_RQS);
            return chain.proceed(chain.request());
        }).build();
        try (Response response = client.newCall(new Request.Builder().url(BuildConfig.BNS_SYSTEM_BASE_URL + "app/coach/info").build()).execute()) {
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            // The header value is parsed as JSON, and its tokenid is copied into the answer under
            // "token".
            answer.add("token", new JsonParser().parse(rqs[0]).getAsJsonObject().get("tokenid"));
            return answer;
        }
    }
}
