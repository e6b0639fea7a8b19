/*
 * Screen for editing a robot's room map. It loads the real-time map and then the room list, lets
 * the user check rooms on the MapView, and merges two rooms, splits one along a drawn line, or
 * renames one. Merge and split are pushed as area-operate commands through CommandUtils, and the
 * robot's answer arrives as a DeviceBean.AreaSetting event that reloads map and rooms and resets
 * the split controls. Rename changes the room list held by DeviceManager and uploads it whole
 * through OssRequest.onPutAreaInfo. A split first goes through LaserAppointmentPresenter's
 * schedule check, which calls back onDpUpdate and then onEditArea.
 */
package com.ls.hs1.activity;

import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.toast.ToastUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.Cmd21030;
import com.ls.hs1.bean.CmdMerge;
import com.ls.hs1.bean.CmdSplit;
import com.ls.hs1.bean.CoordinateBean;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.oss.OnCompletedCallback;
import com.ls.hs1.oss.http.ossrequest.OssRequest;
import com.ls.hs1.presenter.ILaserAppointmentView;
import com.ls.hs1.presenter.LaserAppointmentPresenter;
import com.ls.hs1.utils.ClickUtils;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.ChangeRoomNameDialog;
import com.ls.hs1.widget.LaserResetRoomNameDialog;
import com.ls.hs1.widget.MapView;
import com.ls.hs1.widget.RegularTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaserRoomEditActivity extends BaseActivity implements LaserResetRoomNameDialog.FragmentInteraction, ILaserAppointmentView {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.laserMap)
    MapView mMapView;
    @BindView(R.id.layout_map)
    RelativeLayout layoutMap;
    @BindView(R.id.lay_area_merge)
    RelativeLayout layAreaMerge;
    @BindView(R.id.lay_area_segment)
    RelativeLayout layAreaSegment;
    @BindView(R.id.lay_area_reset_name)
    RelativeLayout layAreaResetName;
    @BindView(R.id.tv_area_edit_tips)
    RegularTextView tvAreaEditTips;
    @BindView(R.id.split_submit)
    LinearLayout mLayoutSplit;
    @BindView(R.id.layout_bottom)
    LinearLayout mBottomLayout;

    private Gson gson = new Gson();
    /**
     * 房间信息
     */
    private RoomBean roomBean;
    /**
     * Last map from requestMapData; it is re-sent to the MapView when a split is cancelled and is
     * handed to the presenter for its schedule check.
     */
    private LaserMapBean mapBean;
    /**
     * Room list from the last requestRoomValue response, read only to fill roomIdMap.
     */
    private List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue;
    private ChangeRoomNameDialog modifyDialog;
    private List<CoordinateBean> subAreaList = new ArrayList<>();
    /**
     * Maps a room id, as a decimal string, to its display name. A room without a name gets the
     * laser_room string followed by its id, so id 3 gets that string plus "3". Each room refresh
     * adds or overwrites entries; nothing removes them.
     */
    private HashMap<String, String> roomIdMap = new HashMap<>();
    /**
     * getAreaSetting reads this to pick its toast; 8 matches neither branch there.
     */
    private int type = 0; //0为合区，1为分区，8为重命名
    private LaserAppointmentPresenter mAppointmentPresenter;
    /**
     * Set by each AreaSetting event so that the next MapUpdate event reporting an update triggers
     * exactly one more map fetch, after which it is cleared.
     */
    boolean isUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request is made, so reports delivered on the main thread reach
        // getMapUpdate and getAreaSetting; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mAppointmentPresenter = new LaserAppointmentPresenter();
        // The presenter reports back through the ILaserAppointmentView callbacks implemented
        // below.
        mAppointmentPresenter.bindingView(this, this);

        mTitleBar.leftExit(this);

        initData();
        // Room checking and edit mode are switched on after loading starts; onDestroy switches
        // room checking off again.
        mMapView.setIsCheckedRoom(true);
        mMapView.setEditView(true);
    }

    private void initData() {
        mMapView.setShowFirbod(false);
        mMapView.setRecycle(true);
        // Closed again by requestMapData's callback, on success and on failure alike.
        showWaitingDialog("", true);
        requestMapData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMapUpdate(DeviceBean.MapUpdate mapUpdate) {
        if (mapUpdate.isMapUpdate()) {
            LogUtil.e("editRoom mergeArea:", "有没有进来");

            if (isUpdate) {
                requestMapData();
                isUpdate = false;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAreaSetting(DeviceBean.AreaSetting areaSetting) {
        //获取上报的分区操作结果（合并失败，重叠失败）
        requestMapData();
        isUpdate = true;
        if (areaSetting.autoAreaOperate != -1) {
            if (areaSetting.autoAreaOperate == 0) {//合并或分区成功
                if (type == 0) {
                    showOneToast(getString(R.string.laser_room_merge_success));
                    mMapView.clearSelectList();
                } else if (type == 1) {
                    showOneToast(getString(R.string.laser_room_split_success));
                    // Leaving split mode restores the bottom bar that onViewClicked hid when the
                    // split started.
                    mLayoutSplit.setVisibility(View.GONE);
                    mBottomLayout.setVisibility(View.VISIBLE);
                    mMapView.clearSelectList();
                    mMapView.setSplitFlag(false);
                }

                dismissDialog();

                // Reloads the room list 1000 ms after a success, on top of the reload that
                // requestMapData already triggers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestRoomValue();
                    }
                }, 1000);


            } else {//合并或分区失败
                if (type == 0) {
                    showOneToast(getString(R.string.laser_area_merge_tips));
                } else if (type == 1) {
                    showOneToast(getString(R.string.laser_room_edit_error2));
                }
                dismissDialog();
            }
        } else {
            dismissDialog();
        }
    }

    /**
     * 获取实时地图
     */
    private void requestMapData() {
        // Each successful map load also reloads the room list, so room data always follows a fresh
        // map. The waiting dialog closes on either outcome.
        OssRequest.getInstance().onGetRealTimeMap(this, new OnCompletedCallback<LaserMapBean>() {
            @Override
            public void onSuccess(LaserMapBean result) {
                // mMapView becomes null after the binding's unbind, so a map that arrives after
                // the screen closed stops here.
                if (mMapView == null)
                    return;
                mapBean = result;

                mMapView.setMapData(mapBean);
                // The presenter keeps the map for its check of whether a schedule covers the
                // selected rooms.
                mAppointmentPresenter.setMapBean(mapBean);
                requestRoomValue();
                dismissWaitingDialog();
            }

            @Override
            public void onFailure(String code, String message) {
                dismissWaitingDialog();
            }
        });
    }

    @OnClick({R.id.lay_area_merge, R.id.lay_area_segment, R.id.lay_area_reset_name, R.id.layout_split_ok, R.id.layout_split_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.lay_area_merge://合并
                // roomBean stays null until the first room list arrives, so merge does nothing
                // before then.
                if (roomBean == null) return;
                if (mMapView.getCheckedRoomData().size() != 2) {
                    showOneToast(getResources().getString(R.string.laser_area_merge_tips));
                } else {
                    showDialog();
                    mergeArea();
                }
                break;
            case R.id.lay_area_segment://分割
                if (mMapView.getCheckedRoomData().size() != 1) {
                    showOneToast(getResources().getString(R.string.laser_area_segment_tips));
                } else {
                    // Entering split mode only swaps the bottom bar for the confirm and cancel bar
                    // and sets the MapView's split flag; nothing is sent until layout_split_ok.
                    mLayoutSplit.setVisibility(View.VISIBLE);
                    mBottomLayout.setVisibility(View.GONE);
                    mMapView.setSplitFlag(true);
                }
                break;
            case R.id.lay_area_reset_name://重命名
                if (mMapView.getCheckedRoomData().size() == 0) {
                    showOneToast(getString(R.string.laser_reset_room_name_tips1));
                } else if (mMapView.getCheckedRoomData().size() == 1) {
                    LaserResetRoomNameDialog dialog = new LaserResetRoomNameDialog();
                    Bundle bundle = new Bundle();
                    // roomIdMap is keyed by the id as a string, so the checked id is concatenated
                    // with an empty string; an id not yet in the map passes null as the dialog's
                    // name.
                    String room = roomIdMap.get(mMapView.getCheckedRoomData().get(0) + "");
                    bundle.putString("name", room);
                    dialog.setArguments(bundle);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    dialog.show(ft, "df");
                } else {
                    showOneToast(getString(R.string.laser_reset_room_name_tips1));
                }
                break;
            case R.id.layout_split_cancel:
                //取消
                mLayoutSplit.setVisibility(View.GONE);
                mBottomLayout.setVisibility(View.VISIBLE);
                mMapView.clearSelectList();
                // Re-sending the last loaded map resets the view to it; this is skipped when no
                // map has arrived yet.
                if (mapBean != null) {
                    if (mMapView != null) {
                        //重新传递数据
                        mMapView.setMapData(mapBean);
                    }
                }
                mMapView.setSplitFlag(false);
                break;
            case R.id.layout_split_ok:
                //提交
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                if (roomBean == null) return;
                showDialog();
                // Appointment check for operation type 1 (split); the split is sent from there
                // (onDpUpdate), after the prompt when a schedule holds the room.
                mAppointmentPresenter.getDeviceAppointment(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here to match the registration in onCreate. After this,
        // mAppointmentPresenter is null.
        EventBus.getDefault().unregister(this);
        if (mMapView != null) {
            mMapView.setIsCheckedRoom(false);
        }
        mAppointmentPresenter.unbundlingView();
        mAppointmentPresenter = null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_room_edit;
    }

    @Override
    public void chooseRoomName(int position, String roomname, String data) {
        if (position == 4) {
            modifyDialog = new ChangeRoomNameDialog(this, R.string.laser_area_reset_name, data, new ChangeRoomNameDialog.OnSelectListener() {
                @Override
                public void confirm(String name) {
                    if (!TextUtils.isEmpty(name)) {
                        setRoomName(name);
                        modifyDialog.dismiss();
                    } else {
                        ToastUtils.show(getResources().getString(R.string.The_name_can_t_be_empty));
                    }
                }
            });
            modifyDialog.show();
        } else {
            setRoomName(roomname);
        }


    }

    /**
     * 获取房间信息
     */

    private void requestRoomValue() {
        // Each response replaces roomBean and the MapView's room data, then refreshes the names in
        // roomIdMap.
        OssRequest.getInstance().onGetAreaSetting(this, new OnCompletedCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean result) {
                roomBean = result;
                mMapView.setRoomData(roomBean);
                autoAreaValue = roomBean.getData().getAutoAreaValue();
                if (autoAreaValue != null) {
                    for (int i = 0; i < autoAreaValue.size(); i++) {
                        String id = autoAreaValue.get(i).getId() + "";
                        if (!TextUtils.isEmpty(autoAreaValue.get(i).getName())) {
                            roomIdMap.put(id, autoAreaValue.get(i).getName());
                        } else {
                            // Unnamed room, for example id 5: the entry becomes the laser_room
                            // string followed by "5".
                            roomIdMap.put(id, getResources().getString(R.string.laser_room) + id);
                        }
                    }
                }

                dismissWaitingDialog();
            }

            @Override
            public void onFailure(String code, String message) {
                dismissWaitingDialog();
            }
        });
    }


    /**
     * 重命名
     */

    public void setRoomName(String name) {
        // Renames the room list held by DeviceManager, not this screen's roomBean. The entry whose
        // id equals the map's checked room gets the new name, then a new list holding every entry
        // in the same order is set back, and editRoom uploads the whole data. type 8 keeps
        // getAreaSetting's merge and split toasts from firing.
        type = 8;
        List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValueBeans = new ArrayList<>();
        List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue = DeviceManager.getInstance().getRoomBean().getData().getAutoAreaValue();
        for (int i = 0; i < autoAreaValue.size(); i++) {
            if (autoAreaValue.get(i).getId() == mMapView.getCheckRoomData()) {
                autoAreaValue.get(i).setName(name);
            }
            autoAreaValueBeans.add(autoAreaValue.get(i));

        }
        DeviceManager.getInstance().getRoomBean().getData().setAutoAreaValue(autoAreaValueBeans);
        LogUtil.e("editRoom setRoomName", new Gson().toJson(DeviceManager.getInstance().getRoomBean()));

        //重命名，目前用的方法
        editRoom();

    }


    @Override
    public void showDialog() {
        showWaitingDialog("", true);

    }

    @Override
    public void dismissDialog() {
        dismissWaitingDialog();
    }

    @Override
    public void onDpUpdate() {
        // Runs after the presenter has fetched schedules. If a schedule involves the selected
        // rooms, the presenter shows its prompt to clear it; otherwise the edit is sent at once.
        if (mAppointmentPresenter.isContainsAppointment(roomBean, mMapView)) {
            mAppointmentPresenter.showClearAppointment();
        } else {
            onEditArea();
        }
    }

    @Override
    public void onEditArea() {
        LogUtil.e("editRoom mergeArea:", "有没有进来");
        // Operation type 0 is a merge and any other value is a split; resetOperation runs after
        // sending so the next request starts from a cleared state.
        if (mAppointmentPresenter.getOperationType() == 0) {
            mergeArea();
        } else {
            segmentArea();
        }
        mAppointmentPresenter.resetOperation();
    }

    @Override
    public void onShowPrompt() {
        // The flag is cleared after one toast, so each setPrompt(true) yields at most one message.
        if (mAppointmentPresenter.isPrompt()) {
            showOneToast(getResources().getString(R.string.laser_area_update));
            mAppointmentPresenter.setPrompt(false);
        }
    }

    /**
     * 区域分割
     */
    private void segmentArea() {
        showDialog();
        type = 1;
        CmdSplit split = new CmdSplit();
        split.autoAreaId = mMapView.getAutoAreaId();
        split.mapId = mMapView.getMapId();
        PointF[] splitPoints = mMapView.getSplitPoints();

        if (splitPoints != null) {
            ArrayList<Integer> startPoint = new ArrayList<>();
            startPoint.add((int) splitPoints[0].x);
            startPoint.add((int) splitPoints[0].y);

            ArrayList<Integer> endPoint = new ArrayList<>();
            endPoint.add((int) splitPoints[1].x);
            endPoint.add((int) splitPoints[1].y);

            // The checked room id tells the robot which room the line cuts.
            split.setArea(startPoint, endPoint, mMapView.getCheckRoomData());

            Cmd21030 splits = new Cmd21030(split);
            sendAutoAreaOperate(split);
        }
    }

    /**
     * Needs at least two ids in the map's select list. The pair is sent with the smaller id first,
     * so a selection of [7, 3] becomes setArea(3, 7).
     */
    private void mergeArea() {
        showDialog();
        type = 0;

        LogUtil.e("editRoom mergeArea:", "第一步");
        CmdMerge merge = new CmdMerge();
        merge.autoAreaId = mMapView.getAutoAreaId();
        merge.mapId = mMapView.getMapId();

        List<Integer> selectList = mMapView.getSelectList();
        LogUtil.e("editRoom mergeArea:", selectList.size() + "");

        if (selectList.get(0) > selectList.get(1)) {
            merge.setArea(selectList.get(1), selectList.get(0));
        } else {
            merge.setArea(selectList.get(0), selectList.get(1));
        }
        sendAutoAreaOperate(merge);
    }


    /**
     * A successful push does nothing here: the waiting dialog stays up until the robot's
     * AreaSetting report reaches getAreaSetting.
     */
    public void sendAutoAreaOperate(Object object) {
        showWaitingDialog("", true);
        CommandUtils.pushAreaOperate(this, object, new PluginManager.IPluginCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {

            }

            @Override
            public void onFailure(int code, String msg, String data) {
                // The robot never got the command, so no report will close the dialog.
                showOneToast(code + msg);
                dismissDialog();
            }
        });
    }

    public void editRoom() {
        // Does nothing unless DeviceManager.isNoNullRoom returns true. The room data held by
        // DeviceManager is serialized with fastjson and uploaded as one JSON string.
        if (DeviceManager.getInstance().isNoNullRoom()) {
            showWaitingDialog("", true);
            String jsonString = JSONObject.toJSONString(DeviceManager.getInstance().getRoomBean().getData());
            LogUtil.e("editRoom json:", jsonString);
            OssRequest.getInstance().

                    onPutAreaInfo(this, jsonString, new OnCompletedCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            dismissWaitingDialog();
                            // After 1000 ms the room list is reloaded and
                            // CommandUtils.pushAreaInfo is called with true, so the screen shows
                            // the name the server now holds.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //编辑完发送查询区域
                                    requestRoomValue();
                                    CommandUtils.pushAreaInfo(LaserRoomEditActivity.this, true, null);
                                }
                            }, 1000);
                            mMapView.clearSelectList();
                            //重命名成功
                            EventBus.getDefault().post(new RoomBean());
                            showOneToast(getString(R.string.laser_room_reName_success));
                        }

                        @Override
                        public void onFailure(String code, String message) {
                            showOneToast(code + message);
                            dismissWaitingDialog();
                        }
                    });
        }
    }
}
