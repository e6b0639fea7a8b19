/*
 * Bottom dialog showing area rules that reports a tap on its confirm button to a listener. The
 * base constructor runs onCreate first, which inflates dialog_bottom_area and finds the views, so
 * the constructor body can then show or hide them according to the showTips flag.
 */
package com.ls.hs1.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ls.hs1.R;

/**
 * <pre>
 *     desc   : 设置区域背景规则dialog
 * </pre>
 */
public class AreaBottomDialog extends BottomDialogBase implements View.OnClickListener {

    public OnClickListener mOnClickListener;
    private TextView mTvIKnow;
    private TextView tvCancel;
    TextView mTvTitle;
    public String title;
    private LinearLayout mLayRule;
    private LinearLayout mLayTwice;
    private TextView mTvTips;

    /**
     * Relies on the views that onCreate bound during super(context). These fields have no
     * initializers, so the values set there are not reset afterwards. With showTips the rule block
     * and the tips show; otherwise both are hidden, and the twice block is hidden in either case.
     */
    public AreaBottomDialog(Context context,boolean showTips,OnClickListener onClickListener) {
        super(context);
        this.mOnClickListener = onClickListener;

        if (showTips){
            mLayRule.setVisibility(View.VISIBLE);
            mLayTwice.setVisibility(View.GONE);
            mTvTips.setVisibility(View.VISIBLE);
        }else {
            mLayRule.setVisibility(View.GONE);
            mLayTwice.setVisibility(View.GONE);
            mTvTips.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_bottom_area);
        mTvIKnow = (TextView) findViewById(R.id.tv_i_know);
        mLayRule = (LinearLayout) findViewById(R.id.lay_rule);
        mLayTwice = (LinearLayout) findViewById(R.id.lay_twice);
        mTvTips = (TextView) findViewById(R.id.tv_tips);

        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvIKnow.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener runs, whichever button was tapped.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_i_know: {
                mOnClickListener.clickOk();
            }
            break;
            case R.id.tv_cancel: {
                dismiss();
                break;
            }
        }
    }

    public interface OnClickListener {
        void clickOk();
    }
}
