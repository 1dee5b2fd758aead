package com.lorsalio.bluetooth.activitytypes.devices

/**
 * CRPLifePlusActivityMapper
 * Maps activity type codes between the Technos API and the watch's
 * internal activity type indices.
 */
object CRPLifePlusActivityMapper {

    /**
     * Convert internal watch activity type to Technos API type code
     */
    fun convertWatchTypeToTechnosType(watchType: Int): Int {
        // Indices without a case, such as 30–34, 39, 57, 74, 80, 87, 110, 111, 129, 144, anything
        // above 153 or a negative value, fall to the default 8.
        return when (watchType) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 216
            4 -> 304
            5 -> 21
            6 -> 22
            7 -> 54
            8 -> 303
            9 -> 24
            10 -> 295
            11 -> 267
            12 -> 18
            13 -> 207
            14 -> 29
            15 -> 240
            16 -> 31
            17 -> 10
            18 -> 277
            19 -> 32
            20 -> 309
            21 -> 284
            22 -> 231
            23 -> 314
            24 -> 206
            25 -> 4
            26 -> 201
            27 -> 200
            28 -> 327
            29 -> 263
            35 -> 305
            36 -> 75
            37 -> 187
            38 -> 241
            40 -> 297
            41 -> 274
            42 -> 270
            43 -> 244
            44 -> 345
            45 -> 281
            46 -> 210
            47 -> 229
            48 -> 298
            49 -> 282
            50 -> 6
            51 -> 272
            52 -> 256
            53 -> 275
            54 -> 306
            55 -> 307
            56 -> 308
            58 -> 33
            59 -> 310
            60 -> 205
            61 -> 311
            62 -> 30
            63 -> 227
            64 -> 246
            65 -> 278
            66 -> 198
            67 -> 208
            68 -> 312
            69 -> 313
            70 -> 283
            71 -> 315
            72 -> 316
            73 -> 217
            75 -> 318
            76 -> 319
            77 -> 338
            78 -> 203
            79 -> 214
            81 -> 321
            82 -> 204
            83 -> 218
            84 -> 322
            85 -> 323
            86 -> 224
            88 -> 219
            89 -> 268
            90 -> 220
            91 -> 221
            92 -> 243
            93 -> 212
            94 -> 222
            95 -> 223
            96 -> 269
            97 -> 225
            98 -> 326
            99 -> 23
            100 -> 237
            101 -> 235
            102 -> 233
            103 -> 238
            104 -> 236
            105 -> 328
            106 -> 249
            107 -> 329
            108 -> 232
            109 -> 259
            112 -> 248
            113 -> 202
            114 -> 330
            115 -> 331
            116 -> 211
            117 -> 226
            118 -> 250
            119 -> 337
            120 -> 332
            121 -> 333
            122 -> 251
            123 -> 334
            124 -> 253
            125 -> 335
            126 -> 247
            127 -> 336
            128 -> 248
            130 -> 215
            // From 131 upward several indices repeat a code that a lower index already yields; for
            // example, 131 and 36 both give 75, and 137 and 38 both give 241.
            131 -> 75
            132 -> 301
            133 -> 265
            134 -> 211
            135 -> 254
            136 -> 274
            137 -> 241
            138 -> 187
            139 -> 339
            140 -> 284
            141 -> 269
            142 -> 210
            143 -> 270
            145 -> 282
            146 -> 346
            147 -> 263
            148 -> 273
            149 -> 170
            150 -> 244
            151 -> 202
            152 -> 264
            153 -> 188
            else -> 8
        }
    }

    /**
     * Convert Technos API type code to internal watch activity type
     */
    fun convertTechnosTypeToWatchType(technosType: Int): Int {
        // Technos 8, the forward default, has no case here, so an unrecognised watch type that
        // goes out as 8 comes back as 18. Its forward code is then 277.
        return when (technosType) {
            1 -> 0
            2 -> 1
            3 -> 2
            4 -> 25
            6 -> 50
            10 -> 17
            18 -> 12
            21 -> 5
            22 -> 6
            23 -> 99
            24 -> 9
            29 -> 14
            30 -> 62
            31 -> 16
            32 -> 19
            33 -> 58
            54 -> 7
            // Where two watch types share a code, the higher index wins. For example, 75 returns
            // 131, never 36, and the same holds for 187, 202, 210, 211, 241, 244, 248, 263, 269,
            // 270, 274, 282 and 284.
            75 -> 131
            187 -> 138
            188 -> 153
            198 -> 66
            200 -> 27
            201 -> 26
            202 -> 151
            203 -> 78
            204 -> 82
            205 -> 60
            207 -> 13
            208 -> 67
            210 -> 142
            211 -> 134
            212 -> 93
            214 -> 79
            215 -> 130
            216 -> 3
            218 -> 83
            219 -> 88
            220 -> 90
            221 -> 91
            222 -> 94
            223 -> 95
            224 -> 86
            225 -> 97
            226 -> 117
            227 -> 63
            229 -> 47
            231 -> 22
            232 -> 108
            233 -> 102
            235 -> 101
            236 -> 104
            237 -> 100
            238 -> 103
            240 -> 15
            241 -> 137
            243 -> 92
            244 -> 150
            246 -> 64
            247 -> 126
            248 -> 128
            249 -> 106
            250 -> 118
            251 -> 122
            253 -> 124
            254 -> 135
            256 -> 52
            259 -> 109
            263 -> 147
            264 -> 152
            265 -> 133
            267 -> 11
            268 -> 89
            269 -> 141
            270 -> 143
            272 -> 51
            273 -> 148
            274 -> 136
            275 -> 53
            277 -> 18
            278 -> 65
            281 -> 45
            282 -> 145
            283 -> 70
            284 -> 140
            295 -> 10
            297 -> 40
            298 -> 48
            301 -> 132
            // Watch type 8 has its own code 303, so it stays apart from the forward default 8 and
            // returns as 8 rather than 18.
            303 -> 8
            304 -> 4
            305 -> 35
            306 -> 54
            307 -> 55
            308 -> 56
            309 -> 20
            310 -> 59
            311 -> 61
            312 -> 68
            313 -> 69
            314 -> 23
            315 -> 71
            316 -> 72
            321 -> 81
            322 -> 84
            323 -> 85
            326 -> 98
            327 -> 28
            328 -> 105
            329 -> 107
            330 -> 114
            331 -> 115
            332 -> 120
            333 -> 121
            334 -> 123
            335 -> 125
            336 -> 127
            337 -> 119
            338 -> 77
            339 -> 139
            345 -> 44
            // Codes 206, 217, 318, 319 and 170 come from watch types 24, 73, 75, 76 and 149 but
            // have no case here, so they return 18.
            346 -> 146
            else -> 18
        }
    }
}
