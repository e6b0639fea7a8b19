/*
 * Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), which no registry
 * serves here. Only what the plug-in uses: the type of an unused field and the static
 * getSelectedDate, which turns an "HH:mm" string into a Calendar.
 */
package com.bigkoo.pickerview.view;

import java.util.Calendar;

public class TimePickerView {

    /**
     * Today at the given time: "09:30" gives today 09:30:00.000 in the default time zone.
     */
    public static Calendar getSelectedDate(String time) {
        String[] parts = time.trim().split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0].trim()));
        calendar.set(Calendar.MINUTE, Integer.parseInt(parts[1].trim()));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
