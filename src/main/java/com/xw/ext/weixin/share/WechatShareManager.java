/*
 * Turns text, web page, music, video or image content into a WeChat media message and sends it
 * through IWXAPI under a chosen scene. Each share method builds the message, adding a 90-pixel
 * thumbnail when a bitmap is given, then hands it to share. share either sends at once or, for a
 * negative scene, opens a SelectSceneDialog that lists the configured scenes and re-enters share
 * with the one picked. The single instance holds the API set by init, the scene list set by
 * configScene and the open dialog, so init must be called before anything is sent.
 */
package com.xw.ext.weixin.share;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xw.ext.weixin.ui.SceneItemAdapter;
import com.xw.ext.weixin.ui.SelectSceneDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WechatShareManager {

    /**
     * Edge length in pixels of the square thumbnail; each thumbnail is scaled to 90x90 whatever
     * the source's aspect ratio.
     */
    private final int THUMB_SIZE = 90;

    private static WechatShareManager instance;

    private List<Scene> sceneList = new ArrayList<>();

    private IWXAPI iwxapi;

    /**
     * Creates the single instance on the first call; the static field then keeps its scene list
     * and API for every later caller.
     */
    public static WechatShareManager getInstance() {
        if (instance == null) {
            instance = new WechatShareManager();
        }
        return instance;
    }

    /**
     * By default the chooser offers chat and Moments; favorites appear only if configScene adds
     * them.
     */
    private WechatShareManager() {
        configScene(WechatScene.WechatSession, WechatScene.WechatTimeline);
    }

    /**
     * 初始化微信API.
     *
     * @param context        上下文，取其Application的上下文
     * @param appId          微信AppId
     * @param checkSignature {@link IWXAPI}参数，是否验证签名
     */
    public WechatShareManager init(Context context, String appId, boolean checkSignature) {
        // Must run before any share call reaches sendReq, because iwxapi stays null until then;
        // passing the application context keeps the API from holding an Activity.
        this.iwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, checkSignature);
        return this;
    }

    /**
     * 配置分享界面，分享场景.
     *
     * @param scenes 分享界面支持的分享场景 {@link WechatScene} 的数据集合
     */
    public WechatShareManager configScene(List<Scene> scenes) {
        // The list is replaced, not appended to: it is cleared first, and a null list leaves the
        // chooser empty.
        this.sceneList.clear();
        if (scenes != null) {
            this.sceneList.addAll(scenes);
        }
        return this;
    }

    /**
     * 配置分享界面，分享场景.
     *
     * @param scenes 分享界面支持的分享场景 {@link WechatScene} 可变长数组
     */
    public WechatShareManager configScene(Scene... scenes) {
        // Same replace rule as the List overload; passing no arguments or null gives an empty
        // chooser.
        this.sceneList.clear();
        if (scenes != null && scenes.length > 0) {
            this.sceneList.addAll(Arrays.asList(scenes));
        }
        return this;
    }

    /**
     * 分享文本
     *
     * @param text        文本
     * @param description 详细信息
     * @param scene       指定分享给微信某个模块，
     *                    <p/>
     *                    分享到微信聊天界面分享{@code SendMessageToWX.Req.WXSceneSession}；
     *                    <p/>
     *                    分享到微信朋友圈{@code SendMessageToWX.Req.WXSceneTimeline}；
     *                    <p/>
     *                    发送到微信收藏 {@code SendMessageToWX.Req.WXSceneFavorite}；
     *                    <p/>
     *                    弹出场景选择界面分享 传入负数，如-1；
     */
    public void shareTextTo(final Context context, String text, String description, int scene) {
        WXTextObject textObject = new WXTextObject(text);
        WXMediaMessage msg = new WXMediaMessage(textObject);
        msg.description = description;
        share(context, msg, scene);
    }

    /**
     * 分享网址
     *
     * @param url         网址
     * @param title       标题
     * @param description 详细信息
     * @param bmp         展示在微信界面的网址图片
     * @param scene       指定分享给微信某个模块，
     *                    <p/>
     *                    分享到微信聊天界面{@code SendMessageToWX.Req.WXSceneSession}；
     *                    <p/>
     *                    分享到微信朋友圈{@code SendMessageToWX.Req.WXSceneTimeline}；
     *                    <p/>
     *                    发送到微信收藏 {@code SendMessageToWX.Req.WXSceneFavorite}；
     *                    <p/>
     *                    弹出场景选择界面分享 传入负数，如-1。
     */
    public void shareUrlTo(final Context context, String url, String title, String description, Bitmap bmp, int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.description = description;
        msg.title = title;
        // The thumbnail is optional for these shares; with a null bitmap msg.thumbData stays
        // unset.
        if (bmp != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            // The scaled copy is turned into thumbnail bytes and recycled straight afterwards,
            // since only its bytes are kept.
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
            thumbBmp.recycle();
        }
        share(context, msg, scene);
    }

    /**
     * 分享音乐
     *
     * @param musicUrl    连接到音乐的网址
     * @param title       音乐名称
     * @param description 详细信息
     * @param bmp         展示在微信界面的音乐图片
     * @param scene       指定分享给微信某个模块，
     *                    <p/>
     *                    分享到微信聊天界面{@code SendMessageToWX.Req.WXSceneSession}；
     *                    <p/>
     *                    分享到微信朋友圈{@code SendMessageToWX.Req.WXSceneTimeline}；
     *                    <p/>
     *                    发送到微信收藏 {@code SendMessageToWX.Req.WXSceneFavorite}；
     *                    <p/>
     *                    弹出场景选择界面分享 传入负数，如-1。
     */
    public void shareMusicUrlTo(final Context context, String musicUrl, String title, String description, Bitmap bmp, int scene) {
        WXMusicObject musicObject = new WXMusicObject();
        musicObject.musicUrl = musicUrl;
        WXMediaMessage msg = new WXMediaMessage(musicObject);
        msg.description = description;
        msg.title = title;
        if (bmp != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
            thumbBmp.recycle();
        }
        share(context, msg, scene);
    }

    /**
     * 分享视频
     *
     * @param videoUrl    连接到视屏的网址
     * @param title       视屏名称
     * @param description 详细信息
     * @param bmp         展示在微信界面的视屏图片
     * @param scene       指定分享给微信某个模块，
     *                    <p/>
     *                    分享到微信聊天界面{@code SendMessageToWX.Req.WXSceneSession}；
     *                    <p/>
     *                    分享到微信朋友圈{@code SendMessageToWX.Req.WXSceneTimeline}；
     *                    <p/>
     *                    发送到微信收藏 {@code SendMessageToWX.Req.WXSceneFavorite}；
     *                    <p/>
     *                    弹出场景选择界面分享 传入负数，如-1。
     */
    public void shareVideoUrlTo(final Context context, String videoUrl, String title, String description, Bitmap bmp, int scene) {
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = videoUrl;
        WXMediaMessage msg = new WXMediaMessage(videoObject);
        msg.description = description;
        msg.title = title;
        if (bmp != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
            thumbBmp.recycle();
        }
        share(context, msg, scene);
    }

    /**
     * 分享图片
     *
     * @param bmp           图片
     * @param description   详细信息
     * @param isNeedRecycle 二进制后是否回收Bitmap
     * @param scene         指定分享给微信某个模块，
     *                      <p/>
     *                      分享到微信聊天界面{@code SendMessageToWX.Req.WXSceneSession}；
     *                      <p/>
     *                      分享到微信朋友圈{@code SendMessageToWX.Req.WXSceneTimeline}；
     *                      <p/>
     *                      发送到微信收藏 {@code SendMessageToWX.Req.WXSceneFavorite}；
     *                      <p/>
     *                      弹出场景选择界面分享 传入负数，如-1。
     */
    public void shareImageTo(final Context context, Bitmap bmp, String description, boolean isNeedRecycle, int scene) {
        // Unlike the other share methods there is no null check here: bmp is both the image itself
        // and the thumbnail source.
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage(imgObj);
        // The thumbnail is scaled before the optional recycle, because a recycled Bitmap can no
        // longer be read.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        if (isNeedRecycle) {
            bmp.recycle();
        }
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);  // 设置缩略图
        msg.description = description;
        share(context, msg, scene);
    }

    /**
     * A negative scene opens the chooser and sends nothing now; the listener then calls share
     * again with the picked scene, which passes the check and sends. A non-negative scene is sent
     * directly.
     */
    private void share(final Context context, final WXMediaMessage msg, int scene) {
        if (checkOrSelectScene(context, scene, new SceneItemAdapter.OnSceneSelectedListener() {
            @Override
            public void onSceneSelected(Scene selectedScene, int position) {
                // A null pick or a negative scene value is ignored, so the re-entry can never
                // reopen the chooser in a loop.
                if (selectedScene != null && selectedScene.getScene() >= 0) {
                    share(context, msg, selectedScene.getScene());
                }
            }
        })) {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            req.scene = scene;
            // The transaction tag is the media class name without "WX" and "Object", followed by
            // the current millis; e.g. WXWebpageObject at 12345 ms gives "Webpage12345".
            req.transaction = buildTransaction(msg.mediaObject.getClass().getSimpleName().replace("WX", "").replace("Object", ""));

            iwxapi.sendReq(req);
        }
    }

    // 场景为负数时弹出选择界面，选中后再分享
    private boolean checkOrSelectScene(Context context, int scene, SceneItemAdapter.OnSceneSelectedListener listener) {
        // Returning false tells share not to send now; the send happens later, from the dialog
        // callback.
        if (scene < 0) {
            showSelectSceneDialog(context, listener);
            return false;
        } else {
            return true;
        }
    }

    private SelectSceneDialog selectSceneDialog;

    private void showSelectSceneDialog(Context context, SceneItemAdapter.OnSceneSelectedListener listener) {
        // Only one chooser exists at a time: one still showing is dismissed and dropped before a
        // new one is built with the current scene list.
        if (selectSceneDialog != null && selectSceneDialog.isShowing()) {
            selectSceneDialog.dismiss();
            selectSceneDialog = null;
        }

        selectSceneDialog = new SelectSceneDialog(context);
        selectSceneDialog.setSceneItems(sceneList, listener);
        // A closed chooser is let go, so the manager holds no Activity.
        selectSceneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check matters because an older dialog's dismiss callback may arrive
                // after selectSceneDialog points at a newer dialog, and it must not clear that
                // one.
                if (selectSceneDialog == dialog) selectSceneDialog = null;
            }
        });
        // A newly built dialog is not yet showing, so this shows it.
        if (!selectSceneDialog.isShowing())
            selectSceneDialog.show();
    }

    private String buildTransaction(final String type) {
        // A null type gives the bare millisecond timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
