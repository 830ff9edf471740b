/*
 * Holds the settings for one update check: the server URL, the request fields kept in one map, and
 * local download choices such as resume mode, background use, save path and package name. Each add
 * method and addExtra writes into the same map, and the typed getters read back from it by the
 * same keys, so a value set through addExtra under one of those keys is what the matching getter
 * returns. toParamsString and toJsonObject turn the whole map into a query string or a JSON
 * object, while url, packageName, saveApkPath and the two flags stay out of both.
 */
package com.xw.lib.update;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述： 请求检查更新的配置选项
 */

public class RequestCheckOption implements Serializable {

    public static final int APP_TYPE_JP_STUDENT = 1;
    public static final int APP_TYPE_JP_COACH = 2;
    public static final int APP_TYPE_JP_SCHOOL = 3;
    public static final int APP_TYPE_JP_YUN_JING = 4;
    public static final int APP_TYPE_JP_DAN_DIAN_JI = 5;

    /**
     * Keys of the request map; a value stored under one of them through addExtra must have the
     * type the matching getter casts to, or that getter throws ClassCastException.
     */
    private static final String APP_TYPE = "apptype";
    private static final String VERSION_CODE = "versioncode";
    private static final String IMEI = "imei";
    private static final String TYPE = "type";
    private static final String APK_NAME = "Name";
    private static final String SHA1 = "oldSHA1";

    private String url;
    private String packageName = null;
    private boolean isBreakPoint = true;//是否是断点续传
    private boolean enableBackground = true;//是否允许后台处理
    private String saveApkPath = null;
    /**
     * One value per key with no fixed order; putting the same key again replaces the earlier
     * value.
     */
    private Map<String, Object> params = new HashMap<String, Object>();

    public RequestCheckOption(String url) {
        this.url = url;
    }

    public RequestCheckOption addImei(String imei) {
        addExtra(IMEI, imei);
        return this;
    }

    public RequestCheckOption addType(String type) {
        addExtra(TYPE, type);
        return this;
    }

    public RequestCheckOption addApkName(String apkName) {
        addExtra(APK_NAME, apkName);
        return this;
    }

    public RequestCheckOption setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public RequestCheckOption addSha1(String sha1) {
        addExtra(SHA1, sha1);
        return this;
    }

    public RequestCheckOption setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestCheckOption addVersionCode(int versionCode) {
        addExtra(VERSION_CODE, versionCode);
        return this;
    }

    public RequestCheckOption addAppType(int appType) {
        addExtra(APP_TYPE, appType);
        return this;
    }

    public RequestCheckOption addExtra(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public String getApkName() {
        return (String) params.get(APK_NAME);
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSha1() {
        return (String) params.get(SHA1);
    }

    public String getUrl() {
        return url;
    }

    /**
     * Unboxes the stored Integer, so addVersionCode or addExtra with an Integer must have run
     * first; with no value under the key the unboxing throws NullPointerException.
     */
    public int getVersionCode() {
        return (Integer) params.get(VERSION_CODE);
    }

    public String getType() {
        return (String) params.get(TYPE);
    }

    public String getIMEI() {
        return (String) params.get(IMEI);
    }

    /**
     * Same rule as getVersionCode: it throws if no app type was added.
     */
    public int getAppType() {
        return (Integer) params.get(APP_TYPE);
    }

    /**
     * Returns the map itself, so changes the caller makes show up in later toParamsString and
     * toJsonObject output.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Joins the entries as key=value with & between them, in the map's iteration order, using each
     * value's toString; e.g. versioncode 12 and type "a" give "versioncode=12&type=a" or the
     * reverse order. An empty map gives "".
     */
    public String toParamsString() {
        StringBuilder sb = new StringBuilder();
        if (params.size() > 0) {
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(key).append("=").append(params.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * Copies every entry into a new JSONObject; an empty map gives an empty object.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (params.size() > 0) {
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                jsonObject.put(key, params.get(key));
            }
        }
        return jsonObject;

    }

    public boolean isBreakPoint() {
        return isBreakPoint;
    }

    public RequestCheckOption setBreakPoint(boolean breakPoint) {
        isBreakPoint = breakPoint;
        return this;
    }

    public String getSaveApkPath() {
        return saveApkPath;
    }

    public RequestCheckOption setSaveApkPath(String saveApkPath) {
        this.saveApkPath = saveApkPath;
        return this;
    }

    public boolean isEnableBackground() {
        return enableBackground;
    }

    public RequestCheckOption setEnableBackground(boolean enableBackground) {
        this.enableBackground = enableBackground;
        return this;
    }
}
