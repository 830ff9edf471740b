/*
 * Shows vehicles on an AMap map with fence overlays, in one of two modes chosen by the launching
 * intent: BASE plots a list of vehicles, and REAL_TIME plots one vehicle and refreshes its
 * position every 12 seconds. onCreate reads the intent, builds the views and then the data; marker
 * options are built up front, but markers are added to the map only by showAllVehicles, once a
 * camera-change callback switches to detail mode. The fence request's success or error posts a
 * delayed message to MapHandler, which picks the camera target. The marker list and the vehicle
 * lists share indexes, so a marker's position in vehicleMarkerList finds its vehicle, and tapping
 * a marker slides in an info panel by animating emptyView's height.
 */
package com.zalvino.ui.vehicle.details.ui.map;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.xw.common.AppToast;
import com.xw.common.AppUtil;
import com.xw.ext.amap.util.AMapUtil;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;
import com.xw.lib.amap.overlay.CircleFence;
import com.xw.lib.amap.overlay.Fence;
import com.xw.lib.amap.overlay.PolygonFence;
import com.xw.lib.custom.view.BannerView;
import com.xw.lib.custom.view.SpaceDividerDecoration;
import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.VehicleDetailsModel;
import com.zalvino.ui.vehicle.details.entity.Vehicle;
import com.zalvino.ui.vehicle.details.entity.VehicleFence;
import com.zalvino.ui.vehicle.details.entity.VehicleLocationInfo;
import com.zalvino.ui.vehicle.details.enums.FencePurpose;
import com.zalvino.ui.vehicle.details.ui.Function;
import com.zalvino.ui.vehicle.details.ui.VehicleFunction;
import com.zalvino.ui.vehicle.details.ui.adapter.FunctionAdapter;
import com.zalvino.ui.vehicle.details.ui.adapter.VehicleViewHolder;
import com.zalvino.ui.vehicle.details.util.VehicleStateHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 车辆实时位置
 */

public class VehicleLocationMapActivity extends BaseMapActivity {
    /**
     * Mode values stored under KEY_MODE; BASE is also the fallback when the extra is missing.
     */
    protected static final int BASE = 0;
    protected static final int REAL_TIME = 1;
    /**
     * Intent extra keys: KEY_DATA_LIST carries the ArrayList of vehicles for BASE, and KEY_DATA
     * carries the single vehicle for REAL_TIME.
     */
    protected static final String KEY_MODE = "mode";
    protected static final String KEY_DATA_LIST = "dataList";
    protected static final String KEY_DATA = "data";
    protected static final String TAG = "map";
    private static final int REQUEST_CODE = 100;
    //轮询间隔
    private static final long GET_REAL_TIME_PERIOD = 12 * 1000L;

    /**
     * Bound in initViews; emptyView's height is what the panel animation changes, and lay_info is
     * measured to size that animation.
     */
    ViewGroup lay_info;
    RecyclerView rv_functions;
    BannerView bannerView;
    View emptyView;
    /**
     * holder fills the vehicle info panel; functionAdapter lists the panel's actions in a
     * four-column grid.
     */
    private VehicleViewHolder holder;
    private FunctionAdapter functionAdapter;

    private final boolean IS_COARSE = false;//是否粗糙模式（展示粗糙模式图标）
    //聚焦车辆时的缩放级别
    private final float MAP_DETAIL_LEVEL = 14.5f;
    //地图细节模式和粗略模式的分界级别
    private final float MAP_CRITICAL_LEVEL = 0f;

    /**
     * Read from the intent in onCreate; REAL_TIME additionally starts polling, reopens the first
     * marker's info window and limits zoom-out to MAP_DETAIL_LEVEL.
     */
    private int mode = BASE;

    //记录最近一次地图缩放级别
    private float lastZoomLevel = -1;

    /**
     * Switches between detail mode (vehicle markers) and coarse mode (fence titles) only when the
     * zoom crosses MAP_CRITICAL_LEVEL, so camera moves that stay on one side do nothing; a
     * lastZoomLevel of -1 means no callback has run yet, which forces the first switch.
     */
    private AMap.OnCameraChangeListener onMapCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            Log.d(TAG, "zoom:" + cameraPosition.zoom);
            // Example with the level at 0: a zoom of 14.5 after -1 enters detail mode, a later 15
            // changes nothing, and only a zoom of 0 or less switches to coarse.
            if (cameraPosition.zoom > MAP_CRITICAL_LEVEL) {
                if (lastZoomLevel == -1 || lastZoomLevel <= MAP_CRITICAL_LEVEL) {
                    changeToDetailMode();
                }
            } else {
                if (lastZoomLevel == -1 || lastZoomLevel > MAP_CRITICAL_LEVEL) {
                    changeToCoarseMode();
                }
            }
            // Recorded after the comparison so the next callback compares against this zoom.
            lastZoomLevel = cameraPosition.zoom;
        }

    };

    /**
     * Maps a tapped marker back to its vehicle by its index in vehicleMarkerList, which lines up
     * with filterVehicleList because the markers were built from that list in the same order;
     * markers outside the list are ignored.
     */
    private AMap.OnMarkerClickListener onMarkerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            int index = vehicleMarkerList.indexOf(marker);
            if (index != -1) {
                showInfoLayout(filterVehicleList.get(index));
            }
            // Returning false also leaves the tap to the map's default handling, such as showing
            // the marker's info window.
            return false;
        }
    };

    /**
     * Created in onCreate before initViews, so setupModeViews can start polling and the fence
     * callbacks can post to it.
     */
    MapHandler mMapHandler;
    /**
     * Kept so onDestroy can unsubscribe the location request; each poll replaces it.
     */
    private Subscriber<VehicleLocationInfo> realTimeSubscriber;
    /**
     * The intent's vehicle in REAL_TIME mode; each accepted location poll replaces it with the
     * newer data.
     */
    private Vehicle vehicle;

    //显示的车辆列表
    ArrayList<Vehicle> vehicleList;
    /**
     * Refers to the same list as vehicleList in both modes; updateVehicleMarker replaces entries
     * in place.
     */
    ArrayList<Vehicle> filterVehicleList;
    //车辆标记点列表，和车辆列表一一对应
    private List<Marker> vehicleMarkerList;
    /**
     * Built before any marker exists; a null vehicleMarkerList means the markers must be re-added
     * from these options.
     */
    List<MarkerOptions> vehicleMarkerOptions;


    /**
     * The latest panel animation; playAnimation ignores new requests while it is started.
     */
    ObjectAnimator showAnimation;

    //列表最大高度（即地图的高度）
    int mapMaxHeight;
    //列表最小高度（列表显示的高度）
    int mapMinHeight;
    /**
     * Fence overlays already drawn on the map, in the order the fences were received; their count
     * decides how the camera is framed.
     */
    List<com.xw.lib.amap.overlay.Fence> fences;

    /**
     * Starts the activity in BASE mode with the vehicles to plot; the list goes in as a
     * Serializable extra.
     */
    public static Intent newBaseIntent(Context context, ArrayList<Vehicle> list) {
        Intent intent = new Intent(context, VehicleLocationMapActivity.class);
        intent.putExtra(KEY_MODE, BASE);
        intent.putExtra(KEY_DATA_LIST, list);
        return intent;
    }

    /**
     * Starts the activity in REAL_TIME mode for one vehicle, whose id drives the location polling.
     */
    public static Intent newRealTimeIntent(Context context, Vehicle data) {
        Intent intent = new Intent(context, VehicleLocationMapActivity.class);
        intent.putExtra(KEY_MODE, REAL_TIME);
        intent.putExtra(KEY_DATA, data);
        return intent;
    }

    /**
     * Fills the panel before animating so that, on the first call, setupInfoLayout measures the
     * panel with this vehicle's content.
     */
    private void showInfoLayout(Vehicle vehicleTimeInfo) {
        setupVehicleInfo(vehicleTimeInfo);
        playAnimation(true);
    }

    /**
     * 隐藏车辆详细信息，执行隐藏动画
     */
    private void hideInfoLayout() {
        playAnimation(false);
    }

    /**
     * Animates emptyView from its current height to mapMinHeight to reveal the panel, or to
     * mapMaxHeight to hide it; a request made while an animation is running is dropped, not
     * queued.
     */
    private void playAnimation(boolean show) {
        if (showAnimation != null && showAnimation.isStarted()) {
            return;
        }
        // Zero means the sizes were never measured; they are computed lazily here, once the
        // container has been laid out.
        if (mapMaxHeight == 0) {
            setupInfoLayout();
        }

        if (show) {
            //展开
            showAnimation = createAnimation(emptyView.getMeasuredHeight(), mapMinHeight);
        } else {
            //收起
            showAnimation = createAnimation(emptyView.getMeasuredHeight(), mapMaxHeight);
        }

        showAnimation.start();
    }

    /**
     * Builds a 500 ms int animator with no target; the update listener applies each value as
     * emptyView's layout height, so every frame causes a relayout. From 1200 to 800, the height
     * steps down through intermediate values and ends at 800.
     */
    private ObjectAnimator createAnimation(int start, int end) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setDuration(500);
        animator.setIntValues(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = emptyView.getLayoutParams();
                params.height = animatedValue;
                emptyView.setLayoutParams(params);
            }
        });

        return animator;
    }

    /**
     * Coarse mode hides the vehicle markers, shows the fence titles and closes the panel.
     */
    private void changeToCoarseMode() {
        Log.d(TAG, "changeToCoarse");
        hideAllVehicles();
        showAllTitles();

        hideInfoLayout();
    }

    /**
     * Detail mode is the reverse, but it leaves the panel as it is.
     */
    private void changeToDetailMode() {
        Log.d(TAG, "changeToDetail");
        hideAllTitles();
        showAllVehicles();
    }

    /**
     * On the first call after the options are built, adds one marker per option in order, which
     * keeps the index pairing with filterVehicleList; markers at (0,0) are added hidden so they
     * still hold their index. Later calls only make the valid markers visible again and, in
     * REAL_TIME, reopen the single vehicle's info window.
     */
    private void showAllVehicles() {
        if (vehicleMarkerList == null && vehicleMarkerOptions != null) {
            vehicleMarkerList = new ArrayList<>();
            for (MarkerOptions options : vehicleMarkerOptions) {
                vehicleMarkerList.add(getMapView().getMap().addMarker(options.visible(isValidPosition(options.getPosition()))));
            }
        } else {
            if (vehicleMarkerList != null) {
                for (Marker marker : vehicleMarkerList) {
                    if (isValidPosition(marker.getPosition())) {
                        marker.setVisible(true);
                    }
                }
                if (mode == REAL_TIME && vehicleMarkerList.size() > 0) {
                    Marker marker = vehicleMarkerList.get(0);
                    if (isValidPosition(marker.getPosition())) {
                        marker.showInfoWindow();
                    }
                }
            }
        }
    }

    /**
     * A position is valid unless both coordinates are exactly zero: (0, 116.4) is valid, but (0,
     * 0) is not; a vehicle with no location reports (0, 0).
     */
    private boolean isValidPosition(LatLng latLng) {
        return latLng.latitude != 0 || latLng.longitude != 0;
    }

    private void viewTo(LatLng mapLatLng) {
        getMapView().getMap().animateCamera(CameraUpdateFactory.newLatLng(mapLatLng));
    }

    /**
     * Hides the markers without removing them, so showAllVehicles can reveal them again and the
     * indexes stay intact.
     */
    private void hideAllVehicles() {
        if (vehicleMarkerList != null) {
            for (Marker marker : vehicleMarkerList) {
                marker.setVisible(false);
            }
        }
    }

    /**
     * Removes the markers from the map and empties the list; createVehicleMarkerOptions then sets
     * the list to null so the next showAllVehicles rebuilds it.
     */
    private void removeAllVehicles() {
        if (vehicleMarkerList != null) {
            for (Marker marker : vehicleMarkerList) {
                marker.remove();
            }
            vehicleMarkerList.clear();
        }
    }

    /**
     * Moves and zooms the camera to MAP_DETAIL_LEVEL (14.5), skipping the (0,0) no-location
     * position.
     */
    private void viewToPoint(LatLng center) {
        if (isValidPosition(center)) {
            getMapView().getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(center, MAP_DETAIL_LEVEL));
        }

    }

    /**
     * Fence titles appear only in coarse mode; this method and hideAllTitles do nothing when there
     * are no fences.
     */
    private void showAllTitles() {
        if (fences != null && fences.size() > 0) {
            for (com.xw.lib.amap.overlay.Fence fence : fences) {
                fence.showTitle(getMapView().getMap());
            }
        }
    }

    private void hideAllTitles() {
        if (fences != null && fences.size() > 0) {
            for (Fence fence : fences) {
                fence.hideTitle();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode and vehicle must be read before initViews, which uses both for the adapter and the
        // mode-specific views, and before initDatas.
        mode = getIntent().getIntExtra(KEY_MODE, BASE);
        vehicle = (Vehicle) getIntent().getSerializableExtra(KEY_DATA);
        mMapHandler = new MapHandler();
        initViews();
        initDatas();
    }

    /**
     * Starts the fence request first; the focus step runs later from the handler and reads the
     * marker options built below. In REAL_TIME the list holds only the intent's vehicle, or
     * nothing if that vehicle is missing.
     */
    private void initDatas() {
        getFences();
        if (mode == REAL_TIME) {
            vehicleList = new ArrayList<>();
            if (vehicle != null) {
                vehicleList.add(vehicle);
            }
            filterVehicleList = vehicleList;
            createVehicleMarkerOptions(vehicleList);
        } else {
            getAllVehicles();
        }
    }

    /**
     * A missing list leaves vehicleList, filterVehicleList and the marker options null, so no
     * markers are drawn and focusing can only use fences.
     */
    private void getAllVehicles() {
        vehicleList = (ArrayList<Vehicle>) getIntent().getSerializableExtra(KEY_DATA_LIST);
        if (vehicleList != null) {
            filterVehicleList = vehicleList;
            createVehicleMarkerOptions(vehicleList);
        }
    }


    /**
     * Rebuilds the options for the given list in order and drops any existing markers, so the next
     * switch to detail mode re-adds markers that match the new list index for index.
     */
    private void createVehicleMarkerOptions(List<Vehicle> list) {
        if (vehicleMarkerOptions == null) {
            vehicleMarkerOptions = new ArrayList<>();
        } else {
            vehicleMarkerOptions.clear();
        }

        if (vehicleMarkerList != null) {
            removeAllVehicles();
            vehicleMarkerList = null;
        }
        for (Vehicle info : list) {
            vehicleMarkerOptions.add(createMarkerOptions(info));
        }
    }

    /**
     * The marker is centred on the vehicle (anchor 0.5, 0.5), lies flat on the map surface, is
     * titled with the plate number for the info window, and uses a 30 dp icon chosen from the
     * online and acc state, rotated by the GPS heading.
     */
    private MarkerOptions createMarkerOptions(Vehicle info) {
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(info.mapLatitude, info.mapLongitude)).anchor(0.5f, 0.5f).setFlat(true);
        options.infoWindowEnable(true);
        options.title(info.platNo);

        options.icon(BitmapDescriptorFactory.fromBitmap(AMapUtil.getIconBitmap(getResources(), VehicleStateHelper.getDrawableResId(info.online, info.acc), AppUtil.dip2px(this, 30))));

        options.rotateAngle(getDirection(info.gpsdirection));
        return options;
    }

    private LatLng getMapLatLng(double latitude, double longitude) {
        return AMapUtil.convertToAMapPoint(this, latitude, longitude);
    }

    /**
     * Normalises headings of -360 or more into 0..359: -90 gives 270, 370 gives 10, and 90 stays
     * 90.
     */
    private float getDirection(int direction) {
        return (direction + 360) % 360;
    }

    /**
     * Requests fences of every purpose; the result arrives through onGetFenceSuccess or
     * onGetFenceError, and onCompleted does nothing.
     */
    protected void getFences() {
        VehicleDetailsModel.model().getFenceList(FencePurpose.ALL, new ErrorSubscriber<List<VehicleFence>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            protected void onError(ApiException e) {
                onGetFenceError(e);
            }

            @Override
            public void onNext(List<VehicleFence> vehicleFences) {
                onGetFenceSuccess(vehicleFences);
            }
        });
    }

    /**
     * An empty result is only logged; the camera is framed in either case.
     */
    protected void onGetFenceSuccess(List<VehicleFence> fences) {
        if (fences == null || fences.size() == 0) {
            Log.w(TAG, "没有围栏信息");
        }
        createFences(fences);
        mMapHandler.viewToBound();
    }

    /**
     * A failure still triggers camera framing, which then has no fences and falls back to the
     * vehicle position.
     */
    protected void onGetFenceError(ApiException e) {
        AppToast.makeText(this, "获取围栏信息失败");
        mMapHandler.viewToBound();
    }

    private void updateZoomMode() {
        CameraPosition cameraPosition = getMapView().getMap().getCameraPosition();
        if (cameraPosition.zoom > MAP_CRITICAL_LEVEL) {
            changeToDetailMode();
        } else {
            changeToCoarseMode();
        }
    }

    /**
     * 创建围栏覆盖物
     *
     * @param fences
     */
    protected void createFences(List<VehicleFence> fences) {
        // A null list keeps the current fences; otherwise the tracked list is emptied and refilled
        // from the response, and each fence is drawn without a title.
        if (fences != null) {
            if (this.fences == null) {
                this.fences = new ArrayList<>();
            } else {
                this.fences.clear();
            }
            if (fences.size() != 0) {
                for (int i = 0; i < fences.size(); i++) {
                    VehicleFence fence = fences.get(i);
                    addFenceToMap(fence, null);
                }
            }
        }
    }

    /**
     * 选择视图聚焦方式
     */
    private void viewToFocus() {
        // REAL_TIME with a located vehicle focuses on that vehicle; otherwise fences take
        // priority: one fence frames its own bound, several fences frame their union, and with no
        // fences the camera goes to the first vehicle's position.
        if (mode == REAL_TIME && vehicle != null && (vehicle.mapLatitude != 0 || vehicle.mapLongitude != 0)) {
            viewToVehicle(vehicle);
        } else {
            focusByFencesFirst();
        }
    }

    /**
     * Used for the initial focus, for each location poll and for a vehicle returned from another
     * screen; the marker is found by its index in vehicleList, and the panel is shown for the
     * vehicle even when no marker matches.
     */
    private void viewToVehicle(Vehicle vehicle) {
        viewToPoint(new LatLng(vehicle.mapLatitude, vehicle.mapLongitude));
        int index = vehicleList.indexOf(vehicle);
        if (index != -1 && vehicleMarkerList != null) {
            Marker marker = vehicleMarkerList.get(index);
            marker.setVisible(true);
            marker.showInfoWindow();
        }
        showInfoLayout(vehicle);
    }

    private void focusByFencesFirst() {
        if (fences != null && fences.size() == 1) {
            fences.get(0).viewToBound(getMapView().getMap());

        } else if (fences != null && fences.size() > 1) {
            viewToBounds(getBoundsFromFences(fences));

        } else if (vehicleMarkerOptions != null && vehicleMarkerOptions.size() > 0) {
            viewToPoint(vehicleMarkerOptions.get(0).getPosition());
        }
    }

    /**
     * Combines the corners of every fence bound that has both corners; two fences spanning
     * (30,120)-(31,121) and (32,122)-(33,123) give (30,120)-(33,123).
     */
    private LatLngBounds getBoundsFromFences(List<com.xw.lib.amap.overlay.Fence> fences) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (Fence fence : fences) {
            LatLngBounds bound = fence.getBound();
            if (bound.northeast != null && bound.southwest != null) {
                builder.include(bound.northeast);
                builder.include(bound.southwest);
            }
        }
        return builder.build();
    }

    private LatLngBounds getBoundsFromMarkerOptions(List<MarkerOptions> list) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (MarkerOptions markerOptions : list) {
            builder.include(markerOptions.getPosition());
        }
        return builder.build();
    }

    /**
     * Rectangle and Polygon regions are longitude,latitude pairs, and Circle is
     * longitude,latitude,radius; the list is created here too, so a fence can be added before
     * createFences runs. Fences with no shape, and circles whose region does not split into
     * exactly three numbers, are left out without notice.
     */
    private void addFenceToMap(VehicleFence fence, String title) {
        if (fences == null) {
            fences = new ArrayList<>();
        }
        if (fence.shape != null) {
            switch (fence.shape) {
                case Rectangle:
                case Polygon:
                    List<LatLng> latLngList = convertToMapLatLngList(fence.mapRegion);
                    fences.add(addPolygonFence(latLngList, fence.color, title));
                    break;
                case Circle:
                    // 格式：经度,纬度,半径
                    String[] split = fence.mapRegion.split("[,;]");
                    // "116.40,39.90,500" gives the centre (39.90, 116.40) and radius 500; latitude
                    // is the second value because the region starts with longitude.
                    if (split.length == 3) {
                        try {
                            LatLng center = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                            double radius = Double.parseDouble(split[2]);
                            fences.add(addCircleFence(center, radius, fence.color, title));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The colour is a hex string without '#': "FF0000" draws an opaque red outline and, with alpha
     * 0x55 prepended, a translucent red fill. If either parse fails, neither colour is applied and
     * the overlay keeps the CircleFence defaults.
     */
    private Fence addCircleFence(LatLng center, double radius, String color, String title) {
        CircleFence fence = new CircleFence(center, radius);

        if (!TextUtils.isEmpty(color)) {
            try {
                int foreColor = Color.parseColor("#" + color);
                int backColor = Color.parseColor("#55" + color);
                fence.getCircleOptions().strokeColor(foreColor).fillColor(backColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fence.showToMap(getMapView().getMap());
        if (title != null) {
            fence.setTitle(title);
        }
        return fence;
    }

    /**
     * Applies the same colour rule as addCircleFence to the polygon's outline and fill.
     */
    private Fence addPolygonFence(List<LatLng> latLngList, String color, String title) {
        PolygonFence fence = new PolygonFence(latLngList);

        if (!TextUtils.isEmpty(color)) {
            try {
                int foreColor = Color.parseColor("#" + color);
                int backColor = Color.parseColor("#55" + color);
                fence.getPolygonOptions().strokeColor(foreColor).fillColor(backColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fence.showToMap(getMapView().getMap());
        if (title != null) {
            fence.setTitle(title);
        }
        return fence;
    }

    /**
     * Splits on commas and semicolons and reads the values as longitude, latitude pairs, so
     * "116.3,39.9;116.4,39.9" gives two points. A value that fails to parse, or a trailing value
     * without a partner, throws; the exception is printed and that point is dropped, so the
     * polygon can have fewer vertices than pairs.
     */
    private List<LatLng> convertToMapLatLngList(String mapRegion) {
        String[] split = mapRegion.split("[,;]");
        List<LatLng> latLngList = new ArrayList<>();

        for (int i = 0; i < split.length; i += 2) {
            try {
                LatLng latLng = new LatLng(Double.parseDouble(split[i + 1]), Double.parseDouble(split[i]));
                latLngList.add(latLng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return latLngList;
    }

    /**
     * Wires the panel (a four-column function grid for the vehicle and a tap that hides the panel)
     * and the map listeners; setupModeViews runs last because it needs holder and mMapHandler to
     * be ready.
     */
    private void initViews() {
        emptyView = myFindViewById(R.id.empty);
        bannerView = myFindViewById(R.id.banner);
        lay_info = myFindViewById(R.id.lay_info);
        holder = new VehicleViewHolder(findViewById(R.id.lay_vehicle));
        rv_functions = myFindViewById(R.id.rv_functions);
        rv_functions.setLayoutManager(new GridLayoutManager(this, 4));
        rv_functions.addItemDecoration(new SpaceDividerDecoration(this, GridLayoutManager.VERTICAL, 5));
        functionAdapter = new FunctionAdapter(getFunctions());
        functionAdapter.setVehicle(vehicle);
        rv_functions.setAdapter(functionAdapter);
        lay_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInfoLayout();
            }
        });
        setupMapView();
        setupModeViews();
    }

    /**
     * Actions shown in the panel grid; subclasses can override this method to change them.
     */
    protected Function[] getFunctions() {
        return new Function[]{VehicleFunction.TEACH_TRACK, VehicleFunction.LIVE_VIDEO, VehicleFunction.TEACH_ANALYSIS};
    }

    /**
     * Measures lay_info at the container's inner width and up to its inner height. mapMaxHeight is
     * that inner height, and mapMinHeight leaves room for the panel: an inner height of 1200 and a
     * panel of 400 give 800.
     */
    private void setupInfoLayout() {
        ViewGroup container = (ViewGroup) lay_info.getParent();
        int widSpec = View.MeasureSpec.makeMeasureSpec(container.getMeasuredWidth() - container.getPaddingRight() - container.getPaddingLeft(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(container.getMeasuredHeight() - container.getPaddingTop() - container.getPaddingBottom(), View.MeasureSpec.AT_MOST);
        lay_info.measure(widSpec, heightSpec);
        mapMaxHeight = container.getMeasuredHeight() - container.getPaddingTop() - container.getPaddingBottom();
        mapMinHeight = mapMaxHeight - lay_info.getMeasuredHeight();
    }

    private void setupMapView() {
        getMapView().getMap().setOnCameraChangeListener(onMapCameraChangeListener);
        getMapView().getMap().setOnMarkerClickListener(onMarkerClickListener);
    }

    /**
     * In REAL_TIME, titles the banner, fills the panel, starts polling and locks the minimum zoom
     * at 14.5; a vehicle at (0,0) still polls but also gets a toast.
     */
    private void setupModeViews() {
        if (mode == REAL_TIME) {
            bannerView.setTitle(getString(R.string.vehicle_realtime_location));
            if (vehicle != null) {
                setupVehicleInfo(vehicle);
                if (mMapHandler != null) {
                    mMapHandler.startGetRealTimeInfo();
                }
                if (vehicle.mapLongitude == 0 && vehicle.mapLatitude == 0) {
                    AppToast.makeText(this, "没有定位信息");
                }
            }
            getMapView().getMap().setMinZoomLevel(MAP_DETAIL_LEVEL);
        }
    }

    private void setupVehicleInfo(Vehicle info) {
        holder.setData(info, true, false);
    }

    /**
     * Any returned intent is read for a Vehicle stored under its simple class name, and the camera
     * focuses on it, whatever the request or result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Vehicle vehicle = (Vehicle) data.getSerializableExtra(Vehicle.class.getSimpleName());
            //改变车辆显示，车牌显示
            viewToVehicle(vehicle);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops polling, drops a queued view-to-bound and the location request in flight, so that
        // nothing calls into the destroyed activity.
        mMapHandler.stopGetRealTimeInfo();
        mMapHandler.removeMessages(MapHandler.MSG_VIEW_TO_BOUND);
        if (realTimeSubscriber != null) {
            realTimeSubscriber.unsubscribe();
        }

        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vehicle_activity_map;
    }

    @Override
    protected int getMapViewId() {
        return R.id.amap;
    }

    /**
     * Fetches the vehicle's current location by its id; errors and completion are ignored, so a
     * failed poll just waits for the next one.
     */
    private void getRealTimeLocation() {
        VehicleDetailsModel.model().getVehicleRealLocation(vehicle.vehicleId, realTimeSubscriber = new Subscriber<VehicleLocationInfo>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(VehicleLocationInfo info) {
                // Rejects readings with either coordinate at zero, which is stricter than
                // isValidPosition, where only (0,0) is rejected.
                if (info != null && info.mapLatitude != 0 && info.mapLongitude != 0) {
                    vehicle = info;
                    updateVehicleMarker(vehicle);
                }
            }
        });
    }

    /**
     * Finds the vehicle with indexOf, so Vehicle.equals decides the match; it replaces that entry
     * and moves and rotates its marker, and the camera and panel then follow the vehicle even when
     * no marker matched.
     */
    private void updateVehicleMarker(Vehicle vehicle) {
        if (filterVehicleList != null) {
            int index = filterVehicleList.indexOf(vehicle);
            if (index != -1 && vehicleMarkerList != null && vehicleMarkerList.size() > index) {
                filterVehicleList.set(index, vehicle);
                Marker marker = vehicleMarkerList.get(index);
                marker.setPosition(new LatLng(vehicle.mapLatitude, vehicle.mapLongitude));
                marker.setRotateAngle(getDirection(vehicle.gpsdirection));
            }
            viewToVehicle(vehicle);
        }

    }

    /**
     * Runs on the looper of the thread that created it (onCreate's main thread), so its callbacks
     * may use the map and views. MSG_VIEW_TO_BOUND is a one-shot delayed focus; MSG_GET_REAL_TIME
     * re-posts itself every GET_REAL_TIME_PERIOD while isStarted is true.
     */
    protected class MapHandler extends Handler {
        private static final int MSG_VIEW_TO_BOUND = 1;
        private static final int MSG_GET_REAL_TIME = 2;

        private boolean isStarted = false;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_VIEW_TO_BOUND:
                    viewToFocus();
                    break;
                case MSG_GET_REAL_TIME:
                    // The flag covers a message already being handled when stop is called; the
                    // fetch is issued before the next poll is scheduled 12 s later.
                    if (isStarted) {
                        getRealTimeLocation();
                        sendEmptyMessageDelayed(MSG_GET_REAL_TIME, GET_REAL_TIME_PERIOD);
                    }
                    break;
            }
        }

        /**
         * Each fence callback posts one focus 500 ms later.
         */
        public void viewToBound() {
            sendEmptyMessageDelayed(MSG_VIEW_TO_BOUND, 500);
        }

        /**
         * Sends the first poll at once rather than after one period.
         */
        public void startGetRealTimeInfo() {
            isStarted = true;
            sendEmptyMessage(MSG_GET_REAL_TIME);
        }

        /**
         * Clears the flag and drops the queued poll, which ends the chain.
         */
        public void stopGetRealTimeInfo() {
            isStarted = false;
            removeMessages(MSG_GET_REAL_TIME);
        }
    }
}
