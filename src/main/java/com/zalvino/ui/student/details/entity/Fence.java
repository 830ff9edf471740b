/*
 * Electronic fence description read from JSON: id, name, color and a coordinate string. Three
 * enums decode numeric string codes for the map provider, the purpose and the shape.
 */
package com.zalvino.ui.student.details.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 电子围栏信息
 */
public class Fence {

    /** 地图类型，0 其他， 1 高德， 2 百度， 3 腾讯 */
    public enum MapType {
        @SerializedName("0")
        Others,
        @SerializedName("1")
        GaoDe,
        @SerializedName("2")
        BaiDu,
        @SerializedName("3")
        Tencent
    }

    /**
     * Wire codes run from "-1" (ALL, every type) to "3", and the inline numbers repeat those
     * codes. ALL is only meaningful in a query such as RequestTrainRegion, not as a stored fence
     * type.
     */
    public enum Purpose {
        @SerializedName("-1")
        ALL,    // -1
        @SerializedName("0")
        Region,    // 0
        @SerializedName("1")
        FirstTrainArea,     // 1
        @SerializedName("2")
        SecondTrainArea,    // 2
        @SerializedName("3")
        TrainArea;  // 3
    }

    /**图形 1圆形，2多边形，3矩形*/
    public enum Shape {
        @SerializedName("1")
        Circle(1),
        @SerializedName("2")
        Polygon(2),
        @SerializedName("3")
        Rectangle(3);

        /**
         * code always equals the serialized name, so Polygon is read from "2" and getCode()
         * returns 2.
         */
        private int code;

        private Shape(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /** 围栏 id */
    public String id;

    /** 围栏名称 */
    public String name;

    /** 围栏颜色 */
    public String color;

    /** 围栏经纬度 */
    @SerializedName("mapregion")
    public String mapRegion;

    /** 地图类型 */
    @SerializedName("maptype")
    public MapType mapType;

    /** 图形 */
    public Shape shape;

    /**
     * 围栏类型 Purpose
     * -1 为所有
     * 0 为培训区域
     * 1 为一次培训区域
     * 2 为二次培训区
     * 3 为考核区
     */
    public Purpose purpose;

}
