package com.telnevio.bluetooth;

import android.app.Activity;

import com.reactlibrary.Shared;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The service that Nordic's DfuServiceInitiator starts for an SMA firmware update (see
 * SMAService.startUpdateFirmware). The transfer itself is the library's; its progress reaches
 * SMAService through DfuServiceListenerHelper.
 */
public class SMADfuService extends DfuBaseService {

    /**
     * Tapping the DFU notification opens the app's current screen.
     */
    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        Activity activity = Shared.getActivity();
        return activity != null ? activity.getClass() : Activity.class;
    }
}
