/*
 * Holds one image row and turns taps on its ImageView into OnImageViewClickListener calls carrying
 * the row's position.
 */
package com.zalvino.ui.student.details.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.zalvino.ui.student.details.R;

/**
 * 图片
 */
public class ImageHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_RESID = R.layout.stu_details__list_item_image;

    public ImageView iv_image;

    private ImageAdapter.OnImageViewClickListener listener;

    public ImageHolder(View itemView, ImageAdapter.OnImageViewClickListener onImageClickListener) {
        super(itemView);

        iv_image = (ImageView) itemView.findViewById(R.id.iv_image);

        this.listener = onImageClickListener;

        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so it follows moves made since binding,
                    // and it can be RecyclerView.NO_POSITION while the row is being removed;
                    // without a listener the tap is ignored.
                    listener.onClick(v, getAdapterPosition());
                }
            }
        });
    }
}
