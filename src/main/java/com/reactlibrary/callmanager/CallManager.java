/*
 * Routes incoming-call notices to whichever SDK service the foreground service currently holds. It
 * builds a notification titled with the caller, or a fixed fallback text, hands it to that SDK,
 * and cancels it through an SDK-specific call. Each send or cancel method first returns silently
 * when there is no service or no current SDK. A separate helper reports whether READ_CALL_LOG is
 * granted.
 */
package com.reactlibrary.callmanager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.lorsalio.bluetooth.CRPService;
import com.vallelia.bluetooth.IDOCallManager;
import com.vallelia.bluetooth.IDOService;
import com.reactlibrary.SDKService;
import com.reactlibrary.mainServiceManager.TechnosForegroundService;
import com.reactlibrary.mainServiceManager.TechnosForegroundServiceManager;
import com.reactlibrary.notificationmanager.TechnosSbNotification;
import com.galtavex.bluetooth.UTEService;
import com.belbedor.bluetooth.BELBEDORService;

public class CallManager {

    /**
     * Only the IDO, CRP, UTE and BELBEDOR SDK services get a VoIP ring notice, and other services are
     * skipped without any signal.
     */
    public static void sendVoIPNotification(String contactNumber) {
        TechnosForegroundService service = TechnosForegroundServiceManager.getService();
        if (service == null || service.getCurrentSdk() == null) {
            return; //Se não houver service não tem para onde enviar o aviso
        }

        // A null or empty number falls back to the fixed text; any other value becomes the title
        // unchanged.
        String title = contactNumber == null || contactNumber.isEmpty() ? "Recebendo chamada" : contactNumber;
        if (service.getCurrentSdk() instanceof IDOService
                || service.getCurrentSdk() instanceof CRPService
                || service.getCurrentSdk() instanceof UTEService
                || service.getCurrentSdk() instanceof BELBEDORService) {
            // Only the title carries data; the id is 0 and the remaining text fields are empty.
            TechnosSbNotification technosSbNotification = new TechnosSbNotification(0, title, "", "", "", "");
            service.getCurrentSdk().sendNotification(technosSbNotification);
        }

    }

    /**
     * Unlike the VoIP path, the GSM notice goes to any current SDK, with no type filter.
     */
    public static void sendGSMNotification(String contact) {

        TechnosForegroundService service = TechnosForegroundServiceManager.getService();
        if (service == null || service.getCurrentSdk() == null) {
            return; //Se não houver service não tem para onde enviar o aviso
        }

        String title = contact == null || contact.isEmpty() ? "Recebendo chamada" : contact;
        TechnosSbNotification technosSbNotification = new TechnosSbNotification(0, title, "", "", "", "");
        service.getCurrentSdk().sendNotification(technosSbNotification);
    }

    public static void cancelGSMNotification() {
        TechnosForegroundService service = TechnosForegroundServiceManager.getService();
        if (service == null || service.getCurrentSdk() == null) {
            return;
        }
        // Each of the four SDK types has its own cancel call; an SDK matching none of them is left
        // untouched.
        SDKService sdkService = service.getCurrentSdk();
        if (sdkService instanceof com.vallelia.bluetooth.IDOService) {
            IDOCallManager.setStopIncomingCall();
        } else if (sdkService instanceof com.lorsalio.bluetooth.CRPService) {
            com.lorsalio.bluetooth.CRPService.getInstance().stopCallMessageWatch();
        } else if (sdkService instanceof com.belbedor.bluetooth.BELBEDORService) {
            com.belbedor.bluetooth.BELBEDORService.INSTANCE.cancelCallNotification();
        } else if (sdkService instanceof com.galtavex.bluetooth.UTEService) {
            com.galtavex.bluetooth.UTEService.getInstance().cancelCallNotification();
        }
    }

    /**
     * Alias for cancelGSMNotification, used by the call-state handler when a call goes off-hook or
     * idle.
     */
    public static void removeGSMNotification() {
        cancelGSMNotification();
    }

    /**
     * Only reports the grant state for the given context; it does not request the permission.
     */
    public static boolean hasReadCallLogPermission(Context context) {
        int permissionState = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

}
