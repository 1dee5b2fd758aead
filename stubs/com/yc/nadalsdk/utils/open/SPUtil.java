/*
 * Stand-in for the UTE SDK's SPUtil: the feature lists the watch reports, read from the simulated
 * watch's "functions" reading ({"list1":bits, ... "list13":bits}).
 */
package com.yc.nadalsdk.utils.open;

import watch.SimulatedWatch;

/**
 * Each feature list is read from the simulated watch's "functions" reading at every call, not from
 * what a connected watch reported. A list the reading lacks gives 0 through optInt, with no bit
 * set.
 */
public class SPUtil {
    private static final SPUtil instance = new SPUtil();

    public static SPUtil getInstance() {
        return instance;
    }

    private int list(int n) {
        return SimulatedWatch.reading("functions").optInt("list" + n);
    }

    public int getCharacterisicFunctionList1() { return list(1); }
    public int getCharacterisicFunctionList2() { return list(2); }
    public int getCharacterisicFunctionList3() { return list(3); }
    public int getCharacterisicFunctionList4() { return list(4); }
    public int getCharacterisicFunctionList5() { return list(5); }
    public int getCharacterisicFunctionList6() { return list(6); }
    public int getCharacterisicFunctionList7() { return list(7); }
    public int getCharacterisicFunctionList8() { return list(8); }
    public int getCharacterisicFunctionList9() { return list(9); }
    public int getCharacterisicFunctionList10() { return list(10); }
    public int getCharacterisicFunctionList11() { return list(11); }
    public int getCharacterisicFunctionList12() { return list(12); }
    public int getCharacterisicFunctionList13() { return list(13); }
}
