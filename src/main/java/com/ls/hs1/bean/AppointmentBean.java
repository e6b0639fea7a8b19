package com.ls.hs1.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Cleaning schedule of the device ("scheduleService"). DataBean is read with Gson from the device
 * report and sent back whole as {"timingClean": dataBean}. The bean is also an EventBus event.
 */
public class AppointmentBean {

    private DataBean data;

    public AppointmentBean() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * JSON keys timeZone (hours), timeZoneSec (the same zone in seconds) and value (the entries).
     */
    public static class DataBean {
        private int timeZone;
        private int timeZoneSec;
        private List<ValueBean> value;

        public DataBean() {
        }

        public void setTimeZone(int timeZone) {
            this.timeZone = timeZone;
        }

        public int getTimeZoneSec() {
            return timeZoneSec;
        }

        public void setTimeZoneSec(int timeZoneSec) {
            this.timeZoneSec = timeZoneSec;
        }

        public List<ValueBean> getValue() {
            return value;
        }

        public void setValue(List<ValueBean> value) {
            this.value = value;
        }

        /**
         * One schedule entry. An empty period means a one-off entry whose startTime is in epoch
         * seconds; otherwise period holds weekday indexes and startTime is seconds of the day.
         * segmentTagIds holds room ids as text, and mapid (lower-case "id") the map it belongs to.
         */
        public static class ValueBean implements Serializable {
            private boolean active;
            /**
             * The on/off switch of the entry.
             */
            private boolean unlock;
            private ArrayList<Integer> period;
            private long startTime;
            private long endTime;
            private int forceClean;
            private int cleanMode;
            private int cleanModePolicy;
            /**
             * Fan level 1-4.
             */
            private int workNoisy;
            private int waterPump;
            private String[] tagIds;
            private ArrayList<String> segmentTagIds;
            private int mapid;

            public ValueBean() {
            }

            public boolean isActive() {
                return active;
            }

            public void setActive(boolean active) {
                this.active = active;
            }

            public boolean isUnlock() {
                return unlock;
            }

            public void setUnlock(boolean unlock) {
                this.unlock = unlock;
            }

            public ArrayList<Integer> getPeriod() {
                return period;
            }

            public void setPeriod(ArrayList<Integer> period) {
                this.period = period;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setForceClean(int forceClean) {
                this.forceClean = forceClean;
            }

            public void setCleanMode(int cleanMode) {
                this.cleanMode = cleanMode;
            }

            public void setCleanModePolicy(int cleanModePolicy) {
                this.cleanModePolicy = cleanModePolicy;
            }

            public int getWorkNoisy() {
                return workNoisy;
            }

            public void setWorkNoisy(int workNoisy) {
                this.workNoisy = workNoisy;
            }

            public int getWaterPump() {
                return waterPump;
            }

            public void setWaterPump(int waterPump) {
                this.waterPump = waterPump;
            }

            public void setTagIds(String[] tagIds) {
                this.tagIds = tagIds;
            }

            public ArrayList<String> getSegmentTagIds() {
                return segmentTagIds;
            }

            public void setSegmentTagIds(ArrayList<String> segmentTagIds) {
                this.segmentTagIds = segmentTagIds;
            }

            public int getMapid() {
                return mapid;
            }

            public void setMapid(int mapid) {
                this.mapid = mapid;
            }
        }
    }
}
