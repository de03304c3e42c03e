/*
 * Keeps one lazily created toast object in a static field and reuses it for every message. It is
 * built once from the application context with a short duration.
 */
package com.welvaza.weatherg.common.util;

import android.widget.Toast;

import com.welvaza.weatherg.MyApplication;
import com.mic.etoast2.b;

public class ToastUtil {
    private static b toast;

    private static void createToast() {
        if (toast == null)
            toast = b.a(MyApplication.application, "toast", Toast.LENGTH_SHORT);
    }

    public static void showToast(String message) {
        if (toast == null) {
            createToast();
        }
        // Both calls go to the shared instance, so a new message reuses the same object.
        toast.a(message);
        toast.a();
    }
}
