/* Stand-in for the IDO watch SDK's WeatherInfoV3 (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

import java.util.List;

public class WeatherInfoV3 {
    public int month;
    public int day;
    public int hour;
    public int min;
    public int sec;
    public int week;
    public int weather_type;
    public int today_tmp;
    public int today_max_temp;
    public int today_min_temp;
    public int sunrise_hour;
    public int sunrise_min;
    public int sunset_hour;
    public int sunset_min;
    public int version;
    public int humidity;
    public int today_uv_intensity;
    public int precipitation_probability;
    public int wind_speed;
    public int air_quality;
    public String city_name;
    public List<Future> future_items;
    public List<Hour24> hours_weather_items;
    public List<SunRiseSet> sunrise_item;

    public static class Future {
        public int max_temp;
        public int min_temp;
        public int weather_type;
    }

    public static class Hour24 {
        public int weather_type;
        public int temperature;
        public int probability;
    }

    public static class SunRiseSet {
        public int sunrise_hour;
        public int sunrise_min;
        public int sunset_hour;
        public int sunset_min;
    }
}
