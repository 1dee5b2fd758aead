/* Stand-in for the IDO watch SDK's SportModeSort (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class SportModeSort {
    public SportModeSortItem[] items;

    public static class SportModeSortItem {
        public int type;
        public int index;
    }
}
