/*
 * Pairs, unpairs, connects and disconnects Bluetooth devices on the headset and A2DP profiles, and
 * checks whether a device's headset profile is connected. Each public profile method asks the
 * adapter for a profile proxy. When the listener's onServiceConnected fires, it calls a private
 * overload that invokes the hidden connect or disconnect method by reflection, reports through a
 * BT3Callback and closes the proxy. The single instance keeps the Context it was first built with
 * and uses it for every getProfileProxy call, while the permission check reads its context from
 * Shared.
 */
package com.reactlibrary.bluetoothmanager;

import android.Manifest;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.reactlibrary.Shared;

import java.util.concurrent.CountDownLatch;

public class BT3DeviceUtils {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static BT3DeviceUtils instance = null;
    private Context mContext;

    /**
     * Later calls ignore their context argument and return the instance built with the first one.
     */
    public static BT3DeviceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BT3DeviceUtils(context);
        }
        return instance;
    }

    private BT3DeviceUtils(Context context) {
        mContext = context;
    }

    public boolean createBond(BluetoothDevice device) {
        return device.createBond();
    }

    /**
     * Calls the hidden removeBond method by reflection; a null or false result yields false, and
     * reflection errors propagate to the caller.
     */
    public boolean removeBond(BluetoothDevice device) throws Exception {
        Boolean result = (Boolean) device.getClass().getMethod("removeBond").invoke(device);
        return result != null && result;
    }

    /**
     * Returns before the outcome is known; the callback runs later, once the headset proxy
     * connects, and reports whether the private overload accepted the request.
     */
    public void connectBondDeviceHeadset(BluetoothDevice device, BluetoothAdapter bluetoothAdapter, BT3Callback callback) {
        bluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                BluetoothHeadset bluetoothHeadset = (BluetoothHeadset) proxy;
                if (connectBondDeviceHeadset(device, bluetoothHeadset)) {
                    callback.onSuccess();
                } else {
                    callback.onFailed();
                }
                // Each request opens its own proxy and releases it here after reporting.
                bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {

            }
        }, BluetoothProfile.HEADSET);
    }

    /**
     * Success means the reflective connect call did not throw; the value it returns is ignored.
     */
    private boolean connectBondDeviceHeadset(BluetoothDevice device, BluetoothHeadset bluetoothHeadset) {
        // On API 35 and above this reports success without calling connect on the proxy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return true;
        }
        try {
            bluetoothHeadset.getClass().getMethod("connect", BluetoothDevice.class).invoke(bluetoothHeadset, device);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void disconnectBondDeviceHeadset(BluetoothDevice device, BluetoothAdapter bluetoothAdapter, BT3Callback callback) {
        bluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                BluetoothHeadset bluetoothHeadset = (BluetoothHeadset) proxy;
                disconnectBondDeviceHeadset(device, bluetoothHeadset);
                // The private overload swallows its errors, so onSuccess follows whatever the
                // disconnect did; onFailed is never called on this path.
                callback.onSuccess();
                bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {

            }
        }, BluetoothProfile.HEADSET);
    }

    /**
     * Exceptions from the reflective lookup or call are printed and not rethrown.
     */
    private void disconnectBondDeviceHeadset(BluetoothDevice device, BluetoothHeadset bluetoothHeadset) {
        try {
            bluetoothHeadset.getClass().getMethod("disconnect", BluetoothDevice.class).invoke(bluetoothHeadset, device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the headset connect, but on the A2DP profile and with no API-level shortcut.
     */
    public void connectBondDeviceA2dp(BluetoothDevice device, BluetoothAdapter bluetoothAdapter, BT3Callback callback) {
        bluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                BluetoothA2dp bluetoothA2dp = (BluetoothA2dp) proxy;
                if (connectBondDeviceA2dp(device, bluetoothA2dp)) {
                    callback.onSuccess();
                } else {
                    callback.onFailed();
                }
                bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {

            }
        }, BluetoothProfile.A2DP);
    }

    private boolean connectBondDeviceA2dp(BluetoothDevice device, BluetoothA2dp bluetoothA2dp) {
        try {
            bluetoothA2dp.getClass().getMethod("connect", BluetoothDevice.class).invoke(bluetoothA2dp, device);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void disconnectBondDeviceA2dp(BluetoothDevice device, BluetoothAdapter bluetoothAdapter, BT3Callback callback) {
        bluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                BluetoothA2dp bluetoothA2dp = (BluetoothA2dp) proxy;
                disconnectBondDeviceA2dp(device, bluetoothA2dp);
                // As with the headset disconnect, success is reported whether or not the
                // reflective call threw.
                callback.onSuccess();
                bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {

            }
        }, BluetoothProfile.A2DP);
    }

    private void disconnectBondDeviceA2dp(BluetoothDevice device, BluetoothA2dp bluetoothA2dp) {
        try {
            bluetoothA2dp.getClass().getMethod("disconnect", BluetoothDevice.class).invoke(bluetoothA2dp, device);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Before API 31, BLUETOOTH_CONNECT is not a runtime permission, so the check passes. From API
     * 31 on, a null shared context counts as not granted.
     */
    public static boolean hasBluetoothPermissions() {
        Context context = Shared.getContext();
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                context != null
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Blocks the calling thread until the headset proxy answers or about 600 ms pass, whichever
     * comes first, then returns whether the device was STATE_CONNECTED. A result that arrives
     * after the timeout is not seen by the caller.
     */
    public boolean checkBondDeviceHeadset(BluetoothDevice device, BluetoothAdapter bluetoothAdapter) {

        CountDownLatch latch = new CountDownLatch(1); // Sincroniza a espera
        // A single-element array lets the anonymous listener write the result back into this
        // method's scope.
        boolean[] isConnected = {false};

        // This timer thread releases the latch after 600 ms, which caps the wait if the proxy
        // never connects.
        new Thread(() -> {
            try {
                Thread.sleep(600);
                latch.countDown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

        bluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                BluetoothHeadset bluetoothHeadset = (BluetoothHeadset) proxy;
                int connectionState = bluetoothHeadset.getConnectionState(device);
                if (connectionState == BluetoothProfile.STATE_CONNECTED) {
                    isConnected[0] = true;
                }
                latch.countDown();
                bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy);
            }

            @Override
            public void onServiceDisconnected(int profile) {
                latch.countDown();
            }
        }, BluetoothProfile.HEADSET);

        try {
            // If the wait is interrupted, it ends early and returns false unless the listener has
            // already set the flag.
            latch.await(); // Espera o callback ou o tempo limite
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return isConnected[0];
    }

}
