package com.ls.hs1.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * Room partition and area settings of the current map, read with Gson from the OSS object
 * "/areaSetting" and written back whole with fastjson. Also posted empty on EventBus as a
 * "room data changed" signal. Every nested type is Serializable because the bean travels in a
 * Bundle.
 */
public class RoomBean implements Serializable {

    private DataBean data;

    public RoomBean() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The "/areaSetting" object: {"autoAreaValue":[...], "areaInfo":{"value":[...]}}. Keys not
     * declared here are dropped when the object is serialised again and uploaded.
     */
    public static class DataBean implements Serializable {

        private List<AutoAreaValueBean> autoAreaValue;
        private AreaInfoBean areaInfo;

        public DataBean() {
        }

        public List<AutoAreaValueBean> getAutoAreaValue() {
            return autoAreaValue;
        }

        public void setAutoAreaValue(List<AutoAreaValueBean> autoAreaValue) {
            this.autoAreaValue = autoAreaValue;
        }

        public AreaInfoBean getAreaInfo() {
            return areaInfo;
        }

        public void setAreaInfo(AreaInfoBean areaInfo) {
            this.areaInfo = areaInfo;
        }

        /**
         * One room. fanLevel and waterPump start at -1, meaning "not set for this room": a key
         * missing from the JSON stays -1, and the save filter drops -1 before upload.
         */
        public static class AutoAreaValueBean implements Serializable {
            private int id;
            private String name;
            private String tag;
            private int fanLevel = -1;
            private int waterPump = -1;
            /**
             * "normal" or "depth".
             */
            private String active;
            /**
             * Cleared to null before saving, so fastjson leaves it out.
             */
            private Integer workNoisy;

            public AutoAreaValueBean() {
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTag() {
                return tag;
            }

            public int getFanLevel() {
                return fanLevel;
            }

            public void setFanLevel(int fanLevel) {
                this.fanLevel = fanLevel;
            }

            public int getWaterPump() {
                return waterPump;
            }

            public void setWaterPump(int waterPump) {
                this.waterPump = waterPump;
            }

            public String getActive() {
                return active;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public Integer getWorkNoisy() {
                return workNoisy;
            }

            public void setWorkNoisy(Integer workNoisy) {
                this.workNoisy = workNoisy;
            }
        }

        /**
         * Forbidden areas, virtual walls and zones of the map, as a raw list: Gson reads the
         * entries as maps, while the app writes ForbidWallBean and zone objects into it.
         */
        public static class AreaInfoBean implements Serializable {
            @JsonAdapter(ValueAdapter.class)
            private List<Object> value;

            public AreaInfoBean() {
            }

            public List<Object> getValue() {
                return value;
            }

            public void setValue(List<Object> value) {
                this.value = value;
            }

            /**
             * Reads whole numbers as Long instead of Gson's default Double, so ids and vertexs
             * keep their integer form ("100", not "100.0") when the list is uploaded again.
             */
            static final class ValueAdapter extends TypeAdapter<List<Object>> {
                private static final Gson GSON = new GsonBuilder()
                        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

                @Override
                public void write(JsonWriter out, List<Object> list) throws IOException {
                    GSON.toJson(list, List.class, out);
                }

                @Override
                @SuppressWarnings("unchecked")
                public List<Object> read(JsonReader in) throws IOException {
                    return (List<Object>) GSON.fromJson(in, List.class);
                }
            }
        }
    }
}
