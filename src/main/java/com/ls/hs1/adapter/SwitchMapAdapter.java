/*
 * Lists laser maps as rows with a name and a MapView thumbnail, and opens a confirm dialog with
 * the load hint and a switch button when a row's switch area is tapped.
 */
package com.ls.hs1.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ls.hs1.R;
import com.ls.hs1.base.adapter.BaseViewHolder;
import com.ls.hs1.base.adapter.RvCommonAdapter;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.widget.CommonDialog;
import com.ls.hs1.widget.MapView;
import com.ls.hs1.widget.RegularTextView;

public class SwitchMapAdapter extends RvCommonAdapter<LaserMapBean, BaseViewHolder> {

    /**
     * Built on the first tap and kept; replaceMap sets its texts and listener again on every use.
     */
    private CommonDialog commonDialog;

    public SwitchMapAdapter(Context mContext) {
        super(mContext, R.layout.adapter_switch_map);
    }

    @Override
    public void convertViewHolder(BaseViewHolder holder, LaserMapBean item, int position) {
        RegularTextView tvMapName = holder.getView(R.id.tv_map_name);
        MapView mapView = holder.getView(R.id.map_view);
        // Unnamed maps are labelled by their 1-based position, as in MyMapListAdapter.
        if (TextUtils.isEmpty(item.data.mapName)) {
            tvMapName.setText(mContext.getResources().getString(R.string.Map) + (position + 1));
        } else {
            tvMapName.setText(item.data.mapName);
        }
        // Map data is set right away during binding, with no delay and no catch around it.
        mapView.setMapData(item);
        FrameLayout flSwitchMap = holder.getView(R.id.fl_switch_map);
        flSwitchMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceMap();
            }
        });
    }

    /**
     * The dialog does not depend on which row was tapped, because neither the item nor the
     * position is passed in.
     */
    private void replaceMap() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(mContext);
        }
        commonDialog.setDialogTitleText(mContext.getResources().getString(R.string.laser_load_map_hint))
                .setDialogCancelText(mContext.getResources().getString(R.string.cancel))
                .setDialogConfirmText(mContext.getResources().getString(R.string.laser_switch))
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onClick() {

                    }
                })
                .showDialog();
    }
}
