/*
 * Binds a list of Cell entries into day-and-month cells for a RecyclerView and highlights one
 * selected position. Until the user taps a cell, the selection is taken from the cell data at each
 * bind. After a tap, the tapped position is kept until setList resets it. A tap rebinds every cell
 * and reports the position and a date string to the registered listener.
 */
package com.xw.coach.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xw.coach.R;

import java.util.List;

class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Cell> mDatas;
    private int selectedPos;
    private OnItemClickLitener mOnItemClickLitener;
    private boolean isClick;

    public GalleryAdapter(Context context, List<Cell> datats) {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
    }

    /**
     * Resets isClick so the next binds take the selection from the new data. It does not notify,
     * so the list redraws only when the caller notifies.
     */
    public void setList(List<Cell> datats) {
        mDatas = datats;
        isClick = false;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the cell root's layout_ attributes are not applied.
        View view = mInflater.inflate(R.layout.coach_cell, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        if (!isClick) {
            // Each bind overwrites selectedPos, so the most recently bound cell wins. The value is
            // 1-based: getmCurrDay() of 5 selects index 4.
            selectedPos = mDatas.get(i).getmCurrDay();
            selectedPos = selectedPos - 1;
        }
        viewHolder.dayView.setText(mDatas.get(i).getDay());
        viewHolder.monthView.setText(mDatas.get(i).getMonth() + "月");
        if (selectedPos == i) {
            viewHolder.linearLayout.setSelected(true);
        } else {
            viewHolder.linearLayout.setSelected(false);

        }
        // The click handler is attached only if a listener is registered when the cell is bound.
        // Cells bound earlier get one only when rebound.
        if (mOnItemClickLitener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isClick = true;
                    clearSelection(i);
                    // Rebinding all cells moves the highlight; isClick stops those binds from
                    // resetting selectedPos from the data.
                    notifyDataSetChanged();
                    String date = mDatas.get(i).getYear() + mDatas.get(i).getMonth() + mDatas.get(i).getDay();
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, i, date);
                }
            });

        }
    }

    public void clearSelection(int position) {
        selectedPos = position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView dayView;
        TextView monthView;
        LinearLayout linearLayout;

        public ViewHolder(View view) {
            super(view);
            dayView = (TextView) view.findViewById(R.id.textView1);
            monthView = (TextView) view.findViewById(R.id.textView2);
            linearLayout = (LinearLayout) view.findViewById(R.id.ll);

        }

    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, String date);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


}
