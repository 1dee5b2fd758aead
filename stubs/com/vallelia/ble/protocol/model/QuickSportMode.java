/* Stand-in for the IDO watch SDK's QuickSportMode (absent SDK): the fields the project reads and writes. */
package com.vallelia.ble.protocol.model;

public class QuickSportMode {
    public boolean sport_type0_walk;
    public boolean sport_type0_run;
    public boolean sport_type0_by_bike;
    public boolean sport_type0_on_foot;
    public boolean sport_type0_mountain_climbing;
    public boolean sport_type0_other;
    public boolean sport_type1_fitness;
    public boolean sport_type1_treadmill;
    public boolean sport_type1_spinning;
    public boolean sport_type2_yoga;
}
