/*
 * Lets the user pick a point on a map and returns it to the caller. actionPick builds the launch
 * intent, and onCreate either centres the map on the passed point or runs one device location fix
 * behind a progress dialog. After that, each finished camera move reverse-geocodes the map centre
 * into the address line. The fields latitude, longitude and locationAddress hold the current
 * choice: the passed values, the location callback and the camera listener write them, and the
 * confirm button returns them with RESULT_OK.
 */
package com.xw.ext.amap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.xw.ext.amap.model.LatLngEntity;
import com.xw.ext.amap.util.AMapUtil;
import com.xw.ext.amap.util.GeoCoderUtil;

/**
 * 高德地图 选择定位Activity
 * <p>
 * 集成了高德定位和逆地理编码功能，并直接进行了显示
 */
public class SelectLocationActivity extends Activity implements AMap.OnCameraChangeListener {

	/**
	 * 启动的动作intent
	 * @param longitude 经度
	 * @param latitude 纬度
	 * @param address 地址信息
	 * @return
	 */
	public static Intent actionPick(Context context, Double longitude, Double latitude, String address) {
		// The same three keys are read back in onCreate and written into the result intent, so
		// caller and activity exchange data in one format.
		return new Intent(context, SelectLocationActivity.class)
				.putExtra(MapNavigator.EXTRA_SELECTED_ADDRESS, address)
				.putExtra(MapNavigator.EXTRA_SELECTED_LATITUDE, latitude)
				.putExtra(MapNavigator.EXTRA_SELECTED_LONGITUDE, longitude);
	}

	private MapView mMapView = null;
	// 地图控制器
	private AMap aMap;
	
	private TextView addressDesc;// 显示地址描述
	private String locationAddress;// 选择的地址
	private double latitude, longitude;// 选择的位置
	
	private AMapLocationClient mLocationClient = null;
	
	/**
	 * Values as passed in; a missing coordinate reads as 0.0 and a missing address as null.
	 */
	private double outerLatitude;
	private double outerLongitude;
	private String outerLocationAddress;
	
	/**
	 * Created only when automatic location runs, and cancelled by the location callback.
	 */
	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.amap_activity_select_location);
		outerLongitude = getIntent().getDoubleExtra(MapNavigator.EXTRA_SELECTED_LONGITUDE, 0.0);
		outerLatitude = getIntent().getDoubleExtra(MapNavigator.EXTRA_SELECTED_LATITUDE, 0.0);
		outerLocationAddress = getIntent().getStringExtra(MapNavigator.EXTRA_SELECTED_ADDRESS);
		// Order matters: initViews creates mLocationClient, aMap and addressDesc, which
		// configLocationOption and setMyLocationData then use.
		initViews(savedInstanceState);
		configLocationOption();
		setMyLocationData();
	}

	private void initViews(Bundle savedInstanceState) {
		//获取地图控件引用
		mMapView = (MapView) findViewById(R.id.mapView);
		// 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
		mMapView.onCreate(savedInstanceState);
		addressDesc = (TextView) findViewById(R.id.addressDesc);
		findViewById(R.id.ensure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra(MapNavigator.EXTRA_SELECTED_ADDRESS, locationAddress);
				data.putExtra(MapNavigator.EXTRA_SELECTED_LATITUDE, latitude);
				data.putExtra(MapNavigator.EXTRA_SELECTED_LONGITUDE, longitude);
				// The activity returns whatever the fields hold at tap time, even if a
				// reverse-geocode result has not arrived yet.
				setResult(RESULT_OK, data);
				finish();
			}
		});

		// The application context keeps the location client from holding on to this activity.
		mLocationClient = new AMapLocationClient(getApplicationContext());

		//设置定位回调监听
		mLocationClient.setLocationListener(mLocationListener);

		aMap = mMapView.getMap();
		// Makes onCameraChangeFinish run after map moves, which keeps the selected point tied to
		// the map centre.
		aMap.setOnCameraChangeListener(this);
	}
	
	
	private void configLocationOption(){
		//初始化AMapLocationClientOption对象
		AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
		//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置返回地址信息
		mLocationOption.setNeedAddress(true);
		//设置单次定位，之后由用户拖动地图选择位置
		mLocationOption.setOnceLocation(true);
		//设置强制刷新WIFI
		mLocationOption.setWifiActiveScan(true);
		//设置不允许模拟位置
		mLocationOption.setMockEnable(false);
		//设置定位间隔,单位毫秒
		mLocationOption.setInterval(50000);
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
	}
	

	private void setMyLocationData() {
		// The device is located when either coordinate is below 1E-5 (including the 0.0 default)
		// or the address is empty; otherwise the passed values are used as they stand.
		if (outerLatitude < 1E-5 || outerLongitude < 1E-5 || TextUtils.isEmpty(outerLocationAddress)){// 需要进行自动定位
			dialog = ProgressDialog.show(this, null, "正在加载…");
			dialog.show();
			mLocationClient.startLocation();
		} else {// 定位传入的值就行了。
			latitude = outerLatitude;
			longitude = outerLongitude;
			locationAddress = outerLocationAddress;
			LatLonPoint latLonPoint = new LatLonPoint(outerLatitude, outerLongitude);
			// Zoom level 15 is also used when the device location arrives, so both start paths
			// show the same scale.
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AMapUtil.convertToLatLng(latLonPoint), 15));
			addressDesc.setText(outerLocationAddress);
		}
	}
	
	/**
	 * 地图定位回调函数
	 */
	public AMapLocationListener mLocationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation aMapLocation) {
			if (aMapLocation != null) {
				// A nonzero error code leaves the camera and address unchanged, but the dialog is
				// still cancelled below.
				if (aMapLocation.getErrorCode() == 0) {
					// 保存经纬度
					aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 15));
					latitude = aMapLocation.getLatitude();
					longitude = aMapLocation.getLongitude();
					// The address is city + district + street, then the AOI name if there is one,
					// else the POI name plus "附近" ("nearby").
					String addressStr = aMapLocation.getCity() + aMapLocation.getDistrict() + aMapLocation.getStreet();
					if (!TextUtils.isEmpty(aMapLocation.getAoiName())){
						addressStr += aMapLocation.getAoiName();
					} else {
						addressStr += aMapLocation.getPoiName() + "附近";
					}
					locationAddress = addressStr;
					addressDesc.setText(locationAddress);
				}
				// This runs only after automatic location, which is the only path that creates the
				// dialog.
				dialog.cancel();
			}
		}
	};


		
	// 地图拖动的过程（滑动时取得位置）
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}
	
	// 地图获取位置（滑动结束的时候，取得位置）
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// 纬度
		latitude = cameraPosition.target.latitude;
		// 经度
		longitude = cameraPosition.target.longitude;
		// Coordinates are updated at once, while the address arrives later through the callback.
		// Until it does, the confirm button pairs the new coordinates with the previous address.
		LatLngEntity latLngEntity = new LatLngEntity(cameraPosition.target.latitude, cameraPosition.target.longitude);
		// 逆地理编码获取地址信息
		GeoCoderUtil.getInstance(this).geoAddress(latLngEntity, new GeoCoderUtil.GeoCoderAddressListener() {
			@Override
			public void onAddressResult(String result) {
				locationAddress = result;
				addressDesc.setText(result);
			}
		});
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
		mMapView.onDestroy();
		// Dismissing here keeps a still-visible dialog from outliving the activity window.
		if (dialog != null) {
			dialog.dismiss();
		}
		if(mLocationClient != null){
			// Location is stopped before the client is destroyed.
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
		mMapView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
		mMapView.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
		mMapView.onSaveInstanceState(outState);
	}

	/**
	 * Finishes without calling setResult, so the caller gets the default RESULT_CANCELED.
	 */
	public void onBack(View view) {
		finish();// 返回
	}
}
