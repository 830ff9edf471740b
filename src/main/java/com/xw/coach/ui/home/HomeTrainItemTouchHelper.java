/*
 * Keeps one ItemTouchHelper in a static field; getInstance returns null until init runs, and each
 * init replaces the previous helper.
 */
package com.xw.coach.ui.home;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 编辑页的拖拽助手：init 以新的回调替换当前实例，条目长按时经 getInstance 开始拖拽。
 */
public class HomeTrainItemTouchHelper {

    private static ItemTouchHelper itemTouchHelper;

    public static void init(ItemTouchHelper.Callback callback) {
        itemTouchHelper = new ItemTouchHelper(callback);
    }

    public static ItemTouchHelper getInstance() {
        return itemTouchHelper;
    }
}
