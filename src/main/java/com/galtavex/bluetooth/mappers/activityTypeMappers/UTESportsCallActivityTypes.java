/*
 * Holds int codes, one per named sport or activity, as compile-time constants with no behaviour of
 * their own. Being static final primitives, each can serve as a switch case label and is copied
 * into the code that uses it. All 109 values are distinct, so no two names share a code.
 */
package com.galtavex.bluetooth.mappers.activityTypeMappers;

public class UTESportsCallActivityTypes {
    /**
     * Codes 1 through 8 run consecutively; from 9 upward the declared values leave gaps, so an
     * incoming code without a matching constant here gets no name from this class.
     */
    public static final int RUNNING = 1;
    public static final int CYCLING = 2;
    public static final int JUMP_ROPE = 3;
    public static final int SWIMMING = 4;
    public static final int FRESCOBOL = 5;
    public static final int BEACH_TENNIS = 6;
    public static final int TENNIS = 7;
    public static final int MOUNTAINEERING = 8;
    /**
     * No constant takes 9, so the sequence jumps from 8 to 10.
     */
    public static final int BASKETBALL = 10;
    /**
     * Declaration order does not follow numeric order: 21 sits between 10 and 11, so scan the
     * whole list before assuming a value is free.
     */
    public static final int TREADMILL_RUNNING = 21;
    public static final int SOCCER = 11;
    public static final int BASEBALL = 12;
    public static final int VOLLEYBALL = 13;
    /**
     * 23 sits here among the low teens, though 22 and 25 appear further down.
     */
    public static final int HAWAIIAN_CANOE = 23;
    public static final int AMERICAN_FOOTBALL = 15;
    public static final int BEACH_FUNCTIONAL_TRAINING = 16;
    public static final int DANCING = 17;
    public static final int YOGA = 19;
    public static final int GYMNASTICS = 22;
    /**
     * The declared codes skip 24, jumping from 23 to 25.
     */
    public static final int FREE_TRAINING = 25;
    public static final int TREADMILL_WALKING = 26;
    public static final int STRENGTH_TRAINING = 28;
    public static final int ARTISTIC_GYMNASTICS = 29;
    public static final int ELLIPTICAL_MACHINE = 31;
    public static final int PILATES = 49;
    public static final int FUNCTIONAL_TRAINING = 51;
    public static final int BALLET = 59;
    public static final int HIP_HOP = 57;
    public static final int WRESTLING = 58;
    public static final int MARTIAL_ARTS = 61;
    public static final int KUNG_FU = 62;
    public static final int HANDBALL = 63;
    public static final int SAND_SOCCER = 65;
    public static final int SANDBOARD = 67;
    public static final int SNOWBOARDING = 68;
    public static final int TRAMPOLINE = 73;
    public static final int CORE_TRAINING = 80;
    public static final int SKATING = 81;
    public static final int ABDOMINAL = 84;
    public static final int JUDO = 85;
    public static final int FENCING = 89;
    public static final int SOFTBALL = 90;
    public static final int KRAV_MAGA = 91;
    public static final int PARALLEL_BARS = 92;
    public static final int SPEED_SKATING = 93;
    public static final int SYNCHRONIZED_SWIMMING = 94;
    public static final int HIIT = 97;
    public static final int SKATEBOARDING = 101;
    public static final int PARKOUR = 104;
    public static final int SURFING = 106;
    public static final int CLIMBING = 111;
    public static final int DOWN_HILL = 113;
    public static final int FUTSAL = 118;
    public static final int BEACH_VOLLEYBALL = 119;
    public static final int ALTINHA = 120;
    public static final int RAFTING = 121;
    public static final int TABLE_TENNIS = 122;
    public static final int WAKEBOARD = 124;
    /**
     * Neighbouring codes appear out of sequence here as well: 124 comes just before 123.
     */
    public static final int MOUNTAIN_CYCLING = 123;
    public static final int STEP = 126;
    public static final int SHOT_PUT = 131;
    public static final int CALISTHENICS = 132;
    public static final int SPINNING = 134;
    public static final int JAZZ = 135;
    public static final int KICK_UPS = 136;
    public static final int ATHLETIC_MARCH = 140;
    public static final int BREAKDANCING = 142;
    public static final int SUP = 143;
    public static final int ROWING = 145;
    public static final int OBSTACLE_COURCE_RACING = 146;
    public static final int SAILBOAT = 147;
    public static final int MOTOCROSS = 148;
    public static final int GYM_WORKOUT = 151;
    public static final int KICKBOXING = 150;
    public static final int MMA = 154;
    public static final int WEIGHTLIFTING = 155;
    public static final int ATHLETICS = 156;
    public static final int TAP_DANCE = 158;
    public static final int SLACKLINE = 159;
    public static final int POLO = 161;
    public static final int RAPPEL = 163;
    public static final int SKINBOARDING = 164;
    public static final int JUMP = 175;
    public static final int CAPOEIRA = 176;
    public static final int FOOTVOLLEY = 203;
    public static final int WINDSURFING = 204;
    public static final int STAIR_CLIMBING = 181;
    public static final int BAR_EXERCISE = 182;
    /**
     * In this run 180 and 178 are declared after 181 and 182; 179 is unused.
     */
    public static final int JIU_JITSU = 180;
    public static final int AEROBIC_EXERCISE = 178;
    public static final int MUAY_THAI = 183;
    public static final int STRETCHING = 185;
    public static final int POLE_DANCE = 186;
    public static final int ZUMBA = 190;
    public static final int AMERICAN_SQUASH = 196;
    /**
     * From here the list returns to low values (42, 38, 39, 46, 37, 35, 36, 34) that fill gaps
     * left in the 30s and 40s earlier, before jumping back to the 190s and 200s.
     */
    public static final int RELAY_RACE = 42;
    public static final int HOCKEY = 38;
    public static final int TAEKWONDO = 39;
    public static final int KARATE = 46;
    /**
     * 212 and 213 are the highest codes declared; 205 through 211 are not used by any constant.
     */
    public static final int FOIL_SURFING = 212;
    public static final int SKIING = 37;
    public static final int BODYBOARDING = 213;
    public static final int KITESURFING = 202;
    public static final int WALKING = 35;
    public static final int HIKING = 36;
    public static final int BOXING = 34;
    public static final int GOLF = 195;
    public static final int KAYAK = 199;
    /**
     * The last constant is 197, not the largest value; adding a code means checking the full list
     * for a clash, since nothing here prevents two names sharing one number.
     */
    public static final int RUGBY = 197;
}
