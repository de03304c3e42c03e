/*
 * Presenter for the main weather list that combines cached cities, saved-city weather and the
 * weather for the device's coordinates, pushing results to WeatherView and handing them to
 * CityStorage. loadCachedWeather shows stored data with the flag false. refreshWeather and
 * loadLocationWeather fetch over the network and, when they get a non-empty list, show or replace
 * it and save it. The located city is marked by the isLocation flag on its WeatherBean.
 */
package com.welvaza.weatherg.presenter;

import android.content.Context;

import com.welvaza.weatherg.DataStore;
import com.welvaza.weatherg.common.api.ProgressSubscriber;
import com.welvaza.weatherg.common.api.RequestClient;
import com.welvaza.weatherg.common.base.BasePresenter;
import com.welvaza.weatherg.common.util.CityStorage;
import com.welvaza.weatherg.contract.WeatherView;
import com.welvaza.weatherg.model.WeatherBean;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class LocationPresenter extends BasePresenter<WeatherView> {
    public LocationPresenter(Context context, WeatherView view) {
        super(context, view);
    }

    public void loadCachedWeather() {
        // Observable.just evaluates CityStorage.loadCities() at once on the calling thread, before
        // subscribing, and the Consumer receives that single list.
        Observable.just(CityStorage.loadCities()).subscribe(new Consumer<List<WeatherBean>>() {
            @Override
            public void accept(List<WeatherBean> weatherBeen) throws Exception {
                showCachedWeather(weatherBeen);
            }

            public void showCachedWeather(List<WeatherBean> cachedWeatherBeenList) {
                getView().showWeathers(cachedWeatherBeenList, false);
            }
        });
    }

    /**
     * 更新天气
     * @param latitude     经纬度
     * @param languageCode 语言编码
     */
    public void refreshWeather(String latitude, String longitude, String[] codes, String[] names, String languageCode) {
        // zip waits for both the saved-city request and the coordinate lookup, then merges them
        // once; an error from either goes to onError, and nothing is shown or saved.
        Observable.zip(RequestClient.getInstance().getWeatherList(codes, names, languageCode),
                RequestClient.getInstance().getLatlng(latitude, longitude, languageCode),
                new BiFunction<List<WeatherBean>, List<WeatherBean>, List<WeatherBean>>() {
                    @Override
                    public List<WeatherBean> apply(List<WeatherBean> weatherBeen, List<WeatherBean> locations) throws Exception {
                        return mergeLocationResult(weatherBeen, locations);
                    }

                    public List<WeatherBean> mergeLocationResult(List<WeatherBean> weatherBeen, List<WeatherBean> locations) {
                        // The location flag is copied by position from the list DataStore
                        // currently holds, so the fresh list must be in the same order and at
                        // least as long.
                        List<WeatherBean> weatherBeens = DataStore.getInstance().getWeathers();
                        for (int i = 0; i < weatherBeens.size(); i++) {
                            if (weatherBeens.get(i).getIsLocation()) {
                                //第一位是定位 还是定位
                                weatherBeen.get(i).setIsLocation(true);
                            }
                        }
                        // The first flagged entry is replaced by the first coordinate result, and
                        // the list returns at once. Example: DataStore holds [A located, B], the
                        // fresh list is [A', B'] and the lookup gives [L]; A' gets flagged, so the
                        // result is [L, B']. With an empty lookup the list returns unchanged.
                        for (int i = 0, size = weatherBeen.size(); i < size; i++) {
                            if (weatherBeen.get(i).getIsLocation() && locations.size() > 0) {
                                weatherBeen.set(i, locations.get(0));
                                return weatherBeen;
                            }
                        }
                        return weatherBeen;
                    }
                })
                .subscribe(new ProgressSubscriber<List<WeatherBean>>(context, false) {

                    @Override
                    public void onNext(List<WeatherBean> weatherBeenList) {
                        showMergedWeather(weatherBeenList);
                    }

                    public void showMergedWeather(List<WeatherBean> weatherBeenList) {
                        // An empty merged list is dropped, leaving both the view and the stored
                        // cities as they were.
                        if (weatherBeenList.size() > 0) {
                            getView().showWeathers(weatherBeenList, true);
                            CityStorage.saveCities(weatherBeenList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onLoadFailed();
                    }
                });
    }


    /**
     * 定位获取天气
     *
     * @param latitude     经纬度
     * @param languageCode 语言编码
     */
    public void loadLocationWeather(String latitude, String longitude, String languageCode) {
        RequestClient.getInstance().getLatlng(latitude, longitude, languageCode)
                .map(new Function<List<WeatherBean>, List<WeatherBean>>() {
                    @Override
                    public List<WeatherBean> apply(List<WeatherBean> weatherBeen) throws Exception {
                        return markFirstAsLocation(weatherBeen);
                    }

                    // Flags only the first lookup result as the located city; the list must not be
                    // empty here.
                    public List<WeatherBean> markFirstAsLocation(List<WeatherBean> weatherBeenList) {
                        //只获得第一个结果
                        weatherBeenList.get(0).setIsLocation(true);
                        return weatherBeenList;
                    }
                })
                .subscribe(new ProgressSubscriber<List<WeatherBean>>(context, true) {
                    @Override
                    public void onNext(List<WeatherBean> weatherBeen) {
                        showLocationWeather(weatherBeen);
                    }

                    public void showLocationWeather(List<WeatherBean> weatherBeenList) {
                        // A non-empty result replaces the view's data through replaceWeather and
                        // is then passed to CityStorage.saveCities.
                        if (weatherBeenList.size() > 0) {
                            getView().replaceWeather(weatherBeenList);
                            CityStorage.saveCities(weatherBeenList);
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onLoadFailed();
                    }

                });
    }

}
