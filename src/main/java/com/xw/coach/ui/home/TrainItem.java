/*
 * Serializable grid item for the training lists, passed to the list editor as an intent extra.
 */
package com.xw.coach.ui.home;

import java.io.Serializable;

import zlc.season.practicalrecyclerview.ItemType;

/**
 * 主页科目三的item
 */
public class TrainItem implements ItemType, Serializable {

    public int iconRes;
    public String desc;
    public String sort;

    public String audioContentStart;
    public String audioContentEnd = "";

    /**
     * Storage key for per-item data; when sort is null, Java string concatenation yields desc
     * followed by "___null".
     */
    public String prefsKey() {
        return desc + "___" + sort;
    }

    @Override public int itemType() {
        return 0;
    }
}
