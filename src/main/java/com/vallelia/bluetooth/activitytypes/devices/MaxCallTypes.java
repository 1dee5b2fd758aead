/*
 * Translates sport-type codes between two numbering schemes, one the code calls technos types and
 * one it calls watch types, and exposes two fixed lists of watch codes. The watch codes are
 * private int constants. Two switch methods map between the schemes in each direction, and
 * getSportModeSort applies the technos-to-watch mapping to a whole list. Both switches pass any
 * unmatched value through unchanged, so callers cannot tell a mapped code from an unmapped one by
 * looking at the result. The object holds no state other than the constants and the two lists, so
 * no call order is needed.
 */
package com.vallelia.bluetooth.activitytypes.devices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Every instance carries its own copy of the constants and lists, because none of them is static.
 * A fresh instance always starts with the same contents.
 */
public class MaxCallTypes {

    /**
     * Each constant is a final int set from a literal, so Java treats it as a constant variable
     * and it can serve as a case label in convertWatchTypeToTechnosType. Two labels with the same
     * value in that switch would fail to compile, so any new constant used there needs a value
     * that no other label uses.
     */
    private final int RUNNING = 0x30;
    private final int TREADMILL_RUNNING = 0x31;
    private final int WALKING = 0x34;
    private final int TREADMILL_WALK = 0x35;
    private final int BIKE = 0x32;
    private final int SPINNING = 0x33;
    private final int POOL_SWIMMING = 0x36;
    private final int SEA_SWIMMING = 0x37;
    /**
     * This value equals the technos code that maps to it (4 becomes 0x04 and back). CLIMB 0x06 and
     * technos 6 also map to themselves, as do YOGA 0x12 (18), BASKETBALL 0x15 (21), SOCCER 0x16
     * (22), TENNIS 0x18 (24), DANCE 0x1D (29) and SURF 0xAA (170).
     */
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
    private final int ABDOMINAL = 0x0D;
    private final int CAPOEIRA = 0x25;
    private final int JAZZ = 0x72;
    private final int PULL_UP = 0x70;
    private final int KRAV_MAGA = 0x0E;
    private final int SQUAT = 0x73;
    private final int WRESTLING = 0x74;
    private final int FUNCTIONAL_TRAINING = 0x0F;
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
     * 0xA8 is 168. Technos code 8 maps here, and the reverse switch turns 168 back into 8.
     */
    private final int OTHERS = 0xA8;


    /**
     * Holds the watch codes for running, walking, cycling, hiking, treadmill and swimming. The
     * list is a mutable ArrayList behind a final public reference, so the reference cannot change
     * but callers can add or remove entries. getCompleteList hands out this same object.
     */
    public final List<Integer> SPORT_LIST_COMPLETE = new ArrayList<>(Arrays.asList(
            RUNNING,
            WALKING,
            BIKE,
            HIKING,
            TREADMILL_RUNNING,
            TREADMILL_WALK,
            POOL_SWIMMING,
            SEA_SWIMMING
    ));

    /**
     * Holds the remaining watch codes. Its order is not the order in which the constants are
     * declared, so a caller that shows this list directly sees the order written here. The list is
     * mutable and shared with getParcialList callers in the same way as the complete list.
     */
    public final List<Integer> SPORT_LIST_PARCIAL = new ArrayList<>(Arrays.asList(
            SPINNING,
            YOGA,
            DANCE,
            ROWER,
            ELLIPTIC,
            ACROBATIC_TISSUE,
            CROSS_TRAINING,
            HIIT,
            BALLET,
            CORE_TRAINING,
            PILATES,
            ABDOMINAL,
            GYM_WORKOUT,
            AEROBICS,
            SLACKLINE,
            KRAV_MAGA,
            CAPOEIRA,
            JUDO,
            PULL_UP,
            WEIGHTLIFTING,
            SQUAT,
            JUMP_ROPE,
            FUNCTIONAL_TRAINING,
            ZUMBA,
            BOXING,
            MARTIAL_ARTS,
            TAI_CHI,
            TAEKWONDO,
            KARATE,
            JAZZ,
            FENCING,
            ARCHERY,
            GYMNASTICS,
            SAILLING,
            PARALLEL_BARS,
            VOLLEYBALL,
            SHOT_PUT,
            BOWLING,
            TENNIS,
            BEACH_TENNIS,
            BEACH_VOLLEY,
            SOCCER,
            BASKETBALL,
            TABLE_TENNIS,
            FRESCOBALL,
            HOCKEY,
            FOOTVOLLEY,
            SQUASH,
            SOFTBALL,
            HANDBALL,
            MOTOCROSS,
            BASEBALL,
            FUTSAL,
            SYNC_SWIM,
            MUAY_THAI,
            TAP_DANCE,
            BREAKDANCE,
            STRETCHING,
            ATHLETICS,
            CLIMB,
            ALTINHA,
            SHUTTLECOCK,
            DARTS,
            HORSE_RIDING,
            STAIR_CLIMBING,
            BOCCE,
            FISHING,
            FOIL_SURFING,
            JUI_JITSU,
            SKATING,
            SNOW_BOARDING,
            ALPINE_SKIING,
            ATHLETIC_MARCH,
            BEACH_FUNCTION,
            OBSTACLE_RACE,
            POLE_DANCE,
            SURF,
            SUP,
            WINDSURFING,
            KAYAKING,
            WAKEBOARD,
            GOLF,
            WRESTLING,
            KICKBOXING,
            KUNG_FU,
            MOUNTAINEERING,
            SKATEBOARDING,
            RAPPEL,
            AMERICAN_FOOTBALL,
            PARKOUR,
            BMX,
            OTHERS
    ));

    /**
     * Does no work of its own, because both lists are filled by their field initializers before
     * this body runs.
     */
    public MaxCallTypes() {
    }

    /**
     * Converts each element through convertTechnosTypeToWatchType and collects the results into a
     * new list of the same length and order. No sorting happens despite the name. For example, [2,
     * 54, 8] becomes [0x30, 0x36, 0xA8], which is [48, 54, 168]. An empty input gives an empty
     * list. A null element throws NullPointerException when it is unboxed to int for the method
     * reference, and a null list throws when stream() is called.
     */
    public List<Integer> getSportModeSort(ArrayList<Integer> technosTypes) {
        return technosTypes.stream().map(this::convertTechnosTypeToWatchType).collect(Collectors.toList());
    }

    /**
     * Returns the field itself rather than a copy, so a caller's changes show up in every later
     * call on this instance.
     */
    public List<Integer> getParcialList() {
        return SPORT_LIST_PARCIAL;
    }

    /**
     * Returns the shared field, as getParcialList does, so callers that must not change it should
     * copy it first.
     */
    public List<Integer> getCompleteList() {
        return SPORT_LIST_COMPLETE;
    }

    /**
     * Maps a technos code to a watch code with a single switch. For every value handled here,
     * convertWatchTypeToTechnosType maps the result back to the same technos code. For example,
     * 200 becomes TREADMILL_RUNNING 0x31 (49), and 49 goes back to 200.
     */
    public int convertTechnosTypeToWatchType(int technosType) {
        switch (technosType) {
            // A default written first still runs only when no case matches, so its position has no
            // effect. An unlisted code such as 5 comes back as 5, unchanged.
            default:
                return technosType;
            // Technos 2 becomes 0x30 (48) and technos 1 becomes 0x34 (52). The technos numbers and
            // the watch numbers follow unrelated orders, so each pair has to be looked up here and
            // not computed.
            case 2:
                return RUNNING;

            case 1:
                return WALKING;
            case 3:
                return BIKE;
            case 4:
                return HIKING;
            case 6:
                return CLIMB;//escalada
            case 8:
                return OTHERS;
            case 10:
                return SPINNING;
            // Technos 18 and YOGA are both 18, so this case returns its input. It is still listed
            // so that the pair is explicit.
            case 18:
                return YOGA;
            case 21:
                return BASKETBALL;
            case 22:
                return SOCCER;
            case 23:
                return VOLLEYBALL;
            case 24:
                return TENNIS;
            case 29:
                return DANCE;
            case 30:
                return PILATES;
            case 31:
                return ELLIPTIC;
            case 32:
                return ROWER;
            case 33:
                return STAIR_CLIMBING;
            case 54:
                return POOL_SWIMMING;
            case 55:
                return SEA_SWIMMING;

            case 75:
                return BEACH_TENNIS;
            case 170:
                return SURF;
            case 187:
                return FOOTVOLLEY;
            case 188:
                return SUP;
            case 198:
                return CROSS_TRAINING;

            // From 198 upward the technos codes mostly run in sequence. The watch values they map
            // to do not, for example 205 becomes 0x66 and 206 becomes 0x0D.
            case 200:
                return TREADMILL_RUNNING;
            case 201:
                return TREADMILL_WALK;
            case 202:
                return ACROBATIC_TISSUE;
            case 203:
                return HIIT;

            case 204:
                return BALLET;
            case 205:
                return CORE_TRAINING;
            case 206:
                return ABDOMINAL;//abdominal
            case 207:
                return GYM_WORKOUT;
            case 208:
                return AEROBICS;
            case 209:
                return SLACKLINE;
            case 210:
                return KRAV_MAGA;//krav maga
            case 211:
                return CAPOEIRA;
            case 212:
                return JUDO;
            case 213:
                return PULL_UP;
            case 214:
                return WEIGHTLIFTING; //halterofilismo
            case 215:
                return SQUAT;//agachamento
            case 216:
                return JUMP_ROPE;
            case 217:
                return FUNCTIONAL_TRAINING;
            case 218:
                return ZUMBA;
            case 219:
                return BOXING;
            case 220:
                return MARTIAL_ARTS; //arte-maral
            case 221:
                return TAI_CHI;
            case 222:
                return TAEKWONDO;
            case 223:
                return KARATE;
            case 224:
                return JAZZ;
            case 225:
                return FENCING;
            case 226:
                return ARCHERY;
            case 227:
                return GYMNASTICS;
            case 228:
                return SAILLING;
            case 230:
                return SHOT_PUT; //arremesso de peso
            case 231:
                return BOWLING;//Boliche
            // Cases appear out of numeric order here and further down (230, 231, 229, 238, 237,
            // 236). Order in a switch does not affect which case matches, so cases can be added
            // anywhere as long as each value appears once.
            case 229:
                return PARALLEL_BARS;//Barra paralela
            case 232:
                return BEACH_VOLLEY;
            case 233:
                return TABLE_TENNIS;//Tenis de mesa
            case 234:
                return FRESCOBALL;
            case 235:
                return HOCKEY;//hockey
            case 238:
                return HANDBALL;//handbol
            case 237:
                return SOFTBALL;//softbol
            case 236:
                return SQUASH;
            case 239:
                return MOTOCROSS;//motocross
            case 240:
                return BASEBALL;//beisebol
            case 241:
                return FUTSAL;//futsal
            case 242:
                return SYNC_SWIM;
            case 243:
                return MUAY_THAI;
            case 244:
                return TAP_DANCE;//Tapddance
            case 245:
                return BREAKDANCE;//Breakdance
            case 246:
                return STRETCHING;
            case 247:
                return ATHLETICS;
            case 248:
                return ALTINHA;
            case 249:
                return SHUTTLECOCK;
            case 250:
                return DARTS;
            case 251:
                return HORSE_RIDING;//horse riding
            case 252:
                return BOCCE;
            case 253:
                return FISHING;//pesca
            case 254:
                return FOIL_SURFING;//FOIL SURFING
            case 255:
                return JUI_JITSU;//Jiu-Jitsu
            // Technos 256 goes to a watch code far smaller than itself, 0x1B (27). The mapping
            // does not preserve the relative order of codes, so sorting by one scheme does not
            // sort by the other.
            case 256:
                return SKATING;//Patinação*
            case 257:
                return SNOW_BOARDING;
            case 258:
                return ALPINE_SKIING;
            case 259:
                return ATHLETIC_MARCH;
            case 260:
                return BEACH_FUNCTION;
            case 261:
                return OBSTACLE_RACE;
            case 263:
                return POLE_DANCE;//pole dance
            case 264:
                return WINDSURFING;
            case 265:
                return KAYAKING; //canoagem
            case 266:
                return WAKEBOARD;//wake board
            case 267:
                return GOLF;
            case 268:
                return WRESTLING;//wrestling
            case 269:
                return KICKBOXING; //kick boxing
            case 270:
                return KUNG_FU;//kung fu
            case 271:
                return MOUNTAINEERING;//Mountaineering
            case 272:
                return SKATEBOARDING;
            case 273:
                return RAPPEL;
            case 274:
                return AMERICAN_FOOTBALL;
            case 275:
                return PARKOUR;//parkour
            case 276:
                return BMX; //bmx
        }
    }

    /**
     * Reverses convertTechnosTypeToWatchType case by case. Every case label is one of the named
     * constants, so the compiler rejects duplicate values. Keeping the two switches paired is a
     * manual job: a constant added to one switch must be added to the other, or a round trip falls
     * through to the default.
     */
    public int convertWatchTypeToTechnosType(int watchType) {
        switch (watchType) {
            // Unmatched watch codes are returned unchanged, just as unmatched technos codes are in
            // the forward direction.
            default:
                return watchType;
            // 0x30 (48) becomes 2, the inverse of case 2 in convertTechnosTypeToWatchType.
            case RUNNING:
                return 2;
            case WALKING:
                return 1;
            case BIKE:
                return 3;
            case HIKING:
                return 4;
            case CLIMB:
                return 6;
            case SPINNING:
                return 10;
            case YOGA:
                return 18;
            case DANCE:
                return 29;
            case PILATES:
                return 30;

            case ELLIPTIC:
                return 31;
            case ROWER:
                return 32;
            case STAIR_CLIMBING:
                return 33;

            // The treadmill codes 0x31 and 0x35 map to 200 and 201, while the pool and sea
            // swimming codes map to 54 and 55.
            case TREADMILL_RUNNING:
                return 200;
            case TREADMILL_WALK:
                return 201;
            case POOL_SWIMMING:
                return 54;
            case SEA_SWIMMING:
                return 55;

            case ACROBATIC_TISSUE:
                return 202;
            case BEACH_TENNIS:
                return 75;
            case CROSS_TRAINING:
                return 198;


            case HIIT:
                return 203;
            case TAI_CHI:
                return 221;
            case BREAKDANCE:
                return 245;//Breakdance
            case BALLET:
                return 204;
            case CORE_TRAINING:
                return 205;
            case ABDOMINAL:
                return 206;//abdominal
            case GYM_WORKOUT:
                return 207;
            case AEROBICS:
                return 208;
            case SLACKLINE:
                return 209;
            case KRAV_MAGA:
                return 210;//krav maga
            case TAP_DANCE:
                return 244;//tapdance
            case JUDO:
                return 212;
            case PULL_UP:
                return 213;
            case WEIGHTLIFTING: //halterofilismo
                return 214;
            case SQUAT:
                return 215;//agachamento
            case JUMP_ROPE:
                return 216;
            case FUNCTIONAL_TRAINING:
                return 217;
            case ZUMBA:
                return 218;
            case BOXING:
                return 219;
            case MARTIAL_ARTS: //arte-maral
                return 220;
            case TAEKWONDO:
                return 222;
            case KARATE:
                return 223;
            case JAZZ:
                return 224;
            case FENCING:
                return 225;
            case ARCHERY:
                return 226;
            case GYMNASTICS:
                return 227;
            case SAILLING:
                return 228;
            case SHOT_PUT: //arremesso de peso
                return 230;
            case PARALLEL_BARS:
                return 229;//Barra paralela
            case BOWLING://Boliche
                return 231;
            case TABLE_TENNIS://Tenis de mesa
                return 233;
            case FRESCOBALL:
                return 234;
            case HOCKEY://hockey
                return 235;

            case HANDBALL:
                return 238;//handbol
            case SOFTBALL:
                return 237;//softbol
            case SQUASH:
                return 236;

            case BASEBALL:
                return 240;//beisebol
            case FUTSAL:
                return 241;//futsal
            case ATHLETICS:
                return 247;

            case BASKETBALL:
                return 21;
            case SOCCER:
                return 22;
            case VOLLEYBALL:
                return 23;
            case TENNIS:
                return 24;
            case GOLF:
                return 267;
            case DARTS:
                return 250;
            case HORSE_RIDING:
                return 251;//horse riding
            case FISHING:
                return 253;//pesca
            // SKATING is 0x1B (27) and maps back to 256, closing the round trip traced in the
            // forward switch.
            case SKATING:
                return 256;//Patinação*
            case ALPINE_SKIING:
                return 258;
            case SNOW_BOARDING:
                return 257;
            case JUI_JITSU:
                return 255;//Jiu-Jitsu
            case BEACH_FUNCTION:
                return 260;
            case ATHLETIC_MARCH:
                return 259;
            case OBSTACLE_RACE:
                return 261;
            case PARKOUR:
                return 275;//parkour
            case WAKEBOARD:
                return 266;//wake board
            case POLE_DANCE://pole dance
                return 263;
            case SURF:
                return 170;
            case FOIL_SURFING://FOIL SURFING
                return 254;
            case WINDSURFING:
                return 264;
            case KAYAKING: //canoagem
                return 265;
            case MOTOCROSS://motocross
                return 239;
            case BOCCE:
                return 252;
            case KICKBOXING: //kick boxing
                return 269;
            case WRESTLING://wrestling
                return 268;
            case KUNG_FU:
                return 270;
            case MOUNTAINEERING://Mountaineering
                return 271;
            case SKATEBOARDING:
                return 272;
            case RAPPEL:
                return 273;
            case STRETCHING:
                return 246;
            case SUP:
                return 188;
            case ALTINHA:
                return 248;
            case SYNC_SWIM://natação sincronizada
                return 242;
            case MUAY_THAI://Muay thai
                return 243;
            case AMERICAN_FOOTBALL:
                return 274;//futebol-americano
            case FOOTVOLLEY:
                return 187;
            case BMX:
                return 276;
            case SHUTTLECOCK:
                return 249;
            case CAPOEIRA:
                return 211;
            case BEACH_VOLLEY:
                return 232;
            // OTHERS, 0xA8 (168), maps to 8, the inverse of the forward case 8.
            case OTHERS:
                return 8;

        }
    }

}
