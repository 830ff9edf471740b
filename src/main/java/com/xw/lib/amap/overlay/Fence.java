/*
 * Abstract map fence in which subclasses supply drawing, removal, bounds and containment, while
 * this base derives a center from the bounds, moves the camera to them and merges the bounds of
 * many fences. It also manages an optional title drawn as a round text marker at the center.
 * showTitle remembers the map so that setTitle can rebuild a visible marker with new text, and
 * hideTitle only hides it.
 */
package com.xw.lib.amap.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.xw.ext.amap.util.AMapUtil;

import java.util.List;

public abstract class Fence {
	private String title;
    protected AMap map;
    private Marker titleMarker;

    public abstract void showToMap(AMap amap);

    public abstract void removeFromMap();

    public abstract LatLngBounds getBound();

    public abstract boolean contains(LatLng location);

    public void viewToBound(AMap amap) {
        // The 20 is the padding around the bounds given to the camera update.
        amap.animateCamera(CameraUpdateFactory.newLatLngBounds(getBound(), 20));
    }

    /**
     * The center is the midpoint of the bounds' corners; e.g. north-east (40, 117) and south-west
     * (38, 115) give (39, 116). Returns null when the subclass has no bounds.
     */
    public LatLng getCenterPoint() {
        LatLng center = null;
        LatLngBounds bounds = getBound();
        if (bounds != null) {
            LatLng ne = bounds.northeast;
            LatLng sw = bounds.southwest;
            double lat = (ne.latitude + sw.latitude)
                    / 2;
            double lng = (ne.longitude + sw.longitude)
                    / 2;
            center = new LatLng(lat, lng);
        }
        return center;
    }

    public int getAreaSize(){
        // TODO 计算面积
        return 0;
    }

    public void setVisible(boolean visible){

    }

    /**
     * Each fence contributes its north-east and south-west corners, so the result covers all of
     * them; a bound with a null corner is skipped.
     */
    public static LatLngBounds getBoundsFromFences(List<Fence> fences) {
        LatLngBounds.Builder builder = LatLngBounds.builder();

        for (Fence fence : fences) {
            LatLngBounds bound = fence.getBound();
            if (bound.northeast != null && bound.southwest != null) {
                builder.include(bound.northeast);
                builder.include(bound.southwest);
            }

        }

        return builder.build();
    }

    /**
     * 设置标题，null将不会显示title
     * @param title 栅栏标题
     */
    public void setTitle(String title){
        this.title = title;
        // Only an existing marker is rebuilt: it is removed, then recreated on the saved map if it
        // was visible so the new text shows; a hidden marker stays gone until showTitle.
        if(titleMarker!=null){
            boolean isVisible = titleMarker.isVisible();
            titleMarker.remove();
            titleMarker = null;
            if(isVisible) {
                showTitle(map);
            }
        }
    }

    /**
     * The marker is centred on the fence center and gets no position when the center is null.
     */
    protected MarkerOptions createTitleMarkerOption(){
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createTextBitmap()))
                .anchor(0.5f, 0.5f).displayLevel(13);
        LatLng center  = getCenterPoint();
        if(center != null){
            markerOptions.position(center);
        }
        return markerOptions;
    }

    /**
     * Renders the title as a 100 by 100 circle on a fixed background colour, with white text of
     * size 40.
     */
    private Bitmap createTextBitmap(){
        TextCircleDrawable drawable = new TextCircleDrawable(title,Color.WHITE,Color.parseColor("#22ac38"));
        drawable.setIntrinsicWidth(100);
        drawable.setIntrinsicHeight(100);
        drawable.setTextSize(40);
        return AMapUtil.convertToBitmap(drawable);
    }
    /**
     * 显示title
     */
    public void showTitle(AMap amap){
        this.map = amap;
        if(title != null && amap != null){
            // A marker is created once and afterwards only made visible again, so its text stays
            // fixed until setTitle replaces it.
            if(titleMarker == null) {
                titleMarker = amap.addMarker(createTitleMarkerOption());
            }else{
                titleMarker.setVisible(true);
            }
        }
    }

    /**
     * 隐藏title
     */
    public void hideTitle(){
        if(titleMarker !=null ){
            titleMarker.setVisible(false);
        }
    }

    public String getTitle(){
        return this.title;
    }


    /**
     * Oval drawable filled with the background colour, with its text centred on top.
     */
    public static class TextCircleDrawable extends ShapeDrawable{
        private String text = "";
        private int textColor = Color.WHITE;
        private int textBackgroundColor = Color.GREEN;
        private int textSize = 20;

        public TextCircleDrawable(String text, int textColor, int textBackgroundColor) {
            super();
            this.text = text;
            this.textColor = textColor;
            this.textBackgroundColor = textBackgroundColor;
            Shape shape = new OvalShape();
            setShape(shape);
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public int getTextBackgroundColor() {
            return textBackgroundColor;
        }

        public void setTextBackgroundColor(int textBackgroundColor) {
            this.textBackgroundColor = textBackgroundColor;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
            paint.setColor(textBackgroundColor);
            super.onDraw(shape, canvas, paint);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
            // The text is centred horizontally by half its measured width, and its baseline sits a
            // third of the text size below the middle; e.g. a 100-pixel canvas with size 40 puts
            // the baseline at 50 + 13 = 63.
            int textWidth = (int) paint.measureText(text);
            int tx = canvas.getWidth() / 2 - textWidth/2;
            int ty = canvas.getHeight() / 2 + textSize/3;
            canvas.drawText(text, tx, ty, paint);
        }
    }

}
