/*
 * Body for getFenceByPath: an organisation path and a fence purpose, both set directly.
 */
package com.xw.coach.api.data;

import com.zalvino.ui.vehicle.details.enums.FencePurpose;

/**
 * 按机构路径获取围栏请求
 */
public class RequestFenceByPath {
    public String path;
    /** 围栏用途 */
    public FencePurpose purpose;
}
