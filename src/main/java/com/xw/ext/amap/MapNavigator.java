package com.xw.ext.amap;

/**
 * 高德地图动作常量集合（action、key等）
 */
public interface MapNavigator {

	/**
	 * 返回数据中的选中的地址key
	 */
	String EXTRA_SELECTED_ADDRESS = "selected_address";
	/**
	 * 返回数据中的选中的纬度key
	 */
	String EXTRA_SELECTED_LATITUDE = "selected_latitude";
	/**
	 * 返回数据中的选中的经度key
	 */
	String EXTRA_SELECTED_LONGITUDE = "selected_longitude";
}
