/*
 * Gson-mapped record of one training session: coach, course type, mileage, start and end times,
 * duration, three valid-time counts, vehicle id and photos. It is Serializable, so screens pass it
 * whole as an Intent extra under KEY.
 */
package com.zalvino.ui.student.details.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 训练记录
 */

public class TrainInfo implements Serializable {
    /**
     * Intent extra key; SubjectDetailActivity puts a tapped record under it when opening the
     * trajectory screen.
     */
    public static final String KEY = TrainInfo.class.getSimpleName();

    /**
     * Gson maps the JSON strings "1" to "4" and "9" in coursetype to these constants; getText
     * returns the display label.
     */
    public enum CourseType {
        @SerializedName("1")
        REAL("实操"),
        @SerializedName("2")
        CLASS("课堂教学"),
        @SerializedName("3")
        SIMUL("模拟器教学"),
        @SerializedName("4")
        REMOTE("远程教学"),
        @SerializedName("9")
        OTHER("其他"),
        ;

        private String text;

        CourseType(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /**
     * citytime : 市时长
     * provincetime : 省时长
     * schooltime : 场内时长
     * vehicleid : 车辆id
     */

    @SerializedName("coachname")
    public String coachName;
    @SerializedName("coursetype")
    public CourseType courseType;
    @SerializedName("mileage")
    public double mileage;
    @SerializedName("starttime")
    public long timeStart;
    @SerializedName("endtime")
    public long timeEnd;
    @SerializedName("duration")
    public int trainTime;
    @SerializedName("citytime")
    public int cityValidTime;
    @SerializedName("provincetime")
    public int provinceValidTime;
    @SerializedName("schooltime")
    public int schoolValidTime;
    @SerializedName("vehicleid")
    public String vehicleID;
    @SerializedName("photos")
    public List<Photo> photos;

    /**
     * Gson uses this no-argument constructor, so a record whose JSON has no coursetype keeps
     * OTHER.
     */
    public TrainInfo() {
        this.courseType = CourseType.OTHER;
    }

    /**
     * A non-static inner class, so each Photo holds a reference to its enclosing TrainInfo, and
     * Java serialization of a Photo also writes that record.
     */
    public class Photo implements Serializable {
        public long time;
        public String url;
    }
}
