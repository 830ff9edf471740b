/*
 * Shows training records (TrainInfo) as list rows. getView inflates the row layout only when no
 * view is recycled, caches a TrainDetailHolder in the view's tag, then calls setData to fill the
 * holder and wire the trajectory area. The holder formats the start and end times, the coach name,
 * a horizontal strip of photos sorted by time (a tap opens a photo browser), minute counts as
 * hours plus minutes, and mileage in km. The trajectory area's visibility is fixed once per holder
 * from hasTrajectory. Its tag and click listener are set again on every bind, so one shared
 * listener can tell which record was tapped.
 */
package com.zalvino.ui.student.details.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalvino.ui.student.details.R;
import com.zalvino.ui.student.details.entity.PhaseInfo;
import com.zalvino.ui.student.details.entity.TrainInfo;
import com.zalvino.ui.student.details.utils.DateTimeUtils;
import com.zalvino.ui.student.details.utils.ViewUtils;
import com.zalvino.ui.student.details.widget.WebPhotoBrowseWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SubjectDetailAdapter extends ArrayAdapter<TrainInfo>{

    private static final int RESOURCE = R.layout.stu_details__item_train_info;
    /**
     * Final and set by every constructor; the one-argument constructor always hides the trajectory
     * area. phaseInfo is only set by the second constructor and stays null otherwise.
     */
    private final boolean hasTrajectory;

    public SubjectDetailAdapter(FragmentActivity activity) {
        super(activity, RESOURCE);
        this.activity = activity;
        hasTrajectory = false;
    }

    public SubjectDetailAdapter(FragmentActivity activity, boolean hasTrajectory,PhaseInfo phaseInfo){
        super(activity,RESOURCE);
        this.activity = activity;
        this.hasTrajectory = hasTrajectory;
        this.phaseInfo = phaseInfo;
    }

    public SubjectDetailAdapter(FragmentActivity activity, List<TrainInfo> objects, boolean hasTrajectory) {
        super(activity, RESOURCE, objects);
        this.activity = activity;
        this.hasTrajectory = hasTrajectory;
    }

    private FragmentActivity activity;
    private View.OnClickListener onButtonClickListener;
    private PhaseInfo phaseInfo;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrainDetailHolder holder;

        if(convertView == null){
            convertView = View.inflate(getContext(),RESOURCE,null);
            // A holder is built only for a fresh view, and it captures hasTrajectory, activity and
            // phaseInfo as they are at this moment.
            holder= new TrainDetailHolder(convertView,hasTrajectory,activity,phaseInfo);
            convertView.setTag(holder);
        }else{
            holder = (TrainDetailHolder) convertView.getTag();
        }

        // Binding runs for both fresh and recycled views, so everything a row shows must be
        // overwritten on every call, or an earlier item's data would remain.
        setData(holder,position);


        return convertView;
    }

    /**
     * Gives lay_trajectory the row's TrainInfo as its tag, so onButtonClickListener can get the
     * record through v.getTag(). If the listener is null, any listener left from an earlier bind
     * of a recycled row is replaced.
     */
    public void setData(TrainDetailHolder holder, int position) {

        TrainInfo info = getItem(position);

        holder.setData(info);

        holder.lay_trajectory.setTag(info);
        holder.lay_trajectory.setOnClickListener(onButtonClickListener);
    }

    public View.OnClickListener getOnButtonClickListener() {
        return onButtonClickListener;
    }

    /**
     * Only rows bound after this call get the new listener; rows already on screen keep the old
     * one until the list binds them again.
     */
    public void setOnButtonClickListener(View.OnClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    class TrainDetailHolder {
        public TextView tv_train_time;
        public TextView tv_train_address;
        public RecyclerView rv_images;
        public TextView tv_hour_valid;
        public TextView tv_hour_total;
        public View lay_bottom;
        public ViewGroup lay_trajectory;
        public TextView tv_mileage;

        /**
         * Looks up the child views once per inflated row. The image RecyclerView gets its
         * horizontal LinearLayoutManager here because only its adapter changes on each bind.
         */
        public TrainDetailHolder(View rootView,boolean showTrajectory, FragmentActivity activity ,PhaseInfo phaseInfo) {
            this.activity = activity;
            this.phaseInfo = phaseInfo;
            tv_train_time = (TextView) rootView.findViewById(R.id.tv_time);
            tv_train_address = (TextView) rootView.findViewById(R.id.tv_train_address);
            rv_images = (RecyclerView) rootView.findViewById(R.id.rv_images);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(),LinearLayoutManager.HORIZONTAL,false);
            rv_images.setLayoutManager(layoutManager);
            tv_hour_valid = (TextView) rootView.findViewById(R.id.tv_hour_valid);
            tv_hour_total = (TextView) rootView.findViewById(R.id.tv_hour_total);
            lay_bottom= rootView.findViewById(R.id.lay_bottom);
            lay_trajectory = (ViewGroup) rootView.findViewById(R.id.lay_trajectory);
            tv_mileage = (TextView) rootView.findViewById(R.id.tv_mileage);
            tv_coach_name = (TextView) rootView.findViewById(R.id.tv_coach_name);
            if(showTrajectory){
                lay_trajectory.setVisibility(View.VISIBLE);
            }else{
                lay_trajectory.setVisibility(View.GONE);
            }
            tv_course = (TextView) rootView.findViewById(R.id.tv_course);
        }

        private TrainInfo trainInfo;
        private FragmentActivity activity;
        private PhaseInfo phaseInfo;
        public TextView tv_coach_name;
        public TextView tv_course;

        public void setData(TrainInfo info) {
            this.trainInfo = info;

            // The converted start and end times go through getFormatTime, which keeps only the
            // part after a space in each.
            ViewUtils.setTextOrEmpty(tv_train_time,getFormatTime(DateTimeUtils.getDateTime(info.timeStart),DateTimeUtils.getDateTime(info.timeEnd)));

            // An empty or null coach name is replaced by a fixed placeholder text, so a recycled
            // row never keeps the previous coach.
            if(!TextUtils.isEmpty(info.coachName)){
                tv_coach_name.setText(info.coachName);
            }else{
                tv_coach_name.setText("暂无");
            }

            // With photos null the image list is emptied, so a recycled row drops the previous
            // item's images.
            if (info.photos != null) {

                // Sorts info.photos in place, so the item's own list is reordered and the strip
                // shows the earliest photo first.
                Collections.sort(info.photos, new Comparator<TrainInfo.Photo>() {
                    @Override
                    public int compare(TrainInfo.Photo o1, TrainInfo.Photo o2) {
                        return (int) (o1.time - o2.time);
                    }
                });

                // Photos with an empty url are skipped, so a tapped position refers to this list
                // and not to info.photos. The list is final because the click callback passes it,
                // with that position, to the browse window.
                final List<String> imageUrls = new ArrayList<>();

                for(TrainInfo.Photo photo:info.photos){
                    if(!TextUtils.isEmpty(photo.url)){
                        imageUrls.add(photo.url);
                    }
                }

                // A new ImageAdapter on every bind replaces the images left from whatever item the
                // recycled row showed before.
                rv_images.setAdapter(new ImageAdapter(imageUrls, new ImageAdapter.OnImageViewClickListener() {
                    @Override
                    public void onClick(View v, int position) {
                        WebPhotoBrowseWindow mediaBrowsePopupWindow = new WebPhotoBrowseWindow(activity);
                        mediaBrowsePopupWindow.show(v, imageUrls,position);
                    }
                }));
            } else {
                rv_images.setAdapter(null);
            }
            // Both values are minute counts; for example, 135 becomes "2小时15分".
            tv_hour_total.setText(getFormatHour(info.trainTime));
            tv_hour_valid.setText(getFormatHour(info.schoolValidTime));

            ViewUtils.setTextOrEmpty(tv_course,info.courseType.getText());

            // Divides by 1000 and keeps one decimal, with "km" as a literal suffix; for example,
            // 12345 becomes "12.3km".
            DecimalFormat df = new DecimalFormat("0.0km");
            tv_mileage.setText(df.format(info.mileage/1000d));

        }

        /**
         * Each non-empty time that contains a space contributes only its second space-separated
         * token, otherwise the whole string. For example, "d 08:00" and "d 09:30" give "08:00  至
         * 09:30". If only the end time is present, the result starts with the separator; if both
         * are empty, the result is "".
         */
        private CharSequence getFormatTime(String timeStart, String timeEnd) {
            StringBuffer dateStr = new StringBuffer();
            if(!TextUtils.isEmpty(timeStart)){
                String[] split = timeStart.split(" ");
                if(split.length>1){
                    dateStr.append(split[1]);
                }else{
                    dateStr.append(timeStart);
                }
            }

            if(!TextUtils.isEmpty(timeEnd)){
                dateStr.append("  至  ");
                String[] split = timeEnd.split(" ");
                if(split.length>1){
                    dateStr.append(split[1]);
                }else{
                    dateStr.append(timeEnd);
                }
            }
            return dateStr.toString();
        }

        /**
         * Uses integer division and remainder, so 59 gives "0小时59分".
         */
        public String getFormatHour(int minutes) {
            int hour = minutes / 60;
            int minute = minutes % 60;
            return hour + "小时" + minute + "分";
        }
    }
}
