/* Stand-in for the IDO watch SDK's MessageNotifyStateCmdParaWrapper (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

import java.util.List;

public class MessageNotifyStateCmdParaWrapper {

    public static class Response {
        public int err_code;
        public List<MessageNotifyState> items;
    }
}
