/*
 * Lets the user place virtual walls and no-go boxes on the robot's laser map and save them.
 * onCreate sets up the title bar, reads the work state and clean mode from the intent, and loads
 * the real-time map; once the map arrives, it then loads the room and area settings. Taps on the
 * three tool buttons add forbid shapes to the MapView, up to a cap. Leaving through the title
 * bar's left button or the back key asks whether to save. uploadForbidWall merges the shapes into
 * the room data shared through DeviceManager, uploads it, pushes it to the device, and then closes
 * the screen.
 */
package com.ls.hs1.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.alibaba.fastjson.JSONObject;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.bean.ForbidWallBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.oss.OnCompletedCallback;
import com.ls.hs1.oss.http.ossrequest.OssRequest;
import com.ls.hs1.utils.AreaBottomDialog;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.CommonDialog;
import com.ls.hs1.widget.MapView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is registered with EventBus from the end of onCreate until onDestroy, and in that
 * window it receives area-setting events.
 */
public class VirtualWallActivity extends BaseActivity {
    /**
     * onCreate uses these fields right after super.onCreate, so they must be bound by then.
     */
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.laserMap)
    MapView mLaserMapView;
    @BindView(R.id.lay_virtual_wall)
    RelativeLayout layVirtualWall;
    @BindView(R.id.lay_sweep_box)
    RelativeLayout laySweepBox;
    @BindView(R.id.lay_mop_box)
    RelativeLayout layMopBox;
    @BindView(R.id.map_layout)
    RelativeLayout mMapLayout;
    private String myBucket;
    private String devId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Map display flags are set before and after the data load starts. The load is
        // asynchronous, so the flags are in place before any map can be drawn.
        mLaserMapView.setRecycle(true);
        mTitleBar.showLeftImageView(false);
        // The left title button does not close the screen directly. Confirming the dialog saves,
        // and cancelling finishes without saving.
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog commonDialog = new CommonDialog(VirtualWallActivity.this,
                        getString(R.string.laser_virtual_wall_tips), new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        try {
                            uploadForbidWall();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCancel() {
                        // This is the only way the prompt closes the screen without saving.
                        VirtualWallActivity.this.finishActivity();
                    }
                });
                commonDialog.setConfirmText(getString(R.string.save));
                commonDialog.show();
            }
        });
        devId =getIntent().getStringExtra("devId");
        // Unlike the left button, the right button saves with no prompt.
        mTitleBar.setRightOnClickListener(view -> uploadForbidWall());
        initData();
        mLaserMapView.setVirtualWallFlag(true);
        mLaserMapView.setVirtualView(true);
        String workState = getIntent().getStringExtra("workState");
        String cleanMode = getIntent().getStringExtra("cleanMode");
        mLaserMapView.setWorkState(workState);
        mLaserMapView.setCleanMode(cleanMode);
        // Pairs with the unregister call in onDestroy. Without it, getAreaSetting would never be
        // called.
        EventBus.getDefault().register(this);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs. The screen
        // closes only through the dialog's cancel or a successful save. This dialog keeps
        // CommonDialog's default confirm text, since setConfirmText is not called here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonDialog commonDialog = new CommonDialog(VirtualWallActivity.this,
                    getString(R.string.laser_virtual_wall_tips), new CommonDialog.OnClickListener() {
                @Override
                public void onClick() {
                    try {
                        uploadForbidWall();
                    } catch (Exception e) {}
                }

                @Override
                public void onCancel() {
                    VirtualWallActivity.this.finishActivity();
                }
            });
            commonDialog.show();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private void initData() {
        requestMapData();
    }
    /**
     * Shows the waiting dialog before the request. Both outcomes dismiss it, so a failed map load
     * leaves the screen usable but with no map.
     */
    private void requestMapData() {
        showWaitingDialog("",false);
        OssRequest.getInstance().onGetRealTimeMap(VirtualWallActivity.this, new OnCompletedCallback<LaserMapBean>() {
            @Override
            public void onSuccess(LaserMapBean mapBean) {
                // mLaserMapView becomes null after the binding's unbind, so a map that arrives
                // after the screen closed stops here.
                if (mLaserMapView == null)
                    return;
                mLaserMapView.setMapData(mapBean);
                // Room data is requested only after the map is set, because requestRoomValue
                // copies area info into the map's data when map data is present.
                requestRoomValue();
                dismissWaitingDialog();
            }

            @Override
            public void onFailure(String msg, String info) {
                dismissWaitingDialog();
            }
        });
    }
    /**
     * Any DeviceBean.AreaSetting event posted on EventBus reloads the room data on the main
     * thread. The event's contents are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAreaSetting(DeviceBean.AreaSetting areaSetting) {
        requestRoomValue();
    }
    //获取房间
    private void requestRoomValue() {
        OssRequest.getInstance().onGetAreaSetting(this, new OnCompletedCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean data) {
                mLaserMapView.setRoomData(data);
                // The area list is copied into the map only when both the room's area info and the
                // map data exist. For example, if the room request returns before any map was set,
                // only setRoomData takes effect.
                if (data.getData().getAreaInfo() != null && mLaserMapView.getMapData() != null){
                    mLaserMapView.getMapData().data.area = data.getData().getAreaInfo().getValue();
                    mLaserMapView.setAreaInfo();
                }
            }
        });
    }

    /**
     * The three buttons differ only in the arguments passed to addForbidView. Virtual wall is
     * (true, "all"), sweep box is (false, "all"), and mop box is (false, "mop").
     */
    @OnClick({R.id.lay_virtual_wall, R.id.lay_sweep_box, R.id.lay_mop_box})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_virtual_wall:
                // The "isFirstBan" flag defaults to true and is cleared before the dialog appears.
                // So the explanatory dialog shows once for whichever of the three buttons is
                // tapped first, and the shape is added only after clickOk.
                if (PrefUtil.getDefault().getBoolean("isFirstBan", true)) {
                    PrefUtil.getDefault().saveBoolean("isFirstBan", false);
                    new AreaBottomDialog(this, false, new AreaBottomDialog.OnClickListener() {
                        @Override
                        public void clickOk() {
                            mLaserMapView.addForbidView(true, "all");
                        }
                    }).show();
                }else {
                    // The cap is ten shapes. With nine present, a tap adds the tenth; with ten
                    // present, it only shows a toast.
                    if (mLaserMapView.getForbidCount() >= 10) {
                        showOneToast(getResources().getString(R.string.laser_forbid_count_max));
                    } else {
                        mLaserMapView.addForbidView(true, "all");
                    }
                }
                break;
            case R.id.lay_sweep_box:
                if (PrefUtil.getDefault().getBoolean("isFirstBan", true)) {
                    PrefUtil.getDefault().saveBoolean("isFirstBan", false);
                    new AreaBottomDialog(this, false, () -> mLaserMapView.addForbidView(false, "all")).show();
                }else {
                    if (mLaserMapView.getForbidCount() >= 10) {
                        showOneToast(getResources().getString(R.string.laser_forbid_count_max));
                    } else {
                        mLaserMapView.addForbidView(false, "all");
                    }
                }
                break;
            case R.id.lay_mop_box:
                if (PrefUtil.getDefault().getBoolean("isFirstBan", true)) {
                    PrefUtil.getDefault().saveBoolean("isFirstBan", false);
                    new AreaBottomDialog(this, false, () -> mLaserMapView.addForbidView(false, "mop")).show();
                }else {
                    if (mLaserMapView.getForbidCount() >= 10) {
                        showOneToast(getResources().getString(R.string.laser_forbid_count_max));
                    } else {
                        mLaserMapView.addForbidView(false, "mop");
                    }
                }
                break;
        }


    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_virtual_wall;
    }


    /**
     * Returns silently when the map or its data is missing, so the save button then does nothing.
     */
    private void uploadForbidWall() {
        if (mLaserMapView.getMapData() == null || mLaserMapView.getMapData().data == null) return;
        List<ForbidWallBean> bannedArea = mLaserMapView.getForbidViewPosition();
        //保留原有的点位并追加禁导区域
        List<Object> lists = new ArrayList<>();
        for (int i = 0; i < bannedArea.size(); i++) {
            // Each vertex is read as at least two integers, index 0 and 1, for logging.
            for (List<Integer> integers : bannedArea.get(i).vertexs) {
                LogUtil.e("ForbidTyp",integers.get(0)+"---"+ integers.get(1));
            }
            LogUtil.e("ForbidTyp",bannedArea.get(i).getForbidType());
            lists.add(bannedArea.get(i));
        }
        lists.addAll(mLaserMapView.getZoneBeanList());
        // When DeviceManager reports no room data, nothing is uploaded and the screen stays open.
        if (DeviceManager.getInstance().isNoNullRoom()){
            showWaitingDialog("",false);
            RoomBean.DataBean.AreaInfoBean areaInfoBean = new RoomBean.DataBean.AreaInfoBean();
            areaInfoBean.setValue(lists);
            // The shared RoomBean's area info is replaced before the upload starts. If the upload
            // or the push fails, the in-memory bean still holds the new list.
            DeviceManager.getInstance().getRoomBean().getData().setAreaInfo(areaInfoBean);
            // fastjson serialises the whole room data object, not just the new area list.
            String s = JSONObject.toJSONString(DeviceManager.getInstance().getRoomBean().getData());
            LogUtil.e("ForbidTyp json:", s);
            OssRequest.getInstance().onPutAreaInfo(this, s, new OnCompletedCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // The saved area info is pushed to the device only after the upload succeeds.
                    // A failure at either step shows the code and message and leaves the screen
                    // open.
                    CommandUtils.pushAreaInfo(VirtualWallActivity.this, true, new PluginManager.IPluginCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String data) {
                            // An empty RoomBean is posted as a signal to other subscribers before
                            // the screen finishes.
                            EventBus.getDefault().post(new RoomBean());
                            finishActivity();
                            dismissWaitingDialog();
                        }

                        @Override
                        public void onFailure(int code, String msg, String data) {
                            showOneToast(code+msg);
                            dismissWaitingDialog();
                        }
                    });
                }

                @Override
                public void onFailure(String code, String message) {
                    showOneToast(code+message);
                    dismissWaitingDialog();
                }
            });
        }


    }


}
