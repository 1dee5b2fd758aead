/*
 * Tests feature flags. Each isHasFunction_N reads its own integer from SPUtil on every call and
 * ANDs it with the given mask. It returns true only if every bit of the mask is set, and logs the
 * values at debug level. The constants are single-bit masks from 1 up to 1<<23. Nothing here ties
 * a constant to one of the thirteen lists, so the caller chooses the method.
 */
package com.yc.nadalsdk.ble.open;

import com.yc.nadalsdk.log.LogUtils;
import com.yc.nadalsdk.utils.open.SPUtil;

public class DeviceModeJX {
    public final static int IS_SUPPORT_AI_WATCH = 1;
    public final static int IS_SUPPORT_OFF_LINE_VOICE = 1<<1;
    public final static int IS_SUPPORT_DRINK_WATER_REMIND = 1<<2;
    public final static int IS_SUPPORT_MENSTRUAL_BASED_ON_GENDER = 1<<3;
    public final static int IS_SUPPORT_QUERY_DEVICE_ADDRESS_BOOK_SOS = 1<<4;
    public final static int IS_SUPPORT_QUERY_AI_PROVIDER = 1<<5;
    public final static int IS_SUPPORT_SN_QUALITY_WARRANTY = 1<<6;
    /**
     * Same bit as IS_SUPPORT_AI_AGENT, so on any one list the two checks always give the same
     * answer. The same holds for the pairs at 1<<14, 1<<15 and 1<<16 below.
     */
    public final static int IS_SUPPORT_EPHEMERIS_SERVICE = 1<<8;
    public final static int IS_SUPPORT_AI_AGENT = 1<<8;
    public final static int IS_SUPPORT_AI_TRANSLATE = 1<<9;
    public final static int IS_SUPPORT_WAKE_VOICE_ASSISTANT = 1<<10;
    public final static int IS_SUPPORT_AI_LARGE_MODE = 1<<11;
    public final static int IS_SUPPORT_WECHAT_PAY = 1<<12;
    public final static int IS_SUPPORT_OFFLINE_MAP = 1<<13;
    public final static int IS_SUPPORT_HID_SERVICE = 1<<14;
    public final static int IS_PLATFORM_JLAC701 = 1<<14;
    public final static int IS_PLATFORM_JXATS3085L = 1<<15;
    public final static int IS_SUPPORT_WORLD_CLOCK = 1<<15;
    public final static int IS_PLATFORM_JXATS3085S = 1<<16;
    public final static int IS_SUPPORT_LANGUAGE_PACK = 1<<16;
    public final static int IS_SUPPORT_HEALTH_DATA_EXPANSION = 1<<17;//类型17：扩展新增健康数据上报（日期+睡眠+diff等+室外步数、卡路里、距离
    public final static int IS_SUPPORT_BLOOD_PRESSURE = 1<<18;
    public final static int IS_SUPPORT_EMOTIONAL = 1<<19;
    public final static int IS_SUPPORT_SM_GAME = 1<<20;
    /**
     * Declared before IS_SUPPORT_CHAT_GPT although its bit is higher; declaration order has no
     * effect on the values.
     */
    public final static int IS_SUPPORT_TWO_WAY_SETTINGS = 1<<22;
    public final static int IS_SUPPORT_CHAT_GPT=1<<21;
    public final static int IS_NO_SUPPORT_BT3 = 1 << 23;

    /**
     * Example: with a stored value of 10 (binary 1010), IS_SUPPORT_OFF_LINE_VOICE (2) gives 10 & 2
     * = 2, so the result is true, while IS_SUPPORT_AI_WATCH (1) gives 0, so it is false. Masks may
     * be ORed: 2 | 8 = 10 passes only because both bits are set. A mask of 0 always returns true.
     */
    public static boolean isHasFunction_1(int type) {
        // The list is fetched from SPUtil on each call, so a change to the stored value shows up
        // at the next check without any caching here.
        int function = SPUtil.getInstance().getCharacterisicFunctionList1();
        boolean isSupport = (function & type) == type;
        // Every check logs the result, the mask and the raw value at debug level.
        LogUtils.d("JX isSupport =" + isSupport + ",functionType =" + type + ",function=" + function);
        return isSupport;
    }

    /**
     * Same test as isHasFunction_1 against the second stored list. The methods differ only in
     * which SPUtil getter they read and in their log label.
     */
    public static boolean isHasFunction_2(int type) {
        int function2 = SPUtil.getInstance().getCharacterisicFunctionList2();
        boolean isSupport2 = (function2 & type) == type;
        LogUtils.d("JX isSupport2 =" + isSupport2 + ",functionType =" + type + ",function =" + function2);
        return isSupport2;
    }

    public static boolean isHasFunction_3(int type) {
        int function3 = SPUtil.getInstance().getCharacterisicFunctionList3();
        boolean isSupport3 = (function3 & type) == type;
        LogUtils.d("JX isSupport3 =" + isSupport3 + ",functionType =" + type + ",function =" + function3);
        return isSupport3;
    }

    public static boolean isHasFunction_4(int type) {
        int function4 = SPUtil.getInstance().getCharacterisicFunctionList4();
        boolean isSupport4 = (function4 & type) == type;
        LogUtils.d("JX isSupport4 =" + isSupport4 + ",functionType =" + type + ",function =" + function4);
        return isSupport4;
    }

    /**
     * Fifth list. A stored value of -1 has all bits set, so every mask would pass.
     */
    public static boolean isHasFunction_5(int type) {
        int function5 = SPUtil.getInstance().getCharacterisicFunctionList5();
        boolean isSupport5 = (function5 & type) == type;
        LogUtils.d("JX isSupport5 =" + isSupport5 + ",functionType =" + type + ",function =" + function5);
        return isSupport5;
    }

    public static boolean isHasFunction_6(int type) {
        int function6 = SPUtil.getInstance().getCharacterisicFunctionList6();
        boolean isSupport6 = (function6 & type) == type;
        LogUtils.d("JX isSupport6 =" + isSupport6 + ",functionType =" + type + ",function =" + function6);
        return isSupport6;
    }

    /**
     * Seventh list. It reads and logs exactly as the first, so the example on isHasFunction_1
     * applies unchanged.
     */
    public static boolean isHasFunction_7(int type) {
        int function7 = SPUtil.getInstance().getCharacterisicFunctionList7();
        boolean isSupport7 = (function7 & type) == type;
        LogUtils.d("JX isSupport7 =" + isSupport7 + ",functionType =" + type + ",function =" + function7);
        return isSupport7;
    }

    public static boolean isHasFunction_8(int type) {
        int function8 = SPUtil.getInstance().getCharacterisicFunctionList8();
        boolean isSupport8 = (function8 & type) == type;
        LogUtils.d("JX isSupport8 =" + isSupport8 + ",functionType =" + type + ",function =" + function8);
        return isSupport8;
    }

    public static boolean isHasFunction_9(int type) {
        int function9 = SPUtil.getInstance().getCharacterisicFunctionList9();
        boolean isSupport9 = (function9 & type) == type;
        LogUtils.d("JX isSupport9 =" + isSupport9 + ",functionType =" + type + ",function =" + function9);
        return isSupport9;
    }

    public static boolean isHasFunction_10(int type) {
        int function10 = SPUtil.getInstance().getCharacterisicFunctionList10();
        boolean isSupport10 = (function10 & type) == type;
        LogUtils.d("JX isSupport10 =" + isSupport10 + ",functionType =" + type + ",function =" + function10);
        return isSupport10;
    }

    public static boolean isHasFunction_11(int type) {
        int function11 = SPUtil.getInstance().getCharacterisicFunctionList11();
        boolean isSupport11 = (function11 & type) == type;
        LogUtils.d("JX isSupport11 =" + isSupport11 + ",functionType =" + type + ",function =" + function11);
        return isSupport11;
    }

    public static boolean isHasFunction_12(int type) {
        int function12 = SPUtil.getInstance().getCharacterisicFunctionList12();
        boolean isSupport12 = (function12 & type) == type;
        LogUtils.d("JX isSupport12 =" + isSupport12 + ",functionType =" + type + ",function =" + function12);
        return isSupport12;
    }

    /**
     * Last of the thirteen lists. As with the others, a stored value of 0 makes every non-zero
     * mask false.
     */
    public static boolean isHasFunction_13(int type) {
        int function13 = SPUtil.getInstance().getCharacterisicFunctionList13();
        boolean isSupport13 = (function13 & type) == type;
        LogUtils.d("JX isSupport13 =" + isSupport13 + ",functionType =" + type + ",function =" + function13);
        return isSupport13;
    }
}
