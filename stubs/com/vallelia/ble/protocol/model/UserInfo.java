/* Stand-in for the IDO watch SDK's UserInfo (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class UserInfo {
    public int year;
    public int month;
    public int day;
    public int weight;
    public int height;
    public int gender;
}
