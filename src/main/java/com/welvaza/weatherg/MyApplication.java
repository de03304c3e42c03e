/*
 * Sets up process-wide state when the app starts. It stores itself in static fields for code with
 * no Context at hand, loads the saved hot-city list into DataStore, then installs MultiDex and
 * configures UMConfigure with logging and encryption turned off.
 */
package com.welvaza.weatherg;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.welvaza.weatherg.common.util.PrefUtil;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends MultiDexApplication{

    public static Context context;
    public static Application application;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        application = this;

        //读取缓存的热门城市
        loadCityData();

        //分包
        MultiDex.install(this);

        //umeng初始化
        initUmeng();

        //初始化
        initOptional();
    }

    private void initUmeng() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
        UMConfigure.setEncryptEnabled(false);
    }

    private void initOptional() {

    }

    private void loadCityData() {
        String weatherStr = PrefUtil.getString2("cityKey");
        // If the stored string is null, Gson returns null, and hotCities becomes null instead of
        // an empty list.
        DataStore.getInstance().hotCities = DataStore.parseHotCities(weatherStr);
    }
}
