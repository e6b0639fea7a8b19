package com.ls.hs1.widget.pickviewselect;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Two wheels side by side, hours 00-23 and minutes 00-59, separated by ":". The time is read and
 * written as "HH:mm".
 */
public class TimePickView extends LinearLayout {

    /**
     * Width in px of the whole picker, set by the dialog before construction. 0 or less fills the
     * parent.
     */
    public static int width;

    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;

    public TimePickView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LinearLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mHourPicker = createWheel(context, 23);
        mMinutePicker = createWheel(context, 59);

        TextView colon = new TextView(context);
        colon.setText(":");
        colon.setGravity(Gravity.CENTER);

        addView(mHourPicker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(colon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mMinutePicker, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * A wheel from 0 to max, shown with two digits and wrapping round at both ends.
     */
    private NumberPicker createWheel(Context context, int max) {
        NumberPicker picker = new NumberPicker(context);
        String[] labels = new String[max + 1];
        for (int i = 0; i <= max; i++) {
            labels[i] = String.format(Locale.US, "%02d", i);
        }
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setDisplayedValues(labels);
        picker.setWrapSelectorWheel(true);
        // Keeps the soft keyboard from opening on the wheel's text field.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    /**
     * Only the hour of day and the minute of the calendar are used.
     */
    public void setTime(Calendar calendar) {
        mHourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        mMinutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

    /**
     * The selected time as "HH:mm", e.g. "07:30".
     */
    public String getTime() {
        return String.format(Locale.US, "%02d:%02d", mHourPicker.getValue(), mMinutePicker.getValue());
    }
}
