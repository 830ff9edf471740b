/*
 * Holds only string constants that name the query parameters of a vehicle list request: filters,
 * path, paging and plate number.
 */
package com.zalvino.ui.vehicle.details.api.data;

/**
 * 车辆列表请求
 */
public class RequestVehicleList {
    public static final String VEHICLE_STATUS = "acc";
    public static final String LICENSE_TYPE = "perdrivtype";
    public static final String ASSERT_TYPE = "assettype";
    public static final String TRAIN_STATUS = "businesstype";
    public static final String PATH = "path";
    public static final String PAGEINDEX = "pageindex";
    /**
     * The constant is named PAGEROWS, but the key it holds is pagesize.
     */
    public static final String PAGEROWS = "pagesize";
    public static final String PLATNO = "platno";
}
