/*
 * Bottom-anchored, full-width dialog that shows scenes in a four-column grid; picking one closes
 * the dialog and then reports the scene to the caller. The constructor sets the layout, then the
 * window attributes, then finds the grid, so setSceneItems needs a constructed dialog, and each
 * call installs a fresh adapter.
 */
package com.xw.ext.weixin.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.xw.ext.weixin.sdk.R;
import com.xw.ext.weixin.share.Scene;

import java.util.List;

public class SelectSceneDialog extends Dialog {
    private RecyclerView recyclerView;
    private SceneItemAdapter sceneItemAdapter;
    private Context context;

    public SelectSceneDialog(Context context) {
        this(context, R.style.select_MyDialogStyle);
    }
    public SelectSceneDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The content has to be set before initViews, because findViewById looks up the grid
        // inside this layout.
        this.setContentView(R.layout.wechat_scene_dialog);
        init();
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
    }

    public void setSceneItems(List<Scene> items, final SceneItemAdapter.OnSceneSelectedListener onSceneSelectedListener) {
        SceneItemAdapter itemAdapter = new SceneItemAdapter(new SceneItemAdapter.OnSceneSelectedListener() {
            @Override
            public void onSceneSelected(Scene scene, int position) {
                // Dismissal happens before the caller's listener runs, so the dialog closes even
                // when no listener was given.
                dismiss();
                if(onSceneSelectedListener != null){
                    onSceneSelectedListener.onSceneSelected(scene, position);
                }
            }
        });
        itemAdapter.addAll(items);
        recyclerView.setAdapter(itemAdapter);
    }


    /** 初始化；自定义布局，要进行自定义布局设置 **/
    private void init() {
        WindowManager windowManager = getWindow()
                .getWindowManager();
        // The width is taken from the display so the dialog spans the screen, while the height
        // wraps its content.
        int width = windowManager.getDefaultDisplay().getWidth();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;//显示在底部

        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setWindowAnimations(R.style.select_anim_dialog);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

    }
}
