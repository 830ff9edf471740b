package com.xw.lib.custom.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 项之间的空白间隔（像素）：沿列表方向留在每项之后，网格布局两个方向都留。
 */
public class SpaceDividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int space;

    public SpaceDividerDecoration(Context context, int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        boolean grid = parent.getLayoutManager() instanceof GridLayoutManager;
        boolean vertical = orientation == RecyclerView.VERTICAL;
        outRect.set(0, 0, vertical && !grid ? 0 : space, vertical || grid ? space : 0);
    }
}
