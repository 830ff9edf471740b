package com.xw.selectpicture;

import android.support.v4.content.FileProvider;

/**
 * 描述： 选择照片库的FileProvider
 */

public class SelPicFileProvider extends FileProvider {

}
