/*
 * Converts contact arrays from React Native into SDK beans, uploads them to the connected device
 * and settles the caller's Promise with the outcome. setAddressBook sends every contact through
 * the asynchronous contacts sync and answers from the listener's state callback. setSOSContacts
 * sends only the first entry through a synchronous call and answers from its result. Both strip
 * phone numbers down to digits and need a phoneNumber value.
 */
package com.galtavex.bluetooth.phonemanager;

import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.yc.nadalsdk.bean.ContactsInfo;
import com.yc.nadalsdk.bean.SosCallInfo;
import com.yc.nadalsdk.ble.open.UteBleConnection;
import com.yc.nadalsdk.listener.ContactsSyncListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class UTEPhoneManager {

    private static final String TAG = UTEPhoneManager.class.getSimpleName();

    public static void setAddressBook(UteBleConnection uteBleConnection,
                                      ReadableArray contactListMaps,
                                      Promise promise) {
        List<ContactsInfo> contactsList = new ArrayList<>();
        for (int i = 0; i < contactListMaps.size(); i++) {
            ReadableMap contact = contactListMaps.getMap(i);

            String name = contact.getString("name");
            String originalPhone = contact.getString("phoneNumber");
            // Keeps digits only, so "+1 (555) 010-2030" becomes "15550102030". A missing number
            // throws NullPointerException out of this method before anything is uploaded.
            String phone = Objects.requireNonNull(originalPhone).replaceAll("\\D", "");

            ContactsInfo contactsInfo = new ContactsInfo();
            contactsInfo.setName(name);
            contactsInfo.setPhone(phone);

            contactsList.add(contactsInfo);
        }


        // The Promise is settled later from this listener, not when the call returns.
        uteBleConnection.syncContactsInfoToDevice(contactsList, new ContactsSyncListener() {
            @Override
            public void onContactsSyncState(int state) {
                Log.d(TAG, "onContactsSyncState state: " + state);
                // 2 = sync succeeded, 3 = sync failed
                switch (state) {
                    case 2:
                        promise.resolve(null);
                        break;
                    case 3:
                        promise.reject("-1", "Failed to uplaod addresses");
                        break;
                    // Any other state is only logged and leaves the Promise pending, so a later
                    // state callback can still settle it.
                    default:
                }

            }

            @Override
            public void onContactsSyncProgress(int progress) {
                // Progress is only logged and never settles the Promise.
                Log.d(TAG, "onContactsSyncProgress progress: " + progress);
            }
        });


    }

    public static void setSOSContacts(UteBleConnection uteBleConnection,
                                      ReadableArray contactListMaps,
                                      Promise promise) {

        // An empty array is rejected up front because the code below reads index 0.
        if (contactListMaps.size() == 0) {
            promise.reject("-1", "No SOS contact given.");
            return;
        }
        // Only the first contact is used, and any further entries are ignored.
        ReadableMap contact = contactListMaps.getMap(0);

        String name = contact.getString("name");
        String originalPhone = contact.getString("phoneNumber");
        String phone = Objects.requireNonNull(originalPhone).replaceAll("\\D", "");

        SosCallInfo sosCallInfo = new SosCallInfo();
        sosCallInfo.setName(name);
        sosCallInfo.setPhone(phone);

        // The outcome is read synchronously from the returned result's isSuccess.
        if (uteBleConnection.syncSosCallInfo(Collections.singletonList(sosCallInfo)).isSuccess())
            promise.resolve(null);
        else
            promise.reject("-1", "Failed to upload SOS addresses.");

    }
}
