/*
 * Translates sport identifiers between two numeric schemes, technos codes and watch codes, and
 * exposes two fixed lists of watch codes. The private constants hold the watch code for each
 * sport. convertTechnosTypeToWatchType maps a technos code onto one of those constants,
 * convertWatchTypeToTechnosType maps a watch code back, and getSportModeSort applies the first
 * mapping to each element of a list. Both switches return unlisted numbers unchanged. The two
 * numbering ranges overlap, so the same integer can name different sports depending on which
 * direction it is converted in.
 */
package com.vallelia.bluetooth.activitytypes.devices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Nothing here is static, so each instance carries its own constants and its own two lists, and
 * callers need an instance even for the pure conversion methods.
 */
public class MaxProTypes {

    /**
     * Watch code for each sport. convertTechnosTypeToWatchType returns these values and
     * convertWatchTypeToTechnosType takes them as input. Several of them reuse numbers that stand
     * for a different sport in the technos scheme.
     */
    private final int RUNNING = 48;
    private final int TREADMILL_RUNNING = 49;
    private final int WALKING = 52;
    private final int TREADMILL_WALK = 53;
    private final int BIKE = 50;
    private final int SPINNING = 51;
    private final int POOL_SWIMMING = 54;
    private final int SEA_SWIMMING = 55;
    /**
     * HIKING keeps the value 4 in both schemes, and both switches map 4 to 4.
     */
    private final int HIKING = 4;
    private final int YOGA = 18;
    private final int DANCE = 154;
    private final int ROWER = 176;
    private final int ELLIPTIC = 56;
    private final int ACROBATIC_TISSUE = 162;
    private final int CROSS_TRAINING = 33;
    private final int HIIT = 13;
    private final int SUP = 118;
    private final int CORE_TRAINING = 102;
    private final int PILATES = 32;
    private final int STRETCHING = 104;
    private final int AEROBICS = 39;
    private final int SLACKLINE = 103;
    private final int ABDOMINAL = 190;
    private final int CAPOEIRA = 37;
    private final int JAZZ = 221;
    private final int KRAV_MAGA = 218;
    private final int SQUAT = 115;
    private final int WRESTLING = 123;
    private final int FUNCTIONAL_TRAINING = 101;
    private final int ZUMBA = 35;
    private final int BOXING = 117;
    private final int MARTIAL_ARTS = 119;
    private final int TAI_CHI = 120;
    private final int TAEKWONDO = 121;
    private final int KARATE = 122;
    private final int JUDO = 249;
    private final int FENCING = 124;
    private final int ARCHERY = 125;
    private final int GYMNASTICS = 126;
    private final int WEIGHTLIFTING = 127;
    private final int PARALLEL_BARS = 128;
    private final int VOLLEYBALL = 23;
    private final int BOWLING = 131;
    private final int TENNIS = 24;
    private final int TABLE_TENNIS = 20;
    private final int GOLF = 25;
    private final int SOCCER = 22;
    private final int BASKETBALL = 21;
    private final int BEACH_TENNIS = 132;
    private final int FRESCOBALL = 7;
    private final int HOCKEY = 133;
    private final int AMERICAN_FOOTBALL = 255;
    private final int SQUASH = 135;
    private final int HANDBALL = 137;
    private final int ALTINHA = 138;
    private final int BASEBALL = 26;
    private final int FUTSAL = 139;
    private final int SYNC_SWIM = 14;
    private final int MUAY_THAI = 199;
    private final int TAP_DANCE = 223;
    private final int BREAKDANCE = 152;
    private final int BALLET = 153;
    private final int ATHLETICS = 114;
    private final int CLIMB = 181;
    private final int JUMP_ROPE = 19;
    private final int SHUTTLECOCK = 155;
    private final int DARTS = 156;
    private final int HORSE_RIDING = 157;
    private final int STAIR_CLIMBING = 58;
    private final int FISHING = 160;
    private final int FOIL_SURFING = 116;
    private final int JIU_JITSU = 192;
    private final int SKATING = 27;
    private final int SNOW_BOARDING = 163;
    private final int ALPINE_SKIING = 165;
    private final int ATHLETIC_MARCH = 129;
    private final int BEACH_FUNCTION = 191;
    private final int OBSTACLE_RACE = 130;
    private final int POLE_DANCE = 161;
    private final int SURF = 170;
    private final int SAILLING = 171;
    private final int WINDSURFING = 172;
    private final int KAYAKING = 173;
    private final int WAKEBOARD = 229;
    private final int BEACH_VOLLEY = 140;
    private final int MOTOCROSS = 174;
    private final int KICKBOXING = 215;
    private final int KUNG_FU = 75;
    private final int MOUNTAINEERING = 6;
    private final int SKATEBOARDING = 180;
    private final int RAPPEL = 200;
    private final int FOOTVOLLEY = 187;
    private final int PARKOUR = 183;
    /**
     * OTHERS is 8 in both schemes: forward case 8 returns it and reverse case 8 returns 8.
     */
    private final int OTHERS = 8;
    private final int SPEED_SKATING = 166;
    private final int TRAIL_RUNNING = 189;
    private final int ROWING_MACHINE = 57;
    private final int FITNESS = 110;
    private final int BAR_EXERCISE = 112;
    private final int DUMBBELLS = 15;
    private final int MOUNTAIN_CYCLING = 201;
    private final int JUMP = 195;
    private final int WATER_POLO = 178;
    private final int BODY_BOARDING = 230;
    private final int CANOEING = 175;
    private final int RUGBY = 134;
    private final int PHYSIOTHERAPY = 167;
    private final int CALISTHENICS = 168;
    private final int ACROBATICS = 182;
    private final int POLO = 197;


    /**
     * Running, walking, cycling, hiking, both treadmill kinds, both swimming kinds and trail
     * running. The order given here is the order callers read back. The list is an ArrayList
     * copied from Arrays.asList, so add and remove work on it and change what this instance hands
     * out.
     */
    public final List<Integer> SPORT_LIST_COMPLETE = new ArrayList<>(
            Arrays.asList(RUNNING, WALKING, BIKE, HIKING, TREADMILL_RUNNING, TREADMILL_WALK, POOL_SWIMMING, SEA_SWIMMING, TRAIL_RUNNING));
    /**
     * None of the constants in the complete list appears here, so a code can be placed in at most
     * one group by calling contains on each list. Like the complete list, this is a mutable
     * ArrayList owned by the instance, and OTHERS sits last.
     */
    public final List<Integer> SPORT_LIST_PARCIAL = new ArrayList<>(
            Arrays.asList(SPINNING, YOGA, DANCE, ROWER, ELLIPTIC, ACROBATIC_TISSUE, CROSS_TRAINING, HIIT, BALLET, CORE_TRAINING, PILATES, ABDOMINAL, AEROBICS,
                    SLACKLINE, KRAV_MAGA, CAPOEIRA, JUDO, WEIGHTLIFTING, SQUAT, JUMP_ROPE, FUNCTIONAL_TRAINING, ZUMBA, BOXING, MARTIAL_ARTS, TAI_CHI, TAEKWONDO, KARATE, JAZZ, FENCING,
                    ARCHERY, GYMNASTICS, SAILLING, PARALLEL_BARS, VOLLEYBALL, BOWLING, TENNIS, BEACH_TENNIS, BEACH_VOLLEY, SOCCER, BASKETBALL, TABLE_TENNIS,
                    FRESCOBALL, HOCKEY, FOOTVOLLEY, SQUASH, HANDBALL, MOTOCROSS, BASEBALL, FUTSAL, SYNC_SWIM, MUAY_THAI, TAP_DANCE, BREAKDANCE, STRETCHING,
                    ATHLETICS, CLIMB, ALTINHA, SHUTTLECOCK, DARTS, HORSE_RIDING, STAIR_CLIMBING, FISHING, FOIL_SURFING, JIU_JITSU, SKATING, SNOW_BOARDING,
                    ALPINE_SKIING, ATHLETIC_MARCH, BEACH_FUNCTION, OBSTACLE_RACE, POLE_DANCE, SURF, SUP, WINDSURFING, KAYAKING, WAKEBOARD, GOLF, WRESTLING, KICKBOXING, KUNG_FU,
                    MOUNTAINEERING, SKATEBOARDING, RAPPEL, AMERICAN_FOOTBALL, PARKOUR, ROWING_MACHINE, FITNESS, BAR_EXERCISE, DUMBBELLS, MOUNTAIN_CYCLING, JUMP,
                    WATER_POLO, BODY_BOARDING, CANOEING, RUGBY, PHYSIOTHERAPY, POLO, CALISTHENICS, ACROBATICS, SPEED_SKATING, OTHERS));

    /**
     * Converts each technos code in technosTypes to its watch code and returns a new list with the
     * same order and size. Example: [2, 212, 999] gives [48, 249, 999], where 999 passes through
     * the default branch. A null element throws NullPointerException when it is unboxed for the
     * int parameter, and so does a null list.
     */
    public List<Integer> getSportModeSort(ArrayList<Integer> technosTypes) {
        return technosTypes.stream().map(this::convertTechnosTypeToWatchType).collect(Collectors.toList());
    }

    /**
     * Returns the instance's own partial list, not a copy, so any edit a caller makes is seen by
     * every later call on this instance.
     */
    public List<Integer> getParcialList() {
        return SPORT_LIST_PARCIAL;
    }

    /**
     * Shares the complete list in the same way getParcialList shares the partial one.
     */
    public List<Integer> getCompleteList() {
        return SPORT_LIST_COMPLETE;
    }

    /**
     * Maps a technos sport code to a watch constant with one direct switch. The case labels are
     * not in numeric order, so search by value before adding a case to avoid a duplicate label.
     * Examples: 2 gives RUNNING, 48, and 200 gives TREADMILL_RUNNING, 49.
     */
    public int convertTechnosTypeToWatchType(int technosType) {
        switch (technosType) {
            case 1:
                return WALKING;
            case 2:
                return RUNNING;
            case 3:
                return BIKE;
            case 4:
                return HIKING;
            // Technos 6 becomes CLIMB, 181. Watch 6, though, is MOUNTAINEERING, which is reached
            // from technos 271, so the same number means different sports in each direction.
            case 6:
                return CLIMB;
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
            // Technos 200 and 201 are the treadmill variants and give watch 49 and 53.
            case 200:
                return TREADMILL_RUNNING;
            case 201:
                return TREADMILL_WALK;
            case 75:
                return BEACH_TENNIS;
            case 170:
                return SURF;
            case 198:
                return CROSS_TRAINING;
            case 214:
                return WEIGHTLIFTING;
            case 215:
                return SQUAT;
            case 216:
                return JUMP_ROPE;
            case 217:
                return FUNCTIONAL_TRAINING;
            case 218:
                return ZUMBA;
            case 219:
                return BOXING;
            case 220:
                return MARTIAL_ARTS;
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
            case 229:
                return PARALLEL_BARS;
            case 238:
                return HANDBALL;
            case 239:
                return MOTOCROSS;
            case 240:
                return BASEBALL;
            case 241:
                return FUTSAL;
            case 242:
                return SYNC_SWIM;
            case 243:
                return MUAY_THAI;
            case 244:
                return TAP_DANCE;
            case 245:
                return BREAKDANCE;
            case 246:
                return STRETCHING;
            case 247:
                return ATHLETICS;
            case 248:
                return ALTINHA;
            // Technos 249 yields SHUTTLECOCK, 155, even though 249 is also the watch value of
            // JUDO. Feeding an already converted JUDO code through this method again would
            // therefore give 155.
            case 249:
                return SHUTTLECOCK;
            case 250:
                return DARTS;
            case 251:
                return HORSE_RIDING;
            case 253:
                return FISHING;
            case 254:
                return FOIL_SURFING;
            case 255:
                return JIU_JITSU;
            case 256:
                return SKATING;
            case 257:
                return SNOW_BOARDING;
            case 258:
                return ALPINE_SKIING;
            case 259:
                return ATHLETIC_MARCH;
            case 261:
                return OBSTACLE_RACE;
            case 263:
                return POLE_DANCE;
            case 264:
                return WINDSURFING;
            case 265:
                return KAYAKING;
            case 266:
                return WAKEBOARD;
            case 267:
                return GOLF;
            case 268:
                return WRESTLING;
            case 269:
                return KICKBOXING;
            case 270:
                return KUNG_FU;
            case 271:
                return MOUNTAINEERING;
            case 272:
                return SKATEBOARDING;
            case 273:
                return RAPPEL;
            case 274:
                return AMERICAN_FOOTBALL;
            case 275:
                return PARKOUR;
            case 280:
                return JUMP;
            case 281:
                return BEACH_FUNCTION;
            case 286:
                return SPEED_SKATING;
            case 294:
                return POLO;
            case 295:
                return RUGBY;
            case 296:
                return CALISTHENICS;
            case 301:
                return BODY_BOARDING;
            case 303:
                return MOUNTAIN_CYCLING;
            case 309:
                return TRAIL_RUNNING;
            case 314:
                return DUMBBELLS;
            case 340:
                return ROWING_MACHINE;
            case 341:
                return WATER_POLO;
            case 342:
                return CANOEING;
            case 343:
                return PHYSIOTHERAPY;
            case 344:
                return ACROBATICS;
            case 54:
                return POOL_SWIMMING;
            case 55:
                return SEA_SWIMMING;
            case 187:
                return FOOTVOLLEY;
            case 188:
                return SUP;
            // The low technos codes 8, 9 and 10 sit late in the switch. 9 becomes FITNESS, 110,
            // and 10 becomes SPINNING, 51.
            case 8:
                return OTHERS;
            case 9:
                return FITNESS;
            case 10:
                return SPINNING;
            case 231:
                return BOWLING;
            case 232:
                return BEACH_VOLLEY;
            case 233:
                return TABLE_TENNIS;
            case 234:
                return FRESCOBALL;
            case 235:
                return HOCKEY;
            case 236:
                return SQUASH;
            case 283:
                return BAR_EXERCISE;
            // Technos 210 gives KRAV_MAGA, 218, while technos 218 gives ZUMBA, 35, so the input
            // here must be a technos code and not a watch code.
            case 210:
                return KRAV_MAGA;
            case 211:
                return CAPOEIRA;
            // Technos 212 gives JUDO, 249, and the reverse method maps 249 back to 212.
            case 212:
                return JUDO;
            case 202:
                return ACROBATIC_TISSUE;
            case 203:
                return HIIT;
            case 206:
                return ABDOMINAL;
            case 205:
                return CORE_TRAINING;
            case 209:
                return SLACKLINE;
            case 204:
                return BALLET;
            case 208:
                return AEROBICS;
            // Unlisted codes are returned unchanged instead of failing. An unknown number such as
            // 999 yields 999, and one that happens to equal a watch constant, such as 48, is then
            // read as that sport, RUNNING.
            default:
                return technosType;
        }
    }

    /**
     * Maps a watch code back to a technos code, the inverse direction of
     * convertTechnosTypeToWatchType. Most branches return literals rather than constants, so when
     * editing one, check its value against the matching forward case. Round trip example: watch 48
     * returns 2, and convertTechnosTypeToWatchType(2) returns 48.
     */
    public int convertWatchTypeToTechnosType(int watchType) {
        switch (watchType) {
            // The cases here ascend by watch value, unlike the forward switch.
            case 4:
                return 4;
            case 6:
                return 271;
            case 7:
                return 234;
            case 8:
                return 8;
            case 13:
                return 203;
            case 14:
                return 242;
            case 15:
                return 314;
            // YOGA is 18, so this branch returns 18, the same number that forward case 18 accepts.
            case 18:
                return YOGA;
            case 19:
                return 216;
            case 20:
                return 233;
            // The ball-sport codes 21 to 24 are identical in both schemes and map to themselves,
            // matching forward cases 21 to 24.
            case 21:
                return 21;
            case 22:
                return 22;
            case 23:
                return 23;
            case 24:
                return 24;
            case 25:
                return 267;
            case 26:
                return 240;
            case 27:
                return 256;
            case 32:
                return 30;
            case 33:
                return 198;
            case 35:
                return 218;
            case 37:
                return 211;
            case 39:
                return 208;
            // Watch 48 to 53 map to technos 2, 200, 3, 10, 1 and 201 respectively, which undoes
            // the forward cases with those numbers.
            case 48:
                return 2;
            case 49:
                return 200;
            case 50:
                return 3;
            case 51:
                return 10;
            case 52:
                return 1;
            case 53:
                return 201;
            // Both swimming codes, 54 and 55, are the same in both schemes.
            case 54:
                return 54;
            case 55:
                return 55;
            case 56:
                return 31;
            case 57:
                return 340;
            case 58:
                return 33;
            case 75:
                return 270;
            case 101:
                return 217;
            case 102:
                return 205;
            case 103:
                return 209;
            case 104:
                return 246;
            case 110:
                return 9;
            case 112:
                return 283;
            case 114:
                return 247;
            case 115:
                return 215;
            case 116:
                return 254;
            case 117:
                return 219;
            case 118:
                return 188;
            case 119:
                return 220;
            case 120:
                return 221;
            case 121:
                return 222;
            case 122:
                return 223;
            case 123:
                return 268;
            case 124:
                return 225;
            case 125:
                return 226;
            case 126:
                return 227;
            case 127:
                return 214;
            case 128:
                return 229;
            case 129:
                return 259;
            case 130:
                return 261;
            case 131:
                return 231;
            case 132:
                return 75;
            case 133:
                return 235;
            case 134:
                return 295;
            case 135:
                return 236;
            case 137:
                return 238;
            case 138:
                return 248;
            case 139:
                return 241;
            case 140:
                return 232;
            case 152:
                return 245;
            case 153:
                return 204;
            case 154:
                return 29;
            case 155:
                return 249;
            case 156:
                return 250;
            case 157:
                return 251;
            case 160:
                return 253;
            case 161:
                return 263;
            case 162:
                return 202;
            case 163:
                return 257;
            case 165:
                return 258;
            case 166:
                return 286;
            case 167:
                return 343;
            case 168:
                return 296;
            case 170:
                return 170;
            case 171:
                return 228;
            case 172:
                return 264;
            case 173:
                return 265;
            case 174:
                return 239;
            case 175:
                return 342;
            case 176:
                return 32;
            case 178:
                return 341;
            case 180:
                return 272;
            // Watch 181, CLIMB, returns technos 6, the inverse of forward case 6.
            case 181:
                return 6;
            case 182:
                return 344;
            case 183:
                return 275;
            case 187:
                return 187;
            case 189:
                return 309;
            case 190:
                return 206;
            case 191:
                return 281;
            case 192:
                return 255;
            case 195:
                return 280;
            case 197:
                return 294;
            case 199:
                return 243;
            case 200:
                return 273;
            // Watch 201, MOUNTAIN_CYCLING, maps to 303, whereas technos 201 is the treadmill walk.
            // Because of this overlap, the caller must know which scheme a number belongs to.
            case 201:
                return 303;
            case 215:
                return 269;
            case 218:
                return 210;
            case 221:
                return 224;
            case 223:
                return 244;
            case 229:
                return 266;
            case 230:
                return 301;
            // Watch 249 is JUDO and returns technos 212, whereas technos 249 would be the
            // shuttlecock code.
            case 249:
                return 212;
            case 255:
                return 274;
            // As in the forward method, unknown watch codes come back unchanged, so the result is
            // not necessarily a technos code.
            default:
                return watchType;
        }
    }
}
