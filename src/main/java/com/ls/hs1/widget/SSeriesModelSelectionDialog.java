/*
 * A dialog fragment that lets the user pick a suction (fan) level and a water level for the
 * current device, working in one of two modes fixed before the view is built. In live mode it
 * reads the device state from DeviceManager, keeps the laser-mop and custom-area switches
 * consistent with it, and on OK pushes a "deviceStatus" command. In appointment mode it restores
 * levels given through setAutoAreaValue and, on OK, returns display and code strings through
 * OnAppointmentModelSelected instead of sending anything. The fields fanType, waterType,
 * fanStatus, waterStatus and tempCleanType carry the selection between the listeners, the setters
 * and the send methods. The dialog registers with EventBus while its view exists, so DeviceBean
 * events re-apply the device state.
 */
package com.ls.hs1.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.hs1.R;
import com.ls.hs1.activity.SplashActivity;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.base.BaseDialogFragment;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.utils.LogUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模式选择弹窗
 */
public class SSeriesModelSelectionDialog extends BaseDialogFragment {

    private RegularTextView btnOk;
    private String devId;
    private String pid;
    /**
     * Chooses the appointment path over the live path; it is read during onCreateView, so it must
     * be set before the dialog is shown.
     */
    private boolean isAppoinModeSelected = false;
    private String areaId;
    /**
     * Water code 1 to 3 used only on the appointment path, where it is joined with fanType as
     * "fan/water" for getAppoinModel.
     */
    private int waterType = 2;
    private RelativeLayout rlLaserMop;
    /**
     * Only controls whether the deep-clean row is shown, and only on the appointment path.
     */
    private boolean isDeepClean = false;
    private LinearLayout llDeepClean;
    private RegularTextView tvFan;
    private ModelSelectionView msFan;
    private RegularTextView tvDragWater;
    private ModelSelectionView msDragWater;
    private RegularTextView tvPleaseSet;
    /**
     * waterStatus, fanStatus and active are filled by setAutoAreaValue before showing, or by the
     * device state on the live path; the levels are numeric strings such as "2".
     */
    private String waterStatus;
    private String fanStatus;
    private String active;
    private RegularTextView tvModelTitle;
    private String modelTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_s_series_mode_selection, container, false);
        layoutRoot = view.findViewById(R.id.layout_root);

        // When heightPixels is positive, the root height is capped at heightPixels minus 80 dp
        // converted to pixels, which leaves a margin around the dialog.
        DialogUtil.setDialogRootWidth(getContext(), layoutRoot);

        Log.e("heightPixels", "我进来了" + layoutRoot.getLayoutParams().height + "-------" + heightPixels);

        if (heightPixels > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutRoot.getLayoutParams();
            layoutParams.height = heightPixels - ScreenUtil.dip2px(getContext(), 80);
            Log.e("heightPixels", "我进来了");
        }

        tvFan = view.findViewById(R.id.tv_suction);
        msFan = view.findViewById(R.id.ms_suction);
        rlLaserMop = view.findViewById(R.id.rl_laser_mop);
        swLaserMop = view.findViewById(R.id.sw_laser_mop);
        llDeepClean = view.findViewById(R.id.lay_deep_clean);
        swDepthClean = view.findViewById(R.id.depth_clean_switch_icon);
        tvDragWater = view.findViewById(R.id.tv_drag_water);
        msDragWater = view.findViewById(R.id.ms_drag_water);
        swCustomModel = view.findViewById(R.id.sw_custom_model);
        rlAreaCustom = view.findViewById(R.id.rl_area_custom);
        btnOk = view.findViewById(R.id.btn_ok);
        tvPleaseSet = view.findViewById(R.id.tv_please_set);
        tvModelTitle = view.findViewById(R.id.tv_model_title);
        // The registration is paired with the unregister in onDestroy; while registered, each
        // posted DeviceBean re-runs initStatus on the main thread.
        EventBus.getDefault().register(this);
        // initView runs before initEvent, so the setChecked calls made while loading the state do
        // not fire the switch listeners and do not push commands.
        initView();
        initEvent();
        return view;
    }

    private void initView() {
        // The flag is cleared so that sendStateDp adds useAutoAreaValue only when the user
        // actually toggles the custom switch in this dialog.
        isRunCustomModel = false;
        // Both selectors are configured and initialised before any setModel call made by the state
        // loaders below.
        msFan.setModelType(ModelSelectionView.SUCTION).setModelViewHeight(48).init();
        msDragWater.setModelType(ModelSelectionView.DRAG_WATER).setModelViewHeight(48).init();
        if (isAppoinModeSelected) {
            appoinModeSelected();
        } else {
            sSeriesModel();
        }
    }

    /**
     * S系列模式
     */
    private void sSeriesModel() {
        rlAreaCustom.setVisibility(View.VISIBLE);
        rlLaserMop.setVisibility(View.VISIBLE);
        // initStatus returns without changes if the device bean is null, which leaves the
        // selectors at their initialised state.
        initStatus(DeviceManager.getInstance().getDB());
        setMopButton();
        // The water selector is greyed and disabled without a mop, because water levels only apply
        // to mopping.
        if (!isMopInstalled()) {
            msDragWater.setEnabledView(false);
            msDragWater.setAlpha(0.5f);
        }
    }

    /**
     * 预约过来的模式
     */
    private void appoinModeSelected() {
        // fanStatus and waterStatus are set together by setAutoAreaValue, so a non-empty fanStatus
        // implies waterStatus is a numeric string; for example fanLevel -1 and waterPump 3 give
        // fanType "2" and waterType 3.
        if (!TextUtils.isEmpty(fanStatus)) {

            waterType = Integer.valueOf(waterStatus);
            fanType = fanStatus;
            LogUtil.e("active", "" + active);
            if (!TextUtils.isEmpty(active)) {
                boolean isSecondaryClear = "depth".equals(active) ? true : false;
                LogUtil.e("active", "" + isSecondaryClear);
                // The no-argument Handler posts to the current thread's looper, so the deep-clean
                // switch is set only after the current message, including view creation, has
                // finished.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        swDepthClean.setChecked(isSecondaryClear);
                    }
                });
            }

            // setFanStatus skips the device fan-mop check because isAppoinModeSelected is true
            // here, so only tempCleanType can switch the label to laser mop.
            setFanStatus(fanStatus);
            setWaterIntegerStatus(waterStatus);

        } else {
            // With nothing to restore, both codes default to the middle choices, and the selectors
            // are put on position 1 to match.
            waterType = 2;
            fanType = "2";
            msDragWater.setModel(1);
            msFan.setModel(1);
        }
        // Area customisation is a live-device setting, so its row is hidden when picking levels
        // for an appointment.
        rlAreaCustom.setVisibility(View.GONE);
        if (isDeepClean) {
            llDeepClean.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(modelTitle)) {
            tvModelTitle.setText(modelTitle);
        }
        // Without a mop the water selector stays usable here; the hint text is shown instead.
        if (!isMopInstalled()) {
            tvDragWater.setText(getResources().getString(R.string.mop_water_take_effect));
            tvDragWater.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        btnOk.setOnClickListener(view -> {
            // Live path: if the custom switch was toggled and the device reports it is working, a
            // stop hint is shown and the dialog stays open; otherwise the current state is pushed.
            if (!isAppoinModeSelected) {
                if (isRunCustomModel && isStopWork()) {
                    return;
                }
                sendStateDp();
            } else {
                if (modelSelected != null) {
                    // The codes are joined as, for example, "3/1", and getAppoinModel turns that
                    // into {standard name + "/" + low name, "3/1"}; an empty areaId selects the
                    // two-argument callback.
                    String[] appoinModel = getAppoinModel(getContext(), fanType + "/" + waterType);
                    if (appoinModel != null && appoinModel.length > 0) {
                        if (TextUtils.isEmpty(areaId)) {
                            modelSelected.onSelected(appoinModel[0], appoinModel[1]);
                        } else {
                            modelSelected.onSelected(areaId, appoinModel[0], appoinModel[1]);
                        }
                    }

                }
            }
            // Both paths end here, except the early return on the live path.
            dismiss();
        });

        // Selector position maps to fan code position + 1, for example position 2 gives "3" and
        // the standard label.
        msFan.setOnModeSelectionSelected(pos -> {
            switch (pos) {
                case 0:
                    tvFan.setText(getResources().getString(R.string.silence_mode));
                    fanType = "1";
                    break;
                case 1:
                    tvFan.setText(getResources().getString(R.string.Gentle_mode));
                    fanType = "2";
                    break;
                case 2:
                    tvFan.setText(getResources().getString(R.string.The_standard_model));
                    fanType = "3";
                    break;
                case 3:
                    tvFan.setText(getResources().getString(R.string.Superstrength_mode));
                    fanType = "4";
                    break;
            }
            // fanStatus mirrors the user's pick, so setLaserMop(false) can later restore it
            // through setFanStatus.
            fanStatus = fanType;
        });

        // Only waterType changes here; on the live path the send methods read the selector
        // position directly instead.
        msDragWater.setOnModeSelectionSelected(pos -> {
            switch (pos) {
                case 0:
                    waterType = 1;
                    break;
                case 1:
                    waterType = 2;
                    break;
                case 2:
                    waterType = 3;
                    break;
            }
        });

        swCustomModel.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.e("swCustomModel", "已经进入区域定制" + PrefUtil.getDefault().getBoolean("noSetCustomPattern", false));
            // Without stored custom data the hint is shown and the switch is forced off; that
            // setChecked re-enters this listener once, which again reaches this branch, and the
            // second setChecked(false) does not change the state, so there is no further callback.
            if (!isContainsCustom()) {
                tvPleaseSet.setVisibility(View.VISIBLE);
                swCustomModel.setChecked(false);
                return;
            }
            LogUtil.e("swCustomModel", "判断已经打开区域定制" + swCustomModel.isChecked());
            tvPleaseSet.setVisibility(View.INVISIBLE);
            // Marks the switch as toggled, so sendStateDp includes useAutoAreaValue.
            isRunCustomModel = true;
            if (!swCustomModel.isChecked()) {
                // Because the custom switch is already unchecked, this setChecked(false) fires the
                // laser-mop listener when the switch was on, and that listener runs
                // setLaserMop(false) when a mop is installed.
                swLaserMop.setChecked(false);
                setCustomPattern(false);
            } else {
                // Turning custom on first turns laser mop off, so the fan selector is restored
                // before setCustomPattern greys both selectors.
                if (swLaserMop.isChecked()) {
                    setLaserMop(false);
                }
                setCustomPattern(true);
            }
            // Laser mop and custom mode exclude each other, so the laser-mop switch is locked
            // while custom is on.
            if (swCustomModel.isChecked()) {
                swLaserMop.setAlpha(0.5f);
                swLaserMop.setEnabled(false);
            } else {
                swLaserMop.setAlpha(1f);
                swLaserMop.setEnabled(true);
            }

            LogUtil.e("swCustomModel", "已经进入区域定制" + swCustomModel.isChecked());

        });

        swLaserMop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.e("swLaserMop", isMopInstalled() + "---" + swCustomModel.isChecked());
                // Changes are applied only with a mop and with custom off; setLaserMop's own
                // setChecked uses the same state, so it does not fire this listener again.
                if (isMopInstalled() && !swCustomModel.isChecked()) {
                    setLaserMop(isChecked);
                }
            }
        });

        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The window dim is 0.2 while the dialog is shown and is cleared when it is
                // dismissed.
                setBackgroundDimAmount(0);
            }
        });

        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                setBackgroundDimAmount(0.2f);
            }
        });
    }

    private void setLaserMop(boolean isChecked) {
        LogUtil.e("setMopButton", "我進來了" + swLaserMop.isChecked() + "---" + swLaserMop.isEnabled());
        // Turning off resets tempCleanType to 2, so setFanStatus no longer shows the laser-mop
        // label even when the device reports fan-mop; setFanStatus(fanStatus) then moves the
        // selector from position 1 to the stored level when one is set.
        if (!isChecked) {
            LogUtil.e("setMopButton", "关闭" + swLaserMop.isChecked());
            msFan.setEnabledView(true);
            msFan.setModel(1);
            tempCleanType = 2;
            setFanStatus(fanStatus);
            swLaserMop.setChecked(false);
        } else {
            // Position -1 clears the fan selection, so sendStateDp adds no fanLevel key while
            // laser mop is on.
            msFan.setModel(-1);
            tempCleanType = Integer.valueOf("1");
            tvFan.setText(getResources().getString(R.string.laser_mop));
            tvFan.setTextColor(Color.parseColor("#B6BDCA"));
            msFan.setEnabledView(false);
            swLaserMop.setChecked(true);
            LogUtil.e("setMopButton", "打开" + swLaserMop.isChecked());
        }
    }

    /**
     * Returns true and shows the stop hint when the device bean reports work in progress; the bean
     * from getDB is used without a null check.
     */
    private boolean isStopWork() {
        //判断机器是否正在工作
        boolean isWork = false;
        if (DeviceManager.getInstance().getDB().isWork()) {
            isWork = true;
            setTips();
        }
        return isWork;
    }

    public void setTips() {
        // The hint's listener calls CommandUtils.pushStopTask with the dialog's context.
        new HintDialog(getActivity(), getString(R.string.laser_tips),
                dialogInterface -> CommandUtils.pushStopTask(getContext(), null)).show();
    }

    public void setAutoAreaValue(RoomBean.DataBean.AutoAreaValueBean bean) {
        // A level of -1 becomes "2"; any other value becomes its decimal string, for example 4
        // gives "4".
        fanStatus = bean.getFanLevel() == -1 ? "2" : bean.getFanLevel() + "";
        waterStatus = bean.getWaterPump() == -1 ? "2" : bean.getWaterPump() + "";
        active = bean.getActive();
    }

    /**
     * Sets the laser-mop switch from the device: with a mop, its checked state follows isFanMop;
     * without one, it is unchecked and greyed; a checked custom switch then locks it regardless.
     */
    public void setMopButton() {
        if (isMopInstalled()) {
            LogUtil.e("setMopButton", "已安装拖布" + DeviceManager.getInstance().getDB().getCleanType());
            swLaserMop.setEnabled(true);
            swLaserMop.setAlpha(1f);
            if (DeviceManager.getInstance().getDB().isFanMop()) {
                LogUtil.e("setMopButton", "已安装拖布 打开仅拖地");
                // After initEvent, a setChecked that changes the state fires the laser-mop
                // listener, which can run setLaserMop.
                swLaserMop.setChecked(true);
            } else {
                LogUtil.e("setMopButton", "已安装拖布 关闭仅拖地");
                swLaserMop.setChecked(false);
            }
        } else {
            LogUtil.e("setMopButton", "未安装拖布");
            swLaserMop.setEnabled(false);
            swLaserMop.setAlpha(0.5f);
            swLaserMop.setChecked(false);
        }
        if (swCustomModel.isChecked()) {
            swLaserMop.setAlpha(0.5f);
            swLaserMop.setEnabled(false);
        } else {
            if (isMopInstalled()) {
                swLaserMop.setAlpha(1f);
                swLaserMop.setEnabled(true);
            }
        }
    }

    private void initStatus(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return;
        }
        // On the appointment path the levels come from setAutoAreaValue, so only the custom and
        // mop states are taken from the device.
        if (!isAppoinModeSelected) {
            setWaterStatus(deviceBean.getWaterLevel());
            // fanStatus is stored before setFanStatus so that a later setLaserMop(false) restores
            // this level.
            fanStatus = deviceBean.getFanLevel();
            setFanStatus(deviceBean.getFanLevel());
        }
        // Once listeners are attached, a change made here by setChecked also runs the custom
        // listener, including its stored-data check.
        setCustomPattern(deviceBean.isOpenUseAutoArea());
        swCustomModel.setChecked(deviceBean.isOpenUseAutoArea());
        isMopInstalled(deviceBean.isMopInstall());
        LogUtil.e("isMopInstalled", "我进来了" + deviceBean.getMopInstall());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceBean(DeviceBean deviceBean) {
        initStatus(deviceBean);
    }

    /**
     * Takes the mop flag from the bean, unlike the no-argument overload, which reads the current
     * device from DeviceManager.
     */
    public void isMopInstalled(boolean mopInstalled) {
        LogUtil.e("isMopInstalled", "我进来了" + mopInstalled);
        if (!mopInstalled) {
            if (isAppoinModeSelected) {
                tvDragWater.setText(getResources().getString(R.string.mop_water_take_effect));
                tvDragWater.setVisibility(View.VISIBLE);
            } else {
                // Refreshes the laser-mop switch and the fan label first, then greys the water
                // selector and shows the no-mop text.
                setMopButton();
                setFanStatus(fanStatus);
                msDragWater.setAlpha(0.5f);
                msDragWater.setEnabledView(false);
                tvDragWater.setText(getResources().getString(R.string.no_mop_installed));
                tvDragWater.setVisibility(View.VISIBLE);
            }
        } else {
            LogUtil.e("fanStatus", "我进来了" + fanStatus);
            swLaserMop.setEnabled(true);
            swLaserMop.setAlpha(1f);
            tvDragWater.setVisibility(View.GONE);
            if (!isAppoinModeSelected) {
                // On the live path a checked custom switch keeps the water selector locked even
                // with a mop.
                if (!swCustomModel.isChecked()) {
                    msDragWater.setAlpha(1f);
                    msDragWater.setEnabledView(true);
                }
            } else {
                msDragWater.setAlpha(1f);
                msDragWater.setEnabledView(true);
            }
        }
    }

    private void setCustomPattern(boolean isChecked) {
        // Custom on locks both selectors; custom off always unlocks fan, but unlocks water only
        // with a mop installed.
        if (isChecked) {
            msFan.setEnabledView(false);
            msDragWater.setEnabledView(false);
            msFan.setAlpha(0.5f);
            msDragWater.setAlpha(0.5f);
        } else {
            msFan.setEnabledView(true);
            msFan.setAlpha(1f);
            if (isMopInstalled()) {
                msDragWater.setEnabledView(true);
                msDragWater.setAlpha(1f);
            }
        }
    }

    /**
     * Maps fan codes "1" to "4" to the model_2 to model_5 icons; null or any other code gives the
     * model_2 icon.
     */
    public static int getFanMinIcon(String fanState) {
        int fan_icon = R.drawable.ic_model_2_min_sel;
        if (fanState == null) {
            return fan_icon;
        }
        switch (fanState) {
            case "1"://安静
                fan_icon = R.drawable.ic_model_2_min_sel;
                break;
            case "2"://柔和
                fan_icon = R.drawable.ic_model_3_min_sel;
                break;
            case "3"://标准
                fan_icon = R.drawable.ic_model_4_min_sel;
                break;
            case "4"://强劲
                fan_icon = R.drawable.ic_model_5_min_sel;
                break;
        }
        return fan_icon;
    }

    /**
     * Returns its argument unchanged for every input; a null argument throws NullPointerException
     * from the string switch.
     */
    public static String getFanState(String fanState) {
        String result = fanState;
        switch (fanState) {
            case "4":
                result = "4";
                break;
            case "3":
                result = "3";
                break;
            case "2":
                result = "2";
                break;
            case "1":
                result = "1";
                break;
        }
        return result;
    }

    /**
     * Maps water codes "1" to "3" to the water_2 to water_4 icons; null or any other code gives
     * the water_2 icon.
     */
    public static int getWaterMinIcon(String waterState) {
        int water_icon = R.drawable.ic_water_2_min_sel;
        if (waterState == null) {
            return water_icon;
        }
        switch (waterState) {
            case "1"://小
                water_icon = R.drawable.ic_water_2_min_sel;
                break;
            case "2"://中
                water_icon = R.drawable.ic_water_3_min_sel;
                break;
            case "3"://大
                water_icon = R.drawable.ic_water_4_min_sel;
                break;
        }
        return water_icon;
    }

    /**
     * Returns its argument unchanged for every input; a null argument throws NullPointerException
     * from the string switch.
     */
    public static String getWaterState(String waterState) {
        String result = waterState;
        switch (waterState) {
            case "3":
                result = "3";
                break;
            case "2":
                result = "2";
                break;
            case "1":
                result = "1";
                break;
        }
        return result;
    }

    public void setFanStatus(String fanStatus) {
        // fanType is updated first, so the OK handler and setLaserMop see the new code even when
        // the laser-mop label is shown instead.
        fanType = fanStatus;
        LogUtil.e("fanStatus", "" + fanStatus);
        tvFan.setText("");
        msFan.setEnabledView(true);
        tvFan.setTextColor(Color.parseColor("#5C92FF"));
        // tempCleanType -1 means laser mop was not touched in this dialog, so on the live path the
        // device's fan-mop flag decides; tempCleanType 1 means the user turned it on.
        if (DeviceManager.getInstance().getDB().isFanMop() && tempCleanType == -1 && !isAppoinModeSelected) {
            msFan.setModel(-1);
            msFan.setEnabledView(false);
            tvFan.setTextColor(Color.parseColor("#B6BDCA"));
            tvFan.setText(getResources().getString(R.string.laser_mop));
        } else {
            if (tempCleanType == Integer.valueOf("1")) {
                msFan.setModel(-1);
                msFan.setEnabledView(false);
                tvFan.setTextColor(Color.parseColor("#B6BDCA"));
                tvFan.setText(getResources().getString(R.string.laser_mop));
            } else {
                // Codes "1" to "4" select positions 0 to 3; an unknown code leaves the label empty
                // and the selection unchanged, and a null code throws here.
                switch (fanStatus) {
                    case "1":
                        msFan.setModel(0);
                        tvFan.setText(getResources().getString(R.string.silence_mode));
                        break;
                    case "2":
                        msFan.setModel(1);
                        tvFan.setText(getResources().getString(R.string.Gentle_mode));
                        break;
                    case "3":
                        msFan.setModel(2);
                        tvFan.setText(getResources().getString(R.string.The_standard_model));
                        break;
                    case "4":
                        msFan.setModel(3);
                        tvFan.setText(getResources().getString(R.string.Superstrength_mode));
                        break;
                }
            }
        }
        if (swCustomModel.isChecked()) {
            msFan.setEnabledView(false);
        }
        // The laser-mop switch is re-synced after every fan update, so its checked state again
        // follows the device flag.
        this.setMopButton();
    }

    public void setWaterIntegerStatus(String waterStatus) {
        // Only moves the selector, codes "1" to "3" to positions 0 to 2, without touching
        // visibility or the no-mop state.
        switch (waterStatus) {
            case "1"://低
                msDragWater.setModel(0);
                break;
            case "2"://中
                msDragWater.setModel(1);
                break;
            case "3"://高
                msDragWater.setModel(2);
                break;
        }
    }

    public void setWaterStatus(String waterStatus) {
        // Alpha and hint are reset before the mop check below greys them again when there is no
        // mop.
        msDragWater.setAlpha(1f);
        tvDragWater.setVisibility(View.GONE);
        switch (waterStatus) {
            case "1"://低
                msDragWater.setModel(0);
                break;
            case "2"://中
                msDragWater.setModel(1);
                break;
            case "3"://高
                msDragWater.setModel(2);
                break;
        }
        this.waterStatus = waterStatus;
        if (!isMopInstalled()) {
            msDragWater.setAlpha(0.5f);
            msDragWater.setEnabledView(false);
            tvDragWater.setText(getResources().getString(R.string.no_mop_installed));
            tvDragWater.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否安装抹布
     */
    private boolean isMopInstalled() {
        // Returns false when no device bean is available.
        return DeviceManager.getInstance().isNoNullDb() && DeviceManager.getInstance().getDB().isMopInstall();
    }

    private boolean isContainsCustom() {
        if (!DeviceManager.getInstance().isNoNullDb()) {
            return false;
        }
        // True only with a device bean present and the stored "noSetCustomPattern" flag set; the
        // default is false.
        return PrefUtil.getDefault().getBoolean("noSetCustomPattern", false);
    }

    public static void sendCustomPatternDp(Activity activity, boolean isChecked) {
        HashMap<String, Object> valueMap = new HashMap<String, Object>();
        // Enabling sends cleanType 2 with deepClean and alongWall 0; disabling sends only
        // useAutoAreaValue 0; the activity must be a BaseActivity for the cast.
        if (isChecked) {
            valueMap.put("deepClean", 0);
            valueMap.put("alongWall", 0);
            valueMap.put("cleanType", 2);
        }

        valueMap.put("useAutoAreaValue", isChecked ? 1 : 0);
        CommandUtils.pushCommand((BaseActivity) activity, valueMap, "deviceStatus");
    }

    private void sendStateDp() {
        HashMap<String, Object> valueMap = new HashMap<String, Object>();
        // cleanType is 1 with laser mop on and 2 otherwise.
        if (swLaserMop.isChecked()) {
            valueMap.put("cleanType", Integer.valueOf("1"));
        } else {
            valueMap.put("cleanType", 2);
        }
        // Fan and water levels are selector position + 1; position -1, set by laser mop, leaves
        // the fanLevel key out.
        int fanPos = msFan.getSelectionPosition();
        switch (fanPos) {
            case 0:
                valueMap.put("fanLevel", Integer.valueOf("1"));
                break;
            case 1:
                valueMap.put("fanLevel", Integer.valueOf("2"));
                break;
            case 2:
                valueMap.put("fanLevel", Integer.valueOf("3"));
                break;
            case 3:
                valueMap.put("fanLevel", Integer.valueOf("4"));
                break;
        }
        int waterPos = msDragWater.getSelectionPosition();
        switch (waterPos) {
            case 0:
                valueMap.put("waterLevel", Integer.valueOf("1"));
                break;
            case 1:
                valueMap.put("waterLevel", Integer.valueOf("2"));
                break;
            case 2:
                valueMap.put("waterLevel", Integer.valueOf("3"));
                break;
        }
        if (isRunCustomModel) {
            valueMap.put("useAutoAreaValue", swCustomModel.isChecked() ? 1 : 0);
        }
        // The host activity must be a SplashActivity for this cast.
        CommandUtils.pushCommand((SplashActivity) getActivity(), valueMap, "deviceStatus");
    }

    public void sendFanStatusDp() {
        HashMap<String, Object> valueMap = new HashMap<String, Object>();
        // Fan levels are sent unless fanStatus is "1" and laser mop is checked, in which case only
        // key "109" with "1" is sent.
        if (!"1".equals(fanStatus) || !swLaserMop.isChecked()) {
            int fanPos = msFan.getSelectionPosition();
            switch (fanPos) {
                case 0:
                    valueMap.put("fanLevel", Integer.valueOf("1"));
                    break;
                case 1:
                    valueMap.put("fanLevel", Integer.valueOf("2"));
                    break;
                case 2:
                    valueMap.put("fanLevel", Integer.valueOf("3"));
                    break;
                case 3:
                    valueMap.put("fanLevel", Integer.valueOf("4"));
                    break;
            }
        } else {
            valueMap.put("109", "1");
        }
        CommandUtils.pushCommand((SplashActivity) getActivity(), valueMap, "deviceStatus");
    }

    public void sendWaterStatusDp() {
        HashMap<String, Object> valueMap = new HashMap<String, Object>();
        // Water position 0 to 2 becomes waterLevel 1 to 3; any other position sends an empty map.
        int waterPos = msDragWater.getSelectionPosition();
        switch (waterPos) {
            case 0:
                valueMap.put("waterLevel", Integer.valueOf("1"));
                break;
            case 1:
                valueMap.put("waterLevel", Integer.valueOf("2"));
                break;
            case 2:
                valueMap.put("waterLevel", Integer.valueOf("3"));
                break;
        }
        CommandUtils.pushCommand((SplashActivity) getActivity(), valueMap, "deviceStatus");
    }

    /**
     * Without a listener, OK in appointment mode only dismisses the dialog.
     */
    public void setModelSelected(OnAppointmentModelSelected modelSelected) {
        this.modelSelected = modelSelected;
    }

    /**
     * Both methods default to doing nothing, so an implementer overrides only the form it uses; OK
     * calls the areaId form when areaId is non-empty.
     */
    public interface OnAppointmentModelSelected {

        default void onSelected(String fan, String waterType) {

        }

        default void onSelected(String areaId, String fan, String waterType) {

        }
    }

    private LinearLayout layoutRoot;

    /**
     * Current fan code "1" to "4", defaulting to "2".
     */
    private String fanType = "2";
    /**
     * Set once the custom switch is toggled; it gates the working check on OK and the
     * useAutoAreaValue key.
     */
    private boolean isRunCustomModel;

    public OnAppointmentModelSelected modelSelected;
    private RelativeLayout rlAreaCustom;
    private CheckBox swLaserMop;
    private CheckBox swDepthClean;
    private CheckBox swCustomModel;

    /**
     * Example: "3/2" gives {standard + "/" + medium, "3/2"}; null or a string without "/" gives
     * {"", ""}; an unknown fan such as "5/2" gives {"/" + medium, "/2"}.
     */
    public static String[] getAppoinModel(Context context, String modeType) {

        LogUtil.e("CustomPatternPointmodeType", modeType);
        String[] model = new String[2];
        if (modeType == null) {
            model[0] = "";
            model[1] = "";
            return model;
        }
        String[] split = modeType.split("/");
        if (split == null || split.length < 2) {
            model[0] = "";
            model[1] = "";
            return model;
        }

        String modelName = "";
        String waterName = "";
        // The "4" case relies on this default code, and the default branch empties it.
        String fanType = "4";
        String waterType = "2";
        switch (split[0]) {
            case "1"://安静
                modelName = context.getResources().getString(R.string.silence_mode);
                fanType = "1";
                break;
            case "2"://柔和
                modelName = context.getResources().getString(R.string.Gentle_mode);
                fanType = "2";
                break;
            case "3"://标准
                modelName = context.getResources().getString(R.string.The_standard_model);
                fanType = "3";
                break;
            case "4"://强力
                modelName = context.getResources().getString(R.string.Superstrength_mode);
                break;
            default:
                fanType = "";
                break;
        }

        // The second part must parse as an integer; values outside 1 to 3 give an empty water name
        // and keep code "2", so "2/7" yields {gentle + "/", "2/2"}.
        switch (Integer.valueOf(split[1])) {
            case 1:
                waterName = context.getResources().getString(R.string.laser_low);
                waterType = "1";
                break;
            case 2:
                waterName = context.getResources().getString(R.string.laser_medium);
                waterType = "2";
                break;
            case 3:
                waterName = context.getResources().getString(R.string.laser_high);
                waterType = "3";
                break;
        }
        model[0] = modelName + "/" + waterName;
        model[1] = fanType + "/" + waterType;
        return model;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView, so destroyed dialogs stop receiving DeviceBean
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * These setters return this so calls can be chained before showDialogFragment.
     */
    public SSeriesModelSelectionDialog setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public SSeriesModelSelectionDialog setPid(String pid) {
        this.pid = pid;
        return this;
    }

    /**
     * Must be called before the dialog is shown, since initView branches on it.
     */
    public SSeriesModelSelectionDialog setAppoinModeSelected(boolean appoinModeSelected) {
        isAppoinModeSelected = appoinModeSelected;
        return this;
    }

    public SSeriesModelSelectionDialog showDialogFragment(FragmentTransaction transaction, String tag) {
        show(transaction, tag);
        return this;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setWaterType(int waterType) {
        this.waterType = waterType;
    }

    public boolean isDeepClean() {
        // Reads the deep-clean switch, so it needs the view to exist.
        return swDepthClean.isChecked();
    }

    /**
     * -1 means laser mop is untouched in this dialog, 1 means the user turned it on, and 2 means
     * the user turned it off; setFanStatus reads it.
     */
    public int tempCleanType = -1;

    public SSeriesModelSelectionDialog setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
        return this;
    }

    /**
     * Only controls the visibility of the deep-clean row on the appointment path.
     */
    public SSeriesModelSelectionDialog setDeepClean(boolean deepClean) {
        isDeepClean = deepClean;
        return this;
    }
}
