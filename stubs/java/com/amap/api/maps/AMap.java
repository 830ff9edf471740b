/**
 * Stand-in for the AMap SDK's AMap (a renderer's controller): keeps the overlays added to it and
 * the camera (target and zoom, web-mercator scale 256 * 2^zoom pixels per world). A camera move
 * takes effect at once and is reported to the camera listener afterwards on the main looper, as
 * onCameraChange then onCameraChangeFinish.
 */
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static final float MAX_ZOOM = 20f;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The real AMap draws its overlays on the map, while this stub only lists them here, and a
     * shape's remove() takes itself out of this same list.
     */
    private final List<Object> overlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private float minZoom = 3f;
    private OnCameraChangeListener cameraListener;
    private OnMarkerClickListener markerListener;

    AMap(MapView view) {
        this.view = view;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, overlays);
        overlays.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, overlays);
        overlays.add(circle);
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, overlays);
        overlays.add(polygon);
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, overlays);
        overlays.add(polyline);
        return polyline;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = zoom;
        setCamera(camera.target, camera.zoom);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            if (update.bounds.northeast == null) return;
            fitBounds(update);
        } else {
            setCamera(update.target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
        }
        cameraChanged();
    }

    /** The stand-in does not animate: the move is applied at once and reported as finished. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void fitBounds(CameraUpdate u) {
        double w = Math.max(view.getWidth() - u.left - u.right, 1);
        double h = Math.max(view.getHeight() - u.top - u.bottom, 1);
        LatLng ne = u.bounds.northeast, sw = u.bounds.southwest;
        double zoomX = log2(w * 360 / (256 * (ne.longitude - sw.longitude)));
        double zoomY = log2(h * 2 * Math.PI / (256 * (mercatorY(ne.latitude) - mercatorY(sw.latitude))));
        float zoom = clampZoom((float) Math.min(zoomX, zoomY));
        // The bounds' centre goes to the centre of the padded rectangle.
        double scale = scale(zoom);
        double lng = (ne.longitude + sw.longitude) / 2 + (u.right - u.left) / 2.0 / scale * 360;
        double y = (mercatorY(ne.latitude) + mercatorY(sw.latitude)) / 2 - (u.bottom - u.top) / 2.0 / scale * 2 * Math.PI;
        camera = new CameraPosition(new LatLng(latitudeOf(y), lng), zoom);
    }

    private void setCamera(LatLng target, float zoom) {
        camera = new CameraPosition(target, clampZoom(zoom));
    }

    private float clampZoom(float zoom) {
        return Math.max(minZoom, Math.min(MAX_ZOOM, zoom));
    }

    void cameraChanged() {
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraListener != null) {
                    cameraListener.onCameraChange(position);
                    cameraListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    /** Moves the camera by a drag of dx, dy pixels. */
    void panBy(float dx, float dy) {
        double scale = scale(camera.zoom);
        double y = mercatorY(camera.target.latitude) - dy / scale * 2 * Math.PI;
        camera = new CameraPosition(new LatLng(latitudeOf(y), camera.target.longitude + dx / scale * 360), camera.zoom);
    }

    /** A tap within 24dp of a visible marker clicks the nearest one; unhandled, the camera centres on it. */
    void tap(float x, float y) {
        float slop = 24 * view.getResources().getDisplayMetrics().density;
        Marker hit = null;
        double best = slop * slop;
        for (Object overlay : overlays) {
            if (overlay instanceof Marker && ((Marker) overlay).isVisible()) {
                double[] p = toScreen(((Marker) overlay).getPosition());
                double d = (p[0] - x) * (p[0] - x) + (p[1] - y) * (p[1] - y);
                if (d <= best) {
                    best = d;
                    hit = (Marker) overlay;
                }
            }
        }
        if (hit != null && (markerListener == null || !markerListener.onMarkerClick(hit))) {
            hit.showInfoWindow();
            animateCamera(CameraUpdateFactory.newLatLng(hit.getPosition()));
        }
    }

    private double[] toScreen(LatLng p) {
        double scale = scale(camera.zoom);
        return new double[]{
                (p.longitude - camera.target.longitude) / 360 * scale + view.getWidth() / 2.0,
                (mercatorY(camera.target.latitude) - mercatorY(p.latitude)) / (2 * Math.PI) * scale + view.getHeight() / 2.0};
    }

    private static double scale(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double latitudeOf(double mercatorY) {
        return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY)) - Math.PI / 2);
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }
}
