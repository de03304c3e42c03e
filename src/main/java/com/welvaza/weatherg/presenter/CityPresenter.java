/*
 * Presenter for city screens that fetches weather lists, hot cities and search results through the
 * shared RequestClient and hands each result to CityView. Each request subscribes a
 * ProgressSubscriber: its onNext passes the list unchanged to the matching view method, and its
 * onError runs the base handling first and then calls onLoadFailed. The two loads pass true to
 * ProgressSubscriber and the search passes false.
 */
package com.welvaza.weatherg.presenter;

import android.content.Context;

import com.welvaza.weatherg.common.api.ProgressSubscriber;
import com.welvaza.weatherg.common.api.RequestClient;
import com.welvaza.weatherg.common.base.BasePresenter;
import com.welvaza.weatherg.contract.CityView;
import com.welvaza.weatherg.model.HotCityBean;
import com.welvaza.weatherg.model.WeatherBean;

import java.util.List;

public class CityPresenter extends BasePresenter<CityView> {
    public CityPresenter(Context context, CityView view) {
        super(context, view);
    }

    /**
     * 根据编码 获取天气
     *
     * @param codes        编码
     * @param names        名称
     * @param languageCode 语言编码
     */

    public void loadWeatherList(String[] codes, String[] names, String languageCode) {
        // The codes and names arrays are passed together as given, with the language code, to a
        // single weather-list request.
        RequestClient.getInstance().getWeatherList(codes, names, languageCode)
                .subscribe(new ProgressSubscriber<List<WeatherBean>>(context, true) {
                    @Override
                    public void onNext(List<WeatherBean> weatherBeen) {
                        showWeatherList(weatherBeen);
                    }

                    public void showWeatherList(List<WeatherBean> weatherBeenList) {
                        getView().onWeatherLoaded(weatherBeenList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs before the view is told, so the base subscriber's
                        // handling happens first.
                        getView().onLoadFailed();
                    }
                });
    }


    /**
     * 获取热门城市列表
     *
     * @param countryCode 国家编码
     */
    public void loadHotCities(String countryCode) {
        // Hot cities come back as HotCityBean entries and reach the view through showHotCities.
        RequestClient.getInstance().getHotCity(countryCode)
                .subscribe(new ProgressSubscriber<List<HotCityBean>>(context, true) {

                    @Override
                    public void onNext(List<HotCityBean> hotCityBeanList) {
                        showHotCities(hotCityBeanList);
                    }

                    public void showHotCities(List<HotCityBean> hotCityBeanList) {
                        getView().showHotCities(hotCityBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onLoadFailed();
                    }
                });
    }

    /**
     * 根据条件搜索城市
     *
     * @param keyword      关键字
     * @param languageCode 语言编码
     */
    public void searchCities(String keyword, String languageCode) {
        // Search passes false to ProgressSubscriber, unlike both loads, and sends its results to
        // showSearchResults; a failure reports through the same onLoadFailed as the loads, so the
        // view cannot tell which request failed.
        RequestClient.getInstance().searchCity(keyword, languageCode)
                .subscribe(new ProgressSubscriber<List<HotCityBean>>(context, false) {

                    @Override
                    public void onNext(List<HotCityBean> hotCityBeanList) {
                        showSearchResults(hotCityBeanList);
                    }

                    public void showSearchResults(List<HotCityBean> hotCityBeanList) {
                        getView().showSearchResults(hotCityBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onLoadFailed();
                    }
                });
    }
}
