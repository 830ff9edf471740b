/*
 * Bitmap decoding options preset for low memory use: a 25,600-byte temporary buffer, purgeable and
 * input-shareable pixel data, and decoding at one quarter of each dimension.
 */
package com.xw.lib.custom.view.image;

import android.graphics.BitmapFactory;

public class DefaultOptions extends BitmapFactory.Options {

    private final static int SIZE = 16 * 1600;// 25k

    public DefaultOptions() {
        inTempStorage = new byte[SIZE];
        // 通知系统的内存管理系统，使得当系统认为当内存比较紧张的时候，可以回收掉其内部的内存数据
        inPurgeable = true;
        // 设置inSampleSize的值越大，图片就显示得越小，占用的内存也越少，相应的也就越不清晰，默认取值为1，最佳值都是根据具体的图片来进行设定的。
        inSampleSize = 4;
        // 允许位图共享输入数据的引用，而不是深拷贝
        inInputShareable = true;
    }

}
