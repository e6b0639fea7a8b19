/*
 * Empty marker type with no fields; only its class identity can carry meaning.
 */
package com.ls.hs1.bean;

public class NotifyEvent {
}
