/* Stand-in for the IDO watch SDK's MusicControlInfo (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class MusicControlInfo {
    public String musicName;
    public String singerName;
    public int status;
}
