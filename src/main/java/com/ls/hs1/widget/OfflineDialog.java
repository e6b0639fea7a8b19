package com.ls.hs1.widget;

import android.app.Activity;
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
 * Tells the user the device is offline. Its one button closes the dialog and calls the host's
 * Confirm. Uses the same layout as FaultDialog.
 */
public class OfflineDialog extends BaseDialogFragment {
    private FragmentInteraction listener;

    public interface FragmentInteraction {
        void Confirm();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listener = (FragmentInteraction) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_fault, container, false);
        DialogUtil.setDialogRootWidth(getContext(), root.findViewById(R.id.layout_root));
        TextView tvTitle = root.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.offline));
        root.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            FragmentInteraction host = listener;
            dismiss();
            host.Confirm();
        });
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
