package com.xw.ext.http.retrofit.api.data;

/**
 * 服务端统一返回结构
 *
 * @param <T> 数据类型
 */
public class ApiResponse<T> {
    /** 是否成功 */
    public boolean success;
    /** 结果码 */
    public int code;
    /** 结果信息 */
    public String message;
    /** 数据 */
    public T data;
}
