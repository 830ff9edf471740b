/*
 * Holds one student as Gson reads it from JSON, with SerializedName mapping wire keys onto fields
 * whose names differ, and plain getters and setters for the private fields. PayState turns the
 * payment flag into an enum that carries a display text and a boolean. StudentListHolder reads
 * isPayed and signupTime directly as public fields.
 */
package com.xw.coach.ui.student.entity;

import com.google.gson.annotations.SerializedName;
import com.xw.coach.bean.ChargeType;
import com.xw.coach.bean.PayType;
import com.xw.coach.bean.TrainType;
import com.zalvino.ui.student.details.entity.Sex;
import com.zalvino.ui.student.details.entity.LicenseType;

import java.io.Serializable;

public class Student implements Serializable{

    /**
     * 是否缴费
     */
    public enum PayState {
        /**
         * Gson maps the JSON string TRUE to ACTIVATED and FALSE to NOT_ACTIVATED through these
         * annotations, not by constant name; an unmatched string yields null.
         */
        @SerializedName("TRUE")
        ACTIVATED("已激活", true),
        @SerializedName("FALSE")
        NOT_ACTIVATED("未激活", false);

        public final String desc;
        /**
         * isPay is what StudentListHolder checks to choose the green or red activation label.
         */
        public final boolean isPay;

        PayState(String desc, boolean isPay) {
            this.desc = desc;
            this.isPay = isPay;
        }

        public String getDesc() {
            return desc;
        }

        public boolean isPay() {
            return isPay;
        }
    }

    /**
     * Fields without SerializedName, such as name, sum, course, price, stuid and time, are matched
     * by Gson to JSON keys spelled exactly like the field.
     */
    private String name;
    private int sum;
    @SerializedName("mobile")
    private String mobile;
    /**
     * The JSON key traintype fills licenseType, while tratype fills the separate TrainType field
     * below.
     */
    @SerializedName("traintype")
    private LicenseType licenseType;
    @SerializedName("chargetype")
    private ChargeType chargetype;
    private String course;

    @SerializedName("paytype")
    private PayType paytype;

    private String price;
    @SerializedName("sex")
    private Sex sex;
    private long stuid;

    @SerializedName("signuptime")
    public String signupTime;

    private String time;

    @SerializedName("tratype")
    private TrainType tratype;

    @SerializedName("fileurl")
    private String imgUrl;

    /**
     * Left null when the key is missing; the list row then shows an empty, transparent activation
     * label.
     */
    @SerializedName("ispayed")
    public PayState isPayed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public LicenseType getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(LicenseType licenseType) {
        this.licenseType = licenseType;
    }

    public ChargeType getChargetype() {
        return chargetype;
    }

    public void setChargetype(ChargeType chargetype) {
        this.chargetype = chargetype;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public PayType getPaytype() {
        return paytype;
    }

    public void setPaytype(PayType paytype) {
        this.paytype = paytype;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Sex getSex() {
        return sex;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public long getStuid() {
        return stuid;
    }

    public void setStuid(long stuid) {
        this.stuid = stuid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public TrainType getTratype() {
        return tratype;
    }

    public void setTratype(TrainType tratype) {
        this.tratype = tratype;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
