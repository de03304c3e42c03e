/*
 * Fragment for one city's weather page. onCreateView fills in the city, temperature, today's
 * weather and icon from the WeatherBean, lists the six-day forecast and builds a details grid that
 * stays hidden until the current-weather area is tapped. panelShown records whether the grid is
 * open, so a view rebuilt while it is open shows it again. hidePanel closes the grid from outside,
 * and the cities button opens WeatherListActivity.
 */
package com.welvaza.weatherg.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvaza.weatherg.R;
import com.welvaza.weatherg.adapter.PMAdapter;
import com.welvaza.weatherg.adapter.WeatherAdapter;
import com.welvaza.weatherg.common.util.WeatherTypeMapper;
import com.welvaza.weatherg.model.WeatherBean;
import com.welvaza.weatherg.view.WeatherListActivity;

/**
 * 单个城市的天气页面：当前天气、六天预报，点击当前天气显示当天详情
 */
public class WeatherInfoFragment extends Fragment {

    /**
     * 天气类型对应的图片：1晴 2雨 3多云 4雾 5雪 6雷阵雨
     */
    private static final int[] weatherImages = new int[]{0, R.mipmap.bg_sunny, R.mipmap.bg_rain, R.mipmap.bg_cloudy,
            R.mipmap.bg_smog, R.mipmap.bg_snow, R.mipmap.bg_thunderstorm};

    public int position;
    public boolean panelShown = false;
    private WeatherBean weatherBean;
    private GridView gridPm;

    public WeatherInfoFragment(int position, WeatherBean weatherBean) {
        this.position = position;
        this.weatherBean = weatherBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather_info, container, false);
        ((TextView) view.findViewById(R.id.tvLocation)).setText(weatherBean.getCity());
        ((TextView) view.findViewById(R.id.textWd)).setText(weatherBean.getAir_temperature());
        // An empty forecast leaves the weather text and image as the layout has them; otherwise
        // the first forecast day stands for today.
        if (weatherBean.getSixDay().size() > 0) {
            String weather = weatherBean.getSixDay().get(0).getWeather();
            ((TextView) view.findViewById(R.id.tvWeather)).setText(weather);
            int weatherType = WeatherTypeMapper.toWeatherType(weather);
            // A type of 0 or less leaves the default image, and index 0 of weatherImages is never
            // used. For example, type 2 selects bg_rain and type 6 selects bg_thunderstorm.
            if (weatherType > 0) {
                ((ImageView) view.findViewById(R.id.imgWeather)).setImageResource(weatherImages[weatherType]);
            }
        }

        WeatherAdapter weatherAdapter = new WeatherAdapter(getActivity());
        ((ListView) view.findViewById(R.id.listWeather)).setAdapter(weatherAdapter);
        weatherAdapter.setCities(weatherBean.getSixDay());

        PMAdapter pmAdapter = new PMAdapter(getActivity());
        gridPm = view.findViewById(R.id.gridPm);
        gridPm.setAdapter(pmAdapter);
        pmAdapter.setCities(weatherBean.getToday());
        // Shows the grid again when the view is rebuilt after a tap, and keeps it hidden after
        // hidePanel.
        gridPm.setVisibility(panelShown ? View.VISIBLE : View.GONE);

        //点击当前天气显示详情
        view.findViewById(R.id.llCurrent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before showing the grid so the open state lasts past a rebuilt view.
                panelShown = true;
                gridPm.setVisibility(View.VISIBLE);
            }
        });
        view.findViewById(R.id.btnCities).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeatherListActivity.start(getActivity());
            }
        });
        return view;
    }

    public void hidePanel() {
        panelShown = false;
        // gridPm is null until onCreateView runs, so hidePanel can be called on a page whose view
        // was never made.
        if (gridPm != null) {
            gridPm.setVisibility(View.GONE);
        }
    }
}
