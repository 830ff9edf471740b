/*
 * Lets the user pick a vehicle's time window for teaching-track playback and fetches the tracks
 * for it. The day label and the start and end HH:mm labels are the only state for the window.
 * Radio presets, the three pickers and the initial last-hour default all write into those labels,
 * and a search rebuilds both instants from that text. Picking a value by hand clears any checked
 * preset. A non-empty response, after points at (0,0) are dropped, opens the track screen with the
 * vehicle.
 */
package com.zalvino.ui.vehicle.details.ui.map;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xw.common.AppToast;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;
import com.xw.lib.custom.view.datePicker.DateTimePicker;
import com.xw.lib.custom.view.datePicker.SingleDayPicker;
import com.xw.lib.custom.view.datePicker.SingleTimePicker;
import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.VehicleDetailsModel;
import com.zalvino.ui.vehicle.details.entity.Track;
import com.zalvino.ui.vehicle.details.entity.Vehicle;
import com.zalvino.ui.vehicle.details.ui.BaseActivity;
import com.zalvino.ui.vehicle.details.util.TextViewUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TeachTrackPickerActivity extends BaseActivity {


    ViewGroup lay_picker_vehicle;
    TextView tv_plate;
    RadioGroup rg_picker;
    ViewGroup lay_picker_day;
    TextView tv_day;
    ViewGroup lay_picker_start_time;
    ViewGroup lay_picker_end_time;
    Button btn_search;
    SingleTimePicker hourStartPicker;
    SingleTimePicker hourEndPicker;
    TextView tv_start_time;
    TextView tv_end_time;
    DateTimePicker wholePicker;
    private SingleDayPicker dayPicker;
    Vehicle vehicle;


    /**
     * The day and HH:mm patterns below write the labels, and setupSelectedCal reads them back as
     * one joined string.
     */
    final String DAY_FORMAT = "yyyy-MM-dd";
    final String HOUR_FORMAT = "HH:mm";
    private final String STR_DAY_FORMAT = "%s-%s-%s";
    /**
     * Zero-pads the picker's hour and minute so the label matches HOUR_FORMAT, e.g. 8 and 5 become
     * "08:05".
     */
    private final String STR_HOUR_FORMAT = "%02d:%02d";
    SimpleDateFormat dayFormat = new SimpleDateFormat(DAY_FORMAT);
    SimpleDateFormat hourFormat = new SimpleDateFormat(HOUR_FORMAT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_activity_teach_track_picker);
        // Views must be bound first because initDatas writes the default window and plate into
        // them.
        initViews();
        initDatas();
    }

    /**
     * The last-hour window is filled in even when no vehicle extra is present, so the labels are
     * never empty.
     */
    private void initDatas() {
        setupLastHour();

        vehicle = (Vehicle) getIntent().getSerializableExtra(Vehicle.class.getSimpleName());
        if (vehicle != null) {
            TextViewUtils.setTextOrEmpty(tv_plate, vehicle.platNo);
        }
    }

    /**
     * The day label comes from the start calendar; for example, at 14:20 the labels become 13:20
     * to 14:20. Before 01:00 the start stays at today's 00:00, as the labels hold a single day.
     */
    private void setupLastHour() {
        Calendar now = Calendar.getInstance();
        Calendar calStart = (Calendar) now.clone();
        calStart.add(Calendar.HOUR_OF_DAY, -1);
        if (calStart.get(Calendar.DATE) != now.get(Calendar.DATE)) {
            calStart = (Calendar) now.clone();
            setupCalendarStart(calStart);
        }
        setDate(calStart, now);
    }

    /**
     * Start is two days back at 00:00:00.000 and end is a clone of it moved to 23:59:59.999, so
     * both lie on the same day.
     */
    private void setupBeforeYesterday() {
        Calendar calStart = Calendar.getInstance();

        //前天
        calStart.add(Calendar.DATE, -2);

        setupCalendarStart(calStart);
        Calendar calEnd = (Calendar) calStart.clone();
        setupCalendarEnd(calEnd);
        setDate(calStart, calEnd);
    }

    private void setupYesterday() {
        Calendar calStart = Calendar.getInstance();

        //昨天
        calStart.add(Calendar.DATE, -1);

        setupCalendarStart(calStart);
        Calendar calEnd = (Calendar) calStart.clone();
        setupCalendarEnd(calEnd);
        setDate(calStart, calEnd);
    }

    /**
     * End is the current moment and start is a clone reset to midnight, so the window runs from
     * 00:00 until now.
     */
    private void setupToday() {
        Calendar calEnd = Calendar.getInstance();
        Calendar calStart = (Calendar) calEnd.clone();
        setupCalendarStart(calStart);
        setDate(calStart, calEnd);
    }


    private void setupCalendarStart(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Only HH:mm is shown, so this end appears as 23:59, and a search later rebuilds it at minute
     * precision, 23:59:00.
     */
    private void setupCalendarEnd(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
    }

    /**
     * Only the start's date is written as the day, so a window is always shown as one day label
     * plus two times.
     */
    private void setDate(Calendar calStart, Calendar calEnd) {
        setDay(calStart);
        tv_start_time.setText(hourFormat.format(calStart.getTime()));
        tv_end_time.setText(hourFormat.format(calEnd.getTime()));
    }

    private void setDay(Calendar cal) {
        tv_day.setText(dayFormat.format(cal.getTime()));
    }


    private void initViews() {
        rg_picker = myFindViewById(R.id.rg_picker);
        btn_search = myFindViewById(R.id.btn_search);
        lay_picker_vehicle = myFindViewById(R.id.lay_picker_vehicle);
        lay_picker_day = myFindViewById(R.id.lay_picker_day);
        lay_picker_start_time = myFindViewById(R.id.lay_picker_start_time);
        lay_picker_end_time = myFindViewById(R.id.lay_picker_end_time);
        tv_plate = myFindViewById(R.id.tv_plate);
        tv_day = myFindViewById(R.id.tv_day);
        tv_start_time = myFindViewById(R.id.tv_start_time);
        tv_end_time = myFindViewById(R.id.tv_end_time);

        btn_search.setOnClickListener(this);
        lay_picker_day.setOnClickListener(this);
        lay_picker_start_time.setOnClickListener(this);
        lay_picker_end_time.setOnClickListener(this);

        rg_picker.setOnCheckedChangeListener(onCheckChangeListener);

    }


    RadioGroup.OnCheckedChangeListener onCheckChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The isChecked guard lets only a button that has just become checked apply its preset
            // to the labels.
            RadioButton radioButton = (RadioButton) findViewById(checkedId);
            if (radioButton != null && radioButton.isChecked()) {
                if (checkedId == R.id.rb_hour) {
                    setupLastHour();
                } else if (checkedId == R.id.rb_today) {
                    setupToday();
                } else if (checkedId == R.id.rb_yesterday) {
                    setupYesterday();
                } else if (checkedId == R.id.rb_before) {
                    setupBeforeYesterday();
                }
            }
        }
    };


    /**
     * Unchecking the button and then clearing the group leaves no preset selected after a manual
     * edit, without rewriting the labels.
     */
    private void clearChecked() {
        RadioButton radioButton = (RadioButton) findViewById(rg_picker.getCheckedRadioButtonId());
        if (radioButton != null) {
            radioButton.setChecked(false);
        }
        rg_picker.clearCheck();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.btn_search) {
            Calendar calStart = Calendar.getInstance();
            Calendar calEnd = Calendar.getInstance();
            // Both calendars start at the current time and are overwritten from the labels; if a
            // parse fails, that side keeps the current time.
            setupSelectedCal(calStart, calEnd);


            // The end must be strictly later than the start; equal instants are rejected as well.
            if (calEnd.before(calStart) || calStart.equals(calEnd)) {
                AppToast.makeText(this, "结束时间必须晚于开始时间");
            } else {
                // A vehicle id of 0 is treated as unknown, so no request is sent.
                if (vehicle != null && vehicle.vehicleId != 0) {
                    getTrackData(vehicle, calStart.getTimeInMillis(), calEnd.getTimeInMillis());
                } else {
                    AppToast.makeText(this, "车辆信息有误,无法查询");
                }
            }
        } else if (viewId == R.id.lay_picker_vehicle) {
        } else if (viewId == R.id.lay_picker_day) {
            showPickerDay();
        } else if (viewId == R.id.lay_picker_start_time) {
            showPickerStartHour();
        } else if (viewId == R.id.lay_picker_end_time) {
            showPickerEndHour();
        }
    }


    /**
     * The picker is built once and reused; each time it opens, it is preselected from the current
     * label. If parsing the label fails, the error is printed and the picker opens anyway.
     */
    private void showPickerEndHour() {
        if (hourEndPicker == null) {
            hourEndPicker = new SingleTimePicker(this,
                    3);
            hourEndPicker.setOnDateTimePickListener(onEndHourPickerListener);
        }
        try {
            String[] strings = tv_end_time.getText().toString()
                    .split(":");
            hourEndPicker.setSelectedItem(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        hourEndPicker.show();
    }

    private void showPickerStartHour() {
        if (hourStartPicker == null) {
            hourStartPicker = new SingleTimePicker(this,
                    3);
            hourStartPicker.setOnDateTimePickListener(onStartHourPickerListener);
        }
        try {
            String[] strings = tv_start_time.getText().toString()
                    .split(":");
            hourStartPicker.setSelectedItem(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        hourStartPicker.show();
    }

    /**
     * The day label is split on "-" into year, month and day to preselect the picker; any parse
     * failure is caught so the picker still shows.
     */
    private void showPickerDay() {
        if (dayPicker == null) {
            dayPicker = new SingleDayPicker(this,
                    0);
            dayPicker.setOnDateTimePickListener(onYearMonthDayPickListener);
        }
        try {
            String[] strings = tv_day.getText().toString()
                    .split("-");
            dayPicker.setSelectedItem(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]), Integer.parseInt(strings[2]));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dayPicker.show();
    }

    SingleTimePicker.OnHourMinutePickListener onStartHourPickerListener = new SingleTimePicker.OnHourMinutePickListener() {
        @Override
        public void onHourMinutePick(String hour, String minute) {
            String format = String.format(STR_HOUR_FORMAT, Integer.parseInt(hour), Integer.parseInt(minute));
            // The preset is cleared only when the picked value differs from the label, so choosing
            // the same time keeps the radio selection.
            boolean changed = !tv_start_time.getText().toString().equals(format);
            tv_start_time.setText(format);
            if (changed && rg_picker.getCheckedRadioButtonId() != -1) {
                clearChecked();
            }
        }
    };


    SingleTimePicker.OnHourMinutePickListener onEndHourPickerListener = new SingleTimePicker.OnHourMinutePickListener() {
        @Override
        public void onHourMinutePick(String hour, String minute) {
            String format = String.format(STR_HOUR_FORMAT, Integer.parseInt(hour), Integer.parseInt(minute));
            boolean changed = !tv_end_time.getText().toString().equals(format);
            tv_end_time.setText(format);
            if (changed && rg_picker.getCheckedRadioButtonId() != -1) {
                clearChecked();
            }
        }
    };


    private SingleDayPicker.OnYearMonthDayPickListener onYearMonthDayPickListener = new SingleDayPicker.OnYearMonthDayPickListener() {
        @Override
        public void onDateTimePicked(String year, String month, String day) {
            // The parts are joined as given with "%s", so any padding must come from the picker's
            // strings.
            String format = String.format(STR_DAY_FORMAT, year, month, day);
            boolean changed = !tv_day.getText().toString().equals(format);
            tv_day.setText(format);
            if (changed && rg_picker.getCheckedRadioButtonId() !=  -1) {
                clearChecked();
            }
        }
    };


    /**
     * The progress dialog appears in onStart and is dismissed on either error or completion. Only
     * onNext decides between the empty-result toast and opening the track screen.
     */
    private void getTrackData(final Vehicle vehicle, long startTime, long endTime) {
        VehicleDetailsModel.model().getTeachTrack(vehicle.vehicleId, startTime, endTime, new ErrorSubscriber<ArrayList<Track>>() {
            @Override
            public void onStart() {
                super.onStart();
                showProgressDialog();
            }

            @Override
            protected void onError(ApiException ex) {
                dismissProgressDialog();
                AppToast.makeText(TeachTrackPickerActivity.this, ex.message);
            }

            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onNext(ArrayList<Track> data) {
                if (data == null || data.size() == 0) {
                    AppToast.makeText(TeachTrackPickerActivity.this, "没有数据");
                } else {
                    gotoTrackActivity(vehicle, data);
                }
            }
        });
    }

    /**
     * Filtering mutates the received list in place, so the track screen gets the same list minus
     * the dropped points.
     */
    private void gotoTrackActivity(Vehicle vehicle, ArrayList<Track> data) {
        filterValidData(data);
        if (data.size() > 0) {
            startActivity(TeachTrackActivity.newIntent(this, vehicle, data));
        } else {
            AppToast.makeText(TeachTrackPickerActivity.this, "没有有效数据");
        }
    }

    /**
     * Iterating from the end keeps indices of unvisited items stable after a removal; e.g.
     * [A(0,0), B, C(0,0)] becomes [B]. A point is dropped only when both coordinates are 0.
     */
    private void filterValidData(ArrayList<Track> data) {
        for (int i = data.size() - 1; i >= 0; i--) {
            Track item = data.get(i);
            if (item.mapLatitude == 0 && item.mapLongitude == 0) {
                data.remove(i);
            }
        }
    }

    /**
     * Day and time text are concatenated without a separator, e.g. the day text followed by
     * "08:05", matching the joined pattern in dateFormat.
     */
    private void setupSelectedCal(Calendar calStart, Calendar calEnd) {
        String day = tv_day.getText().toString();
        String hourStart = tv_start_time.getText().toString();
        String hourEnd = tv_end_time.getText().toString();

        try {
            Date date = dateFormat.parse(day + hourStart);
            calStart.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        try {
            Date date = dateFormat.parse(day + hourEnd);
            calEnd.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * Combines the day and hour patterns with nothing between them, matching the concatenation in
     * setupSelectedCal.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat(DAY_FORMAT + HOUR_FORMAT);


}
