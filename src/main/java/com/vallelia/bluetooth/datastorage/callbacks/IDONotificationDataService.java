/*
 * Callback that reports whether a notification exists, passing a TechnosSbNotification object
 * alongside that flag.
 */
package com.vallelia.bluetooth.datastorage.callbacks;

import com.reactlibrary.notificationmanager.TechnosSbNotification;

public interface IDONotificationDataService {

    void onExistNotification(boolean exist, TechnosSbNotification sbNotification);


}
