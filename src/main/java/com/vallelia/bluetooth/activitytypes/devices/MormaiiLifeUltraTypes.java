/*
 * Translates sport-mode codes between the device's own numbering, the hex constants below, and a
 * second integer numbering used elsewhere in the program, and also exposes the device codes split
 * into two lists. The two switch methods are mirror lookup tables, one per direction, and the list
 * method runs the reverse table over a whole list of codes. The only state is the constants and
 * two list fields built when an instance is created. None of the methods here change that state,
 * so they can be called in any order.
 */
package com.vallelia.bluetooth.activitytypes.devices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Every instance builds its own two list fields and nothing here is static, so separate instances
 * never share lists.
 */
public class MormaiiLifeUltraTypes {

    /**
     * Device-side sport codes. Being private final int with literal initializers makes them
     * compile-time constants, which is what lets them serve as case labels in both switches below;
     * dropping final or computing a value at runtime would stop those switches compiling. Values
     * are not in numeric order (HIKING is 0x04, RUNNING 0x30), and Java requires every case label
     * within one switch to be distinct, so a new code must not reuse an existing value.
     */
    private final int RUNNING = 0x30;
    private final int TREADMILL_RUNNING = 0x31;
    private final int WALKING = 0x34;
    private final int TREADMILL_WALK = 0x35;
    private final int BIKE = 0x32;
    private final int SPINNING = 0x33;
    private final int POOL_SWIMMING = 0x36;
    private final int SEA_SWIMMING = 0x37;
    private final int HIKING = 0x04;
    private final int YOGA = 0x12;
    private final int DANCE = 0x1D;
    private final int ROWER = 0x39;
    private final int ELLIPTIC = 0x38;
    private final int ACROBATIC_TISSUE = 0x4B;
    private final int CROSS_TRAINING = 0x09;
    private final int HIIT = 0x3A;
    private final int SUP = 0x65;
    private final int CORE_TRAINING = 0x66;
    private final int PILATES = 0x20;
    private final int STRETCHING = 0x68;
    private final int GYM_WORKOUT = 0x6E;
    private final int AEROBICS = 0x11;
    private final int SLACKLINE = 0x67;
    private final int ABDOMINAL = 0xD;
    private final int CAPOEIRA = 0x25;
    private final int JAZZ = 0x72;
    private final int PULL_UP = 0x70;
    private final int KRAV_MAGA = 0xE;
    private final int SQUAT = 0x73;
    private final int WRESTLING = 0x74;
    private final int FUNCTIONAL_TRAINING = 0xF;
    private final int ZUMBA = 0x76;
    private final int BOXING = 0x75;
    private final int MARTIAL_ARTS = 0x77;
    private final int TAI_CHI = 0x78;
    private final int TAEKWONDO = 0x79;
    private final int KARATE = 0x7A;
    private final int JUDO = 0x7B;
    private final int FENCING = 0x7C;
    private final int ARCHERY = 0x7D;
    private final int GYMNASTICS = 0x7E;
    private final int WEIGHTLIFTING = 0x7F;
    private final int PARALLEL_BARS = 0x80;
    private final int VOLLEYBALL = 0x81;
    private final int SHOT_PUT = 0x82;
    private final int BOWLING = 0x83;
    private final int TENNIS = 0x18;
    private final int TABLE_TENNIS = 0x14;
    private final int GOLF = 0x19;
    private final int SOCCER = 0x16;
    private final int BASKETBALL = 0x15;
    private final int BEACH_TENNIS = 0x84;
    private final int FRESCOBALL = 0x07;
    private final int HOCKEY = 0x85;
    private final int AMERICAN_FOOTBALL = 0x86;
    private final int SQUASH = 0x87;
    private final int SOFTBALL = 0x88;
    private final int HANDBALL = 0x89;
    private final int ALTINHA = 0x8A;
    private final int BASEBALL = 0x1A;
    private final int FUTSAL = 0x8B;
    private final int SYNC_SWIM = 0x8C;
    private final int MUAY_THAI = 0x8D;
    private final int TAP_DANCE = 0x24;
    private final int BREAKDANCE = 0x98;
    private final int BALLET = 0x99;
    private final int ATHLETICS = 0x9A;
    private final int CLIMB = 0x06;
    private final int JUMP_ROPE = 0x13;
    private final int SHUTTLECOCK = 0x9B;
    private final int DARTS = 0x9C;
    private final int HORSE_RIDING = 0x9D;
    private final int STAIR_CLIMBING = 0x9E;
    private final int BOCCE = 0x9F;
    private final int FISHING = 0xA0;
    private final int FOIL_SURFING = 0xA1;
    private final int JUI_JITSU = 0xA2;
    private final int SKATING = 0x1B;
    private final int SNOW_BOARDING = 0xA3;
    private final int ALPINE_SKIING = 0xA5;
    private final int ATHLETIC_MARCH = 0xA6;
    private final int BEACH_FUNCTION = 0xA4;
    private final int OBSTACLE_RACE = 0xA7;
    private final int RELAY_RACE = 0xA8;
    private final int POLE_DANCE = 0xA9;
    private final int SURF = 0xAA;
    private final int SAILLING = 0xAB;
    private final int WINDSURFING = 0xAC;
    private final int KAYAKING = 0xAD;
    private final int WAKEBOARD = 0xAF;
    private final int BEACH_VOLLEY = 0xB0;
    private final int MOTOCROSS = 0xAE;
    private final int KICKBOXING = 0xB1;
    private final int KUNG_FU = 0xB2;
    private final int MOUNTAINEERING = 0xB3;
    private final int SKATEBOARDING = 0xB4;
    private final int RAPPEL = 0xB5;
    private final int FOOTVOLLEY = 0xB6;
    private final int PARKOUR = 0xB7;
    private final int BMX = 0xB8;

    /**
     * Eight codes covering the running, walking, cycling, hiking and swimming modes, in the order
     * written here rather than numeric order. Wrapping Arrays.asList in a new ArrayList makes the
     * list resizable.
     */
    public final List<Integer> SPORT_LIST_COMPLETE = new ArrayList<>(Arrays.asList(RUNNING,WALKING,BIKE,HIKING,TREADMILL_RUNNING,TREADMILL_WALK,POOL_SWIMMING,SEA_SWIMMING));
    /**
     * The other 92 codes, again in written order. Together with the eight above this gives 100
     * entries, the same as the count of constants declared above.
     */
    public final List<Integer> SPORT_LIST_PARCIAL = new ArrayList<>(Arrays.asList(SPINNING,YOGA,DANCE,ROWER,ELLIPTIC,ACROBATIC_TISSUE,CROSS_TRAINING,HIIT,BALLET,CORE_TRAINING,PILATES,ABDOMINAL,GYM_WORKOUT,AEROBICS,SLACKLINE,KRAV_MAGA,CAPOEIRA,JUDO,PULL_UP,WEIGHTLIFTING,SQUAT,JUMP_ROPE,FUNCTIONAL_TRAINING,ZUMBA,BOXING,MARTIAL_ARTS,TAI_CHI,TAEKWONDO,KARATE,JAZZ,FENCING,ARCHERY,GYMNASTICS,SAILLING,PARALLEL_BARS,VOLLEYBALL,SHOT_PUT,BOWLING,TENNIS,BEACH_TENNIS,BEACH_VOLLEY,SOCCER,BASKETBALL,TABLE_TENNIS,FRESCOBALL,HOCKEY,FOOTVOLLEY,SQUASH,SOFTBALL,HANDBALL,MOTOCROSS,BASEBALL,FUTSAL,SYNC_SWIM,MUAY_THAI,TAP_DANCE, BREAKDANCE, STRETCHING,  ATHLETICS, CLIMB, ALTINHA, SHUTTLECOCK, DARTS, HORSE_RIDING, STAIR_CLIMBING, BOCCE, FISHING, FOIL_SURFING, JUI_JITSU, SKATING, SNOW_BOARDING, ALPINE_SKIING, ATHLETIC_MARCH, BEACH_FUNCTION,  OBSTACLE_RACE,  RELAY_RACE, POLE_DANCE, SURF, SUP, WINDSURFING, KAYAKING, WAKEBOARD, GOLF, WRESTLING, KICKBOXING, KUNG_FU, MOUNTAINEERING, SKATEBOARDING, RAPPEL, AMERICAN_FOOTBALL, PARKOUR, BMX));

    /**
     * Converts each element with convertTechnosTypeToMormaiiLifeUltraType into a new list of the
     * same size and order. Example: [2, 1, 3] becomes [0x30, 0x34, 0x32], i.e. [48, 52, 50]. An
     * empty input gives an empty list; a null list, or a null element when it is unboxed to int
     * for the method reference, throws NullPointerException. Values with no case come back
     * unchanged.
     */
    public List<Integer> getMormaiiLifeUltraSportModeSort(ArrayList<Integer> technosLis){
        return technosLis.stream().map(this::convertTechnosTypeToMormaiiLifeUltraType).collect(Collectors.toList());
    }
    /**
     * Returns the field itself, not a copy, so anything a caller adds, removes or reorders is seen
     * by every later caller on this same instance.
     */
    public List<Integer> getMormaiiLifeUltraParcialList(){
        return SPORT_LIST_PARCIAL;
    }
    /**
     * The same sharing applies here: callers get the eight-entry field itself, not a copy.
     */
    public List<Integer> getMormaiiLifeUltraCompleteList(){
        return SPORT_LIST_COMPLETE;
    }

    // Maps a device sport code to the Technos sport code; unknown codes pass through unchanged.
    public int convertMormaiiLifeUltraTypeToTechnosType(int mormaiiLifeUltraType){
        // Each case returns a fixed number from the other numbering rather than computing one from
        // the input. Most results fall in 200 to 276, while older sports use small values such as
        // 1 to 33, 54 or 170. Adding a sport therefore needs a new constant, a case here and a
        // matching case in the reverse switch.
        switch (mormaiiLifeUltraType){
            // Example: a device value of 0x30 (48) selects this case and yields 2, and passing 2
            // to the reverse method yields 0x30 again.
            case RUNNING: return 2;
            case TREADMILL_RUNNING: return 200;
            case WALKING: return 1;
            case TREADMILL_WALK: return 201;
            case BIKE: return 3;
            case SPINNING: return 10;
            case POOL_SWIMMING: return 54;
            case SEA_SWIMMING: return 55;
            case HIKING: return 4;
            case YOGA: return 18;
            case DANCE: return 29;
            case ROWER: return 32;
            case ELLIPTIC: return 31;
            case ACROBATIC_TISSUE: return 202;
            case CROSS_TRAINING: return 198;
            case HIIT: return 203;
            case SUP: return 188;
            case CORE_TRAINING: return 205;
            case PILATES: return 30;
            case STRETCHING: return 246;
            case GYM_WORKOUT: return 207;
            case AEROBICS: return 208;
            case SLACKLINE: return 209;
            case ABDOMINAL: return 206;
            case CAPOEIRA: return 211;
            case JAZZ: return 224;
            case PULL_UP: return 213;
            case KRAV_MAGA: return 210;
            case SQUAT: return 215;
            case WRESTLING: return 268;
            case FUNCTIONAL_TRAINING: return 217;
            case ZUMBA: return 218;
            case BOXING: return 219;
            case MARTIAL_ARTS: return 220;
            case TAI_CHI: return 221;
            case TAEKWONDO: return 222;
            case KARATE: return 223;
            case JUDO: return 212;
            case FENCING: return 225;
            case ARCHERY: return 226;
            case GYMNASTICS: return 227;
            case WEIGHTLIFTING: return 214;
            case PARALLEL_BARS: return 229;
            case VOLLEYBALL: return 23;
            case SHOT_PUT: return 230;
            case BOWLING: return 231;
            case TENNIS: return 24;
            case TABLE_TENNIS: return 233;
            case GOLF: return 267;
            case SOCCER: return 22;
            case BASKETBALL: return 21;
            case BEACH_TENNIS: return 75;
            case FRESCOBALL: return 234;
            case HOCKEY: return 235;
            case AMERICAN_FOOTBALL: return 274;
            case SQUASH: return 236;
            case SOFTBALL: return 237;
            case HANDBALL: return 238;
            case ALTINHA: return 248;
            case BASEBALL: return 240;
            case FUTSAL: return 241;
            case SYNC_SWIM: return 242;
            case MUAY_THAI: return 243;
            case TAP_DANCE: return 244;
            case BREAKDANCE: return 245;
            case BALLET: return 204;
            case ATHLETICS: return 247;
            case CLIMB: return 6;
            case JUMP_ROPE: return 216;
            case SHUTTLECOCK: return 249;
            case DARTS: return 250;
            case HORSE_RIDING: return 251;
            case STAIR_CLIMBING: return 33;
            case BOCCE: return 252;
            case FISHING: return 253;
            case FOIL_SURFING: return 254;
            case JUI_JITSU: return 255;
            case SKATING: return 256;
            case SNOW_BOARDING: return 257;
            case ALPINE_SKIING: return 258;
            case ATHLETIC_MARCH: return 259;
            case BEACH_FUNCTION: return 260;
            case OBSTACLE_RACE: return 261;
            case RELAY_RACE: return 262;
            case POLE_DANCE: return 263;
            case SURF: return 170;
            case SAILLING: return 228;
            case WINDSURFING: return 264;
            case KAYAKING: return 265;
            case WAKEBOARD: return 266;
            case MOTOCROSS: return 239;
            case BEACH_VOLLEY: return 232;
            case KICKBOXING: return 269;
            case KUNG_FU: return 270;
            case MOUNTAINEERING: return 271;
            case SKATEBOARDING: return 272;
            case RAPPEL: return 273;
            case FOOTVOLLEY: return 187;
            case PARKOUR: return 275;
            case BMX: return 276;
            // Any value without a case, including numbers outside the constants above, is returned
            // as is rather than rejected, so the result alone doesn't show whether a translation
            // happened.
            default: return mormaiiLifeUltraType;
        }
    }

    // Maps a Technos sport code to the device sport code; unknown codes pass through unchanged.
    public int convertTechnosTypeToMormaiiLifeUltraType(int technosType){
        // Reverse table: each case returns one of the constants above. Example: 201 selects
        // TREADMILL_WALK, 0x35, which is 53.
        switch (technosType){
            case 2: return RUNNING;
            case 200: return TREADMILL_RUNNING;
            case 1: return WALKING;
            case 201: return TREADMILL_WALK;
            case 3: return BIKE;
            case 10: return SPINNING;
            case 54: return POOL_SWIMMING;
            case 55: return SEA_SWIMMING;
            case 4: return HIKING;
            case 18: return YOGA;
            case 29: return DANCE;
            case 32: return ROWER;
            case 31: return ELLIPTIC;
            case 202: return ACROBATIC_TISSUE;
            case 198: return CROSS_TRAINING;
            case 203: return HIIT;
            case 188: return SUP;
            case 205: return CORE_TRAINING;
            case 30: return PILATES;
            case 246: return STRETCHING;
            case 207: return GYM_WORKOUT;
            case 208: return AEROBICS;
            case 209: return SLACKLINE;
            case 206: return ABDOMINAL;
            case 211: return CAPOEIRA;
            case 224: return JAZZ;
            case 213: return PULL_UP;
            case 210: return KRAV_MAGA;
            case 215: return SQUAT;
            case 268: return WRESTLING;
            case 217: return FUNCTIONAL_TRAINING;
            case 218: return ZUMBA;
            case 219: return BOXING;
            case 220: return MARTIAL_ARTS;
            case 221: return TAI_CHI;
            case 222: return TAEKWONDO;
            case 223: return KARATE;
            case 212: return JUDO;
            case 225: return FENCING;
            case 226: return ARCHERY;
            case 227: return GYMNASTICS;
            case 214: return WEIGHTLIFTING;
            case 229: return PARALLEL_BARS;
            case 23: return VOLLEYBALL;
            case 230: return SHOT_PUT;
            case 231: return BOWLING;
            case 24: return TENNIS;
            case 233: return TABLE_TENNIS;
            case 267: return GOLF;
            case 22: return SOCCER;
            case 21: return BASKETBALL;
            case 75: return BEACH_TENNIS;
            case 234: return FRESCOBALL;
            case 235: return HOCKEY;
            case 274: return AMERICAN_FOOTBALL;
            case 236: return SQUASH;
            case 237: return SOFTBALL;
            case 238: return HANDBALL;
            case 248: return ALTINHA;
            case 240: return BASEBALL;
            case 241: return FUTSAL;
            case 242: return SYNC_SWIM;
            case 243: return MUAY_THAI;
            case 244: return TAP_DANCE;
            case 245: return BREAKDANCE;
            case 204: return BALLET;
            case 247: return ATHLETICS;
            case 6: return CLIMB;
            case 216: return JUMP_ROPE;
            case 249: return SHUTTLECOCK;
            case 250: return DARTS;
            case 251: return HORSE_RIDING;
            case 33: return STAIR_CLIMBING;
            case 252: return BOCCE;
            case 253: return FISHING;
            case 254: return FOIL_SURFING;
            case 255: return JUI_JITSU;
            case 256: return SKATING;
            case 257: return SNOW_BOARDING;
            case 258: return ALPINE_SKIING;
            case 259: return ATHLETIC_MARCH;
            case 260: return BEACH_FUNCTION;
            case 261: return OBSTACLE_RACE;
            case 262: return RELAY_RACE;
            case 263: return POLE_DANCE;
            case 170: return SURF;
            case 228: return SAILLING;
            case 264: return WINDSURFING;
            case 265: return KAYAKING;
            case 266: return WAKEBOARD;
            case 239: return MOTOCROSS;
            case 232: return BEACH_VOLLEY;
            case 269: return KICKBOXING;
            case 270: return KUNG_FU;
            case 271: return MOUNTAINEERING;
            case 272: return SKATEBOARDING;
            case 273: return RAPPEL;
            case 187: return FOOTVOLLEY;
            case 275: return PARKOUR;
            case 276: return BMX;
            // Unmapped input is returned unchanged, so it can equal a device code: 48 has no case
            // here and comes back as 48, the same number as RUNNING (0x30).
            default: return technosType;
        }
    }
}
