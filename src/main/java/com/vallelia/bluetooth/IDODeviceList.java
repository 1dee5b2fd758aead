/*
 * Groups device name strings into families of watch models. Each list holds the name and app name
 * of one or more AvailableDevices entries, and two lists also add plain literal names. A string
 * belongs to a family if it equals any entry in that family's list.
 */
package com.vallelia.bluetooth;

import com.reactlibrary.devices.AvailableDevices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IDODeviceList {

    /**
     * Each list copies the fixed-size Arrays.asList view into a new ArrayList, so the lists can be
     * resized, and any code that can reach these public fields can change them.
     */
    public static final List<String> FIT_SPORT = new ArrayList<>(Arrays
            .asList(AvailableDevices.FIT_SPORT.name, AvailableDevices.FIT_SPORT.appName));

    public static final List<String> MORMAII_LIFE = new ArrayList<>(Arrays
            .asList(AvailableDevices.MORMAII_LIFE.name, AvailableDevices.MORMAII_LIFE.appName));

    public static final List<String> MORMAII_LIFE_ULTRA = new ArrayList<>(Arrays
            .asList(AvailableDevices.MORMAII_LIFE_ULTRA.name, AvailableDevices.MORMAII_LIFE_ULTRA.appName));

    public static final List<String> MORMAII_LIFE_ULTRA_GPS = new ArrayList<>(Arrays
            .asList(AvailableDevices.MORMAII_LIFE_ULTRA_GPS.name, AvailableDevices.MORMAII_LIFE_ULTRA_GPS.appName));

    public static final List<String> MORMAII_LIFE_GPS = new ArrayList<>(Arrays
            .asList(AvailableDevices.MORMAII_LIFE_GPS.name, AvailableDevices.MORMAII_LIFE_GPS.appName));

    /**
     * This family covers two entries, Sports and Flamengo, each listed by its name and its app
     * name.
     */
    public static final List<String> TECHNOS_CONNECT = new ArrayList<>(Arrays
            .asList(AvailableDevices.TECHNOS_SPORTS.name,
                    AvailableDevices.TECHNOS_SPORTS.appName,
                    AvailableDevices.TECHNOS_FLAMENGO.name,
                    AvailableDevices.TECHNOS_FLAMENGO.appName));

    public static final List<String> TECHNOS_MAX_CALL = new ArrayList<>(Arrays
            .asList(AvailableDevices.TECHNOS_MAX_CALL.name, AvailableDevices.TECHNOS_MAX_CALL.appName));

    public static final List<String> TECHNOS_MAX_PRO = new ArrayList<>(Arrays
            .asList(AvailableDevices.TECHNOS_MAX_PRO.name, AvailableDevices.TECHNOS_MAX_PRO.appName));

    /**
     * Besides the names and app names of three entries, the literal "Sports Max" is included, so
     * that string also counts as a member of this family.
     */
    public static final List<String> SPORTS_MAX = new ArrayList<>(Arrays
            .asList(AvailableDevices.TECHNOS_SPORTS_MAX.name,
                    AvailableDevices.TECHNOS_SPORTS_MAX.appName,
                    "Sports Max",
                    AvailableDevices.TECHNOS_MAX_BAMBOO.name,
                    AvailableDevices.TECHNOS_MAX_BAMBOO.appName,
                    AvailableDevices.TECHNOS_MAX_FLAMENGO.name,
                    AvailableDevices.TECHNOS_MAX_FLAMENGO.appName));

    /**
     * The literal "Touch Smart" is grouped with Touch Go's name and app name.
     */
    public static final List<String> TOUCH_GO = new ArrayList<>(Arrays
            .asList(AvailableDevices.TECHNOS_TOUCH_GO.name,
                    AvailableDevices.TECHNOS_TOUCH_GO.appName,
                    "Touch Smart"));


}
