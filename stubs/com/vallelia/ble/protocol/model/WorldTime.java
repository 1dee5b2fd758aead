/* Stand-in for the IDO watch SDK's WorldTime (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class WorldTime {

    public static class Item {
        public String city_name;
        public int min_offset;
        public int latitude;
        public int longitude;
        public int id;
    }
}
