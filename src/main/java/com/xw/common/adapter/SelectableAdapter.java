/*
 * Keeps a list of data items, each wrapped with a selected flag, binds them to holders that
 * subclasses supply, and toggles an item's flag when its row is tapped. Subclasses create the view
 * holders and implement setData and setSelected, which the adapter calls on every bind. A tap
 * always reaches the listener. A programmatic change reaches it only when asked, and the bulk
 * select and clear methods never do. All state lives in the items list; add and addAll are
 * synchronized, but the other methods read the list without locking.
 */
package com.xw.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选择的适配器：点击条目切换其选中状态，并通知监听器
 */
public abstract class SelectableAdapter<T, VH extends SelectableAdapter.SelectableViewHolder<T>> extends RecyclerView.Adapter<VH> {
    /**
     * Index i of this list is adapter position i; new items start unselected.
     */
    private final List<SelectableItem<T>> items = new ArrayList<>();
    private OnItemSelectChangeListener onItemSelectChangeListener;

    public synchronized void add(T data) {
        items.add(new SelectableItem<>(data));
        // Only the new last row is announced, so existing rows are not rebound.
        notifyItemInserted(items.size() - 1);
    }

    public synchronized void addAll(List<? extends T> datas) {
        for (T data : datas) {
            items.add(new SelectableItem<T>(data));
        }
        // Many rows may arrive at once, so the whole list is refreshed; an empty input still
        // triggers the refresh.
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return items.get(position).getData();
    }

    public SelectableItem<T> getSelectableItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isSelected(int position) {
        return items.get(position).isSelected();
    }

    public void setSelected(int position, boolean selected) {
        setSelected(position, selected, false);
    }

    /**
     * @param notifyListener 是否通知选择改变监听器
     */
    public void setSelected(int position, boolean selected, boolean notifyListener) {
        items.get(position).setSelected(selected);
        notifyItemChanged(position);
        if (notifyListener && onItemSelectChangeListener != null) {
            // The view argument is null because the change did not come from a tap.
            onItemSelectChangeListener.onSelectChange(null, this, position, selected);
        }
    }

    public void selectedNone() {
        for (SelectableItem<T> item : items) {
            item.setSelected(false);
        }
        // Clears every flag without calling the listener, then rebinds all rows.
        notifyDataSetChanged();
    }

    public void selectedAll() {
        for (SelectableItem<T> item : items) {
            item.setSelected(true);
        }
        // Sets every flag without calling the listener, then rebinds all rows.
        notifyDataSetChanged();
    }

    public OnItemSelectChangeListener getOnItemSelectChangeListener() {
        return onItemSelectChangeListener;
    }

    public void setOnItemSelectChangeListener(OnItemSelectChangeListener onItemSelectChangeListener) {
        this.onItemSelectChangeListener = onItemSelectChangeListener;
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.setData(getItem(position));
        holder.setSelected(isSelected(position));
        // A new click listener is set on every bind, so it refers to the current holder rather
        // than a position fixed at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because rows may have moved since binding;
                // NO_POSITION means the holder has no current position, and the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                SelectableItem<T> clicked = items.get(pos);
                // A tap on an unselected item selects it and a second tap deselects it; the
                // listener receives the new state.
                clicked.setSelected(!clicked.isSelected());
                notifyItemChanged(pos);
                if (onItemSelectChangeListener != null) {
                    onItemSelectChangeListener.onSelectChange(v, SelectableAdapter.this, pos, clicked.isSelected());
                }
            }
        });
    }

    public interface OnItemSelectChangeListener {
        /**
         * view is the tapped row, or null when the change came from setSelected with
         * notifyListener true.
         */
        void onSelectChange(View view, SelectableAdapter adapter, int position, boolean selected);
    }

    /**
     * Pairs one data value with its selection state; the data is fixed at construction and only
     * the flag changes.
     */
    public static class SelectableItem<T> {
        private final T data;
        private boolean selected;

        SelectableItem(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Subclasses show the data and the selected look; on each bind, setSelected is called right
     * after setData.
     */
    public static abstract class SelectableViewHolder<T> extends RecyclerView.ViewHolder {
        public SelectableViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void setData(T data);

        public abstract void setSelected(boolean selected);
    }
}
