/*
 * Shows the device's scheduled cleanings in a pull-to-refresh list and writes every change back to
 * the device as one full schedule. A refresh checks the network, starts a 10-second timeout and
 * asks the presenter for the schedule; onDpUpdate then splits entries into active ones for display
 * and inactive ones held aside, ordering the active ones with the current map first. Adding or
 * editing opens LaserAppointmentSettingActivity, and a successful result triggers another refresh.
 * Deleting or toggling edits sortValue and resends it together with the inactive entries through
 * addNewAppointment. Room data comes from the intent first and is refreshed from the server on
 * pull and on RoomBean events.
 */
package com.ls.hs1.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.google.gson.Gson;
import com.ls.hs1.R;
import com.ls.hs1.adapter.LaserAppointmentAdapter;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.AppointmentBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.oss.OnCompletedCallback;
import com.ls.hs1.oss.http.ossrequest.OssRequest;
import com.ls.hs1.presenter.ILaserAppointmentView;
import com.ls.hs1.presenter.LaserAppointmentPresenter;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.utils.DateUtils;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.utils.NetWorkUtils;
import com.ls.hs1.utils.ParseUtils;
import com.ls.hs1.widget.CommonDialog;
import com.ls.hs1.widget.RegularTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定时清洁
 */
public class LaserAppointmentActivity extends BaseActivity implements ILaserAppointmentView {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.tv_add)
    RegularTextView tvAdd;
    @BindView(R.id.lay_no_network)
    RelativeLayout layNoNetwork;
    @BindView(R.id.lay_appointment)
    RelativeLayout layAppointment;
    /**
     * Device id read from the launching intent and passed to the settings screen on add and edit.
     */
    private String devId;
    private LaserAppointmentPresenter mAppointmentPresenter;
    private LaserAppointmentAdapter adapter;
    /**
     * Id of the current map, read from preferences with 0 as the fallback; entries whose map id
     * matches it are listed first and are the only ones that can be tapped to edit.
     */
    private int mapId;
    /**
     * Refresh timeout; onDpUpdate and onDestroy cancel it, otherwise onFinish switches to the
     * no-network layout.
     */
    private CountDownTimer countDownTimer;
    private LaserMapBean mapBean;
    private RoomBean roomBean;
    private Gson gson = new Gson();
    List<AppointmentBean.DataBean.ValueBean> valueBeanList = new ArrayList<>();
    List<AppointmentBean.DataBean.ValueBean> valueBeanDeviceList = new ArrayList<>();
    /**
     * Entries whose isActive() is false; they are not shown but are appended to every schedule
     * sent, so edits to the visible list keep them on the device.
     */
    List<AppointmentBean.DataBean.ValueBean> disturbValueBeanDeviceList = new ArrayList<>();
    /**
     * Scratch list rebuilt before each send as sortValue followed by the inactive entries.
     */
    List<AppointmentBean.DataBean.ValueBean> allValueBeanDeviceList = new ArrayList<>();
    private ArrayList<String> segmentTagIds = new ArrayList<>();
    private int step = 0;
    /**
     * The list the adapter shows and the one positions from adapter callbacks index into; built in
     * onDpUpdate as current-map entries reversed, then other-map entries reversed.
     */
    private List<AppointmentBean.DataBean.ValueBean> sortValue = new ArrayList<>();

    /**
     * Arms a 10-second one-shot countdown; if no update arrives in time, onFinish stops the
     * spinner and shows the no-network layout instead of the list.
     */
    private void createTimer() {
        countDownTimer = new CountDownTimer(10 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                refreshLayout.finishRefresh();
                layAppointment.setVisibility(View.GONE);
                layNoNetwork.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Takes a start time in epoch seconds and, if it is already past, moves it to the next time
     * that clock time comes round. E.g. now 10:00 and a stored time of yesterday 08:30: today
     * 08:30 is already past, so the result is today 08:30 plus 86400 seconds; a stored time of
     * yesterday 15:00 gives today 15:00. Future times are returned unchanged.
     */
    private long getAppointTime(long time) {
        String timeStampToDate = DateUtils.getDateToString(time * 1000, "HH:mm");
        long currentTime = System.currentTimeMillis();
        String currentTimeStamp = DateUtils.getDateToString(currentTime, "yyyy-MM-dd");
        // Today's date combined with the stored hour and minute, in milliseconds, so it is
        // compared with currentTime directly and divided by 1000 to get seconds.
        long dateToTimesTamp = DateUtils.getStringToDate(currentTimeStamp + " " + timeStampToDate, "yyyy-MM-dd HH:mm");
        long startTime;
        if (time < currentTime / 1000) {
            if (dateToTimesTamp > currentTime) {
                startTime = dateToTimesTamp / 1000;
            } else {
                startTime = dateToTimesTamp / 1000 + 24 * 60 * 60;
            }
        } else {
            startTime = time;
        }
        return startTime;
    }

    /**
     * Fetches the area settings from the server and hands them to the adapter, which uses them for
     * the room names shown on each entry.
     */
    private void requestRoomValue() {
        OssRequest.getInstance().onGetAreaSetting(this, new OnCompletedCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean roomBean) {
                LaserAppointmentActivity.this.roomBean = roomBean;
                adapter.setRoomBean(LaserAppointmentActivity.this.roomBean);
            }
        });
    }

    /**
     * Delivered on the main thread; the event's own RoomBean is not used, and the settings are
     * fetched again two seconds later instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoomBean(RoomBean roomBean) {
        LogUtil.e("RoomBean", "我进来了RoomBean");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestRoomValue();
            }
        }, 2000);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.acticity_laser_appointment;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        titlebar.leftExit(this);
        Bundle extras = getIntent().getExtras();
        // getExtras() must be non-null here: the activity expects to be started with a bundle
        // holding devId and roomBean.
        devId = extras.getString("devId");
        roomBean = (RoomBean) extras.getSerializable("roomBean");
        LogUtil.e("roomBean", "" + new Gson().toJson(roomBean));
        mAppointmentPresenter = new LaserAppointmentPresenter();
        mAppointmentPresenter.bindingView(this, this);
        mapId = PrefUtil.getDefault().getInt("mapId", 0);
        refreshLayout.autoRefresh();
        adapter = new LaserAppointmentAdapter(this, mapId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The adapter is given sortValue itself, which onDpUpdate later clears and refills in
        // place.
        adapter.setNewData(sortValue);
        adapter.setRoomBean(roomBean);
        EmptyRecyclerView.bind(recyclerView, emptyView);
        refreshLayout.setEnableLoadMore(false);
        titlebar.showRightTextView(false);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cap of 10 counts only the displayed, active entries; inactive ones are not
                // included.
                if (sortValue.size() < 10) {
                    Intent intent = new Intent(LaserAppointmentActivity.this, LaserAppointmentSettingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("devId", devId);
                    bundle.putString("isFrom", "add");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1000);
                } else {
                    showToast("您设置的预约清扫已达上限");
                }
            }
        });
        adapter.setItemListener(new LaserAppointmentAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                if (sortValue != null && sortValue.size() > 0) {
                    // Entries that belong to another map are shown but ignore taps.
                    if (mapId == sortValue.get(position).getMapid()) {
                        Intent intent = new Intent(LaserAppointmentActivity.this, LaserAppointmentSettingActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("devId", devId);
                        bundle.putString("isFrom", "item");
                        bundle.putInt("mapId", mapId);
                        bundle.putInt("position", position);
                        bundle.putSerializable("value", sortValue.get(position));
                        // The area names are looked up at the same position, so the adapter's name
                        // list must stay index-aligned with sortValue.
                        bundle.putStringArrayList("areaNameList", adapter.getAreaNameList().get(position));
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 1000);
                    }
                }
            }
        });
        adapter.setOnDeleteListener(new LaserAppointmentAdapter.OnDeleteListener() {
            @Override
            public void delete(int position) {
                CommonDialog dialog = new CommonDialog(LaserAppointmentActivity.this, getString(R.string.delete_appointment), new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Returns without changes when the position equals the list size, so
                        // remove() is never called with that index.
                        if (position == sortValue.size()) {
                            return;
                        }
                        mAppointmentPresenter.setOperationType(2);
                        // The entry is removed locally before the send; the list is rebuilt from
                        // the device on the next refresh.
                        sortValue.remove(position);
                        allValueBeanDeviceList.clear();
                        allValueBeanDeviceList.addAll(sortValue);
                        allValueBeanDeviceList.addAll(disturbValueBeanDeviceList);
                        addNewAppointment(allValueBeanDeviceList);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.setDialogConfirmColor(R.color.color_CB2121);
                dialog.setDialogConfirmText(LaserAppointmentActivity.this.getResources().getString(R.string.delete));
                dialog.show();

            }
        });
        adapter.OnSetOnClickSwitchListener(new LaserAppointmentAdapter.SetOnClickSwitchListener() {
            @Override
            public void onClickSwitchListener(int position, boolean b) {
                mAppointmentPresenter.setOperationType(2);
                // Only the item at the tapped position changes; the rest of the schedule is resent
                // as it is.
                for (int i = 0; i < sortValue.size(); i++) {
                    if (position == i) {
                        sortValue.get(i).setUnlock(b);
                        // For entries with an empty period list, a start time already in the past
                        // is moved to its next occurrence via getAppointTime before switching it
                        // on or off.
                        if (sortValue.get(i).getPeriod().size() == 0) {
                            sortValue.get(i).setStartTime(getAppointTime(sortValue.get(i).getStartTime()));
                        }
                    }
                }
                allValueBeanDeviceList.clear();
                allValueBeanDeviceList.addAll(sortValue);
                allValueBeanDeviceList.addAll(disturbValueBeanDeviceList);
                addNewAppointment(allValueBeanDeviceList);
            }
        });
        // Each pull reloads both the schedule and the room settings.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
                requestRoomValue();
            }
        });
    }

    /**
     * Without a network the refresh ends at once and the no-network layout is shown; otherwise the
     * lists are cleared, the timeout starts and the presenter is asked for the schedule, whose
     * answer arrives in onDpUpdate.
     */
    private void initData() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            createTimer();
            valueBeanList.clear();
            disturbValueBeanDeviceList.clear();
            valueBeanDeviceList.clear();
            allValueBeanDeviceList.clear();
            layAppointment.setVisibility(View.VISIBLE);
            layNoNetwork.setVisibility(View.GONE);
            mAppointmentPresenter.getDeviceAppointment(2);
        } else {
            refreshLayout.finishRefresh();
            layAppointment.setVisibility(View.GONE);
            layNoNetwork.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_again_network})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_again_network:
                refreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Sends the whole schedule, not a change set: entries are split into current-map and other-map
     * groups, each group is reversed and the current-map group goes first. Reversing undoes the
     * display order from onDpUpdate, e.g. current-map entries shown as [c3, c2, c1] are sent as
     * [c1, c2, c3]. The list is wrapped with the time zone in hours and in seconds (zone 8 gives
     * 28800) and pushed under "timingClean" to "scheduleService".
     */
    public void addNewAppointment(List<AppointmentBean.DataBean.ValueBean> valueBeanDeviceList) {
        // The waiting dialog is not closed here; onDpUpdate dismisses it.
        showWaitingDialog(R.string.loading, true);
        AppointmentBean.DataBean dataBean = new AppointmentBean.DataBean();
        dataBean.setTimeZone(ParseUtils.getZone());
        dataBean.setTimeZoneSec(ParseUtils.getZone() * 3600);
        List<AppointmentBean.DataBean.ValueBean> currentAppointList = new ArrayList<>();
        List<AppointmentBean.DataBean.ValueBean> otherAppointList = new ArrayList<>();
        List<AppointmentBean.DataBean.ValueBean> allAppointList = new ArrayList<>();
        for (AppointmentBean.DataBean.ValueBean valueBean : valueBeanDeviceList) {
            if (valueBean.getMapid() == mapId) {
                currentAppointList.add(valueBean);
            } else {
                otherAppointList.add(valueBean);
            }
            Log.e("cccccccccccc", valueBean.getSegmentTagIds() + "");
        }
        Collections.reverse(currentAppointList);
        Collections.reverse(otherAppointList);
        allAppointList.addAll(currentAppointList);
        allAppointList.addAll(otherAppointList);
        dataBean.setValue(allAppointList);
        Log.e("cccccccccccc", gson.toJson(dataBean));
        Map<String, Object> map = new HashMap<>();
        map.put("timingClean", dataBean);
        CommandUtils.pushCommand(this, map, "scheduleService", new PluginManager.IPluginCallback() {
            @Override
            public void onSuccess(int code, String requestData, String responseData) {
            }
        });
    }

    /**
     * Converts an "HH:mm" string into seconds since midnight, e.g. "07:30" gives 7*3600 + 30*60 =
     * 27000; input without a colon throws ArrayIndexOutOfBoundsException.
     */
    public int getTimeSeconds(String time) {
        String[] temp = time.split(":");
        return Integer.valueOf(temp[0]) * 60 * 60 + Integer.valueOf(temp[1]) * 60;
    }

    private static final int TIMEOUT = 1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    public void setStartTimer() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = TIMEOUT;
                handler.sendMessage(message);
            }
        }, 0, 15 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so no RoomBean events reach
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mAppointmentPresenter.unbundlingView();
    }


    @Override
    public void showDialog() {
        showWaitingDialog("", true);

    }

    @Override
    public void dismissDialog() {
        dismissWaitingDialog();
    }

    /**
     * Called when the presenter has new schedule data. Active entries are rebuilt into sortValue
     * with the current map first, each group in reverse of the device order; inactive ones go to
     * disturbValueBeanDeviceList. If the presenter has no bean the lists keep their contents, but
     * the timeout is still cancelled and the spinner and dialog are still closed.
     */
    @Override
    public void onDpUpdate() {
        LogUtil.e("RawBean", "我进来了");
        titlebar.showRightTextView(false);
        tvAdd.setVisibility(View.VISIBLE);
        if (mAppointmentPresenter.getAppointmentBean() != null) {
            sortValue.clear();
            valueBeanDeviceList.clear();
            disturbValueBeanDeviceList.clear();
            allValueBeanDeviceList.clear();
            AppointmentBean appointmentBean = mAppointmentPresenter.getAppointmentBean();
            if (appointmentBean.getData().getValue() != null && appointmentBean.getData().getValue().size() != 0) {
                for (int i = 0; i < appointmentBean.getData().getValue().size(); i++) {
                    if (appointmentBean.getData().getValue().get(i).isActive()) {
                        valueBeanDeviceList.add(appointmentBean.getData().getValue().get(i));
                    } else {
                        disturbValueBeanDeviceList.add(appointmentBean.getData().getValue().get(i));
                    }
                }
                List<AppointmentBean.DataBean.ValueBean> currentAppointList = new ArrayList<>();
                List<AppointmentBean.DataBean.ValueBean> otherAppointList = new ArrayList<>();
                for (AppointmentBean.DataBean.ValueBean valueBean : valueBeanDeviceList) {
                    Log.e("ccccccccxxx", valueBean.getSegmentTagIds() + "");
                    if (valueBean.getMapid() == mapId) {
                        currentAppointList.add(valueBean);
                    } else {
                        otherAppointList.add(valueBean);
                    }
                }
                Collections.reverse(currentAppointList);
                Collections.reverse(otherAppointList);
                sortValue.addAll(currentAppointList);
                sortValue.addAll(otherAppointList);
                adapter.setNewData(sortValue);
            } else {
                // Empty schedule: valueBeanDeviceList was just cleared, so the adapter is given an
                // empty list and the bound empty view shows.
                adapter.setNewData(valueBeanDeviceList);
            }
        }
        // Cancelling here stops the 10-second timeout from switching to the no-network layout
        // after data has arrived.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        refreshLayout.finishRefresh();
        dismissWaitingDialog();
    }

    @Override
    public void startRefresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; a successful return from the settings screen reloads the
        // schedule from the device.
        if (resultCode == RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }
}
