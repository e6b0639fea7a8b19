/*
 * Shows a list of selectable modes as a dialog fragment and reports the chosen one to its host
 * activity. The arguments decide which list is built: modelType 0 gives four suction modes valued
 * 1 to 4, and any other value gives three levels valued 1 to 3. curModel is handed to the adapter
 * as the current selection. Tapping a row updates the adapter, calls the host's
 * FragmentInteraction.selectedModel with the value and the modelType, and closes the dialog, so
 * the host must implement that interface before attach. Separate helpers create one waiting dialog
 * on first use and reuse it.
 */
package com.ls.hs1.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialog;
import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialogImpl;
import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.hs1.R;
import com.ls.hs1.adapter.AppointmentModelAdapter;
import com.ls.hs1.base.BaseDialogFragment;
import com.ls.hs1.base.adapter.BaseViewHolder;
import com.ls.hs1.base.adapter.SimpleRecyclerAdapter;
import com.ls.hs1.bean.AppointmentModelBean;

import java.util.ArrayList;
import java.util.List;

public class AppointmentModelDialog extends BaseDialogFragment implements View.OnClickListener {

    private TextView tvCancel;

    private RecyclerView recyclerview;

    private AppointmentModelAdapter modelAdapter;

    private List<AppointmentModelBean> modelList = new ArrayList<>();

    private TextView tvTitle;

    /**
     * Host activity, set in onAttach; attach throws instead of leaving it unset, so the item click
     * can rely on it.
     */
    private FragmentInteraction listener;

    /**
     * Mode value read from the arguments when the view is created; tapping a row updates the
     * adapter but not this field.
     */
    public int curModel;

    /**
     * 0 selects the suction list and any other value selects the level list; it is also passed
     * back to the host in selectedModel.
     */
    private int modelType;//模式的类型

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails at attach time, before any row can be tapped, if the host cannot receive the
        // selection.
        if (activity instanceof FragmentInteraction) {
            listener = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_appointment_model_dialog,container );
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        tvTitle = rootView.findViewById(R.id.tv_title);
        recyclerview = rootView.findViewById(R.id.recyclerview);
        DialogUtil.setDialogRootWidth(getContext(), rootView.findViewById(R.id.layout_root));

        // Arguments must be set before the view is created. A missing key reads as 0, so an absent
        // modelType gives the suction list and an absent curModel equals none of the mode values,
        // which start at 1.
        modelType =  getArguments().getInt("modelType");
        curModel =  getArguments().getInt("curModel");

        String[] titles;
        int[] models;
        // For example, modelType 0 gives four rows titled from the suction strings with values 1,
        // 2, 3, 4, while modelType 1 gives three level rows valued 1, 2, 3 under the water level
        // title.
        if(modelType == 0){
            titles = new String[]{
                    getResources().getString(R.string.silence_mode),
                    getResources().getString(R.string.Gentle_mode),
                    getResources().getString(R.string.The_standard_model),
                    getResources().getString(R.string.Superstrength_mode)};
            models = new int[]{1, 2, 3, 4};
            tvTitle.setText(getResources().getString(R.string.The_suction));
        }else{
            titles = new String[]{
                    getResources().getString(R.string.laser_low),
                    getResources().getString(R.string.laser_medium),
                    getResources().getString(R.string.laser_high)};
            models = new int[]{1, 2, 3};
            tvTitle.setText(getResources().getString(R.string.water_level));

        }

        // The list is a field that outlives the view, so it is cleared first; otherwise recreating
        // the view would append a second copy of every row.
        modelList.clear();
        // titles and models are parallel arrays: row i pairs the i-th label with the i-th value,
        // so both must have the same length.
        for (int i = 0; i < titles.length; i++) {
            AppointmentModelBean appointmentModelBean = new AppointmentModelBean();
            appointmentModelBean.setTitle(titles[i]);
            appointmentModelBean.setModel(models[i]);
            modelList.add(appointmentModelBean);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(linearLayoutManager);
        modelAdapter = new AppointmentModelAdapter(getContext());
        recyclerview.setAdapter(modelAdapter);
        modelAdapter.setNewData(modelList);
        modelAdapter.setCurModel(curModel);

        tvCancel.setOnClickListener(this);

        modelAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<BaseViewHolder>() {
            @Override
            public void onItemClick(ViewGroup parent, BaseViewHolder holder, int position) {
                // Highlights the tapped value in the adapter, then reports it with modelType
                // before closing; the third suction row, for instance, sends (3, 0).
                modelAdapter.setCurModel(modelList.get(position).getModel());
                if (null != listener) {
                    listener.selectedModel(modelList.get(position).getModel(),modelType);
                }
                dismiss();
            }
        });

        // Dim is raised to 0.2 when the dialog shows and set back to 0 when it is dismissed.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0f);
            }
        });
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                setBackgroundDimAmount(0.2f);
            }
        });
        return rootView;
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }


    public void save() {
    }

    private WaitingDialog mWaitingDialog;

    /**
     * Builds the waiting dialog through getWaitingDialogInstance on first use and reuses it after
     * that; if it is already showing, it is dismissed and shown again with the new message and
     * cancelable flag.
     */
    public void showWaitingDialog(String message, boolean cancelable) {
        if (mWaitingDialog == null) {
            mWaitingDialog = getWaitingDialogInstance();
        }

        if (mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }

        mWaitingDialog.setMessage(message)
                .setCancelable(cancelable)
                .show();
    }

    /**
     * Resolves the string resource id and delegates to the text overload.
     */
    public void showWaitingDialog(int message, boolean cancelable) {
        showWaitingDialog(getString(message), cancelable);
    }

    /**
     * Does nothing if no waiting dialog has been created yet or it is not showing.
     */
    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing())
            mWaitingDialog.dismiss();
    }


    /**
     * Factory used only by showWaitingDialog; a subclass can override it to supply a different
     * WaitingDialog.
     */
    protected WaitingDialog getWaitingDialogInstance() {
        return WaitingDialogImpl.newDialog(getActivity());
    }


    /**
     * 选中模式
     */
    public interface FragmentInteraction {
        /**
         * value is the mode value of the tapped row; type is the modelType the dialog was opened
         * with.
         */
        void selectedModel(int value, int type);
    }
}
