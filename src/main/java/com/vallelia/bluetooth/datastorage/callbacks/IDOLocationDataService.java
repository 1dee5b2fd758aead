/*
 * Single-method callback that hands a list of LocationV2 entities for an activity to its listener.
 */
package com.vallelia.bluetooth.datastorage.callbacks;

import com.vallelia.bluetooth.datastorage.activityv2.entity.LocationV2;

import java.util.List;

public interface IDOLocationDataService {

    void onGetActivityLocations(List<LocationV2> listLocations);


}
