/*
 * Generic RecyclerView adapter that keeps its items in one list and signals the RecyclerView after
 * each change, then binds a row by handing the item at that position to the holder's abstract
 * setData. Single adds and removals notify only the affected position, while bulk adds and clear
 * redraw everything. A holder can take a click listener that gets the clicked view's tag and the
 * holder's adapter position, and a static helper clamps negative boxed numbers to zero.
 */
package com.xw.ext.weixin.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseAdapter<T, VH extends BaseAdapter.BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    protected List<T> datas = new ArrayList<>();

    public void add(T data){
        datas.add(data);
        // The new item sits at the last index, so size minus one is the inserted position; e.g.
        // adding to a list of 3 reports position 3.
        notifyItemInserted(datas.size()-1);
    }
    
    public void add(int index , T data){
        datas.add(index , data);
        notifyItemInserted(index);
    }

    public void addAll(List<T> datas){
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addAll(T[] datas){
        this.datas.addAll(Arrays.asList(datas));
        notifyDataSetChanged();
    }

    public void clear(){
        datas.clear();
        notifyDataSetChanged();
    }

    public void remove(int index){
        datas.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Returns the live backing list, not a copy, so changing it directly skips every notify call.
     */
    public List<T> getAll(){
        return datas;
    }

    public T getItem(int position) {
        return datas.get(position);
    }
    
    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.setData(getItem(position));
    }

    public interface OnItemClickListener {
        void onItemClick(View v, Object tag, int position);
    }

    public abstract static class BaseViewHolder<T> extends RecyclerView.ViewHolder{
        private BaseAdapter<T, ? extends BaseViewHolder<T>> adapter;

        BaseAdapter<T, ? extends BaseViewHolder<T>> getAdapter() {
            return adapter;
        }

        void setAdapter(BaseAdapter<T, ? extends BaseViewHolder<T>> adapter) {
            this.adapter = adapter;
        }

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
                        // The tag is read from the clicked view at click time, and the position is
                        // the holder's current adapter position rather than the index it was bound
                        // at.
                        onItemClickListener.onItemClick(v, tag, getAdapterPosition());
                    }
                });
            }
        }

        protected abstract void setData(T data);
    }

    /**
     * Returns a zero of the matching boxed type when the value is negative, else the value itself;
     * e.g. Long -5 becomes Long 0 and Double 2.5 stays 2.5.
     */
    protected static <T extends Comparable> T checkNegativeNum(T data){
        if(data instanceof Double){
            if(data.compareTo(0d) < 0){
                data = (T) Double.valueOf(0d);
            }
        }else if(data instanceof Float){
            if(data.compareTo(0f) < 0){
                data = (T)Float.valueOf(0f);
            }
        }else if(data instanceof Long){
            if(data.compareTo(0L) < 0){
                data = (T)Long.valueOf(0L);
            }
        }else if(data instanceof Short){
            if(data.compareTo((short) 0) < 0){
                data = (T)Short.valueOf((short) 0);
            }
        }else{
            // Any other type is compared against an Integer zero and replaced with Integer 0.
            if(data.compareTo(0) < 0){
                data = (T)Integer.valueOf(0);
            }
        }
        return data;
    }
}
