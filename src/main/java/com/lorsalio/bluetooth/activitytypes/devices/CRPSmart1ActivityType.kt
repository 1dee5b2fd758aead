/*
 * Names the integer codes for sport and exercise types in one object. Every member is a const Int,
 * so callers compare or send raw numbers, and nothing here checks that a given Int matches one of
 * these names. The codes run from 0 to 153 and each is used once. There are gaps, and some blocks
 * are declared in descending order.
 */
package com.lorsalio.bluetooth.activitytypes.devices

object CRPSmart1ActivityType {

    /**
     * Codes 0 through 29 run in declaration order with no gaps. Being const val, each value is
     * inlined into callers at compile time, so changing one means rebuilding the callers.
     */
    const val WALKING = 0
    const val RUNNING = 1
    const val BIKE = 2
    const val JUMP_ROPE = 3
    const val BADMINTON = 4
    const val BASKETBALL = 5
    const val FOOTBALL = 6
    const val POOL_SWIMMING = 7
    const val MOUNTAINEERING = 8
    const val TENNIS = 9
    const val RUGBY = 10
    const val GOLF = 11
    const val YOGA = 12
    const val GYM = 13
    const val DANCING = 14
    const val BASEBALL = 15
    const val ELLIPTICAL_MACHINE = 16
    const val SPINNING = 17
    const val FREE_TRAINING = 18
    const val ROWING_MACHINE = 19
    const val TRAIL_RUNNING = 20
    const val SKIING = 21
    const val BOWLING = 22
    const val DUMBBELLS = 23
    const val SIT_UPS = 24
    const val HIKING = 25
    const val INDOOR_WALKING = 26
    const val INDOOR_RUNNING = 27
    const val CRICKET = 28
    const val KABADDI = 29
    /**
     * No constant takes 30 through 34, so a value in that range matches none of these names.
     */
    const val SAILING = 35
    const val WATER_POLO = 36
    const val OTHER_WATER_SPORTS = 37
    const val PADDLE_BOARD = 38
    const val WATER_SKIING = 39
    const val KAYAKING = 40
    const val RAFTING = 41
    const val ROWING = 42
    const val POWERBOATING = 43
    const val FINSWIMMING = 44
    const val BEACH_FUNCTIONAL_TRAINING = 45
    const val ARTISTIC_SWIMMING = 46
    const val SNORKELING = 47
    const val KITE_SURFING = 48
    const val OPEN_WATER_SWIM = 49
    const val ROCK_CLIMBING = 50
    const val SKATEBOARDING = 51
    const val ROLLER_SKATING = 52
    const val PARKOUR = 53
    const val ATV = 54
    const val PARAGLIDING = 55
    const val TRIATHLON = 56
    const val STAIR_CLIMBER = 57
    const val STAIR_CLIMBING = 58
    const val STEPPER = 59
    const val CORE_TRAINING = 60
    const val FLEXIBILITY = 61
    const val PILATES = 62
    const val GYMNASTICS = 63
    const val STRETCHING = 64
    const val STRENGTH = 65
    const val CROSS_TRAINING = 66
    const val AEROBICS = 67
    const val PHYSICAL_TRAINING = 68
    const val WALL_BALL = 69
    const val BARBELL = 70
    const val DEADLIFT = 71
    const val UPPER_BODY = 72
    const val FUNCTIONAL_TRAINING = 73
    const val SQUAT = 74
    const val BACK = 75
    const val LOWER_BODY = 76
    const val ABS = 77
    const val HIIT = 78
    const val WEIGHTLIFTING = 79
    /**
     * The value 80 is skipped between WEIGHTLIFTING and BELLY_DANCE.
     */
    const val BELLY_DANCE = 81
    const val BALLET = 82
    const val ZUMBA = 83
    const val LATIN_DANCE = 84
    const val STREET_DANCE = 85
    const val FOLK_DANCE = 86
    const val JAZZ_DANCE = 87
    const val BOXING = 88
    const val WRESTLING = 89
    const val MARTIAL_ARTS = 90
    const val TAI_CHI = 91
    const val MUAY_THAI = 92
    const val JUDO = 93
    const val TAEKWONDO = 94
    const val KARATE = 95
    const val KICKBOXING = 96
    const val FENCING = 97
    const val KENDO = 98
    const val VOLLEYBALL = 99
    const val SOFTBALL = 100
    const val HOCKEY = 101
    const val TABLE_TENNIS = 102
    const val HANDBALL = 103
    const val SQUASH = 104
    const val BILLIARDS = 105
    const val SHUTTLECOCK = 106
    const val BEACH_SOCCER = 107
    const val BEACH_VOLLEYBALL = 108
    const val SEPAK_TAKRAW = 109
    /**
     * Values 110 and 111 are unused, and 112 to 116 are listed out of order: ICE_HOCKEY 114 comes
     * first and OTHER_WINTER_SPORTS 112 comes last.
     */
    const val ICE_HOCKEY = 114
    const val SLEDDING = 116
    const val BOBSLEIGH = 115
    const val SNOWMOBILE = 113
    const val OTHER_WINTER_SPORTS = 112
    const val ARCHERY = 117
    const val DARTS = 118
    const val TUG_OF_WAR = 119
    const val HULA_HOOP = 120
    const val KITE_FLYING = 121
    const val HOUSE_RIDING = 122
    const val FRISBEE = 123
    const val FISHING = 124
    const val EQUESTRIAN_SPORTS = 125
    const val ATHLETICS = 126
    const val AUTO_RACING = 127
    const val ALTINHA = 128
    /**
     * From here the list runs downward, from AMERICAN_FOOTBALL 136 to SQUAT_LIFE_PLUS 130, and 129
     * is unused. A new code must be checked against every value, not just its neighbours.
     */
    const val AMERICAN_FOOTBALL = 136
    const val FOIL_SURFING = 135
    const val CAPOEIRA = 134
    const val KAYAKING_LIFE_PLUS = 133
    const val BODYBOARDING = 132
    const val BEACH_TENNIS = 131
    const val SQUAT_LIFE_PLUS = 130
    /**
     * WINDSURFING 152 and SUP 153 come before TAP_DANCE 150, and the entries after that descend
     * again down to FUTSAL 137.
     */
    const val WINDSURFING = 152
    const val SUP = 153
    const val TAP_DANCE = 150
    const val ACROBATIC_TISSUE = 151
    const val SURF = 149
    const val RAPPEL = 148
    const val POLE_DANCE = 147
    const val OTHER_AQUATIC_EXERCISE = 146
    const val MMA = 145
    /**
     * The value 144 is skipped between KUNG_FU 143 and MMA 145.
     */
    const val KUNG_FU = 143
    const val KRAV_MAGA = 142
    /**
     * KICKBOXING_LIFE_PLUS 141 is a separate code from KICKBOXING 96, just as KAYAKING_LIFE_PLUS
     * and SQUAT_LIFE_PLUS are separate from KAYAKING 40 and SQUAT 74.
     */
    const val KICKBOXING_LIFE_PLUS = 141
    const val JIU_JITSU = 140
    const val KEEPY_UPPIE = 139
    const val FOOTVOLLEY = 138
    const val FUTSAL = 137
}
