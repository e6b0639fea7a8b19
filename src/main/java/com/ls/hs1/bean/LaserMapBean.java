/*
 * Serializable data holder for a map message: an infoType code plus a DataBean with map size and
 * length fields, charge-handle position, area info and path points. Its only behavior is a height
 * check.
 */
package com.ls.hs1.bean;

import java.io.Serializable;
import java.util.List;

public class LaserMapBean implements Serializable{
    public DataBean data;
    public int infoType;

    public static class DataBean implements Serializable {
        public String map;
        public int start;
        public int width;
        public int end;
        public int mapId;
        public int height;
        public String map_data;
        public int sweep;
        public String mapName;
        public int pathId;
        public String filePath;
        public String fileName;
        public int bucketId;
        public String fileId;
        public double y_min;
        public int base64_len;
        public int lz4_len;
        public long time;
        public boolean AllowForbidArea;

        /**
         * Treats the map as present only when height exceeds 5; for example, height 5 gives false
         * and height 6 gives true.
         */
        public boolean isGetMap() {
            return height > 5 ? true : false;
        }

        public double x_min;
        public int mapID;
        public double resolution;
        public int cleanTime;

        /**
         * Reuses RoomBean's nested types, so those types must also be Serializable for a populated
         * DataBean to serialize.
         */
        public RoomBean.DataBean.AreaInfoBean areaInfo;
        public List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue;

        public int autoAreaId;
        public int chargeHandlePhi;

        public List<List<Integer>> posArray;
        public List<Integer> chargeHandlePos;
        public String chargeHandleState;
        public List<?> area;
    }

    public static class AutoAreaValue implements Serializable{
        public int id;
        public String name;
    }
}
