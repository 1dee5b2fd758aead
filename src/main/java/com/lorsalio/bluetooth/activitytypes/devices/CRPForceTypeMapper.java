/*
 * Converts activity codes in both directions between the Technos numbering and the MORMAII_FORCE
 * codes in CRPForceActivityType. The two methods form inverse tables: every Technos code listed in
 * one maps to a watch code that the other maps back. For example, 33 becomes 3 (STAIR_CLIMBER),
 * and 3 returns 33. The class keeps no fields, so any instance behaves the same.
 */
package com.lorsalio.bluetooth.activitytypes.devices;

public class CRPForceTypeMapper {
    public CRPForceTypeMapper() {
    }

    /**
     * Technos 1 and 2 are handled before the switch. Every other Technos code listed as a case
     * gets its watch code, and any other value gets 25, the OTHERS code.
     */
    public int convertTechnosTypeToMormaiiForceType(int type){
        //WALK
        if (type == 1) {
            return 0;
        }
        //RUN
        if (type == 2) {
            return 1;
        }

        switch(type) {
            case 18:
                return 12;
            case 21:
                return 5;
            case 22:
                return 6;
            case 23:
                return 19;
            case 24:
                return 9;
            case 29:
                return 14;
            case 30:
                return 15;
            case 31:
                return 16;
            case 32:
                return 24;
            case 33:
                return 3;
            // A default label's position in a Java switch does not matter. It is taken only when
            // no case matches, so the cases below it are still reached, for example 54 returns 7
            // (POOL_SWIMMING).
            default:
                return 25;
            case 188:
                return 21;
            case 187:
                return 22;
            case 198:
                return 18;
            case 170:
                return 11;
            case 10:
                return 10;
            case 75:
                return 4;
            case 9:
                return 13;
            case 4:
                return 8;
            case 3:
                return 2;
            case 12:
                return 20;
            case 54:
                return 7;
        }
    }

    /**
     * Watch codes with no constant, such as 0x11 or anything above 0x19, fall to the default and
     * give Technos 8, the same as OTHERS. Technos 8 is not a case in the reverse method, so it
     * maps back to 25, which is OTHERS.
     */
    public int convertMormaiiForceTypeToTechnosType(int type){
        switch(type)
        {
            case CRPForceActivityType.WALKING:
                return 1;

            case CRPForceActivityType.RUNNING:
                return 2;

            case CRPForceActivityType.BIKE:
                return 3;

            case CRPForceActivityType.STAIR_CLIMBER:
                return 33;

            case CRPForceActivityType.BEACH_TENIS:
                return 75;

            case CRPForceActivityType.BASKETBALL:
                return 21;

            case CRPForceActivityType.FOOTBALL:
                return 22;

            case CRPForceActivityType.POOL_SWIMMING:
                return 54;

            case CRPForceActivityType.HIKING:
                return 4;

            case CRPForceActivityType.TENNIS:
                return 24;

            case CRPForceActivityType.SPINNING:
                return 10;

            case CRPForceActivityType.SURF:
                return 170;

            case CRPForceActivityType.YOGA:
                return 18;

            case CRPForceActivityType.GYM:
                return 9;

            case CRPForceActivityType.DANCING:
                return 29;

            case CRPForceActivityType.PILATES:
                return 30;

            case CRPForceActivityType.ELLIPTICAL_MACHINE:
                return 31;

            case CRPForceActivityType.CROSSFIT:
                return 198;

            case CRPForceActivityType.VOLEI:
                return 23;

            case CRPForceActivityType.TREADMILL:
                return 12;

            case CRPForceActivityType.SUP:
                return 188;

            case CRPForceActivityType.FUTVOLEI:
                return 187;

            case CRPForceActivityType.ROWING:
                return 32;

            default:
            case CRPForceActivityType.OTHERS:
                return 8;
        }
    }
}
