/*
 * Reacts to adapter state changes on behalf of the connection helper. On power-off it saves the
 * last device location and reports code 4. While the adapter turns on, it reports a drop code,
 * discards stale connection handles and, RECONNECTION_DELAY seconds later, re-establishes the last
 * address if auto-reconnect is still on.
 */
package com.lorsalio.bluetooth.connectionmanager;

import android.bluetooth.BluetoothAdapter;

import com.lorsalio.bluetooth.CRPService;
import com.lorsalio.bluetooth.firmware.CRPDfuStateFlag;
import com.reactlibrary.bluetoothmanager.BluetoothStateListener;
import com.reactlibrary.events.EventHandler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CRPBluetoothListener implements BluetoothStateListener {

    @Override
    public void onBluetoothStateChanged(int newBluetoothState) {

        // States other than STATE_OFF and STATE_TURNING_ON, such as STATE_ON, are ignored.
        if(newBluetoothState == BluetoothAdapter.STATE_OFF){
            CRPBleConnectHelper.getInstance().saveDeviceLocation();
            notifyStateChange(4);
            return;
        }

        if(newBluetoothState == BluetoothAdapter.STATE_TURNING_ON){
            // Uses the same code selection as the BLE disconnect path in the helper.
            if(CRPDfuStateFlag.isInDfu){
                notifyStateChange(-2);
            } else if(CRPService.getInstance().crpActivityManagerV2 != null && CRPService.getInstance().crpActivityManagerV2.getIsActivityOngoingOnApp()){
                notifyStateChange(3);
            }else {
                notifyStateChange(0);
            }

            CRPBleConnectHelper bleHelper = CRPBleConnectHelper.getInstance();
            bleHelper.invalidateGattOnBluetoothRestart();

            // The timer is not stored, but the address and flag are read when it fires, so a
            // disconnect() in the meantime suppresses the reconnect.
            Observable.timer(CRPBleConnectHelper.RECONNECTION_DELAY, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(t -> {

                        String lastAddress = bleHelper.getLastAddress();

                        if (lastAddress!=null && !lastAddress.isEmpty() && bleHelper.shouldAutoReconnect()) {
                            bleHelper.establishConnection(lastAddress);
                        }
                    });
        }
    }

    /**
     * Unlike the helper's version, this updates the notification immediately and before emitting
     * the event.
     */
    private static void notifyStateChange(int newState) {
        if(CRPService.getInstance().getMainService() != null){
            CRPService.getInstance().getMainService().updateNotification(newState);
        }
        EventHandler.emitOnConnectStateChanged(newState);
    }

}
