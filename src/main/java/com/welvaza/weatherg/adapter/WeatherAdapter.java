/*
 * Shows a multi-day forecast, one WeatherBean.SixDayBean per row, with the day name, date, weather
 * text and two temperatures. The first row is labelled as today. Other rows turn an English
 * weekday name into a string resource, and the weather text is colored by the type number
 * WeatherTypeMapper gives for it.
 */
package com.welvaza.weatherg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvaza.weatherg.R;
import com.welvaza.weatherg.common.base.BaseListAdapter;
import com.welvaza.weatherg.common.util.WeatherTypeMapper;
import com.welvaza.weatherg.model.WeatherBean;

public class WeatherAdapter extends BaseListAdapter<WeatherBean.SixDayBean> {

    private int[] weatherNameRes = new int[]{R.string.weather_sunny, R.string.weather_rain, R.string.weather_cloudy,
    R.string.weather_smog, R.string.weather_snow, R.string.weather_thunderstorm};

    /**
     * Listed in the order of the type numbers 1 to 6 described in getView, so the label for type t
     * sits at index t - 1.
     */
    private String[] weatherNames = new String[]{"晴", "雨", "多云", "雾", "雪", "雷阵雨"};

    /**
     * The order is sunny, rain, colody, snow, smog, thunderstorm, with snow before smog unlike
     * weatherNames, so check the index each switch case reads before reordering.
     */
    private int[] weatherColorRes = new int[]{R.color.sunny, R.color.rain, R.color.colody, R.color.snow, R.color.smog, R.color.thunderstorm};

    /**
     * Parallel to weekDayRes: the name at index i selects the resource at the same index, so both
     * arrays must stay in the same order.
     */
    private String[] weekDays = new String[]{"Monday ","Tuesday","Wednesday","Thursday","Friday","Saturday","Sunday"};

    private int[] weekDayRes = new int[]{R.string.calendar_ont,R.string.calendar_two,R.string.calendar_three,R.string.calendar_four,
    R.string.calendar_five,R.string.calendar_six,R.string.calendar_seven};

    public WeatherAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wrather, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        WeatherBean.SixDayBean weather = data.get(position);
        holder.tvDate.setText(weather.getDate());
        holder.tvTemperatureOne.setText(weather.getMax());
        holder.tvTemperatureTwo.setText(weather.getMin());
        //第一项显示today
        if (position == 0){
            holder.tvWeek.setText(context.getString(R.string.days_Today));
        }else {
            // Both sides are trimmed, so "Monday " with its trailing space still matches. For
            // example, " Wednesday" trims to "Wednesday", matches index 2 and shows weekDayRes[2];
            // a name that matches none leaves tvWeek as it was.
            for (int i=0;i<weekDays.length;i++){
                if (weather.getWeekDay().trim().equals(weekDays[i].trim())){
                    holder.tvWeek.setText(context.getString(weekDayRes[i]));
                }
            }
        }
        holder.tvWeather.setText(weather.getWeather());
        //天气类型：1晴 2雨 3多云 4雾 5雪 6雷阵雨
        int weatherType = WeatherTypeMapper.toWeatherType(weather.getWeather());
        // Types outside 1 to 6 match no case and leave the text color unchanged.
        switch (weatherType) {
            case 1:
                holder.tvWeather.setTextColor(context.getResources().getColor(weatherColorRes[0]));
                break;
            case 2:
                holder.tvWeather.setTextColor(context.getResources().getColor(weatherColorRes[1]));
                break;
            case 3:
                holder.tvWeather.setTextColor(context.getResources().getColor(weatherColorRes[2]));
                break;
            case 4:
                holder.tvWeather.setTextColor(context.getResources().getColor(weatherColorRes[4]));
                break;
            case 5:
                holder.tvWeather.setTextColor(context.getResources().getColor(weatherColorRes[3]));
                break;
            case 6:
                holder.tvWeather.setTextColor(context.getResources().getColor(weatherColorRes[5]));
                break;
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.tvWeek)
        TextView tvWeek;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvWeather)
        TextView tvWeather;
        @BindView(R.id.tvTemperatureOne)
        TextView tvTemperatureOne;
        @BindView(R.id.tvTemperatureTwo)
        TextView tvTemperatureTwo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
