/*
 * Translates activity type codes between the watch's numbering and the Technos numbering, in both
 * directions, by picking a per-model mapper. Both methods test the connected model in the same
 * order (MORMAII_FORCE, CONDOR_SMART1, CONDOR_REEBOK, MORMAII_LIFE_PLUS), and the first match
 * wins. CONDOR_SMART1 and CONDOR_REEBOK share one mapper.
 */
package com.lorsalio.bluetooth.activitytypes;

import com.lorsalio.bluetooth.CRPService;
import com.lorsalio.bluetooth.activitytypes.devices.CRPForceTypeMapper;
import com.lorsalio.bluetooth.activitytypes.devices.CRPLifePlusActivityMapper;
import com.lorsalio.bluetooth.activitytypes.devices.CRPSmart1ActivityMapper;
import com.reactlibrary.devices.AvailableDevices;

public class CRPActivityTypeManager {

    /**
     * The currentDevice argument is only tested for null. The model itself comes from the name the
     * CRPService singleton reports. With a null argument or no matching model, the code is
     * returned unchanged, so 7 gives 7.
     */
    public static int convertFromCrpToTechnosType(String currentDevice, int type) {
        if (currentDevice != null) {
            if (AvailableDevices.MORMAII_FORCE.checkIsDevice(CRPService.getInstance().getCurrentDeviceName())) {
                return new CRPForceTypeMapper().convertMormaiiForceTypeToTechnosType(type);
            } else if (AvailableDevices.CONDOR_SMART1.checkIsDevice(CRPService.getInstance().getCurrentDeviceName())) {
                return CRPSmart1ActivityMapper.INSTANCE.convertSmart1TypeToTechnosType(type);
            }  else if (AvailableDevices.CONDOR_REEBOK.checkIsDevice(CRPService.getInstance().getCurrentDeviceName())) {
                return CRPSmart1ActivityMapper.INSTANCE.convertSmart1TypeToTechnosType(type);
            } else if (AvailableDevices.MORMAII_LIFE_PLUS.checkIsDevice(CRPService.getInstance().getCurrentDeviceName())) {
                return CRPLifePlusActivityMapper.INSTANCE.convertWatchTypeToTechnosType(type);
            }
        }
        return type;
    }

    /**
     * Mirrors convertFromCrpToTechnosType with the same checks in the same order, so a code
     * converted one way and back uses the same mapper.
     */
    public static int convertFromTechnosTypeToCrp(String currentDevice, int type) {
        if (currentDevice != null) {
            if (AvailableDevices.MORMAII_FORCE.checkIsDevice(CRPService.getInstance().getCurrentDeviceName())) {
                // CRPForceTypeMapper keeps no fields, so a new instance on each call gives the
                // same result as a shared one would.
                return new CRPForceTypeMapper().convertTechnosTypeToMormaiiForceType(type);
            } else if (AvailableDevices.CONDOR_SMART1.checkIsDevice(CRPService.getInstance().getCurrentDeviceName())) {
                return CRPSmart1ActivityMapper.INSTANCE.convertTechnosTypeToSmart1Type(type);
            }  else if (AvailableDevices.CONDOR_REEBOK.checkIsDevice(CRPService.getInstance().getCurrentDeviceName())) {
                return CRPSmart1ActivityMapper.INSTANCE.convertTechnosTypeToSmart1Type(type);
            } else if (AvailableDevices.MORMAII_LIFE_PLUS.checkIsDevice(CRPService.getInstance().getCurrentDeviceName())) {
                return CRPLifePlusActivityMapper.INSTANCE.convertTechnosTypeToWatchType(type);
            }
        }
        return type;
    }
}
