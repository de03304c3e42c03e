/*
 * Presenter that loads weather for a set of city codes and names through RequestClient and passes
 * the list to ForecastView.showForecast. Loading goes through a ProgressSubscriber constructed
 * with true; on failure the base onError runs first, then the view's onLoadFailed.
 */
package com.welvaza.weatherg.presenter;

import android.content.Context;

import com.welvaza.weatherg.common.api.ProgressSubscriber;
import com.welvaza.weatherg.common.api.RequestClient;
import com.welvaza.weatherg.common.base.BasePresenter;
import com.welvaza.weatherg.contract.ForecastView;
import com.welvaza.weatherg.model.WeatherBean;

import java.util.List;

public class WeatherPresenter extends BasePresenter<ForecastView> {
    public WeatherPresenter(Context context, ForecastView view) {
        super(context, view);
    }

    public void loadWeatherList(String[] codes, String[] names, String languageCode) {
        RequestClient.getInstance().getWeatherList(codes, names, languageCode)
                .subscribe(new ProgressSubscriber<List<WeatherBean>>(context, true) {
                    @Override
                    public void onNext(List<WeatherBean> weatherBeen) {
                        showWeatherList(weatherBeen);
                    }

                    public void showWeatherList(List<WeatherBean> weatherBeenList) {
                        // The list is passed on unchanged, even when it is empty.
                        getView().showForecast(weatherBeenList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getView().onLoadFailed();
                    }
                });
    }
}
