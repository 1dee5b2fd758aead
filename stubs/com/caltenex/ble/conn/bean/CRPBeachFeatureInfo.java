/* Stand-in for the CRP (com.caltenex) SDK's CRPBeachFeatureInfo: one day of a beach's tide forecast, hour by hour. */
package com.caltenex.ble.conn.bean;

import java.util.Date;
import java.util.List;

public class CRPBeachFeatureInfo {
    private final int beachId;
    private final Date date;
    private final List<HourFeatureInfo> hourFeatureInfos;

    public CRPBeachFeatureInfo(int beachId, Date date, List<HourFeatureInfo> hourFeatureInfos) {
        this.beachId = beachId;
        this.date = date;
        this.hourFeatureInfos = hourFeatureInfos;
    }

    public int getBeachId() {
        return beachId;
    }

    public List<HourFeatureInfo> getHourFeatureInfos() {
        return hourFeatureInfos;
    }

    /** tideType 0 low, 1 high; heights in metres. */
    public static class HourFeatureInfo {
        private Date date;
        private float tideHtMt;
        private int tideType;
        private NextTideEvent nextTideEvent;
        private NextTides nextTides;
        private WeatherCondition weatherCondition;

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public float getTideHtMt() {
            return tideHtMt;
        }

        public void setTideHtMt(float tideHtMt) {
            this.tideHtMt = tideHtMt;
        }

        public int getTideType() {
            return tideType;
        }

        public void setTideType(int tideType) {
            this.tideType = tideType;
        }

        public NextTideEvent getNextTideEvent() {
            return nextTideEvent;
        }

        public void setNextTideEvent(NextTideEvent nextTideEvent) {
            this.nextTideEvent = nextTideEvent;
        }

        public NextTides getNextTides() {
            return nextTides;
        }

        public void setNextTides(NextTides nextTides) {
            this.nextTides = nextTides;
        }

        public WeatherCondition getWeatherCondition() {
            return weatherCondition;
        }

        public void setWeatherCondition(WeatherCondition weatherCondition) {
            this.weatherCondition = weatherCondition;
        }
    }

    public static class NextTideEvent {
        private Date date;
        private float tideHtMt;
        private int tideType;

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public float getTideHtMt() {
            return tideHtMt;
        }

        public void setTideHtMt(float tideHtMt) {
            this.tideHtMt = tideHtMt;
        }

        public int getTideType() {
            return tideType;
        }

        public void setTideType(int tideType) {
            this.tideType = tideType;
        }
    }

    public static class NextTides {
        private Date closerHighTideDate;
        private Date closerLowTideDate;
        private float closerHighTide;
        private float closerLowTide;

        public Date getCloserHighTideDate() {
            return closerHighTideDate;
        }

        public void setCloserHighTideDate(Date closerHighTideDate) {
            this.closerHighTideDate = closerHighTideDate;
        }

        public Date getCloserLowTideDate() {
            return closerLowTideDate;
        }

        public void setCloserLowTideDate(Date closerLowTideDate) {
            this.closerLowTideDate = closerLowTideDate;
        }

        public float getCloserHighTide() {
            return closerHighTide;
        }

        public void setCloserHighTide(float closerHighTide) {
            this.closerHighTide = closerHighTide;
        }

        public float getCloserLowTide() {
            return closerLowTide;
        }

        public void setCloserLowTide(float closerLowTide) {
            this.closerLowTide = closerLowTide;
        }
    }

    public static class WeatherCondition {
        private float waterTempC;
        private float gustKmh;
        private float windSpeedKmh;

        public float getWaterTempC() {
            return waterTempC;
        }

        public void setWaterTempC(float waterTempC) {
            this.waterTempC = waterTempC;
        }

        public float getGustKmh() {
            return gustKmh;
        }

        public void setGustKmh(float gustKmh) {
            this.gustKmh = gustKmh;
        }

        public float getWindSpeedKmh() {
            return windSpeedKmh;
        }

        public void setWindSpeedKmh(float windSpeedKmh) {
            this.windSpeedKmh = windSpeedKmh;
        }
    }
}
