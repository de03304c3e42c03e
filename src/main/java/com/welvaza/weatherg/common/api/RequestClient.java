/*
 * Holds a single, lazily built Retrofit client for the weather server. The constructor configures
 * OkHttp with a 10-second connect timeout, no retry on connection failure, CommonInterceptor as an
 * application interceptor and LoggingInterceptor as a network interceptor. It then creates
 * ServerAPI with Gson conversion and the RxJava2 call adapter. Each public method calls one
 * ServerAPI endpoint, unwraps the envelope with HttpResultFuc, runs the request on the io
 * scheduler and delivers results on the Android main thread.
 */
package com.welvaza.weatherg.common.api;

import com.welvaza.weatherg.model.HotCityBean;
import com.welvaza.weatherg.model.WeatherBean;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit的一个客户端初始化，同时封装每一个服务器的API接口方法
 */
public class RequestClient {

    /**
     * 设置超时时间
     */
    public static final int DEFAULT_TIMEOUT = 10;
    /**
     * The weatherg.baseUrl system property overrides the base URL. Retrofit needs it to end with
     * '/' so that relative paths such as weather/weather resolve beneath it.
     */
    public static final String BASE_URL = System.getProperty("weatherg.baseUrl", "http://203.0.113.10/foreignEast/");
    private static RequestClient requestClient;
    private Retrofit mRetrofit;
    private ServerAPI mServerApi;

    /**
     * 简单的单例模式，初始化OkHttp客户端及其拦截器，同时初始化具体的接口api类
     */
    private RequestClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时时间
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // A failed connection is not retried silently. It reaches the subscriber's onError
        // instead.
        builder.retryOnConnectionFailure(false);
        builder.addInterceptor(new CommonInterceptor());
        // As a network interceptor, the logger sees the request actually sent, after the
        // application interceptor has run.
        builder.addNetworkInterceptor(new LoggingInterceptor());

        OkHttpClient httpClient = builder.build();
        mRetrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .baseUrl(BASE_URL)
                .build();
        mServerApi = mRetrofit.create(ServerAPI.class);
    }

    public static RequestClient getInstance() {
        // The client is built on the first call, and later calls return the same instance.
        if (requestClient == null) {
            requestClient = new RequestClient();
        }
        return requestClient;
    }

    /**
     * 用于获取用户所添加的城市的天气
     */
    public Observable<List<WeatherBean>> getWeatherList(String[] code,String[] city,String language){
        // Retrofit sends each array element as a repeated codes or citys form field. A status
        // other than "1" reaches onError as an ApiException.
        return mServerApi
                .getWeatherList(code,city,language)
                .map(new HttpResultFuc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用于获取热门城市
     */
    public Observable<List<HotCityBean>> getHotCity(String language){
        // The language goes into the URL path, so the hot city list is fetched with a GET to
        // weather/hotCity/{language}.
        return mServerApi
                .getHotCity(language)
                .map(new HttpResultFuc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据你提供的经纬度获取城市的天气
     */
    public Observable<List<WeatherBean>> getLatlng(String lat,String lng,String language){
        // Latitude, longitude and language are placed into the URL path segments as given.
        return mServerApi
                .getLatlng(lat,lng,language)
                .map(new HttpResultFuc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据用户输入的城市来进行城市查询
     */
    public Observable<List<HotCityBean>> searchCity(String cityName,String language){
        // The search text becomes a path segment, so Retrofit URL-encodes it.
        return mServerApi
                .searchCity(cityName,language)
                .map(new HttpResultFuc<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
