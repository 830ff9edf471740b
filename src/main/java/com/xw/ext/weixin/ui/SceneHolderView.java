/*
 * Binds one share Scene to a row with an icon and a label, and stores the Scene as the row's tag.
 */
package com.xw.ext.weixin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xw.ext.weixin.sdk.R;
import com.xw.ext.weixin.share.Scene;

/**
 * 分享目标的一格：图标和文字；行视图以 Scene 作 tag，点击时交给 SceneItemAdapter。
 */
public class SceneHolderView extends BaseAdapter.BaseViewHolder<Scene> {

    private ImageView iv_icon;
    private TextView tv_text;

    public SceneHolderView(View itemView, BaseAdapter.OnItemClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
        iv_icon = (ImageView) itemView.findViewById(R.id.wechat_scene_icon);
        tv_text = (TextView) itemView.findViewById(R.id.wechat_scene_text);
    }

    @Override
    protected void setData(Scene scene) {
        // The tag is set on every bind, so a reused row always carries the Scene it currently
        // shows.
        itemView.setTag(scene);
        iv_icon.setImageResource(scene.getIconResId());
        tv_text.setText(scene.getText());
    }
}
