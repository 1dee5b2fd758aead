/*
 * Answers every sport-code and quick-mode request by passing it unchanged to one private
 * MormaiiLifeTypes instance. The lists, quick-mode flags and conversions here therefore always
 * equal that class's own results, and any change made there shows up here too.
 */
package com.vallelia.bluetooth.activitytypes.devices;

import com.vallelia.ble.protocol.model.QuickSportMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Fit Sport watches take the same sport codes and quick-mode flags as the Mormaii Life.
 */
public class FitSportTypes {

    private final MormaiiLifeTypes types = new MormaiiLifeTypes();

    public QuickSportMode getFitSportQuickMode(ArrayList<Integer> technosTypes) {
        return types.getMormaiiLifeQuickMode(technosTypes);
    }

    public List<Integer> getFitSportParcialList() {
        return types.getMormaiiLifeParcialList();
    }

    public List<Integer> getFitSportCompleteList() {
        return types.getMormaiiLifeCompleteList();
    }

    /**
     * The two converters run in opposite directions: this one maps a device code back to a Technos
     * code, and convertTechnosTypeToFitSportType maps forward.
     */
    public int convertFitSportTypeToTechnosType(int fitSportType) {
        return types.convertMormaiiLifeTypeToTechnosType(fitSportType);
    }

    public int convertTechnosTypeToFitSportType(int technosType) {
        return types.convertTechnosTypeToMormaiiLifeType(technosType);
    }
}
