/*
 * Stand-in for the UTE (utesdk) SDK's UteScanDevice: a device a scan found, with its signal. Its
 * device is a plain name + address holder, since android.bluetooth.BluetoothDevice (final, named
 * by the Bluetooth stack) can't be given a name here.
 */
package com.yc.utesdk.scan;

public class UteScanDevice {
    private final Device device;
    private final int rssi;

    public UteScanDevice(String name, String address, int rssi) {
        this.device = new Device(name, address);
        this.rssi = rssi;
    }

    public Device getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    public static class Device {
        private final String name;
        private final String address;

        Device(String name, String address) {
            this.name = name;
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
