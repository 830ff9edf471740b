/*
 * Adapter that inflates one grid cell per scene and turns a click on a cell into a scene-selected
 * callback.
 */
package com.xw.ext.weixin.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xw.ext.weixin.sdk.R;
import com.xw.ext.weixin.share.Scene;

public class SceneItemAdapter extends BaseAdapter<Scene, SceneHolderView> {
    private OnSceneSelectedListener onSceneSelectedListener;

    public SceneItemAdapter(OnSceneSelectedListener onSceneSelectedListener) {
        this.onSceneSelectedListener = onSceneSelectedListener;
    }

    @Override
    public SceneHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // The listener forwards only when the clicked view's tag is a Scene, so the holder has to
        // store its Scene as the item view's tag; with a null listener or any other tag, clicks do
        // nothing.
        return new SceneHolderView(LayoutInflater.from(parent.getContext()).inflate(R.layout.wechat_scene_item, parent, false), new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object tag, int position) {
                if (onSceneSelectedListener != null && tag instanceof Scene) {
                    onSceneSelectedListener.onSceneSelected((Scene) tag, position);
                }
            }
        });
    }


    public interface OnSceneSelectedListener {
        void onSceneSelected(Scene scene, int position);
    }
}
