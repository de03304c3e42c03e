package com.welvaza.weatherg.common.api;

import com.welvaza.weatherg.model.HotCityBean;
import com.welvaza.weatherg.model.WeatherBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 服务器的API接口定义
 */
public interface ServerAPI {

    /**
     * 获取已添加城市的天气
     */
    @FormUrlEncoded
    @POST("weather/weather")
    Observable<HttpResult<List<WeatherBean>>> getWeatherList(@Field("codes") String[] code, @Field("citys") String[] city, @Field("language") String language);

    /**
     * 获取热门城市
     */
    @GET("weather/hotCity/{language}")
    Observable<HttpResult<List<HotCityBean>>> getHotCity(@Path("language") String language);

    /**
     * 根据你所提供的的经纬度获取城市的天气
     */
    @GET("weather/latlng/{lat}/{lng}/{language} ")
    Observable<HttpResult<List<WeatherBean>>> getLatlng(@Path("lat") String lat, @Path("lng") String lng,@Path("language") String language);

    /**
     * 根据用户输入的搜索条件来进行城市查询
     */
    @GET("weather/search/{cityName}/{language}")
    Observable<HttpResult<List<HotCityBean>>> searchCity(@Path("cityName") String cityName, @Path("language") String language);
}
