/**
 * Stand-in for the Baidu TTS SDK's TtsMode: the synthesis mode handed to initTts. The project only
 * uses MIX (online synthesis with an offline fallback).
 */
package com.baidu.tts.client;

public enum TtsMode {
    MIX
}
