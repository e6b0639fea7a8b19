/*
 * Lets the user pick a time and hands it back to the host activity as either a start time or an
 * end time. The "time" and "from" arguments are read in initData during onCreateView. "time" seeds
 * a TimePickView, which is added to the picker container. "from" sets the title and later decides
 * which FragmentInteraction callback receives the picked string when the add view is tapped. The
 * background dim is set while shown and cleared on dismiss, and the waiting-dialog helpers lazily
 * create and reuse one WaitingDialog.
 */
package com.ls.hs1.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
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

public class DisturbTimeDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Set in onAttach and cleared in onDetach, so onClick may only call it while the fragment is
     * attached.
     */
    private FragmentInteraction listener;
    private TextView mTvTitle;
    private TextView tvCancel;
    private TextView mTvAdd;
    /**
     * Expected to be "start" or "end". Any other value leaves the title unset and makes confirm
     * dismiss without a callback.
     */
    private String fromStr;
    /**
     * Holds the last confirmed picker string and starts empty until the add view is tapped.
     */
    private String time = "";
    private WaitingDialog mWaitingDialog;
    LinearLayout llTimepicker;
    TimePickView pickView;
    TimePickerView pvTime;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that does not implement FragmentInteraction throws, so this
        // dialog can only be hosted by such an activity.
        if (activity instanceof FragmentInteraction) {
            this.listener = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_disturb_time, container, false);
        mTvTitle = view.findViewById(R.id.title);
        DialogUtil.setDialogRootWidth(getContext(), view.findViewById(R.id.layout_root));
        tvCancel = view.findViewById(R.id.tv_cancel);
        llTimepicker = view.findViewById(R.id.ll_timepicker);
        mTvAdd = view.findViewById(R.id.tv_add);
        tvCancel.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        // Must run after the findViewById calls above, because initData writes to mTvTitle and
        // adds the picker to llTimepicker.
        initData();
        // The dim goes to 0.2 when the dialog shows and back to 0 when it is dismissed, so the dim
        // does not outlive the dialog.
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
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_add:
                // Reads whatever the picker currently shows, whether or not the user changed it.
                time = pickView.getTime();
                LogUtil.e("TimePickerBuilder", time + "---");
                // "start" goes to startTime and "end" goes to endTime, and the dialog is dismissed
                // in every case.
                if (fromStr.equals("start")) {
                    listener.startTime(time);
                } else if (fromStr.equals("end")) {
                    listener.endTime(time);
                }
                dismiss();
                break;
        }
    }

    private void initData() {

        // Requires an arguments bundle, or getArguments() returns null and this throws. A missing
        // "from" makes fromStr null, so the equals call below throws.
        Calendar calendar = TimePickerView.getSelectedDate(getArguments().getString("time"));
        fromStr = getArguments().getString("from");
        if (fromStr.equals("start")) {
            mTvTitle.setText(getString(R.string.The_start_time));
        } else if (fromStr.equals("end")) {
            mTvTitle.setText(getString(R.string.The_end_of_time));
        }
        LogUtil.e("TimePickerBuilder", getArguments().getString("time"));
        // A new picker view is built and added on each onCreateView run.
        pickView = new TimePickView(getActivity());
        pickView.setTime(calendar);
        llTimepicker.addView(pickView);
    }


    /**
     * Creates the WaitingDialog on first use and reuses it afterwards. A showing one is dismissed
     * first so that the new message and cancelable flag take effect on show.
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

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * Factory used by showWaitingDialog; a subclass can override it to supply a different
     * WaitingDialog.
     */
    protected WaitingDialog getWaitingDialogInstance() {
        return WaitingDialogImpl.newDialog(getActivity());
    }


    public interface FragmentInteraction {
        void startTime(String time);

        void endTime(String time);
    }

}
