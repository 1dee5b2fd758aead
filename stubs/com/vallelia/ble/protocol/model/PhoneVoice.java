/* Stand-in for the IDO watch SDK's PhoneVoice (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class PhoneVoice {
    public int total_voice;
    public int now_voice;
}
