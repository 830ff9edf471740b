/*
 * Exam status enum; each constant carries a label, a color resource and a drawable resource for
 * display.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;
import com.xw.coach.R;

public enum ExamState {
    /**
     * NONE has no annotation, so Gson maps only the literal "NONE" to it; its drawable id is 0,
     * which is not a valid resource id.
     */
    NONE("暂未约考", R.color.gray_99, 0),

    @SerializedName("NOCONFIRM") NOCONFIRM("约考", R.color.blue, R.drawable.icon_state_appointment),

    /**
     * Both "PASSED" and "Passed" parse to PASSED, and Gson writes "Passed"; RE_PASSED follows the
     * same pattern.
     */
    @SerializedName(alternate = "PASSED", value = "Passed") PASSED("通过", R.color.green, R.drawable.icon_state_pass),

    @SerializedName(alternate = "REPASSED", value = "Repassed") RE_PASSED("补考通过", R.color.green, R.drawable.icon_state_pass),

    @SerializedName("FAIL") FAIL("补考", R.color.red, R.drawable.icon_state_fail);

    private String text;

    private int colorRes;

    private int drawableRes;

    ExamState(String text, int colorRes, int drawableRes) {
        this.text = text;
        this.colorRes = colorRes;
        this.drawableRes = drawableRes;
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
