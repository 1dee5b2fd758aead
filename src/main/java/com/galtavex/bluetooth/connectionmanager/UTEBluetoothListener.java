/*
 * Reacts to Bluetooth adapter power changes. On power-off it sets the shared connection helper's
 * status to 4 and, if a firmware upload is running, reports an update error through the firmware
 * manager. On power-on it waits five seconds on an io-thread timer, then on the main thread runs
 * disconnect handling when a device name is set but no link is up.
 */
package com.galtavex.bluetooth.connectionmanager;

import android.bluetooth.BluetoothAdapter;

import com.reactlibrary.FirmwareStatus;
import com.reactlibrary.bluetoothmanager.BluetoothStateListener;
import com.galtavex.bluetooth.firmware.UTEUpdateFirmwareManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Only states 10 (off) and 12 (on) are handled; every other state change is ignored.
 */
public class UTEBluetoothListener implements BluetoothStateListener {
  @Override
  public void onBluetoothStateChanged(int newBluetoothState) {
    UTEUpdateFirmwareManager firmwareManager = UTEUpdateFirmwareManager.getInstance();
    if (newBluetoothState == BluetoothAdapter.STATE_OFF) {
      UTEBleConnectHelper.instance.updateConnectionStatus(4);
      if (firmwareManager.isUploadingFirmware) {
        firmwareManager.sendEvent("update error: 0 , BLUETOOH_OFFLINE", FirmwareStatus.FIRMWARE_UPDATE_ERROR);
      }
    } else if (newBluetoothState == BluetoothAdapter.STATE_ON) {
      // Give the connection a few seconds to recover before treating it as lost
      Observable.timer(5, TimeUnit.SECONDS).subscribeOn(
        Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(value -> {
        // A non-null device name with no live link is handled as a disconnect; with a null name
        // nothing is done.
        if (UTEBleConnectHelper.instance.getBleDeviceName() != null && !UTEBleConnectHelper.instance.isConnectedBle()) {
          UTEBleConnectHelper.instance.handleDisconnected();
        }
      });
    }
  }
}
