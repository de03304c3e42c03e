/*
 * Data holder for one city's weather: the current temperature, a six-day forecast and title/value
 * detail rows. Field names match the JSON keys Gson fills them from, so renaming a field stops it
 * being read. After parsing, only isLocation can be changed.
 */
package com.welvaza.weatherg.model;

import java.util.List;

/**
 * One city's weather as the server sends it and as city.txt caches it.
 */
public class WeatherBean {
    private String city;
    private String code;
    /**
     * Display text with its unit, such as "1°", not a number.
     */
    private String air_temperature;
    /**
     * Marks the city found by location; the setter lets the app change this after parsing.
     */
    private boolean isLocation;
    private List<SixDayBean> sixDay;
    private List<TodayBean> today;

    public String getCity() {
        return city;
    }

    public String getCode() {
        return code;
    }

    public String getAir_temperature() {
        return air_temperature;
    }

    public boolean getIsLocation() {
        return isLocation;
    }

    public void setIsLocation(boolean isLocation) {
        this.isLocation = isLocation;
    }

    /**
     * The first day is the one the weather page shows as the current weather.
     */
    public List<SixDayBean> getSixDay() {
        return sixDay;
    }

    public List<TodayBean> getToday() {
        return today;
    }

    /**
     * One day of the six-day forecast.
     */
    public static class SixDayBean {
        private String date;
        private String max;
        private String min;
        private String weekDay;
        private String weather;

        public String getDate() {
            return date;
        }

        public String getMax() {
            return max;
        }

        public String getMin() {
            return min;
        }

        public String getWeekDay() {
            return weekDay;
        }

        public String getWeather() {
            return weather;
        }
    }

    /**
     * One row of the day's details, such as humidity or wind.
     */
    public static class TodayBean {
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
