/*
 * Runs the robot's main control screen. It shows the live map, the cleaning path, battery, area
 * and time, and turns taps into device commands. Device state comes in through EventBus
 * subscribers on the main thread and through initDevice, which feeds setWorkState and
 * setCleanModel. Those in turn set the status text, the selected mode tab through setClickState,
 * the clean and dock buttons, the fault dialogs and the path polling timer. Map, path and room
 * data come from OssRequest callbacks and go into the MapView, with pathId and startPos tracking
 * how much of the current path has been drawn. workState, cleanMode, isResetMap and the Handler
 * are static, so their values outlive a single instance.
 */
package com.ls.hs1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.google.gson.Gson;
import com.ls.hs1.Constant;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.BaseStationErrorBean;
import com.ls.hs1.bean.CmdArea;
import com.ls.hs1.bean.CmdPoint;
import com.ls.hs1.bean.CmdZone;
import com.ls.hs1.bean.CmdZoneCleanBean;
import com.ls.hs1.bean.ConsumableBean;
import com.ls.hs1.bean.DepthCleanSwtichBean;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.bean.FinishActivityBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.ModifyDeviceBean;
import com.ls.hs1.bean.MopInstalledBean;
import com.ls.hs1.bean.OssDataBean;
import com.ls.hs1.bean.PathBean;
import com.ls.hs1.bean.RawBean;
import com.ls.hs1.bean.RefreshBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.bean.RoomMessageBean;
import com.ls.hs1.bean.SaveMapState;
import com.ls.hs1.bean.WallCleanSwtichBean;
import com.ls.hs1.bean.WashBean;
import com.ls.hs1.bean.ZoneCleanBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.oss.OSSManager;
import com.ls.hs1.oss.OnCompletedCallback;
import com.ls.hs1.oss.http.Config;
import com.ls.hs1.oss.http.ossrequest.OssRequest;
import com.ls.hs1.presenter.IMachineLaserView;
import com.ls.hs1.presenter.IMyMapView;
import com.ls.hs1.presenter.MachineLaserPresenter;
import com.ls.hs1.presenter.MyMapPresenter;
import com.ls.hs1.utils.AreaBottomDialog;
import com.ls.hs1.utils.ClickUtils;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.utils.HexTools;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.utils.MapUtils;
import com.ls.hs1.utils.TitleBarUtil;
import com.ls.hs1.widget.CommonDialog;
import com.ls.hs1.widget.DesignCleaningDialog;
import com.ls.hs1.widget.FaultDialog;
import com.ls.hs1.widget.HintDialog;
import com.ls.hs1.widget.MapEditDialog;
import com.ls.hs1.widget.MapView;
import com.ls.hs1.widget.OKDialog;
import com.ls.hs1.widget.OfflineDialog;
import com.ls.hs1.widget.OtaUpdataDialog;
import com.ls.hs1.widget.SSeriesModelSelectionDialog;
import com.ls.hs1.widget.SwitchMapDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity implements OfflineDialog.FragmentInteraction, IMyMapView, IMachineLaserView {
    /**
     * Map widget that receives map, path and room data and holds the zone, spot and room
     * selections that doClean reads back when a task is started.
     */
    @BindView(R.id.laserMap)
    MapView mMapView;
    @BindView(R.id.lay_setting)
    FrameLayout mFlSetting;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_clean)
    ImageView mIvLaserClean;
    @BindView(R.id.tv_no_map_tips)
    TextView mTvNoMapTips;
    @BindView(R.id.fl_clean)
    FrameLayout flClean;
    @BindView(R.id.tv_clean)
    TextView mTvclean;
    @BindView(R.id.iv_charge)
    ImageView ivCharge;
    @BindView(R.id.tv_dock)
    TextView mTvDock;
    @BindView(R.id.fl_charge)
    FrameLayout flCharge;
    @BindView(R.id.layout_clean_info)
    LinearLayout mCleanInfoLayout;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_clean_time)
    TextView mTvCleanTime;
    @BindView(R.id.tv_battery)
    TextView mTvBattery;
    @BindView(R.id.tv_clean_area)
    TextView mTvArea;
    @BindView(R.id.layout_title)
    LinearLayout mTitleLayout;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.lay_back)
    FrameLayout mFlBack;
    @BindView(R.id.lay_map_tips)
    LinearLayout mLayMapTips;
    /**
     * Each of the four mode tabs (room, whole-map, area, spot) pairs a TextView with an underline
     * View. setClickState gives the selected tab's text the theme colour and shows only that tab's
     * underline.
     */
    @BindView(R.id.tv_room_clean)
    TextView mTvRoomCleaning;
    @BindView(R.id.v_room_clean)
    View vRoomClean;
    @BindView(R.id.tv_totaling)
    TextView mTvTotaling;
    @BindView(R.id.v_totaling)
    View vTotaling;
    @BindView(R.id.tv_blocks_to_clean)
    TextView mTvAreaClean;
    @BindView(R.id.v_blocks_to_clean)
    View vBlocksToClean;
    @BindView(R.id.tv_iv_design_cleaning)
    TextView mTvSpotClean;
    @BindView(R.id.v_iv_design_cleaning)
    View vIvDesignCleaning;
    /**
     * Add-area, room-edit and custom buttons are shown or hidden per selection state; only
     * CLICK_AREA makes the add-area button visible.
     */
    @BindView(R.id.lay_add_area)
    LinearLayout mLayAddArea;
    @BindView(R.id.lay_suction)
    LinearLayout mLaySuction;
    @BindView(R.id.lay_trash)
    LinearLayout mLayTrash;
    @BindView(R.id.iv_suction)
    ImageView mIvSuction;
    @BindView(R.id.lay_custom)
    LinearLayout mLayCustom;
    @BindView(R.id.lay_map_edit)
    LinearLayout layMapEdit;
    @BindView(R.id.lay_room_edit)
    LinearLayout mLayoutRoomEdit;
    /**
     * Wash button; showWash shows it only when a mop is installed and data point "167" is not null
     * in DeviceManager.
     */
    @BindView(R.id.lay_wash)
    LinearLayout mLayWash;
    private static final String TAG = "SplashActivity";
    /**
     * Last wash state reported by a WashBean event. senWashDp sends its inverse, so the button
     * toggles against what the device last reported, not against what was last sent.
     */
    private boolean isWash = false;

    /**
     * Static, so all instances share it. The no-argument constructor binds it to the looper of the
     * thread that first loads this class. onDestroy removes every pending callback on it,
     * including delayed room fetches posted by any instance.
     */
    private static Handler mHandler = new Handler();
    /**
     * Read from DeviceManager in initContentView before both presenters and the map edit dialog
     * are bound, so they all receive the same value; it stays null when DeviceManager has no
     * device.
     */
    String devId;
    private String devName;
    private int errorType;
    private MachineLaserPresenter mPresenter;
    private MyMapPresenter myMapPresenter;
    /**
     * Latest map from requestMapData; null until the first fetch succeeds. The settings, area and
     * spot handlers test it for null before reading its data.
     */
    private LaserMapBean mapBean;
    /**
     * Created once in initContentView and reused; the map-edit click removes it from the fragment
     * manager if it is still added before showing it again.
     */
    private MapEditDialog mapEditDialog;
    private String myBucket;
    /**
     * Becomes true once an area-info push succeeds; from then on every historical map load pushes
     * area info again.
     */
    private boolean isRequestAreaSetting = false;
    /**
     * Total point count reported with the last path chunk whose id matched the loaded map.
     */
    private int totalPathPoint = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ls_splash;
    }

    @Override
    public void initPlun() {
        // Acts only when the screen was launched with extras: the plugin layer is initialised from
        // them, and then the device locale is cached under the "language" preference. The locale
        // is read after initPlugin has run on the same extras.
        if (getIntent().getExtras() != null) {
            PluginManager.getInstance().initPlugin(this, getIntent().getExtras());
            PrefUtil.getDefault().saveString("language", DeviceManager.getInstance().getDeviceInfoBean().getLocale());
        }
    }


    private boolean isFromDevice = true;

    private void showPrivacy() {
        // The "show_privacy" flag defaults to true, so a fresh install sees the notice, and it
        // keeps appearing until the user confirms once.
        boolean result = PrefUtil.getDefault().getBoolean("show_privacy", true);
        if (result) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The text is hint followed by notice; only the notice part gets the click span and
            // the theme colour. The span runs from the hint's length to the combined length, e.g.
            // a 20-character hint and a 6-character notice give a span over 20..26, and tapping it
            // opens the privacy page.
            spannableStringBuilder.append(getResources().getString(R.string.privacy_hint) + getResources().getString(R.string.privacy_notice));
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    LaserDeviceDetailActivity.startPrivacy(SplashActivity.this);
                }
            }, getResources().getString(R.string.privacy_hint).length(), (getResources().getString(R.string.privacy_hint) + getResources().getString(R.string.privacy_notice)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_theme)), getResources().getString(R.string.privacy_hint).length(), (getResources().getString(R.string.privacy_hint) + getResources().getString(R.string.privacy_notice)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Cancel finishes this screen without storing anything, so the notice returns on the
            // next launch; only confirm writes false to the flag.
            new CommonDialog(mContext)
                    .setDialogTitleText(spannableStringBuilder)
                    .setDialogCancelText(mContext.getResources().getString(R.string.exit))
                    .setDialogCancelable(false)
                    .setDialogConfirmText(mContext.getResources().getString(R.string.privacy_Confirmation)).setOnDialogClickListener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            PrefUtil.getDefault().saveBoolean("show_privacy", false);
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).showDialog();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(ModifyDeviceBean modifyDeviceBean) {
        mTvDeviceName.setText(modifyDeviceBean.getName());
    }


    /**
     * Last work-state string from the device. It starts empty, which matches no case in the
     * switches below, and being static it is also read by the static isEndTheCurrentTask.
     */
    private static String workState = "";

    /**
     * Applies a work state to the dependent UI in a fixed order: status text and tab first, then
     * the clean and dock buttons, then the map view. The take-mop check runs only while
     * isShowTakeMop is set, which onResume sets and the settings tap clears, so it stays off
     * before the first onResume.
     */
    public void setWorkState(String strWorkState) {
        Log.i("CleanStatusBean", "工作状态来了：" + strWorkState);
        // Stored before the helpers run, because setDepthAndWallClean and setFaultState read the
        // static field rather than the argument.
        workState = strWorkState;
        setWorkStatus(workState);
        setCleanValue(workState);
        mMapView.setWorkState(workState);
        if (isShowTakeMop) {
            mPresenter.showTakeMopDialog(strWorkState);
        }
        // Path polling runs only in states "2" and "4"; any other state cancels it. A null state
        // would throw here, since switching on a null String throws NullPointerException.
        switch (workState) {
            case "2":
            case "4":
                startPathTimer();
                break;
            default:
                stopPathTimer();
                break;
        }
    }


    /**
     * Last clean sub-mode; written only in setCleanModel, and static so isEndTheCurrentTask can
     * read it.
     */
    private static String cleanMode;

    public void setCleanMode(String cleanSubMode) {
        // Unlike setCleanModel, this leaves the cleanMode field unchanged and also refreshes the
        // status label and tab through setDepthAndWallClean.
        Log.i("Jim255", "CleanStatusBean:" + cleanSubMode);
        mMapView.setCleanMode(cleanSubMode);
        setDepthAndWallClean(cleanSubMode);
        setFaultState(workState, cleanSubMode);
    }

    public void setCleanModel(String cleanSubMode) {
        // Stored first so that setFaultState here, and later doCharge, doClean and
        // isEndTheCurrentTask, see the new mode.
        cleanMode = cleanSubMode;
        mMapView.setCleanMode(cleanMode);
        setFaultState(workState, cleanMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPathBean(PathBean pathBean) {//不使用
    }


    private Boolean depthStatus;
    private Boolean wallCleanStatus;
    /**
     * Set by MopInstalledBean events. Together with the DB's isFanMop it picks which label variant
     * setDepthAndWallClean and setSelectRoomWorkState show.
     */
    private boolean isMopInstall;
    /**
     * Last base-station code handled. It starts at 0, so a first event with code 0 counts as
     * unchanged and is ignored.
     */
    private int baseStationError;
    private int electricity;
    /**
     * Last fan level from setFanStatus; within this class it appears only in the
     * setDepthAndWallClean log line.
     */
    private String fanStatus = "";


    public void setIsSuctionButtonClicked() {
    }

    private void startPathTimer() {
        // Any running task and timer are cancelled before new ones are made, so repeated updates
        // in state "2" or "4" never stack pollers.
        if(pathTimerTask!=null){
            pathTimerTask.cancel();
        }
        if(pathTimer!=null){
            pathTimer.cancel();
        }
        pathTimer = new Timer();
        pathTimerTask = new TimerTask() {
            @Override
            public void run() {
                requestPath();
            }
        };
        // The first fetch runs at once and then every 3000 ms. TimerTask.run executes on the
        // Timer's own background thread, so requestPath is called off the main thread.
        pathTimer.schedule(pathTimerTask, 0, 3000);
    }


    public void setCleanValue(String status) {
        // Two independent switches: the first sets the clean button's label and icon, the second
        // the dock button's. For example, state "4" gets the default clean label with the start
        // icon plus the charging label on the selected dock icon. Any state not listed falls to
        // the defaults.
        switch (status) {
            case "2":
                mTvclean.setText(getResources().getString(R.string.laser_pause));
                mIvLaserClean.setImageResource(R.drawable.ic_control_suspend);
                flClean.setBackgroundResource(R.drawable.ic_control_suspend);
                break;
            case "3":
                mTvclean.setText(getResources().getString(R.string.laser_continue_clean));
                mIvLaserClean.setImageResource(R.drawable.ic_control_star);
                flClean.setBackgroundResource(R.drawable.ic_control_star);
                break;
            default:
                mTvclean.setText(getResources().getString(R.string.laser_clean));
                mIvLaserClean.setImageResource(R.drawable.ic_control_star);
                flClean.setBackgroundResource(R.drawable.ic_control_star);
                break;
        }
        switch (status) {
            case "4":
                mTvDock.setText(getResources().getString(R.string.laser_charging));
                flCharge.setBackgroundResource(R.drawable.ic_recharge_sel);
                ivCharge.setImageResource(R.drawable.ic_recharge_sel);
                break;
            case "11":
                mTvDock.setText(getResources().getString(R.string.in_the_dust));
                flCharge.setBackgroundResource(R.drawable.ic_recharge_sel);
                ivCharge.setImageResource(R.drawable.ic_recharge_sel);
                break;
            case "5":
                mTvDock.setText(getResources().getString(R.string.laser_charing));
                flCharge.setBackgroundResource(R.drawable.ic_recharge_sel);
                ivCharge.setImageResource(R.drawable.ic_recharge_sel);
                break;
            default:
                mTvDock.setText(getResources().getString(R.string.charger_back));
                flCharge.setBackgroundResource(R.drawable.ic_recharge_nor);
                ivCharge.setImageResource(R.drawable.ic_recharge_nor);
                break;
        }
    }


    private void setWorkStatus(String status) {
        // States with no case here leave the status text and tab unchanged. State "2" takes its
        // sub-mode from DeviceManager's stored DB rather than from cleanMode.
        workState = status;
        switch (status) {
            case "2":
                setDepthAndWallClean(DeviceManager.getInstance().getDB().getCleanSubMode());
                break;
            // In initDevice this runs before setCleanModel stores the new mode, so it uses the
            // previous cleanMode; setCleanModel then calls setFaultState again with the new one.
            case "6":
                setFaultState(status, cleanMode);
                break;
            case "3":
            case "9":
                // In states "3" and "9" the tab follows the stored mode: "6" or "4" selects spot,
                // "3" selects area and anything unlisted selects none. For "2" the room selection
                // is applied directly here rather than through setClickState, which also clears
                // the tab backgrounds and hides room-edit and custom. The status text is then set
                // to the pause label whichever branch ran.
                if ("6".equals(cleanMode) || "4".equals(cleanMode)) {
                    setClickState(WORK_SPOT);
                } else if ("3".equals(cleanMode)) {
                    setClickState(WORK_AREA);
                } else if ("2".equals(cleanMode)) {
                    isCheckSetArea = false;
                    isClickSpot = false;
                    isCheckRoom = true;
                    mMapView.setIsCheckedRoom(true);
                    mTvSpotClean.setBackground(null);
                    mTvAreaClean.setBackground(null);
                    mTvTotaling.setBackground(null);
                    vBlocksToClean.setVisibility(View.GONE);
                    vIvDesignCleaning.setVisibility(View.GONE);
                    vTotaling.setVisibility(View.GONE);
                    vRoomClean.setVisibility(View.VISIBLE);
                    mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                    mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                    mTvTotaling.setTextColor(getResources().getColor(R.color.color_area_selected));
                    mLayAddArea.setVisibility(View.GONE);
                    mMapView.removeAllZoneCleanView();
                    mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_theme));
                    mLayoutRoomEdit.setVisibility(View.GONE);
                    mLayCustom.setVisibility(View.GONE);
                    LogUtil.e("LayCustom","LayCustom1");
                } else {
                    setClickState(CLICK_NONE);
                }
                mTvState.setText(getResources().getString(R.string.laser_pause));
                break;
            case "5":
                // Each remaining listed state selects no tab and writes its own fixed status text
                // through setButtonVisibleOrGone.
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.charging));
                break;
            case "4":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.recharging));
                break;
            case "8":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.fullcharge));
                break;
            case "0":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.idle));
                break;
            case "7":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.remotectl));
                break;
            case "1":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.dormant));
                break;
            case "11":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.in_the_dust));
                break;
        }
    }

    private void setOnLineState(boolean isOnline) {
        // Only the offline case acts, by showing the offline text and opening OfflineActivity.
        // Passing true changes nothing here; initDevice pairs that call with marking the device
        // online.
        if (!isOnline) {
            mTvState.setText(getString(R.string.offline));
            startActivity(new Intent(this, OfflineActivity.class));
        }
    }

    private void setFault(int errorCode) {
        // Maps a device fault code to a message and shows it in the reusable faultDialog. Codes
        // not listed, including 0, show nothing and leave any open dialog as it is. Some codes
        // share a message: 100 and 101, 109 and 126, 110 and 128, 111 and 129, 124 and 131.
        LogUtil.e("setFault", errorCode + "第三步");
        switch (errorCode) {
            case 200: {
                setFaultDialog(getString(R.string.laser_message_3_hw));
                break;
            }
            case 201: {
                setFaultDialog(getString(R.string.laser_message_2));
                break;
            }
            case 202: {
                setFaultDialog(getString(R.string.laser_message_4));
                break;
            }
            case 203: {
                setFaultDialog(getString(R.string.laser_message_5));
                break;
            }
            case 204: {
                setFaultDialog(getString(R.string.laser_message_1));
                break;
            }
            case 205: {
                setFaultDialog(getString(R.string.laser_message_8));
                break;
            }
            case 206: {
                setFaultDialog(getString(R.string.laser_message_6));
                break;
            }
            case 207: {
                setFaultDialog(getString(R.string.laser_message_10));
                break;
            }
            case 208: {
                setFaultDialog(getString(R.string.laser_message_7));
                break;
            }
            case 209: {
                setFaultDialog(getString(R.string.laser_message_9));
                break;
            }
            case 210: {
                setFaultDialog(getString(R.string.laser_message_16));
                break;
            }
            case 211: {
                setFaultDialog(getString(R.string.laser_message_11));
                break;
            }
            case 212: {
                setFaultDialog(getString(R.string.laser_message_19));
                break;
            }
            case 213: {
                setFaultDialog(getString(R.string.laser_message_20));
                break;
            }
            case 214: {
                setFaultDialog(getString(R.string.laser_message_21));
                break;
            }
            case 215: {
                setFaultDialog(getString(R.string.laser_message_22));
                break;
            }
            case 216: {
                setFaultDialog(getString(R.string.laser_message_23));
                break;
            }
            case 217: {
                setFaultDialog(getString(R.string.laser_message_14));
                break;
            }
            case 218: {
                setFaultDialog(getString(R.string.laser_message_15));
                break;
            }
            case 219: {
                setFaultDialog(getString(R.string.laser_message_18));
                break;
            }
            case 100: {
                setFaultDialog(getString(R.string.laser_Low_battery_start_rechargin));
                break;
            }
            case 101: {
                setFaultDialog(getString(R.string.laser_Low_battery_start_rechargin));
                break;
            }
            case 102: {
                setFaultDialog(getString(R.string.laser_Abnormal_driving_wheel));
                break;
            }
            case 103: {
                setFaultDialog(getString(R.string.laser_Abnormal_collision_sensor));
                break;
            }
            case 104: {
                setFaultDialog(getString(R.string.laser_Machine_tilt));
                break;
            }
            case 105: {
                setFaultDialog(getString(R.string.laser_Radar_data_is_abnormal));
                break;
            }
            case 106: {
                setFaultDialog(getString(R.string.laser_Abnormal_radar_speed));
                break;
            }
            case 107: {
                setFaultDialog(getString(R.string.laser_Wall_inspection_sensor_is_dirty));
                break;
            }
            case 108: {
                setFaultDialog(getString(R.string.laser_Dirty_sensor_along_the_wall));
                break;
            }
            case 109: {
                setFaultDialog(getString(R.string.laser_Abnormal_middle_brush));
                break;
            }
            case 110: {
                setFaultDialog(getString(R.string.laser_Abnormal_side_brush));
                break;
            }
            case 111: {
                setFaultDialog(getString(R.string.laser_Fan_abnormal));
                break;
            }
            case 112: {
                setFaultDialog(getString(R.string.laser_Radar_cover_is_stuck));
                break;
            }
            case 113: {
                setFaultDialog(getString(R.string.laser_Dust_box_full));
                break;
            }
            case 114: {
                setFaultDialog(getString(R.string.laser_The_dust_box_is_taken_out));
                break;
            }
            case 115: {
                setFaultDialog(getString(R.string.laser_The_dust_box_does_not_work_when_it_is_take));
                break;
            }
            case 116: {
                setFaultDialog(getString(R.string.laser_The_machine_is_trappe));
                break;
            }
            case 117: {
                setFaultDialog(getString(R.string.laser_Being_picked_up_at_work));
                break;
            }
            case 118: {
                setFaultDialog(getString(R.string.laser_The_water_tank_is_gone));
                break;
            }
            case 119: {
                setFaultDialog(getString(R.string.laser_If_the_amount_of_water_is_insufficient_please_add_water));
                break;
            }
            case 120: {
                setFaultDialog(getString(R.string.laser_Do_not_meet_the_upgrade_conditions_please_charge));
                break;
            }
            case 121: {
                setFaultDialog(getString(R.string.laser_The_designated_area_cannot_be_reached));
                break;
            }
            case 122: {
                setFaultDialog(getString(R.string.laser_Please_move_out_of_the_restricted_area_and_start_again));
                break;
            }
            case 123: {
                setFaultDialog(getString(R.string.laser_Ask_the_owner_to_wipe_the_cliff_sensor_and_start_it_away_from_the_cliff));
                break;
            }
            case 124: {
                setFaultDialog(getString(R.string.laser_Pump_abnormality));
                break;
            }
            case 125: {
                setFaultDialog(getString(R.string.laser_Charging_failed));
                break;
            }
            case 126: {
                setFaultDialog(getString(R.string.laser_Abnormal_middle_brush));
                break;
            }
            case 127: {
                setFaultDialog(getString(R.string.laser_Abnormal_main_wheel));
                break;
            }
            case 128: {
                setFaultDialog(getString(R.string.laser_Abnormal_side_brush));
                break;
            }
            case 129: {
                setFaultDialog(getString(R.string.laser_Fan_abnormal));
                break;
            }
            case 130: {
                setFaultDialog(getString(R.string.laser_Radar_anomaly));
                break;
            }
            case 131: {
                setFaultDialog(getString(R.string.laser_Pump_abnormality));
                break;
            }
            case 132: {
                setFaultDialog(getString(R.string.laser_Recharge_failed_hw));
                break;
            }
        }
    }

    private void setBaseStationError(int errorCode) {
        // The raw code first goes through MapUtils.getFault. Results 1 to 16 each pick their
        // base_station_error string, and any other result shows nothing.
        switch (MapUtils.getFault(errorCode)) {
            case 1:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_1));
                break;
            case 2:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_2));
                break;
            case 3:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_3));
                break;
            case 4:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_4));
                break;
            case 5:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_5));
                break;
            case 6:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_6));
                break;
            case 7:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_7));
                break;
            case 8:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_8));
                break;
            case 9:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_9));
                break;
            case 10:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_10));
                break;
            case 11:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_11));
                break;
            case 12:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_12));
                break;
            case 13:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_13));
                break;
            case 14:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_14));
                break;
            case 15:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_15));
                break;
            case 16:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_16));
                break;
        }
    }


    private void setDepthAndWallClean(String subMode) {
        // Picks the status label and tab for a sub-mode. The custom-pattern overlay is hidden for
        // "3" and "6" and shown for every other value. In each branch the label depends on two
        // flags: no mop gives the plain label, mop with fan-mop off gives the sweep-and-mop label,
        // and both on give the mop label. The remaining case, fan-mop on without a mop, also falls
        // back to the plain label. Example: "3" with a mop installed and fan-mop off selects
        // WORK_AREA with laser_area_sweep_in_drag.
        Log.e("setDepthAndWallClean", subMode + "," + isMopInstall + "," + fanStatus);
        if ("3".equals(subMode) || "6".equals(subMode)) {
            mMapView.setShowCustomPattern(false);
        } else {
            mMapView.setShowCustomPattern(true);
        }

        // Checked first: with the depth-clean switch on, sub-mode "5" or work state "1" takes this
        // branch whatever the sub-mode is, and the tab goes to none.
        if (("5".equals(subMode) || "1".equals(workState)) && DeviceManager.getInstance().getDB().isDepthCleanSwitch()) {//二次清扫
            LogUtil.e("setDepthAndWallClean", "二次清扫");
            if (!isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_clean));
            } else if (isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_sweep_clean));
            } else if (isMopInstall && DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_mop_clean));
            } else {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_clean));
            }
        } else if ("3".equals(subMode)) {
            LogUtil.e("setDepthAndWallClean", "划区清扫");
            if (!isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_cleaning));
            } else if (isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_sweep_in_drag));
            } else if (isMopInstall && DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_mop));
            } else {
                setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_cleaning));
            }
        } else if ("6".equals(subMode)) {//定点
            LogUtil.e("setDepthAndWallClean", "定点清扫");
            if (!isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_cleaning));
            } else if (isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_sweep_in_drag));
            } else if (isMopInstall && DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_mop));
            } else {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_cleaning));
            }
        } else if ("4".equals(subMode)) {
            if (!isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_cleaning));
            } else if (isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_sweep_in_drag));
            } else if (isMopInstall && DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_mop));
            } else {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_cleaning));
            }
        } else if ("2".equals(subMode)) {//区域清扫
            LogUtil.e("setDepthAndWallClean", "区域清扫");
            if (!isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(WORK_ROOM_CLEAN, getResources().getString(R.string.laser_room_clean));
            } else if (isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(WORK_ROOM_CLEAN, getResources().getString(R.string.laser_room_sweep_clean));
            } else if (isMopInstall && DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(WORK_ROOM_CLEAN, getResources().getString(R.string.laser_room_mop_clean));
            } else {
                setButtonVisibleOrGone(WORK_ROOM_CLEAN, getResources().getString(R.string.laser_room_clean));
            }
        } else {//全局
            // Only "1" and "5" set a label here ("5" only when the depth-clean switch is off). Any
            // other sub-mode that reaches this point leaves the label and tab untouched.
            LogUtil.e("setDepthAndWallClean", "全局清扫");
            if ("1".equals(subMode) || "5".equals(subMode)) {
                LogUtil.e("setDepthAndWallClean", "全局清扫 我进来了");
                if (!isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                    LogUtil.e("setDepthAndWallClean", "全局清扫 1");
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_cleaning));
                } else if (isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                    LogUtil.e("setDepthAndWallClean", "全局清扫 2");
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_sweep_in_drag));
                } else if (isMopInstall && DeviceManager.getInstance().getDB().isFanMop()) {
                    LogUtil.e("setDepthAndWallClean", "全局清扫 3");
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_mop));
                } else {
                    LogUtil.e("setDepthAndWallClean", "全局清扫 4");
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_cleaning));
                }
            }
        }
    }


    /**
     * Created on first use and reused. A new message replaces the text of the existing dialog
     * instead of opening a second one, and show is called only if it is not already showing.
     */
    private FaultDialog baseStationFaultDialog;

    private void setBaseStationFaultDialog(String message) {
        if (baseStationFaultDialog == null) {
            baseStationFaultDialog = new FaultDialog(this, message);
        } else {
            baseStationFaultDialog.setValue(message);
        }
        if (!baseStationFaultDialog.isShowing()) {
            baseStationFaultDialog.show();
        }
    }

    /**
     * Kept apart from baseStationFaultDialog, so a robot fault and a base-station fault each have
     * their own dialog and can be open at the same time.
     */
    private FaultDialog faultDialog;

    private void setFaultDialog(String message) {
        if (faultDialog == null) {
            faultDialog = new FaultDialog(this, message);
        } else {
            faultDialog.setValue(message);
        }
        if (!faultDialog.isShowing()) {
            faultDialog.show();
        }
    }

    @Override
    protected void initContentView() {
        // Runs before mPresenter is created. Inside initDevice, setWorkState touches mPresenter
        // only when isShowTakeMop is set, and that flag is still false until onResume, so the
        // unset presenter is not reached from here.
        if (getIntent().getExtras() != null) {
            setOnLineState(DeviceManager.getInstance().getDeviceInfoBean().isOnline());
            initDevice(DeviceManager.getInstance().getDB());
            setAreaSetting();
        }
        TitleBarUtil.setStatusBar(this, R.color.bag_color, true);
        // Registers for the @Subscribe handlers below; onActivityDestroy unregisters. Because this
        // comes after the initDevice call above, initDevice's online repair does not run on that
        // first pass.
        EventBus.getDefault().register(this);
        mMapView.setRecycle(true);
        errorType = 0;
        // On a tablet in landscape the divider line is shown.
        if (ScreenUtil.isPadLandscape(this))
            viewLine.setVisibility(View.VISIBLE);
        showPrivacy();
        Constant.initD800Map();
        // devId stays null when DeviceManager has no device, and the presenters and map edit
        // dialog below are then bound with null.
        if (DeviceManager.getInstance().isNoNullDevice()) {
            if (!TextUtils.isEmpty(DeviceManager.getInstance().getDeviceInfoBean().getDeviceName())) {
                mTvDeviceName.setText(DeviceManager.getInstance().getDeviceInfoBean().getDeviceName());
            }

            this.devId = DeviceManager.getInstance().getDeviceId();
        }
        // The map is fetched here only when a serial is already known; otherwise the first fetch
        // comes from getOssSN. isRealTimeMap is still false, so this fetch takes the
        // historical-map branch.
        if (!TextUtils.isEmpty(DeviceManager.getInstance().getSn())) {
            LogUtil.e(TAG, "进入缓存请求");
            requestMapData();
        }
        // isResetMap is public and static, so without this reset a value left over from an earlier
        // instance could reach this instance's map callbacks.
        isResetMap = false;
        myMapPresenter = new MyMapPresenter();
        // Both presenters get this activity as view and the same devId. mPresenter also receives
        // myMapPresenter, plus the status text and trash layout it updates for depth and wall
        // cleaning.
        myMapPresenter.bindingView(this, this, devId);
        mPresenter = new MachineLaserPresenter();
        mPresenter.bindingView(this, this, devId);
        mPresenter.getiMachineLaserState().setDepthAndWallCleanView(mTvState, mLayTrash);
        mPresenter.setMyMapPresenter(myMapPresenter);
        mapEditDialog = new MapEditDialog();
        mapEditDialog.setDevId(devId);
        mPresenter.onUpdateVersion();
        // Each underline view takes its width from its tab's layout params, so the indicator has
        // the same declared width as the tab above it.
        vTotaling.getLayoutParams().width = mTvTotaling.getLayoutParams().width;
        vRoomClean.getLayoutParams().width = mTvRoomCleaning.getLayoutParams().width;
        vIvDesignCleaning.getLayoutParams().width = mTvSpotClean.getLayoutParams().width;
        vBlocksToClean.getLayoutParams().width = mTvAreaClean.getLayoutParams().width;
    }

    private void setAreaSetting() {
        // Pushes area info to the device with false as the second argument. Success only sets
        // isRequestAreaSetting, which makes later historical map loads repeat the push; failure is
        // ignored.
        CommandUtils.pushAreaInfo(this, false, new PluginManager.IPluginCallback() {
            @Override
            public void onSuccess(int code, String data, String extraData) {
                isRequestAreaSetting = true;
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String extraData) {
            }
        });
    }

    private void requestMapData() {
        // Fetches the current map and routes it on isRealTimeMap. false (start-up or a serial
        // change before any map update) runs the full setup; true (after a map-update event) runs
        // a lighter refresh. isRealTimeMap is never reset in this class, so after the first update
        // every later fetch takes the real-time branch. Both branches catch any exception, and the
        // waiting dialog is dismissed on success and on failure.
        OssRequest.getInstance().onGetRealTimeMap(this, new OnCompletedCallback<LaserMapBean>() {
            @Override
            public void onSuccess(LaserMapBean mapBean) {
                // mapBean and its data must be non-null: both are read here and on the next line,
                // outside the try blocks.
                LogUtil.e("requestMapData", "旧地图ID: " + oldMapId + " 新地图ID: " + mapBean.data.mapId);
                oldMapId = mapBean.data.mapId;
                if (!isRealTimeMap) {
                    try {
                        LogUtil.e(TAG, "进入历史地图");
                        mPresenter.showMaterialUsedUpDialog(null);
                        mPresenter.showTakeMopDialog(null);
                        // On this branch a pending reset clears only the drawn path; the real-time
                        // branch also resets the area info.
                        if (isResetMap) {
                            mMapView.clearPath();
                            isResetMap = false;
                        }
                        SplashActivity.this.mapBean = mapBean;
                        mPresenter.setMapBean(SplashActivity.this.mapBean);
                        // The map id is saved under the "mapId" preference each time a map is
                        // applied.
                        PrefUtil.getDefault().saveInt("mapId", SplashActivity.this.mapBean.data.mapId);
                        mMapView.setMapData(SplashActivity.this.mapBean);
                        mapEditDialog.setMapBean(SplashActivity.this.mapBean);
                        // Set after setMapData, so the dialog receives the view's partition flag
                        // as it stands once this map is loaded.
                        mapEditDialog.setPartition(mMapView.isAutoSplit());
                        // A save-new-map request from getSaveMapStateEvent is shown again once the
                        // map is in place, then cleared so it appears only once.
                        if (isShowSaveMap) {
                            mPresenter.getiMachineLaserState().showSaveNewMapDialog();
                            isShowSaveMap = false;
                        }
                        // With map data present the map is shown; otherwise the no-map tips panel
                        // replaces it.
                        if (SplashActivity.this.mapBean.data.isGetMap()) {
                            mLayMapTips.setVisibility(View.GONE);
                            mMapView.setVisibility(View.VISIBLE);
                        } else {
                            mLayMapTips.setVisibility(View.VISIBLE);
                            mMapView.setVisibility(View.GONE);
                        }
                        // A historical load also fetches the path at once, re-pushes area info if
                        // an earlier push succeeded, and fetches room data; the real-time branch
                        // only schedules the room fetch.
                        requestPath();
                        if (isRequestAreaSetting)
                            setAreaSetting();
                        requestRoomValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.e(TAG, "进入实时地图");
                    try {
                        if (isResetMap) {
                            mMapView.clearPath();
                            mMapView.resetAreaInfo();
                            isResetMap = false;
                        }
                        // The room fetch runs 1500 ms later on the static handler; onDestroy
                        // removes it if the screen closes first.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestRoomValue();
                            }
                        }, 1500);
                        SplashActivity.this.mapBean = mapBean;
                        LogUtil.e("strDatahMap", "地图数据1");
                        mPresenter.setMapBean(SplashActivity.this.mapBean);
                        if (mapBean != null && SplashActivity.this.mMapView != null) {
                            PrefUtil.getDefault().saveInt("mapId", SplashActivity.this.mapBean.data.mapId);
                            mMapView.setMapData(SplashActivity.this.mapBean);
                            // When the loaded map is not auto-split, the "noSetCustomPattern"
                            // preference is reset to false.
                            if (!mMapView.isAutoSplit()) {
                                PrefUtil.getDefault().saveBoolean("noSetCustomPattern", false);
                            }
                        }
                        // The edit dialog is refreshed only while it is not hidden.
                        if (!mapEditDialog.isHidden()) {
                            mapEditDialog.setMapBean(SplashActivity.this.mapBean);
                            mapEditDialog.setPartition(mMapView.isAutoSplit());
                        }
                        // Compares the path id of the map just set with the id that setPathData
                        // last tracked. If no map is set or they differ, the drawn path and
                        // startPos are reset. Example: tracked pathId 12 with a new map carrying
                        // 13 clears the drawn path.
                        if (mMapView.getMapData() == null || mMapView.getMapData().data.pathId != pathId) {//轨迹ID变化，清空历史轨迹
                            clearPath();
                        }
                        if (SplashActivity.this.mapBean.data.isGetMap()) {
                            mLayMapTips.setVisibility(View.GONE);
                            mMapView.setVisibility(View.VISIBLE);
                        } else {
                            mLayMapTips.setVisibility(View.VISIBLE);
                            mMapView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "获取实时地图失败" + e.getMessage());
                    }
                }
                dismissWaitingDialog();
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                LogUtil.e(TAG, "获取实时地图失败" + code + errorMsg);
                dismissWaitingDialog();
            }
        });
    }

    /**
     * Called from the path timer's thread and after historical map loads. The result is applied
     * only while mMapView is bound, and failures are dropped, so the previous path stays on
     * screen.
     */
    public void requestPath() {
        OssRequest.getInstance().onGetMapPath(this, new OnCompletedCallback<PathBean>() {
            @Override
            public void onSuccess(PathBean pathBean) {
                if (mMapView != null) {
                    setPathData(pathBean);
                }
            }

            @Override
            public void onFailure(String code, String errorMsg) {
            }
        });
    }

    int oldMapId;
    /**
     * false until the first map-update event; see requestMapData for how it routes each fetch.
     */
    private boolean isRealTimeMap;

    /**
     * When set, the next map load clears the drawn path (and, on the real-time branch, the area
     * info) and then lowers the flag.
     */
    public static boolean isResetMap;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMapUpdate(DeviceBean.MapUpdate mapUpdate) {
        // Refetches only when the event reports a changed map and Config holds an OssModel.
        // getOssSN sets that model to null when credentials change, so update events are ignored
        // until it is set again.
        Log.i(TAG, "getMapUpdate 地图更新了" + mapUpdate.isMapUpdate());
        if (mapUpdate.isMapUpdate() && Config.getInstance().getOssModel() != null) {
            isRealTimeMap = true;
            requestMapData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAreaSetting(DeviceBean.AreaSetting areaSetting) {
        // Any area-setting change triggers an immediate room refetch.
        Log.i(TAG, "getMapUpdate 区域设置更新了");
        requestRoomValue();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOssSN(DeviceBean.OssSN ossSN) {
        // Saves new credentials and refetches the map when one of three holds: no serial is known
        // and the event carries one, the serial differs from the saved one, or the secret differs
        // from the saved one. A null serial or secret never triggers a save by itself, but once a
        // save is triggered both values are stored, including a null one.
        LogUtil.e(TAG, "getOssSN: " + ossSN.getOssSN() + "---" + (Config.getInstance().getOssModel() == null));
        OssDataBean ossDataBean = OssDataBean.initDataBean();
        if ((TextUtils.isEmpty(DeviceManager.getInstance().getSn()) && ossSN.getOssSN() != null) || (ossSN.getOssSN() != null && !ossSN.getOssSN().equals(ossDataBean.getOssSN())) || (ossSN.getDeviceSecret() != null && !ossSN.getDeviceSecret().equals(ossDataBean.getDeviceSecret()))) {
            ossDataBean.setOssSN(ossSN.getOssSN());
            ossDataBean.setDeviceSecret(ossSN.getDeviceSecret());
            ossDataBean.save();
            // The Config model is set to null before the refetch, so requestMapData runs without
            // the model built from the old credentials.
            Config.getInstance().setOssModel(null);
            requestMapData();
        }
    }

    private PathBean requestPathBean = null;

    public void setPathData(PathBean pathBean) {
        // Tracks and draws path data that arrives in chunks. Null input is ignored. The first
        // chunk of the first path (pathId 0, startPos 0) adopts its id; once an id is tracked, a
        // chunk with a different id switches to that id and clears what was drawn.
        if (pathBean == null)
            return;
        requestPathBean = pathBean;
        LogUtil.e("setPath", "pathBean我进来了" + pathBean.data.startPos + " startPos-" + startPos + " pointCounts-" + pathBean.data.pointCounts);
        if (pathId == 0 && pathBean.data.startPos == 0) {
            pathId = pathBean.data.pathID;
        } else {
            if (pathId != 0) {
                if (pathId != pathBean.data.pathID) {
                    LogUtil.e("setPath", "清空startPos");
                    pathId = pathBean.data.pathID;
                    clearPath();
                }
            }
        }

        // A chunk is drawn only when a map is loaded and the chunk's id equals the map's pathId.
        // startPos then moves to the end of this chunk: a chunk starting at 0 with 50 points gives
        // 50, and the next chunk from 50 with 20 points gives 70. A chunk that does not match is
        // kept in requestPathBean but not shown.
        if (mMapView.getMapData() != null && pathBean.data.pathID == mMapView.getMapData().data.pathId) {
            totalPathPoint = pathBean.data.totalPoints;
            pathId = pathBean.data.pathID;
            startPos = pathBean.data.startPos + pathBean.data.pointCounts;
            mMapView.setResetPath(true);
            mMapView.setPath(pathBean);
            LogUtil.e("setPath", "startPos" + startPos);
        }
    }


    private void clearPath() {
        // startPos is reset together with the drawn path, so the counter stays in step with what
        // is on screen.
        startPos = 0;
        mMapView.clearPath();
    }

    private int curMessageType = 0;
    /**
     * Index just past the last drawn path point; 0 after clearPath.
     */
    private int startPos = 0;
    private Gson gson = new Gson();
    /**
     * Id of the path being drawn; 0 until setPathData adopts one.
     */
    private int pathId = 0;
    private TimerTask pathTimerTask;
    private Timer pathTimer;
    /**
     * isShowConsumable and isShowTakeMop are set in onResume and cleared when settings opens, so
     * their dialogs appear only while this screen is in front.
     */
    private boolean isShowConsumable;
    private boolean isShowTakeMop;
    private boolean isShowSaveMap;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoomBean(RoomBean roomBean) {
        LogUtil.e("RoomBean", "我进来了RoomBean");
        // The room fetch runs 2000 ms after the event. Each event posts its own delayed fetch, so
        // a burst of events leads to a burst of fetches.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestRoomValue();
            }
        }, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWashBean(WashBean washBean) {
        LogUtil.e("CustomPatternH", washBean.isWash() + "");
        // Only stores the reported state; the button itself is not redrawn here.
        isWash = washBean.isWash();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getConsumable(ConsumableBean consumableBean) {
        LogUtil.e("ConsumableBean", "进来了");
        // The consumable dialog is shown only while isShowConsumable is set.
        if (isShowConsumable) {
            mPresenter.showMaterialUsedUpDialog(consumableBean);
        }
    }

    /**
     * Selection flags for area, spot and room cleaning. Each place that sets them together leaves
     * at most one true, and doClean tests them in the order area, spot, room.
     */
    private boolean isCheckSetArea = false;
    private boolean isClickSpot = false;
    private boolean isCheckRoom = false;
    private String findChargeMode;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFinishActivityBean(FinishActivityBean bean) {
        // Another screen can close this one by posting a FinishActivityBean.
        finishActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceBean(DeviceBean deviceBean) {
        // A null event is ignored; otherwise the full device state is reapplied.
        if (deviceBean != null) {
            initDevice(deviceBean);
        }
    }

    /**
     * Receiving a device update is taken as proof the device is online, so a stale offline flag is
     * cleared before the state is applied. The stored state that initContentView applies before
     * the screen registers for updates is no such proof.
     */
    private void initDevice(DeviceBean deviceBean) {
        if (!DeviceManager.getInstance().getDeviceInfoBean().isOnline() && EventBus.getDefault().isRegistered(this)) {
            DeviceManager.getInstance().getDeviceInfoBean().setDeviceStatus("online");
            setOnLineState(true);
        }

        // The fan level comes from DeviceManager's stored DB, not from the event.
        setFanStatus(DeviceManager.getInstance().getDB().getFanLevel());
        electricity = deviceBean.getBattery();
        mTvBattery.setText(String.valueOf(electricity));

        int area = deviceBean.getCurCleanArea();
        mTvArea.setText(String.valueOf(area));

        int cleanTime = deviceBean.getCurCleanTime();
        mTvCleanTime.setText(String.valueOf(cleanTime));


        // Tells the map whether the device uses automatic room areas.
        mMapView.setHomeCustomPattern(deviceBean.isOpenUseAutoArea());

        // Order matters: work state first, then sub-mode, then fault code. setCleanModel reruns
        // setFaultState with the new mode, so a fault-state screen ends up matching the latest
        // mode, and the fault dialog is handled last.
        setWorkState(deviceBean.getCleanStatus());

        setCleanModel(deviceBean.getCleanSubMode());

        getFaultEvent(deviceBean.getCode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSaveMapStateEvent(SaveMapState saveState) {
        // Only the "new" state acts. The flag also makes the next historical map load show the
        // dialog again.
        if ("new".equals(saveState.getState())) {
            isShowSaveMap = true;
            mPresenter.getiMachineLaserState().showSaveNewMapDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaultDetection(DeviceBean.FaultDetection faultDetection) {
        // Fault events outside a full device update go through the same code-to-message path.
        getFaultEvent(faultDetection.getCode());
    }

    public void getFaultEvent(int faultCode) {
        LogUtil.e("setFault", faultCode + "第一步");
        setFault(faultCode);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBaseStationErrorBean(BaseStationErrorBean baseStationErrorBean) {
        // An unchanged code is ignored, so repeated reports do not reopen the dialog. A changed
        // code that maps to no message is still stored as the new code.
        if (baseStationError == baseStationErrorBean.getCode()) {
            return;
        }
        baseStationError = baseStationErrorBean.getCode();
        setBaseStationError(baseStationError);
    }


    public void setFanStatus(String fanLevel) {
        fanStatus = fanLevel;
        setIsSuctionButtonClicked();
    }

    //是否安装拖布
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMopInstalled(MopInstalledBean mopInstalledBean) {
        LogUtil.e("MopInstalled", mopInstalledBean.isInstalled() + "首页");
        this.isMopInstall = mopInstalledBean.isInstalled();
        setIsSuctionButtonClicked();
        // Reapplies the current work state so the status label switches to the mop or non-mop
        // variant, then updates the wash button.
        setWorkState(workState);
        showWash();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean rawBean) {
        // The room selection on the map is cleared before the payload is parsed; see parseRoomData
        // for the two payload kinds.
        mMapView.clearSelectList();
        parseRoomData(rawBean.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDepthCleanEvent(DepthCleanSwtichBean depthCleanSwtichBean) {
        // The cast needs getStatus to return a Boolean or null; any other type throws
        // ClassCastException on the main thread.
        this.depthStatus = (Boolean) depthCleanSwtichBean.getStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWallCleanEvent(WallCleanSwtichBean wallCleanSwtichBean) {
        this.wallCleanStatus = (Boolean) wallCleanSwtichBean.getStatus();
    }

    private void showWash() {
        // The wash button shows only when DeviceManager.isDpNull("167") is false and a mop is
        // installed; in every other case it is hidden.
        if (!DeviceManager.getInstance().isDpNull("167")) {
            LogUtil.e("isMopInstall", isWash + "---" + isMopInstall);
            if (isMopInstall) {
                mLayWash.setVisibility(View.VISIBLE);
            } else {
                mLayWash.setVisibility(View.GONE);

            }
        } else {
            mLayWash.setVisibility(View.GONE);
        }
    }


    @Override
    public void Confirm() {
        // Posts a RefreshBean for other screens, then closes this one.
        EventBus.getDefault().post(new RefreshBean());
        finishActivity();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler once the base class's onCreate has
        // returned.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.fl_selected_map, R.id.lay_setting, R.id.lay_map_edit, R.id.lay_clean, R.id.lay_charge, R.id.tv_room_clean, R.id.tv_iv_design_cleaning, R.id.tv_blocks_to_clean, R.id.lay_trash, R.id.lay_back, R.id.tv_totaling, R.id.lay_add_area, R.id.lay_suction, R.id.lay_custom, R.id.lay_room_edit, R.id.lay_wash})
    public void onClick(View view) {
        // One handler for all bound clicks. Map edit, whole-map, spot and suction proceed only
        // when ClickUtils.isFastClick() returns true; the other branches act on every tap.
        switch (view.getId()) {
            case R.id.fl_selected_map:
                // Opens the map switcher as a fragment dialog with a fade transition.
                SwitchMapDialog switchMapDialog = new SwitchMapDialog();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                switchMapDialog.show(transaction, "selectedMap");
                break;
            case R.id.lay_clean:
                doClean();
                break;
            case R.id.lay_charge:
                // No charge command is sent while the work state is "5".
                if (!"5".equals(workState))
                    doCharge();
                break;
            case R.id.lay_setting:
                LogUtil.e("setting", "setting");
                // Before opening settings, map and tips visibility are refreshed from the current
                // map and, if the device is idle, any zone selection is dropped.
                if (mapBean != null && mapBean.data != null) {
                    if (mapBean.data.isGetMap()) {
                        mLayMapTips.setVisibility(View.GONE);
                        mMapView.setVisibility(View.VISIBLE);
                    } else {
                        mLayMapTips.setVisibility(View.VISIBLE);
                        mTvNoMapTips.setText(getString(R.string.laser_no_map_tips2));
                        mMapView.setVisibility(View.GONE);
                    }
                    mMapView.removeAllZoneCleanView();
                    if (!DeviceManager.getInstance().getDB().isWork()) {
                        setClickState(CLICK_NONE);
                    }
                }
                // Clearing these keeps the consumable and take-mop dialogs quiet while settings is
                // open; onResume sets them again on return.
                isShowConsumable = false;
                isShowTakeMop = false;
                Intent intent = new Intent(this, LaserDeviceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("devId", devId);
                bundle.putString("devName", devName);
                // Room and map data go to the settings screen as Serializable extras.
                if (roomBean != null)
                    bundle.putSerializable("roomBean", roomBean);
                if (mapBean != null)
                    bundle.putSerializable("mapBean", mapBean);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.lay_map_edit:
                // Spot placement is turned off first. If the fragment is still added, it is
                // removed in its own committed transaction before show runs on a new one, because
                // an already added DialogFragment cannot be shown again.
                mMapView.setSpotCleanFlag(false);
                if (ClickUtils.isFastClick()) {

                    if (mapEditDialog == null) {
                        mapEditDialog = new MapEditDialog();
                    }
                    mapEditDialog.setDevId(devId);
                    mapEditDialog.setPartition(mMapView.isAutoSplit());
                    mapEditDialog.setMapBean(mapBean);
                    if (mapEditDialog.isAdded()) {
                        getSupportFragmentManager().beginTransaction().remove(mapEditDialog).commit();
                    }
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    mapEditDialog.show(transaction, "df");
                }

                break;
            case R.id.tv_room_clean:
                // While the device works, the tab only offers to stop the task. Otherwise it
                // toggles room selection, but only after roomBean has loaded. On auto-split maps
                // the map stays visible. On other maps, selecting rooms hides the map behind the
                // tips panel and deselecting brings it back. Any exception inside is caught; for
                // example, a null mapBean when deselecting stops the tap before anything changes.
                if (DeviceManager.getInstance().getDB().isWork()) {
                    setTips();
                } else {
                    if (roomBean != null) {
                        try {
                            if (mMapView.isAutoSplit()) {
                                mLayMapTips.setVisibility(View.GONE);
                                mTvNoMapTips.setText(getString(R.string.laser_no_map_tips));
                                mMapView.setVisibility(View.VISIBLE);
                                if (isCheckRoom) {
                                    mMapView.setIsCheckedRoom(false);
                                    isCheckRoom = false;
                                    mMapView.removeAllZoneCleanView();
                                    setClickState(CLICK_NONE);
                                } else {
                                    setClickState(CLICK_ROOM_CLEAN);
                                }
                            } else {
                                if (isCheckRoom) {
                                    if (mapBean.data.isGetMap()) {
                                        mLayMapTips.setVisibility(View.GONE);
                                    } else {
                                        mLayMapTips.setVisibility(View.VISIBLE);
                                        mTvNoMapTips.setText(getString(R.string.laser_no_map_tips2));
                                    }
                                    mMapView.setIsCheckedRoom(false);
                                    isCheckRoom = false;
                                    mMapView.removeAllZoneCleanView();
                                    setClickState(CLICK_NONE);
                                    mMapView.setVisibility(View.VISIBLE);
                                } else {
                                    mLayMapTips.setVisibility(View.VISIBLE);
                                    mTvNoMapTips.setText(getString(R.string.laser_no_map_tips));
                                    mMapView.setVisibility(View.GONE);
                                    setClickState(CLICK_ROOM_CLEAN);
                                    mLayoutRoomEdit.setVisibility(View.GONE);
                                    mLayCustom.setVisibility(View.GONE);
                                    LogUtil.e("LayCustom","LayCustom2");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.tv_totaling:
                // Selects whole-map cleaning (tab none), or offers to stop the task if the device
                // is working.
                if (ClickUtils.isFastClick()) {
                    if (DeviceManager.getInstance().getDB().isWork()) {
                        setTips();
                    } else {
                        setClickState(CLICK_NONE);
                    }
                }
                break;
            case R.id.tv_iv_design_cleaning:
                if (ClickUtils.isFastClick()) {
                    if (DeviceManager.getInstance().getDB().isWork()) {
                        setTips();
                        // Returns from onClick directly; the prompt replaces the spot dialog.
                        return;
                    }
                    doDesignCleaning();
                }

                break;
            case R.id.tv_blocks_to_clean:
                // See doBlocksToClean for the map checks and the toggle.
                doBlocksToClean();
                break;
            case R.id.lay_trash:
                break;
            case R.id.lay_back:
                finish();
                break;
            case R.id.lay_suction:
                // The mode dialog is created once with devId and the current pid, and
                // tempCleanType is reset to -1 before every show. The same remove-then-show step
                // as the map editor avoids showing a fragment that is still added.
                mMapView.setSpotCleanFlag(false);
                if (ClickUtils.isFastClick()) {
                    if (modeSelectionDialog == null) {
                        modeSelectionDialog = new SSeriesModelSelectionDialog();
                        modeSelectionDialog.setDevId(devId).setPid(Constant.curPid);
                    }
                    modeSelectionDialog.tempCleanType = -1;
                    if (modeSelectionDialog.isAdded()) {
                        getSupportFragmentManager().beginTransaction().remove(modeSelectionDialog).commit();
                    }
                    transaction = getSupportFragmentManager().beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    modeSelectionDialog.showDialogFragment(transaction, "df");
                }
                break;
            case R.id.lay_custom:

                // Selects the room tab before opening the custom pattern screen.
                setClickState(CLICK_ROOM_CLEAN);
                Intent intent_Custom = new Intent(this, LaserCustomPatternActivity.class);
                intent_Custom.putExtra("devId", devId);
                startActivity(intent_Custom);

                break;
            case R.id.lay_room_edit:
                // Selects the room tab before opening the room editor.
                setClickState(CLICK_ROOM_CLEAN);
                Intent intent_Room = new Intent(this, LaserRoomEditActivity.class);
                intent_Room.putExtra("devId", devId);
                startActivity(intent_Room);
                break;
            case R.id.lay_add_area:
                // An add is refused only when the map holds more than 15 views: with 15 it still
                // goes ahead, with 16 it is refused. doAddArea then applies its own limit of five
                // zones.
                if (mMapView.getAllViewCount() > 15) {
                    showOneToast(getResources().getString(R.string.laser_forbid_count_max));
                    return;
                }
                doAddArea();
                break;
            case R.id.lay_wash:
                senWashDp();
                break;
            default:
                break;
        }
    }


    private void senWashDp() {
        // Sends the opposite of the last reported wash state under data point "167". isWash
        // changes only when a WashBean event reports back.
        HashMap<String, Object> dp = new HashMap<>();
        dp.put("167", !isWash);
        CommandUtils.pushCommand(this, dp);
    }

    private void doBlocksToClean() {
        // Area tab: needs a map with data, and otherwise shows the map tip. While working, it asks
        // to stop the task first; that prompt is shared with setTips through hintDialog, with the
        // same text and callback. When idle it toggles: a second tap clears the zones and returns
        // to none, while the first adds one zone and selects the area tab.
        if (mapBean != null && mapBean.data != null) {
            if (mapBean.data.isGetMap()) {
                mMapView.setSpotCleanFlag(false);
                if (DeviceManager.getInstance().getDB().isWork()) {
                    if (hintDialog == null) {
                        hintDialog = new HintDialog(this, getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                            @Override
                            public void confirm(String string) {
                                CommandUtils.pushStopTask(SplashActivity.this, new PluginManager.IPluginCallback() {
                                    @Override
                                    public void onSuccess(int code, String data, String extraData) {
                                        setClickState(CLICK_NONE);
                                    }
                                });
                            }
                        });
                    }
                    hintDialog.show();
                } else {
                    if (isCheckSetArea) {
                        mMapView.removeAllZoneCleanView();
                        setClickState(CLICK_NONE);
                    } else {
                        changeZoneImage(false);
                        if (mapBean.data.isGetMap()) {
                            mLayMapTips.setVisibility(View.GONE);
                            mMapView.setVisibility(View.VISIBLE);
                        } else {
                            mLayMapTips.setVisibility(View.VISIBLE);
                            mMapView.setVisibility(View.GONE);
                        }
                        setClickState(CLICK_AREA);
                    }
                }
            } else {
                showOneToast(getString(R.string.laser_map_tips));
            }
        } else {
            showOneToast(getString(R.string.laser_map_tips));
        }
    }

    private void doAddArea() {
        // The very first use, tracked by the "isFirstArea" preference, shows a guide dialog
        // instead of adding, and its OK calls changeZoneImage(true). Later taps add a zone unless
        // the device works or five zones already exist.
        if (PrefUtil.getDefault().getBoolean("isFirstArea", true)) {
            PrefUtil.getDefault().saveBoolean("isFirstArea", false);
            new AreaBottomDialog(getActivity(), true, new AreaBottomDialog.OnClickListener() {
                @Override
                public void clickOk() {
                    changeZoneImage(true);
                }
            }).show();
        } else {
            if (DeviceManager.getInstance().getDB().isWork()) {
                setTips();
            } else {
                if (mMapView.getAddZoneCount() >= 5) {
                    showOneToast(getString(R.string.laser_zone_count_max));
                } else {
                    mMapView.addZoneView();
                }
            }
        }
    }

    private void doCharge() {
        // Chooses the charge path by work state; a null state does nothing. "2" needs a confirmed
        // stop first. "3" or "6" with one of the listed task modes uses the same confirmation, and
        // any other mode sends charge 0 directly. "4", "8" or "5" sends charge 9, and any other
        // state resets the tab and sends 0. Example: state "3" with mode "2" opens the
        // confirmation; state "3" with mode "0" sends 0 at once.
        if (workState != null) {
            if ("2".equals(workState)) {
                doChargeStopWork();
            } else {
                mMapView.removeAllZoneCleanView();
                mMapView.setSpotCleanFlag(false);
                if ("3".equals(workState) || "6".equals(workState)) {
                    if ("5".equals(cleanMode) || "2".equals(cleanMode) || "3".equals(cleanMode) || "6".equals(cleanMode) || "4".equals(cleanMode) || "depthtotal".equals(cleanMode) || "onlyalongwall".equals(cleanMode)) {
                        doChargeStopWork();
                    } else {
                        CommandUtils.pushCharge(this, 0, null);
                    }
                } else if ("4".equals(workState) || "8".equals(workState) || "5".equals(workState)) {
                    CommandUtils.pushCharge(this, 9, null);
                } else {
                    setClickState(CLICK_NONE);
                    CommandUtils.pushCharge(this, 0, null);
                }
            }
        }
    }

    private HintDialog hintDialog;

    private void doChargeStopWork() {
        // A new dialog is built on each call. On confirm the waiting dialog shows and cleaning is
        // switched off. Charge 0 is sent and the selection reset only after that succeeds; on
        // failure only the waiting dialog closes and no charge command goes out.
        new HintDialog(this, getString(R.string.laser_tips_2), new HintDialog.OnSelectListener() {
            @Override
            public void confirm(String string) {
                showDialog();
                CommandUtils.pushCleanSwitchOff(SplashActivity.this, new PluginManager.IPluginCallback() {
                    @Override
                    public void onSuccess(int code, String data, String extraData) {
                        hideDialog();
                        CommandUtils.pushCharge(SplashActivity.this, 0, null);
                        mMapView.setSpotCleanFlag(false);
                        setClickState(CLICK_NONE);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, String extraData) {
                        hideDialog();
                    }
                });
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    /**
     * Last state passed to setClickState, starting at 5, which is CLICK_NONE. It is written inside
     * the posted runnable, so it changes once that runnable has run.
     */
    public int currentState = 5;
    /**
     * Instance finals initialised with literals are constant variables, which is what lets them
     * serve as case labels in setClickState.
     */
    public final int WORK_SPOT = 1, WORK_AREA = 2, CLICK_SPOT = 3, CLICK_AREA = 4, CLICK_NONE = 5, CLICK_ROOM_CLEAN = 6, WORK_ROOM_CLEAN = 7;//WORK_完成设置页面，CLICK_按键操作

    public void setClickState(int state) {
        // runOnUiThread runs the block at once when already on the main thread and posts it
        // otherwise, so callers on other threads see the change slightly later. Each case sets the
        // selection flags, the map's room-check mode, tab colours, the underline views and the
        // add-area, room-edit and custom buttons.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentState = state;
                switch (state) {
                    // Hand-picked spot: only this case sets isClickSpot, which doClean and
                    // doDesignCleaning read; existing zone views are removed.
                    case CLICK_SPOT:
                        isClickSpot = true;
                        isCheckSetArea = false;
                        isCheckRoom = false;
                        mMapView.setIsCheckedRoom(false);

                        mTvSpotClean.setTextColor(getResources().getColor(R.color.color_theme));

                        mLayAddArea.setVisibility(View.GONE);
                        mMapView.removeAllZoneCleanView();
                        mLayoutRoomEdit.setVisibility(View.GONE);
                        mLayCustom.setVisibility(View.GONE);
                        vBlocksToClean.setVisibility(View.GONE);
                        vIvDesignCleaning.setVisibility(View.VISIBLE);
                        vTotaling.setVisibility(View.GONE);
                        vRoomClean.setVisibility(View.GONE);
                        LogUtil.e("LayCustom", "LayCustom4");
                        mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_area_selected));
                        mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                        mTvTotaling.setTextColor(getResources().getColor(R.color.color_area_selected));
                        break;
                    // Hand-drawn zones: existing zones are kept and the add-area button is shown
                    // so more can be added.
                    case CLICK_AREA:
                        isClickSpot = false;
                        isCheckSetArea = true;
                        isCheckRoom = false;
                        mMapView.setIsCheckedRoom(false);
                        mTvAreaClean.setTextColor(getResources().getColor(R.color.color_theme));
                        mLayAddArea.setVisibility(View.VISIBLE);
                        mMapView.setSpotCleanFlag(false);
                        mLayoutRoomEdit.setVisibility(View.GONE);
                        mLayCustom.setVisibility(View.GONE);
                        vBlocksToClean.setVisibility(View.VISIBLE);
                        vIvDesignCleaning.setVisibility(View.GONE);
                        vTotaling.setVisibility(View.GONE);
                        vRoomClean.setVisibility(View.GONE);
                        LogUtil.e("LayCustom", "LayCustom6");
                        mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_area_selected));
                        mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                        mTvTotaling.setTextColor(getResources().getColor(R.color.color_area_selected));

                        break;
                    // A spot task the device is running: the spot tab is highlighted, but no
                    // selection flag is set.
                    case WORK_SPOT:
                        isCheckSetArea = false;
                        isClickSpot = false;
                        isCheckRoom = false;
                        mMapView.setIsCheckedRoom(false);
                        mTvSpotClean.setTextColor(getResources().getColor(R.color.color_theme));
                        vBlocksToClean.setVisibility(View.GONE);
                        vIvDesignCleaning.setVisibility(View.VISIBLE);
                        vTotaling.setVisibility(View.GONE);
                        vRoomClean.setVisibility(View.GONE);
                        mLayAddArea.setVisibility(View.GONE);
                        mLayoutRoomEdit.setVisibility(View.GONE);
                        mLayCustom.setVisibility(View.GONE);
                        LogUtil.e("LayCustom", "LayCustom3");
                        mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_area_selected));
                        mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                        mTvTotaling.setTextColor(getResources().getColor(R.color.color_area_selected));
                        break;
                    // An area task the device is running: the area tab is highlighted and add-area
                    // stays hidden.
                    case WORK_AREA:
                        isCheckSetArea = false;
                        isClickSpot = false;
                        isCheckRoom = false;
                        mMapView.setIsCheckedRoom(false);
                        mTvAreaClean.setTextColor(getResources().getColor(R.color.color_theme));
                        mLayAddArea.setVisibility(View.GONE);
                        mLayoutRoomEdit.setVisibility(View.GONE);
                        mLayCustom.setVisibility(View.GONE);
                        vBlocksToClean.setVisibility(View.VISIBLE);
                        vIvDesignCleaning.setVisibility(View.GONE);
                        vTotaling.setVisibility(View.GONE);
                        vRoomClean.setVisibility(View.GONE);
                        LogUtil.e("LayCustom", "LayCustom5");
                        mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_area_selected));
                        mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                        mTvTotaling.setTextColor(getResources().getColor(R.color.color_area_selected));
                        break;
                    // Room selection on screen. This case leaves room-edit and custom buttons as
                    // they were.
                    case CLICK_ROOM_CLEAN:
                        isCheckSetArea = false;
                        isClickSpot = false;
                        isCheckRoom = true;
                        mMapView.setIsCheckedRoom(true);
                        mMapView.setSpotCleanFlag(false);
                        mLayAddArea.setVisibility(View.GONE);
                        mMapView.removeAllZoneCleanView();
                        mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_theme));

                        vBlocksToClean.setVisibility(View.GONE);
                        vIvDesignCleaning.setVisibility(View.GONE);
                        vTotaling.setVisibility(View.GONE);
                        vRoomClean.setVisibility(View.VISIBLE);
                        mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                        mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                        mTvTotaling.setTextColor(getResources().getColor(R.color.color_area_selected));
                        break;
                    // A room task the device is running: the room tab is highlighted, but
                    // isCheckRoom stays false, so doClean does not send a room selection.
                    case WORK_ROOM_CLEAN:
                        isCheckSetArea = false;
                        isClickSpot = false;
                        isCheckRoom = false;
                        mMapView.setIsCheckedRoom(false);
                        mMapView.setSpotCleanFlag(false);
                        mLayAddArea.setVisibility(View.GONE);
                        mMapView.removeAllZoneCleanView();
                        mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_theme));
                        mLayoutRoomEdit.setVisibility(View.GONE);
                        mLayCustom.setVisibility(View.GONE);
                        vBlocksToClean.setVisibility(View.GONE);
                        vIvDesignCleaning.setVisibility(View.GONE);
                        vTotaling.setVisibility(View.GONE);
                        vRoomClean.setVisibility(View.VISIBLE);
                        LogUtil.e("LayCustom", "LayCustom7");
                        mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                        mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                        mTvTotaling.setTextColor(getResources().getColor(R.color.color_area_selected));
                        break;
                    default:
                        // Whole-map, also used for any unknown state; the map's room-check mode
                        // follows isCustomPattern instead of being switched off.
                        isCheckSetArea = false;
                        isClickSpot = false;
                        isCheckRoom = false;
                        mMapView.setIsCheckedRoom(mMapView.isCustomPattern());
                        mLayAddArea.setVisibility(View.GONE);
                        mMapView.removeAllZoneCleanView();
                        mMapView.setSpotCleanFlag(false);
                        mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                        mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                        mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_area_selected));
                        mTvTotaling.setTextColor(getResources().getColor(R.color.color_theme));
                        vBlocksToClean.setVisibility(View.GONE);
                        vIvDesignCleaning.setVisibility(View.GONE);
                        vTotaling.setVisibility(View.VISIBLE);
                        vRoomClean.setVisibility(View.GONE);
                        mLayoutRoomEdit.setVisibility(View.GONE);
                        mLayCustom.setVisibility(View.GONE);
                        LogUtil.e("LayCustom", "LayCustom8");
                        break;
                }
            }
        });

    }

    private void doDesignCleaning() {
        // Spot tab: a second tap deselects. Otherwise the map or tips panel is shown, the tabs go
        // to none, and the spot dialog opens.
        if (isClickSpot) {
            setClickState(CLICK_NONE);
        } else {
            if (mapBean != null && mapBean.data != null && mapBean.data.isGetMap()) {
                mLayMapTips.setVisibility(View.GONE);
                mMapView.setVisibility(View.VISIBLE);
            } else {
                mLayMapTips.setVisibility(View.VISIBLE);
                mTvNoMapTips.setText(getString(R.string.laser_no_map_tips2));
                mMapView.setVisibility(View.GONE);
            }
            setClickState(CLICK_NONE);
            // Converts the 160 width into map units: 160 / multiple * resolution + x_min − x_min,
            // which reduces to 160 / multiple * resolution. Example: multiple 2 and resolution
            // 0.05 give 4.0. With no map data the length stays 0, and the dialog gets its absolute
            // value.
            float lenght = 0;
            if (mMapView.getMapData() != null) {
                float deviceWidth = 160;
                lenght = (float) (deviceWidth / mMapView.getMultiple() * mMapView.getMapData().data.resolution + mMapView.getMapData().data.x_min) - (float) mMapView.getMapData().data.x_min;
            }
            DesignCleaningDialog cleaningDialog = new DesignCleaningDialog(this, Math.abs(lenght), new DesignCleaningDialog.OnClickListener() {
                @Override
                public void clickRefer() {
                    // Manual placement: spot placement is enabled only when idle; when working the
                    // stop prompt appears instead, yet the spot tab is still selected.
                    if (DeviceManager.getInstance().getDB().isWork()) {
                        setTips();
                    } else {
                        mMapView.setSpotCleanFlag(true);
                    }
                    setClickState(CLICK_SPOT);
                    mMapView.removeAllZoneCleanView();
                }

                @Override
                public void clickDesign() {
                    mMapView.setSpotCleanFlag(false);
                    // In "curpointing" the current task is switched off; otherwise clean model 4
                    // is sent.
                    if ("curpointing".equals(workState)) {
                        CommandUtils.pushCleanSwitchOff(SplashActivity.this);
                    } else {
                        CommandUtils.pushCleanModel(SplashActivity.this, 4, null);
                    }
                    setClickState(CLICK_SPOT);
                    mMapView.removeAllZoneCleanView();
                }
            });
            cleaningDialog.show();
        }

    }


    public void changeZoneImage(boolean isHide) {
        // true calls remoreZoneView; false adds one zone view unless the map already holds more
        // than 15 views.
        if (isHide) {
            mMapView.remoreZoneView();
        } else {
            if (mMapView.getAllViewCount() > 15) {
                showOneToast(getResources().getString(R.string.laser_forbid_count_max));
                return;
            }
            mMapView.addZoneView();
        }
    }

    private void doClean() {
        HashMap<String, Object> dp = new HashMap<>();
        // Clean button: "3", or "6" with any mode other than "0", sends clean-switch on; "2" sends
        // clean-switch off; "dustCenter" sends data point "103" as false. Every other state starts
        // a new task from the current selection.
        if (("3".equals(workState)) || ("6".equals(workState) && !"0".equals(cleanMode))) {
            CommandUtils.pushCleanSwitchOn(this);
            LogUtil.e(TAG, "doClean3");
        } else if ("2".equals(workState)) {
            LogUtil.e(TAG, "doClean4");
            CommandUtils.pushCleanSwitchOff(this);
        } else if ("dustCenter".equals(workState)) {
            dp.put("103", false);
            CommandUtils.pushCommand(this, dp);
            LogUtil.e(TAG, "doClean5");
        } else {
            // Zone positions are captured before the zone views are removed and the drawn path is
            // cleared, so the selection survives into the command built below.
            ArrayList<ZoneCleanBean> zoneBeans = mMapView.getZoneViewPosition();
            Log.i("pathBean", "清空startPos1");
            mMapView.clearPath();
            mMapView.removeAllZoneCleanView();
            if (isCheckSetArea) {//划区
                LogUtil.e(TAG, "doClean9");
                mMapView.cleanMapZoneData();
                // With no zones a prompt appears instead. Each zone becomes a CmdZoneCleanBean
                // with id 100 + index (the first zone 100, the third 102), sent with the map id as
                // "startClean". A map must be loaded, since its mapId is read directly.
                if (zoneBeans == null || zoneBeans.size() == 0) {
                    new OKDialog(SplashActivity.this, getString(R.string.laser_add_zone)).show();
                } else {
                    ArrayList<Object> cmd = new ArrayList<Object>();
                    for (int i = 0; i < zoneBeans.size(); i++) {
                        CmdZoneCleanBean zoneCleanBean = new CmdZoneCleanBean();
                        zoneCleanBean.id = i + 100;
                        zoneCleanBean.vertexs = zoneBeans.get(i).vertexs;
                        cmd.add(zoneCleanBean);
                    }
                    CmdZone cmdZone = new CmdZone();
                    cmdZone.mapId = mMapView.getMapData().data.mapId;
                    cmdZone.extraAreas = cmd;
                    CommandUtils.pushCommand(this, cmdZone, "startClean");
                    mMapView.setSpotCleanFlag(false);
                }
            } else if (isClickSpot) {//定点
                // A single spot goes out with fixed id 101, mode "point" and tag "5"; with no spot
                // placed a prompt appears instead.
                if (mMapView.getSpotViewPosition() == null) {
                    new OKDialog(SplashActivity.this, getString(R.string.laser_add_spot)).show();
                } else {
                    LogUtil.e(TAG, "doClean10");
                    ArrayList<Object> cmd = new ArrayList<Object>();
                    ZoneCleanBean zoneCleanBean = mMapView.getSpotViewPosition();
                    zoneCleanBean.mode = "point";
                    zoneCleanBean.tag = "5";
                    zoneCleanBean.id = 101;
                    cmd.add(zoneCleanBean);
                    CmdPoint cmdZone = new CmdPoint();
                    cmdZone.mapId = mMapView.getMapData().data.mapId;
                    cmdZone.extraAreas = cmd;
                    CommandUtils.pushCommand(this, cmdZone, "startClean");
                    mMapView.setSpotCleanFlag(false);
                }
            } else if (isCheckRoom && roomBean != null) {//分区
                // Selected segment ids are sent as a CmdArea. With nothing selected, auto-split
                // maps ask the user to choose, while other maps start clean model 0 unless the
                // state is "6".
                if (mMapView.getSelectList().size() != 0) {
                    LogUtil.e(TAG, "doClean11");
                    for (Integer item : mMapView.getSelectList())
                        LogUtil.e("Cmd21023", item + "");
                    CmdArea cmdArea = new CmdArea();
                    cmdArea.mapId = mMapView.getMapData().data.mapId;
                    cmdArea.segmentId = mMapView.getSelectList();
                    CommandUtils.pushCommand(this, cmdArea, "startClean");

                } else {
                    if (mMapView.isAutoSplit()) {
                        new OKDialog(SplashActivity.this, getString(R.string.laser_please_choose_room_clean)).show();
                    } else {
                        if (!"6".equals(workState)) {
                            mMapView.setVisibility(View.VISIBLE);
                            mLayMapTips.setVisibility(View.GONE);
                            CommandUtils.pushCleanModel(this, 0, null);
                            mMapView.setSpotCleanFlag(false);
                        }
                    }
                }
            } else {
                LogUtil.e(TAG, "doClean12");
                // With no selection flag set, clean model 0 is sent.
                CommandUtils.pushCleanModel(this, 0, null);
                mMapView.setSpotCleanFlag(false);
            }
        }
    }

    private SSeriesModelSelectionDialog modeSelectionDialog;

    public void setTips() {
        // Shared stop prompt, created once and reused. Confirming sends stop-task and, on success,
        // returns the tabs to none; a failed stop leaves the selection as it was.
        if (hintDialog == null) {
            hintDialog = new HintDialog(SplashActivity.this, getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                @Override
                public void confirm(String string) {
                    CommandUtils.pushStopTask(SplashActivity.this, new PluginManager.IPluginCallback() {
                        @Override
                        public void onSuccess(int code, String data, String extraData) {
                            setClickState(CLICK_NONE);
                        }
                    });
                }
            });
        }
        hintDialog.show();
    }

    public void stopPathTimer() {
        // Cancels and drops both the task and its timer; cancelling the Timer also ends its
        // background thread. Calling it again with nothing running does nothing.
        if (pathTimerTask != null) {
            pathTimerTask.cancel();
            pathTimerTask = null;
        }
        if (pathTimer != null) {
            pathTimer.cancel();
            pathTimer = null;
        }
    }

    public static boolean isEndTheCurrentTask(String workStatus) {
        // True for each listed state, and for "6" only when the static cleanMode is one of the
        // task modes also listed in doCharge and setFaultState. Examples: ("6", mode "0") gives
        // false, ("6", mode "3") gives true, and "5" gives false.
        return "pointing".equals(workStatus) || "areaing".equals(workStatus) || "1".equals(workStatus) ||
                "selectroom".equals(workStatus) || "2".equals(workStatus) || "mop".equals(workStatus) ||
                "curpointing".equals(workStatus) || "4".equals(workStatus) || "9".equals(workStatus) || "7".equals(workStatus) ||
                "3".equals(workStatus) || "dustCenter".equals(workStatus) || ("6".equals(workStatus) && ("5".equals(cleanMode) || "2".equals(cleanMode) || "3".equals(cleanMode) || "6".equals(cleanMode) || "4".equals(cleanMode) || "depthtotal".equals(cleanMode) || "onlyalongwall".equals(cleanMode)));
    }

    private void setButtonVisibleOrGone(int state, String stateText) {
        // The selection is applied through setClickState, possibly posted, while the status text
        // is set at once.
        setClickState(state);
        mTvState.setText(stateText);
        LogUtil.e("setDepthAndWallClean", state + "--" + stateText);
    }

    private void parseRoomData(String data) {
        try {
            // The payload is hex text decoded by HexTools. JSON containing "autoAreaValue" is
            // parsed as full room data, and anything else as a room message. Decode and JSON
            // errors are caught and printed, leaving the previous room data in place.
            String str = HexTools.hexStringToString(data);
            LogUtil.e("strDatahha", str);
            if (str.contains("autoAreaValue")) {
                roomBean = gson.fromJson(str, RoomBean.class);
                mMapView.setRoomData(roomBean);
            } else {
                RoomMessageBean roomMessageBean = gson.fromJson(str, RoomMessageBean.class);
                setRoomMessage(roomMessageBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getUpdateVersion() {
        PluginManager.getInstance().getUpdateVersion(this, new PluginManager.IPluginCallback() {
            @Override
            public void onSuccess(int code, String data, String extraData) {

            }

            @Override
            public void onFailure(int errorCode, String errorMsg, String extraData) {
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the update dialog, if one exists, when the screen stops.
        if (otaUpdataDialog != null)
            otaUpdataDialog.dismiss();
    }

    OtaUpdataDialog otaUpdataDialog;


    public void setSelectRoomWorkState() {
        // Chooses the room-clean status label by the same mop rules as setDepthAndWallClean and
        // marks room selection. Unlike CLICK_ROOM_CLEAN, the map's room-check mode is turned off,
        // and the changes are applied directly rather than through runOnUiThread.
        if (!isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
            mTvState.setText(getResources().getString(R.string.laser_room_clean));
        } else if (isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
            mTvState.setText(getResources().getString(R.string.laser_room_sweep_clean));
        } else if (isMopInstall && DeviceManager.getInstance().getDB().isFanMop()) {
            mTvState.setText(getResources().getString(R.string.laser_room_mop_clean));
        } else {
            mTvState.setText(getResources().getString(R.string.laser_room_clean));
        }
        isCheckSetArea = false;
        isClickSpot = false;
        isCheckRoom = true;
        mMapView.setIsCheckedRoom(false);
        mTvSpotClean.setBackground(null);
        mTvAreaClean.setBackground(null);
        mLayAddArea.setVisibility(View.GONE);
        mMapView.removeAllZoneCleanView();
        mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_theme));
        mLayoutRoomEdit.setVisibility(View.GONE);
        mLayCustom.setVisibility(View.GONE);
        LogUtil.e("LayCustom","LayCustom9");
        mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
        mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));

    }

    public void setMapViewAndTipsVisibility(int visibility) {
        // mapBean must already be loaded. With map data the map is shown and the tabs reset to
        // none; otherwise only the tips panel is shown.
        if (mapBean.data.isGetMap()) {
            mLayMapTips.setVisibility(View.GONE);
            mMapView.setVisibility(View.VISIBLE);
            setClickState(CLICK_NONE);
        } else {
            mLayMapTips.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the consumable and take-mop dialogs that the settings tap switched off.
        isShowConsumable = true;
        isShowTakeMop = true;
    }

    @Override
    protected void onDestroy() {
        // Unregisters and stops polling, cancels pending OSSManager tasks, and removes every
        // pending callback on the static handler, including delayed room fetches.
        super.onDestroy();
        onActivityDestroy();
        OSSManager.getInstance().cancelTask();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void onActivityDestroy() {
        EventBus.getDefault().unregister(this);
        // Clears the stored Constant.APPOINT preference when the screen is destroyed.
        PrefUtil.getDefault().saveString(Constant.APPOINT, "");
        stopPathTimer();
    }

    /**
     * Latest room data from requestRoomValue or parseRoomData; the room tab and room cleaning do
     * nothing until it is set.
     */
    private RoomBean roomBean;

    /**
     * When area info is present, it is written into the map view's data if a map is loaded, and
     * setArea keeps it for a map that comes later.
     */
    private void requestRoomValue() {
        OssRequest.getInstance().onGetAreaSetting(this, new OnCompletedCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean roomBean) {
                LogUtil.e(TAG, new Gson().toJson(roomBean));
                SplashActivity.this.roomBean = roomBean;
                mMapView.setRoomData(SplashActivity.this.roomBean);

                // getData() must return non-null here. Without area info, setArea(null) drops any
                // area the view was holding.
                if (SplashActivity.this.roomBean.getData().getAreaInfo() != null) {
                    if (mMapView.getMapData() != null)
                        mMapView.getMapData().data.area = SplashActivity.this.roomBean.getData().getAreaInfo().getValue();
                    mMapView.setArea(SplashActivity.this.roomBean.getData().getAreaInfo().getValue());
                    mMapView.setAreaInfo();
                } else {
                    mMapView.setArea(null);
                }
            }
        });
    }

    private void setRoomMessage(RoomMessageBean roomMessage) {
        int infoType = roomMessage.getInfoType();
        // Only info type 21003 with message "ok" triggers a room refetch; 21030 and any other type
        // are ignored. For 21003, getMessage must be non-null.
        switch (infoType) {
            case 21003:
                if (roomMessage.getMessage().equals("ok")) {
                    requestRoomValue();
                }
                break;
            case 21030:
                break;
            default:
                break;

        }
    }

    /**
     * Acts only in work state "6". Mode "0" maps to CLEAN_MODE_NONE. Modes "6" and "4" map to
     * CLEAN_MODE_SPOT, "3" maps to CLEAN_MODE_AREA, "2" maps to CLEAN_ROOM_CLEAN, and "5",
     * "depthtotal" and "onlyalongwall" map to CLEAN_MODE_AUTO; these also turn the clean button
     * into "continue". Any other mode resets the clean and dock buttons to their idle text.
     */
    private void setFaultState(String workState, String cleanMode) {
        // In state "6" the status text is set to the fault label whatever the mode; every other
        // state changes nothing here.
        if ("6".equals(workState)) {
            mTvState.setText(getResources().getString(R.string.laser_fault));
            if ("0".equals(cleanMode)) {
                setCleanModeFault(CLEAN_MODE_NONE);
            } else {
                // The same list of task modes appears in doCharge and isEndTheCurrentTask, so a
                // new task mode has to be added to all three to behave the same way in each.
                if ("5".equals(cleanMode) || "2".equals(cleanMode) || "3".equals(cleanMode) || "6".equals(cleanMode) || "4".equals(cleanMode) || "depthtotal".equals(cleanMode) || "onlyalongwall".equals(cleanMode)) {
                    mTvState.setText(getResources().getString(R.string.laser_fault));
                    mTvclean.setText(getResources().getString(R.string.laser_continue_clean));
                    mIvLaserClean.setImageResource(R.drawable.ic_control_star);
                    flClean.setBackgroundResource(R.drawable.shape_0a59f7);
                    if ("4".equals(cleanMode) || "6".equals(cleanMode)) {
                        setCleanModeFault(CLEAN_MODE_SPOT);
                    } else if ("3".equals(cleanMode)) {
                        setCleanModeFault(CLEAN_MODE_AREA);
                    } else if ("2".equals(cleanMode)) {
                        setCleanModeFault(CLEAN_ROOM_CLEAN);
                    } else {
                        setCleanModeFault(CLEAN_MODE_AUTO);
                    }
                } else {
                    mTvclean.setText(getResources().getString(R.string.laser_clean));
                    mIvLaserClean.setImageResource(R.drawable.ic_control_star);
                    flClean.setBackgroundResource(R.drawable.ic_control_star);
                    mTvDock.setText(getResources().getString(R.string.charger_back));
                }
            }
        }
    }

    public void setCleanModeFault(int pathCleanType) {
        // Restores the tab of an interrupted task directly, without runOnUiThread. The underline
        // views are left untouched, so they keep whatever setClickState last set. Only
        // CLEAN_MODE_NONE also resets the clean button, and CLEAN_MODE_SPOT keeps any existing
        // zone views.
        switch (pathCleanType) {
            case CLEAN_MODE_SPOT:
                isCheckSetArea = false;
                isClickSpot = true;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_theme));
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom","LayCustom10");
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_area_selected));
                break;
            case CLEAN_MODE_AREA:
                isCheckSetArea = true;
                isClickSpot = false;
                isCheckRoom = false;

                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_theme));
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_area_selected));

                mLayAddArea.setVisibility(View.GONE);
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom","LayCustom11");
                break;
            case CLEAN_ROOM_CLEAN:
                isCheckSetArea = false;
                isClickSpot = false;
                isCheckRoom = true;
                mMapView.setIsCheckedRoom(true);
                mMapView.setSpotCleanFlag(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setBackground(null);
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                mLayAddArea.setVisibility(View.GONE);
                mMapView.removeAllZoneCleanView();
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_theme));
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom","LayCustom12");
                break;
            case CLEAN_MODE_AUTO:
                isCheckSetArea = false;
                isClickSpot = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mMapView.setSpotCleanFlag(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);
                mMapView.removeAllZoneCleanView();
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom","LayCustom13");
                break;
            case CLEAN_MODE_NONE:
            default:
                isCheckSetArea = false;
                isClickSpot = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);
                mMapView.removeAllZoneCleanView();
                mMapView.setSpotCleanFlag(false);
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom","LayCustom14");
                mTvclean.setText(getResources().getString(R.string.laser_clean));
                mIvLaserClean.setImageResource(R.drawable.ic_control_star);
                flClean.setBackgroundResource(R.drawable.ic_control_star);
                break;
        }
    }

    /**
     * Numbered apart from the click states: CLEAN_MODE_NONE is 3, the same value as CLICK_SPOT, so
     * the two sets must not be passed to each other's methods.
     */
    public final int CLEAN_MODE_SPOT = 1, CLEAN_MODE_AREA = 2, CLEAN_MODE_NONE = 3, CLEAN_ROOM_CLEAN = 4, CLEAN_MODE_AUTO = 5;


    @Override
    public void onSaveMapSuccess() {
        // The waiting dialog closes 3000 ms later through mTvclean's message queue.
        mTvclean.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
            }
        }, 3000);

    }

    @Override
    public void replaceMap() {
        // Opens ReplaceMapActivity with request code 2, passing devId and the current map id;
        // mapBean must already be loaded.
        Map<String, Object> map = new HashMap<>();
        map.put("devId", devId);
        map.put("MapID", mapBean.data.mapId);
        startActivityForResult(ReplaceMapActivity.class, map, 2);
    }

    @Override
    public void showDialog() {
        // Also used by doChargeStopWork while the clean-switch-off command is pending.
        showWaitingDialog("", true);
    }

    @Override
    public void hideDialog() {
        dismissWaitingDialog();
    }
}
