/* Stand-in for the SMA watch SDK's SmaWeatherRealTime (com.bestmafen.smablelib): the current weather sent to the watch. */
package com.bestmafen.smablelib.entity;

public class SmaWeatherRealTime {
    public int temperature, precipitation, humidity, visibility, windSpeed, weatherCode;
    public SmaTime time;
}
