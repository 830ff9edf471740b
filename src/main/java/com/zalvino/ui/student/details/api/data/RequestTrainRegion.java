/*
 * Request that selects electronic fences by Purpose, together with a path string.
 */
package com.zalvino.ui.student.details.api.data;

import com.zalvino.ui.student.details.entity.Fence;

/**
 * 获取指定类型的电子围栏信息请求对象
 */
public class RequestTrainRegion {

    /** 电子围栏类型 */
    public Fence.Purpose purpose;

    public String path;
}
