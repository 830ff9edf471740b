/*
 * Holds photo items but reports at most one row, so only the first image is bound; tapping it
 * opens a photo browser over every stored path. getAllCount gives the real number of items,
 * because getItemCount is overridden.
 */
package com.zalvino.ui.vehicle.details.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.zalvino.ui.vehicle.details.widget.WebPhotoBrowseWindow;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter<ImageAdapter.ImageBean, ImageHolder> {

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(parent, onItemClickListener);
    }
    private List<String> getAllPath(){
        List<String> list=new ArrayList<>();
        // Loops to getAllCount rather than getItemCount, which would stop after the first path.
        for(int i=0;i<getAllCount();i++){
            list.add(getItem(i).path);
        }
        return list;
    }
    public int getAllCount(){
        return getAll().size();
    }

    @Override
    public int getItemCount() {
        // Five images give one row; an empty list falls through to the base count, zero.
        return getAll().size()>0?1:super.getItemCount();
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    private OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, Object tag, int position) {
            // The single row stands for all images, so the browser gets every path, opened at the
            // row's position; a tap while the row has no position (-1) is ignored.
            if (position < 0) {
                return;
            }
            List<String> images=getAllPath();
            WebPhotoBrowseWindow photoBrowseWindow=new WebPhotoBrowseWindow(view.getContext());
            photoBrowseWindow.show(view,images,position);

        }
    };

    public static class ImageBean {
        /**
         * Text shown in the photo's time field; may be null.
         */
        public String title;
        public String path;

        public ImageBean(String title, String path) {
            this.title = title;
            this.path = path;
        }
    }
}
