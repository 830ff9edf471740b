/*
 * Picks how a vehicle is shown from its online state and engine status. getIndex turns the two
 * enums into a slot: 0, 1 or 2. The three public getters use that slot to read matching entries
 * from the level, drawable and text arrays.
 */
package com.zalvino.ui.vehicle.details.util;

import com.zalvino.ui.vehicle.details.R;
import com.zalvino.ui.vehicle.details.enums.EngineStatus;
import com.zalvino.ui.vehicle.details.enums.OnlineState;

/**
 * 车辆状态帮助类
 */

public class VehicleStateHelper {
    /**
     * The three arrays are parallel and indexed by getIndex: slot 0 means not online, slot 1 means
     * online with engine ON, and slot 2 means online with any other engine status.
     */
    private static int[] levels = {0, 1, 2};
    private static int[] drawableIds = {R.mipmap.vehicle_car_gray, R.mipmap.vehicle_car_green, R.mipmap.vehicle_car_blue};
    private static String[] texts = {OnlineState.Offline.text, EngineStatus.ON.text(), EngineStatus.OFF.text()};

    private VehicleStateHelper() {
    }

    public static int getDrawableLevel(OnlineState onlineState, EngineStatus engineStatus) {
        int state = getIndex(onlineState, engineStatus);
        return state < levels.length ? levels[state] : levels[0];
    }

    public static String getStateText(OnlineState onlineState, EngineStatus engineStatus) {
        int state = getIndex(onlineState, engineStatus);
        return state < texts.length ? texts[state] : texts[0];
    }

    public static int getDrawableResId(OnlineState onlineState, EngineStatus engineStatus) {
        int state = getIndex(onlineState, engineStatus);
        return state < drawableIds.length ? drawableIds[state] : drawableIds[0];
    }

    /**
     * 当前车辆的显示下标
     */
    private static int getIndex(OnlineState onlineState, EngineStatus engineStatus) {
        int index;
        // equals is called on the constants, so null arguments don't throw. A null or non-Online
        // state gives 0, and Online with a null or OFF engine gives 2.
        if (OnlineState.Online.equals(onlineState)) {
            index = EngineStatus.ON.equals(engineStatus) ? 1 : 2;
        } else {
            index = 0;
        }
        return index;
    }
}
