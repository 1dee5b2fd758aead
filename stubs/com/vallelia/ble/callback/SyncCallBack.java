/* Stand-in for the IDO watch SDK's SyncCallBack (absent SDK): the listeners of the config, health (V2) and activity syncs. */
package com.vallelia.ble.callback;

import com.vallelia.ble.data.manage.database.HealthActivity;
import com.vallelia.ble.data.manage.database.HealthBloodPressed;
import com.vallelia.ble.data.manage.database.HealthBloodPressedItem;
import com.vallelia.ble.data.manage.database.HealthHeartRate;
import com.vallelia.ble.data.manage.database.HealthHeartRateItem;
import com.vallelia.ble.data.manage.database.HealthSleep;
import com.vallelia.ble.data.manage.database.HealthSleepItem;
import com.vallelia.ble.data.manage.database.HealthSport;
import com.vallelia.ble.data.manage.database.HealthSportItem;

import java.util.List;

public class SyncCallBack {
    public interface IConfigCallBack {
        void onStart();

        void onStop();

        void onSuccess();

        void onFailed();
    }

    public interface IHealthCallBack {
        void onStart();

        void onProgress(int progress);

        void onStop();

        void onSuccess();

        void onFailed();

        void onGetHeartRateData(HealthHeartRate heartRate, List<HealthHeartRateItem> items, boolean isLast);

        void onGetSportData(HealthSport sport, List<HealthSportItem> items, boolean isLast);

        void onGetSleepData(HealthSleep sleep, List<HealthSleepItem> items);

        void onGetBloodPressureData(HealthBloodPressed pressed, List<HealthBloodPressedItem> items, boolean isLast);
    }

    public interface IActivityCallBack {
        void onStart();

        void onStop();

        void onSuccess();

        void onFailed();

        void onGetActivityData(HealthActivity healthActivity);
    }
}
