/*
 * Immutable latitude and longitude pair whose toString gives "lat,lng", for example "39.9,116.4"
 * for (39.9, 116.4).
 */
package com.xw.ext.amap.model;

/**
 * 经纬度实体；toString() 可作缓存的key
 */
public class LatLngEntity {
	public final double latitude;
	public final double longitude;

	public LatLngEntity(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return latitude + "," + longitude;
	}
}
