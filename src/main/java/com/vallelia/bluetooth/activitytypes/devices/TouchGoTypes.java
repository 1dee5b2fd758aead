/*
 * Translates activity types between Technos activity type ids and TouchGo device codes, and builds
 * the ordered SportModeSort from a list of Technos ids. It covers only eight sports. Every other
 * id, such as football (22), becomes NONE (8) going out and 8 coming back.
 */
package com.vallelia.bluetooth.activitytypes.devices;

import com.vallelia.ble.protocol.model.SportModeSort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TouchGoTypes {
    private final int RUNNING = 48;
    private final int TRAINING = 9;
    private final int YOGA = 18;
    private final int WALKING = 52;
    private final int CLIMBING = 4;
    private final int SPINNING = 10;
    private final int TREADMILL = 49;
    private final int BIKE = 50;
    private final int NONE = 8;
    /**
     * Training (9), spinning (10) and yoga (18) use the same number as their Technos id, so they
     * pass through both converters unchanged.
     */
    public final List<Integer> SPORT_LIST_COMPLETE =
            new ArrayList<>(Arrays.asList(BIKE, WALKING, RUNNING, TREADMILL ,CLIMBING));
    public final List<Integer> SPORT_LIST_PARCIAL =
            new ArrayList<>(Arrays.asList(TRAINING, SPINNING, YOGA, NONE));

    public TouchGoTypes() {
    }

    /**
     * Builds one item per input id, with index set to its 1-based position; for example, [1, 6]
     * gives {52, 1} and {4, 2}. A null list or a null element throws before anything is returned.
     */
    public SportModeSort getTouchGoSportModeSort (ArrayList<Integer> technosTypes) {

        SportModeSort sportModeSort = new SportModeSort();
        SportModeSort.SportModeSortItem[] items = new SportModeSort.SportModeSortItem[technosTypes.size()];

        int i = 0;
        for(int type : technosTypes){
            SportModeSort.SportModeSortItem item = new SportModeSort.SportModeSortItem();
            item.type = convertTechnosTypeToTouchGoType(type);
            item.index = i+1;
            items[i] = item;
            i++;
        }

        sportModeSort.items = items;

        return sportModeSort;
    }

    // Case labels are Technos activity type ids
    public int convertTechnosTypeToTouchGoType (int type) {

        // Spinning is 10 here but 51 on SportsMax and TechnosConnect, so the same Technos id 10
        // yields a different device code depending on the model.
        switch (type){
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
            case 10:
                return SPINNING;
            default:
                return NONE;

        }

    }

    // Returned values are Technos activity type ids
    public int convertTouchGoTypeToTechnosType (int type) {

        switch (type){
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
            case SPINNING:
                return 10;
            default:
                return 8;

        }

    }
}
