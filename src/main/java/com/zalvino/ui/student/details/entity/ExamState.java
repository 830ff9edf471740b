/*
 * Assessment state decoded from the codes "1", "2" and "3". Each constant carries display text, a
 * color resource and an icon resource that are used together to render a result.
 */
package com.zalvino.ui.student.details.entity;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.student.details.R;

/**
 * 考核成绩状态
 * @see ExamRecord#examState
 */
public enum ExamState {
    // 未参加
    @SerializedName("1")
    NONE("暂未约考", R.color.gray_99, 0),
    // 已通过
    @SerializedName("2")
    PASSED("合格", R.color.stu_details__green, R.mipmap.icon_state_pass),
    // 未通过
    @SerializedName("3")
    FAIL("不合格", R.color.stu_details__red, R.mipmap.icon_state_fail);

    private String text;
    private int colorRes;
    /**
     * NONE holds 0 here rather than an icon resource.
     */
    private int drawableRes;

    private ExamState(String text, int colorRes, int drawable) {
        this.text = text;
        this.colorRes = colorRes;
        this.drawableRes = drawable;
    }

    public String getText() {
        return text;
    }
    public int getColorRes() {
        return colorRes;
    }
    public int getDrawableRes() {
        return drawableRes;
    }
}
