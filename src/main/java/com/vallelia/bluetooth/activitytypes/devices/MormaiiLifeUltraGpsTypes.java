/*
 * Translates sport-mode codes between the watch's own numbering, held in the hex constants below,
 * and the Technos numbering, in both directions. Two switch statements do the work, one per
 * direction. For the pairs they list, a round trip returns the starting value, for example 0x30 →
 * 2 → 0x30. Any code a switch does not list is returned unchanged. Two public lists split the
 * watch codes into a short "complete" group and a long "partial" group, and a stream helper
 * converts a whole list of Technos codes to watch codes in one call. No state is shared beyond
 * these final fields, so calls can come in any order.
 */
package com.vallelia.bluetooth.activitytypes.devices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Sport Type Mapping
 */
public class MormaiiLifeUltraGpsTypes {
    /**
     * Watch codes in hex, with the decimal value in each trailing comment. They are instance
     * fields, but because each is final and set from a constant, Java treats it as a constant
     * variable, and that is what lets both switch statements use these names as case labels.
     * Changing any of them to a computed value would stop the switches from compiling.
     */
    private final int RUNNING = 0x30;//48
    private final int TREADMILL_RUNNING = 0x31;//49
    private final int WALKING = 0x34;//52
    private final int TREADMILL_WALK = 0x35;//53
    private final int BIKE = 0x32;//50
    private final int SPINNING = 0x33;//51
    private final int POOL_SWIMMING = 0x36;//54
    private final int SEA_SWIMMING = 0x37;//55
    /**
     * Several watch codes have the same number as their Technos code: HIKING 0x04 is 4, YOGA 0x12
     * is 18 and DANCE 0x1D is 29. For these pairs both conversions return their input, so the two
     * numberings cannot be told apart by value alone.
     */
    private final int HIKING = 0x04;//4
    private final int YOGA = 0x12;//18
    private final int DANCE = 0x1D;//29
    private final int ROWER = 0x39;//57
    private final int ELLIPTIC = 0x38;//56
    private final int ACROBATIC_TISSUE = 0x4B;//75
    private final int CROSS_TRAINING = 0x09;//9
    private final int HIIT = 0x3A;//58
    private final int SUP = 0x65;//101
    private final int CORE_TRAINING = 0x66;//102
    private final int PILATES = 0x20;//32
    private final int STRETCHING = 0x68;//104
    private final int GYM_WORKOUT = 0x6E;//110
    private final int AEROBICS = 0x11;//17
    private final int SLACKLINE = 0x67;//103
    private final int ABDOMINAL = 0x0D;//13
    private final int CAPOEIRA = 0x25;//37
    private final int JAZZ = 0x72;//114
    private final int PULL_UP = 0x70;//112
    private final int KRAV_MAGA = 0x0E;//14
    private final int SQUAT = 0x73;//115
    private final int WRESTLING = 0x74;//116
    private final int FUNCTIONAL_TRAINING = 0x0F;//15
    private final int ZUMBA = 0x76;//118
    private final int BOXING = 0x75;//117
    private final int MARTIAL_ARTS = 0x77;//119
    private final int TAI_CHI = 0x78;//120
    private final int TAEKWONDO = 0x79;//121
    private final int KARATE = 0x7A;//122
    private final int JUDO = 0x7B;//123
    private final int FENCING = 0x7C;//124
    private final int ARCHERY = 0x7D;//125
    private final int GYMNASTICS = 0x7E;//126
    private final int WEIGHTLIFTING = 0x7F;//127
    private final int PARALLEL_BARS = 0x80;//128
    private final int VOLLEYBALL = 0x81;//129
    private final int SHOT_PUT = 0x82;//130
    private final int BOWLING = 0x83;//131
    private final int TENNIS = 0x18;//24
    private final int TABLE_TENNIS = 0x14;//20
    private final int GOLF = 0x19;//25
    private final int SOCCER = 0x16;//22
    private final int BASKETBALL = 0x15;//21
    private final int BEACH_TENNIS = 0x84;//132
    private final int FRESCOBALL = 0x07;//7
    private final int HOCKEY = 0x85;//133
    private final int AMERICAN_FOOTBALL = 0x86;//134
    private final int SQUASH = 0x87;//135
    private final int SOFTBALL = 0x88;//136
    private final int HANDBALL = 0x89;//137
    private final int ALTINHA = 0x8A;//138
    private final int BASEBALL = 0x1A;//26
    private final int FUTSAL = 0x8B;//139
    private final int SYNC_SWIM = 0x8C;//140
    private final int MUAY_THAI = 0x8D;//141
    private final int TAP_DANCE = 0x24;//36
    private final int BREAKDANCE = 0x98;//152
    private final int BALLET = 0x99;//153
    private final int ATHLETICS = 0x9A;//154
    /**
     * CLIMB (0x06 = 6) has no case in either switch, so both conversions reach their default
     * branch and hand back 6, which still reads as CLIMB on the watch side.
     */
    private final int CLIMB = 0x06;//6
    private final int JUMP_ROPE = 0x13;//19
    private final int SHUTTLECOCK = 0x9B;//155
    private final int DARTS = 0x9C;//156
    private final int HORSE_RIDING = 0x9D;//157
    private final int STAIR_CLIMBING = 0x9E;//158
    private final int BOCCE = 0x9F;//159
    private final int FISHING = 0xA0;//160
    private final int FOIL_SURFING = 0xA1;//161
    private final int JUI_JITSU = 0xA2;//162
    private final int SKATING = 0x1B;//27
    private final int SNOW_BOARDING = 0xA3;//163
    private final int ALPINE_SKIING = 0xA5;//165
    private final int ATHLETIC_MARCH = 0xA6;//166
    private final int BEACH_FUNCTION = 0xA4;//164
    private final int OBSTACLE_RACE = 0xA7;//167
    private final int RELAY_RACE = 0xA8;//168
    private final int POLE_DANCE = 0xA9;//169
    private final int SURF = 0xAA;//170
    private final int SAILLING = 0xAB;//171
    private final int WINDSURFING = 0xAC;//172
    private final int KAYAKING = 0xAD;//173
    private final int WAKEBOARD = 0xAF;//175
    private final int BEACH_VOLLEY = 0xB0;//176
    private final int MOTOCROSS = 0xAE;//174
    private final int KICKBOXING = 0xB1;//177
    private final int KUNG_FU = 0xB2;//178
    private final int MOUNTAINEERING = 0xB3;//179
    private final int SKATEBOARDING = 0xB4;//180
    private final int RAPPEL = 0xB5;//181
    private final int FOOTVOLLEY = 0xB6;//182
    private final int PARKOUR = 0xB7;//183
    private final int BMX = 0xB8;//184

    /**
     * Eight watch codes: running, walking, bike, hiking, the two treadmill modes and the two
     * swimming modes. Each code declared above appears in this list or in the partial list below,
     * and none appears in both. The list is a mutable ArrayList in a public field, and the getter
     * returns the same object.
     */
    public final List<Integer> SPORT_LIST_COMPLETE = new ArrayList<>(Arrays.asList(RUNNING, WALKING, BIKE, HIKING, TREADMILL_RUNNING, TREADMILL_WALK, POOL_SWIMMING, SEA_SWIMMING));

    /**
     * Holds the remaining watch codes, in the order written here rather than in numeric order.
     * Callers that show or send this list get it in exactly this sequence. Editing this line
     * changes that order.
     */
    public final List<Integer> SPORT_LIST_PARCIAL = new ArrayList<>(Arrays.asList(SPINNING, YOGA, DANCE, ROWER, ELLIPTIC, ACROBATIC_TISSUE, CROSS_TRAINING, HIIT, BALLET, CORE_TRAINING, PILATES, ABDOMINAL, GYM_WORKOUT, AEROBICS, SLACKLINE, KRAV_MAGA, CAPOEIRA, JUDO, PULL_UP, WEIGHTLIFTING, SQUAT, JUMP_ROPE, FUNCTIONAL_TRAINING, ZUMBA, BOXING, MARTIAL_ARTS, TAI_CHI, TAEKWONDO, KARATE, JAZZ, FENCING, ARCHERY, GYMNASTICS, SAILLING, PARALLEL_BARS, VOLLEYBALL, SHOT_PUT, BOWLING, TENNIS, BEACH_TENNIS, BEACH_VOLLEY, SOCCER, BASKETBALL, TABLE_TENNIS, FRESCOBALL, HOCKEY, FOOTVOLLEY, SQUASH, SOFTBALL, HANDBALL, MOTOCROSS, BASEBALL, FUTSAL, SYNC_SWIM, MUAY_THAI, TAP_DANCE, BREAKDANCE, STRETCHING, ATHLETICS, CLIMB, ALTINHA, SHUTTLECOCK, DARTS, HORSE_RIDING, STAIR_CLIMBING, BOCCE, FISHING, FOIL_SURFING, JUI_JITSU, SKATING, SNOW_BOARDING, ALPINE_SKIING, ATHLETIC_MARCH, BEACH_FUNCTION, OBSTACLE_RACE, RELAY_RACE, POLE_DANCE, SURF, SUP, WINDSURFING, KAYAKING, WAKEBOARD, GOLF, WRESTLING, KICKBOXING, KUNG_FU, MOUNTAINEERING, SKATEBOARDING, RAPPEL, AMERICAN_FOOTBALL, PARKOUR, BMX));
    /**
     * @Description 将 Technos 运动类型列表转换为 Mormaii Life Ultra GPS 运动类型
     * @param technosTypes Technos 运动类型
     * @return java.util.List<java.lang.Integer>
     */
    public List<Integer> getMormaiiLifeUltraGpsSportModeSort (final ArrayList<Integer> technosTypes){
        // Converts each Technos code in turn with the reverse switch and collects the results in
        // the same order, so the output has the same length as the input. An empty input gives an
        // empty list. A null element makes the method-reference call throw when it unboxes to int.
        // A Technos code that no case lists, such as 6, comes out unchanged as a watch code.
        return technosTypes.stream()
                .map(this::convertTechnosTypeToMormaiiLifeUltraGpsType)
                .collect(Collectors.toList());
    }

    /**
     * @Description Mormaii Life Ultra GPS局部运动列表
     * @return java.util.List<java.lang.Integer>
     */
    public List<Integer> getMormaiiLifeUltraGpsParcialList(){
        // Returns the field itself, not a copy. Anything a caller adds or removes shows up in
        // later calls and in SPORT_LIST_PARCIAL.
        return SPORT_LIST_PARCIAL;
    }

    /**
     * @Description Mormaii Life Ultra 完整运动列表
     * @return java.util.List<java.lang.Integer>
     */
    public List<Integer> getMormaiiLifeUltraGpsCompleteList(){
        // Returns the same ArrayList held in SPORT_LIST_COMPLETE, so changes made through the
        // result persist in this instance.
        return SPORT_LIST_COMPLETE;
    }

    /**
     * @Description 将 Mormaii Life Ultra GPS 运动类型转换为 Technos 运动类型
     */
    public int convertMormaiiLifeUltraGpsTypeToTechnosType(int MormaiiLifeUltraType){
        // Set exactly once on every path: each case and the default assign it and then break, so
        // nothing falls through into the next case.
        int currentType;
        // Watch code to Technos code. The cases are listed in no numeric order, but each label
        // must be unique, and Java checks that when it compiles them. For example, an input of
        // 0x31 (49) matches TREADMILL_RUNNING and gives 200.
        switch (MormaiiLifeUltraType){

            // 0x30 (48) gives 2. The reverse switch maps 2 back to RUNNING.
            case RUNNING:
                currentType = 2;
                break;
            case TREADMILL_RUNNING:
                currentType = 200;
                break;
            case BIKE:
                currentType = 3;
                break;
            case SPINNING:
                currentType = 10;
                break;
            case WALKING:
                currentType = 1;
                break;
            case TREADMILL_WALK:
                currentType = 201;
                break;
            // Both swimming modes keep their numbers: 0x37 is 55 and 0x36 is 54 on both sides, so
            // these cases return their own input.
            case SEA_SWIMMING:
                currentType = 55;
                break;
            case POOL_SWIMMING:
                currentType = 54;
                break;
            case HIKING:
                currentType = 4;
                break;
            case YOGA:
                currentType = 18;
                break;
            case DANCE:
                currentType = 29;
                break;
            case ROWER:
                currentType = 32;
                break;
            case ELLIPTIC:
                currentType = 31;
                break;
            // 0x3A (58) gives 203. The reverse switch maps 203 back to HIIT.
            case HIIT:
                currentType = 203;
                break;
            case CROSS_TRAINING:
                currentType = 198;
                break;
            case ACROBATIC_TISSUE:
                currentType = 202;
                break;
            case GYM_WORKOUT:
                currentType = 207;
                break;
            case STRETCHING:
                currentType = 246;
                break;
            case PILATES:
                currentType = 30;
                break;
            case ABDOMINAL:
                currentType = 206;
                break;
            case AEROBICS:
                currentType = 208;
                break;
            case KRAV_MAGA:
                currentType = 210;
                break;
            case FUNCTIONAL_TRAINING:
                currentType = 217;
                break;
            case CORE_TRAINING:
                currentType = 205;
                break;
            case SLACKLINE:
                currentType = 209;
                break;
            // SUP is 0x65 (101) on the watch and 188 in Technos. Note that nearby watch codes 0x66
            // to 0x68 map into the 200s instead.
            case SUP:
                currentType = 188;
                break;
            case CAPOEIRA:
                currentType = 211;
                break;
            case TAP_DANCE:
                currentType = 244;
                break;
            case PULL_UP:
                currentType = 213;
                break;
            case WEIGHTLIFTING:
                currentType = 214;
                break;
            case SQUAT:
                currentType = 215;
                break;
            case WRESTLING:
                currentType = 268;
                break;
            case JUMP_ROPE:
                currentType = 216;
                break;
            case JAZZ:
                currentType = 224;
                break;
            case ZUMBA:
                currentType = 218;
                break;
            case BOXING:
                currentType = 219;
                break;
            case MARTIAL_ARTS:
                currentType = 220;
                break;
            case TAI_CHI:
                currentType = 221;
                break;
            case TAEKWONDO:
                currentType = 222;
                break;
            case KARATE:
                currentType = 223;
                break;
            case JUDO:
                currentType = 212;
                break;
            case FENCING:
                currentType = 225;
                break;
            case ARCHERY:
                currentType = 226;
                break;
            case GYMNASTICS:
                currentType = 227;
                break;
            case SAILLING:
                currentType = 228;
                break;
            case PARALLEL_BARS:
                currentType = 229;
                break;
            // VOLLEYBALL 0x81 (129) maps to the small Technos value 23, while most watch codes
            // above 0x70 map into the 200s.
            case VOLLEYBALL:
                currentType = 23;
                break;
            case SHOT_PUT:
                currentType = 230;
                break;
            case BOWLING:
                currentType = 231;
                break;
            case BEACH_VOLLEY:
                currentType = 232;
                break;
            case SOCCER:
                currentType = 22;
                break;
            case BASKETBALL:
                currentType = 21;
                break;
            // TABLE_TENNIS is 0x14 (20) on the watch, yet it maps to 233, not to 20. A Technos 20
            // has no case in the reverse switch and would come back as 20, which this switch then
            // reads as TABLE_TENNIS.
            case TABLE_TENNIS:
                currentType = 233;
                break;
            // GOLF 0x19 (25) gives 267, and TENNIS 0x18 (24) gives 24. Neighbouring watch codes
            // can therefore land far apart in Technos numbers.
            case GOLF:
                currentType = 267;
                break;
            case FRESCOBALL:
                currentType = 234;
                break;
            case HOCKEY:
                currentType = 235;
                break;
            case AMERICAN_FOOTBALL:
                currentType = 274;
                break;
            case FOOTVOLLEY:
                currentType = 187;
                break;
            case SQUASH:
                currentType = 236;
                break;
            case SOFTBALL:
                currentType = 237;
                break;
            case HANDBALL:
                currentType = 238;
                break;
            case MOTOCROSS:
                currentType = 239;
                break;
            case BASEBALL:
                currentType = 240;
                break;
            case FUTSAL:
                currentType = 241;
                break;
            case SYNC_SWIM:
                currentType = 242;
                break;
            case MUAY_THAI:
                currentType = 243;
                break;
            case BMX:
                currentType = 276;
                break;
            case SKATING:
                currentType = 256;
                break;
            case SKATEBOARDING:
                currentType = 272;
                break;
            case TENNIS:
                currentType = 24;
                break;
            // BALLET 0x99 (153) gives 204. This sits in the Technos range that the gym modes also
            // use, between CORE_TRAINING 205 and HIIT 203.
            case BALLET:
                currentType = 204;
                break;
            case BEACH_TENNIS:
                currentType = 75;
                break;
            case ALTINHA:
                currentType = 248;
                break;
            case BREAKDANCE:
                currentType = 245;
                break;
            case ATHLETICS:
                currentType = 247;
                break;
            case SHUTTLECOCK:
                currentType = 249;
                break;
            case DARTS:
                currentType = 250;
                break;
            case HORSE_RIDING:
                currentType = 251;
                break;
            // STAIR_CLIMBING 0x9E (158) gives the small value 33, next to ROWER 32 and ELLIPTIC
            // 31.
            case STAIR_CLIMBING:
                currentType = 33;
                break;
            case BOCCE:
                currentType = 252;
                break;
            case FISHING:
                currentType = 253;
                break;
            case FOIL_SURFING:
                currentType = 254;
                break;
            case JUI_JITSU:
                currentType = 255;
                break;
            case SNOW_BOARDING:
                currentType = 257;
                break;
            case BEACH_FUNCTION:
                currentType = 260;
                break;
            case ALPINE_SKIING:
                currentType = 258;
                break;
            case ATHLETIC_MARCH:
                currentType = 259;
                break;
            case OBSTACLE_RACE:
                currentType = 261;
                break;
            case RELAY_RACE:
                currentType = 262;
                break;
            case POLE_DANCE:
                currentType = 263;
                break;
            // SURF 0xAA (170) gives 170, so this pair returns its own number just like the
            // swimming pair above.
            case SURF:
                currentType = 170;
                break;
            case WINDSURFING:
                currentType = 264;
                break;
            case KAYAKING:
                currentType = 265;
                break;
            case MOUNTAINEERING:
                currentType = 271;
                break;
            case WAKEBOARD:
                currentType = 266;
                break;
            case KICKBOXING:
                currentType = 269;
                break;
            case KUNG_FU:
                currentType = 270;
                break;
            case RAPPEL:
                currentType = 273;
                break;
            case PARKOUR:
                currentType = 275;
                break;
            // Besides unknown numbers, this branch also catches CLIMB, because it has no case of
            // its own. A value already in Technos numbering above 0xB8, such as 233, is also
            // returned as 233.
            default://Não identificado, ele voltará o tipo passado ao default Technos
                currentType = MormaiiLifeUltraType;
                break;

        }
        // The result is always an int and never signals failure. The only sign that no case
        // matched is that the output equals the input.
        return currentType;
    }
    /**
     * @Description 将 Technos 运动类型转换为 Mormaii Life Ultra GPS 运动类型
     */
    public int convertTechnosTypeToMormaiiLifeUltraGpsType(int technosType){
        // Set exactly once on every path, the same way as in the forward switch.
        int currentType;
        // Technos code to watch code. For the pairs it lists, this switch is the mirror of the
        // forward switch. The order of the cases and the blank-line groups have no effect on which
        // case matches.
        switch (technosType){
            // 2 gives RUNNING (0x30). This is the reverse of the first forward case.
            case 2:
                currentType = RUNNING;
                break;
            case 200:
                currentType = TREADMILL_RUNNING;
                break;
            case 3:
                currentType = BIKE;
                break;
            case 10:
                currentType = SPINNING;
                break;
            case 1:
                currentType = WALKING;
                break;
            case 201:
                currentType = TREADMILL_WALK;
                break;
            case 55:
                currentType = SEA_SWIMMING;
                break;
            case 54:
                currentType = POOL_SWIMMING;
                break;

            // 242 gives SYNC_SWIM (0x8C). It is grouped with the swimming cases here, but it
            // belongs to the partial list, not the complete one.
            case 242:
                currentType = SYNC_SWIM;
                break;
            case 4:
                currentType = HIKING;
                break;
            case 18:
                currentType = YOGA;
                break;
            case 29:
                currentType = DANCE;
                break;

            // Dance variants: 244, 245, 204 and 224 give TAP_DANCE, BREAKDANCE, BALLET and JAZZ,
            // in that order.
            case 244:
                currentType = TAP_DANCE;
                break;
            case 245:
                currentType = BREAKDANCE;
                break;
            case 204:
                currentType = BALLET;
                break;
            case 224:
                currentType = JAZZ;
                break;
            case 32:
                currentType = ROWER;
                break;
            case 31:
                currentType = ELLIPTIC;
                break;
            case 203:
                currentType = HIIT;
                break;
            case 198:
                currentType = CROSS_TRAINING;
                break;
            case 202:
                currentType = ACROBATIC_TISSUE;
                break;
            case 207:
                currentType = GYM_WORKOUT;
                break;
            case 246:
                currentType = STRETCHING;
                break;
            case 30:
                currentType = PILATES;
                break;
            case 206:
                currentType = ABDOMINAL;
                break;
            case 208:
                currentType = AEROBICS;
                break;

            case 210:
                currentType = KRAV_MAGA;
                break;
            case 217:
                currentType = FUNCTIONAL_TRAINING;
                break;
            case 205:
                currentType = CORE_TRAINING;
                break;
            case 209:
                currentType = SLACKLINE;
                break;
            // 188 gives SUP (0x65 = 101). This is one of the few Technos values under 200 in this
            // group.
            case 188:
                currentType = SUP;
                break;
            case 211:
                currentType = CAPOEIRA;
                break;
            case 213:
                currentType = PULL_UP;
                break;
            case 214:
                currentType = WEIGHTLIFTING;
                break;
            case 215:
                currentType = SQUAT;
                break;
            case 268:
                currentType = WRESTLING;
                break;
            case 216:
                currentType = JUMP_ROPE;
                break;
            case 218:
                currentType = ZUMBA;
                break;
            case 219:
                currentType = BOXING;
                break;
            case 220:
                currentType = MARTIAL_ARTS;
                break;
            case 221:
                currentType = TAI_CHI;
                break;
            case 222:
                currentType = TAEKWONDO;
                break;

            case 223:
                currentType = KARATE;
                break;
            case 212:
                currentType = JUDO;
                break;
            case 225:
                currentType = FENCING;
                break;
            case 226:
                currentType = ARCHERY;
                break;
            case 227:
                currentType = GYMNASTICS;
                break;
            case 228:
                currentType = SAILLING;
                break;
            case 229:
                currentType = PARALLEL_BARS;
                break;
            // 23 gives VOLLEYBALL 0x81, the reverse of the forward case. Technos 23 is not a watch
            // code itself, so this case is the only way to reach it.
            case 23:
                currentType = VOLLEYBALL;
                break;
            case 230:
                currentType = SHOT_PUT;
                break;
            case 231:
                currentType = BOWLING;
                break;
            // 24 gives TENNIS 0x18, which is also 24, so this pair returns its own number in both
            // directions.
            case 24:
                currentType = TENNIS;
                break;
            case 75:
                currentType = BEACH_TENNIS;
                break;
            case 232:
                currentType = BEACH_VOLLEY;
                break;
            case 22:
                currentType = SOCCER;
                break;
            case 21:
                currentType = BASKETBALL;
                break;
            case 233:
                currentType = TABLE_TENNIS;
                break;
            // 267 gives GOLF 0x19 (25), the reverse of the forward GOLF case.
            case 267:
                currentType = GOLF;
                break;
            case 234:
                currentType = FRESCOBALL;
                break;

            case 235:
                currentType = HOCKEY;
                break;
            case 274:
                currentType = AMERICAN_FOOTBALL;
                break;
            case 187:
                currentType = FOOTVOLLEY;
                break;
            case 236:
                currentType = SQUASH;
                break;
            case 237:
                currentType = SOFTBALL;
                break;
            case 238:
                currentType = HANDBALL;
                break;
            case 239:
                currentType = MOTOCROSS;
                break;
            case 240:
                currentType = BASEBALL;
                break;
            case 241:
                currentType = FUTSAL;
                break;
            // ALTINHA is listed here between FUTSAL and MUAY_THAI, while its forward case comes
            // later. The order of the cases does not change any result.
            case 248:
                currentType = ALTINHA;
                break;
            case 243:
                currentType = MUAY_THAI;
                break;
            case 276:
                currentType = BMX;
                break;

            case 256:
                currentType = SKATING;
                break;
            case 272:
                currentType = SKATEBOARDING;
                break;
            case 247:
                currentType = ATHLETICS;
                break;
            case 249:
                currentType = SHUTTLECOCK;
                break;
            case 250:
                currentType = DARTS;
                break;
            case 251:
                currentType = HORSE_RIDING;
                break;
            // 33 gives STAIR_CLIMBING 0x9E (158), the reverse of the forward case.
            case 33:
                currentType = STAIR_CLIMBING;
                break;
            case 252:
                currentType = BOCCE;
                break;
            case 253:
                currentType = FISHING;
                break;
            case 254:
                currentType = FOIL_SURFING;
                break;
            case 255:
                currentType = JUI_JITSU;
                break;
            case 257:
                currentType = SNOW_BOARDING;
                break;
            case 260:
                currentType = BEACH_FUNCTION;
                break;
            case 258:
                currentType = ALPINE_SKIING;
                break;
            case 259:
                currentType = ATHLETIC_MARCH;
                break;
            case 261:
                currentType = OBSTACLE_RACE;
                break;
            case 262:
                currentType = RELAY_RACE;
                break;
            case 263:
                currentType = POLE_DANCE;
                break;
            // 170 gives SURF 0xAA, which is also 170. This is another pair that returns its own
            // number.
            case 170:
                currentType = SURF;
                break;
            case 264:
                currentType = WINDSURFING;
                break;
            case 265:
                currentType = KAYAKING;
                break;
            case 266:
                currentType = WAKEBOARD;
                break;
            case 271:
                currentType = MOUNTAINEERING;
                break;
            case 269:
                currentType = KICKBOXING;
                break;
            case 270:
                currentType = KUNG_FU;
                break;
            case 273:
                currentType = RAPPEL;
                break;
            case 275:
                currentType = PARKOUR;
                break;
            // For example, Technos 6 comes back as 6, which the watch side reads as CLIMB. A
            // Technos 48 comes back as 48, which equals RUNNING's watch code.
            default://Não identificado, retorna o tipo recebido
                currentType = technosType;
                break;
        }
        // As in the forward direction, an output equal to the input is the only sign that no case
        // matched.
        return currentType;
    }

}
