/*
 * Body for addClass. The annotations rename fields to the server keys, and the names do not pair
 * one to one: carType goes out as traintype and trainType as mode.
 */
package com.xw.coach.api.data;

import com.google.gson.annotations.SerializedName;
import com.xw.coach.bean.ChargeType;
import com.xw.coach.bean.LicenseType;
import com.xw.coach.bean.PayType;
import com.xw.coach.bean.TrainType;

/**
 * 添加课程请求，键名与 Fees 相同
 */
public class RequestAddClass {
    /** 车型 */
    @SerializedName("traintype")
    public LicenseType carType;
    /** 培训方式 */
    @SerializedName("mode")
    public TrainType trainType;
    /** 收费模式 */
    @SerializedName("chargemode")
    public ChargeType chargeType;
    /** 付款方式 */
    @SerializedName("paymode")
    public PayType payType;
    /** 说明 */
    @SerializedName("summary")
    public String description;
    public String name;
    /** 总收费(分) */
    public int price;
    /**
     * Sent under the key coachid.
     */
    @SerializedName("coachid")
    public long coachId;
}
