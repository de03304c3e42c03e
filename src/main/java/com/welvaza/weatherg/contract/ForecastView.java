/*
 * Callback through which a forecast screen receives a list of WeatherBean to show.
 */
package com.welvaza.weatherg.contract;

import com.welvaza.weatherg.common.base.BaseView;
import com.welvaza.weatherg.model.WeatherBean;

import java.util.List;

public interface ForecastView extends BaseView {

    void showForecast(List<WeatherBean> weatherBeans);
}
