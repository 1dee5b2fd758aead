/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) TodayWeatherConfig: today's weather sent to the watch (unit 0 C, 1 F).
 */
package com.yc.nadalsdk.bean;

public class TodayWeatherConfig {
    private int currentTemperature;
    private int phenomenon;
    private int unit;
    private String cityName;
    private int aqi;
    private int pm25;
    private int uv;
    private int hum;
    private String publishSource;

    public void setCurrentTemperature(int currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public int getPhenomenon() {
        return phenomenon;
    }

    public void setPhenomenon(int phenomenon) {
        this.phenomenon = phenomenon;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAqi(int aqi) {
        this.aqi = aqi;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public void setUv(int uv) {
        this.uv = uv;
    }

    public void setHum(int hum) {
        this.hum = hum;
    }

    public void setPublishSource(String publishSource) {
        this.publishSource = publishSource;
    }
}
