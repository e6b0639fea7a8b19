/*
 * TextView that paints its text with fill plus a 0.7 px stroke for slightly heavier glyphs. Every
 * constructor also reads the stored language preference.
 */
package com.ls.hs1.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

/**
 * 字体设置，绘制时加描边使文字略粗
 */
public class RegularTextView extends AppCompatTextView {

    /**
     * Language from the default preferences, read once when the view is constructed; "en" when
     * unset.
     */
    String language;

    public RegularTextView(Context context) {
        super(context);
        init();
    }

    public RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        language = PrefUtil.getDefault().getString("language", "en");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setStrokeWidth(0.7f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }
}
