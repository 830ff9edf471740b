/*
 * A serializable holder for a new version's description, filled by Gson from JSON through
 * lowercase SerializedName keys. The forced flag is stored as an int code, 1 for forced and 2 for
 * not forced, and exposed as a boolean, so any other value, including the default 0, reads as not
 * forced. The nested UpgradeType maps the JSON values "1" and "2" to a full or a patch update,
 * each with a display label and a file suffix. Other classes use that suffix to pick and rename
 * downloaded files.
 */
package com.xw.lib.update;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewVersionInfo implements Serializable {
    /**
     * These are the int codes stored in forceUpdate; only FORCE means forced.
     */
    private static final int FORCE = 1;
    private static final int NOT_FORCE = 2;
    /**
     * 文件标识key
     */
    @SerializedName("filekey")
    private String fileKey;
    /**
     * 应用类型
     */
    @SerializedName("apptype")
    private short appType;

    @SerializedName("type")
    private String type;

    @SerializedName("versioncode")
    private int versionCode;

    @SerializedName("versionname")
    private String versionName;

    /**
     * 更新内容
     */
    @SerializedName("updatecontent")
    private String updateContent;

    /**
     * 更新包大小
     */
    @SerializedName("size")
    private long size;

    /**
     * 更新包下载地址
     */
    @SerializedName("url")
    private String url;

    /**
     * 更新包名
     */
    @SerializedName("apkname")
    private String apkName;

    /**
     * 更新方式（普通更新、补丁更新）
     * 1: 普通更新
     * 2: 补丁更新
     */
    @SerializedName("upgradetype")
    private UpgradeType upgradeType;

    /**
     * 更新上传时间
     */
    @SerializedName("updatetime")
    private long updateTime;

    /**
     * 是否强制更新
     */
    @SerializedName("forceupdate")
    private int forceUpdate;

    /**
     * Only the code 1 returns true; a missing field, which leaves 0, counts as not forced.
     */
    public boolean isForceUpdate() {
        return forceUpdate == FORCE;
    }

    public void setForceUpdate(boolean forceUpdate) {
        // Writes 1 for true and 2 for false, never 0.
        this.forceUpdate = forceUpdate? FORCE:NOT_FORCE;
    }

    public String getFileKey() {
        return fileKey;
    }

    /**
     * Unlike the other setters, this one returns this, so it can be chained.
     */
    public NewVersionInfo setFileKey(String fileKey) {
        this.fileKey = fileKey;
        return this;
    }

    public short getAppType() {
        return appType;
    }

    public void setAppType(short appType) {
        this.appType = appType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApkName() {
        return apkName;
    }

    /**
     * 设置APK文件名
     */
    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public UpgradeType getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(UpgradeType upgradeType) {
        this.upgradeType = upgradeType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // fileKey and forceUpdate are not included in this text.
        return "NewVersionInfo{" +
                "appType=" + appType +
                ", type='" + type + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", size=" + size +
                ", url='" + url + '\'' +
                ", apkName='" + apkName + '\'' +
                ", upgradeType=" + upgradeType +
                ", updateTime=" + updateTime +
                '}';
    }

    /**
     * Gson chooses the constant from the SerializedName value; if upgradetype is absent the field
     * stays null, which getDisplayText checks for.
     */
    public enum UpgradeType {
        /**
         * 全量更新，后缀名为.apk
         */
        @SerializedName("1")
        TOTAL("全量更新", ".apk"),
        /**
         * 增量更新，后缀名为.patch
         */
        @SerializedName("2")
        PATCH("增量更新", ".patch");

        /**
         * text is the label shown in the update dialog. suffix is matched against downloaded file
         * names by InstallProcessImpl and swapped from patch to full by PatchProcessImpl.
         */
        public final String text;
        public final String suffix;

        UpgradeType(String text, String suffix) {
            this.text = text;
            this.suffix = suffix;
        }
    }
}
