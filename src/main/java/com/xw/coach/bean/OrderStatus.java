/*
 * Order payment status enum for codes "1" to "14", each with a Chinese label, a color resource and
 * a status icon resource.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;
import com.xw.coach.R;

public enum OrderStatus {
    /**
     * Every constant uses gray_99; only Payed and RefundSuccess use the success icon, and all
     * other statuses, including Finished and Training, use the failed icon.
     */
    @SerializedName("1") WaitForPay("待支付", R.color.gray_99, R.drawable.icon_pay_failed),

    @SerializedName("2") Payed("已支付", R.color.gray_99, R.drawable.icon_pay_success),

    @SerializedName("3") Paying("支付中", R.color.gray_99, R.drawable.icon_pay_failed),

    @SerializedName("4") PayCanceled("支付取消", R.color.gray_99, R.drawable.icon_pay_failed),

    @SerializedName("5") PayFailed("支付失败", R.color.gray_99, R.drawable.icon_pay_failed),

    @SerializedName("6") TimeOut("支付超时", R.color.gray_99, R.drawable.icon_pay_failed),

    @SerializedName("7") Refunding("退款中", R.color.gray_99, R.drawable.icon_pay_failed),

    @SerializedName("8") RefundSuccess("退款成功", R.color.gray_99, R.drawable.icon_pay_success),

    @SerializedName("9") RefundFailed("退款失败", R.color.gray_99, R.drawable.icon_pay_failed),

    @SerializedName("10") CancelByOperator("驾校取消", R.color.gray_99, R.drawable.icon_pay_failed),

    @SerializedName("11") CancelByStudent("学员取消", R.color.gray_99, R.drawable.icon_pay_failed),

    @SerializedName("12") Training("培训中", R.color.gray_99, R.drawable.icon_pay_failed),

    @SerializedName("13") Expired("已过期", R.color.gray_99, R.drawable.icon_pay_failed),

    @SerializedName("14") Finished("已完成", R.color.gray_99, R.drawable.icon_pay_failed);

    /**
     * text, colorRes and drawbleRes are public, so they can be read directly as well as through
     * the getters below; they are not final.
     */
    public String text;

    public int colorRes;

    public int drawbleRes;

    /**
     * Arguments are stored in the order label, color, icon, matching the constant declarations
     * above.
     */
    OrderStatus(String text, int colorRes, int drawbleRes) {
        this.text = text;
        this.colorRes = colorRes;
        this.drawbleRes = drawbleRes;
    }

    public String getText() {
        return text;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getDrawbleRes() {
        return drawbleRes;
    }
}
