/*
 * Translates activity types between Technos activity type ids and TechnosConnect device codes, and
 * builds a SportModeSort whose items carry those codes in the caller's order.
 * getTechnosConnectSportModeSort maps each id through convertTechnosTypeToTechnosConnectType,
 * while convertTechnosConnectTypeToTechnosType maps codes back using the same private constants.
 * Several codes differ from the SportsMax table for the same sport. For example, football is 52
 * here, but 52 means walking on SportsMax, so the two tables cannot be swapped.
 */
package com.vallelia.bluetooth.activitytypes.devices;

import com.vallelia.ble.protocol.model.SportModeSort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TechnosConnectTypes {


    private final int RUNNING = 48;
    private final int TRAINING = 58;
    private final int YOGA = 18;
    private final int WALKING = 53;
    private final int CLIMBING = 4;
    private final int SPINNING = 51;
    private final int TREADMILL = 49;
    private final int BASKETBALL = 57;
    private final int FOOTBALL = 52;
    private final int TENNIS = 56;
    private final int BIKE = 50;
    private final int NONE = 8;
    /**
     * Between them the two lists name all eleven sport codes plus NONE, once each, and this table
     * has no swimming codes.
     */
    public final List<Integer> SPORT_LIST_COMPLETE =
            new ArrayList<>(Arrays.asList(BIKE, WALKING, RUNNING, FOOTBALL, TREADMILL ,CLIMBING));
    public final List<Integer> SPORT_LIST_PARCIAL =
            new ArrayList<>(Arrays.asList(TRAINING, SPINNING, YOGA, BASKETBALL, TENNIS, NONE));


        public TechnosConnectTypes() {

    }

    /**
     * Each item's index is its 1-based input position. Only the items array is set here, and its
     * length equals the input size, so an empty input gives an empty array.
     */
    public SportModeSort getTechnosConnectSportModeSort(ArrayList<Integer> technosTypes) {

        SportModeSort sportModeSort = new SportModeSort();
        SportModeSort.SportModeSortItem[] items = new SportModeSort.SportModeSortItem[technosTypes.size()];

        int i = 0;
        for (int type : technosTypes) {
            SportModeSort.SportModeSortItem item = new SportModeSort.SportModeSortItem();
            item.type = convertTechnosTypeToTechnosConnectType(type);
            item.index = i + 1;
            items[i] = item;
            i++;
        }

        sportModeSort.items = items;

        return sportModeSort;
    }

    public List<Integer> getTechnosConnectParcialList() {
        return SPORT_LIST_PARCIAL;
    }

    public List<Integer> getTechnosConnectCompleteList() {
        return SPORT_LIST_COMPLETE;
    }

    // Returned values are Technos activity type ids
    public int convertTechnosConnectTypeToTechnosType(int type) {

        switch (type) {
            case RUNNING:
                return 2;
            case WALKING:
                return 1;
            case BIKE:
                return 3;
            case TREADMILL:
                return 12;
            case CLIMBING:
                return 6;
            case TRAINING:
                return 9;
            case YOGA:
                return 18;
            case TENNIS:
                return 24;
            case SPINNING:
                return 10;
            case FOOTBALL:
                return 22;
            case BASKETBALL:
                return 21;
            default:
                return 8;

        }

    }

    // Case labels are Technos activity type ids
    public int convertTechnosTypeToTechnosConnectType(int type) {

        // Ids with no case are sent as NONE (8). This includes the swimming ids 54 and 55, which
        // the SportsMax table accepts.
        switch (type) {
            case 2:
                return RUNNING;
            case 1:
                return WALKING;
            case 3:
                return BIKE;
            case 12:
                return TREADMILL;
            case 6:
                return CLIMBING;
            case 9:
                return TRAINING;
            case 18:
                return YOGA;
            case 24:
                return TENNIS;
            case 10:
                return SPINNING;
            case 22:
                return FOOTBALL;
            case 21:
                return BASKETBALL;
            default:
                return NONE;

        }

    }

}
