/*
 * Shows the saved laser maps as rows, each with a name, an update time, a MapView thumbnail and an
 * action area. What the action area shows and does depends on one adapter-wide state (load, delete
 * or replace), which setState changes before rebinding every row. setCurrentMapId marks the map in
 * use: its row shows a current-map label and ignores taps, except in delete mode. Tapping any
 * other row stores its position and opens a confirm dialog whose text and confirm action follow
 * the state. Confirming calls the presenter passed to setPresenter, so that must be set before the
 * first confirm. The edit icon hands the row position to an OnEditClickListener.
 */
package com.ls.hs1.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.ralvefen.commonlibrary.utils.AdaptScreenUtils;

import com.ls.hs1.Command_D800;
import com.ls.hs1.R;
import com.ls.hs1.base.adapter.BaseViewHolder;
import com.ls.hs1.base.adapter.RvCommonAdapter;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.presenter.MyMapPresenter;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.utils.DateUtils;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.ChangeRoomNameDialog;
import com.ls.hs1.widget.CommonDialog;
import com.ls.hs1.widget.MapView;
import com.ls.hs1.widget.RegularTextView;

import java.util.HashMap;
import java.util.Map;

public class MyMapListAdapter extends RvCommonAdapter<LaserMapBean, BaseViewHolder> {

    /**
     * The three values of state, which convertViewHolder and editMap both switch on to pick
     * labels, dialog text and the presenter call.
     */
    public static final int LOAD_MAP = 0;
    public static final int DELETE_MAP = 1;
    public static final int REPLACE_MAP = 2;
    /**
     * Starts in load mode; setState is the only place it changes.
     */
    private int state = LOAD_MAP;
    private MyMapPresenter mPresenter;
    /**
     * Built on the first tap and kept; editMap sets its texts, colour and listener again on every
     * use.
     */
    private CommonDialog commonDialog;
    /**
     * Set to true only when the map in use is confirmed for deletion; nothing in this class sets
     * it back to false, and callers read it through isResetMap.
     */
    private boolean isResetMap = false;
    private ChangeRoomNameDialog editMapNameDialog;
    /**
     * Position of the last row tapped for an action, stored before its dialog opens.
     */
    private int currentPosition;
    private OnEditClickListener onEditClickListener;

    private String devId;
    /**
     * Id of the map in use; it defaults to 0 until setCurrentMapId is called, so until then a map
     * with id 0 counts as current.
     */
    private int currentMapId;

    /**
     * devId is kept only to fill the parameter maps built by the rename dialogs.
     */
    public MyMapListAdapter(Context mContext,String devId) {
        super(mContext, R.layout.adapter_my_map_list);
        this.devId = devId;
    }

    @Override
    public void convertViewHolder(BaseViewHolder holder, LaserMapBean item, int position) {
        RegularTextView tvMapName = holder.getView(R.id.tv_map_name);
        ImageView ivEditMap = holder.getView(R.id.iv_edit_map);
        RegularTextView tvUpdateTime = holder.getView(R.id.tv_update_time);
        MapView mapView = holder.getView(R.id.map_view);

        FrameLayout flEditMap = holder.getView(R.id.fl_edit_map);
        FrameLayout flDeleteMyMap = holder.getView(R.id.fl_delete_my_map);
        RegularTextView tvEditMapTitle = holder.getView(R.id.tv_edit_map_title);
        RegularTextView tvCurrentMap = holder.getView(R.id.tv_current_map);

        if (item.data == null || TextUtils.isEmpty(item.data.mapName)) {
            tvMapName.setText(mContext.getResources().getString(R.string.Map)+(position + 1));
        } else {
            tvMapName.setText(item.data.mapName);
        }

        LogUtil.e("LaserMapBean",(item.data != null ? item.data.mapId : "")+"多地图");
        // The thumbnail height is 212 dp converted to pixels for this screen, and scaling is
        // turned off for the list preview.
        mapView.setViewHeight(AdaptScreenUtils.dip2px(mContext,212));
        mapView.setCanScale(false);
        mapView.setScaleForbidText(true);
        mapView.setRecycle(false);
        // When item.data is null, everything below is skipped: no update time, labels or click
        // listeners are set for that row.
        if (item.data != null) {
            // The map and room data are applied 100 ms later on the map view's own queue, not
            // during binding; any exception inside is caught and only logged, so one bad map
            // cannot break binding.
            mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        mapView.setMapData(item);
                        // setRoomData takes a RoomBean, so the map's area info and auto area value
                        // are wrapped in a new one.
                        RoomBean  bean = new RoomBean();
                        RoomBean.DataBean data = new RoomBean.DataBean();
                        data.setAreaInfo(item.data.areaInfo);
                        data.setAutoAreaValue(item.data.autoAreaValue);
                        bean.setData(data);
                        mapView.setRoomData(bean);
                        // Area info is optional; setAreaInfo takes no argument, so when area info
                        // exists its value is first stored in the view's map data.
                        if (bean.getData().getAreaInfo() != null) {
                            LogUtil.e("setAreaInfo","我进来了");
                            mapView.getMapData().data.area = bean.getData().getAreaInfo().getValue();
                            // 设置区域信息
                            mapView.setAreaInfo();
                        }
                    } catch (Exception e) {
                        LogUtil.e("setAreaInfo",e.getMessage());
                    }
                }
            }, 100);
            // item.data.end is formatted as a timestamp to the minute and followed by the
            // update-time suffix string.
            tvUpdateTime.setText(DateUtils.timeStamp2Date(item.data.end, "yyyy-MM-dd HH:mm") + mContext.getResources().getString(R.string.laser_update));
            // Only replace mode hides the edit icon, so a reused holder shows it again first.
            ivEditMap.setVisibility(View.VISIBLE);
            // Outside delete mode the map in use shows only its label and no action. In delete
            // mode it is drawn like any other row, so it can be deleted.
            if (isCurrentMap(item.data.mapId) && state != DELETE_MAP) {
                //表示当前地图
                tvCurrentMap.setVisibility(View.VISIBLE);
                flDeleteMyMap.setVisibility(View.GONE);
                tvEditMapTitle.setVisibility(View.GONE);
            } else {
                tvCurrentMap.setVisibility(View.GONE);
                flDeleteMyMap.setVisibility(View.GONE);
                // Load mode shows the load title, delete mode shows the delete frame, and replace
                // mode shows the replace title and hides the edit icon.
                switch (state) {
                    case LOAD_MAP:
                        tvEditMapTitle.setVisibility(View.VISIBLE);
                        tvEditMapTitle.setText(mContext.getResources().getString(R.string.laser_load_map));
                        break;
                    case DELETE_MAP:
                        tvEditMapTitle.setVisibility(View.GONE);
                        flDeleteMyMap.setVisibility(View.VISIBLE);
                        break;
                    case REPLACE_MAP:
                        ivEditMap.setVisibility(View.GONE);
                        tvEditMapTitle.setVisibility(View.VISIBLE);
                        tvEditMapTitle.setText(mContext.getResources().getString(R.string.laser_replace_map));
                        break;
                }
            }

            flEditMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LogUtil.e("PluginManager","进入切换地图"+item.data.mapId+"  当前地图"+currentMapId);
                    //表示点击的是同一张地图
                    if (isCurrentMap(item.data.mapId) && state != DELETE_MAP) {
                        return;
                    }
                    // The position is stored before the dialog opens, so getCurrentPosition
                    // already holds this row when the user confirms.
                    setCurrentPosition(position);
                    editMap(item);
                }
            });

            ivEditMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires setOnEditClickListener to have been called before the icon is
                    // tapped.
                    onEditClickListener.onEditClick(position);
                }
            });
        }
    }

    /**
     * The rename dialog is built on first use and kept in the field that editMapName also uses.
     * Each call puts name into the text box and shows the dialog only when it is not already
     * showing. Confirm builds a parameter map from devId, the file id and the chosen name.
     */
    private void editMapName1(String name, LaserMapBean item) {
        if (editMapNameDialog == null) {
            editMapNameDialog = new ChangeRoomNameDialog(mContext, R.string.laser_edit_map_name, " ", new ChangeRoomNameDialog.OnSelectListener() {
                @Override
                public void confirm(String SelectName) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("devId", devId);
                    params.put("id", item.data.fileId);
                    params.put("fileName", SelectName);
                    Log.d("aaaaaaa",item.data.fileId+"");
                }
            });
        }
        editMapNameDialog.setEditText(name);
        if (!editMapNameDialog.isShowing()) {
            editMapNameDialog.show();
        }
    }

    /**
     * Same pattern as editMapName1 and the same shared dialog field, but the initial text is name
     * and the id parameter is mapID.
     */
    private void editMapName(String name, LaserMapBean item) {
        if (editMapNameDialog == null) {
            editMapNameDialog = new ChangeRoomNameDialog(mContext, R.string.laser_edit_map_name, name, new ChangeRoomNameDialog.OnSelectListener() {
                @Override
                public void confirm(String SelectName) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("devId", devId);
                    params.put("id", item.data.mapID);
                    params.put("fileName", SelectName);
                }
            });
        }
        editMapNameDialog.setEditText(name);
        if (!editMapNameDialog.isShowing()) {
            editMapNameDialog.show();
        }
    }

    /**
     * Every row's labels depend on state, so the whole list is rebound, not one item.
     */
    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    /**
     * Dialog text is chosen by state and stays empty for any other value. Delete mode uses the
     * delete label and a red confirm colour; the other modes use OK and the theme colour.
     */
    private void editMap(LaserMapBean item) {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(mContext);
        }
        String content = "";
        switch (state) {
            case LOAD_MAP:
                content = mContext.getResources().getString(R.string.laser_load_map_hint);
                break;
            case DELETE_MAP:
                content = mContext.getResources().getString(R.string.laser_deleted_map_hint);
                break;
            case REPLACE_MAP:
                content = mContext.getResources().getString(R.string.laser_replace_map_hint);
                break;
        }
        commonDialog.setDialogTitleText(content)
                .setDialogCancelText(mContext.getResources().getString(R.string.cancel))
                .setDialogConfirmText(state == DELETE_MAP ? mContext.getResources().getString(R.string.delete) : mContext.getResources().getString(R.string.ok))
                .setDialogConfirmColor(state == DELETE_MAP ? R.color.color_CB2121 : R.color.color_theme)
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // state is read when the user confirms, not when the dialog opened, so a
                        // setState call in between changes which action runs.
                        LogUtil.e("PluginManager","进入切换地图"+state);
                        switch (state) {
                            case LOAD_MAP:
                                mPresenter.switchMap(item.data.mapId);
                                break;
                            case DELETE_MAP:
                                //当前的地图在使用中，删除前先发送 action 7 指令
                                if (currentMapId == item.data.mapId) {
                                    isResetMap = true;
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("action", Command_D800.ACTION_RESET_MAP);
                                    CommandUtils.pushCommand(mContext, params, "action", null);
                                }
                                // setLocalMapId returns the presenter, so the delete request
                                // follows on the same object with the map id and its file path.
                                mPresenter.setLocalMapId(item.data.mapId).deleteMap(item.data.mapId, item.data.filePath);
                                break;
                            case REPLACE_MAP:
                                // Replace has the robot put the current map in place of this one.
                                mPresenter.replaceMap(item.data.mapId, item.data.mapName);
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .showDialog();
    }

    /**
     * A plain id comparison against currentMapId, so it reflects the latest setCurrentMapId call.
     */
    private boolean isCurrentMap(int mapId) {
        return currentMapId == mapId;
    }

    /**
     * Does not rebind; the new current-map label appears only after the next bind, for example one
     * triggered by setState.
     */
    public void setCurrentMapId(int currentMapId) {
        this.currentMapId = currentMapId;
    }

    public void setPresenter(MyMapPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * Reports whether a delete of the map in use has been confirmed since this adapter was
     * created.
     */
    public boolean isResetMap() {
        return isResetMap;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public OnEditClickListener getOnEditClickListener() {
        return onEditClickListener;
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    /**
     * Receives the adapter position of the row whose edit icon was tapped.
     */
    public interface OnEditClickListener {
        void onEditClick(int position);
    }
}
