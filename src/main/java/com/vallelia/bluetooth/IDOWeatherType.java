/*
 * Integer weather codes as plain int constants, numbered without gaps from 0 to 14. Nothing here
 * checks a value against that range, so any int can be passed where one of these codes is
 * expected.
 */
package com.vallelia.bluetooth;

/**
 * Weather codes sent to IDO watches (WeatherInfo.type, WeatherInfo.WeatherFutureInfo.type).
 */
public class IDOWeatherType {
    public static final int WEATHER_TYPE_UNKNOWN = 0;
    public static final int WEATHER_TYPE_CLEAR = 1;
    public static final int WEATHER_TYPE_CLOUDY = 2;
    public static final int WEATHER_TYPE_OVERCASTSKY = 3;
    public static final int WEATHER_TYPE_RAIN = 4;
    public static final int WEATHER_TYPE_RAINSTORM = 5;
    public static final int WEATHER_TYPE_SHOWER = 6;
    public static final int WEATHER_TYPE_SNOW = 7;
    public static final int WEATHER_TYPE_SLEET = 8;
    /**
     * Clear and cloudy each have a second code for night, 9 and 10, besides their daytime codes 1
     * and 2.
     */
    public static final int WEATHER_TYPE_CLEAR_NIGHT = 9;
    public static final int WEATHER_TYPE_CLOUDY_NIGHT = 10;
    public static final int WEATHER_TYPE_HOT = 11;
    public static final int WEATHER_TYPE_COLD = 12;
    public static final int WEATHER_TYPE_BREEZE = 13;
    public static final int WEATHER_TYPE_HAZE = 14;
}
