/* Stand-in for the IDO watch SDK's WeatherInfo (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class WeatherInfo {
    public int temp;
    public int max_temp;
    public int min_temp;
    public int humidity;
    public int uv_intensity;
    public int type;
    public WeatherFutureInfo[] future = new WeatherFutureInfo[3];

    public static class WeatherFutureInfo {
        public int max_temp;
        public int min_temp;
        public int type;
    }
}
