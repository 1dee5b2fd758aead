/* Stand-in for the CRP (com.caltenex) SDK's CRPWeatherChangeListener: weather requests and the temperature unit (0 Celsius, 1 Fahrenheit). */
package com.caltenex.ble.conn.listener;

public interface CRPWeatherChangeListener {
    void onUpdateWeather();

    void onTempUnitChange(int tempUnit);
}
