/* Stand-in for the IDO watch SDK's Goal (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class Goal {
    public int sport_step;
}
