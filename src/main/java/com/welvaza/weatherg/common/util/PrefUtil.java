/*
 * Saves and reads string values in the app's private SharedPreferences file "prefrences", opened
 * through MyApplication.application on each call.
 */
package com.welvaza.weatherg.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaza.weatherg.MyApplication;

public class PrefUtil {
    public static boolean putString(String key ,String value){
        SharedPreferences preferences = MyApplication.application.getSharedPreferences("prefrences",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit() ;
        editor.putString(key,value);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }
    public static String getString2(String key){
        SharedPreferences preferences = MyApplication.application.getSharedPreferences("prefrences",Context.MODE_PRIVATE);
        // A key that was never stored yields an empty string, not null.
        return preferences.getString(key,"");
    }
}
