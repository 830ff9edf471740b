/*
 * Body for getOSSToken. The constructor copies the chosen OssType's bucket name, so callers can
 * pick a bucket only through the enum.
 */
package com.xw.coach.api.data;

/**
 * 获取OSS临时上传凭证请求
 */
public class RequestPostToken {
    public String bucket;

    public RequestPostToken(OssType type) {
        this.bucket = type.bucket;
    }

    public enum OssType {
        XW_JP("rm-webapp");

        public final String bucket;

        OssType(String bucket) {
            this.bucket = bucket;
        }
    }
}
