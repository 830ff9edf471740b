package com.xw.ext.amap;

/**
 * 高德地图资源R类
 */
public final class R {

	public static final class string {
		public static final int amap_key = 2131230753;
	}

	public static final class layout {
		public static final int amap_activity_select_location = 2130968603;
		public static final int amap_lay_info_window = 2130968604;
	}

	public static final class id {
		public static final int address = 2131689592;
		public static final int back_ll = 2131689589;
		public static final int ensure = 2131689593;
		public static final int text = 2131689595;
		public static final int tv_title = 2131689590;
		public static final int mapView = 2131689591;
		public static final int addressDesc = 2131689594;
	}

	public static final class drawable {
		public static final int amap_bg_infowindow = 2130837587;
		public static final int amap_bus = 2130837588;
		public static final int amap_car = 2130837589;
		public static final int amap_custtexture = 2130837590;
		public static final int amap_end = 2130837591;
		public static final int amap_ic_left_arrow = 2130837592;
		public static final int amap_icon_select_location = 2130837593;
		public static final int amap_man = 2130837594;
		public static final int amap_selector_blue_button = 2130837595;
		public static final int amap_selector_default = 2130837596;
		public static final int amap_start = 2130837597;
		public static final int amap_through = 2130837598;
	}

	public static final class color {
		public static final int colorAccent = 2131558430;
		public static final int colorPrimary = 2131558431;
		public static final int colorPrimaryDark = 2131558432;
	}
}
