/*
 * Lets the user choose one of four suction levels, coded "1" silence, "2" low, "3" middle and "4"
 * high, and sends that code to the host activity. Tapping a row calls getSuctionType, highlights
 * that row, and dismisses. setFanStatus lets a caller mark the current level after the views
 * exist. A highlight shows the chosen row's text at alpha 1.0 with its icon visible, and the other
 * rows at alpha 0.6 with their icons GONE. initData reads the "devId" and "pid" arguments and
 * installs the show and dismiss dim listeners.
 */
package com.ls.hs1.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialog;
import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialogImpl;
import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.hs1.R;
import com.ls.hs1.base.BaseDialogFragment;

public class LaserSuctionAppointDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Set in onAttach. Row clicks call it without a null check.
     */
    private FragmentInteraction listener;
    private ImageView mIvClose;
    private LinearLayout mLaySilence;
    private LinearLayout mLayLow;
    private LinearLayout mLayMiddle;
    private LinearLayout mLayHigh;
    private TextView mTvSilence;
    private RegularTextView mTvLow;
    private RegularTextView mTvMiddle;
    private RegularTextView mTvHigh;
    private ImageView mIvSilence;
    private ImageView mIvLow;
    private ImageView mIvMiddle;
    private ImageView mIvHigh;
    private String pid;
    private String devId;
    private WaitingDialog mWaitingDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity without FragmentInteraction throws, so only such activities can
        // host this dialog.
        if (activity instanceof FragmentInteraction) {
            this.listener = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_laser_suction, container, false);
        mIvClose = view.findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        mLaySilence = view.findViewById(R.id.lay_silence);
        mLaySilence.setOnClickListener(this);
        mLayLow = view.findViewById(R.id.lay_low);
        mLayLow.setOnClickListener(this);
        mLayMiddle = view.findViewById(R.id.lay_middle);
        mLayMiddle.setOnClickListener(this);
        mLayHigh = view.findViewById(R.id.lay_high);
        mLayHigh.setOnClickListener(this);
        mTvSilence = view.findViewById(R.id.tv_silence);
        mIvSilence = view.findViewById(R.id.iv_silence);
        mTvLow = view.findViewById(R.id.tv_low);
        mIvLow = view.findViewById(R.id.iv_low);
        mTvMiddle = view.findViewById(R.id.tv_middle);
        mIvMiddle = view.findViewById(R.id.iv_middle);
        mTvHigh = view.findViewById(R.id.tv_high);
        mIvHigh = view.findViewById(R.id.iv_high);
        // Runs after every view is found, so the set* methods are usable once this returns.
        // initData needs an arguments bundle, or getArguments() returns null and it throws.
        initData();
        DialogUtil.setDialogRootWidth(getContext(), view.findViewById(R.id.layout_root));
        return view;
    }

    /**
     * Must be called after onCreateView, because the setters change views found there. A code
     * other than "1" to "4" leaves the display unchanged, and null throws.
     */
    public void setFanStatus(String fanStatus) {

        if (fanStatus.equals("1")) {
            setSilence();
        } else if (fanStatus.equals("2")) {
            setLow();
        } else if (fanStatus.equals("3")) {
            setMiddle();
        } else if (fanStatus.equals("4")) {
            setHigh();
        }
    }

    @Override
    public void onClick(View v) {

        // Each level row follows the same order: report the code, update the highlight, then
        // dismiss. For example, tapping lay_middle sends "3", shows only iv_middle, and closes the
        // dialog.
        switch (v.getId()) {
            // The close icon dismisses without reporting a level.
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.lay_silence:
                listener.getSuctionType("1");
                setSilence();
                dismiss();
                break;
            case R.id.lay_low:
                listener.getSuctionType("2");
                setLow();
                dismiss();
                break;
            case R.id.lay_middle:
                listener.getSuctionType("3");
                setMiddle();
                dismiss();
                break;
            case R.id.lay_high:
                listener.getSuctionType("4");
                setHigh();
                dismiss();
                break;
        }
    }

    /**
     * The four set* methods differ only in which row gets alpha 1.0 and a visible icon. Each one
     * resets all four rows, so only one row is ever marked.
     */
    public void setSilence() {
        mTvSilence.setAlpha(1.0f);
        mTvLow.setAlpha(0.6f);
        mTvMiddle.setAlpha(0.6f);
        mTvHigh.setAlpha(0.6f);

        mIvSilence.setVisibility(View.VISIBLE);
        mIvLow.setVisibility(View.GONE);
        mIvMiddle.setVisibility(View.GONE);
        mIvHigh.setVisibility(View.GONE);
    }

    /**
     * Marks low, which matches code "2".
     */
    public void setLow() {
        mTvSilence.setAlpha(0.6f);
        mTvLow.setAlpha(1.0f);
        mTvMiddle.setAlpha(0.6f);
        mTvHigh.setAlpha(0.6f);

        mIvSilence.setVisibility(View.GONE);
        mIvLow.setVisibility(View.VISIBLE);
        mIvMiddle.setVisibility(View.GONE);
        mIvHigh.setVisibility(View.GONE);
    }

    /**
     * Marks middle, which matches code "3".
     */
    public void setMiddle() {
        mTvSilence.setAlpha(0.6f);
        mTvLow.setAlpha(0.6f);
        mTvMiddle.setAlpha(1f);
        mTvHigh.setAlpha(0.6f);

        mIvSilence.setVisibility(View.GONE);
        mIvLow.setVisibility(View.GONE);
        mIvMiddle.setVisibility(View.VISIBLE);
        mIvHigh.setVisibility(View.GONE);
    }

    /**
     * Marks high, which matches code "4".
     */
    public void setHigh() {
        mTvSilence.setAlpha(0.6f);
        mTvLow.setAlpha(0.6f);
        mTvMiddle.setAlpha(0.6f);
        mTvHigh.setAlpha(1.0f);

        mIvSilence.setVisibility(View.GONE);
        mIvLow.setVisibility(View.GONE);
        mIvMiddle.setVisibility(View.GONE);
        mIvHigh.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called from onCreateView, where getDialog() already returns the dialog the listeners are
     * attached to.
     */
    private void initData() {
        devId = getArguments().getString("devId");
        pid = getArguments().getString("pid");
        // The dim is cleared to 0 on dismiss and set to 0.2 on show, so the dim lasts only while
        // the dialog is visible.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0);
            }
        });
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                setBackgroundDimAmount(0.2f);
            }
        });

    }

    /**
     * Creates the WaitingDialog once and reuses it. A showing instance is dismissed before it is
     * reshown with the new message and cancelable flag.
     */
    public void showWaitingDialog(String message, boolean cancelable) {
        if (mWaitingDialog == null) {
            mWaitingDialog = getWaitingDialogInstance();
        }

        if (mWaitingDialog.isShowing())
            mWaitingDialog.dismiss();

        mWaitingDialog.setMessage(message)
                .setCancelable(cancelable)
                .show();
    }

    public void showWaitingDialog(int messageId, boolean cancelable) {
        showWaitingDialog(getString(messageId), cancelable);
    }

    /**
     * Safe to call before any show, because a null or hidden dialog is left alone.
     */
    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    protected WaitingDialog getWaitingDialogInstance() {
        return WaitingDialogImpl.newDialog(getActivity());
    }


    /**
     * getSuctionType receives the chosen level code "1" to "4".
     */
    public interface FragmentInteraction {
        void getSuctionType(String fanStatus);
    }

}
