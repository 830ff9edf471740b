/*
 * Serializable fee item parsed by Gson; several field names differ from their JSON keys, for
 * example traintype fills cartype and name fills course, so renaming a field must keep its
 * annotation.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Fees implements Serializable {
    @SerializedName("traintype")
    public String cartype;// 车型

    @SerializedName("chargemode")
    public ChargeType chargetype;// 收费模式

    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String course;// 项目

    @SerializedName("paymode")
    public PayType paytype;// 付款方式

    @SerializedName("summary")
    public String description;// 说明

    @SerializedName("price")
    public int price;// 总收费

    @SerializedName("mode")
    public TrainType tratype;// 培训方式
}
