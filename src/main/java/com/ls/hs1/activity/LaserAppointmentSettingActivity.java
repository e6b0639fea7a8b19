/*
 * Screen for adding or editing one scheduled cleaning appointment of a device, then sending the
 * device's whole appointment list back as a command. onCreate reads the launch extras and binds a
 * presenter. getDeviceAppointment and parseData split the stored appointments into active and
 * inactive lists and build sortValue, which puts the current map's entries first. initViewDates
 * fills the labels and fetches the real-time map. Dialog callbacks and the room-editor result
 * update the shared fields time, timeString, period, suctionType, waterPump and segmentTagIds.
 * saveData or deleteAppointment then rebuild allValueBeanDeviceList and pass it to
 * addNewAppointment, which pushes it as "timingClean" to "scheduleService"; because isCheckOk is
 * set first, a successful push closes the screen with RESULT_OK.
 */
package com.ls.hs1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.google.gson.Gson;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.AppointmentBean;
import com.ls.hs1.bean.CoordinateBean;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.RawBean;
import com.ls.hs1.bean.WorkStatusBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.oss.OnCompletedCallback;
import com.ls.hs1.oss.http.ossrequest.OssRequest;
import com.ls.hs1.presenter.ILaserAppointmentView;
import com.ls.hs1.presenter.LaserAppointmentPresenter;
import com.ls.hs1.utils.ClickUtils;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.utils.DataUtils;
import com.ls.hs1.utils.DateUtils;
import com.ls.hs1.utils.HexTools;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.utils.ParseUtils;
import com.ls.hs1.widget.AppointmentModelDialog;
import com.ls.hs1.widget.CommonDialog;
import com.ls.hs1.widget.HintDialog;
import com.ls.hs1.widget.LaserSuctionAppointDialog;
import com.ls.hs1.widget.ModifyScheduleDialog;
import com.ls.hs1.widget.RegularTextView;
import com.ls.hs1.widget.RepeatDialog;
import com.ls.hs1.widget.SSeriesModelSelectionDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaserAppointmentSettingActivity extends BaseActivity implements ModifyScheduleDialog.FragmentInteraction,
        LaserSuctionAppointDialog.FragmentInteraction, AppointmentModelDialog.FragmentInteraction, RepeatDialog.FragmentInteraction, SSeriesModelSelectionDialog.OnAppointmentModelSelected {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.lay_clean_time)
    LinearLayout layCleanTime;
    @BindView(R.id.tv_clean_time)
    RegularTextView tvCleanTime;
    @BindView(R.id.tv_week)
    RegularTextView tvRepeatType;
    @BindView(R.id.lay_week)
    LinearLayout layRepeat;
    @BindView(R.id.tv_suction_setting)
    RegularTextView tvSuctionSetting;
    @BindView(R.id.lay_suction_setting)
    LinearLayout laySuctionSetting;
    @BindView(R.id.lay_water_setting)
    LinearLayout layWaterSetting;
    @BindView(R.id.tv_water_setting)
    RegularTextView tvWaterSetting;
    @BindView(R.id.tv_cleaning_scope)
    RegularTextView tvCleaningScope;
    @BindView(R.id.lay_leaning_scope)
    LinearLayout layLeaningScope;
    @BindView(R.id.tv_delete)
    RegularTextView tvDelete;
    @BindView(R.id.mStatusView)
    View mStatusView;
    /**
     * Localized AM and PM markers, loaded in onCreate. getTextTime1 and getTextStartAllTime look
     * for them to turn the clean-time label back into 24-hour time.
     */
    private String AM;
    private String PM;
    private String devId;
    private String isFrom;
    private LaserAppointmentPresenter mAppointmentPresenter;
    /**
     * Map id read once in onCreate from preferences. Appointments whose mapid equals it count as
     * "current map", both when sorting and when checking for duplicates.
     */
    private int mapId;
    /**
     * Index of the appointment being edited or deleted. It indexes sortValue, so it only matches
     * when the caller orders its list the same way parseData builds sortValue.
     */
    private int position;
    /**
     * The appointment passed in under "value". When it is null, initViewDates keeps the default
     * time, repeat and mode values.
     */
    private AppointmentBean.DataBean.ValueBean valueBean;
    /**
     * Active appointments of the device (valueBeanDeviceList) and inactive ones
     * (disturbValueBeanDeviceList). allValueBeanDeviceList is a scratch list that is cleared and
     * refilled before each push. Inactive entries are always appended last, so every push carries
     * them unchanged.
     */
    List<AppointmentBean.DataBean.ValueBean> valueBeanDeviceList = new ArrayList<>();
    List<AppointmentBean.DataBean.ValueBean> disturbValueBeanDeviceList = new ArrayList<>();
    List<AppointmentBean.DataBean.ValueBean> allValueBeanDeviceList = new ArrayList<>();
    private ArrayList<String> areaNameList;
    private Gson gson = new Gson();
    /**
     * Chosen start time. The default is 9 * 60 * 60 = 32400 seconds of day, which agrees with the
     * default timeString "09:00". Repeating appointments store seconds of day in startTime.
     */
    private long time = 9 * 60 * 60;
    /**
     * Repeat days. An empty list means a one-off appointment, whose startTime is then an epoch
     * timestamp in seconds.
     */
    private ArrayList<Integer> period = new ArrayList<>();
    /**
     * Default suction and water codes. They are joined as "suction/water" (here "2/2") to look up
     * the two mode labels.
     */
    private String suctionType = "2";
    private int waterPump = 2;
    /**
     * Set just before a push so that the success callback, or a later parseData call, finishes the
     * screen with RESULT_OK. Both places clear it again.
     */
    private boolean isCheckOk = false;
    /**
     * Room tags chosen in the room editor. A non-empty list makes saveData set cleanMode 1; an
     * empty one gives cleanMode 0.
     */
    private ArrayList<String> segmentTagIds = new ArrayList<>();
    /**
     * Active appointments with the current map's entries first, each group in reverse of the
     * stored order. It stays null when the device has no stored appointments.
     */
    private List<AppointmentBean.DataBean.ValueBean> sortValue;
    private LaserMapBean mapBean;
    /**
     * Map cells that belong to a room area, filled by parseMapBean. goEditRoomActivity refuses to
     * open the room editor while it is empty.
     */
    private List<CoordinateBean> subAreaList;
    /**
     * Label of the edited appointment's original time. isContainsAppoint uses it so the
     * appointment is not counted as clashing with itself.
     */
    private String editTime;
    /**
     * Chosen time as "HH:mm" in 24-hour form. It builds today's timestamp for one-off appointments
     * and is the fallback when the label has no AM/PM marker.
     */
    private String timeString = "09:00";
    /**
     * Built on first use in goEditRoomActivity and reused on later taps.
     */
    private HintDialog hintDialog;

    private SSeriesModelSelectionDialog modeSelectionDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_appointment_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes the map-update and work-status handlers; onDestroy unregisters the same
        // instance.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        PM = getResources().getString(R.string.pm);
        AM = getResources().getString(R.string.am);
        // The launching intent must carry extras and an "isFrom" string, because isFrom is
        // dereferenced below without a null check.
        devId = extras.getString("devId");
        isFrom = extras.getString("isFrom");
        mapId = PrefUtil.getDefault().getInt("mapId", 0);
        position = extras.getInt("position");
        valueBean = (AppointmentBean.DataBean.ValueBean) extras.getSerializable("value");
        areaNameList = extras.getStringArrayList("areaNameList");
        mAppointmentPresenter = new LaserAppointmentPresenter();
        // A presenter update closes the screen with RESULT_OK after hiding the waiting dialog. The
        // presenter's show and dismiss hooks do nothing here.
        mAppointmentPresenter.bindingView(this, new ILaserAppointmentView() {
            @Override
            public void onDpUpdate() {
                dismissWaitingDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void showDialog() {
            }

            @Override
            public void dismissDialog() {
            }
        });
        // Only "add" gives the add title. Every other value is treated as editing and also shows
        // the delete button.
        if (isFrom.equals("add")) {
            titlebar.setTitle(getResources().getString(R.string.add_Schedules));
        } else {
            titlebar.setTitle(getResources().getString(R.string.edit_Schedules));
            tvDelete.setVisibility(View.VISIBLE);
        }
        // Element 0 of getAppoinModel is split on '/' into the suction label and the water label.
        // It must therefore contain a '/', or labels[1] fails.
        String value = SSeriesModelSelectionDialog.getAppoinModel(this, suctionType + "/" + waterPump)[0];
        String[] labels = value.split("/");
        tvSuctionSetting.setText(labels[0]);
        tvWaterSetting.setText(labels[1]);
        // Loads the device's stored appointments so that the duplicate check, the six-entry limit
        // and the edit/delete paths have lists to work on.
        getDeviceAppointment();
        initViewDates();
        titlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving proceeds only when ClickUtils.isFastClick() returns true, which gates
                // repeated taps.
                if (ClickUtils.isFastClick()) {
                    saveData();
                }
            }
        });
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the title bar asks first: confirming saves through saveData,
                // cancelling finishes without sending anything.
                CommonDialog commonDialog = new CommonDialog(LaserAppointmentSettingActivity.this,
                        getString(R.string.laser_virtual_wall_tips), new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        saveData();
                    }

                    @Override
                    public void onCancel() {
                        finishActivity();
                    }
                });
                commonDialog.setConfirmText(getString(R.string.save));
                commonDialog.show();
            }
        });
    }

    /**
     * Copies the edited appointment into the editable fields and renders every label, then asks
     * for the map.
     */
    private void initViewDates() {
        if (valueBean != null) {
            suctionType = valueBean.getWorkNoisy() + "";
            waterPump = valueBean.getWaterPump();
            time = valueBean.getStartTime();
            period = valueBean.getPeriod();
            segmentTagIds = valueBean.getSegmentTagIds();
            String value = SSeriesModelSelectionDialog.getAppoinModel(this, suctionType + "/" + waterPump)[0];
            String[] labels = value.split("/");
            tvSuctionSetting.setText(labels[0]);
            tvWaterSetting.setText(labels[1]);
            // A repeating appointment's startTime is already seconds of day, so it is formatted
            // directly. editTime keeps that label for the duplicate check.
            if (period.size() > 0) {
                tvCleanTime.setText(DateUtils.timeConversionAtThe(this, valueBean.getStartTime()));
                timeString = ParseUtils.timeToStr(valueBean.getStartTime());
                editTime = DateUtils.timeConversionAtThe(this, valueBean.getStartTime());
            } else {
                // A one-off startTime is epoch seconds. It is widened with 1000L, formatted as
                // local "HH:mm" and turned back into seconds of day, so "14:30" gives 14 * 3600 +
                // 30 * 60 = 52200.
                long timestamp = valueBean.getStartTime() * 1000L;
                SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
                timeString = format1.format(new Date(timestamp));
                String[] split = timeString.split(":");
                long secondsOfDay = Integer.valueOf(split[0]) * 60 * 60 + Integer.valueOf(split[1]) * 60;
                editTime = DateUtils.timeConversionAtThe(this, secondsOfDay);
                tvCleanTime.setText(DateUtils.timeConversionAtThe(this, secondsOfDay));
            }
            // With no room names, the scope shows the whole-map text.
            if (!DataUtils.isEmptyList(areaNameList)) {
                tvCleaningScope.setText(ParseUtils.strListToString(areaNameList));
            } else {
                tvCleaningScope.setText(getString(R.string.totaling));
            }
        } else {
            tvCleanTime.setText(DateUtils.timeConversionAtThe(this, time));
        }
        if (period.size() > 0) {
            tvRepeatType.setText(ParseUtils.timingPrompt(period, this));
        } else {
            tvRepeatType.setText(getString(R.string.laser_never));
        }
        // Fetches the map last, so subAreaList is ready before the cleaning-scope row is tapped.
        requestMapData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean rawBean) {
    }

    /**
     * Refetches the map whenever an update event reports a changed map, keeping subAreaList
     * current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMapUpdate(DeviceBean.MapUpdate mapUpdate) {
        if (mapUpdate.isMapUpdate()) {
            requestMapData();
        }
    }

    private void requestMapData() {
        // Fetches the real-time map. On success it rebuilds subAreaList and stores the map's id in
        // preferences; on failure it only hides the waiting dialog.
        OssRequest.getInstance().onGetRealTimeMap(this, new OnCompletedCallback<LaserMapBean>() {
            @Override
            public void onSuccess(LaserMapBean info) {
                mapBean = info;
                parseMapBean(mapBean);
                PrefUtil.getDefault().saveInt("mapId", mapBean.data.mapId);
            }

            @Override
            public void onFailure(String error, String message) {
                dismissWaitingDialog();
            }
        });
    }

    /**
     * Walks the decoded hex string two characters per cell in row-major order, so cell idx = i / 2
     * has x = idx % width and y = idx / width. With width 100, i = 250 gives idx 125, x 25 and y
     * 1. Each pair is parsed as base-16; cells whose value is 0, 127 or 255 are dropped, and every
     * other value is kept as that cell's area.
     */
    private void parseMapBean(LaserMapBean mapBean) {
        subAreaList = new ArrayList<>();
        String mapHex = HexTools.decodeMap(mapBean);
        for (int i = 0; i < mapHex.length(); i = i + 2) {
            String region = mapHex.substring(i, i + 2);
            int idx = i / 2;
            int x = idx % mapBean.data.width;
            int y = (int) (Math.floor(idx) / mapBean.data.width);
            String area = Integer.parseInt(region, 16) + "";
            CoordinateBean coordinateBean = new CoordinateBean(x, y, area);
            if (!(area.equals("0") || area.equals("127") || area.equals("255"))) {
                subAreaList.add(coordinateBean);
            }
        }
    }

    /**
     * Each picker is a dialog fragment shown with the tag "df". Its choice comes back through the
     * interface methods of this class: getTime, getChooseWeek and selectedModel.
     */
    @OnClick({R.id.lay_clean_time, R.id.lay_week, R.id.lay_suction_setting, R.id.lay_water_setting, R.id.lay_leaning_scope, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_clean_time:
                if (ClickUtils.isFastClick()) {
                    ModifyScheduleDialog modifyScheduleDialog = new ModifyScheduleDialog();
                    Bundle bundle = new Bundle();
                    // The time picker is seeded with the current label converted back to "HH:mm".
                    bundle.putString("time", getTextTime1());
                    modifyScheduleDialog.setArguments(bundle);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    modifyScheduleDialog.show(transaction, "df");
                }
                break;
            case R.id.lay_week:
                if (ClickUtils.isFastClick()) {
                    RepeatDialog repeatDialog = new RepeatDialog();
                    Bundle bundle = new Bundle();
                    bundle.putIntegerArrayList("period", period);
                    repeatDialog.setArguments(bundle);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    repeatDialog.show(transaction, "df");
                }
                break;
            case R.id.lay_suction_setting:
                if (ClickUtils.isFastClick()) {
                    AppointmentModelDialog appointmentModelDialog = new AppointmentModelDialog();
                    Bundle bundle = new Bundle();
                    // modelType 0 marks the suction picker and 1 the water picker. selectedModel
                    // uses the same code to decide which field the returned model updates.
                    bundle.putInt("modelType", 0);
                    // suctionType must hold a numeric string here, or Integer.valueOf throws.
                    bundle.putInt("curModel", Integer.valueOf(suctionType));
                    appointmentModelDialog.setArguments(bundle);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    appointmentModelDialog.show(transaction, "df");
                }
                break;
            case R.id.lay_water_setting:
                if (ClickUtils.isFastClick()) {
                    AppointmentModelDialog appointmentModelDialog = new AppointmentModelDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("modelType", 1);
                    bundle.putInt("curModel", waterPump);
                    appointmentModelDialog.setArguments(bundle);
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    appointmentModelDialog.show(transaction, "df");
                }
                break;
            case R.id.lay_leaning_scope:
                goEditRoomActivity();
                break;
            case R.id.tv_delete:
                deleteAppointment();
                break;
        }
    }

    /**
     * Pushes the active entries of sortValue less the one at position, plus all inactive ones.
     * isCheckOk makes the success callback close the screen with RESULT_OK.
     */
    private void deleteAppointment() {
        CommonDialog commonDialog = new CommonDialog(this, String.format(getResources().getString(R.string.delete_appointment)), new CommonDialog.OnClickListener() {

            @Override
            public void onClick() {
                // isCheckOk is set before the push so that a successful command closes the screen.
                isCheckOk = true;
                mAppointmentPresenter.setOperationType(3);
                allValueBeanDeviceList.clear();
                // sortValue must be non-null and position within its range. remove(int) drops by
                // index, so the entry being deleted is the one at position in sortValue's order.
                allValueBeanDeviceList.addAll(sortValue);
                allValueBeanDeviceList.remove(position);
                allValueBeanDeviceList.addAll(disturbValueBeanDeviceList);
                // Passing false keeps this order, with the remaining active entries before the
                // inactive ones.
                addNewAppointment(allValueBeanDeviceList, false);
            }

            @Override
            public void onCancel() {

            }
        });
        commonDialog.setDialogConfirmColor(R.color.color_CB2121);
        commonDialog.setDialogConfirmText(getResources().getString(R.string.delete));
        commonDialog.show();
    }

    /**
     * Without a device record nothing is loaded, so the lists stay empty and sortValue stays null.
     */
    private void getDeviceAppointment() {
        if (!DeviceManager.getInstance().isNoNullDb()) {
            return;
        }
        parseData(DeviceManager.getInstance().getDB().getTimingCleanBean());
    }

    /**
     * Example with mapId 5 and active entries A (map 5), B (map 7), C (map 5): currentMap becomes
     * [C, A] after reversal, otherMap [B], and sortValue [C, A, B]. Inactive entries never enter
     * sortValue.
     */
    private void parseData(AppointmentBean appointmentBean) {
        if (appointmentBean == null) return;
        valueBeanDeviceList.clear();

        if (appointmentBean.getData().getValue() != null && appointmentBean.getData().getValue().size() != 0) {
            for (int i = 0; i < appointmentBean.getData().getValue().size(); i++) {
                if (appointmentBean.getData().getValue().get(i).isActive()) {
                    valueBeanDeviceList.add(appointmentBean.getData().getValue().get(i));
                } else {
                    // disturbValueBeanDeviceList is not cleared here, so it relies on parseData
                    // running only once per screen.
                    disturbValueBeanDeviceList.add(appointmentBean.getData().getValue().get(i));
                }
            }

            List<AppointmentBean.DataBean.ValueBean> currentMap = new ArrayList<>();
            List<AppointmentBean.DataBean.ValueBean> otherMap = new ArrayList<>();
            sortValue = new ArrayList<>();
            for (int i = 0; i < valueBeanDeviceList.size(); i++) {
                if (valueBeanDeviceList.get(i).getMapid() == mapId) {
                    currentMap.add(valueBeanDeviceList.get(i));
                } else {
                    otherMap.add(valueBeanDeviceList.get(i));
                }
            }
            Collections.reverse(currentMap);
            Collections.reverse(otherMap);

            sortValue.addAll(currentMap);
            sortValue.addAll(otherMap);
        }
        dismissWaitingDialog();
        // When called at startup, isCheckOk is still false, so this only closes the screen if a
        // save or delete is already pending.
        if (isCheckOk) {
            isCheckOk = false;
            setResult(RESULT_OK);
            finish();
        }
    }

    public AppointmentBean.DataBean.ValueBean getValueBean(boolean unlock, ArrayList<Integer> period, long startTime, int cleanMode, int cleanModePolicy, String suctionType, String[] tagIds, ArrayList<String> segmentIds, int mapid, int waterPump) {
        // Builds a new active appointment with endTime 0 and forceClean 1. suctionType must parse
        // as an integer. The cleanMode argument is overwritten by saveData from segmentTagIds.
        AppointmentBean.DataBean.ValueBean valueBean = new AppointmentBean.DataBean.ValueBean();
        valueBean.setActive(true);
        valueBean.setUnlock(unlock);
        valueBean.setPeriod(period);
        valueBean.setStartTime(startTime);
        valueBean.setEndTime(0);
        valueBean.setForceClean(1);
        valueBean.setCleanMode(cleanMode);
        valueBean.setCleanModePolicy(cleanModePolicy);
        valueBean.setWorkNoisy(Integer.valueOf(suctionType));
        valueBean.setTagIds(tagIds);
        valueBean.setSegmentTagIds(segmentIds);
        valueBean.setMapid(mapid);
        valueBean.setWaterPump(waterPump);
        return valueBean;
    }


    public void addNewAppointment(List<AppointmentBean.DataBean.ValueBean> valueBeanList, boolean sortByMap) {
        // The waiting dialog is hidden in both push callbacks.
        showWaitingDialog(R.string.loading, true);
        AppointmentBean.DataBean dataBean = new AppointmentBean.DataBean();
        dataBean.setTimeZone(ParseUtils.getZone());
        // The zone is multiplied by 3600 into seconds, so a zone of 8 gives timeZoneSec 28800.
        dataBean.setTimeZoneSec(ParseUtils.getZone() * 3600);

        // With sortByMap, the whole passed list, including inactive entries, is split by mapId
        // alone and each half is reversed. For edit input [E, X, Y], all on the current map, it
        // becomes [Y, X, E].
        if (sortByMap) {
            List<AppointmentBean.DataBean.ValueBean> currentMap = new ArrayList<>();
            List<AppointmentBean.DataBean.ValueBean> otherMap = new ArrayList<>();
            List<AppointmentBean.DataBean.ValueBean> sortValue = new ArrayList<>();
            for (int i = 0; i < valueBeanList.size(); i++) {
                if (valueBeanList.get(i).getMapid() == mapId) {
                    currentMap.add(valueBeanList.get(i));
                } else {
                    otherMap.add(valueBeanList.get(i));
                }
            }
            Collections.reverse(currentMap);
            Collections.reverse(otherMap);

            sortValue.addAll(currentMap);
            sortValue.addAll(otherMap);

            dataBean.setValue(sortValue);
        } else {
            dataBean.setValue(valueBeanList);
        }
        String toJson = gson.toJson(dataBean);
        Log.e("cccccccccccc", toJson);
        HexTools.str2HexStr(toJson);
        HashMap<String, Object> map = new HashMap<>();
        // The command payload carries the DataBean itself under "timingClean" and is sent to
        // "scheduleService".
        map.put("timingClean", dataBean);

        CommandUtils.pushCommand(this, map, "scheduleService", new PluginManager.IPluginCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // A pending save or delete finishes with RESULT_OK before the dialog is hidden. A
                // failure only hides the dialog and leaves the screen open.
                if (isCheckOk) {
                    isCheckOk = false;
                    setResult(RESULT_OK);
                    finish();
                }
                dismissWaitingDialog();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                dismissWaitingDialog();
            }
        });
    }

    /**
     * 获取清扫时间
     *
     * @param time
     */
    @Override
    public void getTime(int time, String timeText) {
        // The picker gives "HH:mm" (00-23). timeString is the time of day used to build the
        // timestamp of a one-off appointment on save. time holds the same choice in seconds of day.
        timeString = timeText;
        this.time = time;
        tvCleanTime.setText(ParseUtils.timeConversion(this.time, this));
    }

    /**
     * 获取吸力类型
     *
     * @param cleanType
     */
    @Override
    public void getSuctionType(String cleanType) {
        // Codes 1 to 4 (silence, gentle, standard, super) change the label. Other codes update
        // suctionType but leave the label as it was.
        suctionType = cleanType;
        if (cleanType.equals("1")) {
            tvSuctionSetting.setText(getString(R.string.silence_mode));
        } else if (suctionType.equals("2")) {
            tvSuctionSetting.setText(getString(R.string.Gentle_mode));
        } else if (suctionType.equals("3")) {
            tvSuctionSetting.setText(getString(R.string.The_standard_model));
        } else if (suctionType.equals("4")) {
            tvSuctionSetting.setText(getString(R.string.Superstrength_mode));
        }

    }

    /**
     * 获取重复周期
     *
     * @param weekString
     */
    @Override
    public void getChooseWeek(ArrayList<Integer> weekString) {
        // The picker's list replaces period directly. An empty list switches the save path to a
        // one-off appointment.
        period = weekString;
        if (period != null && period.size() > 0) {
            tvRepeatType.setText(ParseUtils.timingPrompt(period, this));
        } else {
            tvRepeatType.setText(getString(R.string.laser_never));
        }
    }

    private String workState;

    /**
     * Keeps the most recent work status posted on the event bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWorkState(WorkStatusBean event) {
        workState = event.getWorkStatus();
    }


    /**
     * Opens the room editor only when a map is loaded, has a height above 1, has room cells and
     * the device is not working. Its result comes back in onActivityResult with request code 1.
     */
    public void goEditRoomActivity() {
        if (mapBean == null || mapBean.data == null) {
            return;
        }

        if (!(mapBean.data.height > 1)) {
            showOneToast(getString(R.string.laser_map_tips));
            return;
        }

        if (subAreaList == null || subAreaList.size() <= 0) {
            showOneToast(getString(R.string.laser_no_map_tips));
            return;
        }
        // While the device is working, the hint dialog is shown instead; confirming sends a
        // stop-task command and does not open the editor.
        if (DeviceManager.getInstance().getDB().isWork()) {
            if (hintDialog == null) {
                hintDialog = new HintDialog(LaserAppointmentSettingActivity.this, getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                    @Override
                    public void confirm(String status) {
                        CommandUtils.pushStopTask(LaserAppointmentSettingActivity.this, null);
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
            hintDialog.show();
            return;
        }

        Intent intent = new Intent(LaserAppointmentSettingActivity.this, LaserAppointRoomEditActivity.class);
        intent.putExtra("devId", devId);
        startActivityForResult(intent, 1);
    }


    /**
     * 获取选择后的时间
     *
     * @return
     */
    private String getTextTime1() {
        String startTime = null;
        if (!TextUtils.isEmpty(tvCleanTime.getText().toString())) {
            if (tvCleanTime.getText().toString().contains(AM)) {
                startTime = tvCleanTime.getText().toString().substring(AM.length(), tvCleanTime.getText().toString().length());
                String[] split = startTime.split(":");
                if (Integer.valueOf(split[0]) == 12) {
                    startTime = "00:" + split[1];
                }
            } else if (tvCleanTime.getText().toString().contains(PM)) {
                String[] split = (tvCleanTime.getText().toString().substring(PM.length(), tvCleanTime.getText().toString().length())).split(":");
                if (Integer.valueOf(split[0]) == 12) {
                    startTime = "12:" + split[1];
                } else {
                    startTime = (Integer.valueOf(split[0]) + 12) + ":" + split[1];
                }
            }
        }
        if (startTime == null) startTime = timeString;
        return startTime;

    }

    /**
     * 获取开始时间的总时间
     *
     * @return
     */
    private long getTextStartAllTime() {
        // Turns the clean-time label into seconds of day. The label must be the AM or PM string
        // followed directly by hh:mm. "PM" + "03:05" gives 15 * 3600 + 5 * 60 = 54300. An AM label
        // with hour 12 (midnight) gives the minutes alone. A PM label with hour 12 (noon) gives
        // 12 * 3600 plus the minutes. Without either marker, timeString is used.
        String startTime = null;
        if (!TextUtils.isEmpty(tvCleanTime.getText().toString())) {
            if (tvCleanTime.getText().toString().contains(AM)) {
                startTime = tvCleanTime.getText().toString().substring(AM.length(), tvCleanTime.getText().toString().length());
                String[] split = startTime.split(":");
                if (Integer.valueOf(split[0]) == 12) {
                    startTime = "00:" + split[1];
                }
            } else if (tvCleanTime.getText().toString().contains(PM)) {
                String[] split = (tvCleanTime.getText().toString().substring(PM.length(), tvCleanTime.getText().toString().length())).split(":");
                if (Integer.valueOf(split[0]) == 12) {
                    startTime = "12:" + split[1];
                } else {
                    startTime = (Integer.valueOf(split[0]) + 12) + ":" + split[1];
                }
            }
        }
        if (startTime == null) startTime = timeString;
        String[] startParts = startTime.split(":");
        long defaultStartTime = 0L;
        if (tvCleanTime.getText().toString().contains(PM)) {
            if (Integer.valueOf(startParts[0]) == 12) {
                defaultStartTime = (Integer.valueOf(startParts[0]) * 60 * 60) + Integer.valueOf(startParts[1]) * 60;
            } else {
                defaultStartTime = Integer.valueOf(startParts[0]) * 60 * 60 + Integer.valueOf(startParts[1]) * 60;
            }
        } else {
            defaultStartTime = Integer.valueOf(startParts[0]) * 60 * 60 + Integer.valueOf(startParts[1]) * 60;
        }


        return defaultStartTime;

    }

    /**
     * 当前时间是否已经在预约时间段内,如果有返回true
     *
     * @param resultToList
     * @param valueBean
     * @return
     */
    public boolean isHasAddAppoint(List<AppointmentBean.DataBean.ValueBean> resultToList, AppointmentBean.DataBean.ValueBean valueBean) {
        boolean isHas = false;
        if (resultToList == null) {
            return false;
        }
        for (int i = 0; i < resultToList.size(); i++) {
            if (resultToList.get(i).getStartTime() == valueBean.getStartTime()) {
                if (resultToList.get(i).getPeriod() != null && resultToList.get(i).getPeriod().size() > 0 && valueBean.getPeriod() != null && valueBean.getPeriod().size() > 0) {
                    if (resultToList.get(i).getPeriod().containsAll(valueBean.getPeriod())) {
                        isHas = true;
                        return isHas;
                    }
                } else if (resultToList.get(i).getPeriod() != null && resultToList.get(i).getPeriod().size() == 0 && valueBean.getPeriod() != null && valueBean.getPeriod().size() == 0) {
                    isHas = true;
                    return isHas;
                }
            }

        }
        return isHas;
    }

    /**
     * 保存数据
     */
    public void saveData() {
        // Set first so that whichever push follows closes the screen on success. Early returns
        // leave it set.
        isCheckOk = true;
        if (isFrom.equals("add")) {
            if (isContainsAppoint(true)) {
                showToast(R.string.including_an_appointment);
                return;
            }
            if (DeviceManager.getInstance().isNoNullDb() && DeviceManager.getInstance().getDB().getTimingCleanBean() != null) {
                if (!DataUtils.isEmptyList(valueBeanDeviceList)) {
                    // The check only fires at exactly six active appointments.
                    if (valueBeanDeviceList.size() == 6) {
                        showToast(R.string.add_appoint_max);
                        return;
                    }
                }
            }
            if (period.size() > 0) {
                //重复预约
                AppointmentBean.DataBean.ValueBean valueBean = getValueBean(true, period, time, 0, 0, suctionType, null, segmentTagIds, mapId, waterPump);
                if (!DataUtils.isEmptyList(segmentTagIds)) {
                    valueBean.setCleanMode(1);
                } else {
                    valueBean.setCleanMode(0);
                }
                allValueBeanDeviceList.clear();
                allValueBeanDeviceList.addAll(valueBeanDeviceList);
                allValueBeanDeviceList.add(valueBean);
                allValueBeanDeviceList.addAll(disturbValueBeanDeviceList);
                addNewAppointment(allValueBeanDeviceList, false);
            } else {
                // Now is reduced to seconds of day to compare with time. At 10:20 that is 37200; a
                // chosen 09:00 (32400) is not later, so the next branch schedules today's 09:00
                // plus 86400 seconds, which is tomorrow.
                long currentTimeMillis = System.currentTimeMillis();
                SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
                String date1 = format1.format(currentTimeMillis);
                String[] currentTime = date1.split(":");
                int defaultStartTime = Integer.valueOf(currentTime[0]) * 60 * 60 + Integer.valueOf(currentTime[1]) * 60;
                Log.e("wwwwwwwwww", defaultStartTime + "," + currentTimeMillis);
                String currentTimeStr = DateUtils.getDateToString(currentTimeMillis, "yyyy-MM-dd");
                // stringToDate1 is today's date at timeString, in milliseconds, and is divided by
                // 1000 to get epoch seconds.
                long stringToDate1 = DateUtils.getStringToDate(currentTimeStr + " " + timeString, "yyyy-MM-dd HH:mm");
                //设置的预约时间已经过了，则设置为次日预约时间
                if (time > defaultStartTime) {
                    AppointmentBean.DataBean.ValueBean valueBeans = getValueBean(true, period, (int) (stringToDate1 / 1000), 0, 0, suctionType, null, segmentTagIds, mapId, waterPump);
                    if (!DataUtils.isEmptyList(segmentTagIds)) {
                        valueBeans.setCleanMode(1);
                    } else {
                        valueBeans.setCleanMode(0);
                    }
                    allValueBeanDeviceList.clear();
                    allValueBeanDeviceList.addAll(valueBeanDeviceList);
                    allValueBeanDeviceList.add(valueBeans);
                    allValueBeanDeviceList.addAll(disturbValueBeanDeviceList);
                    addNewAppointment(allValueBeanDeviceList, false);

                } else {
                    AppointmentBean.DataBean.ValueBean valueBeans = getValueBean(true, period, (int) (stringToDate1 / 1000) + 24 * 60 * 60, 0, 0, suctionType, null, segmentTagIds, mapId, waterPump);
                    if (!DataUtils.isEmptyList(segmentTagIds)) {
                        valueBeans.setCleanMode(1);
                    } else {
                        valueBeans.setCleanMode(0);
                    }
                    allValueBeanDeviceList.clear();
                    allValueBeanDeviceList.addAll(valueBeanDeviceList);
                    allValueBeanDeviceList.add(valueBeans);
                    allValueBeanDeviceList.addAll(disturbValueBeanDeviceList);
                    addNewAppointment(allValueBeanDeviceList, false);

                }
            }
        } else {
            // Editing needs the passed appointment; without it, and without stored appointments in
            // sortValue, nothing is sent.
            if (valueBean != null) {
                if (isContainsAppoint(false)) {
                    showToast(R.string.including_an_appointment);
                    return;
                }
                List<AppointmentBean.DataBean.ValueBean> resultValueList = new ArrayList<>();
                List<AppointmentBean.DataBean.ValueBean> resultToList = new ArrayList<>();
                if (!DataUtils.isEmptyList(sortValue)) {
                    for (int i = 0; i < sortValue.size(); i++) {
                        // Only the entry at position is changed, in place, on the shared bean, and
                        // it is moved to the front of the result. The other active entries keep
                        // their order behind it.
                        if (position == i) {
                            sortValue.get(i).setWorkNoisy(Integer.valueOf(suctionType));
                            sortValue.get(i).setWaterPump(waterPump);
                            if (period.size() > 0) {
                                //重复预约
                                time = getTextStartAllTime();
                                sortValue.get(i).setStartTime(time);
                            } else {
                                long currentTimeMillis1 = System.currentTimeMillis();
                                SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                String format = format2.format(Long.valueOf(currentTimeMillis1));
                                // Now truncated to the minute, in milliseconds. A one-off time
                                // later than now stays today; an equal or earlier time moves 86400
                                // seconds ahead.
                                long stringToDate = DateUtils.getStringToDate(format, "yyyy-MM-dd HH:mm");
                                String currentTimeStr = DateUtils.getDateToString(currentTimeMillis1, "yyyy-MM-dd");
                                long stringToDate1 = DateUtils.getStringToDate(currentTimeStr + " " + timeString, "yyyy-MM-dd HH:mm");
                                if (stringToDate1 > stringToDate) {
                                    sortValue.get(i).setStartTime(stringToDate1 / 1000);
                                } else {
                                    sortValue.get(i).setStartTime((stringToDate1 / 1000) + (24 * 60 * 60));
                                }
                            }
                            sortValue.get(i).setPeriod(period);
                            sortValue.get(i).setUnlock(true);
                            sortValue.get(i).setSegmentTagIds(segmentTagIds);
                            if (!DataUtils.isEmptyList(segmentTagIds)) {
                                sortValue.get(i).setCleanMode(1);
                            } else {
                                sortValue.get(i).setCleanMode(0);
                            }
                            resultToList.add(sortValue.get(i));
                        } else {
                            resultValueList.add(sortValue.get(i));
                        }
                    }
                    allValueBeanDeviceList.clear();
                    allValueBeanDeviceList.addAll(resultToList);
                    allValueBeanDeviceList.addAll(resultValueList);
                    allValueBeanDeviceList.addAll(disturbValueBeanDeviceList);
                    // The edit path passes true, so addNewAppointment reorders the list by map
                    // before sending.
                    addNewAppointment(allValueBeanDeviceList, true);
                }
            }
        }
    }

    /**
     * 是否包括一个预约,除了当前编辑的预约之外（编辑预约时使用）
     *
     * @param isAdd
     * @return
     */
    private boolean isContainsAppoint(boolean isAdd) {
        boolean isContainsAppoint = false;
        if (valueBeanDeviceList != null && valueBeanDeviceList.size() > 0) {
            for (AppointmentBean.DataBean.ValueBean bean : valueBeanDeviceList) {
                if (bean.getMapid() != mapId) {
                    continue;
                }
                String textTime;
                // A repeating startTime is seconds of day. A one-off startTime is epoch seconds
                // and is converted to local HH:mm first, so 09:00 on any date compares as 32400.
                if (bean.getPeriod() != null && bean.getPeriod().size() > 0) {
                    //循环预约
                    textTime = DateUtils.timeConversionAtThe(LaserAppointmentSettingActivity.this, bean.getStartTime());
                } else if (bean.getPeriod() != null && bean.getPeriod().size() == 0) {
                    //单次预约
                    long timestamp = bean.getStartTime() * 1000L;
                    SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
                    String date1 = format1.format(new Date(timestamp));
                    String[] split = date1.split(":");
                    textTime = DateUtils.timeConversionAtThe(LaserAppointmentSettingActivity.this, Integer.valueOf(split[0]) * 60 * 60 + Integer.valueOf(split[1]) * 60);
                } else {
                    textTime = "";
                }
                if (textTime.equals(ParseUtils.timeConversion(time, LaserAppointmentSettingActivity.this))) {
                    // When adding, any match is a clash. When editing, a match clashes only if its
                    // label differs from editTime.
                    if (isAdd) {
                        isContainsAppoint = true;
                    } else {
                        if (!textTime.equals(editTime)) {
                            isContainsAppoint = true;
                        } else {
                            // the appointment being edited resets the result
                            isContainsAppoint = false;
                        }
                    }
                }
            }
        }
        return isContainsAppoint;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks the same save-or-discard question as the title bar's left button.
        // Returning true consumes the key, so the screen only closes through that dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommonDialog commonDialog = new CommonDialog(this, getString(R.string.laser_virtual_wall_tips), new CommonDialog.OnClickListener() {
                @Override
                public void onClick() {
                    saveData();
                }

                @Override
                public void onCancel() {
                    finishActivity();
                }
            });
            commonDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK result is read as the room editor's answer,
        // and data must then be non-null.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (segmentTagIds != null && segmentTagIds.size() > 0) {
                segmentTagIds.clear();
            }
            // The returned list replaces the old one. It may be null or empty, which saveData then
            // treats as no rooms (cleanMode 0).
            segmentTagIds = bundle.getStringArrayList("segmentTagIds");
            ArrayList<String> names = bundle.getStringArrayList("names");
            LogUtil.e("names", new Gson().toJson(names));
            // With no names returned, the scope shows the whole-map text.
            if (names != null && names.size() > 0) {
                tvCleaningScope.setText(ParseUtils.strListToString(names));
            } else {
                tvCleaningScope.setText(getString(R.string.totaling));
            }
        }
    }

    public void getOneAppoint() {
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
        String date1 = format1.format(currentTimeMillis);
        String[] currentTime = date1.split(":");
        int defaultStartTime = Integer.valueOf(currentTime[0]) * 60 * 60 + Integer.valueOf(currentTime[1]) * 60;
        Log.e("wwwwwwwwww", defaultStartTime + "," + currentTimeMillis);

        String currentTimeStr1 = DateUtils.getDateToString(currentTimeMillis, "yyyy-MM-dd");
        DateUtils.getStringToDate(currentTimeStr1 + " " + timeString, "yyyy-MM-dd HH:mm");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSelected(String value, String subValue) {
        String[] s = subValue.split("/");
        suctionType = s[0];
        waterPump = Integer.valueOf(s[1]);
        String[] labels = value.split("/");
        tvSuctionSetting.setText(labels[0]);
        tvWaterSetting.setText(labels[1]);

    }

    @Override
    public void selectedModel(int model, int modelType) {
        if (modelType == 0) {
            suctionType = "" + model;
        } else {
            waterPump = model;
        }
        String value = SSeriesModelSelectionDialog.getAppoinModel(this, suctionType + "/" + waterPump)[0];
        String[] labels = value.split("/");
        tvSuctionSetting.setText(labels[0]);
        tvWaterSetting.setText(labels[1]);
    }
}
