/*
 * Serializable electronic fence record as parsed from JSON: id, name, code, purpose, shape, map
 * type, region and color.
 */
package com.zalvino.ui.vehicle.details.entity;

import com.google.gson.annotations.SerializedName;
import com.zalvino.ui.vehicle.details.enums.FencePurpose;
import com.zalvino.ui.vehicle.details.enums.FenceShape;
import com.zalvino.ui.vehicle.details.enums.MapType;

import java.io.Serializable;

/**
 * 车辆电子围栏
 */

public class VehicleFence implements Serializable {
    public String id;

    public String name;

    public String code;

    public FencePurpose purpose;

    public FenceShape shape;

    @SerializedName("maptype")
    public MapType mapType;

    /**
     * Kept as the raw string from the key mapregion; nothing in this class interprets it.
     */
    @SerializedName("mapregion")
    public String mapRegion;

    public String color;
}
