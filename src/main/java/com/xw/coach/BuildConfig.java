package com.xw.coach;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xw.coach.lc";
  public static final String BUILD_TYPE = "lc";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 304;
  public static final String VERSION_NAME = "3.0.4";
  public static final String BNS_SYSTEM_BASE_URL = "http://jp.api.coachapp.example/";
public static final String USER_SYSTEM_BASE_URL = "http://user.api.coachapp.example:8080/";
public static final String BASE_SYSTEM_URL = "http://base.api.coachapp.example/";
public static final String MSG_SYSTEM_BASE_URL = "http://msg.api.coachapp.example:8080/";
public static final String IMAGE_URL_PREFIX = "http://rm-webapp.oss-cn-hangzhou.aliyuncs.com/";
}
