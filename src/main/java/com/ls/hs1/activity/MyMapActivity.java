/*
 * Shows a device's current map beside its list of saved maps, with a switch that turns map saving
 * on or off, and lets the user save, rename, switch, replace and delete maps. Every reload starts
 * with startRefresh: the pull-to-refresh listener asks the presenter for the current path.
 * onHistoryMapData then stores the current map and, with the switch on, calls getMapList, whose
 * result onMapList uses to rebuild the list. The fields mMapBean, currentMapId, mapList and isEdit
 * hold the page state. showNewMap, setOpenSaveMap and emptyMap recompute the new-map card, the
 * no-map view and the title bar from those fields. Most success callbacks end in startRefresh, so
 * the page reloads after each change.
 */
package com.ls.hs1.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSONObject;
import com.ls.hs1.R;
import com.ls.hs1.adapter.MyMapListAdapter;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.MyMapBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.oss.OnCompletedCallback;
import com.ls.hs1.oss.http.ossrequest.OssRequest;
import com.ls.hs1.presenter.IMyMapView;
import com.ls.hs1.presenter.MyMapPresenter;
import com.ls.hs1.utils.ClickUtils;
import com.ls.hs1.utils.DataUtils;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.ChangeRoomNameDialog;
import com.ls.hs1.widget.MapView;
import com.ls.hs1.widget.RegularTextView;
import com.ls.hs1.widget.SwitchButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的地图
 */
public class MyMapActivity extends BaseActivity implements IMyMapView {
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_many_floors)
    RegularTextView tvManyFloors;
    @BindView(R.id.switch_automatic_charging)
    SwitchButton switchAutomatic;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.fl_save_map)
    FrameLayout flSaveMap;
    @BindView(R.id.laser_save_map)
    RegularTextView tvSaveMap;
    @BindView(R.id.rv_map_list)
    RecyclerView rvMapList;
    @BindView(R.id.ll_no_map)
    LinearLayout llNoMap;
    @BindView(R.id.ll_map_list)
    LinearLayout llMapList;
    @BindView(R.id.sw_refresh)
    SmartRefreshLayout swRefresh;
    @BindView(R.id.tv_maximum)
    RegularTextView tvMaximum;
    @BindView(R.id.ll_new_map)
    LinearLayout llNewMap;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.tv_new_environment_map)
    RegularTextView tvNewEnvironmentMap;

    /**
     * Created in initContentView and set to null in onDestroy; the adapter is given the same
     * instance, so row actions also go through this presenter.
     */
    private MyMapPresenter mPresenter;
    private String devId;
    private MyMapListAdapter myMapListAdapter;
    ChangeRoomNameDialog editMapNameDialog;
    /**
     * Saved maps as last shown. onMapList refills it, while onDeleteAllMapSuccess and a turned-off
     * switch empty it, and each change is handed to the adapter again with setNewData.
     */
    ArrayList<LaserMapBean> mapList;
    /**
     * True while the list is in edit mode. editMap toggles it, the empty-list and switch-off paths
     * reset it, and while it is true the new-map card stays hidden.
     */
    private boolean isEdit = false;
    /**
     * Recomputed on each non-empty onMapList; it becomes false once any saved map has
     * currentMapId.
     */
    boolean isShowNewMap = true;
    /**
     * Id of the map the device reports as current, taken from onHistoryMapData. It stays 0 until a
     * usable map arrives and is passed to ReplaceMapActivity as MapID.
     */
    private int currentMapId;
    /**
     * The current map offered in the new-map card. It comes first from the MapData extra and then
     * from onHistoryMapData. It is set to null once it is among the saved maps or after a switch,
     * which makes isEmptyNewMap true.
     */
    private LaserMapBean mMapBean;

    private boolean isSwitch = true;

    @Override
    protected void initContentView() {
        super.initContentView();
        //获取数据
        devId = getIntent().getStringExtra("devId");
        // Null when no MapData extra was passed; isEmptyNewMap treats that as having no new map to
        // show.
        mMapBean = (LaserMapBean) getIntent().getSerializableExtra("MapData");
        // The preview map is fixed in size: scaling and its scale text are both turned off.
        mapView.setCanScale(false);
        mapView.setScaleForbidText(true);
        titlebar.leftExit(this);
        mPresenter = new MyMapPresenter();
        mPresenter.bindingView(this, this, devId);
        switchAutomatic.setShowText(false);
        switchAutomatic.setClick(true);
        //地图列表
        mapList = new ArrayList<>();
        myMapListAdapter = new MyMapListAdapter(this, devId);
        myMapListAdapter.setState(0);
        rvMapList.setLayoutManager(new LinearLayoutManager(this));
        rvMapList.setAdapter(myMapListAdapter);
        myMapListAdapter.setNewData(mapList);
        myMapListAdapter.setPresenter(mPresenter);
        // The adapter reports a row index, and the bean at that index in mapList is renamed, so
        // the index must match mapList's current contents.
        myMapListAdapter.setOnEditClickListener(new MyMapListAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(int position) {
                Log.d("aaaaaaa",mapList.get(position).data.fileId+","+position);

                editMapName(mapList.get(position));
            }
        });
        // The presenter, list and adapter are set up before this call because it starts the first
        // refresh.
        initViewData();
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // The page starts with saving on, so the first load fetches the saved map list.
        switchAutomatic.setChecked(true);
        startRefresh();
    }

    /**
     * Opens a rename dialog for one saved map. On confirm the bean's mapName is changed, the whole
     * bean is written back as JSON to its filePath through OssRequest, and the list reloads.
     */
    private void editMapName(LaserMapBean bean){

        if (editMapNameDialog == null || !editMapNameDialog.isShowing()) {
            // The dialog and its listener are built for each rename, so the listener renames the
            // map chosen this time. While one is showing it only gets the chosen map's name.
            editMapNameDialog = new ChangeRoomNameDialog(mContext,R.string.modify_dev_name,bean.data.mapName,new ChangeRoomNameDialog.OnSelectListener() {
                @Override
                public void confirm(String content) {
                    showWaitingDialog("",false);

                    // The name is set on the list's own bean before the upload, so the bean keeps
                    // the new name even if the upload fails.
                    bean.data.mapName = content;
                    String json = JSONObject.toJSONString(bean);
                    LogUtil.e("editRoom json:",content);



                    OssRequest.getInstance().onPutCommonFile(MyMapActivity.this, bean.data.filePath, json, new OnCompletedCallback<String>() {
                        @Override
                        public void onSuccess(String attachment) {
                            dismissWaitingDialog();

                            // After a successful upload the reload is posted 1000 ms later instead
                            // of starting at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startRefresh();
                                }
                            },1000);
                        }

                        @Override
                        public void onFailure(String code, String message) {
                            showOneToast(code + message);
                            dismissWaitingDialog();
                        }
                    });

                }
            });
        }else {
            editMapNameDialog.setEditText(bean.data.mapName);
        }
        // Shows the dialog only if it is not already visible; when one is showing, only its text
        // was updated above.
        if (!editMapNameDialog.isShowing())
            editMapNameDialog.show();

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        // Checking the switch with saved maps present goes through the presenter's dialog, and
        // with no saved maps it goes straight to closeSaveMap, which calls setMapSwitch(false).
        // Unchecking it calls setMapSwitch(true).
        switchAutomatic.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                if (isChecked){
                    if (!DataUtils.isEmptyList(mapList)){
                        mPresenter.showCloseSaveMapDialog();
                    }else {
                        closeSaveMap();
                    }


                }else {
                    mPresenter.setMapSwitch(true);

                }
            }
        });
        // The title's right text toggles edit mode through editMap.
        titlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMap();
            }
        });

        //刷新监听
        swRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each refresh, including the one started by startRefresh's autoRefresh, begins by
                // asking the presenter for the current map.
                mPresenter.requestSweeperCurrentPath();
            }
        });


    }

    @OnClick({R.id.fl_save_map})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_save_map:
                // Proceeds only when isFastClick returns true and there is a drawable current map;
                // past the isEmptyNewMap check, mMapBean is non-null.
                if (ClickUtils.isFastClick()) {
                    if (isEmptyNewMap()){
                        return;
                    }
                    mPresenter.saveNewMap(mMapBean.data.mapId);
                }
                break;
        }
    }

    /**
     * Rebuilds the page from a freshly loaded list. It decides whether the current map still needs
     * the new-map card, refills mapList, updates the maximum notice and edit title, and ends the
     * refresh.
     */
    @Override
    public void onMapList(ArrayList<LaserMapBean> beanArrayList) {

        tvSaveMap.setVisibility(View.VISIBLE);
        // An empty list leaves edit mode and hides the title's right text, since there is nothing
        // to edit.
        if (DataUtils.isEmptyList(beanArrayList)) {
            mapList.clear();
            isEdit = false;
            titlebar.setRightText(0, false);
            myMapListAdapter.setState(0);
            titlebar.showLeftImageView(true);
            titlebar.showTitleTextView(true);
            showNewMap();

        } else {
            isShowNewMap = true;

            // Example: with currentMapId 7 and saved ids 3 and 7, the card is hidden and mMapBean
            // is dropped because map 7 is already saved.
            if (isSwitch) {
                for (int i = 0; i < beanArrayList.size(); i++) {
                    if (beanArrayList.get(i).data.mapId == currentMapId) {
                        isShowNewMap = false;
                    }
                }
            }



            if (isShowNewMap) {
                showNewMap();
            } else {
                llNewMap.setVisibility(View.GONE);
                mMapBean = null;
            }

        }
        setOpenSaveMap();

        if (!DataUtils.isEmptyList(beanArrayList) && isSwitch) {
            mapList.clear();
            mapList.addAll(beanArrayList);
        } else if (!isSwitch) {
            mPresenter.deleteAllMap(beanArrayList);
        }

        myMapListAdapter.setNewData(mapList);

        // Exactly five saved maps shows the maximum notice and sets save type 1; any other count
        // sets save type 0.
        if (mapList.size() == 5) {
            tvMaximum.setVisibility(View.VISIBLE);
            mPresenter.setSaveType(1);
        } else {
            tvMaximum.setVisibility(View.GONE);
            mPresenter.setSaveType(0);
        }
        LogUtil.e("mapList哈哈", (beanArrayList != null ? beanArrayList.size() : 0) + "");
        emptyMap();
        hideDialog();
        finishRefresh();

        // When the presenter's operation type is 3, the device's shared MapUpdate bean is flagged
        // and posted on EventBus, and then resetOperation is called.
        if (3 == mPresenter.getOperationType()) {
            DeviceBean.MapUpdate mapUpdateBean = DeviceManager.getInstance().getDB().getMapUpdateBean();
            mapUpdateBean.setMapUpdate(true);
            EventBus.getDefault().post(mapUpdateBean);
            mPresenter.resetOperation();
        }
    }

    /**
     * Shows the current map in the card and loads its room values when isEmptyNewMap is false;
     * otherwise it hides the card. The card stays hidden during edit mode.
     */
    private void showNewMap() {
        if (!isEmptyNewMap()) {
            tvNewEnvironmentMap.setVisibility(View.VISIBLE);
            if (!isEdit)
                llNewMap.setVisibility(View.VISIBLE);
            mapView.setMapData(mMapBean);
            //加载区域值
            requestRoomValue();
        } else {
            llNewMap.setVisibility(View.GONE);
        }


        // The save frame is made visible in both branches.
        flSaveMap.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches the area settings and applies them to the map view.
     */
    private void requestRoomValue() {
        OssRequest.getInstance().onGetAreaSetting(this, new OnCompletedCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean roomBean) {
                mapView.setRoomData(roomBean);

                // Area info is optional; without it only the room data is applied, and the map's
                // area field keeps its old value.
                if (roomBean.getData().getAreaInfo() != null) {
                    mapView.getMapData().data.area = roomBean.getData().getAreaInfo().getValue();


                    mapView.setAreaInfo();
                }
            }
        });
    }

    public void setOpenSaveMap() {
        // Guards against calls after unbind, which nulls every bound view.
        if (switchAutomatic == null)
            return;

        // With saving off, the list area and save frame are hidden, the list is emptied and edit
        // mode is left.
        if (switchAutomatic.isChecked()) {
            llMapList.setVisibility(View.VISIBLE);

            rvMapList.setVisibility(View.VISIBLE);
        } else {
            rvMapList.setVisibility(View.GONE);
            flSaveMap.setVisibility(View.GONE);
            llMapList.setVisibility(View.GONE);
            mapList.clear();
            myMapListAdapter.setNewData(mapList);
            isEdit = false;
            //清空标题右侧文字
            titlebar.setRightText("");
            titlebar.showLeftImageView(true);
            titlebar.showTitleTextView(true);

        }

    }

    @Override
    public void onSwitchMapSuccess() {
        // The new current map is read 5000 ms later, using the adapter's current position at that
        // time. A list that has meanwhile shrunk below that position leaves the mark unchanged.
        rvMapList.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
                if (myMapListAdapter.getCurrentPosition() < mapList.size())
                    myMapListAdapter.setCurrentMapId(mapList.get(myMapListAdapter.getCurrentPosition()).data.mapId);
                myMapListAdapter.notifyDataSetChanged();
                showOneToast(getResources().getString(R.string.laser_replace_map_success));
                if (!isEmptyNewMap()) {
                    llNewMap.setVisibility(View.GONE);
                    mMapBean = null;
                }
            }
        }, 5000);

    }

    @Override
    public void onCloseDeviceWork(int time) {
        rvMapList.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
            }
        }, time);
    }

    @Override
    public void onDeleteMapSuccess() {
        startRefresh();
        showOneToast(getResources().getString(R.string.laser_delete_map_success));
    }

    @Override
    public void onSaveMapSuccess() {
        startRefresh();
    }

    @Override
    public void onEditMapNameSuccess() {
        startRefresh();
    }

    @Override
    public void editMap() {

        // With no saved maps there is nothing to edit, so only the back button and title are
        // restored.
        if (!DataUtils.isEmptyList(mapList)) {
            if (isEdit) {
                //完成编辑，恢复之前的样式：返回按钮和标题都可见，右侧是编辑
                titlebar.setRightText(R.string.laser_my_map_edit);
                titlebar.showLeftImageView(true);
                titlebar.showTitleTextView(true);
                isEdit = false;
                if (!isEmptyNewMap()){
                    llNewMap.setVisibility(View.VISIBLE);
                }

                myMapListAdapter.setState(0);

            } else {
                if (!isEmptyNewMap()){
                    llNewMap.setVisibility(View.GONE);
                }
                //进入编辑的UI：右侧是完成，返回按钮和标题都隐藏
                titlebar.setRightText(R.string.done);
                titlebar.showLeftImageView(false);
                titlebar.showTitleTextView(false);
                isEdit = true;
                myMapListAdapter.setState(1);
            }
        } else {
            titlebar.showLeftImageView(true);
            titlebar.showTitleTextView(true);
        }

    }

    @Override
    public void onMultiMapSwitch(boolean isMulti) {

    }

    @Override
    public void closeSaveMap() {
        mPresenter.setMapSwitch(false);
    }

    @Override
    public void openSaveMap() {
        startRefresh();
    }

    @Override
    public void replaceMap() {
        Map<String, Object> bundle = new HashMap<>();
        bundle.put("devId", devId);
        bundle.put("MapID", currentMapId);

        // Uses request code 2; onActivityResult reloads on RESULT_OK for any request code.
        startActivityForResult(ReplaceMapActivity.class, bundle, 2);

    }


    @Override
    public void onHistoryMapData(LaserMapBean mapBean) {
        // A null bean, or one whose isGetMap is false, keeps the previous mMapBean and
        // currentMapId, such as the map from the intent.
        if (mapBean != null && mapBean.data.isGetMap()) {
            LogUtil.e("LaserMapBean", mapBean.data.mapId + "");
            mMapBean = mapBean;
            currentMapId = mMapBean.data.mapId;
            myMapListAdapter.setCurrentMapId(currentMapId);
        }

        if (switchAutomatic.isChecked()) {
            mPresenter.getMapList();
        } else {
            setOpenSaveMap();
            finishRefresh();
            showNewMap();
            emptyMap();
        }
    }

    @Override
    public void emptyMap() {
        if (switchAutomatic.isChecked()) {
            tvSaveMap.setVisibility(View.VISIBLE);
            if (DataUtils.isEmptyList(mapList)) {
                llNoMap.setVisibility(View.VISIBLE);
                isEdit = false;
                if (!isEmptyNewMap()) {
                    llNewMap.setVisibility(View.VISIBLE);
                } else {
                    llNewMap.setVisibility(View.GONE);
                }

            } else {
                // A non-empty list keeps the right title text in step with isEdit.
                if (isEdit)
                    titlebar.setRightText(R.string.done, true);
                else
                    titlebar.setRightText(R.string.laser_my_map_edit, true);
                llNoMap.setVisibility(View.GONE);
            }
        } else {
            isEdit = false;
            titlebar.showLeftImageView(true);
            titlebar.showTitleTextView(true);
            titlebar.setRightText(0, false);
            myMapListAdapter.setState(0);
            tvSaveMap.setVisibility(View.GONE);
            if (isEmptyNewMap()) {
                llNewMap.setVisibility(View.GONE);
                llNoMap.setVisibility(View.VISIBLE);
            } else {
                llNewMap.setVisibility(View.VISIBLE);
                llNoMap.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onDeleteAllMapSuccess() {
        // Only the local list is cleared here; no reload follows.
        mapList.clear();
        myMapListAdapter.setNewData(mapList);
        emptyMap();
    }

    /**
     * True when there is no current map to offer for saving: none at all, a height of 1 or less,
     * or the adapter reports a reset map. Example: a map with height 1 counts as empty, so the
     * card is hidden and tapping save does nothing.
     */
    public boolean isEmptyNewMap() {
        return mMapBean == null || mMapBean.data.height <= 1 || myMapListAdapter.isResetMap();
    }

    @Override
    public void finishRefresh() {
        // The null check lets a finish that arrives after unbind do nothing.
        if (swRefresh != null)
            swRefresh.finishRefresh();
    }

    @Override
    public void startRefresh() {
        // Like finishRefresh: a reload delayed past onDestroy finds swRefresh unbound.
        if (swRefresh != null)
            swRefresh.autoRefresh();
    }

    @Override
    public void showDialog() {
        showWaitingDialog("", true);
    }

    @Override
    public void hideDialog() {
        dismissWaitingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the page as it is.
        if (resultCode == RESULT_OK) {
            startRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An empty MyMapBean is posted on EventBus before the presenter is unbound and dropped.
        EventBus.getDefault().post(new MyMapBean());
        mPresenter.unbundlingView();
        mPresenter = null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_map;
    }
}
