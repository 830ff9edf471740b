/*
 * Applies a binary patch on a background thread through PatchUtils.patch, then reports the outcome
 * to a callback on the main thread.
 */
package com.xw.lib.install;

import android.os.AsyncTask;

import com.util.PatchUtils;
import com.xw.lib.ProcessResultCallback;

public class PatchAsyncTask extends AsyncTask<String, Void, String> {
    private ProcessResultCallback processResultCallback;

    public PatchAsyncTask(ProcessResultCallback processResultCallback) {
        this.processResultCallback = processResultCallback;
    }

    @Override
    protected String doInBackground(String... params) {
        String newPath = null;
        if (params != null && params.length == 3) {
            if (PatchUtils.patch(params[0], params[1], params[2]) == 0) {
                newPath = params[1];
            }
        }

        return newPath;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // A null callback means the result is dropped; a null result is reported as a "merge
        // failed" message.
        if (processResultCallback != null) {
            if (s != null) {
                processResultCallback.onCompleted(s);
            } else {
                processResultCallback.onFailed("合并失败");
            }
        }
    }
}
