/*
 * Activity codes reported by a MORMAII_FORCE watch, which CRPForceTypeMapper turns into Technos
 * codes and back.
 */
package com.lorsalio.bluetooth.activitytypes.devices;

/**
 * Codes run from 0x00 to 0x19, and 0x11 and 0x17 have no constant. The mapper sends those, like
 * any other unknown code, to Technos 8. Because these are compile-time constants, they can serve
 * as switch case labels.
 */
public class CRPForceActivityType {
    public static final int WALKING = 0;
    public static final int RUNNING = 0x01;
    public static final int BIKE = 0x02;
    public static final int STAIR_CLIMBER = 0x03;
    public static final int BEACH_TENIS = 0x04;
    public static final int BASKETBALL = 0x05;
    public static final int FOOTBALL = 0x06;
    public static final int POOL_SWIMMING = 0x07;
    public static final int HIKING = 0x08;
    public static final int TENNIS = 0x09;
    public static final int SPINNING = 0x0a;
    public static final int SURF = 0x0b;
    public static final int YOGA = 0x0c;
    public static final int GYM = 0x0d;
    public static final int DANCING = 0x0e;
    public static final int PILATES = 0x0f;
    public static final int ELLIPTICAL_MACHINE = 0x10;
    public static final int CROSSFIT = 0x12;
    public static final int VOLEI = 0x13;
    public static final int TREADMILL = 0x14;
    public static final int SUP = 0x15;
    public static final int FUTVOLEI = 0x16;
    public static final int ROWING = 0x18;
    public static final int OTHERS = 0x19;
}
