/*
 * Lists five fixed room-name choices in a vertical RecyclerView. Tapping one reports its position
 * and text, together with the "name" argument, to the host activity through chooseRoomName, and
 * then dismisses the dialog. The close icon and the cancel text only dismiss. The host activity
 * must implement FragmentInteraction. The background dim is 0.2 while shown and 0 after dismiss,
 * and waiting-dialog helpers lazily create one reusable WaitingDialog.
 */
package com.ls.hs1.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialog;
import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialogImpl;
import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.hs1.R;
import com.ls.hs1.adapter.LaserResetRoomNameAdapter;
import com.ls.hs1.base.BaseDialogFragment;
import com.ls.hs1.base.adapter.SimpleRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LaserResetRoomNameDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Set in onAttach. Item clicks call it without a null check.
     */
    private FragmentInteraction listener;
    private ImageView mIvClose;
    private RegularTextView tvCancel;
    private WaitingDialog mWaitingDialog;
    LaserResetRoomNameAdapter adapter;
    private List<String> listName = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to an activity without FragmentInteraction throws, so hosting is limited to
        // such activities.
        if (activity instanceof FragmentInteraction) {
            this.listener = (FragmentInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_laser_reset_room_name, container, false);
        DialogUtil.setDialogRootWidth(getContext(), view.findViewById(R.id.layout_root));
        mIvClose = view.findViewById(R.id.iv_close);
        tvCancel = view.findViewById(R.id.tv_cancel);
        mIvClose.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // The order of these adds fixes the positions: setting 0, bedroom 1, dining 2, corridor 3,
        // and custom 4, which is the last entry.
        listName.add(getString(R.string.laser_room_setting));
        listName.add(getString(R.string.laser_room_bedroom));
        listName.add(getString(R.string.laser_room_dining));
        listName.add(getString(R.string.laser_room_corridor));
        listName.add(getString(R.string.laser_room_custom));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is assigned inline so the item-click listener below can call setCurPosition
        // on it.
        recyclerView.setAdapter(adapter = new LaserResetRoomNameAdapter(getActivity()));
        adapter.setNewData(listName);
        // Read once here and captured by the click listener; it reaches the callback as mapId.
        // Requires an arguments bundle, or getArguments() returns null and this throws.
        String mapId = getArguments().getString("name");
        adapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<LaserResetRoomNameAdapter.ViewHolder>() {
            @Override
            public void onItemClick(ViewGroup parent, LaserResetRoomNameAdapter.ViewHolder holder, int position) {
                // Only non-last items move the adapter's current position. With five names,
                // tapping position 4 (custom) leaves the marker where it was but still calls
                // chooseRoomName with index 4 and the custom label.
                if (position != listName.size() - 1) {
                    adapter.setCurPosition(position);
                }
                listener.chooseRoomName(position, listName.get(position), mapId);
                dismiss();
            }
        });
        // The dim is raised to 0.2 on show and reset to 0 on dismiss, so the dim does not outlive
        // the dialog.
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
            // The close icon falls through to the cancel case, so both views share the plain
            // dismiss.
            case R.id.iv_close:
            case R.id.tv_cancel:
                dismiss();
                break;
        }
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
     * Builds the WaitingDialog on first use and then reuses it. A showing one is dismissed before
     * being reshown with the new message and cancelable flag.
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
     * Overridable factory for the waiting dialog that showWaitingDialog uses.
     */
    protected WaitingDialog getWaitingDialogInstance() {
        return WaitingDialogImpl.newDialog(getActivity());
    }


    public interface FragmentInteraction {
        void chooseRoomName(int position, String name, String mapId);
    }

}
