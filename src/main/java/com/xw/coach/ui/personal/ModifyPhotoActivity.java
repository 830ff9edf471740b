/*
 * Lets the coach view, add and delete up to three album photos, keeping the stored Coach record in
 * step with the server. onCreate builds the grid in initView before initData fills the shared
 * photoBeanArrayList from the stored Coach, since the grid is handed that same list object. A
 * picked picture goes through uploadPic, and on success addToCoachInfo appends the returned album
 * entry. A delete request is confirmed in a dialog and sent through delPic, whose success removes
 * the entry via deleteFromCoachInfo. Both paths end in updateCoachInfo, which saves the Coach,
 * rebuilds the list and posts an UpdateUserInfoEvent.
 */
package com.xw.coach.ui.personal;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.xw.coach.AppModel;
import com.xw.coach.R;
import com.xw.coach.bean.Coach;
import com.xw.coach.event.EventManager;
import com.xw.coach.event.UpdateUserInfoEvent;
import com.xw.coach.prefs.CoachInfoPrefs;
import com.xw.coach.ui.BaseActivity;
import com.xw.coach.widget.HeaderBar;
import com.xw.common.AppToast;
import com.xw.dialog.lib.WarnDialog;
import com.xw.ext.http.retrofit.api.error.ApiException;
import com.xw.ext.http.retrofit.api.error.ErrorSubscriber;
import com.xw.selectpicture.select.PhotoBean;
import com.xw.selectpicture.select.SelectPicGridAdapter;
import com.xw.selectpicture.select.SelectPicGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ModifyPhotoActivity extends BaseActivity {

    @BindView(R.id.header_bar)
    HeaderBar headerBar;

    /**
     * Picture grid looked up by id in initView rather than bound; it must be set before initData
     * calls notifyDataSetChanged.
     */
    private SelectPicGridView photo_list_bt;

    /**
     * Current delete-confirmation dialog, kept so that a second delete request closes the first
     * before a new one is shown.
     */
    private Dialog dialog;
    /**
     * Backing list handed to the grid adapter in initView; initData clears and refills this same
     * object instead of replacing it, so the adapter keeps seeing the current photos.
     */
    private List<PhotoBean> photoBeanArrayList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.coach_activity_modify_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData calls notifyDataSetChanged on photo_list_bt,
        // which is null until initView looks it up.
        initView();
        initData();

    }

    private void initData() {
        Coach coach = CoachInfoPrefs.getInstance().getCoach();
        photoBeanArrayList.clear();
        if (coach.album != null) {
            // Copies at most the first three album entries, matching setMaxNum(3), carrying url
            // and imgId across; an album of five entries yields three PhotoBeans.
            for (int i = 0; i < coach.album.size() && i < 3; i++) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.url = coach.album.get(i).url;
                photoBean.id = coach.album.get(i).imgId;
                photoBeanArrayList.add(photoBean);
            }
        }
        photo_list_bt.notifyDataSetChanged();
    }

    private void initView() {
        headerBar.setTitle("个人生活照");
        headerBar.setOnClickLeft1(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        photo_list_bt = (SelectPicGridView) findViewById(R.id.photo_list_bt);
        // Grid callbacks: the three-argument success starts an upload when file is non-null, the
        // two-argument success does nothing, and a delete tap first asks for confirmation.
        photo_list_bt.setAdapter(photoBeanArrayList, new SelectPicGridAdapter.OnSuccessWithSourceCallBack() {
            @Override
            public void onHandlePicSuccess(File file, String path, boolean needDeleteFile) {
                if (file != null) {
                    uploadPic(path, needDeleteFile);
                }
            }

            @Override
            public void onHandlePicSuccess(File file, String path) {

            }

            @Override
            public void onDelPicSucess(final long id, final int pos) {
                // Closes any confirmation still open, so only one is showing at a time.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = WarnDialog.normal(ModifyPhotoActivity.this, "提示", "确定删除?", "确认", "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        delPic(id, pos);
                    }
                });
                dialog.show();
            }
        });
        // Caps selection at three photos, the same limit initData applies when filling the list.
        photo_list_bt.setMaxNum(3);
    }

    /**
     * Shows a loading dialog and posts the local path with addAlbum; the dialog is closed in
     * onError or onCompleted. Each emitted Album is stored, and the local file is removed
     * afterwards when needDeleteFile is set.
     */
    public void uploadPic(final String path, final boolean needDeleteFile) {
        showLoadingDialog();
        AppModel.model().addAlbum(path, new ErrorSubscriber<Coach.Album>() {
            @Override
            protected void onError(ApiException ex) {
                dismissLoadingDialog();
                AppToast.makeText(ModifyPhotoActivity.this, "上传失败");

            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onNext(Coach.Album album) {
                addToCoachInfo(album);
                if (needDeleteFile) {
                    deleteLocalFile(path);
                }
            }
        });
    }

    /**
     * 添加到个人信息
     */
    private void addToCoachInfo(Coach.Album album) {
        // Adds to the stored Coach, creating the album list when it is absent, then saves and
        // refreshes through updateCoachInfo.
        Coach coachInfo = CoachInfoPrefs.getInstance().getCoach();
        if (coachInfo.album == null) {
            coachInfo.album = new ArrayList<>();
        }
        coachInfo.album.add(album);
        updateCoachInfo(coachInfo);
    }

    private void updateCoachInfo(Coach coachInfo) {
        // Saves first so that initData, which re-reads CoachInfoPrefs, sees the change;
        // subscribers are notified last.
        CoachInfoPrefs.getInstance().saveCoach(coachInfo);
        initData();
        EventManager.sendEvent(new UpdateUserInfoEvent());
    }

    /**
     * 删除本地的coachInfo
     */
    private void deleteFromCoachInfo(long id) {
        Coach coachInfo = CoachInfoPrefs.getInstance().getCoach();
        if (coachInfo.album != null) {
            // Removes only the first entry whose imgId matches. Breaking right after remove stops
            // the for-each, since continuing to iterate a list changed this way can throw
            // ConcurrentModificationException.
            for (Coach.Album album : coachInfo.album) {
                if (album.imgId == id) {
                    coachInfo.album.remove(album);
                    break;
                }
            }
        }
        // Saves and refreshes even when album is null or no id matched.
        updateCoachInfo(coachInfo);
    }

    public void delPic(final long id, int pos) {
        showLoadingDialog();
        // deleteAlbum takes an int, so the long id is cast before sending.
        AppModel.model().deleteAlbum((int) id, new ErrorSubscriber<String>() {
            @Override
            protected void onError(ApiException ex) {
                dismissLoadingDialog();
                AppToast.makeText(ModifyPhotoActivity.this, "删除失败");
            }

            @Override
            public void onCompleted() {
                dismissLoadingDialog();
            }

            @Override
            public void onNext(String s) {
                // The local entry is removed only after the server reports success.
                deleteFromCoachInfo(id);
            }
        });
    }

    /**
     * Deletes a file, or a directory with its children first, because a directory is deleted only
     * when empty. Returns the result of the last delete on sPath itself, or false when the path is
     * neither file nor directory, for example when it does not exist. Child results are ignored,
     * so a child that fails makes the parent delete return false.
     */
    public boolean deleteLocalFile(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且不为空则进行删除
        if (file.isFile()) {
            flag = file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (int i = 0; i < files.length; i++) {
                    deleteLocalFile(files[i].getAbsolutePath());
                }
            }
            flag = file.delete();
        }
        return flag;
    }

    /**
     * 在activity的onActivityResult中调用
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the grid without checking the request code.
        photo_list_bt.onActivityResult(requestCode, resultCode, data);
    }

}
