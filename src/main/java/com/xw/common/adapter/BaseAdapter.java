/*
 * Backs a RecyclerView with an in-memory list of items and hands each bound item to its view
 * holder's setData. Single inserts and removals send targeted notifications, so the RecyclerView
 * updates only that row, while bulk adds and clear refresh every row. BaseViewHolder can forward
 * clicks on the item view to a listener. A static helper lets subclasses clamp negative boxed
 * numbers to zero.
 */
package com.xw.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseAdapter<T, VH extends BaseAdapter.BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {

    protected List<T> datas;

    public BaseAdapter() {
        datas = new ArrayList<>();
    }

    public void add(T data) {
        datas.add(data);
        // The new item is last, so its index is the list size minus one after adding; for a list
        // that held 3 items this notifies position 3.
        notifyItemInserted(datas.size() - 1);
    }

    public void add(int index, T data) {
        datas.add(index, data);
        notifyItemInserted(index);
    }

    public void addAll(List<T> datas) {
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
    }

    public void addAll(T[] datas) {
        this.datas.addAll(Arrays.asList(datas));
        this.notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        this.notifyDataSetChanged();
    }

    public void remove(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Returns the live list, not a copy; changes made through it send no notifications, so
     * notifyDataSetChanged must be called afterwards.
     */
    public List<T> getAll() {
        return datas;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.setData(getItem(position));
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Clamps a negative value to zero of the same boxed type; any other Comparable than Double,
     * Float, Long or Short is compared with and replaced by an Integer.
     */
    protected static <T extends Comparable> T checkNegativeNum(T data) {
        // Each branch compares against a zero of the same boxed type, because compareTo throws
        // ClassCastException on a mismatched type; for example -3L becomes 0L and 2.5 stays 2.5.
        if (data instanceof Double) {
            if (data.compareTo(0.0) < 0) {
                data = (T) Double.valueOf(0.0);
            }
        } else if (data instanceof Float) {
            if (data.compareTo(0.0f) < 0) {
                data = (T) Float.valueOf(0.0f);
            }
        } else if (data instanceof Long) {
            if (data.compareTo(0L) < 0) {
                data = (T) Long.valueOf(0L);
            }
        } else if (data instanceof Short) {
            if (data.compareTo((short) 0) < 0) {
                data = (T) Short.valueOf((short) 0);
            }
        } else {
            if (data.compareTo(0) < 0) {
                data = (T) Integer.valueOf(0);
            }
        }
        return data;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object data, int position);
    }

    public static abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

        private BaseAdapter<T, ? extends BaseViewHolder<T>> adapter;

        public BaseViewHolder(final View itemView) {
            super(itemView);
        }

        public BaseViewHolder(final View itemView, final OnItemClickListener onItemClickListener) {
            super(itemView);
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The data passed is whatever tag the item view carries, not the list
                        // item, so a subclass that wants it there must set the tag itself; the
                        // position can be RecyclerView.NO_POSITION while a layout is pending.
                        Object data = v.getTag();
                        onItemClickListener.onItemClick(v, data, getAdapterPosition());
                    }
                });
            }
        }

        BaseAdapter<T, ? extends BaseViewHolder<T>> getAdapter() {
            return adapter;
        }

        void setAdapter(BaseAdapter<T, ? extends BaseViewHolder<T>> adapter) {
            this.adapter = adapter;
        }

        /**
         * 绑定数据
         *
         * @param data T的实例
         */
        protected abstract void setData(T data);
    }
}
