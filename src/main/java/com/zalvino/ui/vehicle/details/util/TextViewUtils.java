/*
 * Fills TextViews from an LRU cache of up to 200 strings and loads any miss on a background task.
 * The TextView's tag holds the current key, and a task writes its result only while the tag still
 * matches, so a reused row never shows text loaded for another key.
 */
package com.zalvino.ui.vehicle.details.util;

import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.TextView;

/**
 * TextView 文本设置工具
 */
public class TextViewUtils extends com.xw.common.util.TextViewUtils {
    /** 异步加载过的文本，以key缓存 */
    private static final LruCache<String, String> CACHE = new LruCache<>(200);

    /**
     * 按key显示文本：已缓存的直接显示，否则先清空，再用task在后台加载。
     * 结果只写入仍属于该key的TextView（列表中的控件会被复用）。
     */
    public static void setTextSynOrEmpty(TextView textView, Object key, LoadTextAsyTask task) {
        String cached = CACHE.get(key.toString());
        // The tag is set before either branch, so any older task still running for this view stops
        // matching.
        textView.setTag(key.toString());
        if (cached != null) {
            textView.setText(cached);
        } else {
            textView.setText("");
            // The task's own key must equal key.toString(), because the task caches and compares
            // with the key it was built with, not with this argument.
            task.execute(key.toString());
        }
    }

    public static abstract class LoadTextAsyTask extends AsyncTask<String, Void, String> {
        private final TextView textView;
        private final String key;

        public LoadTextAsyTask(TextView textView, String key) {
            this.textView = textView;
            this.key = key;
        }

        @Override
        protected void onPostExecute(String result) {
            // Null results are not cached, so the next call for the same key loads again.
            if (result != null) {
                CACHE.put(key, result);
            }
            if (key.equals(textView.getTag())) {
                setTextOrEmpty(textView, result);
            }
        }
    }
}
