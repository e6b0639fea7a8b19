/*
 * Holds one timed appointment: time, loops text, open flag, time id and JSON text of data point
 * values. getDpsMap parses that text on each call, and getFanLevel and getWaterPump pull values
 * from it using keys found in Constant.commandMap, keeping the first non-null result.
 */
package com.ls.hs1.bean;

import com.alibaba.fastjson.JSON;
import com.ls.hs1.Constant;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ESeriesAppmtBean implements Serializable {

    public static final int OPEN = 1;
    public static final int CLOSE = 0;
    /**
     * Rebuilt from mValue on every getDpsMap call, so a map given to setDpsMap is replaced on the
     * next read.
     */
    private Map<String,Object> dpsMap;
    private String time,mValue;
    String devId;
    long timeId;
    int isOpen;
    String loops;
    private String fanLevel, waterPump;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String mValues) {
        this.mValue = mValues;
    }

    public void setDpsMap(Map<String, Object> dpsMap) {
        this.dpsMap = dpsMap;
    }

    public String getWaterPump() {
        if(waterPump == null){
            // A null result, such as from an empty map, is not kept, so the lookup repeats on
            // later calls.
            waterPump =(String) getDpsMap().get(Constant.commandMap.get("WATER_NORNAL").getDp());
        }
        return waterPump;
    }

    public void setWaterPump(String waterPump) {
        this.waterPump = waterPump;
    }

    public String getFanLevel() {
        if(fanLevel ==null){
            fanLevel = (String) getDpsMap().get(Constant.commandMap.get("FAN_SMALL").getDp());
        }

        return fanLevel;
    }

    public void setFanLevel(String fanLevel) {
        this.fanLevel = fanLevel;
    }

    /**
     * A null mValue yields a new empty map; otherwise fastjson parses the text into a map.
     */
    public Map<String, Object> getDpsMap() {
        if(mValue ==null){
            dpsMap = new HashMap<>();
        }else {
            dpsMap = JSON.parseObject(mValue);
        }
        return dpsMap;
    }

    public long getTimeId() {
        return timeId;
    }

    public void setTimeId(long timeId) {
        this.timeId = timeId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * Serializes the freshly parsed map, so a null mValue gives "{}".
     */
    public String getValues(){
        return JSON.toJSONString( getDpsMap());
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
