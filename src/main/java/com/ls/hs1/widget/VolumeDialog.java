/*
 * Shows a dialog listing three volume levels (low, medium, high) and marks the level that matches
 * the "volume" argument. Tapping a row sends a device command through CommandUtils and closes the
 * dialog. For laser devices it also reports the chosen volume to the host activity, which must
 * implement FragmentInteraction. The background is dimmed while the dialog is shown, and helpers
 * show and hide a reusable waiting dialog.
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
import com.ls.hs1.adapter.VolumeAdapter;
import com.ls.hs1.base.BaseDialogFragment;
import com.ls.hs1.base.adapter.SimpleRecyclerAdapter;
import com.ls.hs1.bean.LanguagePackBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.utils.CommandUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VolumeDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Created on the first showWaitingDialog call and reused afterwards.
     */
    private WaitingDialog mWaitingDialog;
    private FragmentInteraction listener;
    private TextView tvCancel;
    private RecyclerView recyclerview;

    private VolumeAdapter volumeAdapter;

    private List<LanguagePackBean> volumeList = new ArrayList<>();

    /**
     * Host callback that receives the volume value (50, 80 or 100) picked on a laser device.
     */
    public interface FragmentInteraction {
        void selectedVolume(int position);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity that does not implement FragmentInteraction fails at once with
        // IllegalArgumentException, so listener is set whenever the dialog is in use.
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listener = (FragmentInteraction) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_volume, container);
        tvCancel = root.findViewById(R.id.tv_cancel);
        DialogUtil.setDialogRootWidth(getContext(), root.findViewById(R.id.layout_root));
        recyclerview = root.findViewById(R.id.recyclerview);

        // Row order matters: positions 0, 1 and 2 are the levels that setVolume and volumeSelected
        // map to device values.
        String[] textArray = {getResources().getString(R.string.laser_low), getResources().getString(R.string.laser_medium), getResources().getString(R.string.laser_high)};

        int count = textArray.length;
        for (int i = 0; i < count; i++) {
            LanguagePackBean languagePackBean = new LanguagePackBean();
            languagePackBean.setName(textArray[i]);
            volumeList.add(languagePackBean);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(linearLayoutManager);
        volumeAdapter = new VolumeAdapter(getContext());
        recyclerview.setAdapter(volumeAdapter);
        volumeAdapter.setNewData(volumeList);

        tvCancel.setOnClickListener(this);

        // Must run after the adapter is created, because setVolume marks the current row on
        // volumeAdapter.
        initData();

        // Marks the row, sends the command, removes the dim and closes the dialog.
        volumeAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<VolumeAdapter.ViewHolder>() {
            @Override
            public void onItemClick(ViewGroup parent, VolumeAdapter.ViewHolder itemHolder, int position) {
                volumeAdapter.setCurPosition(position);
                volumeSelected(position);
                setBackgroundDimAmount(0);
                dismiss();
            }
        });

        //关闭时，设置背景灰度
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0);
            }
        });
        //打开时，设置背景灰度
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                setBackgroundDimAmount(0.2f);
            }
        });
        return root;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * Reads the current volume from the fragment arguments and defaults to 50 when the key is
     * absent.
     */
    private void initData() {
        Bundle arguments = getArguments();
        int volume = arguments.getInt("volume", 50);
        setVolume(volume);
    }


    @Override
    public void save() {
    }

    /**
     * Laser devices: up to 50 gives row 0, above 80 gives row 2, and 51 to 80 gives row 1. Other
     * devices: up to 5 gives row 0, above 8 gives row 2, and 6 to 8 gives row 1. Example: a laser
     * volume of 80 selects row 1.
     */
    private void setVolume(int volume) {
        if (DeviceManager.getInstance().getDB().isLaser()) {
            if (volume <= 50) {
                this.volumeAdapter.setCurPosition(0);
            } else if (volume <= 5 || volume > 80) {
                this.volumeAdapter.setCurPosition(2);
            } else {
                this.volumeAdapter.setCurPosition(1);
            }
        } else {
            if (volume <= 5) {
                this.volumeAdapter.setCurPosition(0);
            } else if (volume <= 5 || volume > 8) {
                this.volumeAdapter.setCurPosition(2);
            } else {
                this.volumeAdapter.setCurPosition(1);
            }
        }

    }

    /**
     * Laser devices send volume 50, 80 or 100 for rows 0 to 2 and also notify the host. Other
     * devices send key "133" with 3, 6 or 10 and do not notify the host. These values read back
     * through setVolume to the same rows.
     */
    private void volumeSelected(int position) {
        HashMap<String, Object> map = new HashMap<>();
        if (DeviceManager.getInstance().getDB().isLaser()) {
            if (position == 0) {
                map.put("volume", 50);
            } else if (position == 1) {
                map.put("volume", 80);
            } else if (position == 2) {
                map.put("volume", 100);
            }
            listener.selectedVolume((int) map.get("volume"));
        } else {
            if (position == 0) {
                map.put("133", 3);
            } else if (position == 1) {
                map.put("133", 6);
            } else if (position == 2) {
                map.put("133", 10);
            }

        }

        // The map holds exactly one entry and is sent under the "deviceStatus" name.
        CommandUtils.pushCommand(getContext(), map, "deviceStatus");


    }

    /**
     * A waiting dialog that is already showing is dismissed first, then shown again with the new
     * message and cancelable flag.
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

    public void showWaitingDialog(int stringId, boolean cancelable) {
        showWaitingDialog(getString(stringId), cancelable);
    }

    /**
     * Safe to call before any waiting dialog exists; it then does nothing.
     */
    public void dismissWaitingDialog() {
        if (mWaitingDialog == null) {
            return;
        }

        if (mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * Factory for the waiting dialog, tied to the current activity; subclasses may supply a
     * different one.
     */
    protected WaitingDialog getWaitingDialogInstance() {
        return WaitingDialogImpl.newDialog(getActivity());
    }

}
