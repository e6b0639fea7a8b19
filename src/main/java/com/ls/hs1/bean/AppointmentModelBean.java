package com.ls.hs1.bean;

/**
 * One choice of the appointment mode dialog: its label and the level code it stands for.
 */
public class AppointmentModelBean {
    private String title;
    private int model;

    public AppointmentModelBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }
}
