/*
 * Wraps the ApiVehicleDetails Retrofit interface. Each public method builds a request body from
 * its arguments and calls the matching api() endpoint to get an Observable of ApiResponse. It then
 * passes that Observable and the caller's Subscriber to the inherited toSubscribe, so results
 * reach callers only through their subscribers. The vehicle-info, fence-list and real-location
 * calls pass bnsSystemBaseUrl as an encoded path prefix, so they can target a different host than
 * serverUrl; the other calls use paths relative to serverUrl. The constructor installs a server
 * error handler that also starts token renewal when a response carries error code 553.
 */
package com.zalvino.ui.vehicle.details;

import android.app.Application;

import com.xw.common.ApiErrorTextConvert;
import com.xw.common.AppExt;
import com.xw.ext.http.retrofit.api.ApiModel;
import com.xw.ext.http.retrofit.api.data.ApiResponse;
import com.xw.ext.http.retrofit.api.data.PageInfo;
import com.zalvino.ui.vehicle.details.api.ApiVehicleDetails;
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
import com.zalvino.ui.vehicle.details.enums.CaptureChannel;
import com.zalvino.ui.vehicle.details.enums.FencePurpose;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Model（数据处理层）。
 */
public class VehicleDetailsModel extends ApiModel<ApiVehicleDetails> {

    public static VehicleDetailsModel model;
    private static final boolean IS_MOCK_SERVER = false;

    /**
     * Returns the shared static field as it stands, without creating an instance.
     */
    public static VehicleDetailsModel model() {
        return model;
    }

    /** 应用程序Application */
    private Application application;
    /**
     * The constructor overwrites this default. It is substituted as an encoded path segment, so
     * slashes in it are not escaped. With an empty value, "{bnsSystemBaseUrl}app/fence/list"
     * becomes plain "app/fence/list" relative to serverUrl.
     */
    private String bnsSystemBaseUrl = "";
    /**
     * 接口请求扩展（自定义）
     */
    private final AppExt appExt;

    /**
     * @param application 应用程序Application
     * @param appExt      接口请求扩展（自定义）
     * @param serverUrl   服务器地址（或BaseURL）
     */
    public VehicleDetailsModel(Application application, AppExt appExt, String serverUrl,String bnsSystemBaseUrl, boolean isDebug) {
        // The base class receives the debug flag, serverUrl and the interface class. The api()
        // calls in the methods below are inherited from ApiModel and typed by this class argument.
        super(isDebug, serverUrl, ApiVehicleDetails.class);
        this.application = application;
        this.appExt = appExt;
        this.bnsSystemBaseUrl=bnsSystemBaseUrl;

        // The handler is set inside the constructor, so it is in place before any request method
        // on this model can run.
        setServerApiErrorMessageHandle(new ServerApiErrorMessageHandle() {
            @Override
            public String getApiErrorText(int apiErrorCode, String apiErrorMessage) {
                //刷新token
                if(apiErrorCode == 553){
                    // Renewal is only started as a side effect while the message is converted. The
                    // text returned still comes from ApiErrorTextConvert, so the current request
                    // still reports its error to the subscriber.
                    VehicleDetailsModel.this.appExt().tokenRenewal();
                }
                return ApiErrorTextConvert.getServerErrorText(apiErrorCode, apiErrorMessage);
            }

            @Override
            public String getErrorText(int errorCode, String errorMessage) {
                // Non-API errors pass their message through unchanged, with no conversion.
                return errorMessage;
            }
        });
    }

    /**
     * 取应用程序Application
     */
    public Application app() {
        return application;
    }

    /**
     * 接口请求扩展
     */
    public AppExt appExt() {
        return appExt;
    }


    /**
     * 根据Vehicleid获取车辆信息
     */
    public void getVehicleInfoByVehicleId(int id, Subscriber<VehicleDetail> subscribe) {
        // The id is wrapped in a RequestVehicleInfo and posted to the bns basedata endpoint under
        // bnsSystemBaseUrl.
        Observable<ApiResponse<VehicleDetail>> observable = api().getVehicleInfo(bnsSystemBaseUrl,new RequestVehicleInfo(id));
        toSubscribe(observable, subscribe);
    }

    /**
     * @param fencePurpose　电子围栏用途
     * @param subscribe
     */
    public void getFenceList(FencePurpose fencePurpose, Subscriber<List<VehicleFence>> subscribe) {
        Observable<ApiResponse<List<VehicleFence>>> observable = api().getFenceList(bnsSystemBaseUrl,new RequestFence(fencePurpose));
        toSubscribe(observable, subscribe);
    }

    /**
     * 获取车辆位置
     */
    public void getVehicleRealLocation(int vehicleId, Subscriber<VehicleLocationInfo> subscribe) {
        // Sends the same RequestVehicleInfo body as getVehicleInfoByVehicleId, but to the posdata
        // endpoint, which returns location data instead of vehicle details.
        Observable<ApiResponse<VehicleLocationInfo>> observable = api().getVehicleRealLocation(bnsSystemBaseUrl,new RequestVehicleInfo(vehicleId));
        toSubscribe(observable, subscribe);
    }

    /**
     * @param vehicleId　车辆ID
     * @param startTime　行程开始时间戳(单位毫秒：long,13位)
     * @param endTime　　行程结束时间戳(单位毫秒：long,13位)
     * @param subscribe
     */
    public void getTeachTrack(int vehicleId, long startTime,long endTime,Subscriber<ArrayList<Track>> subscribe){
        // Unlike the bns calls, this request goes to app/track/simplelist relative to serverUrl.
        // Both times are copied unchanged; nothing here checks that startTime is before endTime.
        RequestTrack requestTrack = new RequestTrack();
        requestTrack.vehicleId = vehicleId;
        requestTrack.startTime=startTime;
        requestTrack.endTime = endTime;
        Observable<ApiResponse<ArrayList<Track>>> observable = api().getTeachTrack(requestTrack);
        toSubscribe(observable, subscribe);
    }


    /**
     * 开启后视视屏直播
     */
    public void sendRearTimeVideo(LiveVideoRequest liveVideoRequest, Subscriber<String> subscribe) {
        // The three video calls take a LiveVideoRequest that the caller builds, and differ only in
        // the endpoint they post to.
        Observable<ApiResponse<String>> observable = api().sendRearTimeVideo(liveVideoRequest);
        toSubscribe(observable, subscribe);
    }

    /**
     * 获取当前视屏状态
     */
    public void checkVideoStatus(LiveVideoRequest liveVideoRequest, Subscriber<LiveVideoStatus> subscribe) {
        Observable<ApiResponse<LiveVideoStatus>> observable = api().checkVideoStatus(liveVideoRequest);
        toSubscribe(observable, subscribe);
    }

    /**
     * 车辆状态回调
     */
    public void keepLive(LiveVideoRequest liveVideoRequest, Subscriber<String> subscribe) {
        Observable<ApiResponse<String>> observable = api().keepLive(liveVideoRequest);
        toSubscribe(observable, subscribe);
    }

    /**
     * @param vehicleId     车辆ID
     * @param startTime     开始时间
     * @param endTime       结束时间
     * @param pageIndex     页码（index）
     * @param pageSize      页面大小
     * @param subscribe
     */
    public void vehicleMediaList(int vehicleId, RequestVehicleMediaList.VehicleMediaType vehicleMediaType, long startTime, long endTime, int pageIndex, int pageSize, Subscriber<PageInfo<VehicleMedia>> subscribe) {
        // All paging and filter values are copied into the body unchanged. The PageInfo in the
        // reply carries the page fields back to the subscriber.
        RequestVehicleMediaList requestVehicleMediaList = new RequestVehicleMediaList();
        requestVehicleMediaList.vehicleId = vehicleId;
        requestVehicleMediaList.startTime = startTime;
        requestVehicleMediaList.endTime = endTime;
        requestVehicleMediaList.vehicleMediaType =vehicleMediaType;
        requestVehicleMediaList.pageIndex = pageIndex;
        requestVehicleMediaList.pageSize = pageSize;
        Observable<ApiResponse<PageInfo<VehicleMedia>>> observable = api().vehicleMediaList(requestVehicleMediaList);
        toSubscribe(observable, subscribe);
    }

    /**
     * 获取实时视频地址
     */
    public void getLiveUrl(int deviceId, CaptureChannel channel,Subscriber<ResponseUrl> subscribe){
        RequestLiveUrl requestLiveUrl = new RequestLiveUrl();
        requestLiveUrl.deviceId = deviceId;
        requestLiveUrl.channel = channel;
        // The type is always GET, so callers choose only the device and the capture channel.
        requestLiveUrl.type = RequestLiveUrl.LiveUrlType.GET;

        Observable<ApiResponse<ResponseUrl>> observable = api().getLiveUrl(requestLiveUrl);
        toSubscribe(observable, subscribe);
    }




}
