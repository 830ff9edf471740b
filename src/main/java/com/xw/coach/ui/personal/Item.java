/*
 * Contract for a personal-list row: title, right-side text, icon and a possibly null launch
 * intent.
 */
package com.xw.coach.ui.personal;

import android.content.Context;
import android.content.Intent;

import com.xw.coach.bean.Coach;

public interface Item {
    String getTitle();

    String getRight();

    int getIconResId();

    Intent getIntent(Context context, Coach user);
}
