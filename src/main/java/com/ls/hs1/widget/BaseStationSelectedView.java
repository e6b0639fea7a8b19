/*
 * Builds a horizontal strip of tappable text options for base-station settings. setData picks the
 * option set: mop cleaning frequency (6, 9 or 12 minutes, type codes 0 to 2) or water temperature
 * (two options, codes 0 and 1). It must run before init, which adds one TextView per option,
 * tagged with its code, and highlights code 0. A tap sends the tag to OnDataSelected and then
 * highlights that option, and setSelected can also be called directly with a code.
 */
package com.ls.hs1.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.hs1.R;
import com.ls.hs1.utils.LogUtil;

public class BaseStationSelectedView extends LinearLayout {

    public static final int SMALL = 0;
    public static final int IN_THE = 1;
    public static final int BIG = 2;

    /**
     * Values for setData; any value other than MOP_CLEANING_FREQUENCY selects the water
     * temperature options.
     */
    public static final int MOP_CLEANING_FREQUENCY = 0;
    public static final int WATER_TEMPERATURE_MODEL = 1;
    /**
     * Kept for creating the child TextViews and for dp-to-pixel sizing in init.
     */
    private Context mContext;
    private int height = 48;
    private OnDataSelected onDataSelected;
    private String[] titleArray;
    private int[] typeArray;

    private int selectedBackground =  R.drawable.base_station_selected;
    private int unSelectedBackground =  R.drawable.base_station_unselected;

    public BaseStationSelectedView(Context context) {
        super(context);
        this.mContext = context;
    }

    public BaseStationSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public BaseStationSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * 参数0代表拖布清洁频率 其他代表 水温模式
     *
     * @param isMopFrequency
     * @return
     */
    public BaseStationSelectedView setData(int isMopFrequency) {
        // Frequency labels join a fixed number with the localized minutes string, for example "6"
        // plus the minutes text; their type codes 0, 1, 2 follow the same order.
        if (isMopFrequency == MOP_CLEANING_FREQUENCY) {
            titleArray = new String[]{
                    "6"+getResources().getString(R.string.minutes),
                    "9"+getResources().getString(R.string.minutes),
                    "12"+getResources().getString(R.string.minutes)
                    };
            typeArray = new int[]{0, 1, 2};
        } else {
            titleArray = new String[]{
                    getResources().getString(R.string.normal_tem_sweep_floor),
                    getResources().getString(R.string.hot_weather_sweep_floor)};
            typeArray = new int[]{0, 1};
        }
        // Returns this so a caller can chain setData(...).init().
        return this;
    }

    /**
     * Reads titleArray and typeArray, so setData must come first. Existing children are not
     * removed, so a second call appends a second set of options.
     */
    public void init() {
        setBackgroundResource(unSelectedBackground);
        // Usable width is the screen width minus 40dp; for example, a 1080 px screen at density 3
        // gives 1080 - 120 = 960 px, or 320 px for each of three options.
        int width = ScreenUtil.getScreenWidth(mContext) - dip2px(mContext, 40);
        for (int i = 0; i < titleArray.length; i++) {
            TextView textView = new TextView(mContext);
            LayoutParams param = new LayoutParams(width / (titleArray.length), LayoutParams.WRAP_CONTENT);
            param.rightMargin = dip2px(mContext, 5);
            param.leftMargin = dip2px(mContext, 5);
            param.topMargin = dip2px(mContext, 10);
            param.bottomMargin = dip2px(mContext, 10);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // The tag carries the type code; setSelected and the click handler both read it back
            // as an Integer.
            textView.setTag(typeArray[i]);
            textView.setText(titleArray[i]);
            textView.setGravity(Gravity.CENTER);
            addView(textView);
            // Both branches call setSelected(0) over the children added so far, so after the loop
            // the option coded 0 is the highlighted one.
            if (i == 0) {
                LogUtil.e("BaseStationSelectedView", "true");
                setSelected(0);
            } else {
                LogUtil.e("BaseStationSelectedView", "false");
                setSelected(0);
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback and the highlight change both sit inside this check, so with no
                    // listener set a tap changes nothing.
                    if (onDataSelected != null) {
                        onDataSelected.onSelected((Integer) v.getTag());
                        setSelected((Integer) v.getTag());
                    }
                }
            });
        }
    }


    /**
     * i is a type code compared with each child's tag, not a child index; a code that no child
     * carries leaves every option in the unselected colours and background.
     */
    public void setSelected(int i) {
        for (int j = 0; j < getChildCount(); j++) {
            TextView textView = (TextView) getChildAt(j);
            if ((int) textView.getTag() == i) {
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(selectedBackground);
            } else {
                textView.setTextColor(Color.parseColor("#ffaeb3b8"));
                textView.setBackgroundResource(unSelectedBackground);
            }
        }
    }

    public void setOnDataSelected(OnDataSelected onDataSelected) {
        this.onDataSelected = onDataSelected;
    }

    /**
     * Rounds to the nearest pixel: 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, which truncates
     * to 14.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public interface OnDataSelected {
        /**
         * Receives the tapped option's type code from its tag.
         */
        void onSelected(int position);
    }
}
