/*
 * Backs a picture-picking grid: each photo in the caller's list gets a cell with a thumbnail and a
 * delete control, and one trailing cell opens a dialog offering album or camera. Choosing a source
 * starts an activity for result on the host Activity, which must forward results to
 * onActivityResult. That method resolves a file path, compresses it through SelectPicUtils into
 * the cache upload directory and hands the result to the registered callback. The adapter never
 * edits listPhoto itself; additions and deletions are only reported, so the caller updates its
 * list and refreshes the grid.
 */
package com.xw.selectpicture.select;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.xw.selectpicture.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SelectPicGridAdapter extends BaseAdapter {
    /**
     * Request codes for the three launched activities; onActivityResult only handles ALBUM_REQUEST
     * and CAMERA_REQUEST, so results from the preview activity started with PIC_REQUEST pass
     * through unhandled.
     */
    private final int PIC_REQUEST = 1001, ALBUM_REQUEST = 1002, CAMERA_REQUEST = 1003;
    private List<PhotoBean> resultList = new ArrayList<>();
    private Activity context;
    private SelectPicDialog dialog;
    private OnSuccessCallBack callback;
    private List<PhotoBean> listPhoto;
    private LayoutInflater inflater;
    /**
     * Limit is kept as text and compared with the photo count rendered as text; the constructor
     * replaces this default with a string resource, and setMaxNum can override it later.
     */
    private String pictureLimit = "5";

    /**
     * temp_path links CameraAsyncTask to onActivityResult: it holds the capture file chosen before
     * launch, so the same adapter instance must still exist when the camera result arrives.
     */
    private String uploadDir = "", uploadCamera = "", temp_path = "";

    public SelectPicGridAdapter(Activity context) {
        this(context, null);
    }

    public SelectPicGridAdapter(Activity context, List<PhotoBean> listPhoto) {
        pictureLimit = context.getResources().getString(R.string.selectpic_item_limit);
        this.context = context;
        this.listPhoto = listPhoto;
        if (listPhoto != null) {
            resultList.addAll(listPhoto);
        }
        // Compressed uploads are written under uploadDir, while raw camera captures go to its
        // camera/ subdirectory.
        uploadDir = context.getExternalCacheDir() + "/selectpic/";
        uploadCamera = uploadDir + "camera/";
        inflater = LayoutInflater.from(context);
        initPictureDialog();
    }

    @Override
    public int getCount() {
        // One extra cell for the add button, so a null or empty list still shows a single add
        // cell.
        return listPhoto != null ? listPhoto.size() + 1 : 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call instead of reusing convertView, so listeners set
        // below never carry over from a recycled cell.
        convertView = inflater.inflate(R.layout.selectpic_gridview_item, parent, false);
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
        LinearLayout llDel = (LinearLayout) convertView.findViewById(R.id.ll_del);
        if (position == getCount() - 1) {
            // When the photo count equals the limit the add cell is hidden and made unclickable;
            // for example, with the limit "5" and five photos, getCount is 6 and cell 5 becomes
            // invisible.
            if (("" + (getCount() - 1)).equals(pictureLimit)) {
                imageView.setVisibility(View.GONE);
                imageView.setClickable(false);
                llDel.setVisibility(View.GONE);
            } else {
                llDel.setVisibility(View.GONE);
                imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.selectpic_add));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.show();
                    }
                });
            }
        } else {
            llDel.setVisibility(View.VISIBLE);
            String url = listPhoto.get(position).url;
            if (!TextUtils.isEmpty(url)) {
                // A leading "/" is treated as a local absolute path and loaded from a File;
                // anything else goes to Picasso as a URL or URI string. Both are resized to an
                // 80dp square and center-cropped.
                if (url.substring(0, 1).equals("/")) {
                    Picasso.with(context).load(new File(url)).resize(SelectPicGridAdapter.dip2px(context, 80), SelectPicGridAdapter.dip2px(context, 80))
                      .centerCrop().into(imageView);
                } else {
                    Picasso.with(context).load(url).resize(SelectPicGridAdapter.dip2px(context, 80), SelectPicGridAdapter.dip2px(context, 80))
                      .centerCrop().into(imageView);
                }
                llDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only reports the photo's id and position; removing it from the list and
                        // refreshing is up to the callback.
                        callback.onDelPicSucess(listPhoto.get(position).id, position);
                    }
                });

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview activity receives every photo's url, and the "id" extra
                        // carries the tapped position as its starting index.
                        ArrayList<String> paths = new ArrayList<>();
                        for (int i = 0; i < listPhoto.size(); i++) {
                            paths.add(listPhoto.get(i).url);
                        }

                        Intent intent = new Intent(context, SelectPicDeleteActivity.class);
                        intent.putStringArrayListExtra("paths", paths);
                        intent.putExtra("show", true);
                        intent.putExtra("id", position);
                        context.startActivityForResult(intent, PIC_REQUEST);
                    }
                });
            }
        }
        return convertView;
    }

    public void initPictureDialog() {
        dialog = new SelectPicDialog(context, R.style.select_MyDialogStyle);
        dialog.setSelectImgListener(new SelectPicDialog.SelectImgListener() {
            @Override
            public void onClick(int flag) {
                // Flag 0 closes the dialog, 1 picks from the album and 2 opens the camera; any
                // other flag is ignored.
                switch (flag) {
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        new AlbumAsyncTask().execute();
                        break;
                    case 2:
                        new CameraAsyncTask().execute();
                        break;
                }
            }
        });
    }

    private class CameraAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            File path = new File(uploadCamera);
            if (!path.exists()) {
                path.mkdirs();
            }

            // A random UUID name keeps each capture from overwriting earlier ones in the camera
            // directory.
            File file = new File(path, UUID.randomUUID().toString() + ".jpg");
            temp_path = file.getAbsolutePath();
            // The authority comes from a string resource and has to match the FileProvider
            // declared for the app; the grant flags let the camera app write to the returned
            // content URI.
            Uri imageUri = FileProvider.getUriForFile(context, context.getString(R.string.sel_pic_application_id), file);

            Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            getImageByCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getImageByCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            getImageByCamera.putExtra("android.intent.extra.focus", true);
            getImageByCamera.putExtra(MediaStore.EXTRA_FULL_SCREEN, false);
            getImageByCamera.putExtra(MediaStore.EXTRA_SHOW_ACTION_ICONS, false);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            context.startActivityForResult(getImageByCamera, CAMERA_REQUEST);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // doInBackground always returns true, so the dialog is dismissed once the camera has
            // been launched.
            if (aBoolean) {
                dialog.dismiss();
            }
        }
    }

    private class AlbumAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            context.startActivityForResult(intent, ALBUM_REQUEST);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Converts density-independent pixels to rounded pixels; for example, 80dp at a density of 2.0
     * gives 160.
     */
    public static int dip2px(Context context, float dpValue) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics()));
    }

    public void setMaxNum(int maxNum) {
        // getView reads the limit each time it runs, so the new value only shows after the grid is
        // redrawn.
        pictureLimit = maxNum + "";
    }

    /**
     * A camera capture that wrote to EXTRA_OUTPUT may return a null intent or an intent, so the
     * camera branch reads temp_path either way.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) throws UnsupportedEncodingException {
        // Album results need the returned intent, so a null intent skips this branch; the camera
        // branch reads temp_path instead of the intent.
        if (data != null && requestCode == ALBUM_REQUEST) {
            //相册
            if (requestCode == ALBUM_REQUEST && resultCode == Activity.RESULT_OK) {
                Uri selectedImage = data.getData();
                String filePath = selectedImage.toString();
                Cursor c = null;
                // file:// 地址直接截取路径，否则从内容提供者查询

                if (filePath.contains("file://")) {
                    filePath = filePath.substring(7, filePath.length());
                } else {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // 查询选择图片
                    c = context.getContentResolver().query(selectedImage, filePathColumn, null, null, null);

                    // Reads the DATA column of the first row to get the file system path of the
                    // picked image; the cursor is closed even when the read throws.
                    try {
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePathColumn[0]);
                        filePath = c.getString(columnIndex);
                    } finally {
                        c.close();
                    }
                }

                // file:// 地址按 UTF-8 解码路径，内容提供者给出的是原样的路径
                if (c == null) {
                    filePath = URLDecoder.decode(filePath, "UTF-8");
                }

                File file = new File(filePath);
                // A path that no longer points to an existing file is silently skipped, and no
                // callback fires.
                if (file.exists()) {
                    uploadPhoto(file.getAbsolutePath());
                }

            }//拍照
        } else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {

            File file = new File(temp_path);
            if (file.exists()) {
                uploadPhoto(file.getAbsolutePath(), true);
            }

        }
    }

    public void uploadPhoto(String path) {
        uploadPhoto(path, false);
    }

    public void uploadPhoto(String path, boolean isCamera) {
        if (path != null) {
            // The callback receives the compressed and rotated copy written under uploadDir,
            // together with the original path.
            File file = SelectPicUtils.compressFileSizeAndRotate(context, path, uploadDir);
            callback.onHandlePicSuccess(file, path);

            // An OnSuccessWithSourceCallBack is notified twice: once through the base method and again with
            // the camera flag.
            if (callback instanceof OnSuccessWithSourceCallBack) {
                ((OnSuccessWithSourceCallBack) callback).onHandlePicSuccess(file, path, isCamera);
            }
        }
    }


    /**
     * Implemented by the grid's owner to receive processed pictures and delete requests.
     */
    public interface OnSuccessCallBack {
        void onHandlePicSuccess(File file, String path);

        void onDelPicSucess(long id, int index);
    }

    public interface OnSuccessWithSourceCallBack extends OnSuccessCallBack {
        void onHandlePicSuccess(File file, String path, boolean isCamera);
    }

    public void setOnSuccessCallBack(OnSuccessCallBack callback) {
        this.callback = callback;
    }
}
