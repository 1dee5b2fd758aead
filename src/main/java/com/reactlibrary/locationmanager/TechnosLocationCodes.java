package com.reactlibrary.locationmanager;

/**
 * @module TechnosLocationCodes abstract
 *
 * This module contains the return codes of the TechnosLocation module,
 * each of them indicates the state of a step before configuring and executing
 * the location request.
 */
public class TechnosLocationCodes {
    /**
     * The first four values equal the ConnectionResult codes, because googlePlayServicesAvailable
     * returns the raw code.
     */
    public final static int SUCCESS = 0; // Services configured correctly
    public final static int SERVICE_MISSING = 1; // The device does not have Google Play services
    public final static int SERVICE_VERSION_UPDATE_REQUIRED = 2; // Services require an update
    public final static int SERVICE_DISABLED = 3; // Services are disabled on the device
    /**
     * Kept apart from the Play services codes so a permission failure cannot be mistaken for one.
     */
    public final static int PERMISSIONS_NOT_GRANTED = 999;
}
