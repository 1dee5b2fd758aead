/* Stand-in for the SMA watch SDK's SimpleSmaCallback (com.bestmafen.smablelib): a SmaCallback that does nothing, for callers to override. */
package com.bestmafen.smablelib.component;

import android.bluetooth.BluetoothDevice;

import com.bestmafen.smablelib.entity.SmaAlarm;
import com.bestmafen.smablelib.entity.SmaBloodPressure;
import com.bestmafen.smablelib.entity.SmaCycling;
import com.bestmafen.smablelib.entity.SmaExercise;
import com.bestmafen.smablelib.entity.SmaHeartRate;
import com.bestmafen.smablelib.entity.SmaSport;

import java.util.List;

public class SimpleSmaCallback implements SmaCallback {
    @Override
    public void onReadBloodPressure(List<SmaBloodPressure> list) {
    }

    @Override
    public void onFindPhone(boolean start) {
    }

    @Override
    public void onReadAlarm(List<SmaAlarm> alarms) {
    }

    @Override
    public void onKeyDown(byte key) {
    }

    @Override
    public void onOTA(boolean success) {
    }

    @Override
    public void onReadVersion(String firmware, String ble) {
    }

    @Override
    public void onReadBattery(int battery) {
    }

    @Override
    public void onBleConnectState(boolean connected) {
    }

    @Override
    public void onDeviceConnected(BluetoothDevice device) {
    }

    @Override
    public void onLogin(boolean success) {
    }

    @Override
    public void onCycling(int status) {
    }

    @Override
    public void onReadExercise(List<SmaExercise> list) {
    }

    @Override
    public void onReadCycling(List<SmaCycling> list) {
    }

    @Override
    public void onStartExercise(boolean start) {
    }

    @Override
    public void onDataChange(int type) {
    }

    @Override
    public void onReadSportData(List<SmaSport> list) {
    }

    @Override
    public void onReadDataFinished(boolean finished) {
    }

    @Override
    public void onReadHeartRateData(List<SmaHeartRate> list) {
    }
}
