/* Stand-in for the IDO watch SDK's PhoneMsgNoticeCallBack (absent SDK): the call/message notice listener. */
package com.vallelia.ble.callback;

public class PhoneMsgNoticeCallBack {
    public interface ICallBack {
        void onCalling();

        void onStopCall();

        void onNewMessage();

        void onUnReadMessage();

        void onV3MessageNotice(int type);
    }
}
