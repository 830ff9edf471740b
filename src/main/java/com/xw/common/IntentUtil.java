package com.xw.common;

import android.content.Intent;
import android.net.Uri;

public class IntentUtil {

    /**
     * 获取dial意图
     *
     * @param mobile 电话
     * @return dial意图
     */
    public static Intent actionDial(String mobile) {
        // The number is appended unencoded after "tel:"; ACTION_DIAL only opens the dialer and
        // does not place the call.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
    }
}
