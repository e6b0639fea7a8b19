package com.ls.hs1.bean;

/**
 * Result of a map operation (replace, rename, switch, delete, save): data.code and a message to
 * show on failure. A new bean is also posted as an event when the map screen closes.
 */
public class MyMapBean {
    public static final int SUCCESS = 0;
    /**
     * "Too many maps saved": the save turns into a replace. The device's real code is not visible
     * in the code; 1 is a placeholder.
     */
    public static final int MAP_BEYOND_ERROR = 1;

    private DataBean data = new DataBean();
    private String message;

    public MyMapBean() {
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class DataBean {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
