/**
 * Stand-in for the Alivc player SDK's AliVcMediaPlayer (a renderer of live streams). It decodes
 * nothing: it keeps the URL and surface it is given; once a URL is set it asks for the access key
 * and reports prepared on the main looper, and it counts as playing from play() (or
 * prepareAndPlay) until pause/stop. Without a URL it reports error 502 (no video source).
 */
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

public class AliVcMediaPlayer implements MediaPlayer {
    private static AccessKeyCallback accessKeyCallback;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Surface surface;
    private String url;
    private boolean playing;
    private int errorCode;
    private MediaPlayerErrorListener errorListener;
    private MediaPlayerPreparedListener preparedListener;

    public static void init(Context context, String businessId, AccessKeyCallback callback) {
        accessKeyCallback = callback;
    }

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        surface = surfaceView.getHolder().getSurface();
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    public void setPreparedListener(MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void prepareToPlay(String url) {
        this.url = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (accessKeyCallback != null) accessKeyCallback.getAccessToken();
                if (TextUtils.isEmpty(AliVcMediaPlayer.this.url)) {
                    playing = false;
                    errorCode = 502;
                    if (errorListener != null) errorListener.onError(errorCode, 0);
                } else if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    public void prepareAndPlay(String url) {
        prepareToPlay(url);
        play();
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void destroy() {
        playing = false;
        surface = null;
        url = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public void setSurfaceChanged() {
    }

    public void releaseVideoSurface() {
        surface = null;
    }
}
