/*
 * Binds one saved city per card in a RecyclerView list: the city name, its current air
 * temperature, and an icon and weather text taken from the first day of its forecast. Views are
 * looked up by id on each bind, and BaseRecyclerAdapter supplies getItem and receives the row
 * layout from getLayoutId.
 */
package com.welvaza.weatherg.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvaza.weatherg.R;
import com.welvaza.weatherg.common.recycler.BaseRecyclerAdapter;
import com.welvaza.weatherg.common.util.WeatherTypeMapper;
import com.welvaza.weatherg.model.WeatherBean;

public class WeatherListAdapter extends BaseRecyclerAdapter<WeatherBean> {

    private int[] weatherNameRes = new int[]{R.string.weather_sunny, R.string.weather_rain, R.string.weather_cloudy,
            R.string.weather_smog, R.string.weather_snow, R.string.weather_thunderstorm};

    /**
     * Ordered like the type numbers 1 to 6 in bindView, so type t's label is at index t - 1.
     */
    private String[] weatherNames = new String[]{"晴", "雨", "多云", "雾", "雪", "雷阵雨"};

    public WeatherListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View rootView, int position) {
        ImageView mIvWeather = rootView.findViewById(R.id.imgWeather);
        TextView mTvLocation = rootView.findViewById(R.id.tvLocation);
        TextView mTvTemperature = rootView.findViewById(R.id.textWd);
        TextView mTvWeather = rootView.findViewById(R.id.tvWeather);
        WeatherBean weather = getItem(position);
        //设置图片，天气类型：1晴 2雨 3多云 4雾 5雪 6雷阵雨
        if (weather.getSixDay().size() > 0) {
            // The type comes from the first forecast day's weather text, and for a type outside 1
            // to 6 no case matches, so the image is left as is.
            int weatherType = WeatherTypeMapper.toWeatherType(weather.getSixDay().get(0).getWeather());
            switch (weatherType) {
                case 1:
                    mIvWeather.setImageResource(R.mipmap.bg_sunny);
                    break;
                case 2:
                    mIvWeather.setImageResource(R.mipmap.bg_rain);
                    break;
                case 3:
                    mIvWeather.setImageResource(R.mipmap.bg_cloudy);
                    break;
                case 4:
                    mIvWeather.setImageResource(R.mipmap.bg_smog);
                    break;
                case 5:
                    mIvWeather.setImageResource(R.mipmap.bg_snow);
                    break;
                case 6:
                    mIvWeather.setImageResource(R.mipmap.bg_thunderstorm);
                    break;
            }
        }
        //设置天气状态
        if (weather.getSixDay().size() > 0) {
            mTvWeather.setText(weather.getSixDay().get(0).getWeather());
        }
        //设置城市
        mTvLocation.setText(weather.getCity());
        //设置当前温度
        mTvTemperature.setText(weather.getAir_temperature());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_wrather_list;
    }
}
