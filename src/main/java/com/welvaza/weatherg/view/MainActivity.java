/*
 * Pages one WeatherInfoFragment per WeatherBean in a ViewPager, fed by LocationPresenter. Startup
 * shows cached weather and prepares two location sources: the AMap client and, when Play services
 * report success, a GoogleApiClient reading the fused last location. Whichever source first yields
 * a fix sets locationRequested and asks the presenter to refresh the hot cities along with that
 * position, or only the position's weather. The presenter answers through showWeathers or
 * replaceWeather, which rebuild the fragment list and store the weathers in DataStore. EventBus
 * ViewState events remove, move or select pages, and a network-error popup's Reload starts
 * locating again.
 */
package com.welvaza.weatherg.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.welvaza.weatherg.DataStore;
import com.welvaza.weatherg.R;
import com.welvaza.weatherg.adapter.WeatherPagerAdapter;
import com.welvaza.weatherg.common.base.MVPBaseActivity;
import com.welvaza.weatherg.common.util.PrefUtil;
import com.welvaza.weatherg.contract.WeatherView;
import com.welvaza.weatherg.data.ViewState;
import com.welvaza.weatherg.model.HotCityBean;
import com.welvaza.weatherg.model.WeatherBean;
import com.welvaza.weatherg.popup.NetworkErrorPopup;
import com.welvaza.weatherg.presenter.LocationPresenter;
import com.welvaza.weatherg.service.UpdateWidgetService;
import com.welvaza.weatherg.view.fragment.WeatherInfoFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends MVPBaseActivity<LocationPresenter> implements WeatherView,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * onNewIntent appends a page only while this is true and clears it first, so each time it is
     * set adds at most one page.
     */
    public static boolean addCityPending = false;

    WeatherPagerAdapter pagerAdapter;
    NetworkErrorPopup networkErrorPopup;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Replaced on every startLocating call, after the previous client is destroyed.
     */
    public AMapLocationClient locationClient = null;
    GoogleApiClient googleApiClient;
    AMapLocationListener locationListener;
    @BindView(R.id.root)
    FrameLayout root;

    /**
     * Backing list of pagerAdapter. It is replaced wholesale by showWeathers and replaceWeather,
     * edited in place by onNewIntent and upFragment, and upFragment keeps each fragment's position
     * equal to its index.
     */
    private List<Fragment> fragments;
    private Location lastLocation;
    /**
     * Set once a fix has been turned into a weather request by either provider, after which later
     * fixes are ignored until Reload on the network-error popup locates again.
     */
    private boolean locationRequested = false;

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is set before the layout is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // setupViews must run first, because startLocating calls the presenter that setupViews
        // creates.
        setupViews();
        startLocating();
    }

    @Override
    protected void onStart() {
        // Either client may be null: the Google one when Play services were unavailable.
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
        if (locationClient != null) {
            locationClient.startLocation();
        }
        super.onStart();
    }

    public void setupViews() {
        EventBus.getDefault().register(this);
        presenter = new LocationPresenter(context, this);

        fragments = new ArrayList<>();
        pagerAdapter = new WeatherPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }


    /**
     * Prepares the Google client at most once, and builds a fresh AMap listener on every call.
     */
    private void initLocation() {
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int result = googleApi.isGooglePlayServicesAvailable(this);
        boolean googleAvailable = false;
        // When Play services are not available, only the AMap listener can produce a fix.
        if (result != ConnectionResult.SUCCESS) {
            googleApi.isUserResolvableError(result);
        } else {
            googleAvailable = true;
        }

        if (googleAvailable && googleApiClient == null) {
            // enableAutoManage ties the client to this activity's lifecycle, with this activity
            // receiving its connection callbacks and failures.
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .enableAutoManage(this, 0, this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }


        locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Fixes arriving after a request was made are dropped until Reload clears the
                // flag.
                if (locationRequested) {
                    return;
                }
                if (null != location) {
                    // A zero error code is treated as a usable fix.
                    if (location.getErrorCode() == 0) {
                        locationRequested = true;
                        // Builds parallel arrays, so hot city i gives cities[i] its address and
                        // citycode[i] its code. For example, hot cities A (code a) and B (code b)
                        // give {A, B} and {a, b}.
                        if (DataStore.getInstance().hotCities != null && DataStore.getInstance().hotCities.size() != 0) {
                            String[] cities = new String[DataStore.getInstance().hotCities.size()];
                            String[] citycode = new String[DataStore.getInstance().hotCities.size()];
                            for (int i = 0; i < DataStore.getInstance().hotCities.size(); i++) {
                                cities[i] = DataStore.getInstance().hotCities.get(i).address;
                                citycode[i] = DataStore.getInstance().hotCities.get(i).code;
                            }
                            presenter.refreshWeather(
                                    location.getLatitude() + "",
                                    location.getLongitude() + "",
                                    citycode,
                                    cities,
                                    getLanguage()
                            );
                        } else {
                            // With no hot cities, only the coordinates and language are sent.
                            presenter.loadLocationWeather(location.getLatitude() + "", location.getLongitude() + "", getLanguage());
                        }

                    } else {
                        // On a location error with no Google client, a Play services error dialog
                        // is offered if the error is user-resolvable.
                        if (googleApiClient == null) {
                            GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
                            int result = googleApi.isGooglePlayServicesAvailable(context);
                            if (result != ConnectionResult.SUCCESS) {
                                if (googleApi.isUserResolvableError(result)) {
                                    googleApi.getErrorDialog(MainActivity.this, result, 2404).show();
                                }
                            }
                        }
                    }

                    // Any non-null callback, successful or failed, stops both providers.
                    stopLocating();

                } else {
                    Log.e("AmapError", "location Error, location is null");
                }
            }
        };
    }


    /**
     * The listener must exist before the new client receives it, so initLocation runs first.
     * Cached weather is requested before any fix. Locating itself only starts when startLocation
     * is called, in onStart or on Reload.
     */
    public void startLocating() {
        initLocation();
        presenter.loadCachedWeather();

        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getApplicationContext());
        // set the location callback
        locationClient.setLocationListener(locationListener);
    }

    /**
     * A changed result stops locating. The offscreen limit equals the page count, so every page
     * stays alive, and each fragment gets its list index.
     */
    @Override
    public void showWeathers(List<WeatherBean> weathers, boolean changed) {
        Log.e("缓存测试", "数据测试" + weathers.size());
        if (changed) stopLocating();
        viewPager.setOffscreenPageLimit(weathers.size());
        fragments = new ArrayList<>();
        for (int i = 0; i < weathers.size(); i++) {
            WeatherInfoFragment fragment = new WeatherInfoFragment(i, weathers.get(i));
            fragments.add(fragment);
        }
        pagerAdapter.setFragments(fragments);
        DataStore.getInstance().setWeathers(weathers);//缓存天气数据
    }

    /**
     * Assumes a non-empty list, since the first entry becomes the single hot city. That entry
     * replaces any earlier ones, is saved as JSON under "cityKey", and the widget update service
     * is started.
     */
    @Override
    public void replaceWeather(List<WeatherBean> weathers) {
      stopLocating();
        fragments = new ArrayList<>();
        for (int i = 0; i < weathers.size(); i++) {
            WeatherInfoFragment fragment = new WeatherInfoFragment(i, weathers.get(i));
            fragments.add(fragment);
        }
        pagerAdapter.setFragments(fragments);
        DataStore.getInstance().setWeathers(weathers);//缓存天气数据

        List<HotCityBean> hotCities = new ArrayList<>();
        HotCityBean hotCityBean = new HotCityBean();
        hotCityBean.address = weathers.get(0).getCity();
        hotCityBean.code = weathers.get(0).getCode();
        hotCities.add(hotCityBean);
        DataStore.getInstance().hotCities = hotCities;
        PrefUtil.putString("cityKey", DataStore.toJson(DataStore.getInstance().hotCities));
        startService(new Intent(context, UpdateWidgetService.class));
    }

    @Override
    public void onLoadFailed() {
        // Only one popup is ever created; each failure shows it again.
        if (networkErrorPopup == null) {
            networkErrorPopup = new NetworkErrorPopup(context);
            networkErrorPopup.setListener(new NetworkErrorPopup.OnReloadListener() {
                @Override
                public void onReload(View view) {
                    // Clearing the flag lets the next fix through. startLocating builds a new
                    // client, then startLocation is called because startLocating does not start
                    // it.
                    locationRequested = false;
                    startLocating();
                    locationClient.startLocation();
                }
            });
        }
        networkErrorPopup.showAt(root);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Adds a page for the last weather in DataStore. For example, with 4 stored weathers the
        // new fragment gets index 3, and the pager is moved to its end.
        if (addCityPending) {
            addCityPending = false;
            List<WeatherBean> weathers = DataStore.getInstance().getWeathers();
            int oldSize = fragments.size();
            WeatherInfoFragment fragment = new WeatherInfoFragment(weathers.size() - 1, weathers.get(weathers.size() - 1));
            fragments.add(fragment);
            pagerAdapter.setFragments(fragments);
            viewPager.setOffscreenPageLimit(weathers.size());
            viewPager.setCurrentItem(weathers.size());
        }
    }

    /**
     * Back first hides the first open panel found among the pages. With none open, it goes to the
     * home screen instead of finishing, so the activity stays alive.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                for (Fragment fragment : fragments) {
                    WeatherInfoFragment f = (WeatherInfoFragment) fragment;
                    if(f.panelShown){
                        f.hidePanel();
                        return true;
                    }
                }
                Intent home = new Intent();
                home.setAction(Intent.ACTION_MAIN);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread. Every change to the page set installs a new adapter over the
     * edited list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upFragment(ViewState viewState) {
        if (viewState.removed) {

            // Removes by index, then renumbers from there. For example, removing page 1 of 4 turns
            // former pages 2 and 3 into 1 and 2.
            fragments.remove(viewState.fromPosition);
            for (int i = viewState.fromPosition; i < fragments.size(); i++) {
                WeatherInfoFragment item = (WeatherInfoFragment) fragments.get(i);
                item.position = i;
            }
            pagerAdapter = new WeatherPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);

        } else {
            // Takes the item out and reinserts it at toPosition, then renumbers from the smaller
            // of the two positions. For example, moving 0 to 2 in [A,B,C,D] gives [B,C,A,D],
            // renumbered from 0.
            if (viewState.moved) {
                WeatherInfoFragment item1 = (WeatherInfoFragment) fragments.get(viewState.fromPosition);
                fragments.remove(item1);
                fragments.add(viewState.toPosition, item1);
                if (viewState.fromPosition < viewState.toPosition) {
                    for (int j = viewState.fromPosition; j < fragments.size(); j++) {
                        WeatherInfoFragment item2 = (WeatherInfoFragment) fragments.get(j);
                        item2.position = j;
                    }
                } else {
                    for (int k = viewState.toPosition; k < fragments.size(); k++) {
                        WeatherInfoFragment item2 = (WeatherInfoFragment) fragments.get(k);
                        item2.position = k;
                    }
                }
                pagerAdapter = new WeatherPagerAdapter(getSupportFragmentManager(), fragments);
                viewPager.setAdapter(pagerAdapter);
            } else {
                // Neither removed nor moved means only a page selection.
                viewPager.setCurrentItem(viewState.selectedPosition);
            }
        }

    }

    /**
     * Pairs with the EventBus registration in setupViews and releases the AMap client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Mirrors onStart, which connects the Google client again on the next start.
     */
    @Override
    protected void onStop() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Requires fine or coarse location permission; without either, it shows a toast and returns.
     * Otherwise the last known fix drives the same request as the AMap path, but only if no
     * request has been made yet.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.i("MainActivity", "--onConnected--");

        // Check Permissions
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getApplicationContext(),
                    "Permission to access the location is missing.", Toast.LENGTH_LONG).show();
            return;
        }

        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

        // A null last location requests nothing here, which leaves the fix to the AMap listener.
        if (lastLocation != null && !locationRequested) {
            locationRequested = true;

            if (DataStore.getInstance().hotCities != null && DataStore.getInstance().hotCities.size() != 0) {
                String[] cities = new String[DataStore.getInstance().hotCities.size()];
                String[] citycode = new String[DataStore.getInstance().hotCities.size()];
                for (int i = 0; i < DataStore.getInstance().hotCities.size(); i++) {
                    cities[i] = DataStore.getInstance().hotCities.get(i).address;
                    citycode[i] = DataStore.getInstance().hotCities.get(i).code;
                }
                presenter.refreshWeather(
                        lastLocation.getLatitude() + "",
                        lastLocation.getLongitude() + "",
                        citycode,
                        cities,
                        getLanguage());
            } else {
                presenter.loadLocationWeather(lastLocation.getLatitude() + "", lastLocation.getLongitude() + "", getLanguage());
            }

        }

    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    /**
     * Any locale language containing "zh" maps to "zh-cn", and every other language to "en-gb".
     * For example, "fr" gives "en-gb".
     */
    public String getLanguage() {
        String lan = getResources().getConfiguration().locale.getLanguage();
        if (lan.contains("zh")) return "zh-cn";
        return "en-gb";
    }

    /**
     * Halts both providers. onStart reconnects the Google client and restarts the AMap client on
     * the next start.
     */
    private void stopLocating() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }
}
