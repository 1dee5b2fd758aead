/* Stand-in for the SMA watch SDK's SmaWeatherForecast (com.bestmafen.smablelib): one day of forecast sent to the watch. */
package com.bestmafen.smablelib.entity;

public class SmaWeatherForecast {
    public int temH, temL, weatherCode, ultraviolet;
}
