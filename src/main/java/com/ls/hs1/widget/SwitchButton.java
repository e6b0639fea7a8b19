package com.ls.hs1.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.ls.hs1.R;

/**
 * On/off toggle drawn as a rounded track with a round thumb: the thumb sits at the end on a
 * coloured track when checked and at the start on a grey track when not.
 * <p>
 * A plain View rather than a CompoundButton, so there is exactly one setOnCheckedChangeListener.
 * A tap toggles through performClick while the switch is still pressed, so a listener sees
 * isPressed() true for a finger tap and false for setChecked: the settings screen's listeners send
 * only what the user changes.
 */
public class SwitchButton extends View implements Checkable {

    private static final int COLOR_TRACK_ON = Color.parseColor("#3F7CFF");
    private static final int COLOR_TRACK_OFF = Color.parseColor("#D5D5D5");
    private static final int COLOR_THUMB = Color.WHITE;
    private static final int COLOR_TEXT_ON = Color.WHITE;
    private static final int COLOR_TEXT_OFF = Color.parseColor("#8A8A8A");

    private boolean mChecked;
    /**
     * Whether a tap toggles the switch.
     */
    private boolean mClick = true;
    /**
     * Whether the on/off label is drawn on the track beside the thumb.
     */
    private boolean mShowText = true;
    private OnCheckedChangeListener mListener;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrackRect = new RectF();
    private final float mDensity;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mThumbPaint.setColor(COLOR_THUMB);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(10 * mDensity);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public void setShowText(boolean showText) {
        mShowText = showText;
        invalidate();
    }

    /**
     * With false, taps still reach click listeners but no longer change the state.
     */
    public void setClick(boolean click) {
        mClick = click;
    }

    /**
     * An enabled switch takes taps again after setClickable(false), a disabled one none.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setClickable(enabled);
    }

    @Override
    public boolean performClick() {
        if (mClick) {
            toggle();
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (48 * mDensity) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * mDensity) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float height = bottom - top;
        float radius = height / 2f;
        // A disabled switch keeps its colours but is drawn faded.
        int alpha = isEnabled() ? 255 : 110;

        mTrackPaint.setColor(mChecked ? COLOR_TRACK_ON : COLOR_TRACK_OFF);
        mTrackPaint.setAlpha(alpha);
        mTrackRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mTrackRect, radius, radius, mTrackPaint);

        float inset = 2 * mDensity;
        float thumbRadius = radius - inset;
        float thumbX = mChecked ? right - radius : left + radius;
        mThumbPaint.setAlpha(alpha);
        canvas.drawCircle(thumbX, top + radius, thumbRadius, mThumbPaint);

        if (mShowText) {
            // The label goes in the free half of the track, opposite the thumb.
            String text = getContext().getString(mChecked ? R.string.switch_on : R.string.switch_off);
            float textX = mChecked ? (left + right - 2 * radius) / 2f : (left + 2 * radius + right) / 2f;
            mTextPaint.setColor(mChecked ? COLOR_TEXT_ON : COLOR_TEXT_OFF);
            mTextPaint.setAlpha(alpha);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float textY = top + radius - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, textX, textY, mTextPaint);
        }
    }
}
