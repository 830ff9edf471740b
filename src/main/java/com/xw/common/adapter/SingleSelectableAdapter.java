/*
 * Narrows the selection kept by SelectableAdapter to at most one item and records it in
 * selectedPosition. The constructor registers an internal listener with the parent, so each select
 * change reported by an item first passes through checkSelected, which updates or reverts the
 * selection, and only then reaches the caller's listener. When enableSelectNone is false the
 * adapter keeps an item chosen: the first item is selected on bind, on add and after selectedNone.
 */
package com.xw.common.adapter;

import android.view.View;

import java.util.List;

/**
 * 单选适配器
 */
public abstract class SingleSelectableAdapter<T, VH extends SelectableAdapter.SelectableViewHolder<T>> extends SelectableAdapter<T, VH> {

    private int selectedPosition = -1;
    private final boolean enableSelectNone;
    private SelectableAdapter.OnItemSelectChangeListener onItemSelectChangeListener;
    SelectableAdapter.OnItemSelectChangeListener singleSelectChangeListener = new SelectableAdapter.OnItemSelectChangeListener() {
        @Override
        public void onSelectChange(View view, SelectableAdapter adapter, int position, boolean selected) {
            checkSelected(position, selected);
            if (onItemSelectChangeListener != null) {
                onItemSelectChangeListener.onSelectChange(view, adapter, position, selected);
            }
        }
    };

    /**
     * 构造方法
     *
     * @param enableSelectNone 能否取消选择项
     */
    public SingleSelectableAdapter(boolean enableSelectNone) {
        this.enableSelectNone = enableSelectNone;
        // Registered through super, so the override of setOnItemSelectChangeListener below only
        // stores the caller's listener, and this internal listener stays in place.
        super.setOnItemSelectChangeListener(singleSelectChangeListener);
    }

    public SingleSelectableAdapter() {
        this(true);
    }

    private void checkSelected(int position, boolean selected) {
        checkSelected(position, selected, false);
    }

    private void checkSelected(int position, boolean selected, boolean checkNotify) {
        // Nothing was chosen yet: a selection is recorded and a deselection is ignored.
        if (selectedPosition < 0) {
            if (selected) {
                selectedPosition = position;
                if (!isSelected(position)) {
                    super.setSelected(position, true);
                }
            }
        } else if (selectedPosition == position) {
            // Deselecting the only chosen item is undone when selecting none is not allowed.
            if (!enableSelectNone && !selected) {
                super.setSelected(position, true);
            } else if (!selected) {
                selectedPosition = -1;
            }
        } else if (selected) {
            int last = selectedPosition;
            // selectedPosition moves before the old item is cleared, so a deselection of the old
            // position reported back here matches no branch; going from 2 to 5, for example,
            // clears 2 while selectedPosition is already 5.
            selectedPosition = position;
            super.setSelected(last, false);
            // checkNotify is true only for calls from the public setSelected; on the listener path
            // the item has already reported itself selected.
            if (checkNotify && !isSelected(selectedPosition)) {
                super.setSelected(selectedPosition, true, true);
            }
        }
    }

    /**
     * 当前选择项的位置
     *
     * @return 位置, 小于0为未选中任何项
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 获取当前选择项的数据
     *
     * @return 选择项
     */
    public T getSelectedItem() {
        return selectedPosition >= 0 ? getSelectableItem(selectedPosition).getData() : null;
    }

    /**
     * 获取选择改变监听器
     *
     * @return 监听器的实例
     */
    @Override
    public SelectableAdapter.OnItemSelectChangeListener getOnItemSelectChangeListener() {
        return onItemSelectChangeListener;
    }

    /**
     * 为每个条目设置选择改变监听器
     *
     * @param onItemSelectChangeListener 监听器的实例
     */
    @Override
    public void setOnItemSelectChangeListener(SelectableAdapter.OnItemSelectChangeListener onItemSelectChangeListener) {
        this.onItemSelectChangeListener = onItemSelectChangeListener;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Marks the first item selected on its selectable item rather than through the listener,
        // before the parent binds it, so it is drawn selected.
        if (selectedPosition == -1 && !enableSelectNone && position == 0) {
            selectedPosition = 0;
            getSelectableItem(position).setSelected(true);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void selectedNone() {
        super.selectedNone();
        if (!enableSelectNone && getItemCount() > 0) {
            super.setSelected(0, true);
            selectedPosition = 0;
        } else {
            selectedPosition = -1;
        }
    }

    @Override
    public void selectedAll() {
        //禁用全选功能
    }

    @Override
    public void setSelected(final int position, boolean selected) {
        checkSelected(position, selected, true);
    }

    /**
     * 选择一个位置
     *
     * @param position 位置
     */
    public void setSelected(int position) {
        setSelected(position, true);
    }

    @Override
    public synchronized void add(T data) {
        super.add(data);
        // When selecting none is not allowed, the first item added while nothing is chosen becomes
        // the selection.
        if (!enableSelectNone && selectedPosition == -1) {
            setSelected(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public synchronized void addAll(List<? extends T> datas) {
        super.addAll(datas);
        if (!enableSelectNone && selectedPosition == -1) {
            setSelected(0);
        }
        notifyDataSetChanged();
    }
}
