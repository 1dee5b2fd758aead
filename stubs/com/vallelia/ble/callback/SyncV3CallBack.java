/* Stand-in for the IDO watch SDK's SyncV3CallBack (absent SDK): the listener of the V3 health sync. */
package com.vallelia.ble.callback;

import com.vallelia.ble.data.manage.database.HealthActivityV3;
import com.vallelia.ble.data.manage.database.HealthBloodPressureV3;
import com.vallelia.ble.data.manage.database.HealthBodyComposition;
import com.vallelia.ble.data.manage.database.HealthBodyPower;
import com.vallelia.ble.data.manage.database.HealthGpsV3;
import com.vallelia.ble.data.manage.database.HealthHRVdata;
import com.vallelia.ble.data.manage.database.HealthHeartRateSecond;
import com.vallelia.ble.data.manage.database.HealthNoise;
import com.vallelia.ble.data.manage.database.HealthPressure;
import com.vallelia.ble.data.manage.database.HealthPressureItem;
import com.vallelia.ble.data.manage.database.HealthRespiratoryRate;
import com.vallelia.ble.data.manage.database.HealthSleepV3;
import com.vallelia.ble.data.manage.database.HealthSpO2;
import com.vallelia.ble.data.manage.database.HealthSpO2Item;
import com.vallelia.ble.data.manage.database.HealthSportV3;
import com.vallelia.ble.data.manage.database.HealthSwimming;
import com.vallelia.ble.data.manage.database.HealthTemperature;
import com.vallelia.ble.data.manage.database.HealthV3Ecg;
import com.vallelia.ble.protocol.model.DrinkPlanData;

import java.util.List;

public class SyncV3CallBack {
    public interface ICallBack {
        void onStart();

        void onProgress(int progress);

        void onStop();

        void onSuccess();

        void onFailed();

        void onGetHealthBloodPressure(HealthBloodPressureV3 data);

        void onGetHealthSpO2Data(HealthSpO2 spO2, List<HealthSpO2Item> items, boolean isLast);

        void onGetHealthHRV(HealthHRVdata data);

        void onGetHealthTemperature(HealthTemperature data);

        void onGetHealthPressureData(HealthPressure pressure, List<HealthPressureItem> items, boolean isLast);

        void onGetHealthNoiseData(HealthNoise data);

        void onGetHealthBodyCompositionData(HealthBodyComposition data);

        void onGetHealthHeartRateSecondData(HealthHeartRateSecond data, boolean isLast);

        void onGetHealthSwimmingData(HealthSwimming data);

        void onGetDrinkPlan(DrinkPlanData data);

        void onGetHealthV3EcgData(HealthV3Ecg data);

        void onGetHealthActivityV3Data(HealthActivityV3 data);

        void onGetHealthSportV3Data(HealthSportV3 data);

        void onGetHealthSleepV3Data(HealthSleepV3 data);

        void onGetHealthGpsV3Data(HealthGpsV3 data);

        void onGetHealthRespiratoryRate(HealthRespiratoryRate data);

        void onGetHealthBodyPower(HealthBodyPower data);
    }
}
