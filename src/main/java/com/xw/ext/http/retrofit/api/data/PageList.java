/*
 * Plain holder for one page of a list: four int counters and its items.
 */
package com.xw.ext.http.retrofit.api.data;

import java.util.List;

public class PageList<T> {
    public int current;
    public int pages;
    public int size;
    public int totals;
    public List<T> list;
}
