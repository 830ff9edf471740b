/*
 * Limits the SelectableAdapter base to one selected item and records its index. The constructor
 * registers singleSelectChangeListener with the base, so each selection change the base reports
 * first runs checkSelected, which deselects the previous item, and then reaches the caller's
 * listener, kept in a separate field. When enableSelectNone is false, the selected item cannot be
 * turned off, and binding row 0 selects it while nothing is selected.
 */
package com.zalvino.ui.vehicle.details.ui.adapter;

import android.view.View;

import com.xw.common.adapter.SelectableAdapter;

/**
 * 单选
 *
 */
public abstract class SingleSelectableAdapter<T, VH extends SelectableAdapter.SelectableViewHolder<T>> extends SelectableAdapter<T, VH> {

    /**
     * 当前被选中的位置
     */
    private int selectedPosition = -1;
    /**
     * Caller's listener; the base's own slot holds singleSelectChangeListener instead.
     */
    private OnItemSelectChangeListener onItemSelectChangeListener;
    /**
     * 是否可以不选择任何选项
     */
    private final boolean enableSelectNone;

    public SingleSelectableAdapter(boolean enableSelectNone) {
        this.enableSelectNone = enableSelectNone;
        // Calls the base setter directly, because the override below would only store the listener
        // here; singleSelectChangeListener is a field initializer and is already set when this
        // runs.
        super.setOnItemSelectChangeListener(singleSelectChangeListener);
    }

    public SingleSelectableAdapter() {
        this(true);
    }

    /**
     * @see SelectableAdapter.OnItemSelectChangeListener
     */
    OnItemSelectChangeListener singleSelectChangeListener = new OnItemSelectChangeListener() {
        @Override
        public void onSelectChange(View v, SelectableAdapter adapter, int position, boolean isSelected) {
            checkSelected(position, isSelected);
            if (onItemSelectChangeListener != null) {
                onItemSelectChangeListener.onSelectChange(v, adapter, position, isSelected);
            }
        }
    };

    private void checkSelected(int position, boolean isSelected) {
        checkSelected(position, isSelected, false);
    }
    /**
     * 检查重复选择
     */
    private void checkSelected(int position, boolean isSelected, boolean isSelf) {
        if (selectedPosition < 0) {
            if (isSelected) {
                selectedPosition = position;
                if (!isSelected(position)) {
                    // Calls go to super.setSelected to skip this class's override, which would run
                    // checkSelected again.
                    super.setSelected(position, true);
                }
            }
        } else {
            if (selectedPosition == position) {
                if (!enableSelectNone && !isSelected) {
                    //不允许不选择
                    super.setSelected(position, true);
                } else {
                    if (!isSelected) {
                        selectedPosition = -1;
                    }
                }
            } else {
                if (isSelected) {
                    // The stored position moves before the old item is deselected, so if the base
                    // reports that deselection back, checkSelected sees a different stored
                    // position and leaves it alone. Example: with 2 selected, setSelected(5, true)
                    // stores 5, deselects 2, then selects 5 if it is not yet selected.
                    final int oldPosition = selectedPosition;
                    selectedPosition = position;
                    super.setSelected(oldPosition, false);
                    if (isSelf && !isSelected(selectedPosition)) {
                        super.setSelected(selectedPosition, true, true);
                    }
                }
            }
        }
    }


    /**
     * 获取当前被选中的位置
     *
     * @return 返回 -1, 代表没有选中任何元素
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 获取当前被选中的元素
     *
     * @return 返回null, 代表没有选中任何元素
     */
    @SuppressWarnings("unchecked")
    public T getSelectedItem() {
        return selectedPosition >= 0 ? (T) getSelectableItem(selectedPosition).getData() : null;
    }

    @Override
    public OnItemSelectChangeListener getOnItemSelectChangeListener() {
        return onItemSelectChangeListener;
    }

    /**
     * 注意: 如果需要监听{@code onItemSelectChange()} 需要调用这个方法
     *
     * @see #singleSelectChangeListener
     */
    @Override
    public void setOnItemSelectChangeListener(OnItemSelectChangeListener onItemSelectChangeListener) {
        this.onItemSelectChangeListener = onItemSelectChangeListener;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Marks the item before the base binds, so row 0 is drawn selected on this same bind.
        if (selectedPosition == -1 && !enableSelectNone && position == 0) {
            getSelectableItem(position).setSelected(true);
            selectedPosition = 0;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void selectedNone() {
        super.selectedNone();
        if (enableSelectNone) {
            selectedPosition = -1;
        } else {
            // With an empty selection disallowed, row 0 is selected again after the base clears
            // everything.
            super.setSelected(0, true);
            selectedPosition = 0;
        }
    }

    @Override
    public void selectedAll() {
//        不需要
    }

    @Override
    public void setSelected(int position, boolean isSelected) {
        // Outside calls pass isSelf as true, so when the selection moves, the new item is also
        // selected through the base if it is not yet selected.
        checkSelected(position, isSelected, true);
    }

    public void setSelected(int position) {
        setSelected(position, true);
    }
}
