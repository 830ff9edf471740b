package com.xw.ext.http.retrofit.api.data;

import java.util.List;

/**
 * 分页数据
 *
 * @param <T> 数据类型
 */
public class PageInfo<T> {
    /**
     * 总记录数
     */
    public int totalRows;
    /**
     * 页码
     */
    public int pageIndex;
    /**
     * 总页数
     */
    public int totalPages;
    /**
     * 分页记录数
     */
    public int pageRows;
    /**
     * 数据列表
     */
    public List<T> dataList;
}
