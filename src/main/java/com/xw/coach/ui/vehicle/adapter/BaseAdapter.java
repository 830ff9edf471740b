/*
 * Generic RecyclerView adapter that keeps its items in one list and pairs each change to that list
 * with the matching change notification. Binding passes the item at a position to the holder's
 * setData. Holders built with a click listener report the clicked view, its tag and the holder's
 * current adapter position. A static helper clamps negative numbers to a zero of the same boxed
 * type.
 */
package com.xw.coach.ui.vehicle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseAdapter<T, VH extends BaseAdapter.BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    /**
     * Backing list for every count, lookup and bind. It is created empty and never replaced, so it
     * is never null.
     */
    protected List<T> datas;

    public BaseAdapter() {
        datas = new ArrayList<>();
    }

    public void add(T data) {
        datas.add(data);
        // The item is appended, so with three items before the call it is reported at index 3.
        notifyItemInserted(datas.size() - 1);
    }

    public void add(int position, T data) {
        datas.add(position, data);
        // List.add shifts later items up, so position must be from 0 to the current size.
        notifyItemInserted(position);
    }

    public void addAll(List<T> data) {
        datas.addAll(data);
        // A whole-set refresh is used because the inserted range is not reported.
        notifyDataSetChanged();
    }

    public void addAll(T datas[]) {
        this.addAll(Arrays.asList(datas));
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    public List<T> getAll() {
        // Returns the live list, not a copy, so changes made through it skip the notifications the
        // other methods send.
        return datas;
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        // Goes through the overridable getItem, so a subclass that remaps positions also changes
        // what gets bound.
        vh.setData(getItem(position));
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Clamps a negative number to zero of the same type; -1.5D gives 0.0D. Any type other than
     * Double, Float, Long or Short is compared against Integer 0.
     */
    protected static <T extends Comparable> T checkNegativeNum(T num) {
        if (num instanceof Double) {
            if (num.compareTo(0.0D) < 0) {
                num = (T) new Double(0.0D);
            }
        } else if (num instanceof Float) {
            if (num.compareTo(0.0F) < 0) {
                num = (T) new Float(0.0F);
            }
        } else if (num instanceof Long) {
            if (num.compareTo(0L) < 0) {
                num = (T) new Long(0L);
            }
        } else if (num instanceof Short) {
            if (num.compareTo((short) 0) < 0) {
                num = (T) new Short((short) 0);
            }
        } else {
            if (num.compareTo(0) < 0) {
                num = (T) new Integer(0);
            }
        }

        return num;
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
                        // The position is read at click time, so it follows moves since binding.
                        // It can be RecyclerView.NO_POSITION, for example once the item was
                        // removed.
                        onItemClickListener.onItemClick(v, tag, getAdapterPosition());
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

        protected abstract void setData(T data);
    }
}
