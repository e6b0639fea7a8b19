package com.ls.hs1.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.hs1.R;
import com.ls.hs1.base.BaseDialogFragment;

/**
 * Shown for fault code 17: tells the user the dust box is full. One OK button closes it. Uses the
 * same layout as FaultDialog.
 */
public class DustDialog extends BaseDialogFragment {

    public DustDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fault, container, false);
        DialogUtil.setDialogRootWidth(getContext(), root.findViewById(R.id.layout_root));
        TextView tvTitle = root.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.laser_Dust_box_full));
        root.findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
        // Grey backdrop only while the dialog is visible.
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
        return root;
    }
}
