package com.xw.ext;

/**
 * 语音合成发音人
 */

public interface Speaker {

    /**
     * Speaker ids as plain int constants.
     */
    int FAMALE_NORMAL = 0;          // 普通女声

    int MALE_NORMAL = 1;            // 普通男声

    int MALE_SPECIAL = 2;           // 特殊男声

    int MALE_EMOTION = 3;           // 情感男声
}
