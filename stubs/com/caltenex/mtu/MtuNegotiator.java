/* Stand-in for the CRP (com.caltenex) SDK's MTU negotiation: the connected watch's MTU ("mtu" of its device entry, else BLE's 23). */
package com.caltenex.mtu;

import org.json.JSONObject;

import watch.SimulatedWatch;

public class MtuNegotiator {
    private static final MtuNegotiator INSTANCE = new MtuNegotiator();
    private int mtu;

    public interface MtuNegotiateCallback {
        void onCompleted(int mtu);
    }

    public static MtuNegotiator getInstance() {
        return INSTANCE;
    }

    public void negotiate(MtuNegotiateCallback callback) {
        JSONObject watch = SimulatedWatch.connectedDevice();
        mtu = watch == null ? 23 : watch.optInt("mtu", 23);
        callback.onCompleted(mtu);
    }

    public void reset() {
        mtu = 0;
    }
}
