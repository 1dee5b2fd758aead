/*
 * Collects integer codes for sport types as public static final int fields written as hexadecimal
 * literals, with no methods, lookups or validation. Callers compare or store raw int values
 * against these fields directly, so the numeric value carries the meaning and the declaration
 * order does not. Each field is a compile-time constant, so Java copies its value into every class
 * that uses it when that class is compiled, and a changed number here only reaches those callers
 * after they are recompiled.
 */
package com.vallelia.ble.protocol.model;

/**
 * Every code here is distinct, but the list has gaps and is not declared in ascending order. Check
 * a new code against every existing value rather than taking the number after the last line.
 */
public class Sport100Type {
    /**
     * Zero is the null type, and an int field elsewhere also starts at zero, so an unset value and
     * this constant look the same.
     */
    public static final int SPORT_TYPE_NULL = 0X00;
    public static final int SPORT_TYPE_WALK = 0X01;
    public static final int SPORT_TYPE_RUN = 0X02;
    public static final int SPORT_TYPE_CYCLING = 0X03;
    public static final int SPORT_TYPE_ONFOOT = 0X04;
    public static final int SPORT_TYPE_SWIM = 0X05;
    public static final int SPORT_TYPE_CLIMB = 0X06;
    public static final int SPORT_TYPE_BADMINTON = 0X07;
    public static final int SPORT_TYPE_OTHER = 0X08;
    public static final int SPORT_TYPE_FITNESS = 0X09;
    public static final int SPORT_TYPE_DYNAMIC = 0X0A;
    public static final int SPORT_TYPE_ELLIPOSID = 0X0B;
    public static final int SPORT_TYPE_TREADMILL = 0X0C;
    public static final int SPORT_TYPE_SIT_UP = 0X0D;
    public static final int SPORT_TYPE_PUSHUP = 0X0E;
    public static final int SPORT_TYPE_DUMBBELLS = 0X0F;
    public static final int SPORT_TYPE_LIFTING = 0X10;
    public static final int SPORT_TYPE_AEROBICS = 0X11;
    public static final int SPORT_TYPE_YOGA = 0X12;
    public static final int SPORT_TYPE_ROPE = 0X13;
    public static final int SPORT_TYPE_PINGPONG = 0X14;
    public static final int SPORT_TYPE_BASKETBALL = 0X15;
    public static final int SPORT_TYPE_SOCKER = 0X16;
    public static final int SPORT_TYPE_VOLLEYBALL = 0X17;
    public static final int SPORT_TYPE_TENNISBALL = 0X18;
    public static final int SPORT_TYPE_GOLF = 0X19;
    public static final int SPORT_TYPE_BASEBALL = 0X1A;
    public static final int SPORT_TYPE_SKI = 0X1B;
    public static final int SPORT_TYPE_ROLLER = 0X1C;
    public static final int SPORT_TYPE_DANCING = 0X1D;
    /**
     * No constant uses 0x1E, so the sequence jumps from 0x1D to 0x1F here.
     */
    public static final int SPORT_TYPE_ROLLER_MACHINE = 0X1F;
    public static final int SPORT_TYPE_PILATES = 0X20;
    public static final int SPORT_TYPE_CROSS_TRAIN = 0X21;
    /**
     * ZUMBA is 0x23 and CARDIO below it is 0x22, so declaration order does not follow the numbers.
     */
    public static final int SPORT_TYPE_ZUMBA = 0X23;
    public static final int SPORT_TYPE_CARDIO = 0X22;
    public static final int SPORT_TYPE_SQUARE_DANCE = 0X24;
    public static final int SPORT_TYPE_PLANK = 0X25;
    public static final int SPORT_TYPE_GYM = 0X26;
    public static final int SPORT_TYPE_AEROBICS_OXYGEN = 0X27;
    /**
     * Values 0x28 through 0x2F have no constant, and the next block starts at 0x30, which is 48 in
     * decimal.
     */
    public static final int SPORT_TYPE_OUTDOOR_RUN = 0X30;
    public static final int SPORT_TYPE_INDOOR_RUN = 0X31;
    public static final int SPORT_TYPE_OUTDOOR_CYCLE = 0X32;
    public static final int SPORT_TYPE_INDOOR_CYCLE = 0X33;
    public static final int SPORT_TYPE_OUTDOOR_WALK = 0X34;
    public static final int SPORT_TYPE_INDOOR_WALK = 0X35;
    public static final int SPORT_TYPE_POOL_SWIM = 0X36;
    public static final int SPORT_TYPE_WATER_SWIM = 0X37;
    /**
     * ROWER is 0x39 while ELLIPTICAL is 0x38, and STEP_TEST 0x3B comes before HIIT 0x3A, so these
     * pairs are out of numeric order.
     */
    public static final int SPORT_TYPE_ROWER = 0X39;
    public static final int SPORT_TYPE_ELLIPTICAL = 0X38;
    public static final int SPORT_TYPE_STEP_TEST = 0X3b;
    public static final int SPORT_TYPE_HIIT = 0X3a;
    /**
     * The codes jump from 0x3B to 0x64, which is 100. Only CRICKET at 0x4B, declared further down,
     * sits inside that gap.
     */
    public static final int SPORT_TYPE_FREE_TRAINING = 0X64;
    public static final int SPORT_TYPE_FUNCTIONAL_STRENGTH_TRAINING = 0X65;
    public static final int SPORT_TYPE_CORE_TRAINING = 0X66;
    public static final int SPORT_TYPE_STEPPER = 0X67;
    public static final int SPORT_TYPE_ORGANIZE_AND_RELAX = 0X68;
    public static final int SPORT_TYPE_TRADITIONAL_STRENGTH_TRAINING = 0X6E;
    public static final int SPORT_TYPE_PULL_UP = 0X70;
    public static final int SPORT_TYPE_OPENING_AND_CLOSING_JUMP = 0X72;
    public static final int SPORT_TYPE_SQUAT = 0X73;
    public static final int SPORT_TYPE_HIGH_LEG_LIFT = 0X74;
    public static final int SPORT_TYPE_BOXING = 0X75;
    public static final int SPORT_TYPE_MARTIAL_ART = 0X77;
    public static final int SPORT_TYPE_TAI_CHI = 0X78;
    public static final int SPORT_TYPE_TAEKWONDO = 0X79;
    public static final int SPORT_TYPE_KARATE = 0X7A;
    public static final int SPORT_TYPE_FREE_FIGHT = 0X7B;
    public static final int SPORT_TYPE_FENCING = 0X7C;
    public static final int SPORT_TYPE_ARCHERY = 0X7D;
    public static final int SPORT_TYPE_ARTISTIC_GYMNASTICS = 0X7E;
    public static final int SPORT_TYPE_HORIZONTAL_BAR = 0X7F;
    /**
     * From here on, values reach 0x80 and above, which is past the range of a signed Java byte. If
     * such a code is held in a byte, 0x80 reads as -128 and must be masked with 0xFF to equal the
     * 128 here.
     */
    public static final int SPORT_TYPE_PARALLEL_BARS = 0X80;
    public static final int SPORT_TYPE_WALKING_MACHINE = 0X81;
    public static final int SPORT_TYPE_MOUNTAINEERING_MACHINE = 0X82;
    public static final int SPORT_TYPE_BOWLING = 0X83;
    public static final int SPORT_TYPE_BILLIARDS = 0X84;
    public static final int SPORT_TYPE_HOCKEY = 0X85;
    public static final int SPORT_TYPE_RUGBY = 0X86;
    public static final int SPORT_TYPE_SQUASH = 0X87;
    public static final int SPORT_TYPE_SOFTBALL = 0X88;
    public static final int SPORT_TYPE_HANDBALL = 0X89;
    public static final int SPORT_TYPE_SHUTTLECOCK = 0X8A;
    public static final int SPORT_TYPE_BEACH_SOCCER = 0X8B;
    public static final int SPORT_TYPE_SEPAKTAKRAW = 0X8C;
    public static final int SPORT_TYPE_DODGEBALL = 0X8D;
    /**
     * CRICKET (0x4B) and BARBELL (0x76) are declared after the run ending at 0x8D but belong
     * earlier; BARBELL fills the slot between BOXING 0x75 and MARTIAL_ART 0x77.
     */
    public static final int SPORT_TYPE_CRICKET = 0X4B;
    public static final int SPORT_TYPE_BARBELL = 0X76;
    /**
     * DARTS through KITE_FLYING cover 0x98 to 0x9F in mixed order, and 0x8E through 0x97 have no
     * constant.
     */
    public static final int SPORT_TYPE_DARTS = 0X9C;
    public static final int SPORT_TYPE_FRISBEE = 0X9B;
    public static final int SPORT_TYPE_HIP_HOP = 0X98;
    public static final int SPORT_TYPE_SOCIAL_DANCE = 0X9A;
    public static final int SPORT_TYPE_BALLET = 0X99;
    public static final int SPORT_TYPE_CLIMB_BUILDING = 0X9E;
    public static final int SPORT_TYPE_RIDING = 0X9D;
    public static final int SPORT_TYPE_KITE_FLYING = 0X9F;
    public static final int SPORT_TYPE_GO_FISHING = 0XA0;
    public static final int SPORT_TYPE_SLED = 0XA1;
    public static final int SPORT_TYPE_SNOWBOARDING = 0XA3;
    public static final int SPORT_TYPE_SNOWMOBILE = 0XA2;
    public static final int SPORT_TYPE_ALPINE_SKIING = 0XA5;
    public static final int SPORT_TYPE_CROSS_COUNTRY_SKIING = 0XA6;
    public static final int SPORT_TYPE_CURLING = 0XA7;
    public static final int SPORT_TYPE_ICE_HOCKEY = 0XA8;
    public static final int SPORT_TYPE_WINTER_BIATHLON = 0XA9;
    public static final int SPORT_TYPE_SNOW_SPORTS = 0XA4;
    public static final int SPORT_TYPE_SURFING = 0XAA;
    /**
     * Hex literals ignore case in Java, so 0XAb and 0XAB are the same value, 171.
     */
    public static final int SPORT_TYPE_SAILBOAT = 0XAb;
    public static final int SPORT_TYPE_SAILBOARD = 0XAc;
    public static final int SPORT_TYPE_KAYAK = 0XAd;
    public static final int SPORT_TYPE_MOTORBOAT = 0XAe;
    public static final int SPORT_TYPE_ROWBOAT = 0XAf;
    public static final int SPORT_TYPE_ROWING = 0XB0;
    public static final int SPORT_TYPE_DRAGON_BOAT= 0XB1;
    public static final int SPORT_TYPE_WATER_POLO= 0XB2;
    public static final int SPORT_TYPE_DRIFT = 0XB3;
    public static final int SPORT_TYPE_SKATE = 0XB4;
    public static final int SPORT_TYPE_ROCK_CLIMBING  = 0XB5;
    public static final int SPORT_TYPE_BUNGEE_JUMPING = 0XB6;
    public static final int SPORT_TYPE_PARKOUR = 0XB7;
    public static final int SPORT_TYPE_BMX = 0XB8;
    /**
     * The lines from BOBBY_JUMP to CROSS_RUNNING cover 0xBB to 0xC0 in mixed order, and 0xB9 and
     * 0xBA have no constant.
     */
    public static final int SPORT_TYPE_BOBBY_JUMP = 0XBf;
    public static final int SPORT_TYPE_KABADDI = 0XC0;
    public static final int SPORT_TYPE_ROLLED_ABDOMEN = 0XBe;
    public static final int SPORT_TYPE_STANDINGSTROKE = 0XBc;
    public static final int SPORT_TYPE_FOOTVOLLEY = 0XBb;
    public static final int SPORT_TYPE_CROSS_RUNNING= 0XBd;
    /**
     * Codes 0xC1 and 0xC2 are unused, and 0xC3 to 0xCA follow with PARACHUTING and BATTLE_ROPE
     * swapped.
     */
    public static final int SPORT_TYPE_TRAMPOLINE = 0XC3;
    public static final int SPORT_TYPE_HULA_HOOP = 0XC4;
    public static final int SPORT_TYPE_RACING = 0XC5;
    public static final int SPORT_TYPE_PARACHUTING = 0XC7;
    public static final int SPORT_TYPE_BATTLE_ROPE = 0XC6;
    public static final int SPORT_TYPE_ORIENTEERING = 0XC8;
    public static final int SPORT_TYPE_MOUNTAIN_BIKING = 0XC9;
    public static final int SPORT_TYPE_TENNIS = 0XCa;
    /**
     * 0xCB has no constant. WHEELCHAIR at 0xCD, which is 205, is the largest code, so every value
     * fits in one unsigned byte.
     */
    public static final int SPORT_TYPE_PICKBALL = 0XCc;
    public static final int SPORT_TYPE_WHEELCHAIR = 0XCd;
}
