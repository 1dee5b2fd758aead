/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) FutureWeatherConfig: the forecast days sent to the watch.
 */
package com.yc.nadalsdk.bean;

import java.util.List;

public class FutureWeatherConfig {
    private List<FutureWeatherConfig.DayWeather> dayWeatherList;
    private int weatherUpdateTimeStamp;

    public List<FutureWeatherConfig.DayWeather> getDayWeatherList() {
        return dayWeatherList;
    }

    public void setDayWeatherList(List<FutureWeatherConfig.DayWeather> dayWeatherList) {
        this.dayWeatherList = dayWeatherList;
    }

    public void setWeatherUpdateTimeStamp(int weatherUpdateTimeStamp) {
        this.weatherUpdateTimeStamp = weatherUpdateTimeStamp;
    }

    public static class DayWeather {
        private int phenomenon;
        private int highestTemperature;
        private int lowestTemperature;
        private int timestamp;

        public void setPhenomenon(int phenomenon) {
            this.phenomenon = phenomenon;
        }

        public int getHighestTemperature() {
            return highestTemperature;
        }

        public void setHighestTemperature(int highestTemperature) {
            this.highestTemperature = highestTemperature;
        }

        public void setLowestTemperature(int lowestTemperature) {
            this.lowestTemperature = lowestTemperature;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }
    }
}
