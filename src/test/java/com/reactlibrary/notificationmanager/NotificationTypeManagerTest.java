/*
 * Checks that NotificationTypeManager maps a watch model's app name to the app names its firmware
 * can notify, and that it returns null for a name it does not know.
 */
package com.reactlibrary.notificationmanager;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.reactlibrary.devices.AvailableDevices;
import com.reactlibrary.notificationmanager.availableApps.TechnosAvailableNotificationApps;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class NotificationTypeManagerTest {

    @Test
    public void knownModelGetsItsFirmwareList() {
        // Arrays.asList wraps the array only so contains can be used; the list must hold the name
        // from the available-apps list and the literal Technos Connect name.
        List<String> list = Arrays.asList(NotificationTypeManager.INSTANCE.getNotificationListByModel(
                AvailableDevices.TECHNOS_SPORTS_MAX.appName));
        assertTrue(list.contains(TechnosAvailableNotificationApps.INSTANCE.getWHATSAPP().getAppName()));
        assertTrue(list.contains("Technos Connect"));
    }

    @Test
    public void unknownModelGetsNoList() {
        assertNull(NotificationTypeManager.INSTANCE.getNotificationListByModel("Unknown watch"));
    }
}
