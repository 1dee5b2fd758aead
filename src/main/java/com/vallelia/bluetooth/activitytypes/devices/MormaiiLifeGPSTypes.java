/*
 * Translates sport-mode codes between the backend's numbering and the GPS band's own numbering,
 * and builds the ordered sport-mode list that the band SDK takes. The private int constants hold
 * band codes. Each is final with a constant initializer, so each can serve as a switch case label.
 * getMormaiiLifeGPSSportModeSort runs each backend code through
 * convertTechnosTypeToMormaiiLifeGPSType and numbers the results in input order, while
 * convertMormaiiLifeGPSTypeToTechnosType maps band codes back. The two public lists split the band
 * codes into a complete group and a partial group, and their getters hand them out.
 */
package com.vallelia.bluetooth.activitytypes.devices;

import com.vallelia.ble.protocol.model.SportModeSort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MormaiiLifeGPSTypes {

    // 手环后台返回的数据类型
    private final int RUNNING = 48;
    private final int FOOTBALL = 22;
    private final int WALKING = 52;
    private final int TREADMILL = 12;
    private final int NONE = 8;
    private final int BIKE = 50;
    private final int SWIM = 54;
    private final int SUP = 188;
    private final int BEACH_TENNIS = 24;
    private final int YOGA = 18;
    private final int CROSSFIT = 198;
    private final int TRAINING = 16;
    private final int SPINNING = 10;
    private final int VOLLEY = 23;
    private final int SURF = 170;
    private final int FOOTVOLLEY = 187;


    // 后台定义的可切换类型
    public final List<Integer> SPORT_LIST_COMPLETE = new ArrayList<>(Arrays.asList(RUNNING, FOOTBALL, WALKING, TREADMILL, BIKE, SWIM));
    /**
     * Band codes for the partial group. Like the complete list, this is a mutable ArrayList, and
     * its getter returns the field itself rather than a copy, so an edit made through one caller
     * is seen by every later caller of this instance.
     */
    public final List<Integer> SPORT_LIST_PARCIAL = new ArrayList<>(Arrays.asList(
            NONE,
            SUP,
            BEACH_TENNIS,
            YOGA,
            CROSSFIT,
            TRAINING,
            SPINNING,
            VOLLEY,
            SURF,
            FOOTVOLLEY
    ));

    public MormaiiLifeGPSTypes() {

    }

    /**
     * 通过自定义后台的运动模式类型数组，生成用于传给手环的SDK设置运动模式type数组
     *
     * @param technosTypes 后台自定义的运动模式表
     * @return SDK设置运动模式
     */
    public SportModeSort getMormaiiLifeGPSSportModeSort(ArrayList<Integer> technosTypes) {
        SportModeSort sportModeSort = new SportModeSort();
        // The array is sized to the input, so an empty list yields an items array of length zero,
        // and a null list throws NullPointerException at size().
        SportModeSort.SportModeSortItem[] items = new SportModeSort.SportModeSortItem[technosTypes.size()];
        int index = 0;

        for (int type : technosTypes) {
            SportModeSort.SportModeSortItem item = new SportModeSort.SportModeSortItem();
            item.type = convertTechnosTypeToMormaiiLifeGPSType(type);
            // Pre-increment makes positions 1-based while the array slot is index - 1; for backend
            // codes [2, 75, 54] the items come out as (type 48, index 1), (24, 2), (54, 3).
            item.index = ++index;
            items[index - 1] = item;
        }
        sportModeSort.items = items;
        return sportModeSort;
    }

    /**
     * 获取支持的数据类型部分设置列表
     *
     * @return 数据列表
     */
    public List<Integer> getMormaiiLifeGPSParcialList() {
        return SPORT_LIST_PARCIAL;
    }

    /**
     * 获取支持的数据类型全选项列表
     *
     * @return 数据列表
     */
    public List<Integer> getMormaiiLifeGPSCompleteList() {
        return SPORT_LIST_COMPLETE;
    }

    /**
     * 将厂商MormaiiLifeGPS类型转为TechnosType类型
     *
     * @param mormaiiLifeGPSType 厂商自定义类型
     * @return 后台自定义类型
     */
    public int convertMormaiiLifeGPSTypeToTechnosType(int mormaiiLifeGPSType) {
        // Only five band codes get a different backend value; for example 16 becomes 9 and 24
        // becomes 75, while a code without a case, such as 54 or 12, comes back unchanged because
        // its number is the same on both sides.
        int techonsType = mormaiiLifeGPSType;
        switch (mormaiiLifeGPSType) {
            case WALKING:
                techonsType = 1;
                break;
            case RUNNING:
                techonsType = 2;
                break;
            case BIKE:
                techonsType = 3;
                break;
            case TRAINING:
                techonsType = 9;
                break;
            case BEACH_TENNIS:
                techonsType = 75;
                break;
            default:
                //其余类型编号相同，保持原值
                break;
        }

        return techonsType;
    }


    /**
     * 将后台运动模式类型转成厂商自定义的运动模式类型
     *
     * @param technosType 后台自定义类型
     * @return 厂商自定义类型
     */
    public int convertTechnosTypeToMormaiiLifeGPSType(int technosType) {
        // Codes without a case come back unchanged, and many cases also keep the number (54, 22,
        // 23, 18 and others); so 75 becomes 24 and 2 becomes 48, but 100 stays 100.
        int gpsSportType = technosType;
        switch (technosType) {
            case 1:
                //走路
                gpsSportType = WALKING;
                break;
            case 9:
                //体育课
                gpsSportType = TRAINING;
                break;
            case 12:
                //跑步机
                gpsSportType = TREADMILL;
                break;
            case 2:
                //跑步
                gpsSportType = RUNNING;
                break;
            case 18:
                //瑜珈
                gpsSportType = YOGA;
                break;
            case 22:
                //足球
                gpsSportType = FOOTBALL;
                break;
            case 23:
                //排球
                gpsSportType = VOLLEY;
                break;
            case 10:
                //动感单车
                gpsSportType = SPINNING;
                break;
            case 3:
                //骑行
                gpsSportType = BIKE;
                break;
            case 54:
                //游泳
                gpsSportType = SWIM;
                break;
            case 75:
                //沙滩网球
                gpsSportType = BEACH_TENNIS;
                break;
            case 188:
                //SUP
                gpsSportType = SUP;
                break;
            case 187:
                //沙滩足球
                gpsSportType = FOOTVOLLEY;
                break;
            case 170:
                //冲浪
                gpsSportType = SURF;
                break;
            case 198:
                //CROSSFIT
                gpsSportType = CROSSFIT;
                break;
            case 8:
                //无类型
                gpsSportType = NONE;

                break;
            default:
                //其他类型保持原值
                break;

        }
        return gpsSportType;
    }
}
