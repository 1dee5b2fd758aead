/* Stand-in for the IDO watch SDK's SportPlanCallBack (absent SDK): running-plan send/start/end/query results. */
package com.vallelia.ble.callback;

import com.vallelia.ble.protocol.model.SportPlan;

public class SportPlanCallBack {
    public interface ICallBack {
        void onSportDataSend(boolean success);

        void onStartPlan(boolean success);

        void onPlanEnd(boolean success);

        void onQueryResult(boolean success, SportPlan sportPlan);
    }
}
