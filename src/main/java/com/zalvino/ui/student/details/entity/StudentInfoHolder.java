/*
 * Holds the views of a student header and fills them from a StudentInfo. setData loads the avatar
 * and writes the name, phone, bind date and license text.
 */
package com.zalvino.ui.student.details.entity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xw.common.util.PicassoHelper;
import com.zalvino.ui.student.details.R;
import com.zalvino.ui.student.details.utils.DateTimeUtils;
import com.zalvino.ui.student.details.utils.ViewUtils;

public class StudentInfoHolder {
    public View rootView;

    public TextView tv_name;
    public TextView tv_phone;
    public ImageView iv_head_photo;

    public TextView tv_car_type;
    public TextView tv_class_type;
    public TextView  tv_activation;
    /**
     * Views are looked up once here, so setData only writes into them. If the root lacks any of
     * these ids, findViewById returns null for that field.
     */
    public StudentInfoHolder(View v) {
        rootView = v;
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);
        iv_head_photo = (ImageView) rootView.findViewById(R.id.iv_head_photo);

        tv_car_type = (TextView) rootView.findViewById(R.id.tv_car_type);
        tv_class_type = (TextView) rootView.findViewById(R.id.tv_class_type);
        tv_activation = (TextView) rootView.findViewById(R.id.tv_activation);
    }

    public void setData(Context context, StudentInfo studentInfo) {
        // R.mipmap.user_def is passed as the default image for the avatar.
        PicassoHelper.loadUserAvatar(context,studentInfo.photoUrl,iv_head_photo,R.mipmap.user_def);
        ViewUtils.setTextOrEmpty(tv_name,studentInfo.name);
        ViewUtils.setTextOrEmpty(tv_phone,studentInfo.phone);

        //用于显示studentInfo的开班时间
        ViewUtils.setTextOrEmpty(tv_class_type, DateTimeUtils.getDate(studentInfo.createTime));
        // tv_car_type is written only when trainType is set; when it is null, whatever the view
        // showed before remains.
        if (studentInfo.trainType!=null) {
            ViewUtils.setTextOrEmpty(tv_car_type, studentInfo.trainType.desc);
        }
    }
}
