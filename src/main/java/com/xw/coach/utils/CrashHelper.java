/*
 * Writes crash reports to text files in a "Crash" folder on external storage. getInstance lazily
 * builds one shared helper, whose constructor creates that folder. onCrash then appends the
 * activity class, the thread id and name, and the full stack trace from getErrorInfo to a file
 * named after the current second.
 */
package com.xw.coach.utils;

import android.app.Activity;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CrashHelper {

    private static CrashHelper instance;
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMdd_HHmmss");

    private final String fileDir;
    private final File dirFile;

    private CrashHelper() {
        fileDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "Crash" + File.separator;
        dirFile = new File(fileDir);

        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    public static CrashHelper getInstance() {
        if (instance == null)
            synchronized (CrashHelper.class) {
                if (instance == null)
                    instance = new CrashHelper();
            }
        return instance;
    }

    public void onCrash(Activity currentActivity, Thread thread, Throwable throwable) {
        // The folder may have been removed since construction. If it cannot be recreated, the
        // report is dropped without an error.
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs())
                return;
        }
        // The name is "Crash" plus yyyyMMdd_HHmmss plus ".log", so crashes within the same second
        // share one file.
        String fileName = "Crash" + SDF.format(new Date()) + ".log";
        File file = new File(fileDir + fileName);
        StringBuffer sb = new StringBuffer();
        if (currentActivity != null)
            sb.append("currentActivity:" + currentActivity.getClass().getName() + "\r\n");
        if (thread != null)
            sb.append("thread:" + thread.getId() + ",name:" + thread.getName() + "\r\n");
        else
            sb.append("thread:" + thread + "\r\n");
        if (throwable != null)
            sb.append("throwable:" + getErrorInfo(throwable));
        else
            sb.append("throwable:" + throwable + "\r\n");

        // Append mode adds to an existing file instead of overwriting it. Write failures are only
        // printed.
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(file, true))) {
            bw.write(sb.toString());
            bw.flush();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    public static String getErrorInfo(Throwable throwable) {
        Writer writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        // printStackTrace includes the cause chain, so the text also holds any "Caused by"
        // sections.
        throwable.printStackTrace(pw);
        pw.close();
        return writer.toString();
    }
}
