/*
 * Turns a coordinate into a formatted address through AMap reverse geocoding, either blocking the
 * calling thread or answering by callback. One instance per process keeps the application context.
 * Each call creates a fresh GeocodeSearch with the same kind of query: a 200 metre radius in AMap
 * coordinates.
 */
package com.xw.ext.amap.util;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.xw.ext.amap.model.LatLngEntity;

/**
 * 高德逆地理编码工具类（经纬度 → 地址）
 */
public class GeoCoderUtil {
	/** 逆地理编码成功的返回码 */
	private static final int CODE_SUCCESS = 1000;
	private static GeoCoderUtil instance;
	private final Context context;

	private GeoCoderUtil(Context context) {
		this.context = context;
	}

	public static synchronized GeoCoderUtil getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the singleton does not hold the first caller's
			// Activity.
			instance = new GeoCoderUtil(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 同步获取地址，需在子线程调用
	 */
	public String geoAddress(LatLngEntity latLng) {
		// Blocks until the search returns, so it must run off the main thread.
		return new GeocodeSearch(context).getFromLocation(createQuery(latLng)).getFormatAddress();
	}

	/**
	 * 异步获取地址，结果在主线程回调；失败时不回调
	 */
	public void geoAddress(LatLngEntity latLng, final GeoCoderAddressListener listener) {
		// A new search object per call ties each listener to its own request.
		GeocodeSearch search = new GeocodeSearch(context);
		search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
			@Override
			public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
				// Only code 1000 with a non-null address is reported; any other result is dropped,
				// so the listener may never be called.
				if (rCode == CODE_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
					listener.onAddressResult(result.getRegeocodeAddress().getFormatAddress());
				}
			}
		});
		search.getFromLocationAsyn(createQuery(latLng));
	}

	private RegeocodeQuery createQuery(LatLngEntity latLng) {
		// 搜索半径200米，坐标为高德坐标系
		return new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP);
	}

	public interface GeoCoderAddressListener {
		void onAddressResult(String result);
	}
}
