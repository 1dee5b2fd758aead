/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) MenstrualCycleData: the menstrual cycles sent to the watch.
 */
package com.yc.nadalsdk.bean;

import java.util.List;

public class MenstrualCycleData {
    private int historyCycleSize;
    private int futureCycleSize;
    private int modifyTime;
    private int manualMenstrualDays;
    private int manualCycleDays;
    private List<MenstrualCycleData.MenstrualData> menstrualDataList;

    public void setHistoryCycleSize(int historyCycleSize) {
        this.historyCycleSize = historyCycleSize;
    }

    public void setFutureCycleSize(int futureCycleSize) {
        this.futureCycleSize = futureCycleSize;
    }

    public void setModifyTime(int modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setManualMenstrualDays(int manualMenstrualDays) {
        this.manualMenstrualDays = manualMenstrualDays;
    }

    public void setManualCycleDays(int manualCycleDays) {
        this.manualCycleDays = manualCycleDays;
    }

    public void setMenstrualDataList(List<MenstrualCycleData.MenstrualData> menstrualDataList) {
        this.menstrualDataList = menstrualDataList;
    }

    public static class MenstrualData {
        private int menstrualStartTime;
        private int menstrualEndTime;
        private int easyToPregnantStartTime;
        private int easyToPregnantEndTime;
        private int cycleDays;
        private boolean isManual;

        public void setMenstrualStartTime(int menstrualStartTime) {
            this.menstrualStartTime = menstrualStartTime;
        }

        public void setMenstrualEndTime(int menstrualEndTime) {
            this.menstrualEndTime = menstrualEndTime;
        }

        public void setEasyToPregnantStartTime(int easyToPregnantStartTime) {
            this.easyToPregnantStartTime = easyToPregnantStartTime;
        }

        public void setEasyToPregnantEndTime(int easyToPregnantEndTime) {
            this.easyToPregnantEndTime = easyToPregnantEndTime;
        }

        public void setCycleDays(int cycleDays) {
            this.cycleDays = cycleDays;
        }

        public void setIsManual(boolean isManual) {
            this.isManual = isManual;
        }
    }
}
