/*
 * Keeps a RecyclerView's rows in one list and tells RecyclerView about each change: single adds
 * and removes send item-level notices at the affected index, while bulk adds and clear redraw the
 * whole list. Binding looks up the item at the row's position and hands it to the holder's
 * setData, so subclasses only create holders and fill their views. Holders can take an item-click
 * listener that receives the clicked view, its tag and the row's adapter position.
 */
package com.zalvino.ui.vehicle.details.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseAdapter<T, VH extends BaseAdapter.BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    /**
     * Backing list shared with subclasses; getAll returns this same list, so edits made through it
     * skip the notify calls below.
     */
    protected List<T> datas = new ArrayList<>();

    public BaseAdapter() {
    }


    public void add(T data) {
        datas.add(data);
        // The new item sits at the end, so its index is size minus one; adding to a list of three
        // items announces index 3.
        notifyItemInserted(datas.size() - 1);
    }

    public void add(int index, T data) {
        datas.add(index, data);
        notifyItemInserted(index);
    }

    public void addAll(List<T> datas) {
        this.datas.addAll(datas);
        // Bulk adds redraw every row rather than announcing only the inserted range.
        notifyDataSetChanged();
    }

    public void addAll(T[] datas) {
        this.datas.addAll(Arrays.asList(datas));
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void remove(int index) {
        datas.remove(index);
        // The list shrinks before the notice, so the count RecyclerView reads afterwards already
        // matches.
        notifyItemRemoved(index);
    }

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
     * Clamps negative numbers to zero of the same type for Double, Float, Long and Short; any other
     * Comparable is compared against an Integer zero and replaced by an Integer.
     */
    protected static <T extends Comparable> T checkNegativeNum(T data) {
        // Example: -2.5f returns Float 0f, 7L is returned unchanged, and an Integer -4 reaches the
        // last branch and becomes Integer 0.
        if (data instanceof Double) {
            if (((Double) data).compareTo(0d) < 0) {
                data = (T) Double.valueOf(0d);
            }
        } else if (data instanceof Float) {
            if (((Float) data).compareTo(0f) < 0) {
                data = (T) Float.valueOf(0f);
            }
        } else if (data instanceof Long) {
            if (((Long) data).compareTo(0L) < 0) {
                data = (T) Long.valueOf(0L);
            }
        } else if (data instanceof Short) {
            if (((Short) data).compareTo((short) 0) < 0) {
                data = (T) Short.valueOf((short) 0);
            }
        } else if (data.compareTo(0) < 0) {
            data = (T) Integer.valueOf(0);
        }
        return data;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object tag, int position);
    }

    public static abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        private BaseAdapter<T, ? extends BaseViewHolder<T>> adapter;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public BaseViewHolder(View itemView, final OnItemClickListener onItemClickListener) {
            super(itemView);
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        // getAdapterPosition is read at tap time, so the position reflects inserts
                        // or removals made since the row was bound.
                        onItemClickListener.onItemClick(v, tag, getAdapterPosition());
                    }
                });
            }
        }

        protected abstract void setData(T data);

        BaseAdapter<T, ? extends BaseViewHolder<T>> getAdapter() {
            return adapter;
        }

        void setAdapter(BaseAdapter<T, ? extends BaseViewHolder<T>> adapter) {
            this.adapter = adapter;
        }
    }
}
