/*
 * Maps a weather condition description, in Chinese or English, to one of six integer categories
 * held in the static fields below. Any string that is not listed returns 0. Matching is an exact,
 * case-sensitive string switch, so extra spaces or slightly different wording also fall through to
 * 0.
 */
package com.welvaza.weatherg.common.util;

public class WeatherTypeMapper {
    public static int toWeatherType(String s){
        // A String switch calls hashCode on s, so a null argument throws NullPointerException.
        switch (s){
            case "下午有阵雨":
            case "PM Showers":
            case "PM Light Rain":
            case "PM Rain":
            case "下午有雨":
            case "下午有小雨":
            case "AM Showers":
            case "T-Showers":
            case "下午有阵雨伴有风":
            case "上午有阵雨伴有风":
            case "早间有小雨":
            case "上午有小雨伴有风":
            case "下午有雨伴有风":
            case "夜间有阵雨":
            case "夜间有阵雨伴有风":
            case "上午有小雨":
            case "上午有阵雨":
            case "小雨":
            case "夜间有雨":
            case "短时阵雨":
            case "阵雨":
            case "雨伴有风":
            case "阵雨伴有风":
            case "小雨伴有风":
            case "上午有雨":
            case "雨":
            case "夜间有小雨":
            case "短时阵雨伴有风":
            case "雨伴有冻雨":
            case "早间有阵雨伴有风":
            case "上午有毛毛雨":
            case "早间有雨伴有风":
            case "早间有阵雨":
            case "大雨伴有风":
            case "早间有雨":
            case "上午有雨伴有风":
            case "PM Light Rain / Wind":
            case "PM Showers / Wind":
            case "AM Showers / Wind":
            case "Light Rain Early":
            case "AM Light Rain / Wind":
            case "PM Rain / Wind":
            case "Light Rain":
            case "AM Rain / Ice":
            case "AM Light Rain":
            case "Rain Late":
            case "Rain Early":
            case "Heavy Rain / Wind":
            case "Rain / Wind Early":
            case "Rain / Freezing Rain":
            case "AM Rain / Wind":
            case "Light Rain / Wind":
            case "Rain / Wind":
            case "Rain":
            case "Light Rain Late":
            case "AM Rain":
            case "Showers":
            case "Showers / Wind":
            case "Showers Late":
            case "Showers / Wind Late":
            case "PM T-Showers":
            case "Few Showers":
            case "T-Showers / Wind":
            case "Showers Early":
            case "Few Showers / Wind":
            case "Showers / Wind Early":
            case "AM Drizzle":
                // Showers, drizzle and freezing rain all count as rain, including "T-Showers" and
                // "PM T-Showers". For example, "PM Showers / Wind" returns 2.
                return WeatherTypeMapper.rain;
            case "Rain / Thunder":
            case "雷阵雨":
            case "夜间有雷雨":
            case "早间有雷雨":
            case "下午有雷阵雨":
            case "下午有雷雨":
            case "雷雨":
            case "上午有雷雨伴有风":
            case "强雷雨":
            case "上午有雷雨":
            case "下午有雷雨伴有风":
            case "雷雨伴有风":
            case "局部雷雨":
            case "雷阵雨伴有风":
            case "T-Storms":
            case "Heavy T-Storms":
            case "AM T-Storms":
            case "T-Storms Late":
            case "AM T-Storms / Wind":
            case "PM T-Storms":
            case "T-Storms Early":
            case "PM T-Storms / Wind":
            case "Isolated T-Storms":
            case "T-Storms / Wind":
                // Any description that mentions thunder or T-Storms lands here, including "Rain /
                // Thunder". For example, "Isolated T-Storms" returns 6.
                return WeatherTypeMapper.thunderstorm;
            case "雪转雨":
            case "Snow to Rain":
            case "雨或雪，伴有风":
            case "上午有雨、阵雪和风":
            case "雨伴有阵雪和风":
            case "短时阵雪":
            case "雪伴有风":
            case "下午有雨和雪":
            case "上午有雪":
            case "雪":
            case "小雪":
            case "阵雪伴有风":
            case "下午有雨、阵雪和风":
            case "雨伴有阵雪":
            case "上午有阵雪伴有风":
            case "下午有雨和阵雪":
            case "上午有雨和阵雪":
            case "上午有阵雪":
            case "下午有阵雪":
            case "上午有雨夹雪":
            case "早间有阵雪":
            case "雨转雪":
            case "早间有小雪":
            case "雨或雪":
            case "阵雪":
            case "下午有雪":
            case "上午有雨和冰冻":
            case "上午有雨和雪":
            case "PM Rain / Snow":
            case "Rain / Snow / Wind":
            case "AM Rain / Snow Showers / Wind":
            case "Rain / Snow Showers / Wind":
            case "Few Snow Showers":
            case "AM Light Snow":
            case "Snow / Wind":
            case "AM Snow":
            case "Light Snow":
            case "Snow Shower / Wind":
            case "PM Rain / Snow Showers / Wind":
            case "Rain / Snow Showers":
            case "AM Snow Showers / Wind":
            case "Snow":
            case "PM Rain / Snow Showers":
            case "AM Rain / Snow":
            case "PM Snow":
            case "AM Rain / Snow Showers":
            case "PM Snow Showers":
            case "Snow Shower":
            case "AM Snow Showers":
            case "Rain to Snow":
            case "Snow Showers Early":
            case "Light Snow Early":
            case "Rain / Snow":
            case "AM Wintry Mix":
                // Mixed rain-and-snow descriptions, such as "Snow to Rain", "Rain to Snow" and "AM
                // Wintry Mix", count as snow. "AM Rain / Ice" and "Rain / Freezing Rain" are
                // listed under rain instead.
                return WeatherTypeMapper.snow;
            case "上午多云，下午晴朗":
            case "大部地区晴朗":
            case "大部地区晴朗伴有风":
            case "Mostly Sunny":
            case "Mostly Sunny / Wind":
            case "晴朗无云伴有风":
            case "大部晴朗":
            case "晴朗无云":
            case "晴朗伴有风":
            case "晴朗":
            case "AM Clouds / PM Sun":
            case "Sunny / Wind":
            case "Sunny":
            case "AM Clouds / PM Sun / Wind":
            case "Clear":
            case "Clear / Wind":
            case "Mostly Clear":
                // Mostly sunny and clear descriptions count as sunny, and so does "AM Clouds / PM
                // Sun". By contrast, "Clouds Early / Clearing Late" is listed under cloudy.
                return WeatherTypeMapper.sunny;
            case "局部多云":
            case "多云时有风":
            case "多云":
            case "大部分地区多云":
            case "多云伴有风":
            case "早间多云，夜间晴朗无云":
            case "Clouds Early / Clearing Late":
            case "大部分地区多云伴有风":
            case "Mostly Cloudy / Wind":
            case "上午多云，下午晴朗伴有风":
            case "Partly Cloudy / Wind":
            case "Mostly Cloudy":
            case "Cloudy / Wind":
            case "Partly Cloudy":
            case "Cloudy":
                return WeatherTypeMapper.cloudy;
            case "上午有雾，下午多云":
            case "雾":
            case "Foggy":
            case "AM Fog / PM Clouds":
                // Fog wins over clouds here, so "AM Fog / PM Clouds" returns 4.
                return WeatherTypeMapper.fog;
        }
        // Unlisted descriptions, for example "Haze", return 0, which lies outside the 1 to 6
        // category range.
        return 0;
    }
    /**
     * The category codes run from 1 to 6. toWeatherType returns them by reading these fields, so
     * the 0 fallback never matches a category.
     */
    public static int sunny = 1;
    public static int rain = 2;
    public static int cloudy = 3;
    public static int fog = 4;
    public static int snow = 5;
    public static int thunderstorm = 6;

}
