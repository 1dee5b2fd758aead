package com.vallelia.bluetooth.activitytypes.devices;

import com.vallelia.ble.protocol.model.QuickSportMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Models in no list get the IDO watches' basic sport codes and quick-mode flags (those of the
 * Mormaii Life).
 */
public class DefaultTypes {

    private final MormaiiLifeTypes types = new MormaiiLifeTypes();

    public int getDefaultType(int technosType) {
        return types.convertTechnosTypeToMormaiiLifeType(technosType);
    }

    public QuickSportMode getDefaultQuickMode(ArrayList<Integer> technosTypes) {
        return types.getMormaiiLifeQuickMode(technosTypes);
    }

    public List<Integer> getDefaultParcialList() {
        return types.getMormaiiLifeParcialList();
    }

    public List<Integer> getDefaultCompleteList() {
        return types.getMormaiiLifeCompleteList();
    }
}
