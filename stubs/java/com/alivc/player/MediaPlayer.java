/** Stand-in for the Alivc player SDK's MediaPlayer: the player's listener and scaling types. */
package com.alivc.player;

public interface MediaPlayer {
    interface MediaPlayerErrorListener {
        void onError(int what, int extra);
    }

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    enum VideoScalingMode { VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING }
}
