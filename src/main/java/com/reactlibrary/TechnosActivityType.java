/*
 * Defines integer codes for each kind of activity, plus a separate set of swimming stroke codes,
 * as public static final int constants with no methods or state. Because they are compile-time
 * constants, Java inlines their values into any class that uses them, so changing a value needs
 * those classes recompiled. The sport codes are declared in no numeric order and leave gaps. A new
 * code must therefore be checked against the whole list for collisions, not just against the
 * entries next to it.
 */
package com.reactlibrary;

/**
 * Every member is static, so nothing here needs an instance.
 */
public class TechnosActivityType {
    /**
     * RUN is 2 and WALK is 1, so declaration order differs from numeric order right from the
     * start; compare by name, never by position in the list.
     */
    public static final int SPORT_TYPE_RUN = 2;
    public static final int SPORT_TYPE_WALK = 1;
    public static final int SPORT_TYPE_CYCLING = 3;
    public static final int SPORT_TYPE_HIKING = 4;
    public static final int SPORT_TYPE_CLIMB = 6;
    public static final int SPORT_TYPE_FITNESS = 9;
    public static final int SPORT_TYPE_SPINNING = 10;
    /**
     * TREADMILL (12) is a separate value from TREADMILL_WALK (201) and TREADMILL_RUNNING (200)
     * further down, so a test for treadmill activity that checks only one of them misses the other
     * two.
     */
    public static final int SPORT_TYPE_TREADMILL = 12;
    public static final int SPORT_TYPE_YOGA = 18;
    public static final int SPORT_TYPE_BASKETBALL = 21;
    public static final int SPORT_TYPE_SOCCER = 22;
    public static final int SPORT_TYPE_VOLLEYBALL = 23;
    public static final int SPORT_TYPE_TENNISBALL = 24;
    public static final int SPORT_TYPE_DANCING = 29;
    public static final int SPORT_TYPE_ELLIPTICAL_MACHINE = 31;
    public static final int SPORT_TYPE_ROWING = 32;
    /**
     * STAIR_CLIMBER (33) and STAIR_CLIMBING (34) are adjacent but distinct codes.
     */
    public static final int SPORT_TYPE_STAIR_CLIMBER = 33;
    public static final int SPORT_TYPE_STAIR_CLIMBING = 34;

    /**
     * 54 and 55 are the only codes in this class between 34 and 75.
     */
    public static final int SPORT_TYPE_POOL_SWIMMING = 54;
    public static final int SPORT_TYPE_SEA_SWIMMING = 55;

    /**
     * Values jump here from the low range to 198; most entries below sit between 198 and 346, and
     * the rest are a few scattered low values.
     */
    public static final int SPORT_TYPE_CROSSFIT = 198;

    public static final int SPORT_TYPE_CORE_TRAINING = 205;
    /**
     * HIIT (203) and ACROBATIC_TISSUE (202) come after CORE_TRAINING (205), another spot where
     * order and value disagree.
     */
    public static final int SPORT_TYPE_HIIT = 203;
    public static final int SPORT_TYPE_ACROBATIC_TISSUE = 202;
    public static final int SPORT_TYPE_ABDOMINAL = 206;
    public static final int SPORT_TYPE_GYM_WORKOUT = 207;

    public static final int SPORT_TYPE_SLACKLINE = 209;

    public static final int SPORT_TYPE_KRAV_MAGA = 210;
    public static final int SPORT_TYPE_CAPOEIRA = 211;
    public static final int SPORT_TYPE_JUDO = 212;


    public static final int SPORT_TYPE_WEIGHTLIFTING = 214;
    public static final int SPORT_TYPE_FUNCTIONAL_TRAINING = 217;

    public static final int SPORT_TYPE_MARTIAL_ARTS = 220;

    public static final int SPORT_TYPE_TUG_OF_WAR = 337;

    public static final int SPORT_TYPE_KARATE = 223;
    public static final int SPORT_TYPE_TAEKWONDO = 222;
    public static final int SPORT_TYPE_TAI_CHI = 221;
    public static final int SPORT_TYPE_STRETCHING = 246;

    public static final int SPORT_TYPE_ALTINHA = 248;
    public static final int SPORT_TYPE_TABLE_TENNIS = 233;

    public static final int SPORT_TYPE_FRESCOBALL = 234;

    public static final int SPORT_TYPE_HULA_HOOP = 332;

    public static final int SPORT_TYPE_SKATING = 256;

    public static final int SPORT_TYPE_POLE_DANCE = 263;


    public static final int SPORT_TYPE_LATIN_DANCE = 322;

    public static final int SPORT_TYPE_KEEPY_UPPIE = 339;

    public static final int SPORT_TYPE_EQUESTRIAN = 335;

    /**
     * ABDOMEN_TRAINING (338) and ABDOMINAL (206) are separate values, so code matching one does
     * not match the other.
     */
    public static final int SPORT_TYPE_ABDOMEN_TRAINING = 338;

    public static final int SPORT_TYPE_CANOEING = 342;

    /**
     * JIU_JITSU (284) and JUI_JITSU (255, declared further down) carry different values, so
     * replacing one name with the other changes the code that is stored or compared.
     */
    public static final int SPORT_TYPE_JIU_JITSU = 284;

    public static final int SPORT_TYPE_CALISTHENICS = 296;

    public static final int SPORT_TYPE_SPEED_SKATING = 286;

    public static final int SPORT_TYPE_FREE_TRAINING = 277;
    public static final int SPORT_TYPE_STRENGTH_TRAINING = 278;
    public static final int SPORT_TYPE_MMA = 282;
    public static final int SPORT_TYPE_BAR_EXERCISE = 283;
    /**
     * BEACH_FUNCTIONAL_TRAINING (281) and BEACH_FUNCTION (260) are separate values.
     */
    public static final int SPORT_TYPE_BEACH_FUNCTIONAL_TRAINING = 281;
    public static final int SPORT_TYPE_JUMP_ROPE = 216;
    public static final int SPORT_TYPE_ARTISTIC_GYMNASTICS = 279;

    public static final int SPORT_TYPE_DEADLIFT = 315;
    public static final int SPORT_TYPE_DUMBBELLS = 314;


    public static final int SPORT_TYPE_DOWN_HILL = 302;

    public static final int SPORT_TYPE_JUMP = 280;

    public static final int SPORT_TYPE_WALL_BALL = 313;

    public static final int SPORT_TYPE_AMERICAN_FOOTBALL = 274;
    public static final int SPORT_TYPE_PARKOUR = 275;
    public static final int SPORT_TYPE_BMX = 276;
    public static final int SPORT_TYPE_SKATEBOARDING = 272;
    public static final int SPORT_TYPE_RAPPEL = 273;

    public static final int SPORT_TYPE_MOUNTAINEERING = 271;
    public static final int SPORT_TYPE_WRESTLING = 268;
    public static final int SPORT_TYPE_GOLF = 267;
    public static final int SPORT_TYPE_KUNG_FU = 270;
    public static final int SPORT_TYPE_KICKBOXING = 269;
    public static final int SPORT_TYPE_KAYAKING = 265;
    public static final int SPORT_TYPE_WAKEBOARD = 266;
    public static final int SPORT_TYPE_WINDSURFING = 264;
    public static final int SPORT_TYPE_RELAY_RACE = 262;
    public static final int SPORT_TYPE_OBSTACLE_RACE = 261;
    public static final int SPORT_TYPE_BEACH_FUNCTION = 260;
    public static final int SPORT_TYPE_ATHLETIC_MARCH = 259;
    public static final int SPORT_TYPE_ALPINE_SKIING = 258;
    public static final int SPORT_TYPE_SNOW_BOARDING = 257;
    /**
     * See JIU_JITSU above: 255 here versus 284 there.
     */
    public static final int SPORT_TYPE_JUI_JITSU = 255;
    public static final int SPORT_TYPE_FOIL_SURFING = 254;
    public static final int SPORT_TYPE_FISHING = 253;
    public static final int SPORT_TYPE_BOCCE = 252;
    public static final int SPORT_TYPE_HORSE_RIDING = 251;
    public static final int SPORT_TYPE_DARTS = 250;
    public static final int SPORT_TYPE_SHUTTLECOCK = 249;
    public static final int SPORT_TYPE_ATHLETICS = 247;
    public static final int SPORT_TYPE_BREAKDANCE = 245;
    public static final int SPORT_TYPE_TAP_DANCE = 244;
    public static final int SPORT_TYPE_MUAY_THAI = 243;
    public static final int SPORT_TYPE_SYNC_SWIM = 242;
    public static final int SPORT_TYPE_FUTSAL = 241;
    public static final int SPORT_TYPE_BASEBALL = 240;
    public static final int SPORT_TYPE_MOTOCROSS = 239;
    public static final int SPORT_TYPE_HANDBALL = 238;
    public static final int SPORT_TYPE_SOFTBALL = 237;
    public static final int SPORT_TYPE_SQUASH = 236;
    public static final int SPORT_TYPE_HOCKEY = 235;

    public static final int SPORT_TYPE_TRAMPOLINE = 288;
    public static final int SPORT_TYPE_SANDBOARD = 289;
    public static final int SPORT_TYPE_SKINBOARDING = 290;
    public static final int SPORT_TYPE_SAND_SOCCER = 291;
    /**
     * KICK_UPS (292) is a different value from KEEPY_UPPIE (339) and EMBAIXADINHA (331).
     */
    public static final int SPORT_TYPE_KICK_UPS = 292;
    public static final int SPORT_TYPE_STEP = 293;
    public static final int SPORT_TYPE_POLO = 294;
    public static final int SPORT_TYPE_RUGBY = 295;

    public static final int SPORT_TYPE_KITESURFING = 298;
    public static final int SPORT_TYPE_RAFTING = 299;
    public static final int SPORT_TYPE_SKIING = 300;
    public static final int SPORT_TYPE_BODYBOARDING = 301;
    public static final int SPORT_TYPE_HIP_HOP = 285;

    public static final int SPORT_TYPE_HAWAIIAN_CANOE = 297;

    public static final int SPORT_TYPE_MOUNTAIN_CYCLING = 303;
    public static final int SPORT_TYPE_BADMINTON = 304;
    /**
     * SAILING (305) and SAILLING (228) are separate values, so a check against one name does not
     * match the other.
     */
    public static final int SPORT_TYPE_SAILING = 305;
    public static final int SPORT_TYPE_ATV = 306;
    public static final int SPORT_TYPE_PARAGLIDING = 307;
    public static final int SPORT_TYPE_TRIATHLON = 308;
    public static final int SPORT_TYPE_TRAIL_RUNNING = 309;
    public static final int SPORT_TYPE_STEPPER = 310;
    public static final int SPORT_TYPE_PHYSICAL_TRAINING = 312;
    public static final int SPORT_TYPE_UPPER_BODY = 316;
    public static final int SPORT_TYPE_BACK = 318;
    public static final int SPORT_TYPE_BURPEE = 317;
    public static final int SPORT_TYPE_LOWER_BODY = 319;

    public static final int SPORT_TYPE_BELLY_DANCE = 321;
    public static final int SPORT_TYPE_STREET_DANCE = 323;
    public static final int SPORT_TYPE_FOLK_DANCE = 324;
    public static final int SPORT_TYPE_KENDO = 326;

    public static final int SPORT_TYPE_CRICKET = 327;
    public static final int SPORT_TYPE_BILLIARDS = 328;
    public static final int SPORT_TYPE_BEACH_SOCCER = 329;
    public static final int SPORT_TYPE_MOBILITY = 330;
    public static final int SPORT_TYPE_EMBAIXADINHA = 331;

    public static final int SPORT_TYPE_FRISBEE = 334;
    public static final int SPORT_TYPE_KITE_FLYING = 333;



    public static final int SPORT_TYPE_FLEXIBILITY = 311;

    /**
     * Both treadmill variants sit just above 198 and below the 202 to 207 block, well apart from
     * the plain TREADMILL code 12.
     */
    public static final int SPORT_TYPE_TREADMILL_WALK = 201;
    public static final int SPORT_TYPE_TREADMILL_RUNNING = 200;

    public static final int SPORT_TYPE_FOOTVOLLEY = 187;
    public static final int SPORT_TYPE_SUP = 188;
    /**
     * SURF (170), FOOTVOLLEY (187) and SUP (188) lie in the gap between 55 and 198.
     */
    public static final int SPORT_TYPE_SURF = 170;

    public static final int SPORT_TYPE_BEACH_VOLLEY = 232;

    public static final int SPORT_TYPE_MOTORSPORT = 336;

    public static final int SPORT_TYPE_BOXING = 219;
    public static final int SPORT_TYPE_ZUMBA = 218;

    public static final int SPORT_TYPE_SQUAT = 215;
    public static final int SPORT_TYPE_PULL_UP = 213;

    public static final int SPORT_TYPE_FENCING = 225;
    public static final int SPORT_TYPE_JAZZ = 224;

    public static final int SPORT_TYPE_GYMNASTICS = 227;
    public static final int SPORT_TYPE_ARCHERY = 226;


    public static final int SPORT_TYPE_BOWLING = 231;
    /**
     * SAILLING is 228, between GYMNASTICS-era codes 227 and 229, unrelated in value to SAILING at
     * 305.
     */
    public static final int SPORT_TYPE_SAILLING = 228;
    public static final int SPORT_TYPE_PARALLEL_BARS = 229;
    public static final int SPORT_TYPE_SHOT_PUT = 230;

    /**
     * BEACH_TENNIS (75) is the only value between 55 and 170 in this class.
     */
    public static final int SPORT_TYPE_BEACH_TENNIS = 75;

    public static final int SPORT_TYPE_ACROBATICS = 344;
    public static final int SPORT_TYPE_PILATES = 30;

    public static final int SPORT_TYPE_AEROBICS = 208;
    public static final int SPORT_TYPE_BALLET = 204;

    /**
     * Stroke style codes form their own 0 to 4 range, which overlaps sport codes 1 to 4 (WALK,
     * RUN, CYCLING, HIKING). For example, a stroke value of 2 means BREASTSTROKE here but RUN as a
     * sport, so compare a stroke value only with these five names, not with a SPORT_TYPE_
     * constant.
     */
    public static final int SWIMMING_STROKE_STYLE_TYPE_MEDLEY = 0;
    public static final int SWIMMING_STROKE_STYLE_TYPE_FREE_STYLE = 1;
    public static final int SWIMMING_STROKE_STYLE_TYPE_BREASTSTROKE = 2;
    public static final int SWIMMING_STROKE_STYLE_TYPE_BACKSTROKE = 3;
    public static final int SWIMMING_STROKE_STYLE_TYPE_BUTTERFLY = 4;

    /**
     * OTHER (8) is a low code, while the entries after it take 340 to 346 except 342 and 344,
     * which belong to CANOEING and ACROBATICS declared earlier.
     */
    public static final int SPORT_TYPE_OTHER = 8;
    public static final int SPORT_TYPE_OTHER_AQUATIC_EXERCISE = 346;
    public static final int SPORT_TYPE_DIVING = 345;
    public static final int SPORT_TYPE_PHYSIOTHERAPY = 343;
    public static final int SPORT_TYPE_WATER_POLO = 341;
    public static final int SPORT_TYPE_ROWING_MACHINE = 340;

}
