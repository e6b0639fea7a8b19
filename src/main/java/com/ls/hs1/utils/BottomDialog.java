/*
 * Bottom dialog with a confirm and a cancel button, whose title comes from the caller and whose
 * confirm tap calls the listener. onCreate runs inside the base constructor, so mTvTitle is bound
 * before the constructor body writes the title. The setters return this so calls can be chained.
 */
package com.ls.hs1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.hs1.R;

/**
 * <pre>
 *     desc   : 选择清扫模式Dialog
 * </pre>
 */
public class BottomDialog extends BottomDialogBase implements View.OnClickListener {

    public OnClickListener mOnClickListener;

    TextView tvOk;
    TextView mTvTitle;
    public String title;



    public BottomDialog(Context context, String title, OnClickListener onClickListener) {
        super(context);
        this.title=title;
        this.mOnClickListener = onClickListener;

        mTvTitle.setText(title);
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_bottom);
        tvOk = (TextView) findViewById(R.id.tv_ok);

        DialogUtil.setDialogRootWidth(getContext(), findViewById(R.id.layout_root));

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog; only tv_ok notifies the listener.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_ok:
                mOnClickListener.clickOk();
                break;
            case R.id.tv_cancel:
                break;
        }
    }

    /**
     * color is a color resource id, resolved through the dialog's context, not an ARGB value.
     */
    public BottomDialog setDialogConfirmColor(int color) {
        tvOk.setTextColor(getContext().getResources().getColor(color));
        return this;
    }

    /**
     * Null or empty text keeps the confirm label from the layout.
     */
    public BottomDialog setDialogConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvOk.setText(text);
        }
        return this;
    }

    public interface OnClickListener {
        void clickOk();
    }
}
