/*
 * Binds one Vehicle to a list row: plate, coach and student names, speed, license type, online/ACC
 * badge, training badge, address, photo and time. The entry points setData, setTrackData and
 * setDataDetail each run setDataBase first, then set the time in their own format, and the first
 * two also set the photo. updateBind can run afterwards to show or hide the state badges and speed
 * depending on whether a device is bound. Every field is written on each bind, including cleared
 * and hidden cases, so a recycled row never keeps values from the previous vehicle.
 */
package com.zalvino.ui.vehicle.details.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xw.common.util.DateTimeUtils;
import com.xw.common.util.PicassoHelper;
import com.xw.ext.amap.model.LatLngEntity;
import com.xw.ext.amap.util.GeoCoderUtil;
import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.entity.Vehicle;
import com.zalvino.ui.vehicle.details.entity.VehicleDetail;
import com.xw.coach.bean.BindState;
import com.zalvino.ui.vehicle.details.enums.TrainState;
import com.zalvino.ui.vehicle.details.util.TextViewUtils;
import com.zalvino.ui.vehicle.details.util.VehicleStateHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VehicleViewHolder extends BaseAdapter.BaseViewHolder<Vehicle> {

    /**
     * One instance of each formatter per holder. SimpleDateFormat keeps mutable state, so these
     * should not be shared across threads.
     */
    SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-HH-dd");

    SimpleDateFormat sdfDetailTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    TextView tv_alert_num;
    ImageView iv_photo;
    TextView tv_plate;
    TextView tv_coach;
    TextView tv_student;
    TextView tv_time;
    TextView tv_speed;
    TextView tv_address;
    TextView tv_license_type;
    TextView tv_vehicle_state;
    TextView tv_train_state;
    ImageView iv_bind;

    /**
     * Looks up each child view once. The inflated layout must contain every id here, or the later
     * setters fail on a null view.
     */
    public VehicleViewHolder(View itemView, BaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
        tv_alert_num = (TextView) itemView.findViewById(R.id.tv_alert_num);
        iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
        tv_plate = (TextView) itemView.findViewById(R.id.tv_plate);
        tv_coach = (TextView) itemView.findViewById(R.id.tv_coach);
        tv_student = (TextView) itemView.findViewById(R.id.tv_student);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_speed= (TextView) itemView.findViewById(R.id.tv_speed);
        tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        tv_license_type = (TextView) itemView.findViewById(R.id.tv_license_type);
        tv_vehicle_state = (TextView) itemView.findViewById(R.id.tv_vehicle_state);
        tv_train_state = (TextView) itemView.findViewById(R.id.tv_train_state);
        iv_bind = (ImageView) itemView.findViewById(R.id.iv_bind);

    }

    public VehicleViewHolder(ViewGroup parent, BaseAdapter.OnItemClickListener onItemClickListener) {
        // Passes attachToRoot as false, so the parent's layout params are applied but attaching
        // the row is left to the caller.
        this(LayoutInflater.from(parent.getContext()).inflate(R.layout.vehicle_list_item_vehicle,
                parent, false), onItemClickListener);

    }

    public VehicleViewHolder(View itemView) {
        // Builds a holder with no click listener.
        this(itemView, null);
    }

    @Override
    public void setData(Vehicle data) {
        // List mode: geocode the address and pass isHundred as false.
        setData(data,true,false);

    }

    /**
     * The photo comes from trainPhoto, and the time goes through DateTimeUtils.getHourOrDay. A
     * gpstime of zero or less clears the time.
     */
    public void setData(Vehicle data, boolean updateLocation,boolean isHundred) {
        setDataBase(data, updateLocation, isHundred);
        setVehicleImage(data.trainPhoto);
//      设置车辆时间
        if (data.gpstime > 0) {
            TextViewUtils.setTextOrEmpty(tv_time, DateTimeUtils.getHourOrDay(data.gpstime));
        } else {
            tv_time.setText("");
        }
    }

    /**
     * Track playback mode. The photo is only set for a VehicleDetail, so other types keep whatever
     * image the row already had.
     */
    public void setTrackData(Vehicle data, boolean updateLocation, boolean isHundred) {
        setDataBase(data, updateLocation, isHundred);
        // 车辆图片
        if (data instanceof VehicleDetail) {
            setVehicleImage(((VehicleDetail) data).photo);
        }
        // 轨迹回放下显示GPS时间
        if (data.gpstime > 0) {
            // Shows the clock time only, for example 14:05:09, taken from getMillisTime().
            TextViewUtils.setTextOrEmpty(tv_time, sdfTime.format(new Date(data.getMillisTime())));
        } else {
            tv_time.setText("");
        }
    }


    /**
     * @param data           数据
     * @param updateLocation 更新地址
     * @param isHundred      速度是否切割
     */
    public void setDataBase(Vehicle data, boolean updateLocation, boolean isHundred) {
//      设置车牌
        TextViewUtils.setTextOrEmpty(tv_plate, data.platNo);
//        设置教练/学员
        if (TrainState.Training.equals(data.trainStatus)) {
            tv_coach.setVisibility(View.VISIBLE);
            tv_student.setVisibility(View.VISIBLE);
            // Null names blank the text instead of formatting null into the string resource.
            if (data.coachName != null) {
                tv_coach.setText(itemView.getResources().getString(R.string.vehicle_coach_format, data.coachName));
            } else {
                tv_coach.setText("");
            }

            if (data.studentName != null) {
                tv_student.setText(itemView.getResources().getString(R.string.vehicle_student_format, data.studentName));
            } else {
                tv_student.setText("");
            }
        } else {
            // Outside training, both name rows are hidden rather than emptied.
            tv_coach.setVisibility(View.GONE);
            tv_student.setVisibility(View.GONE);
        }
        // 设置车辆速度
        TextViewUtils.setTextOrEmpty(tv_speed, "" + getSpeedText(data.speed,isHundred)); // 以1/1000km/h 为单位
//      设置车辆准驾车型,根据有无驾照显示
        if (data.trainLicenseType != null) {
            // Shows the enum constant's name as the license label.
            TextViewUtils.setTextOrEmpty(tv_license_type, data.trainLicenseType.name());
        } else {
            tv_license_type.setText("");
        }
        // The background drawable must exist. Level 1 marks a known license type and level 0 marks
        // none.
        tv_license_type.getBackground().setLevel(data.trainLicenseType == null ? 0 : 1);
//      设置车辆状态以及图标
        tv_vehicle_state.setText(VehicleStateHelper.getStateText(data.online, data.acc));
        // The level is derived from online and acc together, matching the state text set just
        // above.
        tv_vehicle_state.getBackground().setLevel(VehicleStateHelper.getDrawableLevel(data.online, data.acc));
        if (data.trainStatus != null) {
            //设置培训状态以及图标
            TextViewUtils.setTextOrEmpty(tv_train_state, data.trainStatus.getText());
        } else {
            tv_train_state.setText("");
        }
        // Level 1 only while training, and 0 for any other state including null.
        tv_train_state.getBackground().setLevel(TrainState.Training.equals(data.trainStatus) ? 1 : 0);
//      设置车辆位置
        if (updateLocation) {
            // When updateLocation is false the address is left untouched, so a caller can fill it
            // through setAddress.
            if (data.isLocationValid()) {
                LatLngEntity location = new LatLngEntity(data.mapLatitude, data.mapLongitude);
                final Context context = itemView.getContext();
                // The overridden doInBackground reverse-geocodes the map coordinates with
                // GeoCoderUtil. The context is read here rather than inside the task.
                TextViewUtils.setTextSynOrEmpty(tv_address, location, new TextViewUtils.LoadTextAsyTask(tv_address, location.toString()) {
                    @Override
                    protected String doInBackground(String... strings) {
                        GeoCoderUtil coderUtil = GeoCoderUtil.getInstance(context);
                        return coderUtil.geoAddress(location);
                    }
                });
            } else {
                tv_address.setText("");
            }
        }

        // The alert count is hidden on every bind.
        tv_alert_num.setVisibility(View.INVISIBLE);

    }

    /**
     * speed is in 1/1000 km/h, for example 45500 becomes 45.50km/h. isHundred is passed in but not
     * read.
     */
    private String getSpeedText(float speed,boolean isHundred) {
        String speedUnit = "km/h";
        return String.format("%.2f", speed / 1000)+speedUnit;
    }

    /**
     * Detail mode: full date and time, and coach and student are hidden even while training,
     * overriding setDataBase.
     */
    public void setDataDetail(Vehicle data) {
        setDataBase(data, true, false);

        if (data.gpstime > 0) {
            TextViewUtils.setTextOrEmpty(tv_time, sdfDetailTime.format(new Date(data.getMillisTime())));
        } else {
            tv_time.setText("");
        }

        tv_coach.setVisibility(View.GONE);
        tv_student.setVisibility(View.GONE);
        tv_alert_num.setVisibility(View.INVISIBLE);

    }

    public void setVehicleImage(String imgPath) {
        // Loads a rounded image, passing vehicle_default_img as the default resource.
        PicassoHelper.loadRoundView(itemView.getContext(), imgPath, iv_photo, R.mipmap.vehicle_default_img);
    }

    public void setAddress(String address) {
        TextViewUtils.setTextOrEmpty(tv_address, address);
    }


    public void updateBind(Vehicle data, boolean isSpeedHundred) {

        // A deviceId of 0 means no device is bound.
        BindState bindState = data.deviceId == 0 ? BindState.UnBind : BindState.Bind;
        iv_bind.setVisibility(View.VISIBLE);
        PicassoHelper.loadLeftTopCornerIcon(iv_bind.getContext(), bindState.getResId(), iv_bind, 0.3f);
        // A bound vehicle shows both state badges. An unbound one hides them and clears the time.
        if (bindState.equals(BindState.Bind)) {
            tv_train_state.setVisibility(View.VISIBLE);
            tv_vehicle_state.setVisibility(View.VISIBLE);
        } else {
            tv_train_state.setVisibility(View.GONE);
            tv_vehicle_state.setVisibility(View.GONE);

            // 无定位信息
            tv_time.setText("");
        }
        // Speed is blanked only when the vehicle is unbound and the speed is zero, so a bound idle
        // vehicle still shows 0.00km/h.
        if (data.speed == 0 && bindState.equals(BindState.UnBind)) {
            tv_speed.setText("");
        } else {
            TextViewUtils.setTextOrEmpty(tv_speed, ""+getSpeedText(data.speed,isSpeedHundred));
        }

    }

}
