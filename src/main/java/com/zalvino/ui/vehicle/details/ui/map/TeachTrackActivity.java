/*
 * Shows a vehicle's recorded track on an AMap map and replays it with an animated car marker. The
 * track points are taken from TrackDataTemp and drawn as a polyline with start and end markers,
 * and MapHandler then fits the camera to them after a 400 ms delay. The progress bar is an index
 * into the track list: moving it copies that point's data into the vehicle and refreshes the info
 * panel. Replay builds a SmoothMarker over the polyline from the bar's current index, and its move
 * callback pushes the bar forward, while the speed bar sets the marker's total duration.
 */
package com.zalvino.ui.vehicle.details.ui.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.xw.common.AppUtil;
import com.xw.ext.amap.util.AMapUtil;
import com.xw.lib.amap.overlay.SmoothMarker;
import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.entity.Track;
import com.zalvino.ui.vehicle.details.entity.Vehicle;
import com.zalvino.ui.vehicle.details.enums.OnlineState;
import com.zalvino.ui.vehicle.details.ui.adapter.VehicleViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 教练车轨迹
 */
public class TeachTrackActivity extends BaseMapActivity {
    private static final String KEY_DATA = "datas";
    private static final String KEY_VEHICLE = "vehicle";

    /**
     * Mutated in place to the selected track point's speed, time and position, so the panel always
     * shows the point under the progress bar.
     */
    Vehicle vehicle;
    List<Track> trackList;

    MapHandler mapHandler;

    // 两种方式选择：时间/速度
    private final float MIN_TIMES = 10;//基于速度的动画,最小设定10倍速度
    /**
     * Base speed, 50 / 0.6 ≈ 83.33 distance units per second, dividing the marker's total distance
     * when the speed bar is at 0.
     */
    private final float INIT_SPEED = 50 / 0.6f; // 地图上的基准移动速度
    private final float PER_POINT_TIME = 1;// 在每两个相邻点间间隔1s

    /**
     * With mode fixed at DISTANCE, updateSpeed always takes its distance branch.
     */
    private final SmoothMarker.DurationMode mode = SmoothMarker.DurationMode.DISTANCE;//基于速度的动画

    /**
     * Track index of the first point in the current marker's path; adding it to the marker's own
     * index maps back to a bar position.
     */
    int startIndex = 0;

    VehicleViewHolder holder;
    SeekBar sb_progress;
    CheckBox cb_play;
    TextView tv_current_time;
    SeekBar sb_speed;
    Polyline trackLine;
    Marker startMarker, endMarker;
    SmoothMarker mockCarMarker;
    List<LatLng> mockPoints;
    /**
     * Hours and minutes only, in the device's default time zone.
     */
    SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");


    /**
     * The track list goes through TrackDataTemp, not the intent, so it is not limited by the
     * intent size; onDestroy clears it, unless the screen is only being recreated.
     */
    public static Intent newIntent(Context context, Vehicle vehicle, ArrayList<Track> trackList) {
        Intent intent = new Intent(context, TeachTrackActivity.class);
        intent.putExtra(KEY_VEHICLE, vehicle);
        TrackDataTemp.setData(trackList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vehicle = (Vehicle) getIntent().getSerializableExtra(KEY_VEHICLE);
        trackList = TrackDataTemp.getData();
        mapHandler = new MapHandler();
        initViews();
        initDatas();
    }

    private void initDatas() {
        updateVehicleInfoDisplay(true);
        if (trackList != null && trackList.size() > 0) {
            // A max of size - 1 makes every progress value a valid list index; without points
            // nothing is drawn and trackLine stays null, so no replay marker can be built.
            sb_progress.setMax(trackList.size() - 1);
            sb_progress.setProgress(0);
            drawTrack();
        }
    }

    private void updateVehicleInfoDisplay(boolean updateLocation) {
        if (holder != null && vehicle != null) {
            holder.setTrackData(vehicle, updateLocation, false);
        }
        // A gpstime of 0 leaves the previous time text in place.
        if (vehicle.gpstime != 0) {
            tv_current_time.setText(sdfTime.format(new Date(vehicle.gpstime)));
        }
    }

    private void drawTrack() {
        List<LatLng> points = getPointList(trackList);
        //轨迹线
        drawLine(points);
    }

    /**
     * Needs a non-empty list because of get(0); initDatas only calls it with points. Earlier lines
     * and markers are removed first so a redraw does not stack them.
     */
    private void drawLine(List<LatLng> points) {
        if (trackLine != null) {
            trackLine.remove();
        }
        PolylineOptions lineOptions = createLineOptions();
        lineOptions.setPoints(points);
        trackLine = getMapView().getMap().addPolyline(lineOptions);
        //开始结束sign
        if (startMarker != null) {
            startMarker.remove();
        }
        startMarker = addMarker(points.get(0), R.mipmap.vehicle_guiji_location_start);
        if (endMarker != null) {
            endMarker.remove();
        }
        endMarker = addMarker(points.get(points.size() - 1), R.mipmap.vehicle_guiji_location_end);

        // fit view to points
        mapHandler.handleCameraBound(points);

        // Built after trackLine exists, because initMockMarker takes its path from the polyline's
        // points.
        initMockMarker();
    }

    private void viewToBound(List<LatLng> points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        // && binds tighter than ||; when all points are equal the bounds collapse to one point and
        // the camera just zooms to the first point.
        if (bounds.northeast == null && bounds.southwest == null && points.size() > 0
                || bounds.northeast.equals(bounds.southwest)) {
            mapHandler.handleCameraPoint(points.get(0));
        } else {
            // Padding is 20 px on each side plus the measured height of the vehicle panel at the
            // bottom, read when the delayed message runs, so the panel does not cover the track.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBoundsRect(bounds, 20, 20, 20 + findViewById(R.id.lay_vehicle).getMeasuredHeight(), 20);
            mapHandler.animateCamera(cameraUpdate);
        }
    }


    private Marker addMarker(LatLng latLng, int resId) {
        MarkerOptions options = new MarkerOptions();
        options.position(latLng).icon(BitmapDescriptorFactory.fromResource(resId));
        return getMapView().getMap().addMarker(options);
    }


    private PolylineOptions createLineOptions() {
        PolylineOptions lineOptions = new PolylineOptions();
        // Width 10 with gradient on, in a fixed dark blue.
        lineOptions.color(Color.parseColor("#0000aa")).width(10).useGradient(true);
        return lineOptions;
    }

    private List<LatLng> getPointList(List<Track> trackList) {
        List<LatLng> points = new ArrayList<>();
        for (Track track : trackList) {
            points.add(convertToMap(track.mapLatitude, track.mapLongitude));
        }
        return points;
    }

    /**
     * Uses the track's mapLatitude/mapLongitude as they are, with no conversion.
     */
    private LatLng convertToMap(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }


    private void initViews() {
        holder = new VehicleViewHolder(findViewById(R.id.lay_vehicle));
        cb_play = myFindViewById(R.id.cb_play);
        cb_play.setOnCheckedChangeListener(onPlayControlChangeListener);
        sb_speed = myFindViewById(R.id.sb_speed);
        sb_speed.setOnSeekBarChangeListener(onSpeedChangeListener);
        sb_progress = myFindViewById(R.id.sb_progress);
        sb_progress.setOnSeekBarChangeListener(onProgressChangeListener);
        tv_current_time = myFindViewById(R.id.tv_current_time);
    }

    CompoundButton.OnCheckedChangeListener onPlayControlChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                playMock();
            } else {
                stopMock();
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener onProgressChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The address flag is true only at index 0 here; onStopTrackingTouch passes true once
            // a drag ends.
            updateVehicleFromProgress(progress, progress == 0);
            if (fromUser) {
                //更新mock 引用点
                initMockMarker(true);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Touching the bar pauses replay; on release playMock restarts from the new index if
            // play is checked, otherwise the marker is just rebuilt there.
            stopMock();
            Log.d("track_progress", "touch start");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            Log.d("track_progress", "touch stop");
            if (cb_play.isChecked()) {
                playMock();
            } else {
                initMockMarker(true);
            }
            updateVehicleFromProgress(seekBar.getProgress(), true);
        }
    };

    private void updateVehicleFromProgress(int progress, boolean updateAddress) {
        // Progress is used as a direct index, which relies on the bar's max being trackList.size()
        // - 1; without track points the bar keeps its default range and nothing is updated.
        if (trackList == null || progress >= trackList.size()) {
            return;
        }
        Track track = trackList.get(progress);
        updateVehicleInfoFromTrackInfo(track);
        updateVehicleInfoDisplay(updateAddress);
    }

    private void updateVehicleInfoFromTrackInfo(Track track) {
        // Marks the vehicle online whatever its stored state, since it is replaying recorded
        // fixes.
        vehicle.speed = track.speed;
        vehicle.acc = track.acc;
        vehicle.online = OnlineState.Online;
        vehicle.gpstime = track.gpsTime;
        vehicle.mapLatitude = track.mapLatitude;
        vehicle.mapLongitude = track.mapLongitude;
    }

    SeekBar.OnSeekBarChangeListener onSpeedChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            updateSpeed(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private void updateSpeed(int progress) {
        if (mockCarMarker != null) {
            if (mode == SmoothMarker.DurationMode.TIME) {
                mockCarMarker.setTotalDuration((int) (1 / ((progress) + 1f) * (trackLine.getPoints().size() - startIndex)), mode);
            } else {
                // For example a total distance of 10000 gives 10000 / 83.33 = 120 s; speed bar 10
                // divides by 10/10 + 1 = 2, giving 60 s.
                int duration = (int) (mockCarMarker.getTotalDistance() / INIT_SPEED);
                duration = (int) (duration / (progress / 10f + 1f));
                // A track shorter than INIT_SPEED, or a high speed setting, rounds to 0, so the
                // duration is held at 1.
                if (duration == 0) {
                    duration = 1;
                }
                mockCarMarker.setTotalDuration(duration, mode);
            }
        }
    }


    /**
     * Always rebuilds the marker from the bar's current index, so playback resumes where the bar
     * sits.
     */
    private void playMock() {
        initMockMarker();
        if (mockCarMarker != null) {
            mockCarMarker.startSmoothMove();
        }
    }

    private void initMockMarker() {
        initMockMarker(false);
    }

    private void initMockMarker(boolean isFromUser) {
        //小车 mockCar
        if (mockCarMarker != null) {
            // The old marker is destroyed rather than reused, because its path depends on the
            // start index.
            mockCarMarker.destroy();
            mockCarMarker = null;
        }
        if (mockCarMarker == null && trackLine != null) {
            mockCarMarker = new SmoothMarker(getMapView().getMap());
            mockCarMarker.setDescriptor(BitmapDescriptorFactory.fromBitmap(AMapUtil.getIconBitmap(getResources(), R.mipmap.vehicle_car_green, AppUtil.dip2px(this, 30))));
            mockCarMarker.setDurationMode(mode);

            startIndex = sb_progress.getProgress();
            // For example with 50 points the max is 49; starting at 49 would leave a one-point
            // path, so replay restarts from 0.
            if (startIndex == sb_progress.getMax()) {
                sb_progress.setProgress(0);
                startIndex = 0;
            }
            // Marker index 0 is track index startIndex, which is why the move listener adds
            // startIndex back.
            mockPoints = trackLine.getPoints().subList(startIndex, trackLine.getPoints().size());
            mockCarMarker.setPoints(mockPoints);

            // Recomputed here because the total distance changes with startIndex.
            updateSpeed(sb_speed.getProgress());
            mockCarMarker.setMoveListener(mockMoveListener);
            if (vehicle != null) {
                mockCarMarker.getMarker().setTitle(vehicle.platNo == null ? "暂无" : vehicle.platNo);
            }
            mockCarMarker.getMarker().setVisible(true);
        }
    }

    /**
     * Views are touched only inside runOnUiThread; for example startIndex 20 and marker index 5
     * put the bar at 25, and reaching the last point with no distance left unchecks play, which
     * calls stopMock.
     */
    SmoothMarker.MoveListener mockMoveListener = new SmoothMarker.MoveListener() {
        @Override
        public void move(final double remainDistance) {
            Log.d("track", "remain:" + remainDistance);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int index = mockCarMarker.getIndex();
                    int listIndex = index + startIndex;
                    sb_progress.setProgress(listIndex);
                    if (remainDistance == 0 && listIndex == sb_progress.getMax()) {
                        cb_play.setChecked(false);
                    }
                }
            });
        }
    };

    /**
     * The marker is stopped, not destroyed, so it stays where it paused.
     */
    private void stopMock() {
        updateVehicleInfoDisplay(true);
        if (mockCarMarker != null) {
            mockCarMarker.stopMove();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vehicle_activity_teach_track;
    }

    @Override
    protected int getMapViewId() {
        return R.id.amap;
    }


    @Override
    protected void onDestroy() {
        // Drops pending camera messages, so none of them runs against the map after the screen is
        // gone.
        mapHandler.removeCallbacksAndMessages(null);
        if (mockCarMarker != null) {
            mockCarMarker.destroy();
        }
        super.onDestroy();
        if (!isChangingConfigurations()) {
            TrackDataTemp.clear();
        }
    }

    /**
     * Camera moves are queued here; created in onCreate, it handles messages on the main thread.
     * Bounds fitting and single-point zoom run 400 ms later, and animateCamera is sent without
     * delay.
     */
    protected class MapHandler extends Handler {
        private static final int MSG_VIEW_TO_Update = 100;
        private static final int MSG_VIEW_TO_Points = 200;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_VIEW_TO_Update:
                    // msg.obj carries a CameraUpdate for this code and a List<LatLng> for
                    // MSG_VIEW_TO_Points, matching the senders below.
                    getMapView().getMap().animateCamera((CameraUpdate) msg.obj);
                    break;
                case MSG_VIEW_TO_Points:
                    viewToBound((List<LatLng>) msg.obj);
                    break;
            }
        }

        public void animateCamera(CameraUpdate cameraUpdate) {
            Message message = obtainMessage(MSG_VIEW_TO_Update, cameraUpdate);
            sendMessage(message);
        }

        public void handleCameraBound(List<LatLng> points) {
            Message message = obtainMessage(MSG_VIEW_TO_Points, points);
            sendMessageDelayed(message, 400);
        }

        public void handleCameraPoint(LatLng point) {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(point, 14f);
            Message message = obtainMessage(MSG_VIEW_TO_Update, cameraUpdate);
            sendMessageDelayed(message, 400);
        }
    }
}
