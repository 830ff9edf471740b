/**
 * Stand-in for PracticalRecyclerView's SimpleItemTouchHelperCallback: dragging moves the item
 * inside the AbstractAdapter (remove and insert, not swap), swiping removes it. Drag goes in all
 * four directions in a grid, up and down in a list.
 */
package zlc.season.practicalrecyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final boolean longPressDragEnabled;
    private final boolean swipeEnabled;
    /** The list whose row is being dragged or swiped, kept for onSwiped. */
    private RecyclerView recyclerView;

    public SimpleItemTouchHelperCallback(boolean isLongPressDragEnabled, boolean isSwipeEnabled) {
        this.longPressDragEnabled = isLongPressDragEnabled;
        this.swipeEnabled = isSwipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        this.recyclerView = recyclerView;
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        int swipeFlags = swipeEnabled ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        ((AbstractAdapter<?, ?>) recyclerView.getAdapter()).move(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        ((AbstractAdapter<?, ?>) recyclerView.getAdapter()).remove(viewHolder.getAdapterPosition());
    }
}
