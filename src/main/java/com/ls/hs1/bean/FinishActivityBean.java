/*
 * Has no fields or state; its constructor does nothing.
 */
package com.ls.hs1.bean;

public class FinishActivityBean {

    public FinishActivityBean (){

    }
}
