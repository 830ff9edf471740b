/*
 * Sets up a map screen. Subclasses name the layout and the MapView id; onCreate inflates the
 * layout, finds the map and creates it. Each later lifecycle callback passes on to that MapView,
 * so every callback after onCreate relies on the lookup made there.
 */
package com.zalvino.ui.vehicle.details.ui.map;

import android.os.Bundle;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLngBounds;
import com.zalvino.ui.vehicle.details.ui.BaseActivity;

/**
 * 地图页面基类：加载布局，创建地图，并把生命周期转给MapView
 */
public abstract class BaseMapActivity extends BaseActivity {
    /** 视图适配区域时的边距（像素） */
    private static final int BOUNDS_PADDING = 20;
    private MapView mapView;

    protected abstract int getLayoutId();

    protected abstract int getMapViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookup below; otherwise the lookup returns null and
        // the next line fails.
        setContentView(getLayoutId());
        mapView = myFindViewById(getMapViewId());
        mapView.onCreate(savedInstanceState);
    }

    public MapView getMapView() {
        return mapView;
    }

    /**
     * 移动地图视角，显示整个区域
     */
    protected void viewToBounds(LatLngBounds bounds) {
        // The camera animates so that the whole area fits inside the map, with 20 pixels of
        // padding on each edge.
        getMapView().getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, BOUNDS_PADDING));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the superclass runs, and the superclass then dismisses any
        // loading dialog.
        mapView.onDestroy();
        super.onDestroy();
    }
}
