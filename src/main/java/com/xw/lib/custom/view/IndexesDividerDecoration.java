package com.xw.lib.custom.view;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * 只在指定行（adapter 位置）下方画分割线，用于列表分组。
 */
public class IndexesDividerDecoration extends DividerItemDecoration {

    private final Set<Integer> indexes = new HashSet<>();

    public IndexesDividerDecoration(Context context, int orientation, int color, int size) {
        super(context, orientation, color, size);
    }

    public void addAll(int... rows) {
        for (int row : rows) {
            indexes.add(row);
        }
    }

    @Override
    protected boolean hasDivider(int position) {
        return indexes.contains(position);
    }
}
