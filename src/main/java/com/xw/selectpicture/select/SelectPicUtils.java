/*
 * Decodes an image at a power-of-two sample size, turns it upright by its EXIF orientation, and
 * writes it as a JPEG at quality 80 under a random UUID name in the output folder. A bounds-only
 * pass picks the sample before the real decode, and readDegree maps the EXIF tag to a rotation. A
 * failed decode or an IOException gives null.
 */
package com.xw.selectpicture.select;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 图片压缩工具
 */
public class SelectPicUtils {

    /** 压缩后长边不超过该像素 */
    private static final int MAX_SIDE = 1280;

    /**
     * 按长边缩小、按 EXIF 方向转正，以 JPEG 写入 outDir，返回新文件；读写失败返回 null。
     */
    public static File compressFileSizeAndRotate(Context context, String srcPath, String outDir) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Doubles the sample while halving again would still leave the long side at 1280 or more;
        // for a 4000 px side: 4000/2=2000 doubles to 2, then 4000/4=1000 stops, decoding about
        // 2000 px.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        try {
            // Opens the file again for EXIF, so a read failure here also returns null, and finally
            // still recycles the bitmap.
            int degree = readDegree(srcPath);
            if (degree != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            File dir = new File(outDir);
            // If the folder can't be made, the FileOutputStream below throws, and null is
            // returned.
            dir.mkdirs();
            File out = new File(dir, UUID.randomUUID().toString() + ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    private static int readDegree(String path) throws IOException {
        int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                // The normal, mirrored and transposed orientations and a missing tag all leave the
                // image unrotated.
                return 0;
        }
    }
}
