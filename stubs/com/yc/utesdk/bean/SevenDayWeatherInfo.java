/* Stand-in for the UTE (utesdk) SDK's SevenDayWeatherInfo: seven days of weather: today's city, code, current, max, min and two more values, then code, max and min of each next day. */
package com.yc.utesdk.bean;

public class SevenDayWeatherInfo {
    public final String cityName;
    /** Per day: code, max, min (today also current and the two values after min). */
    public final int[][] days;

    public SevenDayWeatherInfo(String cityName, int code1, int current1, int max1, int min1, int value1, int value2,
                               int code2, int max2, int min2, int code3, int max3, int min3,
                               int code4, int max4, int min4, int code5, int max5, int min5,
                               int code6, int max6, int min6, int code7, int max7, int min7) {
        this.cityName = cityName;
        this.days = new int[][]{{code1, max1, min1, current1, value1, value2}, {code2, max2, min2},
                {code3, max3, min3}, {code4, max4, min4}, {code5, max5, min5}, {code6, max6, min6},
                {code7, max7, min7}};
    }
}
