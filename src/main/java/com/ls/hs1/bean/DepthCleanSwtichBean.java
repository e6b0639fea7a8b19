package com.ls.hs1.bean;

/**
 * Depth clean switch state (dp "142"). Like WallCleanSwtichBean, the status is any Object; the
 * handler casts it to Boolean.
 */
public class DepthCleanSwtichBean {

    private Object status;

    public DepthCleanSwtichBean(Object status) {
        this.status = status;
    }

    public Object getStatus() {
        return status;
    }
}
