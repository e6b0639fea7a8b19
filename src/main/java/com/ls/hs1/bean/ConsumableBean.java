package com.ls.hs1.bean;

/**
 * Event: a consumable is used up. It carries no data; the handler only reacts to its arrival.
 */
public class ConsumableBean {
}
