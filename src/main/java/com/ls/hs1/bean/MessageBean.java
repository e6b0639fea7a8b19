/*
 * Wraps one device message code, fixed at construction and only read afterwards.
 */
package com.ls.hs1.bean;

/**
 * Device message code (dp "128").
 */
public class MessageBean {

    private int message;

    public MessageBean(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
