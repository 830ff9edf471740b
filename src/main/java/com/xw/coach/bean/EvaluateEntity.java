/*
 * One student's evaluation of a coach as parsed by Gson: text, time, overall score, phase and an
 * array of tag codes.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 教练评价
 */

public class EvaluateEntity {

    @SerializedName("content")
    public String content;

    @SerializedName("evaluatetime")
    public long evaluateTime;

    /**
     * 总体评价
     */
    @SerializedName("overall")
    public int overall;

    /**
     * 阶段
     */
    @SerializedName("phase")
    public int phase;

    @SerializedName("studentname")
    public String studentName;

    @SerializedName("tags")
    public short[] tags;

}
