/*
 * Prints debug lines to logcat when Constant.MYLOG_SWITCH is on. When file logging is also on, it
 * stamps each line and hands it to AppExecutors.diskIO(), which appends it to a text file named
 * for the day. writeToFile is synchronized, so appends from different tasks do not interleave
 * inside the file.
 */
package com.sellelia.teacherapp.tools;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.sellelia.teacherapp.okhttp.Constant;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调试日志：Constant.MYLOG_SWITCH 打开时输出到 logcat，MYLOG_WRITE_TO_FILE 也打开时再追加到
 * 外部存储的按天日志文件（Android 11 起需要所有文件访问权限，DeviceFragment 在连接前申请）。
 */
public class MyLog {
    private static final String LOG_DIR = "teacherapp_log";

    public static void i(Context context, String tag, String msg) {
        if (!Constant.MYLOG_SWITCH) {
            return;
        }
        Log.i(tag, msg);
        if (Constant.MYLOG_WRITE_TO_FILE) {
            // The line is stamped now, so a queued write keeps the time of the call.
            String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date())
                    + " " + tag + " " + msg + "\n";
            AppExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    writeToFile(line);
                }
            });
        }
    }

    // 每天一个文件：teacherapp_log/yyyy-MM-dd.txt
    private static synchronized void writeToFile(String line) {
        File dir = new File(Environment.getExternalStorageDirectory(), LOG_DIR);
        // If the folder is missing and cannot be created, the line is dropped without any log.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The file name uses the date when the write runs, not the date in the line's stamp.
        String name = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + ".txt";
        // The writer is opened with append true, so lines accumulate through the day;
        // try-with-resources closes the file after each line, and an IOException is only reported
        // to logcat.
        try (FileWriter writer = new FileWriter(new File(dir, name), true)) {
            writer.write(line);
        } catch (IOException e) {
            Log.i("MyLog", "writeToFile: " + e.getMessage());
        }
    }
}
