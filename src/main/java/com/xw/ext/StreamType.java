package com.xw.ext;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 流类型配置注解
 */

@Retention(RetentionPolicy.SOURCE)
public @interface StreamType {
}
