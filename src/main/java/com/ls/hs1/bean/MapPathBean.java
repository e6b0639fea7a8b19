package com.ls.hs1.bean;

/**
 * Element type of PathView's path list, which is only ever cleared; no members are read.
 */
public class MapPathBean {
}
