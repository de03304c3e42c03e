/*
 * Short-lived service that refreshes the home-screen weather widget and then stops itself. On
 * creation it reads the cached city list from preferences and requests weather for the first city;
 * updateWidget writes the first result into the widget layout and then calls stopWidgetService. If
 * the fused location client connects and a last known location exists, onConnected requests
 * weather for those coordinates once, and that result also goes to updateWidget. Missing cached
 * cities or a failed request stop the service without touching the widget.
 */
package com.welvaza.weatherg.service;

import android.Manifest;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.welvaza.weatherg.DataStore;
import com.welvaza.weatherg.R;
import com.welvaza.weatherg.WeatherWidget;
import com.welvaza.weatherg.common.api.RequestClient;
import com.welvaza.weatherg.common.util.PrefUtil;
import com.welvaza.weatherg.common.util.WeatherTypeMapper;
import com.welvaza.weatherg.model.HotCityBean;
import com.welvaza.weatherg.model.WeatherBean;
import com.welvaza.weatherg.view.MainActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import io.reactivex.observers.ResourceObserver;

import java.util.List;

public class UpdateWidgetService extends Service implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Shared singleton set in onCreate; onConnected relies on it already being set.
     */
    private RequestClient requestClient;
    public AMapLocationClient locationClient = null;
    GoogleApiClient googleApiClient;
    private Location lastLocation;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Cities come from the preference key "cityKey"; a null or empty list leaves nothing to
        // show, so the service stops before making any request.
        hotCities = loadCachedCities();
        requestClient = RequestClient.getInstance();
        if (this.hotCities == null || this.hotCities.size() <= 0) {
            stopWidgetService();
            return;
        }
        // Only the first cached city is requested, as one-element code and name arrays built from
        // its code and address.
        requestClient.getWeatherList(new String[]{this.hotCities.get(0).code}, new String[]{this.hotCities.get(0).address}, getLanguageCode())
                .subscribe(new ResourceObserver<List<WeatherBean>>() {
                    @Override
                    public void onNext(List<WeatherBean> weatherBeen) {
                        updateWidget(weatherBeen);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopWidgetService();
                    }

                    @Override
                    public void onComplete() {

                    }
                });



    }


    /**
     * 更新小部件
     *
     * @param weatherBeen 天气列表
     */

    private void updateWidget(List<WeatherBean> weatherBeen) {

        ComponentName componentName = new ComponentName(this, WeatherWidget.class);
        // The widget layout is rebuilt from scratch each time, so any field not set below keeps
        // the layout's default.
        RemoteViews remoteViews = new RemoteViews(this.getPackageName(),
                R.layout.weather_widget);

        Intent mIntent = new Intent(this, MainActivity.class);
        // Tapping anywhere on the widget root opens MainActivity; the request code and flags are
        // both 0.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, mIntent, 0);
        remoteViews.setOnClickPendingIntent(R.id.root, mPendingIntent);
        // An empty result still pushes the layout, with only the click handler set.
        if (weatherBeen.size() > 0) {
            WeatherBean weatherBean = weatherBeen.get(0);
            remoteViews.setTextViewText(R.id.tvLocation, weatherBean.getCity());
            remoteViews.setTextViewText(R.id.textWd, weatherBean.getAir_temperature());
            if (weatherBean.getSixDay().size() > 0) {
                remoteViews.setTextViewText(R.id.tvWeather, weatherBean.getSixDay().get(0).getWeather());
                // WeatherTypeMapper turns the first day's weather text into a type from 1 to 6
                // that picks the background image; any other value leaves the image unset.
                switch (WeatherTypeMapper.toWeatherType(weatherBean.getSixDay().get(0).getWeather())) {
                    case 1:
                        remoteViews.setImageViewResource(R.id.imgWeather, R.mipmap.bg_sunny);
                        break;
                    case 2:
                        remoteViews.setImageViewResource(R.id.imgWeather, R.mipmap.bg_rain);
                        break;
                    case 3:
                        remoteViews.setImageViewResource(R.id.imgWeather, R.mipmap.bg_cloudy);
                        break;
                    case 4:
                        remoteViews.setImageViewResource(R.id.imgWeather, R.mipmap.bg_smog);
                        break;
                    case 5:
                        remoteViews.setImageViewResource(R.id.imgWeather, R.mipmap.bg_snow);
                        break;
                    case 6:
                        remoteViews.setImageViewResource(R.id.imgWeather, R.mipmap.bg_thunderstorm);
                        break;
                }
            }

        }

        AppWidgetManager manager = AppWidgetManager.getInstance(getApplicationContext());
        // Updating by ComponentName applies the same views to every placed instance of
        // WeatherWidget.
        manager.updateAppWidget(componentName, remoteViews);

        stopWidgetService();
    }

    /**
     * 销毁服务
     */
    private void stopWidgetService() {
        // Stopping with an intent for this same class ends the service, which then runs onDestroy.
        this.stopService(new Intent(this, UpdateWidgetService.class));
    }

    public String getLanguageCode() {
        String languageCode = getResources().getConfiguration().locale.getLanguage();
        // Any language containing "zh" maps to "zh-cn" and all others map to "en-gb"; for example,
        // "zh" gives "zh-cn" and "fr" gives "en-gb".
        return languageCode.contains("zh") ? "zh-cn" : "en-gb";
    }

    // 缓存的定位城市
    private List<HotCityBean> hotCities;

    private static List<HotCityBean> loadCachedCities() {
        // Parses the stored string through DataStore.parseHotCities; the result may be null, which
        // onCreate checks.
        return DataStore.parseHotCities(PrefUtil.getString2("cityKey"));
    }

    /**
     * Guards onConnected so the coordinate lookup is sent at most once per service instance, even
     * if the client connects again.
     */
    private boolean locationRequested = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The location client is disconnected only if it was ever assigned.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.i("MainActivity", "--onConnected--");

        //权限问题
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Reached only when neither fine nor coarse location permission is granted; the method
            // then returns without reading a location.
            Toast.makeText(getApplicationContext(), "Permission to access the location is missing.", Toast.LENGTH_LONG).show();
            return;
        }
        // getLastLocation can return null when no fix is cached, and in that case no request is
        // made.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation != null && !locationRequested) {
            locationRequested = true;
            // Coordinates are passed as decimal strings built from the double values.
            requestClient.getLatlng("" + lastLocation.getLatitude(), "" + lastLocation.getLongitude(), getLanguageCode())
                    .subscribe(new ResourceObserver<List<WeatherBean>>() {
                        @Override
                        public void onNext(List<WeatherBean> weatherBeen) {
                            updateWidget(weatherBeen);
                        }

                        @Override
                        public void onError(Throwable e) {
                            stopWidgetService();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
