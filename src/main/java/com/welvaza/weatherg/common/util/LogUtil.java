/*
 * Writes info-level Android log messages only while the static enabled flag is true. debug also
 * prefixes the message with the file name and line number of the code that called it. It finds
 * that location by scanning the current thread's stack trace for the first frame outside LogUtil.
 */
package com.welvaza.weatherg.common.util;

import android.util.Log;

/**
 * Log 日志工具类
 */
public class LogUtil {
    public static boolean enabled = true;
    private static String TAG = "LogUtil";

    public static void info(String tag, String msg) {
        if (enabled)
            Log.i(tag, msg);
    }

    private static StackTraceElement callerElement() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int index = findCallerIndex(stackTrace);
        return stackTrace[index];
    }

    private static String formatLocation(StackTraceElement element) {
        if (element == null) {
            return "StackTraceElement trace 为null";
        }
        return String.format("(%s:%d)", element.getFileName(), element.getLineNumber());
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            String location = formatLocation(callerElement());
            msg = location + " " + msg;
            info(tag, msg);
        }
    }

    private static int findCallerIndex(StackTraceElement[] elements) {
        // Starts at 3 to pass the stack-capture frames. The loop then skips the debug and
        // callerElement frames, because they belong to LogUtil.
        for (int i = 3; i < elements.length; i++) {
            if (!elements[i].getClassName().equals(LogUtil.class.getName())) {
                return i;
            }
        }
        return -1;
    }
}
