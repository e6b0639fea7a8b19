/*
 * Lets the user pick a time of day in a dialog and hands it to the host activity as seconds from
 * 00:00 plus the picked string. The host must implement FragmentInteraction, and the starting time
 * comes from the "time" argument. The dialog dims the background while shown. It also offers a
 * reusable waiting-dialog helper.
 */
package com.ls.hs1.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialog;
import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialogImpl;
import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.bigkoo.pickerview.view.TimePickerView;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseDialogFragment;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.pickviewselect.TimePickView;

import java.util.Calendar;

public class ModifyScheduleDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView tvCancel;
    LinearLayout llTimepicker;
    TimePickerView pvTime;
    TimePickView pickView;

    private FragmentInteraction listener;

    private TextView mTvAdd;

    private WaitingDialog mWaitingDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement FragmentInteraction, otherwise attaching throws
        // IllegalArgumentException.
        if (activity instanceof FragmentInteraction) {
            this.listener = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.dialog_set_schedule, viewGroup, false);
        DialogUtil.setDialogRootWidth(getContext(), root.findViewById(R.id.layout_root));
        // width is a static field shared by every TimePickView; it is assigned here before
        // initData creates the picker.
        TimePickView.width = (int) DialogUtil.rootWidth;
        tvCancel = root.findViewById(R.id.tv_cancel);
        llTimepicker = root.findViewById(R.id.ll_timepicker);
        mTvAdd = root.findViewById(R.id.tv_add);
        tvCancel.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        // Must run after llTimepicker is looked up, since the picker is added to it.
        initData();

        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                setBackgroundDimAmount(0f);
            }
        });

        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                setBackgroundDimAmount(0.2f);
            }
        });

        return root;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                String time = pickView.getTime();
                LogUtil.e("TimePickerBuilder", time + "---");

                LogUtil.e("TimePickerBuilder", time + "---");
                // Expects hour and minute separated by ':'; e.g. "07:30" gives 7*3600 + 30*60 =
                // 27000 seconds. A non-numeric part throws NumberFormatException, and a string
                // without ':' throws ArrayIndexOutOfBoundsException.
                String[] split = time.split(":");
                int hourSeconds = Integer.valueOf(split[0]) * 3600;
                int minuteSeconds = Integer.valueOf(split[1]) * 60;
                int sec = hourSeconds + minuteSeconds;
                listener.getTime(sec, time);
                Log.d("TimePickerBuilder", Integer.valueOf(split[0]) + "," + Integer.valueOf(split[1]) + "--" + sec);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private void initData() {
        // Requires an arguments bundle, and the "time" entry seeds the picker's initial time.
        String time = getArguments().getString("time");

        Calendar date = TimePickerView.getSelectedDate(time);
        pickView = new TimePickView(getActivity());
        pickView.setTime(date);
        llTimepicker.addView(pickView);
    }

    public interface FragmentInteraction {
        void getTime(int time, String finalTime);
    }

    public void showWaitingDialog(String message, boolean cancelable) {
        // A single waiting dialog is created lazily and reused. If it is already showing it is
        // dismissed first, so the new message and cancelable flag apply when it shows again.
        if (mWaitingDialog == null) {
            mWaitingDialog = getWaitingDialogInstance();
        }
        // dismiss
        if (mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }

        // set and show
        mWaitingDialog.setMessage(message).setCancelable(cancelable).show();
    }

    public void showWaitingDialog(int messageRes, boolean cancelable) {
        showWaitingDialog(getString(messageRes), cancelable);
    }

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * Protected, so a subclass can override it to supply a different WaitingDialog.
     */
    protected WaitingDialog getWaitingDialogInstance() {
        return WaitingDialogImpl.newDialog(getActivity());
    }
}
