/**
 * Stand-in for PracticalRecyclerView's AbstractAdapter: keeps its own copy of the items, asks the
 * subclass for holders and binds, and takes each item's itemType as the view type.
 */
package zlc.season.practicalrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdapter<T extends ItemType, VH extends AbstractViewHolder<T>> extends RecyclerView.Adapter<VH> {

    private final List<T> data = new ArrayList<>();

    protected abstract VH onNewCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onNewBindViewHolder(VH holder, int position);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onNewCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        onNewBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).itemType();
    }

    public T get(int position) {
        return data.get(position);
    }

    public void addAll(List<? extends T> list) {
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /** Takes the item out at from and puts it back at to; the items between shift by one. */
    void move(int from, int to) {
        data.add(to, data.remove(from));
        notifyItemMoved(from, to);
    }

    void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }
}
