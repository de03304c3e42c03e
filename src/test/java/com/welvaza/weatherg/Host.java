package com.welvaza.weatherg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvaza.weatherg.adapter.WeatherPagerAdapter;
import com.welvaza.weatherg.common.util.CityStorage;
import com.welvaza.weatherg.common.util.PrefUtil;
import com.welvaza.weatherg.model.HotCityBean;
import com.welvaza.weatherg.model.WeatherBean;
import com.welvaza.weatherg.view.MainActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import weatherserver.WeatherServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the device and the world around it do for the app under test: the weather server on
 * 127.0.0.1, a GPS fix, answers to permission requests, time for the work to end.
 */
public final class Host {
    private static Location fix;
    private static WeatherServer server;
    private Host() {
    }

    /**
     * Starts the weather stand-in once per run and points the app at it; clears what a previous
     * app in this run left in static fields.
     */
    public static void start() throws IOException {
        if (System.getProperty("weatherg.baseUrl") == null) {
            server = new WeatherServer(WeatherServer.DEFAULT_DATA);
            System.setProperty("weatherg.baseUrl", server.start(0));
        }
        DataStore.getInstance().setWeathers(new ArrayList<>());
        MainActivity.addCityPending = false;
        fix = null;
    }

    /** Runs the work with the weather server down, then starts it again where it was. */
    public static void withServerDown(Runnable work) throws IOException {
        server.stop();
        try {
            work.run();
        } finally {
            server.start(java.net.URI.create(System.getProperty("weatherg.baseUrl")).getPort());
        }
    }

    /** A city's weather as the server and city.txt hold it, with one forecast day. */
    public static String weather(String city, String code, boolean located) {
        return "{\"city\":\"" + city + "\",\"code\":\"" + code + "\",\"air_temperature\":\"1°\",\"isLocation\":"
                + located + ",\"sixDay\":[{\"date\":\"1/1\",\"weekDay\":\"Friday\",\"weather\":\"Sunny\","
                + "\"max\":\"2°\",\"min\":\"0°\"}],\"today\":[{\"title\":\"Wind\",\"value\":\"3\"}]}";
    }

    /**
     * Leaves the cities saved as an earlier run of the app does (city.txt and the cityKey
     * preference), read back as MyApplication reads them at start.
     */
    public static void saveCities(String... weathers) {
        List<WeatherBean> list = new Gson().fromJson("[" + String.join(",", weathers) + "]",
                new TypeToken<List<WeatherBean>>() {}.getType());
        CityStorage.saveCities(list);
        List<HotCityBean> cities = new ArrayList<>();
        for (WeatherBean weather : list) {
            HotCityBean city = new HotCityBean();
            city.address = weather.getCity();
            city.code = weather.getCode();
            cities.add(city);
        }
        PrefUtil.putString("cityKey", DataStore.toJson(cities));
        DataStore.getInstance().hotCities = DataStore.parseHotCities(PrefUtil.getString2("cityKey"));
    }

    /**
     * Switches the GPS on with a fix at lat, lng, which it
     * then reports each second while waitFor runs, as a device's GPS does.
     */
    public static void giveFix(double lat, double lng) {
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        reportFix();
    }

    private static LocationManager locationManager() {
        return RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    }

    private static void reportFix() {
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(locationManager()).simulateLocation(new Location(fix));
    }

    /**
     * Grants the permissions; fine location comes with coarse location, as the device grants the
     * location group (the AMap library checks the coarse one).
     */
    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        if (Arrays.asList(permissions).contains(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /** Opens the main screen as StartActivity does once the user has granted its permissions. */
    public static MainActivity openMain() {
        grant(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The main screen's pages, as its pager holds them. */
    public static WeatherPagerAdapter pages(MainActivity activity) {
        return (WeatherPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
    }

    /** The city a main-screen page shows, or null while the page has no view yet. */
    public static String pageCity(MainActivity activity, int page) {
        if (pages(activity).getCount() <= page) return null;
        View view = pages(activity).getItem(page).getView();
        return view == null ? null : ((TextView) view.findViewById(R.id.tvLocation)).getText().toString();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (fix != null && System.currentTimeMillis() - fix.getTime() >= 1000) {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
                reportFix();
            }
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** Answers the activity's last permission request the way the system dialog does. */
    public static void answerPermissions(Activity activity, boolean grant) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            grant(request.requestedPermissions);
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadow.internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, answer);
    }

    /** Whether the app started the given service since the last call. */
    public static boolean startedService(Class<?> service) {
        boolean started = false;
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started |= intent.getComponent().getClassName().equals(service.getName());
        }
        return started;
    }

    /** The next activity the given one started, passing over permission requests. */
    public static Intent nextScreen(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        for (Intent intent; (intent = shadow.getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) return intent;
        }
        return null;
    }
}
