/*
 * Fills four text views of a header layout from one day's training totals. The constructor looks
 * the views up once, and setData writes into them, choosing which two time counts to sum according
 * to the phase.
 */
package com.zalvino.ui.student.details.entity;

import android.view.View;
import android.widget.TextView;

import com.zalvino.ui.student.details.R;
import com.zalvino.ui.student.details.utils.ViewUtils;

public class TrainDayInfoHolder {
    private View rootView;

    public TextView tv_total;
    public TextView tv_coach;
    public TextView tv_date;
    public TextView tv_school;

    public TrainDayInfoHolder(View view) {
        this.rootView = view;
        tv_total = (TextView) rootView.findViewById(R.id.tv_total_minute);
        tv_coach = (TextView) rootView.findViewById(R.id.tv_coach_name);
        tv_date = (TextView) rootView.findViewById(R.id.tv_day);
        tv_school = (TextView) rootView.findViewById(R.id.tv_school);
    }

    public void setData(TrainDayInfo dayTrainInfo, Phase phase) {
        if (dayTrainInfo == null) {
            return;
        }

        // COURSE1 and COURSE4 show class plus remote time; any other phase, null included, shows
        // real plus simulator time, e.g. realTime 30 and simulTime 15 give "45".
        if (phase == Phase.COURSE1
                || phase == Phase.COURSE4) {
            tv_total.setText(String.valueOf(dayTrainInfo.classTime+dayTrainInfo.remoteTime));
        } else {
            tv_total.setText(String.valueOf(dayTrainInfo.realTime+dayTrainInfo.simulTime));
        }
        // The coach view is always given an empty value together with a fixed fallback text, so it
        // never shows data from dayTrainInfo.
        ViewUtils.setTextOrDefault(tv_coach, "", "\u65e0");
        ViewUtils.setTextOrEmpty(tv_school, dayTrainInfo.schoolName);
        String dateStr = dayTrainInfo.countDate;
        // Keeps the part before the first space, e.g. "D T" becomes "D"; a null countDate throws
        // here, is caught, and dateStr stays null.
        try {
            dateStr = dateStr.split(" ")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewUtils.setTextOrEmpty(tv_date, dateStr);
    }
}
