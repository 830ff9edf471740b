package com.xw.dm.lib_alivcplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alivc.player.AccessKey;
import com.alivc.player.AccessKeyCallback;
import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;

/**
 * Shows the live stream from the URL supplied by StateInterface; the player is created lazily once
 * the surface exists, and the view stays GONE until startPlay.
 */
public class LivePlayView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = LivePlayView.class.getSimpleName();
    private String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    private Context mContext;

    private AliVcMediaPlayer aliVcMediaPlayer;
    private String playUrl;
    private StateInterface stateInterface;
    private AccessKey accessKey = null;

    public LivePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LivePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LivePlayView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        Log.d(TAG, "init");
        mContext = context;
        // accessKey is still null on every construction, so the SDK init runs each time a view is
        // built; the callback fills accessKey only when the SDK asks for a token.
        if (accessKey == null) {
            AliVcMediaPlayer.init(context, "video_live", new AccessKeyCallback() {
                @Override
                public AccessKey getAccessToken() {
                    accessKey = new AccessKey(accessKeyId, accessKeySecret);
                    return accessKey;
                }
            });
        }

        // Starting hidden means the surface is not created yet; the player is built only after
        // startPlay makes the view visible.
        setVisibility(GONE);
        getHolder().addCallback(this);
    }

    public void setCallBack(StateInterface stateInterface) {
        this.stateInterface = stateInterface;
    }

    /**
     * Requires setCallBack to have been called first, since stateInterface is read here without a
     * null check. A null or empty URL still creates the player and calls play, but nothing is
     * prepared.
     */
    private void initChannel() {
        playUrl = stateInterface.setPlayUrl();

        if (aliVcMediaPlayer == null) {
            aliVcMediaPlayer = new AliVcMediaPlayer(mContext, this);
            aliVcMediaPlayer.setErrorListener(new VideoErrorListener());
            aliVcMediaPlayer.setPreparedListener(new VideoPlayerPrepareListener());
            Log.d(TAG, "playUrl:" + playUrl);
            if (playUrl != null && !"".equals(playUrl)) {
                aliVcMediaPlayer.prepareToPlay(playUrl);
            }

            //宽高自适应
            aliVcMediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

            // play is issued right after prepareToPlay; the prepared listener reports readiness
            // separately through prepareComplete.
            resumePlay();
        }
    }

    /**
     * Becoming VISIBLE triggers surfaceCreated, which creates the player on first show or
     * reattaches the surface of an existing one.
     */
    public void startPlay() {
        Log.d(TAG, "是否隐藏:" + getVisibility());
        setVisibility(VISIBLE);
    }

    public void resumePlay() {
        if (aliVcMediaPlayer != null) {
            aliVcMediaPlayer.play();
            Log.d(TAG, "resumePlay");
        }
    }

    public void pause() {
        if (aliVcMediaPlayer != null && aliVcMediaPlayer.isPlaying()) {
            aliVcMediaPlayer.pause();
            Log.d(TAG, "pause");
        }
    }

    /**
     * The player reference is cleared only when it was playing, so the next surfaceCreated builds
     * a fresh player for that case.
     */
    public void stopPlay() {
        if (aliVcMediaPlayer != null && aliVcMediaPlayer.isPlaying()) {
            aliVcMediaPlayer.stop();
            aliVcMediaPlayer.destroy();
            aliVcMediaPlayer = null;
            Log.d(TAG, "stopPlay");
        }

        setVisibility(GONE);
    }

    /**
     * The field is not cleared after destroy, so later calls on this view still reach the
     * destroyed player.
     */
    public void onViewDestroy() {
        if (aliVcMediaPlayer != null) {
            if (aliVcMediaPlayer.isPlaying()) {
                aliVcMediaPlayer.stop();
            }
            aliVcMediaPlayer.destroy();
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
        surfaceHolder.setKeepScreenOn(true);
        Log.d(TAG, "AlivcPlayer onSurfaceCreated.");
        //播放器已存在则重新设置surface，否则初始化播放器
        if (aliVcMediaPlayer != null) {
            aliVcMediaPlayer.setVideoSurface(getHolder().getSurface());
        } else {
            initChannel();
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Log.d(TAG, "onSurfaceChanged is valid ? " + holder.getSurface().isValid());

        if (aliVcMediaPlayer != null) {
            aliVcMediaPlayer.setSurfaceChanged();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "onSurfaceDestroy.");
        if (aliVcMediaPlayer != null) {
            aliVcMediaPlayer.releaseVideoSurface();
        }
    }

    private class VideoPlayerPrepareListener implements MediaPlayer.MediaPlayerPreparedListener {
        @Override
        public void onPrepared() {
            Log.d(TAG, "onPrepared()");
            stateInterface.prepareComplete();
        }
    }

    /**
     * The SDK error code is forwarded to the caller before being logged; codes outside the listed
     * set are passed on but not logged.
     */
    private class VideoErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        @Override
        public void onError(int what, int extra) {
            if (aliVcMediaPlayer != null) {
                int errCode = aliVcMediaPlayer.getErrorCode();
                stateInterface.errorToStopPlay(errCode);
                switch (errCode) {
                    case 400:
                        Log.e(TAG, "非法状态");
                        break;
                    case 401:
                        Log.e(TAG, "视频资源或者网络不可用");
                        break;
                    case 402:
                        Log.e(TAG, "操作无权限");
                        break;
                    case 501:
                        Log.e(TAG, "未知错误");
                        break;
                    case 502:
                        Log.e(TAG, "未设置视频源");
                        break;
                    case 503:
                        Log.e(TAG, "no surface");
                        break;
                    case 504:
                        Log.e(TAG, "视频资源或者网络不可用");
                        break;
                    case 505:
                        Log.e(TAG, "no codec");
                        break;
                    case 509:
                        Log.e(TAG, "未鉴权");
                        break;
                    case 510:
                        Log.e(TAG, "资源访问失败,请重试");
                        break;
                    case 511:
                        Log.e(TAG, "缓冲超时,请确认网络连接正常后重试");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * setPlayUrl is a getter despite its name: it is called in initChannel to obtain the URL to
     * play.
     */
    public interface StateInterface {
        void prepareComplete();

        void errorToStopPlay(int errorCode);

        String setPlayUrl();
    }
}
