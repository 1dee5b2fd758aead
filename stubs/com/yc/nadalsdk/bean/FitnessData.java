/*
 * Stand-in for the UTE SDK's (com.yc.nadalsdk) FitnessData: the step, heart-rate and SpO2 history of a period.
 */
package com.yc.nadalsdk.bean;

import java.util.List;

public class FitnessData {
    private List<FitnessStepData> stepData;
    private List<FitnessHeartRateData> heartRateData;
    private List<FitnessOxygenData> oxygenData;

    public List<FitnessStepData> getStepData() {
        return stepData;
    }

    public void setStepData(List<FitnessStepData> stepData) {
        this.stepData = stepData;
    }

    public List<FitnessHeartRateData> getHeartRateData() {
        return heartRateData;
    }

    public void setHeartRateData(List<FitnessHeartRateData> heartRateData) {
        this.heartRateData = heartRateData;
    }

    public List<FitnessOxygenData> getOxygenData() {
        return oxygenData;
    }

    public void setOxygenData(List<FitnessOxygenData> oxygenData) {
        this.oxygenData = oxygenData;
    }
}
