/* Stand-in for the IDO watch SDK's MenuList (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

import java.util.ArrayList;
import java.util.List;

public class MenuList {
    public List<Integer> items = new ArrayList<>();

    public static class DeviceReturnInfo {
    }
}
