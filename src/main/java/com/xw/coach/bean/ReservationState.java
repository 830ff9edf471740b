/*
 * Reservation state enum whose Gson codes are decimal strings such as "2.0", each with a label and
 * color resource.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;
import com.xw.coach.R;

/**
 * 预约状态
 */

public enum ReservationState {

    /**
     * Codes must match exactly, so a string "2" would not map to SUCCESS and Gson would leave the
     * field null.
     */
    @SerializedName("-2.0")
    SCHOOL_BACK("分校回退", R.color.gray_99),

    @SerializedName("-1.0")
    RETURN("回退预约", R.color.gray_99),

    @SerializedName("0.0")
    CANCEL("教练取消", R.color.gray_99),

    @SerializedName("2.0")
    SUCCESS("预约成功", R.color.green),    // 已预约，即预约成功。

    @SerializedName("4.0")
    ING("进行中", R.color.blue),            // 进行中

    /**
     * EVALUATE and FINISH share the label 学车完成, so the text alone cannot tell whether evaluation
     * is done.
     */
    @SerializedName("5.0")
    EVALUATE("学车完成", R.color.blue),   // 已完成,等待评价

    @SerializedName("6.0")
    FINISH("学车完成", R.color.blue), // 评价结束

    @SerializedName("7.0")
    OVERDUE("过期未培训自动取消", R.color.gray_99);   //已过期

    public String text;

    public int colorRes;

    ReservationState(String text, int colorRes) {
        this.text = text;
        this.colorRes = colorRes;
    }

    public String getText() {
        return text;
    }

    public int getColorRes() {
        return colorRes;
    }
}
