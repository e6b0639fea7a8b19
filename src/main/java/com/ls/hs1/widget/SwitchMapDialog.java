package com.ls.hs1.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.hs1.R;
import com.ls.hs1.adapter.SwitchMapAdapter;
import com.ls.hs1.base.BaseDialogFragment;
import com.ls.hs1.base.adapter.BaseViewHolder;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.presenter.IMyMapView;
import com.ls.hs1.presenter.MyMapPresenter;
import com.ls.hs1.utils.LogUtil;

import java.util.ArrayList;

/**
 * Lists the saved maps, loaded through MyMapPresenter.getMapList as on the my-map screen. A row's
 * switch button asks for confirmation and then loads that map with MyMapPresenter.switchMap
 * (mapService {applyMap:true, mapId}), and the dialog closes.
 * <p>
 * The host must be a BaseActivity: the presenter sends its commands through it.
 */
public class SwitchMapDialog extends BaseDialogFragment implements IMyMapView {

    private MyMapPresenter mPresenter;
    private SwitchMapAdapter mAdapter;
    private CommonDialog mConfirmDialog;

    public SwitchMapDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_switch_map, container, false);
        DialogUtil.setDialogRootWidth(getContext(), root.findViewById(R.id.layout_root));
        RecyclerView rvSwitchMap = root.findViewById(R.id.rv_switch_map);
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());

        // SwitchMapAdapter's rows have a switch button whose confirm dialog does nothing, so each
        // row is filled here and its switch button wired.
        mAdapter = new SwitchMapAdapter(getActivity()) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, LaserMapBean item, int position) {
                RegularTextView tvMapName = holder.getView(R.id.tv_map_name);
                MapView mapView = holder.getView(R.id.map_view);
                // Unnamed maps are labelled by their 1-based position, as in MyMapListAdapter.
                if (TextUtils.isEmpty(item.data.mapName)) {
                    tvMapName.setText(getString(R.string.Map) + (position + 1));
                } else {
                    tvMapName.setText(item.data.mapName);
                }
                mapView.setCanScale(false);
                mapView.setScaleForbidText(true);
                mapView.setRecycle(false);
                // Applied after the row is laid out, since the map is scaled to the view size.
                mapView.postDelayed(() -> {
                    try {
                        mapView.setMapData(item);
                    } catch (Exception e) {
                        LogUtil.e("SwitchMapDialog", e.getMessage());
                    }
                }, 100);
                holder.getView(R.id.fl_switch_map).setOnClickListener(v -> confirmSwitch(item.data.mapId));
            }
        };
        rvSwitchMap.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSwitchMap.setAdapter(mAdapter);
        mAdapter.setNewData(new ArrayList<>());

        mPresenter = new MyMapPresenter();
        mPresenter.bindingView(getActivity(), this, DeviceManager.getInstance().getDeviceId());
        mPresenter.getMapList();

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

    /**
     * Same texts as SwitchMapAdapter's confirm dialog. Confirming sends the switch and closes this
     * dialog.
     */
    private void confirmSwitch(int mapId) {
        if (mConfirmDialog == null) {
            mConfirmDialog = new CommonDialog(getActivity());
        }
        mConfirmDialog.setDialogTitleText(getString(R.string.laser_load_map_hint))
                .setDialogCancelText(getString(R.string.cancel))
                .setDialogConfirmText(getString(R.string.laser_switch))
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        mPresenter.switchMap(mapId);
                        dismiss();
                    }
                })
                .showDialog();
    }

    /**
     * A null list (no saved maps) leaves the list empty.
     */
    @Override
    public void onMapList(ArrayList<LaserMapBean> mapList) {
        mAdapter.setNewData(mapList == null ? new ArrayList<>() : mapList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.unbundlingView();
    }
}
