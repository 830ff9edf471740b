/*
 * Defines the entries of the coach's personal-center menu, each with a title, an icon resource and
 * an optional target activity, exposed through the Item interface. A menu can render each entry
 * from getTitle, getIconResId and getRight, then call getIntent to navigate. Entries with no
 * activity class (CheckUpdate and Logout) get a null intent, so the caller must handle those
 * actions itself.
 */
package com.xw.coach.ui.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xw.coach.R;
import com.xw.coach.bean.Coach;
import com.xw.coach.ui.evaluate.EvaluateListActivity;
import com.xw.coach.ui.fees.ClassListActivity;
import com.xw.coach.ui.intention.IntentionListActivity;
import com.xw.coach.ui.order.OrderListActivity;
import com.xw.coach.ui.password.ChangePasswordActivity;
import com.xw.coach.ui.reservation.ReservationActivity;
import com.xw.coach.ui.student.StudentListActivity;
import com.xw.coach.ui.vehicle.VehicleActivity;

/**
 * 个人中心
 */
public enum PersonalItem implements Item {
    School("我的驾校", R.drawable.icon_school_detail, SchoolDetailActivity.class),
    BusinessCard("我的名片", R.drawable.coach_ic_my_calling_card, CoachCallingCardActivity.class),

    Vehicle("我的车辆", R.drawable.icon_my_car, VehicleActivity.class),
    Student("我的学员", R.drawable.trainee, StudentListActivity.class),
    Order("我的订单", R.drawable.icon_my_order, OrderListActivity.class),
    Classes("查看班型", R.drawable.icon_chick, ClassListActivity.class),
    Reservation("学员预约", R.drawable.icon_my_reservation, ReservationActivity.class),
    Intention("预约意向", R.drawable.icon_my_intention, IntentionListActivity.class),
    Evaluate("我的评价", R.drawable.icon_my_evaluate, EvaluateListActivity.class),

    ModifyPassword("修改密码", R.drawable.app_icon_password, ChangePasswordActivity.class),

    /**
     * A null activity class makes getIntent return null; this constant's own body overrides
     * getRight so only this entry shows right-side text.
     */
    CheckUpdate("软件更新", R.drawable.app_icon_updata, null) {
        @Override
        public String getRight() {
            return "V3.0.4";
        }
    },

    /**
     * Also has no activity, so selecting it yields a null intent and the caller decides what
     * logging out does.
     */
    Logout("退出登录", R.drawable.icon_logout, null);

    /**
     * Null for entries that trigger an action rather than open a screen.
     */
    private Class<? extends Activity> activityClass;

    private String title;
    private int iconResId;

    PersonalItem(String title, int iconResId, Class<? extends Activity> activityClass) {
        this.title = title;
        this.iconResId = iconResId;
        this.activityClass = activityClass;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getIconResId() {
        return iconResId;
    }

    /**
     * Default for every entry except CheckUpdate, so rows show nothing on the right.
     */
    @Override
    public String getRight() {
        return "";
    }

    @Override
    public Intent getIntent(Context context, Coach coach) {
        Intent intent = null;
        // Null is returned rather than an empty intent, letting callers tell action entries apart
        // from navigation entries.
        if (activityClass != null) {
            intent = new Intent(context, activityClass);
            // The extra key is the Coach fully qualified class name, so the target activity must
            // read it with the same key.
            intent.putExtra(Coach.class.getName(), coach);
        }
        return intent;
    }
}
