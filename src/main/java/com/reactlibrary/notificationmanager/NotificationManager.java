/*
 * Sends notifications to the SDK of the connected device, using a duplicate check that depends on
 * the SDK type. For IDO, existence is checked in IDODataStorage, and the sending happens in the
 * callback. SMA notifications are sent straight away as OTHER type. CRP, UTE and BELBEDOR use a
 * background thread: it checks the repository for a match within the last minute, then sends and
 * stores the notification. Deletion covers only IDO storage and the CRP repository; other SDKs do
 * nothing on delete.
 */
package com.reactlibrary.notificationmanager;

import com.lorsalio.bluetooth.CRPService;
import com.vallelia.bluetooth.IDOService;
import com.vallelia.bluetooth.datastorage.IDODataStorage;
import com.vallelia.bluetooth.datastorage.callbacks.IDONotificationDataService;
import com.reactlibrary.dataStorage.models.entities.notification.Notification;
import com.reactlibrary.dataStorage.repositories.notification.NotificationRepository;
import com.reactlibrary.helpers.DateHelpers;
import com.reactlibrary.mainServiceManager.TechnosForegroundService;
import com.reactlibrary.mainServiceManager.TechnosForegroundServiceManager;
import com.reactlibrary.notificationmanager.availableApps.NotificationType;
import com.telnevio.bluetooth.SMAService;
import com.galtavex.bluetooth.UTEService;
import com.belbedor.bluetooth.BELBEDORService;

import java.util.Date;
import java.util.concurrent.Semaphore;

public class NotificationManager {
    /**
     * Called with the existence result; only new notifications of neither OTHER nor IGNORE_ALWAYS
     * type are sent and recorded. If the service is gone by then, nothing is sent or saved.
     */
    static IDONotificationDataService callback = (exist, notification) -> {
        // IF NOTIFICATION NOT EXIST, SEND IT AND SAVE INTO IDO SDK DB
        if (!exist && notification.getType() != NotificationType.NOTIFICATION_TYPE_OTHER && notification.getType() != NotificationType.NOTIFICATION_TYPE_IGNORE_ALWAYS) {
            TechnosForegroundService foregroundService = TechnosForegroundServiceManager.getService();
            if (foregroundService == null || foregroundService.getCurrentSdk() == null) {
                return;
            }

            // SEND TO WATCH
            foregroundService.getCurrentSdk().sendNotification(notification);

            // SAVE INTO IDO DB
            IDODataStorage.addNotification(notification.getTitle(), notification.getText(), notification.getPackageName(), notification.getDate());
        }
    };

    /**
     * Send notification.
     *
     * @param notif the notif
     */
    public static void sendNotification(TechnosSbNotification notif) {
        TechnosForegroundService foregroundService = TechnosForegroundServiceManager.getService();
        if (foregroundService == null || foregroundService.getCurrentSdk() == null) {
            return;
        }
        // For IDO nothing is sent here; the callback is registered before the existence query so
        // the send can happen inside it.
        if (foregroundService.getCurrentSdk() instanceof IDOService) {
            //VERIFY IF THE NOTIFICATION DOES ALREADY EXIST
            IDODataStorage.registerNotificationCallbacks(callback);
            IDODataStorage.existNotification(notif);
        } else if (foregroundService.getCurrentSdk() instanceof SMAService) {
            // No duplicate check here; only the title and text are passed, with an empty last
            // argument and no package name.
            foregroundService.getCurrentSdk().sendNotification(NotificationType.NOTIFICATION_TYPE_OTHER, notif.getTitle(), notif.getText(), "");
        } else if (foregroundService.getCurrentSdk() instanceof CRPService || foregroundService.getCurrentSdk() instanceof UTEService || foregroundService.getCurrentSdk() instanceof BELBEDORService) {
            // Each notification gets its own thread, and the one-permit semaphore runs each
            // check-then-insert alone. Without it, two identical notifications arriving together
            // could both pass the check and both be sent.
            new Thread(() -> {
                try {
                    notificationDbSemaphore.acquireUninterruptibly();

                    // Verifica se a notificação já existe
                    boolean alreadyExist = NotificationRepository.checkDoesNotificationAlreadyExistLastMinute(notif.getTitle(), notif.getText(), notif.getPackageName());
                    if (!alreadyExist) {
                        // Envia a notificação
                        foregroundService.getCurrentSdk().sendNotification(notif);

                        // Grava a notificação no banco
                        Notification notification = new Notification();
                        notification.title = notif.getTitle();
                        notification.text = notif.getText();
                        notification.packageName = notif.getPackageName();
                        // getDate must be a numeric epoch-millisecond string. A non-numeric value
                        // throws here after the send, so the notification reaches the device but
                        // is not stored.
                        notification.date = DateHelpers.formatDateISO(new Date(Long.parseLong(notif.getDate())));
                        NotificationRepository.insert(notification);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Libera o semáforo
                    notificationDbSemaphore.release();
                }
            }).start();
        }
    }

    /**
     * A single permit shared by every send thread.
     */
    private static final Semaphore notificationDbSemaphore = new Semaphore(1);
    /**
     * Only IDO and CRP delete anything; CRP deletes on its own thread and does not take the
     * semaphore.
     */
    public static void deleteNotification(TechnosSbNotification notif) {
        TechnosForegroundService foregroundService = TechnosForegroundServiceManager.getService();
        if (foregroundService == null || foregroundService.getCurrentSdk() == null) {
            return;
        }

        if (foregroundService.getCurrentSdk() instanceof IDOService) {
            IDODataStorage.deleteNotification(notif);
        } else if (foregroundService.getCurrentSdk() instanceof CRPService) {
            new Thread(() -> {
                try {
                    NotificationRepository.deleteNotification(notif.getTitle(), notif.getText(), notif.getPackageName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }
}
