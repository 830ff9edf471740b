package com.xw.ext.weixin.share;

/**
 * One selectable share target in the scene dialog: its icon, its label and the Req.scene value.
 */
public interface Scene {
    int getIconResId();

    String getText();

    /**
     * 依据SendMessageToWX.Req的定义.
     * <p>
     * 设定分享到微信好友列表中，或者微信朋友圈，或者微信收藏.
     * </p>
     * <p>
     * 定义意义：
     * <ul>
     * <li>WXSceneSession  = 0;   //聊天界面</li>
     * <li>WXSceneTimeline = 1;   //朋友圈</li>
     * <li>WXSceneFavorite = 2;   //收藏</li>
     * </ul>
     * </p>
     *
     * @return {@link SendMessageToWX.Req#scene} 指定的值.
     */
    int getScene();
}
