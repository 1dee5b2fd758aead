/* Stand-in for the IDO watch SDK's GpsHotStartParam (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.gps.model;

public class GpsHotStartParam {
    public double longitude;
    public double latitude;
    public double altitude;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
