/* Stand-in for the IDO watch SDK's DialPlateParam (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.watch.custom.model;

import java.util.List;

public class DialPlateParam {
    public int file_max_size;
    public List<PlateFileInfo> item;

    public static class PlateFileInfo {
        public String name;
    }
}
