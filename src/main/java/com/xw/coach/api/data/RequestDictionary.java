/*
 * Body for getDictionaryList, selecting one dictionary by its type code.
 */
package com.xw.coach.api.data;

/**
 * 数据字典查询请求
 */
public class RequestDictionary {
    /** 字典类型代码 */
    public int code;

    public RequestDictionary(int code) {
        this.code = code;
    }
}
