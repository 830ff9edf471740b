/*
 * Speaks text through BaiduTTS in one of three modes while a dialog with a stop button is shown.
 * For a LightItem list, a worker thread waits the item's intervalSec, then posts its content to a
 * Handler that speaks it, and the finish callback starts the wait for the next item. A start and
 * end pair speaks the end text 7 seconds after the start text, and a single text is spoken once.
 * playMode tells the shared finish callback which sequence is running, and the callback closes the
 * dialog after the last speech of that sequence.
 */
package com.xw.coach.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.xw.coach.ui.home.light.LightItem;
import com.xw.dialog.lib.WarnDialog;
import com.xw.ext.BaiduTTS;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayUtils {

    /**
     * Created on the first instance() call and then reused, so the listener registration in the
     * constructor happens once.
     */
    private static AudioPlayUtils audioPlayUtils;
    private Dialog dialog;
    /**
     * Stays -1 until a play method runs; onSpeechFinish does nothing while it matches none of the
     * three modes.
     */
    private int playMode = -1;
    private static final int MODE_LIGHT_ITEM_LIST = 1;
    private static final int MODE_ROAD_EXAM_TRAIN = 2;
    private static final int MODE_SINGLE_CONTENT_PLAY = 3;

    public static AudioPlayUtils instance() {
        if (audioPlayUtils == null) {
            audioPlayUtils = new AudioPlayUtils();
        }
        return audioPlayUtils;
    }

    private AudioPlayUtils() {
        // One listener serves every mode, so each speak call reports its finish to
        // speechSynthesizerListener, which dispatches on playMode.
        BaiduTTS.getInstance().setSpeechSynthesizerListener(speechSynthesizerListener);
    }

    public void play(Context context, List<LightItem> listTrainData) {
        // Each play call replaces the dialog field with a new dialog.
        dialog = WarnDialog.normal(context, "提示", "语音播放中…", "停止播放", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stop();
            }
        });
        showDialog();

        playMode = MODE_LIGHT_ITEM_LIST;
        // index is reset so a new list starts from its first item; an empty list shows the dialog
        // but starts no thread and no speech.
        index = 0;
        if (listTrainData.size() > index) {
            this.listTrainData = listTrainData;
            LightItem lightItem = listTrainData.get(index);
            (playThread = new Thread(new PlayLightAudioThread(lightItem))).start();
        }
    }

    /**
     * 播放两段语音
     *
     * @param context   context
     * @param startAudio 第一段语音
     * @param endAudio   第二段语音
     */
    public void play(final Context context, final String startAudio, final String endAudio) {
        dialog = WarnDialog.normal(context, "提示", "语音播放中…", "停止播放", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stop();
            }
        });
        showDialog();

        playMode = MODE_ROAD_EXAM_TRAIN;
        // playFinishTag counts finishes. It stays false until the first speech ends, so the dialog
        // closes on the second finish; with no end text it starts true, and the first finish
        // closes the dialog.
        playFinishTag = false;

        BaiduTTS.getInstance().speak(startAudio);
        if (TextUtils.isEmpty(endAudio)) {
            playFinishTag = true;
        } else {
            // The 7000 ms delay is counted from this call, not from the end of the start speech;
            // stop() removes this pending runnable.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaiduTTS.getInstance().speak(endAudio);
                }
            }, 7 * 1000);
        }

    }

    public void play(Context context, String audioContent) {
        dialog = WarnDialog.normal(context, "提示", "语音播放中…", "停止播放", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                stop();
            }
        });
        showDialog();
        playMode = MODE_SINGLE_CONTENT_PLAY;
        BaiduTTS.getInstance().speak(audioContent);
    }

    /**
     * 停止播放：当前语音、间隔中等待的下一条和延时的结束语都不再播报
     */
    private void stop() {
        if (playThread != null) {
            // Interrupting the worker ends its sleep with InterruptedException, so the waiting
            // list item is never posted.
            playThread.interrupt();
        }
        // A null token removes every pending message and runnable on this handler, which covers
        // both a queued list item and the delayed end text.
        handler.removeCallbacksAndMessages(null);
        BaiduTTS.getInstance().stop();
        dialog = null;
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }


    //灯光语音播报列表
    private List<LightItem> listTrainData = new ArrayList<>();
    /**
     * Position in listTrainData of the item being played; onSpeechFinish advances it and resets it
     * to 0 at the end of the list, and each list play call also sets it to 0.
     */
    private int index = 0;
    /**
     * Latest worker thread, kept so stop() can interrupt it.
     */
    private Thread playThread;
    private boolean playFinishTag = false;



    private class PlayLightAudioThread implements Runnable {

        private LightItem lightItem;

        PlayLightAudioThread(LightItem lightItem) {
            this.lightItem = lightItem;
        }

        @Override
        public void run() {
            try {
                // intervalSec is in seconds; for example, 3 sleeps 3000 ms before the content is
                // handed to the handler.
                Thread.sleep(lightItem.intervalSec * 1000);
                Message message = new Message();
                message.obj = lightItem.content;
                // Speaking happens on the handler's thread; this worker only waits.
                handler.sendMessage(message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that first
     * creates the singleton.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String message = msg.obj.toString();
            BaiduTTS.getInstance().speak(message);
        }
    };

    private SpeechSynthesizerListener speechSynthesizerListener = new SpeechSynthesizerListener() {
        /**
         * 播放开始回调接口，调用play方法后，合成音频开始播放时回调。
         */
        @Override
        public void onSpeechStart(String s) {

        }

        /**
         * 流式合成时音频合成状态回调接口，流式合成时，每合成一小段文本，都会回调该方法。
         *
         * @param i 合成进度[0,100]
         */
        @Override
        public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

        }

        /**
         * 播放进度变化回调接口，语音播放过程中，该接口被多次回调，回调频率大约在400毫秒一次。
         *
         * @param i 文本中该字的起始位置
         */
        @Override
        public void onSpeechProgressChanged(String s, int i) {

        }

        /**
         * 播放结束回调接口。
         */
        @Override
        public void onSpeechFinish(String s) {
            // Example with three items: play starts item 0; each finish advances index to 1 and
            // then 2 and schedules that item after its interval; the third finish makes index 3,
            // past the end, so index resets to 0 and the dialog closes.
            if (playMode == MODE_LIGHT_ITEM_LIST) {
                index = index + 1;
                if (listTrainData.size() > index) {
                    LightItem lightItem = listTrainData.get(index);
                    (playThread = new Thread(new PlayLightAudioThread(lightItem))).start();
                } else {
                    index = 0;
                    dismissDialog();
                }
            } else if (playMode == MODE_ROAD_EXAM_TRAIN) {
                if (playFinishTag) {
                    dismissDialog();
                }
                playFinishTag = true;
            } else if (playMode == MODE_SINGLE_CONTENT_PLAY) {
                dismissDialog();
            }
        }

        /**
         * 当合成或者播放过程中出错时回调此接口
         */
        @Override
        public void onError(String s, SpeechError speechError) {

        }

        /**
         * 合成开始回调接口
         */
        @Override
        public void onSynthesizeStart(String s) {

        }

        /**
         * 合成结束回调接口,获取合成音频成功
         */
        @Override
        public void onSynthesizeFinish(String s) {

        }
    };

}
