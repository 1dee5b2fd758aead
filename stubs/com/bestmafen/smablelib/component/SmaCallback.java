/* Stand-in for the SMA watch SDK's SmaCallback (com.bestmafen.smablelib): what SmaManager tells its callbacks, on the main thread. */
package com.bestmafen.smablelib.component;

import android.bluetooth.BluetoothDevice;

import com.bestmafen.smablelib.entity.SmaAlarm;
import com.bestmafen.smablelib.entity.SmaBloodPressure;
import com.bestmafen.smablelib.entity.SmaCycling;
import com.bestmafen.smablelib.entity.SmaExercise;
import com.bestmafen.smablelib.entity.SmaHeartRate;
import com.bestmafen.smablelib.entity.SmaSport;

import java.util.List;

public interface SmaCallback {
    void onReadBloodPressure(List<SmaBloodPressure> list);

    void onFindPhone(boolean start);

    void onReadAlarm(List<SmaAlarm> alarms);

    void onKeyDown(byte key);

    void onOTA(boolean success);

    void onReadVersion(String firmware, String ble);

    void onReadBattery(int battery);

    void onBleConnectState(boolean connected);

    void onDeviceConnected(BluetoothDevice device);

    void onLogin(boolean success);

    void onCycling(int status);

    void onReadExercise(List<SmaExercise> list);

    void onReadCycling(List<SmaCycling> list);

    void onStartExercise(boolean start);

    void onDataChange(int type);

    void onReadSportData(List<SmaSport> list);

    void onReadDataFinished(boolean finished);

    void onReadHeartRateData(List<SmaHeartRate> list);
}
