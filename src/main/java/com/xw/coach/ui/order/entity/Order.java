/*
 * Gson model for one item in the "my orders" list, read from JSON whose keys are given by each
 * SerializedName annotation. Subject turns the numeric subject code into an enum that carries two
 * display labels, while OrderStatus and LicenseType fill two further fields. Serializable lets an
 * order be passed whole, for example between screens.
 */
package com.xw.coach.ui.order.entity;

import com.google.gson.annotations.SerializedName;
import com.xw.coach.bean.LicenseType;
import com.xw.coach.bean.OrderStatus;

import java.io.Serializable;

/**
 * 我的订单中的item
 */

public class Order implements Serializable {
    /**
     * 科目阶段: 1,2,3,4科目一，科目二，科目三，科目四
     */
    public enum Subject {
        /**
         * Each constant is matched to the JSON string "1" to "4" through its annotation and not
         * through its Java name, so subjectpart 3 becomes COURSE3.
         */
        @SerializedName("1")
        COURSE1("阶段一", "科目一"), @SerializedName("2")
        COURSE2("阶段二", "科目二"), @SerializedName("3")
        COURSE3("阶段三", "科目三"), @SerializedName("4")
        COURSE4("阶段四", "科目四");
        /**
         * Stage-style label for the subject, for example 阶段二 for COURSE2.
         */
        public final String jdText;
        /**
         * Subject-style label for the same stage, for example 科目二 for COURSE2.
         */
        public final String kmText;

        Subject(String jdText, String kmText) {
            this.jdText = jdText;
            this.kmText = kmText;
        }
    }

    @SerializedName("id")
    public String id;
    @SerializedName("subjectpart")
    public Subject subjectPart;
    @SerializedName("orderstatus")
    public OrderStatus orderStatus;
    @SerializedName("studentname")
    public String studentName;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("stuimageurl")
    public String stuimageurl;
    @SerializedName("coachname")
    public String coachName;
    @SerializedName("traintype")
    public LicenseType trainType;
    @SerializedName("costmode")
    public short costMode;
    @SerializedName("costtime")
    public int costTime;
    @SerializedName("begintime")
    public String beginTime;
    @SerializedName("endtime")
    public String endTime;
    @SerializedName("trainday")
    public long trainDay;
    @SerializedName("classmode")
    public short classMode;
    @SerializedName("placename")
    public String placeName;

}
