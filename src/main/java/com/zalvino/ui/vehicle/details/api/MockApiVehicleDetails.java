/*
 * Replaces the real ApiVehicleDetails with canned responses. Each endpoint builds fixed objects,
 * mostly by deserializing literal JSON with Gson, and wraps them in a successful ApiResponse
 * through apiResponseForm. Observable.just then emits that response once and completes. Request
 * arguments are ignored, except in the media list, which echoes back the page size and index it
 * was given.
 */
package com.zalvino.ui.vehicle.details.api;

import com.google.gson.Gson;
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
import com.zalvino.ui.vehicle.details.enums.EngineStatus;
import com.zalvino.ui.vehicle.details.enums.Phase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Path;
import retrofit2.mock.BehaviorDelegate;

import rx.Observable;

/**
 * 数据Mock相关接口请求
 */
public class MockApiVehicleDetails implements ApiVehicleDetails {

    private final BehaviorDelegate<ApiVehicleDetails> delegate;

    public MockApiVehicleDetails(BehaviorDelegate<ApiVehicleDetails> delegate) {
        this.delegate = delegate;
    }

    /**
     * 生成测试数据结构
     */
    private <D> Observable<ApiResponse<D>> apiResponseForm(D data) {
        // Every mock reply is marked success with code 200 and an empty message, so subscribers
        // only ever see the data path.
        ApiResponse<D> response = new ApiResponse<>();
        response.success = true;
        response.code = 200;
        response.data = data;
        response.message = "";
        return Observable.just(response);
    }

    @Override
    public Observable<ApiResponse<List<VehicleFence>>> getFenceList(@Path(value = "bnsSystemBaseUrl", encoded = true) String bnsSystemBaseUrl,@Body RequestFence requestFence) {
        // Returns two fences that share one id and differ in shape (0 and 1) and color. For shape
        // 0, mapregion holds one point followed by a number after a semicolon. For shape 1, it
        // holds a closed ring of five semicolon-separated points, with the first point repeated at
        // the end.
        List<VehicleFence> vehicleFenceList=new ArrayList<>();
        String cirRegion = "{\"id\":\"58bfb144bc051f5a0f641f77\",\"name\":\"green\",\"shape\":0,\"color\":\"00bbff\",\"maptype\":0,\"mapregion\":\"113.412688,23.175808;121.87599202741607\"}";
        String polygonRegion = "{\"id\":\"58bfb144bc051f5a0f641f77\",\"name\":\"green\",\"shape\":1,\"color\":\"ff00ff\",\"maptype\":0,\"mapregion\":\"113.275074,23.152202;113.278005,23.149471;113.281873,23.15209;113.280213,23.158655;113.275074,23.152202\"}";
        VehicleFence cirRegionBean = new Gson().fromJson(cirRegion, VehicleFence.class);
        VehicleFence polygonRegionBean = new Gson().fromJson(polygonRegion, VehicleFence.class);
        vehicleFenceList.add(cirRegionBean);
        vehicleFenceList.add(polygonRegionBean);
        return apiResponseForm(vehicleFenceList);
    }

    @Override
    public Observable<ApiResponse<VehicleLocationInfo>> getVehicleRealLocation(String bnsSystemBaseUrl,@Body RequestVehicleInfo requestVehicleInfo) {
        // Parsed from one JSON literal, so vehicleid is 0 and speed 0.0 whatever vehicle was
        // requested.
        VehicleLocationInfo vehicleLocationInfo=new Gson().fromJson("{\"attribution\":111,\"orgshortname\":\"示例驾校\",\"path\":75,\"vehicleid\":0,\"platno\":\"粤XW2333\",\"trainphoto\":\"http://oss-media.example/trnpic/20170420/9705731818684396/TRNPIC.1492680551.jpg\",\"maplongitude\":113.41838094994984,\"maplatitude\":23.17068053404922,\"speed\":0.0,\"acc\":1,\"gpsdirection\":90,\"gpsmileage\":0,\"alarmtype\":0,\"online\":0,\"traincoachid\":0,\"traincoachname\":\"李明\",\"trainstudentid\":0,\"trainstudentname\":\"陈华\",\"businesstype\":\"1\",\"perdrivtype\":\"C1\",\"assettype\":0,\"deviceid\":0,\"gpstime\":1492761582000}",VehicleLocationInfo.class);
        return apiResponseForm(vehicleLocationInfo);
    }

    @Override
    public Observable<ApiResponse<String>> sendRearTimeVideo(@Body LiveVideoRequest liveVideoRequest) {
        return null;
    }

    @Override
    public Observable<ApiResponse<LiveVideoStatus>> checkVideoStatus(@Body LiveVideoRequest liveVideoRequest) {
        return null;
    }

    @Override
    public Observable<ApiResponse<String>> keepLive(@Body LiveVideoRequest liveVideoRequest) {
        return null;
    }


    @Override
    public Observable<ApiResponse<VehicleDetail>> getVehicleInfo(String bnsSystemBaseUrl,@Body RequestVehicleInfo requestVehicleInfo) {
        // The JSON fills most fields with vehicleid 123 and deviceid 123456. photo, phase and
        // trainPhotos are then set in code, so they do not depend on the JSON keys.
        VehicleDetail vehicleDetail=new Gson().fromJson("{\"attribution\":111,\"orgshortname\":\"示例驾校\",\"path\":75,\"vehicleid\":123,\"platno\":\"粤XW2333\",\"trainphoto\":\"http://oss-media.example/trnpic/20170420/9705731818684396/TRNPIC.1492680551.jpg\",\"maplongitude\":113.41838094994984,\"maplatitude\":23.17068053404922,\"speed\":0.0,\"acc\":1,\"gpsdirection\":90,\"gpsmileage\":0,\"alarmtype\":0,\"online\":0,\"traincoachid\":0,\"traincoachname\":\"李明\",\"trainstudentid\":0,\"trainstudentname\":\"陈华\",\"businesstype\":\"1\",\"perdrivtype\":\"C1\",\"assettype\":0,\"deviceid\":123456,\"gpstime\":1492761582000}",VehicleDetail.class);
        vehicleDetail.photo = "http://oss-media.example/carinfo/2016/33e7d9e223e11b99751dee3ba3083004.jpg";
        vehicleDetail.phase = Phase.COURSE3;
        vehicleDetail.trainPhotos = new ArrayList<>();
        // Adds five identical TrainPhotoBean entries. Each has the same URL and the same 10-digit
        // time value, unlike the 13-digit gpstime in the JSON above.
        for(int i=0;i<5;i++){
            vehicleDetail.trainPhotos.add(new VehicleDetail.TrainPhotoBean(1492766160L,"http://oss-media.example/trnpic/20170420/9705731818684396/TRNPIC.1492680551.jpg"));
        }
        return apiResponseForm(vehicleDetail);
    }

    @Override
    public Observable<ApiResponse<ArrayList<Track>>> getTeachTrack(@Body RequestTrack requestTrack) {
        ArrayList<Track> trackList=new ArrayList<>();
        Gson gson=new Gson();
        // Three points with increasing gpstime. Each carries both a maplongitude/maplatitude pair
        // and a separate longitude/latitude pair, and mileage rises from 6.1 to 6.8 on the third
        // point.
        Track track1=gson.fromJson("{\"platno\":\"粤AX123学\",\"gpstime\":1492765200000,\"maplongitude\":113.41361151815627,\"maplatitude\":23.17188574344586,\"longitude\":113.408085,\"latitude\":23.174363,\"speed\":0.0,\"acc\":1,\"dir\":256,\"mileage\":6.099999904632568,\"alarm\":\"\",\"height\":0,\"online\":1}",Track.class);
        Track track2=gson.fromJson("{\"platno\":\"粤AX123学\",\"gpstime\":1492765642000,\"maplongitude\":113.41342162907895,\"maplatitude\":23.172402987005977,\"longitude\":113.407895,\"latitude\":23.17488,\"speed\":0.0,\"acc\":1,\"dir\":24,\"mileage\":6.099999904632568,\"alarm\":\"\",\"height\":0,\"online\":1}",Track.class);
        Track track3=gson.fromJson("{\"platno\":\"粤AX123学\",\"gpstime\":1492766185000,\"maplongitude\":113.41324768707925,\"maplatitude\":23.172265978569666,\"longitude\":113.407721,\"latitude\":23.174743,\"speed\":0.0,\"acc\":1,\"dir\":49,\"mileage\":6.800000190734863,\"alarm\":\"\",\"height\":0,\"online\":1}",Track.class);
        trackList.add(track1);
        trackList.add(track2);
        trackList.add(track3);
        return apiResponseForm(trackList);
    }

    @Override
    public Observable<ApiResponse<PageInfo<VehicleMedia>>> vehicleMediaList(@Body RequestVehicleMediaList requestVehicleMediaList) {
        PageInfo<VehicleMedia> pageInfo = new PageInfo<>();
        pageInfo.dataList = new ArrayList<>();
        // totalRows is pageSize times the fixed 3 pages. A pageSize of 20 gives totalRows 60 and
        // pageRows 20, while dataList still holds the single item added below, whatever the page.
        pageInfo.totalPages = 3;
        pageInfo.totalRows = requestVehicleMediaList.pageSize * pageInfo.totalPages;
        pageInfo.pageRows = requestVehicleMediaList.pageSize;
        // The requested pageIndex is echoed back, so a paging caller sees the page number it asked
        // for.
        pageInfo.pageIndex = requestVehicleMediaList.pageIndex;

        VehicleMedia vehicleMedia = new VehicleMedia();
        vehicleMedia.latitude = 23.174898;
        vehicleMedia.longitude = 113.407603;
        vehicleMedia.url = "http://img-media.example/trnpic/20170421/8435293544525665/TRNPIC.1492752593.jpg";
        vehicleMedia.vehicleMediaType = RequestVehicleMediaList.VehicleMediaType.IMAGE;
        // The thumbnail is the image URL with "@300h" appended.
        vehicleMedia.thumbnail = "http://img-media.example/trnpic/20170421/8435293544525665/TRNPIC.1492752593.jpg@300h";
        vehicleMedia.engineStatus = EngineStatus.ON;
        vehicleMedia.platNo = "粤XW2333";
        vehicleMedia.speed = 2300;
        // gatherTime is taken at call time, so it changes on every call, unlike the fixed
        // timestamps elsewhere in this class.
        vehicleMedia.gatherTime = new Date().getTime();

        pageInfo.dataList.add(vehicleMedia);

        return apiResponseForm(pageInfo);
    }

    @Override
    public Observable<ApiResponse<ResponseUrl>> getLiveUrl(@Body RequestLiveUrl requestLiveUrl) {
        return null;
    }
}
