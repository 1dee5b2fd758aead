/*
 * Translates activity types between Technos activity type ids and the codes used by SportsMax
 * devices, and builds the ordered SportModeSortV3 list from a sequence of Technos ids.
 * getSportsMaxSportModeSortV3 runs each id through convertTechnosTypeToSportsMaxType, and
 * convertSportsMaxTypeToTechnosType maps device codes back. Both switches use the same private
 * constants, so changing a constant changes both directions. Any value without a case falls to
 * NONE (8) on the device side and to 8 on the Technos side.
 */
package com.vallelia.bluetooth.activitytypes.devices;

import com.vallelia.ble.protocol.model.SportModeSortV3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SportsMaxTypes {

    private final int RUNNING = 48;
    private final int WALKING = 52;
    private final int FOOTBALL = 22;
    private final int TREADMILL = 49;
    private final int BIKE = 50;
    private final int SPINNING = 51;
    private final int CLIMBING = 4;
    private final int YOGA = 18;
    private final int BASKETBALL = 21;
    private final int TENNIS = 24;
    private final int TRAINING = 9;
    private final int POOL_SWIMMING = 54;
    private final int SEA_SWIMMING = 55;
    private final int NONE = 8;
    /**
     * The two lists together hold all thirteen named sport codes plus NONE, each exactly once. The
     * getters return these same mutable instances, so a caller that edits one changes it for every
     * later caller of this object.
     */
    public final List<Integer> SPORT_LIST_COMPLETE =
            new ArrayList<>(Arrays.asList(BIKE, WALKING, RUNNING, FOOTBALL, TREADMILL ,CLIMBING, POOL_SWIMMING));
    public final List<Integer> SPORT_LIST_PARCIAL =
            new ArrayList<>(Arrays.asList(TRAINING, SPINNING, YOGA, BASKETBALL, TENNIS,SEA_SWIMMING, NONE));


    /**
     * Positions are 1-based and follow input order: for [2, 12] the result holds {type 48, index
     * 1} and {type 49, index 2} with num 2. An empty list yields an empty item list and num 0, and
     * a null element fails when it is unboxed to int.
     */
    public SportModeSortV3 getSportsMaxSportModeSortV3(ArrayList<Integer> technosTypes) {

        SportModeSortV3 sportModeSortV2 = new SportModeSortV3();
        SportModeSortV3.SportModeSortItemV3[] items = new SportModeSortV3.SportModeSortItemV3[technosTypes.size()];

        int i = 0;
        for(int type : technosTypes){
            SportModeSortV3.SportModeSortItemV3 item = new SportModeSortV3.SportModeSortItemV3();
            item.type = convertTechnosTypeToSportsMaxType(type);
            item.index = i+1;
            items[i] = item;
            i++;
        }

        sportModeSortV2.item = Arrays.asList(items);
        sportModeSortV2.num = sportModeSortV2.item.size();

        return sportModeSortV2;
    }

    public List<Integer> getSportsMaxParcialList (){
        return SPORT_LIST_PARCIAL;
    }

    public List<Integer> getSportsMaxCompleteList (){
        return SPORT_LIST_COMPLETE;
    }

    // Returned values are Technos activity type ids
    public int convertSportsMaxTypeToTechnosType (int type) {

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
            case TENNIS:
                return 24;
            case SPINNING:
                return 10;
            case FOOTBALL:
                return 22;
            case BASKETBALL:
                return 21;
            case POOL_SWIMMING:
                return 54;
            case SEA_SWIMMING:
                return 55;
            default:
                return 8;

        }

    }

    // Case labels are Technos activity type ids
    public int convertTechnosTypeToSportsMaxType (int type) {

        // Round trips keep ids that have a case: Technos 12 becomes 49, and 49 becomes 12 again.
        // Ids without a case, such as 5, go out as NONE (8) and come back as 8.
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
            case 24:
                return TENNIS;
            case 10:
                return SPINNING;
            case 22:
                return FOOTBALL;
            case 21:
                return BASKETBALL;
            case 54:
                return POOL_SWIMMING;
            case 55:
                return SEA_SWIMMING;
            default:
                return NONE;

        }

    }
}
