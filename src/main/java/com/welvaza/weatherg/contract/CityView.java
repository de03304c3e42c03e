/*
 * Callbacks a city screen implements so results reach it: search matches and hot cities as
 * HotCityBean lists, and weather for several cities as a WeatherBean list.
 */
package com.welvaza.weatherg.contract;

import com.welvaza.weatherg.common.base.BaseView;
import com.welvaza.weatherg.model.HotCityBean;
import com.welvaza.weatherg.model.WeatherBean;

import java.util.List;

public interface CityView extends BaseView {

    /**
     * 显示城市列表
     */
    void showSearchResults(List<HotCityBean> cities);

    /**
     * 显示多个城市天气
     */
    void onWeatherLoaded(List<WeatherBean> weatherBeans);

    /**
     * 显示热门城市
     */
    void showHotCities(List<HotCityBean> hotCityList);
}
