/*
 * Vehicle detail screen that can open from a full Vehicle or from just its id. A passed Vehicle is
 * shown at once; whenever an id is known, VehicleDetailsModel then fetches a VehicleDetail, whose
 * result goes through the same setVehicleData path, and pull-to-refresh repeats that fetch.
 * setVehicleData fills the header holder, the name fields and the function grid, and for a
 * VehicleDetail only, the photo strip and phase label. Views must exist before any data arrives,
 * so onCreate calls initViews before initDatas.
 */
package com.zalvino.ui.vehicle.details.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.xw.common.AppToast;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;
import com.xw.lib.custom.view.SpaceDividerDecoration;
import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.VehicleDetailsModel;
import com.zalvino.ui.vehicle.details.entity.Vehicle;
import com.zalvino.ui.vehicle.details.entity.VehicleDetail;
import com.zalvino.ui.vehicle.details.ui.adapter.FunctionAdapter;
import com.zalvino.ui.vehicle.details.ui.adapter.ImageAdapter;
import com.zalvino.ui.vehicle.details.ui.adapter.VehicleViewHolder;
import com.zalvino.ui.vehicle.details.util.DateTimeUtils;
import com.zalvino.ui.vehicle.details.util.TextViewUtils;

/**
 * 车辆详情
 */
public class VehicleInfoActivity extends BaseActivity {

    /**
     * Extra keys: KEY_VEHICLE carries a serialized Vehicle, and KEY_VEHICLE_ID carries an int id
     * used only when no Vehicle is present.
     */
    protected static String KEY_VEHICLE = "key_vehicle";
    protected static String KEY_VEHICLE_ID = "key_vehicle_id";

    public static Intent newIntent(Context context, Vehicle vehicle) {
        Intent intent = new Intent(context, VehicleInfoActivity.class);
        intent.putExtra(KEY_VEHICLE, vehicle);
        return intent;
    }

    public static Intent newIntent(Context context, int vehicleId) {
        Intent intent = new Intent(context, VehicleInfoActivity.class);
        intent.putExtra(KEY_VEHICLE_ID, vehicleId);
        return intent;
    }

    private SwipeRefreshLayout lay_vehicle_refresh;
    private VehicleViewHolder holder;
    private TextView tv_coach, tv_student, tv_bra_school;
    private RecyclerView rv_photos;
    private ImageAdapter imageAdapter;
    private RecyclerView rv_functions;
    private FunctionAdapter functionAdapter;
    private Vehicle vehicle;
    /**
     * -1 means no id is known, in which case initDatas starts no fetch.
     */
    private int vehicleId = -1;
    private TextView tv_train_subject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_activity_vehicle_info);

        // The Vehicle extra wins; its vehicleId is used even if an id extra was also set.
        vehicle = (Vehicle) getIntent().getSerializableExtra(KEY_VEHICLE);
        if (vehicle != null) {
            vehicleId = vehicle.vehicleId;
        } else {
            vehicleId = getIntent().getIntExtra(KEY_VEHICLE_ID, -1);
        }

        initViews();
        initDatas();
    }

    private void initViews() {
        holder = new VehicleViewHolder(findViewById(R.id.lay_vehicle));
        tv_coach = myFindViewById(R.id.tv_coach_detail);
        tv_student = myFindViewById(R.id.tv_student_detail);
        tv_bra_school = myFindViewById(R.id.tv_school);
        rv_photos = myFindViewById(R.id.rv_photos);
        // Train photos scroll in a single horizontal row.
        rv_photos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_photos.addItemDecoration(new SpaceDividerDecoration(this, LinearLayoutManager.HORIZONTAL, 10));
        imageAdapter = new ImageAdapter();
        rv_photos.setAdapter(imageAdapter);

        rv_functions = myFindViewById(R.id.rv_functions);
        rv_functions.setLayoutManager(new GridLayoutManager(this, 4));
        rv_functions.addItemDecoration(new SpaceDividerDecoration(this, GridLayoutManager.VERTICAL, 5));//设置分割线
        // Entries come from the overridable getFunctions(). vehicle may still be null here when
        // the screen was opened by id, and setVehicleData replaces it later.
        functionAdapter = new FunctionAdapter(getFunctions());
        functionAdapter.setVehicle(vehicle);
        rv_functions.setAdapter(functionAdapter);

        lay_vehicle_refresh = myFindViewById(R.id.lay_vehicle_refresh);
        lay_vehicle_refresh.setOnRefreshListener(onRefreshListener);
        lay_vehicle_refresh.setColorSchemeResources(R.color.green_style, R.color.red, R.color.green_style, R.color.blue);

        tv_train_subject = myFindViewById(R.id.tv_train_subject);
    }

    /**
     * 获取车辆功能入口
     */
    protected Function[] getFunctions() {
        return new Function[]{
                VehicleFunction.REAL_LOCATION,
                VehicleFunction.TEACH_TRACK,//教学轨迹
                VehicleFunction.LIVE_VIDEO,
                VehicleFunction.TEACH_ANALYSIS};
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshVehicleInfo();
        }
    };

    private void refreshVehicleInfo() {
        // onCompleted and onError both stop the refresh spinner, so it clears whether the request
        // ends normally or fails.
        ErrorSubscriber<VehicleDetail> subscriber = new ErrorSubscriber<VehicleDetail>() {
            @Override
            public void onCompleted() {
                lay_vehicle_refresh.setRefreshing(false);
            }

            @Override
            public void onError(ApiException e) {
                lay_vehicle_refresh.setRefreshing(false);
                AppToast.makeText(VehicleInfoActivity.this, e.message);
            }

            @Override
            public void onNext(VehicleDetail vehicleDetail) {
                setVehicleData(vehicleDetail);
                // The detail photo is applied after setVehicleData, on the shared header holder.
                holder.setVehicleImage(vehicleDetail.photo);
            }
        };
        VehicleDetailsModel.model().getVehicleInfoByVehicleId(vehicleId, subscriber);
    }

    private void initDatas() {
        if (vehicle != null) {
            // An invalid location only raises a toast; the rest of the data is still shown.
            if (!vehicle.isLocationValid()) {
                AppToast.makeText(this, "没有定位信息");
            }
            setVehicleData(vehicle);
        }

        // Setting the spinner by hand does not fire the refresh listener, so the fetch is started
        // directly here.
        if (vehicleId != -1) {
            lay_vehicle_refresh.setRefreshing(true);
            refreshVehicleInfo();
        }
    }

    /**
     * Accepts a plain Vehicle or a VehicleDetail, and also rebinds the function grid to it.
     */
    private void setVehicleData(Vehicle vehicle) {
        functionAdapter.setVehicle(vehicle);//更新功能列表
        holder.setDataDetail(vehicle);
        TextViewUtils.setTextOrEmpty(tv_coach, vehicle.coachName);
        TextViewUtils.setTextOrEmpty(tv_student, vehicle.studentName);
        TextViewUtils.setTextOrEmpty(tv_bra_school, vehicle.orgShortName);
        // Clearing first keeps repeated refreshes from appending duplicate photos; a plain Vehicle
        // leaves the strip empty.
        imageAdapter.clear();

        if (vehicle instanceof VehicleDetail) {
            VehicleDetail vehicleDetail = (VehicleDetail) vehicle;
            if (vehicleDetail.trainPhotos != null) {
                for (VehicleDetail.TrainPhotoBean photoBean : vehicleDetail.trainPhotos) {
                    String timeStr = "";
                    long millisTime = photoBean.getMillisTime();
                    // A 0 timestamp is treated as missing and gives an empty caption instead of a
                    // formatted epoch date.
                    if (millisTime != 0) {
                        timeStr = DateTimeUtils.formatDateOrTime(millisTime);
                    }
                    imageAdapter.add(new ImageAdapter.ImageBean(timeStr, photoBean.trainPhoto));
                }
            }
            // A null phase leaves the previous subject label in place.
            if (vehicleDetail.phase != null) {
                tv_train_subject.setText(vehicleDetail.phase.getKMText());
            }
        }
    }
}
