package com.ls.hs1.bean;

/**
 * One zone of a zone-cleaning command; ids run 100, 101, ... in drawing order. Only id and vertexs
 * are set by the code; tag, active and mode are taken to be those of ZoneCleanBean, which the spot
 * command sends on the same service.
 */
public class CmdZoneCleanBean extends ZoneCleanBean {
}
