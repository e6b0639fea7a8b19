/*
 * Room picker over the live map: on creation it shows a waiting dialog and fetches the real-time
 * map and then the room settings from OssRequest, handing both to MapView in room-checking edit
 * mode. Room ids from the settings are mapped to display names. Pressing the title bar's right
 * button collects the rooms selected on the map and returns their ids and names as two parallel
 * string lists with RESULT_OK before finishing. A DeviceBean.MapUpdate event with its flag set
 * repeats the fetch.
 */
package com.ls.hs1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSONObject;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.oss.OnCompletedCallback;
import com.ls.hs1.oss.http.ossrequest.OssRequest;
import com.ls.hs1.widget.MapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**房间选择界面
 *
 */
public class LaserAppointRoomEditActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.laserMap)
    MapView mMapView;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.layout_map)
    RelativeLayout layoutMap;
    private LaserMapBean mapBean;
    private RoomBean roomBean;
    private List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue;
    /**
     * Room id as text to display name; filled by requestRoomValue and read by getChooseRoom.
     */
    private HashMap<String, String> roomIdMap = new HashMap<>();
    /**
     * Result lists rebuilt on each getChooseRoom call; index i of names belongs to index i of
     * segmentTagIds.
     */
    private ArrayList<String> segmentTagIds = new ArrayList<>();
    private ArrayList<String> names = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_appoint_room_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so map update events reach getMapUpdate only while
        // this screen exists.
        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);
        initData();
        mMapView.setIsCheckedRoom(true);
        mMapView.setEditView(true);
        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setResult runs before finish so the caller receives the selection.
                getChooseRoom();
                finish();
            }
        });

    }

    @Subscribe(threadMode =ThreadMode.MAIN)
    public void getMapUpdate(DeviceBean.MapUpdate mapUpdate){
        if (mapUpdate.isMapUpdate()){
            requestMapData();
        }
    }

    /**
     * The room request starts only after the map arrives, so MapView gets map data before room
     * data; on failure the room request is skipped and only the dialog is closed.
     */
    private void requestMapData() {
        OssRequest.getInstance().onGetRealTimeMap(this, new OnCompletedCallback<LaserMapBean>() {
            @Override
            public void onSuccess(LaserMapBean bean) {
                mapBean = bean;
                mMapView.setMapData(mapBean);
                requestRoomValue();
                dismissWaitingDialog();
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissWaitingDialog();
            }
        });
    }

    private void requestRoomValue() {

        OssRequest.getInstance().onGetAreaSetting(this, new OnCompletedCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean bean) {
                roomBean = bean;
                mMapView.setRoomData(roomBean);
                autoAreaValue = roomBean.getData().getAutoAreaValue();
                if (autoAreaValue != null) {
                    // An empty name falls back to the laser_room string plus the id, e.g. id 3
                    // with no name gives that string followed by "3". Entries are overwritten per
                    // id and never removed, so a later response adds to the map rather than
                    // replacing it.
                    for (int i = 0; i < autoAreaValue.size(); i++) {
                        String id = autoAreaValue.get(i).getId() + "";
                            if (!TextUtils.isEmpty(autoAreaValue.get(i).getName())){
                                roomIdMap.put(id, autoAreaValue.get(i).getName());
                            }else {
                                roomIdMap.put(id, getResources().getString(R.string.laser_room)+id);
                            }
                    }
                }
            }
        });
    }

    private void initData() {
        showWaitingDialog("",false);
        mMapView.setShowFirbod(false);
        requestMapData();

    }

    /**
     * Both lists are cleared first so repeated presses don't accumulate; ids come from
     * getSelectList while names come from roomIdMap, so an id with no entry there adds null to
     * names.
     */
    private void getChooseRoom() {
        segmentTagIds.clear();
        names.clear();
        if (mMapView.getCheckedRoomData().size() > 0) {
            Log.e("segmentTagIds", "我进来了");
            for (Integer id : mMapView.getSelectList()
                    ) {
                segmentTagIds.add(id + "");

                names.add(roomIdMap.get(id+""));
            }

        }
        // Results travel in a Bundle under the keys "segmentTagIds" and "names".
        Intent intent = new Intent();
        Bundle args = new Bundle();
        args.putStringArrayList("segmentTagIds", segmentTagIds);
        Log.e("segmentTagIds", JSONObject.toJSONString(segmentTagIds) + "");
        args.putStringArrayList("names", names);
        intent.putExtras(args);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Turns room checking off on the map view as the screen is destroyed.
        if (mMapView != null){
            mMapView.setIsCheckedRoom(false);
        }
    }
}
