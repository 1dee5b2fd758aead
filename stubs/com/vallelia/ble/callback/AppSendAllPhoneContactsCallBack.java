/* Stand-in for the IDO watch SDK's AppSendAllPhoneContactsCallBack (absent SDK): hands back the contacts file the SDK wrote. */
package com.vallelia.ble.callback;

public class AppSendAllPhoneContactsCallBack {
    public interface ICallBack {
        void onCallBack(String filePath);
    }
}
