/*
 * Lets the user set a cleaning mode for each room on the map and then save or clear these
 * settings. initContentView creates and binds the two presenters. initViewData then asks
 * MyMapPresenter for the current map, which comes back in onHistoryMapData; there the map is
 * handed to the map view and room data is requested. Tapping a room opens the presenter's mode
 * dialog, pre-filled from the map view's fan, water and clean-count maps, and onModelSelected
 * marks the choice on the map. Saving with the check on is only allowed once the fan map holds at
 * least as many entries as the presenter's room id map.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.presenter.ILaserCustomPattern;
import com.ls.hs1.presenter.IMyMapView;
import com.ls.hs1.presenter.LaserCustomPatternPresenter;
import com.ls.hs1.presenter.MyMapPresenter;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.utils.DataUtils;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.MapView;

/**
 * 自定义模式
 */
public class LaserCustomPatternActivity extends BaseActivity implements ILaserCustomPattern, IMyMapView {
    @BindView(R.id.laserMap)
    MapView mMapView;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.layout_map)
    RelativeLayout layoutMap;
    @BindView(R.id.ll_clear_model)
    LinearLayout llClearModel;
    @BindView(R.id.iv_clean_custom)
    ImageView ivCleanCustom;

    /**
     * Both presenters are created in initContentView, released in onDestroy, and then set to null.
     */
    private LaserCustomPatternPresenter mPatternPresenter;
    private MyMapPresenter mMyMapPresenter;
    private String devId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_custom_pattarn;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mTitleBar.leftExit(this);
        devId = getIntent().getStringExtra("devId");
        mPatternPresenter = new LaserCustomPatternPresenter();
        mPatternPresenter.bindingView(this, this);
        mPatternPresenter.setDevId(devId);
        mMyMapPresenter = new MyMapPresenter();
        mMyMapPresenter.bindingView(this, this, devId);
        mMapView.setIsCheckedRoom(true);
        mMapView.setDetailCustomPattern(true);
        mMapView.setEditView(true);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        mMapView.setShowFirbod(false);  //不显示机器人
        mMapView.setRecycle(true);      //地图回到中间
        CommandUtils.pushAreaInfo(this, false, null);
        // The map returned for this request is delivered to onHistoryMapData.
        mMyMapPresenter.requestSweeperCurrentPath();
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        mTitleBar.setLeftOnClickListener(v -> {
            //提示要保存
            if (!DataUtils.isEmptyMap(mMapView.getFanModelMap()) && mMapView.getFanModelMap().size() >= mPatternPresenter.getRoomIdMap().size()) {
                mPatternPresenter.saveCustomPatternDialog();
            } else {
                mPatternPresenter.noSetCustomPatternDialog();
            }
        });

        mMapView.setOnCustomPatternListener(areaId -> {
            //选择模式
            if (mPatternPresenter.getRoomBean() != null) {
                // A room with no saved fan mode gets an empty bean. When areaId is a key of the
                // fan map, the bean is filled from the three maps.
                RoomBean.DataBean.AutoAreaValueBean autoAreaValueBean = new RoomBean.DataBean.AutoAreaValueBean();
                if (!DataUtils.isEmptyMap(mMapView.getFanModelMap())) {
                    for (String key : mMapView.getFanModelMap().keySet()) {
                        if (key.equals(areaId)) {
                            autoAreaValueBean.setActive(mMapView.getModelClearNumberMap().get(key));
                            if (mMapView.getFanModelMap().get(key) != null) autoAreaValueBean.setFanLevel(mMapView.getFanModelMap().get(key));
                            if (mMapView.getWaterModelMap().get(key) != null) autoAreaValueBean.setWaterPump(mMapView.getWaterModelMap().get(key));
                        }
                    }
                }
                mPatternPresenter.showModelSelectedDialog(areaId, autoAreaValueBean);
            }
        });

        mTitleBar.setRightOnClickListener(v -> {// 保存
            // Saving does nothing until the presenter holds room data.
            if (mPatternPresenter.getRoomBean() != null) {
                onSaveCustomPatter(true);
            }

        });

    }

    @OnClick({R.id.ll_clear_model})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clear_model:
                mPatternPresenter.clearCustomPatternDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) mMapView.setIsCheckedRoom(false);
        mPatternPresenter.unbundlingView();
        mMyMapPresenter.unbundlingView();
        mPatternPresenter = null;
        mMyMapPresenter = null;
    }

    /**
     * 获取当前地图并显示
     */
    @Override
    public void onHistoryMapData(LaserMapBean laserMapBean) {
        mPatternPresenter.setLaserMapBean(laserMapBean);
        mMapView.setMapData(laserMapBean);
        // The map is set on the view before room data is requested; onRoomData then applies the
        // presenter's RoomBean to the view.
        mPatternPresenter.sendRoomDataDp();
    }

    @Override
    public void onModelSelected(String roomId, String model, String clearDegree, String clearWay) {
        LogUtil.e("CustomPatternPoint", roomId + "--" + model + "------" + clearDegree + "--" + clearWay);
        mMapView.setCustomPatternPoint(mPatternPresenter.getRoomSaveIdMap(), roomId, clearDegree, clearWay);

    }

    @Override
    public void onClearCustomPattern() {
        // Clearing empties the saved room ids and the points on the map, then saves with isSave
        // false. That skips the completeness check, so the emptied settings are still sent.
        mPatternPresenter.getRoomSaveIdMap().clear();
        mMapView.clearCustomPatternPoint();
        onSaveCustomPatter(false);
    }

    @Override
    public void onSaveCustomPatter(boolean isSave) {
        if (isSave) {
            LogUtil.e("onSaveCustomPatter", mMapView.getFanModelMap().size() + "---" + mPatternPresenter.getRoomIdMap().size());
            // With isSave true, fewer fan entries than rooms (or none) stops the save and shows
            // the not-set dialog.
            if (DataUtils.isEmptyMap(mMapView.getFanModelMap()) || mMapView.getFanModelMap().size() < mPatternPresenter.getRoomIdMap().size()) {  //如果是保存，判断保存没有全部模式都设置
                mPatternPresenter.noSetCustomPatternDialog();
                return;
            }
        }
        // When the presenter has no room ids, nothing is sent, whatever isSave is.
        if (mPatternPresenter.getRoomIdMap().size() > 0) {
            mPatternPresenter.sendSaveCustomPatterDp(mMapView.getFanModelMap(), mMapView.getWaterModelMap(), mMapView.getModelClearNumberMap());
        }
    }

    @Override
    public void onRoomData() {
        mMapView.setRoomData(mPatternPresenter.getRoomBean());
    }

    @Override
    public void showDialog() {
        showWaitingDialog("", true);
    }

    @Override
    public void hideDialog() {
        dismissWaitingDialog();
    }
}
