package com.zalvino.ui.vehicle.details.api;

import com.xw.ext.http.retrofit.api.data.ApiResponse;
import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.zalvino.ui.vehicle.details.api.data.LiveVideoRequest;
import com.zalvino.ui.vehicle.details.api.data.LiveVideoStatus;
import com.zalvino.ui.vehicle.details.api.data.RequestFence;
import com.zalvino.ui.vehicle.details.api.data.RequestLiveUrl;
import com.zalvino.ui.vehicle.details.api.data.RequestTrack;
import com.zalvino.ui.vehicle.details.api.data.RequestVehicleInfo;
import com.zalvino.ui.vehicle.details.api.data.RequestVehicleMediaList;
import com.zalvino.ui.vehicle.details.api.data.ResponseUrl;
import com.zalvino.ui.vehicle.details.entity.Track;
import com.zalvino.ui.vehicle.details.entity.VehicleDetail;
import com.zalvino.ui.vehicle.details.entity.VehicleFence;
import com.zalvino.ui.vehicle.details.entity.VehicleLocationInfo;
import com.zalvino.ui.vehicle.details.entity.VehicleMedia;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * API（接口请求层）。
 */
public interface ApiVehicleDetails {

    //读取电子围栏
    @POST("{bnsSystemBaseUrl}app/fence/list")
    Observable<ApiResponse<List<VehicleFence>>> getFenceList(@Path(value = "bnsSystemBaseUrl", encoded = true) String bnsSystemBaseUrl,@Body RequestFence requestFence);

    //获得车辆信息
    @POST("{bnsSystemBaseUrl}app/vehiclereal/basedata")
    Observable<ApiResponse<VehicleDetail>> getVehicleInfo(@Path(value = "bnsSystemBaseUrl", encoded = true) String bnsSystemBaseUrl,@Body RequestVehicleInfo requestVehicleInfo);

    //获取车辆位置信息
    @POST("{bnsSystemBaseUrl}app/vehiclereal/posdata")
    Observable<ApiResponse<VehicleLocationInfo>> getVehicleRealLocation(@Path(value = "bnsSystemBaseUrl", encoded = true) String bnsSystemBaseUrl,@Body RequestVehicleInfo requestVehicleInfo);

    //读取行驶轨迹
    @POST("app/track/simplelist")
    Observable<ApiResponse<ArrayList<Track>>> getTeachTrack(@Body RequestTrack requestTrack);

    /**
     * 开启后视视屏直播
     */
    @POST("app/vedio/start")
    Observable<ApiResponse<String>> sendRearTimeVideo(@Body LiveVideoRequest liveVideoRequest);

    /**
     * 获取当前视屏状态
     */
    @POST("app/vedio/status")
    Observable<ApiResponse<LiveVideoStatus>> checkVideoStatus(@Body LiveVideoRequest liveVideoRequest);

    /**
     * 车辆状态回调
     */
    @POST("app/vedio/appaintain")
    Observable<ApiResponse<String>> keepLive(@Body LiveVideoRequest liveVideoRequest);

    //读取车辆视频（或图片）信息列表
    @POST("app/capture/pagelist")
    Observable<ApiResponse<PageInfo<VehicleMedia>>> vehicleMediaList(@Body RequestVehicleMediaList requestVehicleMediaList);

    /**
     * 获取实时视频地址
     */
    @POST("m/resource/getrealurl")
    Observable<ApiResponse<ResponseUrl>> getLiveUrl(@Body RequestLiveUrl requestLiveUrl);
}
