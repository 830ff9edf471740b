/*
 * Three fixed WeChat share targets. Each pairs a drawable icon, a SendMessageToWX.Req scene
 * constant and a label, and all three are exposed through Scene so the chooser dialog can list
 * them.
 */
package com.xw.ext.weixin.share;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.xw.ext.weixin.sdk.R;

public enum WechatScene implements Scene {

    WechatSession(R.drawable.wechat_session, SendMessageToWX.Req.WXSceneSession, "微信"),

    WechatTimeline(R.drawable.wechat_time_line, SendMessageToWX.Req.WXSceneTimeline, "朋友圈"),

    WechatFavorite(R.drawable.wechat_favorite, SendMessageToWX.Req.WXSceneFavorite, "微信收藏");

    public int iconResId;

    /**
     * Copied into SendMessageToWX.Req.scene when the entry is picked; the values are non-negative,
     * so picking one sends at once rather than reopening the chooser.
     */
    public int scene;

    public String text;

    WechatScene(int iconResId, int scene, String text) {
        this.iconResId = iconResId;
        this.scene = scene;
        this.text = text;
    }

    @Override
    public int getIconResId() {
        return iconResId;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getScene() {
        return scene;
    }
}
