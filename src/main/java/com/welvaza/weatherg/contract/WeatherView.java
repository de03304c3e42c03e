package com.welvaza.weatherg.contract;

import com.welvaza.weatherg.common.base.BaseView;
import com.welvaza.weatherg.model.WeatherBean;

import java.util.List;

public interface WeatherView extends BaseView {

    /**
     * Shows the located city's weather in place of the pages shown.
     */
    void replaceWeather(List<WeatherBean> weatherBeans);

    /**
     * The refresh flag is passed through so the view can tell a refresh from a first load.
     */
    void showWeathers(List<WeatherBean> weatherBeans, boolean refresh);
}
