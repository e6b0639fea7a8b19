package cn.ralvefen.commonlibrary.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import cn.ralvefen.commonlibrary.R;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

/**
 * Title bar of a screen: a back button (icon and word) on the left, the title in the centre and
 * a text button on the right. The child views are built here, no layout file is inflated.
 * <p>
 * In a layout, android:text gives the title and android:positiveButtonText the right button's
 * text; both can be changed later with setTitle and setRightText.
 */
public class TitleBar extends RelativeLayout {

    private static final float BAR_HEIGHT_DP = 48;
    private static final float ICON_SIZE_DP = 48;
    private static final float ICON_PADDING_DP = 12;
    private static final float SIDE_PADDING_DP = 16;
    private static final float TITLE_MARGIN_DP = 96;

    private TextView mLeftView;
    private TextView mTitleTextView;
    private TextView mRightTextView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        // Each attribute is read on its own, so the arrays need no ordering by attribute id.
        mTitleTextView.setText(readText(context, attrs, android.R.attr.text));
        mRightTextView.setText(readText(context, attrs, android.R.attr.positiveButtonText));
    }

    private static CharSequence readText(Context context, AttributeSet attrs, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        CharSequence text = a.getText(0);
        a.recycle();
        return text;
    }

    private void initViews(Context context) {
        setMinimumHeight(ScreenUtil.dip2px(context, BAR_HEIGHT_DP));

        int iconSize = ScreenUtil.dip2px(context, ICON_SIZE_DP);
        int iconPadding = ScreenUtil.dip2px(context, ICON_PADDING_DP);
        int sidePadding = ScreenUtil.dip2px(context, SIDE_PADDING_DP);

        // The back icon is a plain placeholder shape, so the word goes beside it.
        mLeftView = new TextView(context);
        mLeftView.setText(R.string.label_back);
        mLeftView.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_title_back, 0, 0, 0);
        mLeftView.setCompoundDrawablePadding(iconPadding / 2);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(iconPadding, 0, iconPadding, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, iconSize);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        leftParams.setMarginStart(ScreenUtil.dip2px(context, 4));
        addView(mLeftView, leftParams);

        mTitleTextView = new TextView(context);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleTextView.setTextColor(ContextCompat.getColor(context, R.color.title_color));
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleTextView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // Keeps a long title clear of the left icon and the right button.
        int titleMargin = ScreenUtil.dip2px(context, TITLE_MARGIN_DP);
        titleParams.setMarginStart(titleMargin);
        titleParams.setMarginEnd(titleMargin);
        addView(mTitleTextView, titleParams);

        mRightTextView = new TextView(context);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mRightTextView.setTextColor(ContextCompat.getColor(context, R.color.color_theme));
        mRightTextView.setGravity(Gravity.CENTER);
        mRightTextView.setSingleLine(true);
        mRightTextView.setPadding(sidePadding, 0, sidePadding, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightTextView, rightParams);
    }

    /**
     * The back icon finishes the given activity.
     */
    public void leftExit(final Activity activity) {
        mLeftView.setOnClickListener(v -> activity.finish());
    }

    /**
     * Replaces the back action, for example with a save prompt.
     */
    public void setLeftOnClickListener(View.OnClickListener listener) {
        mLeftView.setOnClickListener(listener);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        mRightTextView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    /**
     * Sets the right button's text; an empty string clears it. Visibility stays as it is.
     */
    public void setRightText(String text) {
        mRightTextView.setText(text);
    }

    /**
     * Sets the right button's text from a string resource. Visibility stays as it is.
     */
    public void setRightText(@StringRes int resId) {
        mRightTextView.setText(resId);
    }

    /**
     * Sets the right button's text and shows or hides it. A resId of 0 keeps the current text,
     * so setRightText(0, false) only hides the button.
     */
    public void setRightText(@StringRes int resId, boolean visible) {
        if (resId != 0) {
            mRightTextView.setText(resId);
        }
        showRightTextView(visible);
    }

    /**
     * A hidden back button takes no taps, so its click action is off while hidden.
     */
    public void showLeftImageView(boolean show) {
        mLeftView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showTitleTextView(boolean show) {
        mTitleTextView.setVisibility(show ? VISIBLE : GONE);
    }

    public void showRightTextView(boolean show) {
        mRightTextView.setVisibility(show ? VISIBLE : GONE);
    }
}
