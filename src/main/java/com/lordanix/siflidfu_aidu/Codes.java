/*
 * Holds integer constants, each named after its own value, with a numeric suffix that tells apart
 * the constants sharing a value. The class keeps no state and has no methods.
 */
package com.lordanix.siflidfu_aidu;

/**
 * Every field is a static final int with a literal initializer, so javac copies the value into
 * each class that reads it, and changing a value here does not reach callers until they are
 * recompiled as well. Being compile-time constants, they can also serve as switch case labels.
 */
public class Codes {
    /**
     * The part after the last underscore only counts repeats: VALUE_1_1 through VALUE_1_11 are
     * eleven separate names that all hold 1. Editing one leaves its siblings unchanged and makes
     * its name disagree with its value.
     */
    public static final int VALUE_1_1 = 1;
    /**
     * Negative values carry MINUS in the name, as here for -2 and below for -1.
     */
    public static final int VALUE_MINUS_2 = -2;
    public static final int VALUE_3_1 = 3;
    public static final int VALUE_26 = 26;
    public static final int VALUE_7_1 = 7;
    public static final int VALUE_1_2 = 1;
    public static final int VALUE_35 = 35;
    public static final int VALUE_MINUS_1 = -1;
    public static final int VALUE_4_1 = 4;
    public static final int VALUE_30 = 30;
    public static final int VALUE_36 = 36;
    public static final int VALUE_24 = 24;
    public static final int VALUE_0_1 = 0;
    public static final int VALUE_10_1 = 10;
    public static final int VALUE_2_1 = 2;
    public static final int VALUE_8 = 8;
    public static final int VALUE_1_3 = 1;
    public static final int VALUE_32 = 32;
    public static final int VALUE_6_1 = 6;
    public static final int VALUE_37 = 37;
    public static final int VALUE_2_2 = 2;
    public static final int VALUE_100 = 100;
    public static final int VALUE_11_1 = 11;
    public static final int VALUE_27 = 27;
    public static final int VALUE_3_2 = 3;
    public static final int VALUE_101 = 101;
    public static final int VALUE_12_1 = 12;
    public static final int VALUE_4_2 = 4;
    public static final int VALUE_33 = 33;
    public static final int VALUE_102 = 102;
    public static final int VALUE_4_3 = 4;
    public static final int VALUE_4_4 = 4;
    public static final int VALUE_0_2 = 0;
    public static final int VALUE_5_1 = 5;
    public static final int VALUE_1_4 = 1;
    public static final int VALUE_6_2 = 6;
    public static final int VALUE_2_3 = 2;
    public static final int VALUE_5_2 = 5;
    public static final int VALUE_1_5 = 1;
    public static final int VALUE_6_3 = 6;
    public static final int VALUE_7_2 = 7;
    public static final int VALUE_13 = 13;
    public static final int VALUE_12_2 = 12;
    public static final int VALUE_2_4 = 2;
    public static final int VALUE_5_3 = 5;
    public static final int VALUE_11_2 = 11;
    public static final int VALUE_23 = 23;
    public static final int VALUE_1_6 = 1;
    public static final int VALUE_1_7 = 1;
    public static final int VALUE_5_4 = 5;
    public static final int VALUE_2_5 = 2;
    public static final int VALUE_1_8 = 1;
    public static final int VALUE_34 = 34;
    public static final int VALUE_14 = 14;
    public static final int VALUE_22 = 22;
    public static final int VALUE_21 = 21;
    public static final int VALUE_3_3 = 3;
    public static final int VALUE_29 = 29;
    public static final int VALUE_0_3 = 0;
    public static final int VALUE_16 = 16;
    public static final int VALUE_1_9 = 1;
    public static final int VALUE_31 = 31;
    public static final int VALUE_28 = 28;
    public static final int VALUE_2_6 = 2;
    public static final int VALUE_10_2 = 10;
    /**
     * The largest value in the set. Names without a suffix, like this one, hold a value that
     * appears only once.
     */
    public static final int VALUE_10240 = 10240;
    public static final int VALUE_25 = 25;
    public static final int VALUE_9 = 9;
    public static final int VALUE_4_5 = 4;
    public static final int VALUE_0_4 = 0;
    public static final int VALUE_2_7 = 2;
    public static final int VALUE_1_10 = 1;
    public static final int VALUE_2_8 = 2;
    public static final int VALUE_1_11 = 1;
    public static final int VALUE_6_4 = 6;
    public static final int VALUE_2_9 = 2;
}
