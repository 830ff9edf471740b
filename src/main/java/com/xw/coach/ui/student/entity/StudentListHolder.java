/*
 * Caches the child views of one student list row and fills them from a Student. The constructor
 * looks the views up once. setData rewrites every shown field on each call, so a recycled row
 * keeps nothing from the student it showed before.
 */
package com.xw.coach.ui.student.entity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xw.coach.R;
import com.xw.coach.utils.ViewUtils;
import com.xw.common.util.PicassoHelper;

public class StudentListHolder {

    public View rootView;

    public TextView tv_name;
    public TextView tv_phone;
    public ImageView iv_head_photo;
    public TextView tv_car_type;
    public TextView tv_class_type;
    public TextView tv_activation;

    /**
     * Each id must exist in the inflated row layout; a missing one leaves its field null, and
     * setData would then fail on it.
     */
    public StudentListHolder(View rootView){
            this.rootView = rootView;
            tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);
            iv_head_photo = (ImageView) rootView.findViewById(R.id.iv_head_photo);
            tv_car_type = (TextView) rootView.findViewById(R.id.tv_car_type);
            tv_class_type = (TextView) rootView.findViewById(R.id.tv_class_type);
            tv_activation = (TextView) rootView.findViewById(R.id.tv_activation);
    }
    public void setData(Context context, Student student) {
        ViewUtils.setTextOrEmpty(tv_name, student.getName());
        ViewUtils.setTextOrEmpty(tv_phone, student.getMobile());
        // A null licence type clears the car type text.
        ViewUtils.setTextOrEmpty(tv_car_type, student.getLicenseType() != null ? student.getLicenseType().name() : null);


        // The avatar is loaded from the image URL, with user_def given as the fallback drawable.
        PicassoHelper.loadUserAvatar(context, student.getImgUrl(), iv_head_photo, R.drawable.user_def);

        // A null pay state clears the activation label's colour and text.
        if (student.isPayed != null) {
            // A true isPay, meaning ACTIVATED, paints the label green; NOT_ACTIVATED paints it
            // red.
            if (student.isPayed.isPay()) {
                tv_activation.setBackgroundColor(context.getResources().getColor(R.color.green));
                tv_activation.setText("已激活");
            } else {
                tv_activation.setBackgroundColor(context.getResources().getColor(R.color.red));
                tv_activation.setText("未激活");
            }
        } else {
            tv_activation.setBackgroundColor(Color.TRANSPARENT);
            tv_activation.setText("");
        }

        //设置报名时间
        ViewUtils.setTextOrEmpty(tv_class_type, student.signupTime);
    }
}
