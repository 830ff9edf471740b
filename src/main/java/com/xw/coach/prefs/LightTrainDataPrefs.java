/*
 * Keeps each coach's ordered light-training item lists as JSON in private SharedPreferences, keyed
 * by mobile number, a fixed prefix and a caller key. The first read of a key builds a default list
 * from a string-array resource and stores it, so later reads return the saved order. The coach
 * comes from CoachInfoPrefs and must be saved first.
 */
package com.xw.coach.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xw.coach.R;
import com.xw.coach.ui.home.light.LightItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 示范操作操作数据
 */
public class LightTrainDataPrefs {

    private static final String PREFERENCE_NAME = "coach__light_train_data_prefs";

    private static final String LIGHT_TRAIN_PREFIX = "coach__light_train_prefix";

    private static LightTrainDataPrefs instance = null;

    private static Gson gson;
    private static Context mContext;

    private final SharedPreferences prefs;


    /**
     * Only the first call's context is kept, both for the preferences and for the later resource
     * lookups in getDefaultLightItem.
     */
    public static synchronized LightTrainDataPrefs getInstance(Context context) {
        if (null == instance) {
            mContext = context;
            instance = new LightTrainDataPrefs(context);
            gson = new Gson();
        }

        return instance;
    }

    private LightTrainDataPrefs(Context context) {
        this.prefs = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
    }

    /**
     * 保存当前教练的示范操作的数据
     * @param key 示范操作的类型
     */
    public void saveLightTrainData(String key, List<LightItem> list) {
        String phone = CoachInfoPrefs.getInstance().getCoach().mobile;
        String string = gson.toJson(list);
        // Putting the coach's mobile number in front of the key keeps each coach's saved lists
        // separate.
        prefs.edit().putString(phone + LIGHT_TRAIN_PREFIX + key, string).apply();
    }


    /**
     * 获取当前教练的所有示范操作的数据
     * @param key 用来区分科目和菜单名称
     */
    public List<LightItem> getListTrainData(String key) {
        String phone = CoachInfoPrefs.getInstance().getCoach().mobile;
        List<LightItem> list = null;
        String trainJson = prefs.getString(phone + LIGHT_TRAIN_PREFIX + key, "");
        // An empty string covers both a key that was never stored and a stored empty value; in
        // either case the default list is built and written back.
        if (TextUtils.isEmpty(trainJson)) {
            //如果还未存储过，读取默认的数据
            list = getDefaultLightItem(key);
            saveLightTrainData(key,list);
        } else {
            //如果有存储过，读取之前的存储的顺序
            Type mType = new TypeToken<List<LightItem>>() {
            }.getType();
            list = gson.fromJson(trainJson, mType);
        }
        return list;
    }


    /**
     * 获取当前教练所有示范操作的默认排序和数据
     * @param key 用来区分科目和菜单名称
     */
    public List<LightItem> getDefaultLightItem(String key) {
        List<LightItem> list = new ArrayList<>();
        String[] itemDatas = mContext.getResources().getStringArray(R.array.train_light_item_content);
        // The key must contain "___", and the part after it is an underscore-separated list of
        // indexes into the resource array; for example, "a___0_2" yields items from entries 0 and
        // 2.
        key = key.split("___")[1];
        String[] items= key.split("_");
        for (String itemData : items) {
            String s = itemDatas[Integer.parseInt(itemData)];
            LightItem lightItem = new LightItem();
            // Each entry reads "seconds:text"; for example, "5:abc" gives intervalSec 5 and
            // content "abc", and any text after a second colon is dropped.
            lightItem.intervalSec = Integer.parseInt(s.split(":")[0]);
            lightItem.content = s.split(":")[1];
            list.add(lightItem);
        }
        return list;
    }


}
