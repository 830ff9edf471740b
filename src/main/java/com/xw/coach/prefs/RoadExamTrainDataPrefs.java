/*
 * Stores each coach's custom speech text for entering and leaving each road-exam item in private
 * SharedPreferences. Each key joins the coach's mobile number, a start or end prefix, and the
 * item's desc. If nothing is stored, the getters save and return the TrainItem's default text, and
 * a later save replaces it.
 */
package com.xw.coach.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.xw.coach.ui.home.TrainItem;

/**
 * 路考士官语音数据管理
 */
public class RoadExamTrainDataPrefs {

    private static final String PREFERENCE_NAME = "coach__road_exam_train_data_prefs";

    private static final String ROAD_EXAM_TRAIN_START_AUDIO_PREFIX
            = "coach__road_exam_train_prefix";//路考进入的时候语音

    private static final String ROAD_EXAM_TRAIN_END_AUDIO_PREFIX
            = "road_exam_train_end_audio_prefix";//路考退出的时候语音


    private static RoadExamTrainDataPrefs instance = null;

    private final SharedPreferences prefs;


    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static synchronized RoadExamTrainDataPrefs getInstance(Context context) {
        if (null == instance) {
            instance = new RoadExamTrainDataPrefs(context);
        }

        return instance;
    }

    private RoadExamTrainDataPrefs(Context context) {
        this.prefs = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * 保存当前教练自定义的路考语音
     * 进入路考小科目语音
     * @param key 用来区分不同的路考科目
     */
    public void saveRoadExamTrainStartAudio(String key, String content) {
        String phone = CoachInfoPrefs.getInstance().getCoach().mobile;
        // This key must match the one built in getRoadExamTrainStartAudio, which passes train.desc
        // as the key.
        prefs.edit().putString(phone + ROAD_EXAM_TRAIN_START_AUDIO_PREFIX + key, content).apply();
    }


    /**
     * 获取当前教练，系统存储或者默认的路考小科目语音
     * 进入路考小科目语音
     */
    public String getRoadExamTrainStartAudio(TrainItem train) {
        String phone = CoachInfoPrefs.getInstance().getCoach().mobile;
        String trainJson = prefs.getString(phone + ROAD_EXAM_TRAIN_START_AUDIO_PREFIX + train.desc, "");
        // An empty stored string counts as unset, so saving "" makes the next read restore
        // audioContentStart.
        if (TextUtils.isEmpty(trainJson)) {
            //如果还未存储过，读取默认的数据
            saveRoadExamTrainStartAudio(train.desc,train.audioContentStart);
            trainJson = train.audioContentStart;
        }
        return trainJson;
    }



    /**
     * 保存当前教练自定义的路考语音
     * 退出路考小科目语音
     * @param key 用来区分不同的路考科目
     */
    public void saveRoadExamTrainEndAudio(String key, String content) {
        String phone = CoachInfoPrefs.getInstance().getCoach().mobile;
        prefs.edit().putString(phone + ROAD_EXAM_TRAIN_END_AUDIO_PREFIX + key, content).apply();
    }

    /**
     * 获取当前教练，系统存储或者默认的路考小科目语音
     * 退出路考小科目语音
     */
    public String getRoadExamTrainEndAudio(TrainItem train) {
        String phone = CoachInfoPrefs.getInstance().getCoach().mobile;
        String trainJson = prefs.getString(phone + ROAD_EXAM_TRAIN_END_AUDIO_PREFIX + train.desc, "");
        // Mirrors the start lookup with the end prefix and audioContentEnd, so the start and end
        // texts for the same desc are stored under separate keys.
        if (TextUtils.isEmpty(trainJson)) {
            //如果还未存储过，读取默认的数据
            saveRoadExamTrainEndAudio(train.desc,train.audioContentEnd);
            trainJson = train.audioContentEnd;
        }
        return trainJson;
    }


}
