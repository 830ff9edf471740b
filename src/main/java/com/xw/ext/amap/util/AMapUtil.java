/*
 * Static helpers for map work: turning icons into bitmaps, converting point types and GPS
 * coordinates, moving a point by meters on a sphere of radius R, and building bounds around a list
 * of points. No state is shared.
 */
package com.xw.ext.amap.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * 高德地图工具类
 */
public class AMapUtil {
	public final static long R = 6378137;//地球半径 米 WGS84。
	/**
	 * 获取自定义显示大小的Bitmap
	 * @param res
	 * @param drawableId
	 *            图片资源
	 * @param maxsize
	 *            最大的限制尺寸
	 * @return
	 */
	public static Bitmap getIconBitmap(Resources res, int drawableId, int maxsize){
		// Decodes at full size, then fixes the longer side to maxsize and keeps the aspect ratio.
		// A 200×100 image with maxsize 50 becomes 50×25, and a 100×200 image becomes 25×50. A
		// square image takes the else branch and becomes maxsize×maxsize.
		Bitmap bitmap = BitmapFactory.decodeResource(res,drawableId);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int newWidth = maxsize;
		int newHeight = maxsize;
		if (w > h && w>0){
			newHeight = (int)(((float)h/w) * maxsize);
		} else if (h>0){
			newWidth = (int)(((float)w/h) * maxsize);
		} 
		return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
	   }

	/**
	 * 把LatLonPoint对象转化为LatLon对象
	 * @param latLonPoint
	 * @return
	 */
	public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}

	/**
	 * 把一个Drawable对象转化为bitmap
	 * @param drawable
	 * @return
	 */
	public static Bitmap convertToBitmap (Drawable drawable){
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		// Opaque drawables need no alpha, so they use the 2-byte RGB_565 format; anything else
		// uses ARGB_8888.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(w, h, config);
		// 将drawable绘制到bitmap上
		Canvas canvas = new Canvas(bitmap);
		// Bounds must match the bitmap size, or the drawable draws with whatever bounds it had
		// before.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}


	// 将GPS坐标转换为高德坐标
	public static LatLng convertToAMapPoint(Context context, double latitude, double longitude){
		LatLng sourceLatLng = new LatLng(latitude,longitude);
		CoordinateConverter converter  = new CoordinateConverter(context);
		// CoordType.GPS 待转换坐标类型
		converter.from(CoordinateConverter.CoordType.GPS);
		// sourceLatLng待转换坐标点
		converter.coord(sourceLatLng);
		// 执行转换操作
		return converter.convert();
	}

	/**
	 * 根据一个网格顶点的经纬度，向东南西北各移动一段距离，计算出网格另外四个顶点的经纬度。
	 * 单位米
	 * @param srcLatLng
	 * @param distance
	 * @return
	 */
	public static LatLng moveLatitude(LatLng srcLatLng, double distance) {
		// Meters divided by the radius give radians, and multiplying by 180/π gives degrees, so
		// 1000 m is about 0.00898°; a negative distance moves south.
		double dLatitude = (distance / R) * (180/Math.PI);
		return new LatLng(srcLatLng.latitude + dLatitude, srcLatLng.longitude);
	}

	public static LatLng moveLongitude(LatLng srcLatLng, double distance) {
		// East-west distance shrinks with latitude, so the parallel's radius R·cos(lat) is used.
		// At 60° that radius is halved, and 1000 m moves about 0.018°.
		double RLong = R * Math.cos(Math.abs(srcLatLng.latitude)/180*Math.PI);
		double dLongitude = (distance / RLong) * (180/Math.PI);
		return new LatLng(srcLatLng.latitude, srcLatLng.longitude + dLongitude);
	}

	public static LatLngBounds getBoundsFromList(List<LatLng> latLngs){
		LatLngBounds.Builder builder = LatLngBounds.builder();
		for (LatLng latLng : latLngs){
			builder.include(latLng);
		}
		return builder.build();
	}
}
