/*
 * Supports the Life band's quick sport modes by mapping backend sport codes to band codes and
 * turning a list of backend codes into a QuickSportMode whose boolean flags mark the enabled
 * sports. The private band constants equal the backend numbers, so both convert methods give back
 * their input for every int. getMormaiiLifeQuickMode converts each code with
 * convertTechnosTypeToMormaiiLifeType before it picks a flag, and its switch drops codes that
 * match no constant. The two public lists split the band codes into a complete group of five and a
 * partial group of five.
 */
package com.vallelia.bluetooth.activitytypes.devices;

import com.vallelia.ble.protocol.model.QuickSportMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MormaiiLifeTypes {



    // 手环后台返回的数据类型
    private final int RUNNING = 2;
    private final int TRAINING = 9;
    private final int YOGA = 18;
    private final int WALKING = 1;

    private final int HIKING = 4;
    private final int CLIMBING = 6;
    private final int SPINNING = 10;
    private final int TREADMILL = 12;
    private final int BIKE = 3;

    private final int NONE = 8;


    // 后台定义的可切换类型
    public final List<Integer> SPORT_LIST_COMPLETE = new ArrayList<>(Arrays.asList(WALKING,
            RUNNING,
            BIKE,
            HIKING,
            NONE));
    /**
     * Partial group. This list and the complete one are mutable ArrayLists, and the getters return
     * the fields themselves, so a caller that edits a returned list changes it for every later
     * caller of this instance.
     */
    public final List<Integer> SPORT_LIST_PARCIAL = new ArrayList<>(Arrays.asList(
            CLIMBING,
            TRAINING,
            SPINNING,
            TREADMILL,
            YOGA
    ));

    public MormaiiLifeTypes() {

    }

    /**
     * 通过自定义后台的快速运动模式类型数组，生成用于传给手环的SDK设置快速运动模式类型
     *
     * @param technosTypes 后台自定义的快速运动模式表
     * @return SDK设置运动模式
     */
    public QuickSportMode getMormaiiLifeQuickMode(ArrayList<Integer> technosTypes) {
        QuickSportMode quickSportMode;
        // An empty list returns a freshly built QuickSportMode without touching any flag, and a
        // null list throws NullPointerException at size().
        if (technosTypes.size() > 0) {
            quickSportMode = new QuickSportMode();
        } else {
            return new QuickSportMode();
        }

        for (int type : technosTypes) {
            // Each code is converted first and then matched against the band constants. Flags are
            // only ever set to true, so duplicates are harmless and list order does not matter.
            // For [1, 12, 99] the walk and treadmill flags are set, and 99, having no case, is
            // dropped.
            switch (convertTechnosTypeToMormaiiLifeType(type)) {
                case WALKING:
                    //走路
                    quickSportMode.sport_type0_walk = true;
                    break;
                case TRAINING:
                    //体育课
                    quickSportMode.sport_type1_fitness = true;
                    break;
                case TREADMILL:
                    //跑步机
                    quickSportMode.sport_type1_treadmill = true;
                    break;
                case RUNNING:
                    //跑步
                    quickSportMode.sport_type0_run = true;
                    break;
                case YOGA:
                    //瑜珈
                    quickSportMode.sport_type2_yoga = true;
                    break;

                case SPINNING:
                    //动感单车
                    quickSportMode.sport_type1_spinning = true;
                    break;
                case BIKE:
                    //骑行
                    quickSportMode.sport_type0_by_bike = true;
                    break;
                case CLIMBING:
                    //登山
                    quickSportMode.sport_type0_mountain_climbing = true;
                    break;
                case HIKING:
                    //健步
                    quickSportMode.sport_type0_on_foot = true;
                    break;

                // Band code 8 sets the other flag, which is how a backend code of 8 ends up
                // enabled.
                case NONE:
                    //其他类型
                    quickSportMode.sport_type0_other = true;
                    break;

                default:
                    //未知类型不处理
                    break;

            }

        }

        return quickSportMode;
    }

    /**
     * 获取支持的数据类型部分设置列表
     *
     * @return 数据列表
     */
    public List<Integer> getMormaiiLifeParcialList() {
        return SPORT_LIST_PARCIAL;
    }

    /**
     * 获取支持的数据类型全选项列表
     *
     * @return 数据列表
     */
    public List<Integer> getMormaiiLifeCompleteList() {
        return SPORT_LIST_COMPLETE;
    }

    /**
     * 将厂商MormaiiLife类型转为TechnosType类型
     *
     * @param mormaiiLifeType 厂商自定义类型
     * @return 后台自定义类型
     */
    public int convertMormaiiLifeTypeToTechnosType(int mormaiiLifeType) {
        // Every case maps a constant to its own value, so the result always equals the input; for
        // example 4 stays 4, and an unknown 77 stays 77.
        int techonsType = mormaiiLifeType;
        switch (mormaiiLifeType) {
            case WALKING:
                techonsType = 1;
                break;
            case RUNNING:
                techonsType = 2;
                break;
            case BIKE:
                techonsType = 3;
                break;
            case HIKING:
                techonsType = 4;
                break;
            case CLIMBING:
                techonsType = 6;
                break;
            case NONE:
                techonsType = 8;
                break;
            case TRAINING:
                techonsType = 9;
                break;
            case SPINNING:
                techonsType = 10;
                break;
            case TREADMILL:
                techonsType = 12;
                break;
            case YOGA:
                techonsType = 18;
                break;
            default:
                //其他类型保持原值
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
    public int convertTechnosTypeToMormaiiLifeType(int technosType) {
        // As in the reverse direction, each backend code maps to the same number; for example 6
        // gives CLIMBING, which is 6. The result is what getMormaiiLifeQuickMode compares against
        // its case labels.
        int mormaiiLifeType = technosType;
        switch (technosType) {
            case 1:
                //走路
                mormaiiLifeType = WALKING;
                break;
            case 9:
                //体育课
                mormaiiLifeType = TRAINING;
                break;
            case 12:
                //跑步机
                mormaiiLifeType = TREADMILL;
                break;
            case 2:
                //跑步
                mormaiiLifeType = RUNNING;
                break;
            case 18:
                //瑜珈
                mormaiiLifeType = YOGA;
                break;
            case 10:
                //动感单车
                mormaiiLifeType = SPINNING;
                break;
            case 3:
                //骑行
                mormaiiLifeType = BIKE;
                break;
            case 6:
                //登山
                mormaiiLifeType = CLIMBING;
                break;
            case 4:
                //健步
                mormaiiLifeType = HIKING;
                break;
            case 8:
                //无类型
                mormaiiLifeType = NONE;

                break;
            default:
                //其他类型保持原值
                break;

        }
        return mormaiiLifeType;
    }
}
