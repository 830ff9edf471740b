/*
 * Maps the server's bind flag, read as "0"/"1" or "0.0"/"1.0" and written back as "0.0"/"1.0", to
 * UnBind or Bind, each holding the drawable id returned by getResId.
 */
package com.xw.coach.bean;

import com.google.gson.annotations.SerializedName;
import com.xw.coach.R;

public enum BindState {
    @SerializedName(alternate = "0", value = "0.0") UnBind(R.drawable.app_carlist_bandingno),
    @SerializedName(alternate = "1", value = "1.0") Bind(R.drawable.app_carlist_banding);

    private int resId;

    BindState(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }
}
