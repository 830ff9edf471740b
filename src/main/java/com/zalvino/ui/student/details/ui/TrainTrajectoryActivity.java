/*
 * Shows one training session on an AMap map: the path the vehicle drove, with start and end
 * markers, and the fence areas for the student's phase. onCreate sets up the MapView, reads the
 * TrainInfo and PhaseInfo extras, then starts two requests through StudentDetailsModel. Their
 * callbacks parse the results into LatLng lists and add circles, polygons, a polyline and markers
 * to the same map. Once the path is drawn, the camera moves to frame it, and the activity forwards
 * its lifecycle and saved-state calls to the MapView.
 */
package com.zalvino.ui.student.details.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.xw.common.AppToast;
import com.xw.ext.amap.util.AMapUtil;
import com.xw.ext.http.retrofit.api.ProgressSubscriber;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.zalvino.ui.student.details.R;
import com.zalvino.ui.student.details.StudentDetailsModel;
import com.zalvino.ui.student.details.entity.Fence;
import com.zalvino.ui.student.details.entity.PhaseInfo;
import com.zalvino.ui.student.details.entity.TrainInfo;
import com.zalvino.ui.student.details.entity.Trajectory;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训轨迹
 */
public class TrainTrajectoryActivity extends BaseActivity {
    public static final String EXTRA_DATA_STUDENT_ID = "EXTRA_DATA_STUDENT_ID";

    private Context mContext;

    private MapView mapView;

    private long stuId = -1;

    private TrainInfo trainInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stu_details__activity_train_trajectory);

        mContext = this;

        // The map is set up before either request starts because both result callbacks draw on
        // mapView.
        initMapView(savedInstanceState);

        // May be null; getTrajectory then shows the no-trajectory toast instead of making a
        // request.
        trainInfo = (TrainInfo) getIntent().getSerializableExtra(TrainInfo.KEY);
        // Falls back to -1 when the caller passed no student id.
        stuId = getIntent().getLongExtra(EXTRA_DATA_STUDENT_ID, -1);

        getTrajectory();
        getFenceList();
    }

    /**
     * 获取围栏
     */
    private void getFenceList() {
        // The phase comes from the PhaseInfo extra; without it no fence request is made and
        // nothing is shown.
        PhaseInfo phaseInfo = (PhaseInfo) getIntent().getSerializableExtra(PhaseInfo.KEY);
        if (phaseInfo == null) {
            return;
        }
        StudentDetailsModel.model().getFenceList(phaseInfo.getPhase(), new ProgressSubscriber<List<Fence>>(this, "请稍候...") {
            @Override
            protected void onError(ApiException e) {
                AppToast.makeText(mContext, e.message);
            }

            @Override
            public void onNext(List<Fence> data) {
                // A null or empty list is reported with a toast rather than treated as an error.
                if (data == null || data.size() <= 0) {
                    AppToast.makeText(mContext, "没有围栏信息");
                } else {
                    drawFence(data);
                }
            }
        });
    }

    /**
     * 绘制围栏
     */
    private void drawFence(List<Fence> fenceList) {
        Fence fence;
        for (int i = 0; i < fenceList.size(); i++) {
            fence = fenceList.get(i);
            // A fence with no shape is skipped; the fences after it are still drawn.
            if (fence.shape == null) {
                continue;
            }
            switch (fence.shape) {
                case Circle: {
                    // A circle region holds longitude, latitude and radius separated by commas or
                    // semicolons, e.g. "116.4,39.9,500" gives center (39.9, 116.4) with a 500 m
                    // radius; any other part count skips this fence.
                    String[] region = fence.mapRegion.split("[,;]");
                    if (region.length != 3) {
                        continue;
                    }
                    // A value that fails to parse drops only this circle; the exception is printed
                    // and the loop moves to the next fence.
                    try {
                        LatLng center = new LatLng(Double.parseDouble(region[1]), Double.parseDouble(region[0]));
                        double radius = Double.parseDouble(region[2]);

                        CircleOptions circleOptions = new CircleOptions();
                        circleOptions.center(center)
                                .radius(radius)
                                .fillColor(Color.parseColor("#aac0a3f7"))
                                .strokeColor(Color.parseColor("#aac0a3f7"));

                        mapView.getMap().addCircle(circleOptions);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
                case Rectangle:
                // Rectangles and polygons share one path: the region string is read as a list of
                // vertices.
                case Polygon: {
                    List<LatLng> latLngs = convertToMapLatLngList(fence.mapRegion);

                    PolygonOptions polygonOptions = new PolygonOptions();
                    polygonOptions.addAll(latLngs)
                            .fillColor(Color.parseColor("#aac0a3f7"))
                            .strokeColor(Color.parseColor("#aac0a3f7"));
                    mapView.getMap().addPolygon(polygonOptions);
                }
                break;
            }
        }
    }

    /**
     * string转坐标数组(经度,纬度...)
     */
    private List<LatLng> convertToMapLatLngList(String str) {
        // Values alternate longitude, latitude, so each step reads two entries and swaps them into
        // LatLng(lat, lng); "116.1,39.1;116.2,39.2" gives two points.
        String[] latlngStr = str.split("[,;]");
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < latlngStr.length; i += 2) {
            // A pair that fails to parse, or a trailing single value whose i + 1 index is out of
            // range, is caught here and skipped, so the result can hold fewer points than there
            // are pairs.
            try {
                list.add(new LatLng(Double.parseDouble(latlngStr[i + 1]), Double.parseDouble(latlngStr[i])));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 获取培训轨迹
     */
    private void getTrajectory() {
        if (trainInfo == null || TextUtils.isEmpty(trainInfo.vehicleID)) {
            AppToast.makeText(mContext, "没有轨迹信息");
            return;
        }
        // vehicleID must be a decimal int string; Integer.parseInt throws NumberFormatException
        // for anything else.
        int carId = Integer.parseInt(trainInfo.vehicleID);
        // The request covers this vehicle between the session's timeStart and timeEnd; errors end
        // in a toast and results go straight to drawTrajectory.
        StudentDetailsModel.model().trainTrajectory(carId, trainInfo.timeStart, trainInfo.timeEnd, new ProgressSubscriber<List<Trajectory>>(this, "请稍候...") {
            @Override
            protected void onError(ApiException e) {
                AppToast.makeText(mContext, e.message);
            }

            @Override
            public void onNext(List<Trajectory> data) {
                drawTrajectory(data);
            }
        });
    }

    /**
     * 绘制培训轨迹
     */
    private void drawTrajectory(List<Trajectory> data) {
        if (data == null || data.isEmpty()) {
            AppToast.makeText(mContext, "没有轨迹信息");
            return;
        }

        List<LatLng> locs = new ArrayList<>();
        Trajectory info;
        for (int i = 0; i < data.size(); i++) {
            info = data.get(i);
            // A point is kept unless both coordinates are exactly 0, so (0, 0) fixes are dropped
            // while points with only one zero axis stay.
            if (info.mapLatitude != 0 || info.mapLongitude != 0) {
                locs.add(new LatLng(info.mapLatitude, info.mapLongitude));
            }
        }

        // Checked separately because every point may have been dropped above even when data was
        // not empty.
        if (locs.size() <= 0) {
            AppToast.makeText(this, "没有定位信息");
            return;
        }

        PolylineOptions polyline = new PolylineOptions();
        polyline.color(Color.parseColor("#0000aa"));
        polyline.addAll(locs);
        mapView.getMap().addPolyline(polyline);

        // 添加开始标注
        mapView.getMap().addMarker(new MarkerOptions()
                .anchor(0.5f, 1)
                .position(locs.get(0))
                .icon(BitmapDescriptorFactory.fromBitmap(AMapUtil.getIconBitmap(getResources(), R.mipmap.app_guiji_location_start, 50))));

        // 添加结束标注
        mapView.getMap().addMarker(new MarkerOptions()
                .anchor(0.5f, 1)
                .position(locs.get(locs.size() - 1))
                .icon(BitmapDescriptorFactory.fromBitmap(AMapUtil.getIconBitmap(getResources(), R.mipmap.app_guiji_location_end, 50))));

        // Runs last so the camera frames the finished path; locs is non-empty at this point.
        viewToBound(locs);
    }

    /**
     * 视图显示到指定区域
     */
    private void viewToBound(List<LatLng> apexs) {
        // Grows a bounding box over every path point.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : apexs) {
            builder.include(latLng);
        }
        LatLngBounds bounds = builder.build();

        if (bounds.northeast != null || bounds.southwest != null || apexs.size() <= 0) {
            // Distinct corners mean the points span an area, so the camera fits the box with 20 px
            // padding on each side.
            if (!bounds.northeast.equals(bounds.southwest)) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds, 20, 20, 20, 20);
                mapView.getMap().animateCamera(cameraUpdate);
                return;
            }
        }
        // Reached when all points share one location and the box has no area; the camera centers
        // on the first point at zoom 14 instead.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(apexs.get(0), 14);
        mapView.getMap().animateCamera(cameraUpdate);
    }

    /**
     * Created on first use in convertToAMap and reused afterwards, configured to take GPS
     * coordinates as input.
     */
    private CoordinateConverter converter;

    /**
     * gps坐标转高德坐标
     */
    private LatLng convertToAMap(LatLng source) {
        if (converter == null) {
            converter = new CoordinateConverter(this);
            converter.from(CoordinateConverter.CoordType.GPS);
        }
        // The shared converter is given the new source before converting, so each call returns the
        // AMap equivalent of its own argument.
        converter.coord(source);
        converter.convert();
        return converter.convert();
    }

    // ====================地图

    private void initMapView(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map_view);
        // Passing the saved state lets the map restore itself after the activity is recreated.
        mapView.onCreate(savedInstanceState);
    }

    /**
     * MapView needs the activity lifecycle forwarded to it; onResume, onPause, onDestroy and
     * onSaveInstanceState below each pass through after the superclass call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
