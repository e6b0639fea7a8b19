/*
 * Empty type with no fields or methods; only its class identity can carry meaning.
 */
package com.ls.hs1.bean;

public class RefreshBean {
}
