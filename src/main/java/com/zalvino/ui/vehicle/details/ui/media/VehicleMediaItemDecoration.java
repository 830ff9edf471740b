/*
 * Gives every grid item the same inset of half the spacing on each side.
 */
package com.zalvino.ui.vehicle.details.ui.media;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格条目间距：每个条目四周各留一半间距，相邻条目之间即为一个完整间距
 */
public class VehicleMediaItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public VehicleMediaItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Halving uses integer division. A space of 10 gives 5 per side and 10 between neighbours;
        // an odd space of 7 gives 3 per side and only 6 between neighbours.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
