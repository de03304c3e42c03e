/*
 * Holds the app's in-memory weather list and hot-city list behind one lazily created shared
 * instance, and converts the hot-city list to and from JSON with Gson. MyApplication fills
 * hotCities at startup from a stored JSON string, while the weather list is read and changed in
 * place through the accessors.
 */
package com.welvaza.weatherg;

import com.welvaza.weatherg.model.HotCityBean;
import com.welvaza.weatherg.model.WeatherBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DataStore {
    /**
     * 缓存的天气数据
     */
    List<WeatherBean> weathers = new ArrayList<>();

    public List<HotCityBean> hotCities = new ArrayList<>();

    public static DataStore instance;

    /**
     * Creates the instance on the first call only, and later calls return that same object.
     */
    public static DataStore getInstance() {
        if(null == instance) {
            instance = new DataStore();
        }
        return instance;
    }

    /**
     * 获取全部的天气数据
     */
    public List<WeatherBean> getWeathers() {
        return weathers;
    }

    /**
     * 设置全部的天气数据
     */
    public void setWeathers(List<WeatherBean> weathers) {
        this.weathers = weathers;
    }

    //添加单个天气数据
    public void addWeather(WeatherBean weather) {
        weathers.add(weather);
    }

    //获取所有的热门城市
    public List<HotCityBean> getHotCities() {
        return hotCities;
    }

    public void setWeather(WeatherBean weather, int position) {
        // Replaces the entry at position, which must lie in 0..size-1 or List.set throws
        // IndexOutOfBoundsException.
        weathers.set(position, weather);
    }

    //将热门城市数据转换成json
    public static String toJson(List<HotCityBean> hotCityBeans) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the full List<HotCityBean> type, so Gson writes
        // and reads each element as a HotCityBean rather than as a generic map.
        TypeToken<List<HotCityBean>> typeToken = new TypeToken<List<HotCityBean>>(){};
        String jsonStr = gson.toJson(hotCityBeans, typeToken.getType());
        return jsonStr;
    }

    //将json转换成热门城市数据
    public static List<HotCityBean> parseHotCities(String hotCitiesStr) {
        Gson gson = new Gson();
        TypeToken<List<HotCityBean>> typeToken = new TypeToken<List<HotCityBean>>(){};
        List<HotCityBean> hotCityBeans = gson.fromJson(hotCitiesStr,typeToken.getType());
        return hotCityBeans;
    }
}
