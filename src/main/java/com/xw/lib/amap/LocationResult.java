/*
 * Serializable holder of coordinates and address parts, filled field by field from a location fix.
 */
package com.xw.lib.amap;

import java.io.Serializable;

public class LocationResult implements Serializable{
    public double longitude;
    public double latitude;
    public String addressDescription;
    public String fullAddress;
    public String number;
    public String street;
    public String adCode;
    public String province;
    public String city;
    public String district;
}
