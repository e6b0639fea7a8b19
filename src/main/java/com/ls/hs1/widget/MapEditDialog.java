/*
 * Shows a four-column grid of map editing entries and opens the matching screen when an enabled
 * entry is tapped. Callers pass the device id, map data and partition flag through the setters.
 * Each setter stores its value and, once the adapter exists, enables or disables grid items 0 to
 * 2; values set before the view is created are applied again in initEvent. Entries 0 to 2 first
 * check the device's working state through isStopWork, which can show a stop-task prompt instead
 * of navigating. The background is dimmed while the dialog is shown and the dim is cleared on
 * dismiss.
 */
package com.ls.hs1.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.hs1.R;
import com.ls.hs1.activity.LaserCustomPatternActivity;
import com.ls.hs1.activity.LaserRoomEditActivity;
import com.ls.hs1.activity.MyMapActivity;
import com.ls.hs1.activity.VirtualWallActivity;
import com.ls.hs1.adapter.MapEditAdapter;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.base.BaseDialogFragment;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.MapEditBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.utils.CommandUtils;

public class MapEditDialog extends BaseDialogFragment {

    //布局显示文件
    private RecyclerView rvMapEdit;
    private RegularTextView tvCancel;

    /**
     * Entry 0 is clickable only when this map's data height is above 1.
     */
    private LaserMapBean mapBean;

    private boolean isPartition;//是否分区数据

    /**
     * Sent as the "devId" extra for entries 1 to 3; the virtual wall entry reads the id from
     * DeviceManager instead.
     */
    private String devId;

    private MapEditAdapter editAdapter;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.dialog_map_edit, viewGroup, false);
        DialogUtil.setDialogRootWidth(getContext(), root.findViewById(R.id.layout_root));

        rvMapEdit = root.findViewById(R.id.rv_map_edit);
        tvCancel = root.findViewById(R.id.tv_cancel);
        initEvent();
        return root;
    }

    private void initEvent() {
        editAdapter = new MapEditAdapter(getContext());
        // Four columns, one per entry handled by the click switch below.
        rvMapEdit.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvMapEdit.setAdapter(editAdapter);

        editAdapter.setNewData(new MapEditBean().getMapEditList(getContext()));
        // The setters may have run while the adapter was still null, so their stored values are
        // applied now that the item list exists.
        setMapBean(mapBean);
        setPartition(isPartition);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        editAdapter.setOnItemClickListener((view, viewHolder, position) -> {
            // Items disabled by setMapBean or setPartition ignore taps.
            if (!editAdapter.getData().get(position).isClick()) {
                return;//不可点击
            }

            // Entry 0 passes a clean status equal to "3" as the paused flag, so in that state
            // isStopWork returns false and navigation goes ahead. Entries 1 and 2 always pass
            // false, so a working device brings up the stop prompt and the tap ends here. Entry 3
            // has no work check.
            if (position == 0) {//虚拟墙
                if (isStopWork("3".equals(DeviceManager.getInstance().getDB().getCleanStatus()))) {
                    return;
                }
            } else if (position == 1 || position == 2) {//房间编辑   自定义区域
                if (isStopWork(false)) {
                    return;
                }
            }

            dismiss();

            Intent goIntent = null;

            switch (position) {
                case 0://虚拟墙
                    // Builds and starts its own intent, so goIntent stays null and the null check
                    // below returns before the devId extra is added.
                    go2VirtualWallActivity();
                    break;
                case 1://房间编辑
                    goIntent = new Intent(getContext(), LaserRoomEditActivity.class);
                    break;
                case 2://自定义区域
                    goIntent = new Intent(getContext(), LaserCustomPatternActivity.class);
                    break;
                case 3://我的地图
                    goIntent = new Intent(getContext(), MyMapActivity.class);
                    break;
            }

            if (goIntent == null) {
                return;
            }
            goIntent.putExtra("devId", devId);
            startActivity(goIntent);
        });

        // Dim goes back to 0 on dismiss and is set to 0.2 on show.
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
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //是否停止清扫工作
    private boolean isStopWork(boolean isPause) {
        // Returns false, after dismissing, when the device is not working or isPause is true,
        // which lets the caller continue. Otherwise it shows a HintDialog whose confirmation sends
        // a stop-task command, and it returns true so the caller skips navigation. The command's
        // success callback does nothing.
        boolean work = DeviceManager.getInstance().getDB().isWork();

        if (!work || isPause) {// 暂停
            dismiss();
            return false;
        }

        new HintDialog(getContext(), getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
            @Override
            public void confirm(String data) {
                // The context is cast to BaseActivity, so the dialog must be hosted by one or this
                // throws ClassCastException.
                CommandUtils.pushStopTask((BaseActivity) getContext(), new PluginManager.IPluginCallback() {
                    @Override
                    public void onSuccess(int id, String key, String value) {
                    }
                });
            }
        }).show();

        return true;
    }

    public void go2VirtualWallActivity() {
        Intent goIntent = new Intent(getContext(), VirtualWallActivity.class);
        // Device id, clean status and clean mode are read from DeviceManager at click time, not
        // from the fields set on this dialog.
        goIntent.putExtra("devId", DeviceManager.getInstance().getDeviceId())
                .putExtra("workState", DeviceManager.getInstance().getDB().getCleanStatus())
                .putExtra("cleanMode", DeviceManager.getInstance().getDB().getCleanMode());

        startActivity(goIntent);
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setMapBean(LaserMapBean mapBean) {
        this.mapBean = mapBean;
        if (editAdapter == null) {
            return;
        }
        // A null bean, missing data or a height of 0 or 1 disables entry 0.
        if (mapBean != null && mapBean.data != null && mapBean.data.height > 1) {
            editAdapter.getData().get(0).setClick(true);
        } else {//无地图无法点
            editAdapter.getData().get(0).setClick(false);
        }

        editAdapter.notifyDataSetChanged();
    }

    public void setPartition(boolean partition) {
        isPartition = partition;
        if (editAdapter == null) {
            return;
        }
        // Entries 1 and 2 both follow the partition flag.
        editAdapter.getData().get(1).setClick(isPartition);//房间编辑
        if (isPartition) {//有分区才可菜单编辑
            editAdapter.getData().get(2).setClick(true);
        } else {
            editAdapter.getData().get(2).setClick(false);
        }
        editAdapter.notifyDataSetChanged();
    }
}
