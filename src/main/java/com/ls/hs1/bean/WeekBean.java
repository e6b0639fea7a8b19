package com.ls.hs1.bean;

/**
 * One weekday row of the repeat dialog: label, day index and whether it is checked.
 */
public class WeekBean {
    private String name;
    private int week;
    private boolean check;

    public WeekBean(String name, int week, boolean check) {
        this.name = name;
        this.week = week;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
