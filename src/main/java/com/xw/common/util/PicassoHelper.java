/*
 * Loads images into ImageViews with Picasso, using one resource as the placeholder, error and
 * empty-address image, and can crop to a circle, a rounded rectangle or a centred fit. Most
 * loaders go through request, which shows the default resource at once and returns null for an
 * empty address so that the caller skips the load. RoundTransformation and the anonymous scaling
 * transformation each build a new bitmap and recycle the source once it is no longer needed.
 */
package com.xw.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * 图片加载；地址为空或加载失败时显示默认图
 */
public class PicassoHelper {

    public static void loadIntoView(Context context, String url, ImageView imageView, int defResId) {
        RequestCreator request = request(context, url, imageView, defResId);
        if (request != null) {
            request.into(imageView);
        }
    }

    /** 圆形头像 */
    public static void loadUserAvatar(Context context, String url, ImageView imageView, int defResId) {
        loadRoundView(context, url, imageView, defResId);
    }

    public static void loadRoundView(Context context, String url, ImageView imageView, int defResId) {
        RequestCreator request = request(context, url, imageView, defResId);
        if (request != null) {
            // A negative radius selects the circle path in RoundTransformation.
            request.transform(new RoundTransformation(-1)).into(imageView);
        }
    }

    /**
     * 圆角图片
     *
     * @param radius     圆角半径(px)，0为直角
     * @param centerCrop 是否按控件大小居中裁剪
     */
    public static void loadRoundRectView(Context context, String url, ImageView imageView, float radius, int defResId, boolean centerCrop) {
        RequestCreator request = request(context, url, imageView, defResId);
        if (request != null) {
            if (centerCrop) {
                // fit waits for the view's size and centerCrop fills it, so the corners are
                // rounded on the bitmap already cropped to the view.
                request.fit().centerCrop();
            }
            request.transform(new RoundTransformation(radius)).into(imageView);
        }
    }

    /** 教练相册缩略图 */
    public static void loadCoachPhotosThumbnail(Context context, String url, ImageView imageView) {
        // An empty address leaves the view unchanged, since this loader has no default image.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).fit().centerCrop().into(imageView);
        }
    }

    public static void loadVehicleMediaImageView(Context context, String url, ImageView imageView, int defResId) {
        RequestCreator request = request(context, url, imageView, defResId);
        if (request != null) {
            request.fit().centerCrop().into(imageView);
        }
    }

    /**
     * 左上角小图标
     *
     * @param scale 图标相对原图的缩放比例
     */
    public static void loadLeftTopCornerIcon(Context context, int resId, ImageView imageView, final float scale) {
        Picasso.with(context).load(resId).transform(new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                // Sizes are floored at 1 pixel because createScaledBitmap rejects a zero width or
                // height; a 100x40 icon at scale 0.5 becomes 50x20.
                int w = Math.max(1, (int) (source.getWidth() * scale));
                int h = Math.max(1, (int) (source.getHeight() * scale));
                Bitmap result = Bitmap.createScaledBitmap(source, w, h, true);
                // createScaledBitmap may return the same bitmap when the size is unchanged, and
                // recycling it then would destroy the result.
                if (result != source) {
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                // The scale is part of the key, so Picasso caches differently scaled copies of one
                // resource separately.
                return "scale" + scale;
            }
        }).into(imageView);
    }

    /** 地址为空时直接显示默认图并返回null */
    private static RequestCreator request(Context context, String url, ImageView imageView, int defResId) {
        if (TextUtils.isEmpty(url)) {
            // With no address the default image is shown at once and no request is made, so
            // callers must check for null.
            imageView.setImageResource(defResId);
            return null;
        }
        // The same resource is shown while loading and on failure.
        return Picasso.with(context).load(url).placeholder(defResId).error(defResId);
    }

    /** 圆角裁剪，radius小于0时裁成圆形 */
    private static class RoundTransformation implements Transformation {
        /**
         * Radius in pixels; a value below zero cuts the bitmap to a circle.
         */
        private final float radius;

        RoundTransformation(float radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int w = source.getWidth();
            int h = source.getHeight();
            float r = radius;
            if (r < 0) {
                // For a circle, the centred square of the shorter side is kept: a 300x200 bitmap
                // gives a 200x200 square taken from x=50, with radius 100.
                int size = Math.min(w, h);
                Bitmap square = Bitmap.createBitmap(source, (w - size) / 2, (h - size) / 2, size, size);
                if (square != source) {
                    source.recycle();
                }
                source = square;
                w = h = size;
                r = size / 2f;
            }
            Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLAMP shaders paint the source pixels into the rounded shape drawn over the full
            // output size.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(output).drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
            // Picasso requires the input to be recycled when a new bitmap is returned; source here
            // is either the original or the square crop.
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            // The radius is part of the key, so results with different radii are cached apart.
            return "round" + radius;
        }
    }
}
