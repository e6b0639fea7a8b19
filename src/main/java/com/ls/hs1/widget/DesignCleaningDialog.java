/*
 * Bottom dialog with two actions, refer and design, each reported through OnClickListener after
 * the dialog closes, plus a cancel entry. onCreate binds the layout, the click targets and
 * mTvSpot; the constructor then writes width, formatted to one decimal place, into the tip text
 * twice.
 */
package com.ls.hs1.widget;

import android.content.Context;
import android.view.View;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.hs1.R;
import com.ls.hs1.utils.BottomDialogBase;

import java.text.DecimalFormat;

public class DesignCleaningDialog extends BottomDialogBase implements View.OnClickListener {
    public interface OnClickListener {
        void clickRefer();
        void clickDesign();
    }

    /**
     * Must be non-null: onClick calls it for both action rows without a check.
     */
    public OnClickListener mOnClickListener;
    public RegularTextView mTvSpot;
    float width;

    public DesignCleaningDialog(Context context,float width, OnClickListener onClickListener) {
        super(context);
        this.mOnClickListener = onClickListener;
        this.width = width;
        setData();


    }

    /**
     * Dereferences mTvSpot, which is assigned only in onCreate. The "0.0" pattern always shows one
     * decimal, so a width of 3 appears as "3.0" in both placeholders.
     */
    private void setData() {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        mTvSpot.setText(String.format(getContext().getResources().getString(R.string.laser_designing_tips_1), decimalFormat.format(width), decimalFormat.format(width)));
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_bottom_design_cleaning);

        findViewById(R.id.lay_refers_to_which).setOnClickListener(this);
        findViewById(R.id.lay_design_cleaning).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        mTvSpot = findViewById(R.id.tv_spot);
        DialogUtil.setDialogRootWidth(getContext(), findViewById(R.id.layout_root));

    }

    @Override
    public void onClick(View v) {


        // Every click dismisses first, which is all the cancel entry needs; the two action rows
        // then notify the listener.
        dismiss();
        int id = v.getId();
        if (id == R.id.lay_refers_to_which) {
            mOnClickListener.clickRefer();
        } else if (id == R.id.lay_design_cleaning) {
            mOnClickListener.clickDesign();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }
}
