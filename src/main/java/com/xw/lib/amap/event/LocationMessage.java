/*
 * Plain carrier pairing a map location with an arbitrary tag; the empty constructor leaves both
 * null.
 */
package com.xw.lib.amap.event;

import com.amap.api.location.AMapLocation;

public class LocationMessage {
    public AMapLocation aMapLocation;
    public Object tag;

    public LocationMessage(AMapLocation aMapLocation,Object tag) {
        this.aMapLocation = aMapLocation;
        this.tag = tag;
    }

    public LocationMessage() {
        super();
    }
}
