/*
 * Row holder for a student list: it caches the row's views once, and setData binds one StudentInfo
 * into them. The license and coach text are set on both branches of their checks, and the avatar
 * is loaded last.
 */
package com.zalvino.ui.student.details.entity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xw.common.util.PicassoHelper;
import com.zalvino.ui.student.details.R;
import com.zalvino.ui.student.details.utils.DateTimeUtils;
import com.zalvino.ui.student.details.utils.ViewUtils;

public class StudentListHolder {
    public View rootView;

    public ImageView iv_avatar;
    public TextView iv_carType;
    public TextView tv_coach_name;
    public TextView tv_name; //姓名
    public TextView tv_phoneNum;//电话号码
    public TextView tv_date;
    public TextView tv_activation;
    public TextView tv_price;
    /**
     * iv_carType is looked up and cast as a TextView despite its prefix, so the layout view with
     * that id must be a TextView or the cast throws.
     */
    public StudentListHolder(View v) {
        rootView = v;
        iv_avatar = (ImageView) rootView.findViewById(R.id.iv_avatar);
        iv_carType = (TextView) rootView.findViewById(R.id.iv_carType);
        tv_coach_name = (TextView) rootView.findViewById(R.id.tv_coach_name);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_phoneNum = (TextView) rootView.findViewById(R.id.tv_phoneNum);
        tv_date = (TextView) rootView.findViewById(R.id.tv_date);
        tv_activation = (TextView) rootView.findViewById(R.id.tv_activation);
        tv_price = (TextView) rootView.findViewById(R.id.tv_price);

    }

    public void setData(Context context, StudentInfo studentInfo) {
        ViewUtils.setTextOrEmpty(tv_name,studentInfo.name);
        ViewUtils.setTextOrEmpty(tv_phoneNum,studentInfo.phone);
        ViewUtils.setTextOrEmpty(tv_date, DateTimeUtils.getDate(studentInfo.createTime));
        // With no train type the text is cleared, so reused rows never show another student's car
        // type.
        if (studentInfo.trainType!=null) {
            iv_carType.setText(studentInfo.trainType.desc);
        } else {
            iv_carType.setText("");
        }
        // TextUtils.isEmpty is true for both null and "", so either case shows "暂无". Otherwise
        // "教练" is appended to the coach name, so a coach named Li is shown as "Li教练".
        if (!TextUtils.isEmpty(studentInfo.coachName)) {
            tv_coach_name.setText(studentInfo.coachName + "教练");
        }else{
            tv_coach_name.setText("暂无");
        }
        // R.mipmap.user_def is passed as the default image for the row's avatar.
        PicassoHelper.loadUserAvatar(context,studentInfo.photoUrl,iv_avatar,R.mipmap.user_def);
    }
}
