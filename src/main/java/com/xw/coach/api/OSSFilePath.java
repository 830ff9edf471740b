/*
 * Builds upload object keys grouped by folder and by day, each with a random file name.
 */
package com.xw.coach.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * OSS上传文件的存放路径
 */
public class OSSFilePath {
    /** 教练照片目录 */
    public static final String COACH = "coach";

    /**
     * 生成文件的OSS key：目录/日期/随机名+后缀
     */
    public static String buildFilePath(String dir, String suffix) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // Example: dir coach and suffix .jpg give coach/yyyyMMdd/, then 32 hex characters (a UUID
        // minus its four hyphens), then .jpg. The suffix needs its own dot.
        return dir + "/" + day + "/" + UUID.randomUUID().toString().replace("-", "") + suffix;
    }
}
