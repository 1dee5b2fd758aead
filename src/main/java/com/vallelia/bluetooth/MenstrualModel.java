/*
 * Builds the watch's menstrual-cycle settings from a React map by copying its entries into the
 * inherited Menstrual fields; toString prints every field for logging.
 */
package com.vallelia.bluetooth;

import com.facebook.react.bridge.ReadableMap;
import com.vallelia.ble.protocol.model.Menstrual;

public class MenstrualModel extends Menstrual {

    public MenstrualModel(ReadableMap menstrualCycleMap) {
        // The on/off field is an int code rather than a boolean: enabled is stored as 170 and
        // disabled as 85.
        boolean enabled = menstrualCycleMap.getBoolean("enabled");
        on_off = enabled ? 170 : 85;
        menstrual_length = menstrualCycleMap.getInt("menstrualPeriodLength");
        menstrual_cycle = menstrualCycleMap.getInt("menstrualCycleLength");
        last_menstrual_day = menstrualCycleMap.getInt("lastMenstrualPeriodDay");
        // The incoming month is raised by one before it is stored, so an input of 0 becomes 1 and
        // 11 becomes 12.
        last_menstrual_month = menstrualCycleMap.getInt("lastMenstrualPeriodMonth") + 1;
        last_menstrual_year = menstrualCycleMap.getInt("lastMenstrualPeriodYear");

        // Unlike the keys above, these three are checked with hasKey first and fall back to
        // defaults: ovulation 14 days before the next period, with a fertile window from 5 days
        // before to 5 days after ovulation.
        ovulation_interval_day = menstrualCycleMap.hasKey("ovulationDistanceFromNextMenstrualPeriod") ?
                menstrualCycleMap.getInt("ovulationDistanceFromNextMenstrualPeriod") : 14;

        ovulation_before_day = menstrualCycleMap.hasKey("fertileWindowStartDistanceFromOvulationDay") ?
                menstrualCycleMap.getInt("fertileWindowStartDistanceFromOvulationDay") : 5;

        ovulation_after_day = menstrualCycleMap.hasKey("fertileWindowEndDistanceFromOvulationDay") ?
                menstrualCycleMap.getInt("fertileWindowEndDistanceFromOvulationDay") : 5;

    }

    @Override
    public String toString() {
        return "Menstrual{" +
                "on_off=" + on_off +
                ", menstrual_length=" + menstrual_length +
                ", menstrual_cycle=" + menstrual_cycle +
                ", last_menstrual_year=" + last_menstrual_year +
                ", last_menstrual_month=" + last_menstrual_month +
                ", last_menstrual_day=" + last_menstrual_day +
                ", ovulation_interval_day=" + ovulation_interval_day +
                ", ovulation_before_day=" + ovulation_before_day +
                ", ovulation_after_day=" + ovulation_after_day +
                '}';
    }
}
