/*
 * Formats an integer speed with a km/h suffix and no space, such as "60km/h".
 */
package com.zalvino.ui.vehicle.details.util;

public class Units {
    /**
     * 速度显示，单位 km/h
     */
    public static CharSequence formatSpeed(int speed) {
        return speed + "km/h";
    }
}
