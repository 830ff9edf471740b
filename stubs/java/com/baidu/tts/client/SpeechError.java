/**
 * Stand-in for the Baidu TTS SDK's SpeechError, the error passed to
 * SpeechSynthesizerListener.onError. The stand-in synthesizer never fails, so it is never built.
 */
package com.baidu.tts.client;

public class SpeechError {
}
