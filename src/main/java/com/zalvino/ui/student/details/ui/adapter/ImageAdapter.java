/*
 * Shows a list of image paths in a RecyclerView, loading each path into its holder's ImageView and
 * passing taps to an optional listener.
 */
package com.zalvino.ui.student.details.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.xw.common.util.PicassoHelper;
import com.zalvino.ui.student.details.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片
 */

public class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {

    private List<String> paths = new ArrayList<>();
    private OnImageViewClickListener onImageClickListener;

    public ImageAdapter(List<String> paths) {
        // The paths are copied into the adapter's own list, so later changes to the caller's list
        // do not show up here.
        this.paths.addAll(paths);
    }

    public ImageAdapter(List<String> paths, OnImageViewClickListener onImageClickListener) {
        this(paths);
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), ImageHolder.VIEW_RESID, null);
        // Each holder keeps the listener that was set when it was created, so
        // setOnImageClickListener only reaches holders created afterwards.
        return new ImageHolder(view, onImageClickListener);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        String item = getItem(position);
        // The view is tagged with its path, then the path, the view and R.mipmap.user_def are
        // handed to PicassoHelper.
        holder.iv_image.setTag(item);
        PicassoHelper.loadIntoView(holder.iv_image.getContext(), item, holder.iv_image, R.mipmap.user_def);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public String getItem(int position) {
        return paths.get(position);
    }

    public void setOnImageClickListener(OnImageViewClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public interface OnImageViewClickListener {
        void onClick(View view, int position);
    }
}
