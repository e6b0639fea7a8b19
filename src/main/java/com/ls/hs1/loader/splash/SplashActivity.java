/*
 * Runs the main device screen: it shows the robot's state, map, cleaning path and rooms, and turns
 * taps into device commands. initContentView applies the state cached in DeviceManager, registers
 * for EventBus events, binds both presenters and asks OssRequest for the map if a serial number is
 * stored. Device reports flow through initDevice into setWorkState and setCleanModel. These set
 * labels and buttons, start or stop a 3-second path poll and raise fault dialogs. Map responses
 * chain into path and room requests for the MapView, and the flags isCheckSetArea, isClickSpot and
 * isCheckRoom decide which command doClean sends.
 */
package com.ls.hs1.loader.splash;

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

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.google.gson.Gson;
import com.ls.hs1.Constant;
import com.ls.hs1.R;
import com.ls.hs1.activity.LaserCustomPatternActivity;
import com.ls.hs1.activity.LaserDeviceDetailActivity;
import com.ls.hs1.activity.LaserRoomEditActivity;
import com.ls.hs1.activity.OfflineActivity;
import com.ls.hs1.activity.ReplaceMapActivity;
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

/**
 * Implements OfflineDialog.FragmentInteraction, whose Confirm below posts a RefreshBean and closes
 * the screen. It also implements the two presenter view interfaces, so MachineLaserPresenter and
 * MyMapPresenter, bound in initContentView with this activity and devId, can call back into it.
 */
public class SplashActivity extends BaseActivity implements OfflineDialog.FragmentInteraction, IMyMapView, IMachineLaserView {

    private static final String TAG = "SplashActivity";

    /**
     * Last map returned by requestMapData; null until the first response. Settings and the area
     * and spot tabs check it before use, while replaceMap and setMapViewAndTipsVisibility read
     * mapBean.data directly and so need a map to have arrived.
     */
    private LaserMapBean mapBean;
    /**
     * Room layout from requestRoomValue, or from a RawBean payload containing "autoAreaValue".
     * While it is null, the room tab and the room branch of doClean do nothing, and the settings
     * screen receives it only when set.
     */
    private RoomBean roomBean;

    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_battery)
    TextView mTvBattery;
    @BindView(R.id.tv_clean_area)
    TextView mTvArea;
    @BindView(R.id.tv_clean_time)
    TextView mTvCleanTime;
    @BindView(R.id.tv_clean)
    TextView mTvclean;
    @BindView(R.id.tv_dock)
    TextView mTvDock;
    @BindView(R.id.tv_iv_design_cleaning)
    TextView mTvSpotClean;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_room_clean)
    TextView mTvRoomCleaning;
    @BindView(R.id.tv_totaling)
    TextView mTvTotaling;
    @BindView(R.id.tv_blocks_to_clean)
    TextView mTvAreaClean;
    @BindView(R.id.lay_map_tips)
    LinearLayout mLayMapTips;

    @BindView(R.id.laserMap)
    MapView mMapView;
    @BindView(R.id.tv_no_map_tips)
    TextView mTvNoMapTips;
    @BindView(R.id.lay_wash)
    LinearLayout mLayWash;
    @BindView(R.id.lay_setting)
    FrameLayout mFlSetting;
    @BindView(R.id.lay_suction)
    LinearLayout mLaySuction;
    @BindView(R.id.lay_trash)
    LinearLayout mLayTrash;
    @BindView(R.id.lay_add_area)
    LinearLayout mLayAddArea;
    @BindView(R.id.lay_back)
    FrameLayout mFlBack;
    @BindView(R.id.iv_suction)
    ImageView mIvSuction;
    @BindView(R.id.iv_clean)
    ImageView mIvLaserClean;
    @BindView(R.id.lay_room_edit)
    LinearLayout mLayoutRoomEdit;
    @BindView(R.id.lay_custom)
    LinearLayout mLayCustom;
    /**
     * Device id taken from DeviceManager in initContentView before the presenters and the map edit
     * dialog receive it; it stays null when isNoNullDevice() is false.
     */
    String devId;
    private String devName;
    private MachineLaserPresenter mPresenter;
    private SSeriesModelSelectionDialog modeSelectionDialog;

    private MyMapPresenter myMapPresenter;
    @BindView(R.id.lay_map_edit)
    LinearLayout layMapEdit;

    @BindView(R.id.v_iv_design_cleaning)
    View vIvDesignCleaning;
    private MapEditDialog mapEditDialog;
    @BindView(R.id.fl_clean)
    FrameLayout flClean;
    @BindView(R.id.iv_charge)
    ImageView ivCharge;
    @BindView(R.id.fl_charge)
    FrameLayout flCharge;
    @BindView(R.id.layout_title)
    LinearLayout mTitleLayout;
    @BindView(R.id.layout_clean_info)
    LinearLayout mCleanInfoLayout;

    @BindView(R.id.v_totaling)
    View vTotaling;
    @BindView(R.id.v_room_clean)
    View vRoomClean;
    @BindView(R.id.v_blocks_to_clean)
    View vBlocksToClean;
    private Boolean wallCleanStatus;
    private Boolean depthStatus;


    private String myBucket;
    private String findChargeMode;
    /**
     * Set when a SaveMapState with state "new" arrives; the next map response handled by the
     * non-realtime branch of requestMapData shows the save-map dialog again and clears the flag.
     */
    private boolean isShowSaveMap;
    private int errorType;
    /**
     * True from onResume until the settings button is tapped; while true, each work state is also
     * passed to the presenter's take-mop dialog.
     */
    private boolean isShowTakeMop;
    /**
     * Last wash state from a WashBean event; senWashDp sends its negation, so the wash button
     * toggles from whatever the device last reported.
     */
    private boolean isWash = false;
    private boolean isFromDevice = true;
    private int curMessageType = 0;
    /**
     * Same gate as isShowTakeMop, for consumable events: true after onResume, false once settings
     * is opened.
     */
    private boolean isShowConsumable;
    /**
     * isRealTimeMap picks the branch in requestMapData; it becomes true on the first map-update
     * event and is never set back to false. isMopInstall, from MopInstalledBean, picks the mop
     * variant of every state label and decides whether the wash button shows.
     */
    private boolean isRealTimeMap, isMopInstall;
    private Gson gson = new Gson();
    /**
     * Index just past the last path point applied. setPathData sets it to startPos plus
     * pointCounts of the response, so startPos 200 with 50 points gives 250, and clearPath resets
     * it to 0.
     */
    private int startPos = 0;
    /**
     * Id of the path being drawn; it is 0 until setPathData adopts one, and a later response
     * carrying a different nonzero id clears the drawn path.
     */
    private int pathId = 0;
    /**
     * Map id of the previous map response, overwritten on every response and only used in the log
     * line that compares old and new ids.
     */
    int oldMapId;
    /**
     * Timer and task of the path poll. startPathTimer cancels and replaces both, and stopPathTimer
     * cancels and nulls them, so at most one poll is scheduled.
     */
    private Timer pathTimer;
    private TimerTask pathTimerTask;
    private PathBean requestPathBean = null;
    /**
     * Selection flags read by doClean in this order: zones, spot, room. Every method that sets one
     * of them also sets the other two to false, so at most one is true at a time.
     */
    private boolean isCheckSetArea = false;
    private boolean isClickSpot = false;
    private boolean isCheckRoom = false;
    /**
     * Last work status string, "" until a report arrives; static, so every instance of this screen
     * shares it. setWorkStatus writes it, and doClean, doCharge, doDesignCleaning and the label
     * logic read it.
     */
    private static String workState = "";
    /**
     * Fan level from getDB(), stored by setFanStatus and only logged in setDepthAndWallClean.
     */
    private String fanStatus = "";
    /**
     * Last base-station code. getBaseStationErrorBean drops an event whose code equals it, so
     * because it starts at 0, a first event with code 0 shows nothing.
     */
    private int baseStationError;
    /**
     * Fault dialogs are created once and then reused; base-station faults and device faults use
     * separate instances, so both can be on screen together.
     */
    private FaultDialog baseStationFaultDialog;
    private FaultDialog faultDialog;
    /**
     * Shared by doBlocksToClean and setTips. Both only build it while it is null, so whichever
     * runs first fixes its confirm action for the rest of the screen's life.
     */
    private HintDialog hintDialog;
    private int electricity;
    /**
     * Becomes true after the first successful pushAreaInfo; from then on, every non-realtime map
     * response pushes the area info again.
     */
    private boolean isRequestAreaSetting = false;
    /**
     * Static handler for the delayed room requests; onDestroy removes every pending callback on
     * it, including any posted by another instance of this screen.
     */
    private static Handler mHandler = new Handler();
    private int totalPathPoint = 0;


    /**
     * With intent extras, hands them to PluginManager and stores the device locale under the
     * "language" preference. Without extras nothing happens here, and initContentView likewise
     * skips its cached-state step.
     */
    @Override
    public void initPlun() {
        if (getIntent().getExtras() != null) {
            PluginManager.getInstance().initPlugin(this, getIntent().getExtras());
            PrefUtil.getDefault().saveString("language", DeviceManager.getInstance().getDeviceInfoBean().getLocale());
        }
    }

    /**
     * Shows the privacy notice until it is accepted. The "show_privacy" preference defaults to
     * true, confirming stores false so the notice never shows again, and exit finishes the screen.
     */
    private void showPrivacy() {
        if (PrefUtil.getDefault().getBoolean("show_privacy", true)) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            // The text is the hint followed by the notice. Both spans run from the hint's length
            // to the total length, so only the notice part is coloured and tappable: a
            // 12-character hint and a 6-character notice give the range 12 to 18.
            spannableStringBuilder.append(getResources().getString(R.string.privacy_hint) + getResources().getString(R.string.privacy_notice));
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    LaserDeviceDetailActivity.startPrivacy(SplashActivity.this);
                }
            }, getResources().getString(R.string.privacy_hint).length(), (getResources().getString(R.string.privacy_hint) + getResources().getString(R.string.privacy_notice)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_theme)), getResources().getString(R.string.privacy_hint).length(), (getResources().getString(R.string.privacy_hint) + getResources().getString(R.string.privacy_notice)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            new CommonDialog(mContext)
                    .setDialogTitleText(spannableStringBuilder)
                    .setDialogCancelText(mContext.getResources().getString(R.string.exit))
                    .setDialogCancelable(false)
                    .setDialogConfirmText(mContext.getResources().getString(R.string.privacy_Confirmation))
                    .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // Only confirming clears the flag; exiting leaves it true, so the
                            // notice returns on the next launch.
                            PrefUtil.getDefault().saveBoolean("show_privacy", false);
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    }).showDialog();
        }
    }

    @Override
    protected void initContentView() {
        // Applies the cached state only when launched with extras. An offline device opens
        // OfflineActivity, the cached report is drawn through initDevice before EventBus
        // registration, and the area info is pushed.
        if(getIntent().getExtras() != null){
            setOnLineState(DeviceManager.getInstance().getDeviceInfoBean().isOnline());
            initDevice(DeviceManager.getInstance().getDB());
            setAreaSetting();
        }
        TitleBarUtil.setStatusBar(this, R.color.bag_color, true);
        // Registers every @Subscribe method, and onActivityDestroy unregisters them. EventBus
        // throws if the same object registers twice, so this must run once per instance.
        EventBus.getDefault().register(this);
        mMapView.setRecycle(true);
        errorType = 0;
        showPrivacy();
        Constant.initD800Map();
        if (DeviceManager.getInstance().isNoNullDevice()) {
            if (!TextUtils.isEmpty(DeviceManager.getInstance().getDeviceInfoBean().getDeviceName())) {
                mTvDeviceName.setText(DeviceManager.getInstance().getDeviceInfoBean().getDeviceName());
            }
            devId = DeviceManager.getInstance().getDeviceId();
        }
        // Without a stored serial number the map is not fetched here; getOssSN fetches it once the
        // number arrives. The response callback uses mPresenter and mapEditDialog, which are only
        // assigned further down this method.
        if (!TextUtils.isEmpty(DeviceManager.getInstance().getSn())) {
            LogUtil.e("SplashActivity", "进入缓存请求");
            requestMapData();
        }
        // The flag is static, so this clears any reset request left over from an earlier instance.
        isResetMap = false;
        myMapPresenter = new MyMapPresenter();
        // Both presenters receive this activity and devId, so devId must be set first. The laser
        // presenter also gets the state label and trash button, and a link to the map presenter.
        myMapPresenter.bindingView(this, this, devId);
        mPresenter = new MachineLaserPresenter();
        mPresenter.bindingView(this, this, devId);
        mPresenter.getiMachineLaserState().setDepthAndWallCleanView(mTvState, mLayTrash);
        mPresenter.setMyMapPresenter(myMapPresenter);

        // Created here because requestMapData passes every new map to this dialog.
        mapEditDialog = new MapEditDialog();
        mapEditDialog.setDevId(devId);
        mPresenter.onUpdateVersion();

        // Each underline view takes the layout width of the tab text above it; this copies the
        // layout parameter, not a measured size.
        vTotaling.getLayoutParams().width = mTvTotaling.getLayoutParams().width;
        vRoomClean.getLayoutParams().width = mTvRoomCleaning.getLayoutParams().width;
        vIvDesignCleaning.getLayoutParams().width = mTvSpotClean.getLayoutParams().width;
        vBlocksToClean.getLayoutParams().width = mTvAreaClean.getLayoutParams().width;
    }

    /**
     * Pushes the area info with false as the flag. Only success is handled: it sets
     * isRequestAreaSetting so that later map responses repeat the push. Failures are ignored.
     */
    private void setAreaSetting() {
        CommandUtils.pushAreaInfo(this, false, new PluginManager.IPluginCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                isRequestAreaSetting = true;
            }

            @Override
            public void onFailure(int code, String msg, String data) {

            }
        });
    }


    /**
     * Fetches the current map and applies it in one of two ways. Before any map-update event it
     * applies the map fully, updates the edit dialog, shows a pending save dialog, fetches the
     * path once, repeats the area push and fetches rooms. After such an event it fetches rooms 1.5
     * s later, updates the edit dialog unless hidden, and clears the path when the map's path id
     * differs. The waiting dialog is dismissed in both branches and on failure.
     */
    private void requestMapData() {
        OssRequest.getInstance().onGetRealTimeMap(this, new OnCompletedCallback<LaserMapBean>() {
            @Override
            public void onSuccess(LaserMapBean laserMapBean) {
                LogUtil.e("requestMapData", "旧地图ID: " + oldMapId+" 新地图ID: " + laserMapBean.data.mapId);
                oldMapId = laserMapBean.data.mapId;
                if (!isRealTimeMap) {
                    try {
                        LogUtil.e("SplashActivity", "进入历史地图");
                        mPresenter.showMaterialUsedUpDialog(null);
                        mPresenter.showTakeMopDialog(null);
                        // A pending isResetMap clears the drawn path once and is then consumed;
                        // the realtime branch also resets area info.
                        if (isResetMap) {
                            mMapView.clearPath();
                            isResetMap = false;
                        }

                        mapBean = laserMapBean;
                        mPresenter.setMapBean(mapBean);
                        // The map id is stored in preferences on every applied map, in both
                        // branches.
                        PrefUtil.getDefault().saveInt("mapId", mapBean.data.mapId);
                        mMapView.setMapData(mapBean);
                        mapEditDialog.setMapBean(mapBean);
                        // Read after setMapData, so the auto-split state belongs to the new map.
                        mapEditDialog.setPartition(mMapView.isAutoSplit());
                        if (isShowSaveMap) {
                            mPresenter.getiMachineLaserState().showSaveNewMapDialog();
                            isShowSaveMap = false;
                        }
                        // A map without data hides the MapView behind the no-map tips.
                        if (mapBean.data.isGetMap()) {
                            mLayMapTips.setVisibility(View.GONE);
                            mMapView.setVisibility(View.VISIBLE);
                        } else {
                            mLayMapTips.setVisibility(View.VISIBLE);
                            mMapView.setVisibility(View.GONE);
                        }

                        // The path is fetched once here; continuous polling only runs while the
                        // work state is "2" or "4".
                        requestPath();
                        if (isRequestAreaSetting) {
                            setAreaSetting();
                        }
                        requestRoomValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtil.e("SplashActivity", "进入实时地图");
                    try {
                        if (isResetMap){
                            mMapView.clearPath();
                            mMapView.resetAreaInfo();
                            isResetMap = false;
                        }

                        // Rooms are fetched 1500 ms later on the static handler; onDestroy drops
                        // this post if the screen closes first.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestRoomValue();
                            }
                        }, 1500);

                        mapBean = laserMapBean;

                        LogUtil.e("strDatahMap", "地图数据1");
                        mPresenter.setMapBean(mapBean);
                        if (mapBean != null && mMapView != null) {
                            PrefUtil.getDefault().saveInt("mapId", mapBean.data.mapId);
                            mMapView.setMapData(mapBean);
                            // For a map without automatic room split, the "noSetCustomPattern"
                            // preference is reset to false.
                            if (!mMapView.isAutoSplit()) {
                                PrefUtil.getDefault().saveBoolean("noSetCustomPattern", false);
                            }
                        }
                        // Fragment.isHidden reports only hide transactions, so a dialog that was
                        // never hidden, whether shown or not, is updated too.
                        if (!mapEditDialog.isHidden()) {
                            mapEditDialog.setMapBean(mapBean);
                            mapEditDialog.setPartition(mMapView.isAutoSplit());
                        }

                        // Keeps the drawn path while the new map still carries the current pathId;
                        // otherwise, or when the view has no map, clearPath empties it and sets
                        // startPos to 0. With pathId 7 and a map reporting 8, the path is cleared.
                        if (mMapView.getMapData() != null && mMapView.getMapData().data.pathId == pathId) {

                        } else {
                            clearPath();
                        }

                        if (mapBean.data.isGetMap()) {
                            mLayMapTips.setVisibility(View.GONE);
                            mMapView.setVisibility(View.VISIBLE);
                        } else {
                            mLayMapTips.setVisibility(View.VISIBLE);
                            mMapView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("SplashActivity", "获取实时地图失败" + e.getMessage());
                    }
                }
                dismissWaitingDialog();
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtil.e("SplashActivity", "获取实时地图失败" + code + message);
                dismissWaitingDialog();
            }
        });
    }

    /**
     * Fetches the path once and hands it to setPathData, which decides whether to draw it. The
     * timer task calls this on the Timer's own thread, and the non-realtime map branch calls it
     * directly.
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
            public void onFailure(String code, String message) {

            }
        });
    }

    /**
     * Cancels any running poll before creating a new one, so repeated calls never stack. The first
     * fetch runs at once, then every 3000 ms until stopPathTimer.
     */
    private void startPathTimer() {
        if (pathTimerTask != null) {
            pathTimerTask.cancel();
        }
        if (pathTimer != null) {
            pathTimer.cancel();
        }
        pathTimer = new Timer();
        pathTimerTask = new TimerTask() {
            @Override
            public void run() {
                requestPath();
            }
        };
        pathTimer.schedule(pathTimerTask, 0, 3000);
    }

    /**
     * Shows the new name from a ModifyDeviceBean event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(ModifyDeviceBean deviceBean) {
        mTvDeviceName.setText(deviceBean.getName());
    }

    /**
     * Applies a work status: the state label and tab, the clean and dock buttons, the map view's
     * state, and the take-mop dialog while allowed. The path poll runs only for "2" and "4" and
     * stops on every other value. A null value throws NullPointerException at the first String
     * switch, after workState has already been set to null.
     */
    public void setWorkState(String value) {
        Log.i("CleanStatusBean", "工作状态来了：" + value);
        setWorkStatus(value);
        setCleanValue(value);
        mMapView.setWorkState(value);
        if (isShowTakeMop) {
            mPresenter.showTakeMopDialog(value);
        }
        switch (value) {
            case "2"://清扫中
            case "4":
                startPathTimer();
                break;

            default:
                stopPathTimer();
        }
    }

    /**
     * Unlike setCleanModel, this relabels the state through setDepthAndWallClean and checks faults
     * with the given mode. It does not store the mode in cleanMode, so doClean, doCharge and the
     * pause handling keep the older value.
     */
    public void setCleanMode(String mode) {
        Log.i("Jim255", "CleanStatusBean:" + mode);
        mMapView.setCleanMode(mode);
        setDepthAndWallClean(mode);
        setFaultState(workState, mode);
    }

    /**
     * Last sub-mode stored by setCleanModel. It is static, so the static isEndTheCurrentTask can
     * read it, and every instance of this screen shares it.
     */
    private static String cleanMode;

    /**
     * Stores the sub-mode that doClean, doCharge and the pause branch of setWorkStatus later read,
     * then repeats the fault check with it.
     */
    public void setCleanModel(String mode) {
        cleanMode = mode;
        mMapView.setCleanMode(mode);
        setFaultState(workState, cleanMode);
    }

    /**
     * Labels the state for a cleaning sub-mode and selects the matching tab through
     * setButtonVisibleOrGone; modes "3" and "6" also hide the custom pattern. The depth label wins
     * when the mode is "5", or workState is "1", while getDB() reports the depth switch on.
     * Otherwise "3" selects area, "4" and "6" spot with different labels, "2" room, and "1" and
     * "5" total. Any other mode leaves the label and tab unchanged.
     */
    private void setDepthAndWallClean(String mode) {
        Log.e("setDepthAndWallClean", mode + "," + isMopInstall + "," + fanStatus);
        if ("3".equals(mode) || "6".equals(mode)) {
            mMapView.setShowCustomPattern(false);
        } else {
            mMapView.setShowCustomPattern(true);
        }
        if (("5".equals(mode) || "1".equals(workState)) && DeviceManager.getInstance().getDB().isDepthCleanSwitch()) {
            LogUtil.e("setDepthAndWallClean", "二次清扫");
            // Each group picks one of three labels. The plain label applies when no mop is
            // installed, whether isFanMop is true or false. The sweep variant applies with a mop
            // and isFanMop false, the mop variant with both.
            if (!isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_clean));
            } else if (isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_sweep_clean));
            } else if (isMopInstall && DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_mop_clean));
            } else {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_clean));
            }
        } else {
            if ("3".equals(mode)) {
                LogUtil.e("setDepthAndWallClean", "划区清扫");
                // For example, mode "3" with a mop installed and isFanMop false gives WORK_AREA
                // with laser_area_sweep_in_drag.
                if (!isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_cleaning));
                } else if (isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_sweep_in_drag));
                } else if (isMopInstall && DeviceManager.getInstance().getDB().isFanMop()) {
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_mop));
                } else {
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_cleaning));
                }
            } else if ("6".equals(mode)) {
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
            } else if ("4".equals(mode)) {
                // Mode "4" also selects the spot tab, but with the pose labels instead of the spot
                // ones.
                if (!isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_cleaning));
                } else if (isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_sweep_in_drag));
                } else if (isMopInstall && DeviceManager.getInstance().getDB().isFanMop()) {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_mop));
                } else {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_cleaning));
                }
            } else if ("2".equals(mode)) {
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
            } else {
                LogUtil.e("setDepthAndWallClean", "全局清扫");
                // Also reached by mode "5" when the depth switch is off, or when it is on and
                // workState is not "1".
                if ("1".equals(mode) || "5".equals(mode)) {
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
    }

    /**
     * Any area-setting event refetches rooms at once; the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAreaSetting(DeviceBean.AreaSetting areaSetting) {
        Log.i("SplashActivity", "getMapUpdate 区域设置更新了");
        requestRoomValue();
    }

    /**
     * Refetches the map only when the event flags an update and Config already has an OSS model.
     * The first such event switches requestMapData to its realtime branch for the rest of this
     * screen's life.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMapUpdate(DeviceBean.MapUpdate mapUpdate) {
        Log.i("SplashActivity", "getMapUpdate 地图更新了" + mapUpdate.isMapUpdate());
        if (mapUpdate.isMapUpdate() && Config.getInstance().getOssModel() != null) {
            isRealTimeMap = true;
            requestMapData();
        }
    }

    /**
     * Stores new OSS credentials and refetches the map in three cases: a serial number arrives
     * while none is stored, it differs from the stored one, or the device secret differs. For
     * example, stored SN "A" and event SN "B" saves "B", while an event equal in both fields does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOssSN(DeviceBean.OssSN sn) {
        LogUtil.e("SplashActivity", "getOssSN: " + sn.getOssSN() + "---" + (Config.getInstance().getOssModel() == null));
        OssDataBean bean = OssDataBean.initDataBean();
        if ((TextUtils.isEmpty(DeviceManager.getInstance().getSn()) && sn.getOssSN() != null) || (sn.getOssSN() != null && !sn.getOssSN().equals(bean.getOssSN())) || ((sn.getDeviceSecret() != null && !sn.getDeviceSecret().equals(bean.getDeviceSecret())))) {//sn数据
            bean.setOssSN(sn.getOssSN());
            bean.setDeviceSecret(sn.getDeviceSecret());
            bean.save();
            // Config's OSS model is cleared before the refetch; getMapUpdate refuses to refetch
            // while it is null.
            Config.getInstance().setOssModel(null);
            requestMapData();
        }
    }

    /**
     * Draws a path response only when its pathID equals the path id of the map in the view. A
     * first response with startPos 0 sets pathId, and a later one with another nonzero pathID
     * clears the drawn path. Responses for another path are not drawn, though pathId may already
     * have moved to theirs. Null is ignored.
     */
    public void setPathData(PathBean pathBean) {
        if (pathBean == null) {
            return;
        }
        requestPathBean = pathBean;
        LogUtil.e("setPath", "pathBean我进来了" + pathBean.data.startPos + " startPos-" + startPos + " pointCounts-" + pathBean.data.pointCounts);
        // While pathId is 0, a response starting mid-path, with startPos above 0, does not set
        // pathId here; it is still drawn below if it matches the map.
        if (pathId == 0 && pathBean.data.startPos == 0) {
            pathId = pathBean.data.pathID;
        } else if (pathId != 0 && pathId != pathBean.data.pathID) {
            LogUtil.e("setPath", "清空startPos");
            pathId = pathBean.data.pathID;
            clearPath();

        }

        // Worked case: map pathId 5 and response pathID 5 with startPos 200 and pointCounts 50
        // give startPos 250; the view is told to reset before setPath.
        if (mMapView.getMapData() != null && pathBean.data.pathID == mMapView.getMapData().data.pathId) {
            totalPathPoint = pathBean.data.totalPoints;
            pathId = pathBean.data.pathID;
            startPos = pathBean.data.startPos + pathBean.data.pointCounts;
            mMapView.setResetPath(true);
            mMapView.setPath(pathBean);
            LogUtil.e("setPath", "startPos" + startPos);
        }
    }

    /**
     * The event's room data is not used; rooms are refetched 2000 ms later on the static handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRoomBean(RoomBean roomBean) {
        LogUtil.e("RoomBean", "我进来了RoomBean");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestRoomValue();
            }
        }, 2000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWashBean(WashBean bean) {
        LogUtil.e("CustomPatternH", "" + bean.isWash());
        isWash = bean.isWash();
    }

    /**
     * Clears the drawn path and startPos together, so the next applied response counts from its
     * own startPos.
     */
    private void clearPath() {
        startPos = 0;
        mMapView.clearPath();
    }

    /**
     * Forwards consumable events only while the screen is resumed and settings has not been opened
     * since.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getConsumable(ConsumableBean bean) {
        LogUtil.e("ConsumableBean", "进来了");
        if (isShowConsumable) {
            mPresenter.showMaterialUsedUpDialog(bean);
        }
    }

    /**
     * Closes this screen whenever a FinishActivityBean is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFinishActivityBean(FinishActivityBean bean) {
        finishActivity();
    }

    /**
     * Full device reports posted on EventBus; null is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceBean(DeviceBean deviceBean) {
        if (deviceBean != null) {
            initDevice(deviceBean);
        }
    }

    /**
     * Applies a full device report. Any report marks a cached offline device as online; the stored
     * state that initContentView applies before the screen registers for reports does not. Order
     * matters here: setWorkState runs before setCleanModel, so the fault check inside setWorkState
     * still sees the previous clean mode. setCleanModel then repeats the check with the new mode.
     */
    private void initDevice(DeviceBean deviceBean) {
        if (!DeviceManager.getInstance().getDeviceInfoBean().isOnline() && EventBus.getDefault().isRegistered(this)) {
            DeviceManager.getInstance().getDeviceInfoBean().setDeviceStatus("online");
            setOnLineState(true);
        }
        setFanStatus(DeviceManager.getInstance().getDB().getFanLevel());

        electricity = deviceBean.getBattery();
        mTvBattery.setText(String.valueOf(electricity));
        mTvArea.setText(String.valueOf(deviceBean.getCurCleanArea()));
        int cleanTime = deviceBean.getCurCleanTime();
        mTvCleanTime.setText(String.valueOf(cleanTime));
        mMapView.setHomeCustomPattern(deviceBean.isOpenUseAutoArea());
        setWorkState(deviceBean.getCleanStatus());
        setCleanModel(deviceBean.getCleanSubMode());
        getFaultEvent(deviceBean.getCode());

    }

    /**
     * Only state "new" matters: the dialog is shown at once, and again on the next non-realtime
     * map response through isShowSaveMap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSaveMapStateEvent(SaveMapState event) {
        if ("new".equals(event.getState())) {
            isShowSaveMap = true;
            mPresenter.getiMachineLaserState().showSaveNewMapDialog();
        }
    }

    /**
     * Fault codes from a separate detection event take the same path as those in full reports.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaultDetection(DeviceBean.FaultDetection faultDetection) {
        getFaultEvent(faultDetection.getCode());
    }

    public void getFaultEvent(int code) {
        LogUtil.e("setFault", code + "第一步");
        setFault(code);
    }

    /**
     * Shows a dialog only when the code changes; a repeat of the last code is dropped before
     * setBaseStationError maps it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBaseStationErrorBean(BaseStationErrorBean bean) {
        if (baseStationError == bean.getCode()) {
            return;
        }
        baseStationError = bean.getCode();
        setBaseStationError(baseStationError);
    }

    public void setFanStatus(String status) {
        this.fanStatus = status;
        setIsSuctionButtonClicked();
    }

    /**
     * Re-runs setWorkState with the stored state, so the label switches to the mop variant at
     * once, then updates the wash button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMopInstalled(MopInstalledBean bean) {
        LogUtil.e("MopInstalled", bean.isInstalled() + "首页");
        isMopInstall = bean.isInstalled();
        setIsSuctionButtonClicked();
        setWorkState(workState);
        showWash();
    }

    public void setIsSuctionButtonClicked() {
    }

    /**
     * Clears the room selection on the map before parsing, so every raw payload drops the selected
     * rooms, whichever bean it turns out to be.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean bean) {
        mMapView.clearSelectList();
        parseRoomData(bean.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDepthCleanEvent(DepthCleanSwtichBean depthCleanSwtichBean) {
        depthStatus = (Boolean) depthCleanSwtichBean.getStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWallCleanEvent(WallCleanSwtichBean wallCleanSwtichBean) {
        wallCleanStatus = (Boolean) wallCleanSwtichBean.getStatus();
    }

    /**
     * The wash button appears only when isDpNull("167") is false and a mop is installed; otherwise
     * it is hidden. isWash is only logged here.
     */
    private void showWash() {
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

    /**
     * MapUtils.getFault turns the code into a value. Values 1 to 16 show the matching
     * base_station_error text in the shared base-station dialog, and any other value shows
     * nothing.
     */
    private void setBaseStationError(int code) {
        switch (MapUtils.getFault(code)) {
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
            default:
                break;
        }
    }


    /**
     * Sets the clean and dock buttons from the work status in two independent switches. For the
     * clean button, "2" shows pause with the suspend icon, "3" continue, and anything else
     * laser_clean. For the dock button, "4", "11" and "5" use the selected icon with their own
     * texts, and others show charger_back. So "2" gives pause plus the normal dock button.
     */
    public void setCleanValue(String status) {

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

    /**
     * Stores the status before branching so every helper below sees it, then sets the state label
     * and tab. "2" relabels from the sub-mode in getDB() rather than from the stored cleanMode.
     * "3" and "9" restore the tab of the paused task and show laser_pause. Unlisted values only
     * store the status.
     */
    private void setWorkStatus(String workStatus) {
        workState = workStatus;
        switch (workStatus) {
            case "0": {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.idle));
            }
            break;
            case "1": {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.dormant));
            }
            break;
            case "2": {
                setDepthAndWallClean(DeviceManager.getInstance().getDB().getCleanSubMode());
            }
            break;
            case "6": {
                setFaultState(workState, cleanMode);
            }
            break;
            case "3":
            case "9": {

                // "6" and "4" restore the spot tab, "3" area, and "2" room; any other mode falls
                // back to the total tab.
                if ("6".equals(cleanMode) || "4".equals(cleanMode)) {
                    setClickState(WORK_SPOT);
                } else if ("3".equals(cleanMode)) {
                    setClickState(WORK_AREA);
                } else if ("2".equals(cleanMode)||"2".equals(cleanMode)) {
                    // Set inline rather than through setClickState, so currentState keeps its
                    // previous value and the map's spot flag is not touched.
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
                    LogUtil.e("LayCustom", "LayCustom1");
                } else {
                    setClickState(CLICK_NONE);
                }
                mTvState.setText(getResources().getString(R.string.laser_pause));
            }
            break;
            case "5": {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.charging));
            }
            break;
            case "4": {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.recharging));
            }
            break;
            case "8": {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.fullcharge));
            }
            break;
            case "7": {//遥控清扫
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.remotectl));
            }
            break;
            case "11": {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.in_the_dust));
            }
            break;
            default:
                break;
        }
    }

    /**
     * Acts only on offline: it sets the label and opens OfflineActivity. True changes nothing, so
     * coming back online does not undo the label here.
     */
    private void setOnLineState(boolean onLine) {
        if (!onLine) {
            mTvState.setText(getString(R.string.offline));
            startActivity(new Intent(this, OfflineActivity.class));
        }
    }

    /**
     * Shows the message for a device fault code in the shared fault dialog. Only 100 to 132 and
     * 200 to 219 have messages, so 0 or any other code shows nothing and leaves an open dialog as
     * it is. Several codes share one message, for example 109 and 126, 110 and 128, 111 and 129,
     * 124 and 131.
     */
    private void setFault(int code) {
        LogUtil.e("setFault", code + "第三步");
        switch (code) {
            case 100://电量过低, 开始回充
                setFaultDialog(getString(R.string.laser_Low_battery_start_rechargin));
                break;
            case 101:
                setFaultDialog(getString(R.string.laser_Low_battery_start_rechargin));
                break;
            case 102:
                setFaultDialog(getString(R.string.laser_Abnormal_driving_wheel));
                break;
            case 103:
                setFaultDialog(getString(R.string.laser_Abnormal_collision_sensor));
                break;
            case 104:
                setFaultDialog(getString(R.string.laser_Machine_tilt));
                break;
            case 105:
                setFaultDialog(getString(R.string.laser_Radar_data_is_abnormal));
                break;
            case 106:
                setFaultDialog(getString(R.string.laser_Abnormal_radar_speed));
                break;
            case 107:
                setFaultDialog(getString(R.string.laser_Wall_inspection_sensor_is_dirty));
                break;
            case 108:
                setFaultDialog(getString(R.string.laser_Dirty_sensor_along_the_wall));
                break;
            case 109:
                setFaultDialog(getString(R.string.laser_Abnormal_middle_brush));
                break;
            case 110:
                setFaultDialog(getString(R.string.laser_Abnormal_side_brush));
                break;
            case 111:
                setFaultDialog(getString(R.string.laser_Fan_abnormal));
                break;
            case 112:
                setFaultDialog(getString(R.string.laser_Radar_cover_is_stuck));
                break;
            case 113:
                setFaultDialog(getString(R.string.laser_Dust_box_full));
                break;
            case 114:
                setFaultDialog(getString(R.string.laser_The_dust_box_is_taken_out));
                break;
            case 115:
                setFaultDialog(getString(R.string.laser_The_dust_box_does_not_work_when_it_is_take));
                break;
            case 116:
                setFaultDialog(getString(R.string.laser_The_machine_is_trappe));
                break;
            case 117:
                setFaultDialog(getString(R.string.laser_Being_picked_up_at_work));
                break;
            case 118:
                setFaultDialog(getString(R.string.laser_The_water_tank_is_gone));
                break;
            case 119:
                setFaultDialog(getString(R.string.laser_If_the_amount_of_water_is_insufficient_please_add_water));
                break;
            case 120:
                setFaultDialog(getString(R.string.laser_Do_not_meet_the_upgrade_conditions_please_charge));
                break;
            case 121:
                setFaultDialog(getString(R.string.laser_The_designated_area_cannot_be_reached));
                break;
            case 122:
                setFaultDialog(getString(R.string.laser_Please_move_out_of_the_restricted_area_and_start_again));
                break;
            case 123:
                setFaultDialog(getString(R.string.laser_Ask_the_owner_to_wipe_the_cliff_sensor_and_start_it_away_from_the_cliff));
                break;
            case 124:
                setFaultDialog(getString(R.string.laser_Pump_abnormality));
                break;
            case 125:
                setFaultDialog(getString(R.string.laser_Charging_failed));
                break;
            case 126:
                setFaultDialog(getString(R.string.laser_Abnormal_middle_brush));
                break;
            case 127:
                setFaultDialog(getString(R.string.laser_Abnormal_main_wheel));
                break;
            case 128:
                setFaultDialog(getString(R.string.laser_Abnormal_side_brush));
                break;
            case 129:
                setFaultDialog(getString(R.string.laser_Fan_abnormal));
                break;
            case 130:
                setFaultDialog(getString(R.string.laser_Radar_anomaly));
                break;
            case 131:
                setFaultDialog(getString(R.string.laser_Pump_abnormality));
                break;
            case 132:
                setFaultDialog(getString(R.string.laser_Recharge_failed_hw));
                break;
            case 200:
                setFaultDialog(getString(R.string.laser_message_3_hw));
                break;
            case 201:
                setFaultDialog(getString(R.string.laser_message_2));
                break;
            case 202:
                setFaultDialog(getString(R.string.laser_message_4));
                break;
            case 203:
                setFaultDialog(getString(R.string.laser_message_5));
                break;
            case 204:
                setFaultDialog(getString(R.string.laser_message_1));
                break;
            case 205:
                setFaultDialog(getString(R.string.laser_message_8));
                break;
            case 206:
                setFaultDialog(getString(R.string.laser_message_6));
                break;
            case 207:
                setFaultDialog(getString(R.string.laser_message_10));
                break;
            case 208:
                setFaultDialog(getString(R.string.laser_message_7));
                break;
            case 209:
                setFaultDialog(getString(R.string.laser_message_9));
                break;
            case 210:
                setFaultDialog(getString(R.string.laser_message_16));
                break;
            case 211:
                setFaultDialog(getString(R.string.laser_message_11));
                break;
            case 212:
                setFaultDialog(getString(R.string.laser_message_19));
                break;
            case 213:
                setFaultDialog(getString(R.string.laser_message_20));
                break;
            case 214:
                setFaultDialog(getString(R.string.laser_message_21));
                break;
            case 215:
                setFaultDialog(getString(R.string.laser_message_22));
                break;
            case 216:
                setFaultDialog(getString(R.string.laser_message_23));
                break;
            case 217:
                setFaultDialog(getString(R.string.laser_message_14));
                break;
            case 218:
                setFaultDialog(getString(R.string.laser_message_15));
                break;
            case 219:
                setFaultDialog(getString(R.string.laser_message_18));
                break;
        }
    }

    /**
     * Builds the dialog once and later only replaces its text. show is called only when the dialog
     * is not showing, so a new code while it is open swaps the message in place.
     */
    private void setBaseStationFaultDialog(String content) {
        if (baseStationFaultDialog == null) {
            baseStationFaultDialog = new FaultDialog(this, content);
        } else {
            baseStationFaultDialog.setValue(content);
        }
        if (!baseStationFaultDialog.isShowing()) {
            baseStationFaultDialog.show();
        }
    }

    /**
     * Same reuse as the base-station dialog, for device faults.
     */
    private void setFaultDialog(String content) {
        if (faultDialog == null) {
            faultDialog = new FaultDialog(this, content);
        } else {
            faultDialog.setValue(content);
        }
        if (!faultDialog.isShowing()) {
            faultDialog.show();
        }
    }


    /**
     * The WORK_ and CLICK_ values are the click states that setClickState and setButtonVisibleOrGone
     * take; the CLEAN_ values are the fault modes that setCleanModeFault takes.
     */
    public final int WORK_SPOT = 1;
    public final int WORK_AREA = 2;
    public final int CLICK_SPOT = 3;
    public final int CLICK_AREA = 4;
    public final int CLICK_NONE = 5;
    public final int CLICK_ROOM_CLEAN = 6;
    public final int WORK_ROOM_CLEAN = 7;
    /**
     * Last type passed to setClickState; it is written inside that method's UI-thread runnable, so
     * it lags behind when the call comes from another thread.
     */
    public int currentState = CLICK_NONE;
    /**
     * The CLEAN values overlap the click values numerically, so a constant passed to the other
     * method picks a different case: CLICK_NONE (5) given to setCleanModeFault runs
     * CLEAN_MODE_AUTO.
     */
    public final int CLEAN_MODE_SPOT = 1;
    public final int CLEAN_MODE_AREA = 2;
    public final int CLEAN_MODE_NONE = 3;
    public final int CLEAN_ROOM_CLEAN = 4;
    public final int CLEAN_MODE_AUTO = 5;

    /**
     * One handler for every tappable control bound by ButterKnife. Several tab taps made while
     * getDB().isWork() is true open the stop-task dialog instead of changing the selection.
     */
    @OnClick({R.id.lay_back, R.id.lay_setting, R.id.lay_suction, R.id.lay_map_edit, R.id.lay_clean, R.id.lay_charge, R.id.tv_blocks_to_clean, R.id.tv_room_clean,
            R.id.tv_iv_design_cleaning, R.id.lay_add_area, R.id.lay_room_edit, R.id.lay_trash, R.id.fl_selected_map, R.id.lay_custom, R.id.lay_wash, R.id.tv_totaling})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.lay_add_area:
                // More than 15 views on the map refuses a new zone; doAddArea then also caps added
                // zones at 5.
                if (mMapView.getAllViewCount() > 15) {
                    showOneToast(getResources().getString(R.string.laser_forbid_count_max));
                } else {
                    doAddArea();
                }
                break;
            case R.id.lay_suction:
                // The spot flag is cleared before the throttle check, so even a rejected tap turns
                // spot placement off. Handling continues only when ClickUtils.isFastClick returns
                // true.
                mMapView.setSpotCleanFlag(false);
                if (!ClickUtils.isFastClick()) {
                    break;
                }
                // One mode dialog is reused, and its tempCleanType is reset to -1 on every open.
                // An already-added instance is removed before it is shown again, because a
                // fragment cannot be added twice.
                if (modeSelectionDialog == null) {
                    modeSelectionDialog = new SSeriesModelSelectionDialog();
                    modeSelectionDialog.setDevId(devId).setPid(Constant.curPid);
                }
                modeSelectionDialog.tempCleanType = -1;
                if (modeSelectionDialog.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(modeSelectionDialog).commit();
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                modeSelectionDialog.showDialogFragment(transaction, "df");
                break;
            // Before leaving, shows the map or the tips, drops drawn zones and, when the robot is
            // idle, resets to the total tab. The consumable and take-mop gates stay closed until
            // onResume reopens them.
            case R.id.lay_setting:
                LogUtil.e("setting", "setting");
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
                isShowConsumable = false;
                isShowTakeMop = false;
                Intent intent = new Intent(this, LaserDeviceDetailActivity.class);
                Bundle bundle = new Bundle();
                //传递参数
                bundle.putString("devId", devId);
                // devName is passed as is; roomBean and mapBean are added only when loaded.
                bundle.putString("devName", devName);
                if (roomBean != null) {
                    bundle.putSerializable("roomBean", roomBean);
                }
                if (mapBean != null) {
                    bundle.putSerializable("mapBean", mapBean);
                }
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.lay_room_edit:
                // Selects the room tab, then opens the room editor with devId.
                setClickState(CLICK_ROOM_CLEAN);
                Intent intent_Room = new Intent(this, LaserRoomEditActivity.class);
                intent_Room.putExtra("devId", devId);
                startActivity(intent_Room);
                break;
            case R.id.tv_totaling:
                // Accepted taps either offer to stop the running task or reset to the total tab.
                if (ClickUtils.isFastClick()) {
                    if (DeviceManager.getInstance().getDB().isWork()) {
                        setTips();
                    } else {
                        setClickState(CLICK_NONE);
                    }
                }
                break;
            case R.id.tv_iv_design_cleaning:
                // Accepted taps either offer to stop the running task or, when idle, toggle spot
                // selection.
                if (ClickUtils.isFastClick()) {
                    if (DeviceManager.getInstance().getDB().isWork()) {
                        setTips();
                    } else {
                        doDesignCleaning();
                    }
                }
                break;
            case R.id.tv_blocks_to_clean:
                // Not throttled, unlike the spot and total tabs.
                doBlocksToClean();
                break;
            case R.id.lay_wash:
                senWashDp();
                break;
            case R.id.tv_room_clean:
                // Needs an idle robot and a loaded room layout, and each tap toggles room mode. On
                // an auto-split map the map stays visible. On other maps, entering room mode hides
                // the map behind laser_no_map_tips, and leaving it shows the map and sets the tips
                // by the map data. Exceptions are printed, leaving the state partly changed.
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
                                    LogUtil.e("LayCustom", "LayCustom2");
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.lay_map_edit:
                mMapView.setSpotCleanFlag(false);
                if (!ClickUtils.isFastClick()) {
                    break;
                }
                // Reconfigured on every open with the current id, split state and map, since the
                // map may have changed since the dialog was created.
                if (mapEditDialog == null) {
                    mapEditDialog = new MapEditDialog();
                }
                mapEditDialog.setDevId(devId);
                mapEditDialog.setPartition(mMapView.isAutoSplit());
                mapEditDialog.setMapBean(mapBean);
                if (mapEditDialog.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(mapEditDialog).commit();
                }
                FragmentTransaction mapEditTransaction = getSupportFragmentManager().beginTransaction();
                mapEditTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                mapEditDialog.show(mapEditTransaction, "df");
                break;

            case R.id.lay_clean:
                doClean();
                break;

            case R.id.lay_charge:
                doCharge();
                break;

            case R.id.lay_custom:
                setClickState(CLICK_ROOM_CLEAN);
                Intent intent_Custom = new Intent(this, LaserCustomPatternActivity.class);
                intent_Custom.putExtra("devId", devId);
                startActivity(intent_Custom);
                break;
            case R.id.fl_selected_map:
                // A new map switch dialog is created on each tap.
                SwitchMapDialog dialogMap = new SwitchMapDialog();
                FragmentTransaction transactionMap = getSupportFragmentManager().beginTransaction();
                transactionMap.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialogMap.show(transactionMap, "selectedMap");
                break;
        }

    }

    /**
     * Sends key "167" as the opposite of the last reported wash state; isWash itself only changes
     * when the device reports back through WashBean.
     */
    private void senWashDp() {

        HashMap<String, Object> datas = new HashMap<>();
        datas.put("167", !isWash);
        CommandUtils.pushCommand(this, datas);

    }

    /**
     * Toggles area selection, but only with a map that has data; otherwise a toast asks for a map.
     * While the robot works it shows the shared stop-task dialog. When idle, a tap while area mode
     * is on clears the zones and resets to total; otherwise it adds one zone view and selects
     * CLICK_AREA.
     */
    private void doBlocksToClean() {
        if (mapBean != null && mapBean.data != null) {
            if (mapBean.data.isGetMap()) {
                mMapView.setSpotCleanFlag(false);
                if (DeviceManager.getInstance().getDB().isWork()) {
                    if (hintDialog == null) {
                        // This confirm action resets to the total tab after the stop succeeds; it
                        // is used only if doBlocksToClean builds the dialog before setTips does.
                        hintDialog = new HintDialog(this, getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                            @Override
                            public void confirm(String str) {
                                CommandUtils.pushStopTask(SplashActivity.this, new PluginManager.IPluginCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String data) {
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

    /**
     * The very first use, tracked by the "isFirstArea" preference, only shows the intro dialog,
     * and its OK calls changeZoneImage(true), which removes a zone view. Later uses need an idle
     * robot and add a zone while fewer than 5 have been added.
     */
    private void doAddArea() {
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


    /**
     * Chooses the dock command from workState and cleanMode. "2" asks to stop the task first, and
     * so do "3" and "6" with one of the listed task modes; otherwise those two send pushCharge
     * with 0. "4", "8" and "5" send 9, and any other state resets to total and sends 0. For
     * example, workState "6" with cleanMode "0" sends 0 at once.
     */
    private void doCharge() {
        if (workState == null) {
            return;
        }
        if ("2".equals(workState)) {
            doChargeStopWork();
        } else {
            // Zones and the spot flag are dropped in every case except "2", before the command is
            // chosen.
            mMapView.removeAllZoneCleanView();
            mMapView.setSpotCleanFlag(false);
            if ("3".equals(workState) || "6".equals(workState)) {
                if ("5".equals(cleanMode) || "2".equals(cleanMode)
                        || "3".equals(cleanMode) || "6".equals(cleanMode) ||
                        "4".equals(cleanMode) || "depthtotal".equals(cleanMode) || "onlyalongwall".equals(cleanMode)) {
                    doChargeStopWork();
                } else {
                    CommandUtils.pushCharge(SplashActivity.this, 0, null);
                }
            } else if ("4".equals(workState) || "8".equals(workState) || "5".equals(workState)) {
                CommandUtils.pushCharge(SplashActivity.this, 9, null);
            } else {
                setClickState(CLICK_NONE);
                CommandUtils.pushCharge(SplashActivity.this, 0, null);
            }
        }
    }

    /**
     * A new confirm dialog is built on each call. Charge is sent only after the stop command
     * succeeds, with the waiting dialog shown in between; on failure only the waiting dialog
     * closes.
     */
    private void doChargeStopWork() {
        new HintDialog(this, getString(R.string.laser_tips_2), new HintDialog.OnSelectListener() {

            @Override
            public void confirm(String str) {
                showDialog();
                CommandUtils.pushCleanSwitchOff(SplashActivity.this, new PluginManager.IPluginCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        hideDialog();
                        CommandUtils.pushCharge(SplashActivity.this, 0, null);
                        mMapView.setSpotCleanFlag(false);
                        setClickState(CLICK_NONE);
                    }

                    @Override
                    public void onFailure(int code, String msg, String data) {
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
     * Applies a tab state on the UI thread; runOnUiThread runs the code at once when already there
     * and posts it otherwise. Each case sets the three selection flags, the map's room-check flag,
     * and the tab colours and underlines. The WORK_ cases only mark the running task's tab and
     * leave every flag false, so doClean ignores them. Only CLICK_AREA shows the add-area button,
     * and any unknown type behaves as CLICK_NONE.
     */
    public void setClickState(final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentState = type;
                switch (type) {

                    // WORK_SPOT, unlike CLICK_SPOT, leaves the zone views and the spot flag as
                    // they are.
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
                        isCheckSetArea = false;
                        isClickSpot = false;
                        isCheckRoom = false;
                        // In the total state, the map's room-check flag follows its custom-pattern
                        // setting instead of being forced off.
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

    /**
     * A second tap on the spot tab cancels spot mode. Otherwise the map or the tips are shown, the
     * tab is reset to total, and the spot dialog opens with an offset taken from the map scale.
     * The point option enables spot placement when idle. The other option sends cleaning model 4,
     * or switches cleaning off when workState is "curpointing". Both options select CLICK_SPOT.
     */
    private void doDesignCleaning() {
        if (isClickSpot) {//取消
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
            // Adding and then subtracting x_min leaves 160 / multiple * resolution, in float:
            // multiple 2 with resolution 0.05 gives 4.0. Without map data the dialog gets 0.
            float offest = 0;
            if (mMapView.getMapData() != null) {
                offest = (float) (160.0F / mMapView.getMultiple() * mMapView.getMapData().data.resolution + mMapView.getMapData().data.x_min) - (float) mMapView.getMapData().data.x_min;
            }
            new DesignCleaningDialog(this, Math.abs(offest), new DesignCleaningDialog.OnClickListener() {
                @Override
                public void clickRefer() {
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
                    if ("curpointing".equals(workState)) {
                        CommandUtils.pushCleanSwitchOff(SplashActivity.this);
                    } else {
                        CommandUtils.pushCleanModel(SplashActivity.this, 4, null);
                    }
                    setClickState(CLICK_SPOT);
                    mMapView.removeAllZoneCleanView();
                }
            }).show();
        }
    }

    /**
     * True removes a zone view; false adds one unless more than 15 views are already on the map.
     */
    public void changeZoneImage(boolean isHide) {
        if (isHide) {//删除
            mMapView.remoreZoneView();
        } else {
            if (mMapView.getAllViewCount() > 15) {
                showOneToast(getResources().getString(R.string.laser_forbid_count_max));
            } else {
                mMapView.addZoneView();
            }
        }
    }

    /**
     * Chooses the start command from workState first, then from the selection. "3", or "6" with
     * any mode but "0", resumes through pushCleanSwitchOn, "2" pauses through pushCleanSwitchOff,
     * and "dustCenter" sends key "103" as false. Any other state starts a new task: zones if
     * isCheckSetArea, the spot if isClickSpot, and selected rooms if isCheckRoom and rooms are
     * loaded. Otherwise it starts a full clean through pushCleanModel(0).
     */
    private void doClean() {
        HashMap<String, Object> values = new HashMap<>();
        if ("3".equals(workState) || ("6".equals(workState) && !"0".equals(cleanMode))) {
            CommandUtils.pushCleanSwitchOn(SplashActivity.this);
            LogUtil.e("SplashActivity", "doClean3");
        } else if ("2".equals(workState)) {
            LogUtil.e("SplashActivity", "doClean4");
            CommandUtils.pushCleanSwitchOff(SplashActivity.this);
        } else if ("dustCenter".equals(workState)) {
            values.put("103", false);
            CommandUtils.pushCommand(SplashActivity.this, values);
            LogUtil.e("SplashActivity", "doClean5");
        } else {
            // Zone positions are read before the drawn path and zone views are cleared, and those
            // views are removed even when nothing is sent.
            ArrayList<ZoneCleanBean> areas = mMapView.getZoneViewPosition();
            Log.i("pathBean", "清空startPos1");
            mMapView.clearPath();
            mMapView.removeAllZoneCleanView();
            if (isCheckSetArea) {
                LogUtil.e("SplashActivity", "doClean9");
                mMapView.cleanMapZoneData();
                // An empty zone list only shows the add-zone prompt.
                if (areas == null || areas.size() == 0) {
                    new OKDialog(SplashActivity.this, getString(R.string.laser_add_zone)).show();
                } else {
                    ArrayList<Object> areaList = new ArrayList<>();
                    for (int i = 0; i < areas.size(); i++) {
                        CmdZoneCleanBean bean = new CmdZoneCleanBean();
                        // Zone ids are 100 plus the index, so three zones get 100, 101 and 102;
                        // mapId comes from the view's map, which must be loaded.
                        bean.id = 100 + i;
                        bean.vertexs = areas.get(i).vertexs;
                        areaList.add(bean);
                    }
                    CmdZone cmdZone = new CmdZone();
                    cmdZone.mapId = mMapView.getMapData().data.mapId;
                    cmdZone.extraAreas = areaList;
                    CommandUtils.pushCommand(SplashActivity.this, cmdZone, "startClean");
                    mMapView.setSpotCleanFlag(false);
                }
            } else if (isClickSpot) {
                // Without a placed spot, only the add-spot prompt is shown.
                if (mMapView.getSpotViewPosition() == null) {
                    new OKDialog(SplashActivity.this, getString(R.string.laser_add_spot)).show();
                } else {
                    LogUtil.e("SplashActivity", "doClean10");
                    ArrayList<Object> areaList = new ArrayList<>();
                    ZoneCleanBean bean = mMapView.getSpotViewPosition();
                    // A spot is sent as a single area with mode "point", tag "5" and id 101.
                    bean.mode = "point";
                    bean.tag = "5";
                    bean.id = 101;
                    areaList.add(bean);
                    CmdPoint cmdPoint = new CmdPoint();
                    cmdPoint.mapId = mMapView.getMapData().data.mapId;
                    cmdPoint.extraAreas = areaList;
                    CommandUtils.pushCommand(SplashActivity.this, cmdPoint, "startClean");
                    mMapView.setSpotCleanFlag(false);
                }
            } else if (isCheckRoom && roomBean != null) {
                if (mMapView.getSelectList().size() == 0) {
                    // With no room chosen, an auto-split map asks for a choice. On other maps,
                    // outside state "6", a full clean starts and the map is shown again.
                    if (mMapView.isAutoSplit()) {
                        new OKDialog(SplashActivity.this, getString(R.string.laser_please_choose_room_clean)).show();
                    } else {
                        if (!"6".equals(workState)) {
                            mMapView.setVisibility(View.VISIBLE);
                            mLayMapTips.setVisibility(View.GONE);
                            CommandUtils.pushCleanModel(SplashActivity.this, 0, null);
                            mMapView.setSpotCleanFlag(false);
                        }
                    }
                } else {
                    LogUtil.e("SplashActivity", "doClean11");
                    for (Integer integer : mMapView.getSelectList()) {
                        LogUtil.e("Cmd21023", integer + "");
                    }
                    CmdArea cmdArea = new CmdArea();
                    cmdArea.mapId = mMapView.getMapData().data.mapId;
                    // The view's selected room ids are sent as segmentId for the current map.
                    cmdArea.segmentId = mMapView.getSelectList();
                    CommandUtils.pushCommand(SplashActivity.this, cmdArea, "startClean");
                }
            } else {
                LogUtil.e("SplashActivity", "doClean12");
                CommandUtils.pushCleanModel(SplashActivity.this, 0, null);
                mMapView.setSpotCleanFlag(false);
            }
        }
    }

    /**
     * Asks to stop the running task through the shared hintDialog. After the stop succeeds, the
     * confirm action built here clears all three selection flags and the zone data, hides the room
     * and custom buttons, greys the spot and area tabs, and shows the map or the tips by map data.
     * currentState is left unchanged because setClickState is not called.
     */
    public void setTips() {
        if (hintDialog == null) {
            hintDialog = new HintDialog(SplashActivity.this, getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                @Override
                public void confirm(String str) {
                    CommandUtils.pushStopTask(SplashActivity.this, new PluginManager.IPluginCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String data) {
                            isCheckSetArea = false;
                            isClickSpot = false;
                            isCheckRoom = false;
                            mMapView.removeAllZoneCleanView();
                            mMapView.cleanMapZoneData();
                            mLayAddArea.setVisibility(View.GONE);
                            mLayMapTips.setVisibility(View.GONE);
                            mLayoutRoomEdit.setVisibility(View.GONE);
                            mLayCustom.setVisibility(View.GONE);
                            LogUtil.e("LayCustom", "LayCustom15");
                            mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                            mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
                            mLayMapTips.setVisibility(View.GONE);
                            mMapView.setVisibility(View.VISIBLE);
                            mMapView.setIsCheckedRoom(false);
                            if (mapBean != null && mapBean.data != null) {
                                if (mapBean.data.isGetMap()) {
                                    mLayMapTips.setVisibility(View.GONE);
                                    mMapView.setVisibility(View.VISIBLE);
                                } else {
                                    mLayMapTips.setVisibility(View.VISIBLE);
                                    mTvNoMapTips.setText(getString(R.string.laser_no_map_tips2));
                                    mMapView.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            });
        }
        hintDialog.show();
    }

    /**
     * The first argument is a click state handed to setClickState, not a visibility flag:
     * CLICK_NONE, WORK_SPOT, WORK_AREA or WORK_ROOM_CLEAN. The state label is then set to stateText.
     */
    private void setButtonVisibleOrGone(int state, String stateText) {
        setClickState(state);
        mTvState.setText(stateText);
        LogUtil.e("setDepthAndWallClean", state + "--" + stateText);
    }

    /**
     * Called from the offline dialog: other screens are told to refresh through RefreshBean, then
     * this one closes.
     */
    @Override
    public void Confirm() {
        EventBus.getDefault().post(new RefreshBean());
        finishActivity();
    }

    /**
     * Cancels and nulls both timer fields, so a second call does nothing and the next
     * startPathTimer finds nothing to cancel.
     */
    public void stopPathTimer(){
        if (pathTimerTask != null) {
            pathTimerTask.cancel();
            pathTimerTask = null;
        }
        if (pathTimer != null) {
            pathTimer.cancel();
            pathTimer = null;
        }
    }

    /**
     * Tells whether the given work state counts as an ongoing task: true for the listed states,
     * and for "6" only when the static cleanMode is one of the task modes. For example, "6" with
     * cleanMode "3" is true, "6" with "0" is false, and "0" is false. cleanMode comes from the
     * last setCleanModel call on any instance.
     */
    public static boolean isEndTheCurrentTask(String workState) {
        if ("pointing".equals(workState)
                || "areaing".equals(workState)
                || "1".equals(workState)
                || "selectroom".equals(workState)
                || "2".equals(workState)
                || "mop".equals(workState)
                || "curpointing".equals(workState)
                || "4".equals(workState)
                || "9".equals(workState)
                || "7".equals(workState)
                || "3".equals(workState)
                || "dustCenter".equals(workState)
                || ("6".equals(workState) && ("5".equals(cleanMode) || "2".equals(cleanMode) || "3".equals(cleanMode) || "6".equals(cleanMode) ||
                "4".equals(cleanMode) || "depthtotal".equals(cleanMode) || "onlyalongwall".equals(cleanMode)))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decodes a hex-encoded JSON payload. Text containing "autoAreaValue" replaces roomBean and
     * the map's rooms; anything else is read as a room message. Every exception, including one
     * thrown in setRoomMessage, is printed and swallowed.
     */
    private void parseRoomData(String data) {
        try {
            String roomData = HexTools.hexStringToString(data);
            LogUtil.e("strDatahha", roomData);
            if (!roomData.contains("autoAreaValue")) {
                RoomMessageBean bean = gson.fromJson(roomData, RoomMessageBean.class);
                setRoomMessage(bean);
            } else {
                roomBean = gson.fromJson(roomData, RoomBean.class);
                mMapView.setRoomData(roomBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    OtaUpdataDialog otaUpdataDialog;

    @Override
    protected void onStop() {
        super.onStop();
        if (otaUpdataDialog != null) {
            otaUpdataDialog.dismiss();
        }
    }

    /**
     * Shows the room label variant for the mop state and marks room mode without calling
     * setClickState. isCheckRoom becomes true while the map's own room-check flag is set false,
     * unlike in CLICK_ROOM_CLEAN. The method runs on the caller's thread and leaves currentState
     * unchanged.
     */
    public void setSelectRoomWorkState() {
        if (!isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
            mTvState.setText(getResources().getString(R.string.laser_room_clean));
        } else if (isMopInstall && !DeviceManager.getInstance().getDB().isFanMop()) {
            mTvState.setText(getResources().getString(R.string.laser_room_sweep_clean));
        } else if (isMopInstall && DeviceManager.getInstance().getDB().isFanMop()) {
            mTvState.setText(getResources().getString(R.string.laser_room_mop_clean));
        } else {
            mTvState.setText(getResources().getString(R.string.laser_room_clean));
        }
        isCheckRoom = true;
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
        LogUtil.e("LayCustom", "LayCustom9");
        mTvAreaClean.setTextColor(getResources().getColor(R.color.color_area_selected));
        mTvSpotClean.setTextColor(getResources().getColor(R.color.color_area_selected));
    }

    /**
     * Shows the map and resets to the total tab when the map has data; otherwise it shows the tips
     * and keeps the current tab. mapBean must already be loaded.
     */
    public void setMapViewAndTipsVisibility(int type) {
        if (mapBean.data.isGetMap()) {
            mLayMapTips.setVisibility(View.GONE);
            mMapView.setVisibility(View.VISIBLE);
            setClickState(CLICK_NONE);
        } else {
            mLayMapTips.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.GONE);
        }
    }

    /**
     * Static request to reset the drawn map. The next map response clears the path, plus area info
     * in the realtime branch, and sets the flag back to false; initContentView also clears it on
     * start.
     */
    public static boolean isResetMap;

    /**
     * Reopens the consumable and take-mop gates that opening settings closed.
     */
    @Override
    public void onResume() {
        super.onResume();
        isShowConsumable = true;
        isShowTakeMop = true;
    }

    /**
     * After the base class, unregisters from EventBus, clears the APPOINT preference, stops the
     * path poll and cancels OSS tasks. It also drops pending mHandler posts, so delayed room
     * requests never run after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        onActivityDestroy();
        OSSManager.getInstance().cancelTask();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void onActivityDestroy() {
        EventBus.getDefault().unregister(this);
        PrefUtil.getDefault().saveString(Constant.APPOINT, "");
        stopPathTimer();
    }

    /**
     * Replaces the room layout and writes the area info into the view's map data, if a map is
     * loaded. A response without area info clears the areas.
     */
    private void requestRoomValue() {
        OssRequest.getInstance().onGetAreaSetting(this, new OnCompletedCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean roomBean) {
                LogUtil.e("SplashActivity", new Gson().toJson(roomBean));
                // Stored on the activity field, which the parameter shadows, so the room tab and
                // settings see the newest layout.
                SplashActivity.this.roomBean = roomBean;
                mMapView.setRoomData(roomBean);
                if (roomBean.getData().getAreaInfo() != null) {
                    if (mMapView.getMapData() != null)
                        mMapView.getMapData().data.area = roomBean.getData().getAreaInfo().getValue();
                    mMapView.setArea(roomBean.getData().getAreaInfo().getValue());
                    mMapView.setAreaInfo();
                } else {
                    mMapView.setArea(null);
                }
            }
        });

    }

    /**
     * Only info type 21003 with message "ok" refetches rooms; 21030 and all other types are
     * ignored. A null message throws here and is swallowed by parseRoomData.
     */
    private void setRoomMessage(RoomMessageBean bean) {
        switch (bean.getInfoType()) {
            case 21030:
                break;
            case 21003:
                if (bean.getMessage().equals("ok")) {
                    requestRoomValue();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Acts only for work state "6". It shows the fault label, then restores the tab and the clean
     * button from the mode. Task modes turn the clean button into continue with its own
     * background. Mode "0" and unlisted modes show laser_clean instead, and unlisted modes also
     * reset the dock text.
     */
    private void setFaultState(String workState, String cleanMode) {
        if ("6".equals(workState)) {
            mTvState.setText(getResources().getString(R.string.laser_fault));
            if ("0".equals(cleanMode)) {
                // setCleanModeFault has no case for CLEAN_MODE_NONE, so this takes its default
                // branch, which also resets the clean button to start.
                setCleanModeFault(CLEAN_MODE_NONE);
            } else if ("5".equals(cleanMode) || "2".equals(cleanMode)
                    || "3".equals(cleanMode) || "6".equals(cleanMode) ||
                    "4".equals(cleanMode) || "depthtotal".equals(cleanMode) || "onlyalongwall".equals(cleanMode)) {
                mTvState.setText(getResources().getString(R.string.laser_fault));
                mTvclean.setText(getResources().getString(R.string.laser_continue_clean));
                mIvLaserClean.setImageResource(R.drawable.ic_control_star);
                flClean.setBackgroundResource(R.drawable.shape_0a59f7);
                // "4" and "6" select spot, "3" selects area and "2" selects room. The other listed
                // modes, "5", "depthtotal" and "onlyalongwall", select no tab.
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

    /**
     * Restores the selection flags and tab look after a fault. CLEAN_MODE_SPOT selects spot,
     * CLEAN_MODE_AREA area, CLEAN_ROOM_CLEAN room and CLEAN_MODE_AUTO none. Any other value also
     * resets the clean button to start.
     */
    public void setCleanModeFault(int type) {
        switch (type) {
            // Spot and area keep the zone views and the map's spot flag; room, auto and the
            // default case remove the zones and turn the spot flag off.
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
                LogUtil.e("LayCustom", "LayCustom10");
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
                LogUtil.e("LayCustom", "LayCustom11");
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
                LogUtil.e("LayCustom", "LayCustom12");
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
                LogUtil.e("LayCustom", "LayCustom13");
                break;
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
                LogUtil.e("LayCustom", "LayCustom14");
                mTvclean.setText(getResources().getString(R.string.laser_clean));
                mIvLaserClean.setImageResource(R.drawable.ic_control_star);
                flClean.setBackgroundResource(R.drawable.ic_control_star);
                break;
        }
    }

    /**
     * Hides the waiting dialog 3000 ms after a successful map save. The runnable is posted on the
     * clean label's view rather than on mHandler, so onDestroy does not remove it.
     */
    @Override
    public void onSaveMapSuccess() {
        mTvclean.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
            }
        }, 3000);
    }

    /**
     * Opens the map replacement screen with devId and the current map id under "MapID", using
     * request code 2; mapBean must be loaded.
     */
    @Override
    public void replaceMap() {
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        params.put("MapID", mapBean.data.mapId);
        startActivityForResult(ReplaceMapActivity.class, params, 2);
    }

    /**
     * 显示加载框
     */
    @Override
    public void showDialog() {
        showWaitingDialog("", true);
    }

    /**
     * 隐藏加载框
     */
    @Override
    public void hideDialog() {
        dismissWaitingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ls_splash;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPathBean(PathBean bean) {
    }
}
