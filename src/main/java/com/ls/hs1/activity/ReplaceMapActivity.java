/*
 * Lists the device's stored maps so the current map can be replaced, with the current map id
 * marked in the adapter. A pull or the automatic refresh asks the presenter for the current path.
 * onHistoryMapData updates the current id when that map is not empty and then requests the map
 * list, and onMapList fills the adapter and ends the refresh. A successful replacement returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.ls.hs1.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.adapter.MyMapListAdapter;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.presenter.IMyMapView;
import com.ls.hs1.presenter.MyMapPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 * 更换地图
 */
public class ReplaceMapActivity extends BaseActivity implements IMyMapView {

    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.rv_map_list)
    RecyclerView rvMapList;
    @BindView(R.id.sw_refresh)
    SmartRefreshLayout swRefresh;

    private LaserMapBean mMapBean;
    //当前地图id
    private int currentMapId;
    private MyMapPresenter mPresenter;
    private MyMapListAdapter myMapListAdapter;
    private ArrayList<LaserMapBean> mapList;
    private String devId;

    @Override
    protected void initContentView() {
        super.initContentView();
        titlebar.leftExit(this);

        devId = getIntent().getStringExtra("devId");
        // Starts from the caller's MapID, or 0 if none is given, until onHistoryMapData supplies a
        // current map that is not empty.
        currentMapId = getIntent().getIntExtra("MapID", 0);
        mPresenter = new MyMapPresenter();
        mPresenter.bindingView(this, this, devId);
        myMapListAdapter = new MyMapListAdapter(this, devId);
        myMapListAdapter.setState(2);
        rvMapList.setLayoutManager(new LinearLayoutManager(this));
        rvMapList.setAdapter(myMapListAdapter);
        myMapListAdapter.setPresenter(mPresenter);
        myMapListAdapter.setCurrentMapId(currentMapId);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        mapList = new ArrayList<>();
        // autoRefresh shows the refresh header and fires the OnRefreshListener, and that listener
        // starts the load.
        startRefresh();
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        swRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.requestSweeperCurrentPath();
            }
        });
    }

    @Override
    public void startRefresh() {
        swRefresh.autoRefresh();
    }

    @Override
    public void finishRefresh() {
        swRefresh.finishRefresh();
    }

    @Override
    public void onHistoryMapData(LaserMapBean mMapBean) {
        this.mMapBean = mMapBean;
        if (!isEmptyNewMap()) {
            // The record has both mapId and mapID fields; here the value is copied into mapID, and
            // onMapList copies the other way, so both spellings hold the same id.
            this.mMapBean.data.mapID = this.mMapBean.data.mapId;
            setCurrentMapId(this.mMapBean.data.mapID);
            myMapListAdapter.setCurrentMapId(this.mMapBean.data.mapID);
        }
        mPresenter.getMapList();
    }

    public boolean isEmptyNewMap() {
        // A null bean or a height of 1 or less counts as empty. Example: height 1 leaves
        // currentMapId at its intent value.
        return this.mMapBean == null || mMapBean.data.height <= 1;
    }

    public void setCurrentMapId(int mMapId) {
        this.currentMapId = mMapId;
    }

    @Override
    public void onMapList(ArrayList<LaserMapBean> list) {
        for (int i = 0; i < list.size(); i++) {
            LaserMapBean laserMapBean = list.get(i);
            laserMapBean.data.mapId = laserMapBean.data.mapID;
        }

        // Clearing before adding makes each load replace the list instead of appending to it; the
        // adapter is given this same list instance.
        this.mapList.clear();
        this.mapList.addAll(list);
        myMapListAdapter.setNewData(this.mapList);
        finishRefresh();
    }

    @Override
    public void onReplaceMapSuccess() {
        // RESULT_OK with an empty Intent tells the caller that a map was replaced.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showDialog() {
        showWaitingDialog("",true);
    }


    @Override
    public void hideDialog() {
        dismissWaitingDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter before dropping the reference.
        mPresenter.unbundlingView();
        mPresenter = null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_replace_map;
    }
}
