/*
 * Shows a list of items in an AlertDialog placed at the bottom of the window and reports the
 * tapped item with its index to a listener. The labels come from each item's toString and are
 * built when show is called, so changes to the list before show are reflected. The array
 * constructor wraps the array as a fixed-size list backed by it.
 */
package com.xw.dialog.lib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import java.util.Arrays;
import java.util.List;

/**
 * 底部选择列表，条目文字取 toString()
 */
public class BottomSelectDialog<T> {
    private final Context context;
    private final List<T> items;
    private onItemSelectListener<T> onItemSelectListener;

    public BottomSelectDialog(Context context, T[] items) {
        this(context, Arrays.asList(items));
    }

    public BottomSelectDialog(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemSelectListener(onItemSelectListener<T> onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void show() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            // String.valueOf turns a null item into the label "null" instead of throwing.
            labels[i] = String.valueOf(items.get(i));
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, a tap still closes the dialog but nothing is
                        // reported.
                        if (onItemSelectListener != null) {
                            // which is the row index and matches the index in items, because the
                            // labels were built in the same order.
                            onItemSelectListener.onSelect(items.get(which), which);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // The gravity is set on the created dialog's window before it is shown.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    public interface onItemSelectListener<T> {
        void onSelect(T value, int pos);
    }
}
