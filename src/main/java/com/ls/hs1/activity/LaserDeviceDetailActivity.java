/*
 * Shows the settings screen for one robot and turns its switches and rows into device commands or
 * into navigation to other screens. Starting values come from the launching intent's extras and
 * from the DeviceBean cached in the DeviceManager singleton. After that, EventBus events delivered
 * on the main thread refresh the cached fields and switches: device status, wall-clean status, mop
 * installed, clean mode and finish requests. Switch changes build small key/value maps that
 * CommandUtils.pushCommand sends, while renaming and deletion go through PluginManager.call with a
 * callback. The shared workState field, set by initDevice from each DeviceBean, decides which
 * switches are enabled and whether the virtual-wall row asks for confirmation first.
 */
package com.ls.hs1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.ToastUtil;
import cn.ralvefen.commonlibrary.utils.toast.ToastUtils;

import com.ls.hs1.Command_D800;
import com.ls.hs1.Iface.CommandListener;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.CleanStatusBean;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.bean.FinishActivityBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.ModifyDeviceBean;
import com.ls.hs1.bean.MopInstalledBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.bean.WallCleanSwtichBean;
import com.ls.hs1.easypermission.PermissionManager;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.presenter.MachineLaserPresenter;
import com.ls.hs1.utils.BottomDialog;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.utils.LanguageUtils;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.utils.TitleBarUtil;
import com.ls.hs1.widget.ChangeRoomNameDialog;
import com.ls.hs1.widget.HintDialog;
import com.ls.hs1.widget.RegularTextView;
import com.ls.hs1.widget.SwitchButton;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the bound views together with device state cached from the intent and from events, so
 * later clicks and events can act on it without querying the device again.
 */
public class LaserDeviceDetailActivity extends BaseActivity {


    @BindView(R.id.depth_clean_switch_icon)
    SwitchButton mDepthCleanSwitch;
    /**
     * Read from the intent extras and passed as the "devId" extra to most screens opened from
     * here, including the virtual-wall screen.
     */
    private String devId;
    /**
     * Last value from a CleanStatusBean, forwarded only to VirtualWallActivity; it stays null
     * until such an event arrives.
     */
    private String cleanMode;
    @BindView(R.id.switch_mop)
    SwitchButton mSwitchMop;
    @BindView(R.id.lay_remote_control)
    LinearLayout layRemoteControl;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.lay_device_ip)
    LinearLayout layDeviceIp;
    @BindView(R.id.lay_reset_map)
    LinearLayout layResetMap;
    @BindView(R.id.lay_automatic_charging)
    LinearLayout layAutomaticCharging;
    @BindView(R.id.switch_automatic_charging)
    CheckBox mSwitchAutomatic;
    @BindView(R.id.lay_light_switch)
    LinearLayout layLightSwitch;
    @BindView(R.id.lay_disturb)
    LinearLayout mLayDisturb;
    @BindView(R.id.layout_restore_factory)
    LinearLayout mLayRestoreFactory;
    @BindView(R.id.tv_delete)
    RegularTextView tvDelete;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.lay_device_share)
    LinearLayout mLayDeviceShare;

    @BindView(R.id.view_line)
    View view_line_1;
    @BindView(R.id.view_line_2)
    View view_line_2;
    @BindView(R.id.view_line_3)
    View view_line_3;

    @BindView(R.id.view_line_4)
    View view_line_4;
    @BindView(R.id.lay_dust)
    LinearLayout layDust;
    @BindView(R.id.tv_dust)
    TextView mTvDust;
    @BindView(R.id.v_dust)
    View vDust;
    @BindView(R.id.lay_find_device)
    LinearLayout layFindDevice;

    @BindView(R.id.lay_mop)
    LinearLayout layMop;
    @BindView(R.id.tv_mop)
    TextView mTvMop;


    @BindView(R.id.lay_device_name)
    LinearLayout mLayDeviceName;
    @BindView(R.id.v_device_name)
    View vDeviceName;
    @BindView(R.id.lay_device_record)
    LinearLayout layDeviceRecord;
    @BindView(R.id.lay_instructions)
    LinearLayout layInstructions;
    @BindView(R.id.lay_delete_device)
    LinearLayout layDeleteDevice;
    @BindView(R.id.lay_voice)
    LinearLayout layVoice;
    @BindView(R.id.lay_ota)
    LinearLayout mLayOta;
    @BindView(R.id.tv_ota_version)
    TextView mTvOtaVersion;


    @BindView(R.id.lay_forbid)
    LinearLayout layForbid;

    @BindView(R.id.wall_clean_switch_icon)
    SwitchButton mWallCleanSwitch;
    /**
     * Boxed so it can take the event's status directly; setChecked unboxes it, so it must be
     * non-null when passed there.
     */
    private Boolean wallStatus;
    ChangeRoomNameDialog modifyDialog;
    /**
     * Mirrors the carpet auto-boost state last written by setAutomaticCharging.
     */
    private boolean isOpen;

    @Override
    protected int getLayoutID() {
        return R.layout.acticity_device_detail;
    }

    private String fanStatus;
    /**
     * Clean status string from the latest DeviceBean handled by initDevice. It is null before any
     * arrives, and doBoxArea replaces null with "".
     */
    private String workState;
    /**
     * False until a MopInstalledBean arrives, so the mop switch starts out disabled.
     */
    private boolean isMopInstall;
    private int upgradeStatus;
    @BindView(R.id.v_find_robot)
    ImageView vFindRobot;
    private PermissionManager permissionManager;
    private Object iTuyaOta;
    /**
     * Optional extra, forwarded unchanged to the appointment screen.
     */
    private RoomBean roomBean;
    /**
     * Optional extra; doBoxArea needs it, with data and a height above 1, before the virtual-wall
     * screen can open.
     */
    private LaserMapBean mapBean;
    private Boolean depthStatus;
    @BindView(R.id.v_deep_clean)
    View vDeepClean;
    @BindView(R.id.v_border_cleaning)
    View vBorderCleaning;

    @BindView(R.id.lay_border_cleaning)
    LinearLayout layBorderCleaning;
    @BindView(R.id.lay_deep_clean)
    LinearLayout layDeepClean;

    @BindView(R.id.lay_my_map)
    LinearLayout layMyMap;
    @BindView(R.id.lay_appointment)
    LinearLayout layAppointment;
    @BindView(R.id.lay_consumable)
    LinearLayout layConsumable;

    /**
     * Built lazily by doBoxArea on first need and reused afterwards, so every later show uses the
     * listener from that first creation.
     */
    private HintDialog hintDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initData();
    }

    private void initData() {
        mTitleBar.leftExit(this);
        // The starting intent must carry extras with "devId", because getExtras() returns null for
        // an intent without extras. roomBean may be absent; it is then passed on as null to the
        // appointment screen. Without the main screen's mapBean, virtual walls only show a toast.
        Bundle bundle = getIntent().getExtras();
        devId = bundle.getString("devId");
        roomBean = (RoomBean) bundle.getSerializable("roomBean");
        mapBean = (LaserMapBean) bundle.getSerializable("mapBean");
        // When DeviceManager has no cached DeviceBean, the switches keep their layout defaults and
        // workState stays null.
        if (DeviceManager.getInstance().isNoNullDb()) {
            setAutomaticCharging(DeviceManager.getInstance().getDB().isRugAutoBoost());//地毯自动增程
            depthStatus = DeviceManager.getInstance().getDB().isDepthCleanSwitch();
            // The initial setChecked calls run before the listeners further down are attached, so
            // loading the stored values sends no commands.
            mDepthCleanSwitch.setChecked(depthStatus);
            wallStatus = DeviceManager.getInstance().getDB().isWallCleanSwitch();
            mWallCleanSwitch.setChecked(wallStatus);

            // Applies the cached bean just as a DeviceBean event would: it sets workState and the
            // enabled state of the switches.
            initDevice(DeviceManager.getInstance().getDB());
        }

        if (DeviceManager.getInstance().isNoNullDevice()) {
            // On a shared device, the delete, share, OTA, find-robot and restore-factory rows and
            // their divider lines are hidden.
            if (DeviceManager.getInstance().getDeviceInfoBean().isShareDevice()) {
                tvDelete.setVisibility(View.GONE);
                layDeleteDevice.setVisibility(View.GONE);
                mLayDeviceShare.setVisibility(View.GONE);
                view_line_2.setVisibility(View.GONE);
                view_line_3.setVisibility(View.GONE);
                mLayOta.setVisibility(View.GONE);
                vFindRobot.setVisibility(View.GONE);
                mLayRestoreFactory.setVisibility(View.GONE);
            }
            // An empty stored name leaves the layout's default text in place.
            if (!TextUtils.isEmpty(DeviceManager.getInstance().getDeviceInfoBean().getDeviceName()))
                tvDeviceName.setText(DeviceManager.getInstance().getDeviceInfoBean().getDeviceName());
        }

        // Unlike the other switches, this listener has no isPressed check, so any later setChecked
        // on this box would also push rugAutoBoost. setAutomaticCharging runs only in initData,
        // before this listener is attached.
        mSwitchAutomatic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("rugAutoBoost", isChecked);
                CommandUtils.pushCommand(
                        LaserDeviceDetailActivity.this, map, "deviceStatus");
            }
        });

        mSwitchMop.setOnCheckedChangeListener((compoundButton, b) -> {
            // isPressed is true only for a user touch, so setChecked calls made by event handlers
            // and by wallClean and depthClean do not echo back as commands.
            if (compoundButton.isPressed()) {
                sendMopDp(LaserDeviceDetailActivity.this, b);
            }
        });

        mDepthCleanSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isPressed()) {
                depthClean(b);
            }
        });

        mWallCleanSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            if (compoundButton.isPressed()) {
                wallClean(b);
            }
        });

        // The dust row's label switches between two strings depending on DeviceManager.isDpNull
        // for key "169".
        if (DeviceManager.getInstance().isDpNull("169"))
            mTvDust.setText(getResources().getString(R.string.laser_dust));
        else {
            mTvDust.setText(getResources().getString(R.string.set_base_station));
        }

    }

    /**
     * Sets workState and fanStatus, refreshes the mop switch, and then applies the enable rule of
     * setWorkState. The repeated check on the depth switch gives the same result, because
     * setWorkState also disables it for null.
     */
    private void initDevice(DeviceBean event) {
        workState = event.getCleanStatus();
        fanStatus = event.getFanLevel();
        setMopVisible();
        setWorkState(workState);
        if (workState == null) {
            mDepthCleanSwitch.setEnabled(false);
        } else if ("8".equals(workState) || "0".equals(workState) || "5".equals(workState)
                || "4".equals(workState) || "1".equals(workState)) {
            mDepthCleanSwitch.setEnabled(true);
        } else {
            mDepthCleanSwitch.setEnabled(false);
        }

    }

    /**
     * Static so other screens can send the same mop toggle. Checked sends {cleanType: 1} and
     * unchecked sends {fanLevel: 2}, each under the "deviceStatus" key.
     */
    public static void sendMopDp(Context context, boolean isChecked) {
        HashMap<String, Object> map = new HashMap<>();
        if (isChecked) {
            map.put("cleanType", Integer.valueOf("1"));
        } else {
            map.put("fanLevel", Integer.valueOf("2"));
        }

        CommandUtils.pushCommand(context, map, "deviceStatus");

    }

    /**
     * Turning on along-wall cleaning also clears auto-area and deep clean in the same command and
     * unchecks the depth switch locally. Example: checked pushes {useAutoAreaValue: 0, deepClean:
     * 0, alongWall: 1}, while unchecked pushes only {alongWall: 0}.
     */
    private void wallClean(boolean isChecked) {
        HashMap<String, Object> map = new HashMap<>();
        if (isChecked) {
            showOneToast(getString(R.string.laser_wall_tips));
            map.put("useAutoAreaValue", 0);
            map.put("deepClean", 0);
            // A programmatic change, so the depth listener's isPressed check keeps it from pushing
            // a second command.
            mDepthCleanSwitch.setChecked(false);
        }
        map.put("alongWall", isChecked ? 1 : 0);
        CommandUtils.pushCommand(this, map, "deviceStatus");

    }

    /**
     * Mirror of wallClean. Checked pushes {alongWall: 0, useAutoAreaValue: 0, deepClean: 1} and
     * unchecks the wall switch without triggering its listener; unchecked pushes only {deepClean:
     * 0}.
     */
    private void depthClean(boolean isChecked) {
        HashMap<String, Object> map = new HashMap<>();
        if (isChecked) {
            map.put("alongWall", 0);
            map.put("useAutoAreaValue", 0);
            mWallCleanSwitch.setChecked(false);
        }
        map.put("deepClean", isChecked ? 1 : 0);
        CommandUtils.pushCommand(this, map, "deviceStatus");
    }

    /**
     * A row whose id is missing from this list never reaches onClick, and a listed id with no
     * matching case in the switch below is ignored.
     */
    @OnClick({R.id.lay_device_ip, R.id.layout_restore_factory, R.id.tv_delete, R.id.lay_my_map,
            R.id.lay_remote_control, R.id.lay_voice, R.id.lay_deep_clean, R.id.lay_border_cleaning,
            R.id.lay_disturb, R.id.lay_device_share, R.id.lay_light_switch,
            R.id.lay_automatic_charging, R.id.lay_find_device, R.id.lay_dust,
            R.id.lay_device_record, R.id.lay_consumable, R.id.lay_ota, R.id.lay_reset_map,
            R.id.lay_privacy_policy, R.id.lay_delete_device, R.id.lay_about, R.id.lay_device_wifi,
            R.id.lay_appointment, R.id.lay_device_name, R.id.lay_forbid, R.id.lay_instructions})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_remote_control:
                Intent intent = new Intent(this, RemoteControlActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
            case R.id.lay_appointment:
                // roomBean is put into the bundle even when it is null.
                Intent intents = new Intent(this, LaserAppointmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("devId", devId);
                bundle.putSerializable("roomBean", roomBean);
                intents.putExtras(bundle);
                startActivity(intents);
                break;
            case R.id.lay_dust://尘盒
                Intent intentDust = new Intent(this, DustActivity.class);
                intentDust.putExtra("devId", devId);
                startActivity(intentDust);
                break;
            case R.id.lay_device_record://清扫记录
                Intent intentRecord = new Intent(this, LaserCleanRecordActivity.class);
                intentRecord.putExtra("devId", devId);
                startActivity(intentRecord);
                break;

            case R.id.tv_delete:
            case R.id.lay_delete_device://删除设备
                // The dialog's confirm action runs deleteDevice; the same dialog serves both the
                // text button and the row.
                BottomDialog bottomDialog = new BottomDialog(this, getResources().getString(R.string.delete_device_title), () -> deleteDevice());
                bottomDialog.setDialogConfirmColor(R.color.color_CB2121);
                bottomDialog.setDialogConfirmText(getResources().getString(R.string.delete));
                bottomDialog.show();
                break;
            case R.id.layout_restore_factory://恢复出厂
                // Confirming runs restoreFactory.
                BottomDialog restoreDialog = new BottomDialog(this, getResources().getString(R.string.restore_factory_title), () -> restoreFactory());
                restoreDialog.show();
                break;
            case R.id.lay_device_wifi:
                // The host app opens its own view for each code passed to openHostView; this
                // screen passes no devId there.
                PluginManager.getInstance().openHostView(10003);
                break;
            case R.id.lay_reset_map://重置地图
                setTips();
                break;
            case R.id.lay_device_ip:
                PluginManager.getInstance().openHostView(10002);
                break;
            case R.id.lay_voice:
                Intent intent1 = new Intent(this, VolumeActivity.class);
                intent1.putExtra("devId", devId);
                startActivity(intent1);
                break;
            case R.id.lay_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.lay_instructions:
                startActivity(ProductSpecificationActivity.class);
                break;
            case R.id.lay_ota:
                // The toast is shown before the host view is asked to open.
                ToastUtils.show("已是最新固件版本");
                PluginManager.getInstance().openHostView(10001);
                break;
            case R.id.lay_privacy_policy:
                startPrivacy(LaserDeviceDetailActivity.this);
                break;
            case R.id.lay_disturb:
                Intent intentDist = new Intent(this, DisturbActivity.class);
                intentDist.putExtra("devId", devId);
                startActivity(intentDist);
                break;
            case R.id.lay_find_device:
                HashMap<String, Object> mapPlus = new HashMap<>();
                // The find-robot request is a single-entry map sent under the "action" key, not
                // "deviceStatus".
                mapPlus.put("action", Command_D800.ACTION_FIND_ROBOT);
                CommandUtils.pushCommand(
                        this, mapPlus, "action");
                break;
            case R.id.lay_device_name:

                // The dialog starts with the name currently shown. An empty entry keeps it open
                // with a toast, while a non-empty one calls editDeviceName and dismisses the
                // dialog at once, before the rename result comes back.
                modifyDialog = new ChangeRoomNameDialog(this, R.string.device_name, "" + tvDeviceName.getText().toString(), new ChangeRoomNameDialog.OnSelectListener() {
                    @Override
                    public void confirm(String message) {
                        if (!TextUtils.isEmpty(message)) {
                            editDeviceName(message);
                            modifyDialog.dismiss();
                        } else {
                            ToastUtil.show(LaserDeviceDetailActivity.this, getResources().getString(R.string.The_name_can_t_be_empty));
                        }
                    }
                });
                modifyDialog.showHint();
                modifyDialog.setEditHint(getResources().getString(R.string.edit_device_name));
                modifyDialog.show();
                break;
            case R.id.lay_forbid://禁区
                doBoxArea();
                break;
            case R.id.lay_my_map:
                Map<String, Object> map = new HashMap<>();
                map.put("devId", devId);
                // Goes through the base class's startActivity(Class, Map) helper, which receives
                // devId as a map entry rather than as an intent extra.
                startActivity(MyMapActivity.class, map);
                break;
            case R.id.lay_consumable:
                Intent intentCon = new Intent(this, ConsumableActivity.class);
                intentCon.putExtra("devId", devId);
                startActivity(intentCon);
                break;
        }
    }

    /**
     * Static so any Context can open the privacy page. It picks one of four addresses from two
     * tests: the language string contains "en", and TitleBarUtil.isDrak reports a dark theme. For
     * example, English in a dark theme gives the English dark page, and any other language in a
     * light theme gives the default page.
     */
    public static void startPrivacy(Context mContext) {
        Intent intent = new Intent(mContext, LaserWebActivity.class);
        LogUtil.e("onSuccessful", LanguageUtils.getLanguage() + "--");
        if (LanguageUtils.getLanguage().contains("en")) {
            if (TitleBarUtil.isDrak(mContext)) {
                intent.putExtra("url", "http://api.robot-vendor.example/html/privacy_en_dark.html");
            } else
                intent.putExtra("url", "http://api.robot-vendor.example/html/privacy_en.html");
        } else {
            if (TitleBarUtil.isDrak(mContext)) {
                intent.putExtra("url", "http://api.robot-vendor.example/html/privacy_dark.html");
            } else
                intent.putExtra("url", "http://api.robot-vendor.example/html/privacy.html");
        }
        intent.putExtra("title", mContext.getResources().getString(R.string.privacy_policy));
        mContext.startActivity(intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission helper consumes the result when it returns true; only otherwise does the
        // framework's handling run.
        if (permissionManager.getPermissionHelper().requestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and data is dereferenced at that point, so such results must
        // carry an intent.
        if (resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
        }
    }

    /**
     * Asks for confirmation and then sends the reset-map action. The local hintDialog shadows the
     * field, so each tap builds a new dialog.
     */
    public void setTips() {
        HintDialog hintDialog = new HintDialog(this, getString(R.string.laser_reset_map_tips), new HintDialog.OnSelectListener() {
            @Override
            public void confirm(String message) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("action", Command_D800.ACTION_RESET_MAP);
                CommandUtils.pushCommand(
                        LaserDeviceDetailActivity.this, map, "action", new PluginManager.IPluginCallback() {
                            @Override
                            public void onSuccess(int code, String error, String data) {
                                // A static flag on SplashActivity records that the map was reset;
                                // a failure gives no feedback here.
                                SplashActivity.isResetMap = true;
                                showOneToast(getString(R.string.laser_reset_succuss));
                            }

                            @Override
                            public void onFailure(int code, String error, String data) {

                            }
                        });

            }
        });
        hintDialog.show();
    }

    /**
     * Stores the value and sets the checkbox; the call in initData happens before its listener
     * exists, so no command is sent.
     */
    public void setAutomaticCharging(boolean isOpen) {
        this.isOpen = isOpen;
        mSwitchAutomatic.setChecked(isOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceBean(DeviceBean event) {
        // Null events are ignored; every other DeviceBean refreshes workState and the switches.
        if (event != null) {
            initDevice(event);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWallCleanEvent(WallCleanSwtichBean event) {
        // The cast requires getStatus to hold a Boolean. The enable rule then uses the workState
        // cached from the last DeviceBean, with the same five codes as setWorkState.
        wallStatus = (Boolean) event.getStatus();
        mWallCleanSwitch.setChecked(wallStatus);
        if (workState == null) {
            mWallCleanSwitch.setEnabled(false);
        } else if ("8".equals(workState) || "0".equals(workState) || "5".equals(workState)
                || "4".equals(workState) || "1".equals(workState)) {
            mWallCleanSwitch.setEnabled(true);
        } else {
            mWallCleanSwitch.setEnabled(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMopInstalled(MopInstalledBean event) {
        // Every MopInstalledBean overwrites the flag and redraws the mop switch.
        isMopInstall = event.isInstalled();
        setMopVisible();
    }

    /**
     * When a mop is installed, the switch is enabled and checked exactly when the cached DB
     * reports isFanMop, because both inner branches uncheck it. Example: installed with isFanMop
     * false gives an enabled, unchecked switch. When no mop is installed, the switch is made
     * unclickable, unchecked and disabled. None of these setChecked calls push a command, because
     * the listener needs isPressed.
     */
    public void setMopVisible() {
        if (isMopInstall) {// 有水箱时启用拖地开关，否则禁用
            mSwitchMop.setEnabled(true);
            // getDB is called without the isNoNullDb guard used in initData.
            if (DeviceManager.getInstance().getDB().isFanMop()) {
                mSwitchMop.setChecked(true);
            } else {
                if (DeviceManager.getInstance().getDB().isFanMop())
                    mSwitchMop.setChecked(false);
                else
                    mSwitchMop.setChecked(false);
            }
        } else {//禁用拖地开关
            mSwitchMop.setClickable(false);
            mSwitchMop.setChecked(false);
            mSwitchMop.setEnabled(false);
        }
    }


    private void deleteDevice() {
        Map<String, Object> mapForm = new HashMap<>();
        mapForm.put("functionName", PluginManager.deleteDevice);
        PluginManager.getInstance().call(mapForm, new PluginManager.IPluginCallback() {
            @Override
            public void onSuccess(int code, String error, String data) {
                // Posting FinishActivityBean closes every subscribed screen, this one included
                // through getFinishActivityBean, and finishActivity is also called directly.
                EventBus.getDefault().post(new FinishActivityBean());
                dismissWaitingDialog();
                finishActivity();
            }

            @Override
            public void onFailure(int code, String error, String data) {
                dismissWaitingDialog();
                // The error text and code are joined with no separator, so error "timeout" with
                // code 500 shows "timeout500".
                showOneToast(error + code);
            }
        });
    }

    private void restoreFactory() {
        // Shows a waiting dialog with the "restoring" text, with the second argument set to true.
        showWaitingDialog(R.string.restoring, true);

    }

    /**
     * Enables the depth and wall switches only for status codes "8", "0", "5", "4" and "1". Any
     * other value, including null, disables both, because equals is called on the constants.
     * Example: "4" enables them, while "2" disables them.
     */
    private void setWorkState(String cleanStatus) {
        if ("8".equals(cleanStatus) || "0".equals(cleanStatus) || "5".equals(cleanStatus)
                || "4".equals(cleanStatus) || "1".equals(cleanStatus)) {
            mDepthCleanSwitch.setEnabled(true);
            mWallCleanSwitch.setEnabled(true);
        } else {
            mDepthCleanSwitch.setEnabled(false);
            mWallCleanSwitch.setEnabled(false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanMode(CleanStatusBean event) {

        // Only stored here; it is read when the virtual-wall screen opens.
        cleanMode = event.getCleanStatus();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFinishActivityBean(FinishActivityBean event) {
        // Lets deleteDevice on any screen close this one as well.
        finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    private void doBoxArea() {
        // Null becomes "" so the equals checks and the workState extra get a non-null value.
        if (workState == null)
            workState = "";
        if (mapBean != null && mapBean.data != null) {
            // A map must exist and have a height above 1; otherwise only a toast appears.
            if (mapBean.data.height > 1) {
                // These status values count as a running task and show a confirmation instead of
                // opening the editor. The list differs from setWorkState's: "1" and "4" appear in
                // both, so they enable the switches and still count as running here. Example: "8"
                // with a map height of 100 opens VirtualWallActivity directly, while "1" shows the
                // dialog.
                if ("pointing".equals(workState) || "areaing".equals(workState) || "1".equals(workState)
                        || "selectroom".equals(workState) || "2".equals(workState) || "mop".equals(workState)
                        || "curpointing".equals(workState) || "4".equals(workState) || "9".equals(workState)
                        || "7".equals(workState) || "dustCenter".equals(workState)) {//当前任务
                    if (hintDialog == null) {
                        hintDialog = new HintDialog(LaserDeviceDetailActivity.this, getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                            @Override
                            public void confirm(String message) {
                                // Confirming first applies the new-map state; only after that
                                // succeeds is the "101": false command pushed. This path does not
                                // open the virtual-wall screen.
                                MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new CommandListener() {
                                    @Override
                                    public void onSuccess() {
                                        HashMap<String, Object> map_Table = new HashMap<>();
                                        map_Table.put("101", false);
                                        CommandUtils.pushCommand(LaserDeviceDetailActivity.this, map_Table, new CommandListener() {
                                            @Override
                                            public void onSuccess() {

                                            }

                                            @Override
                                            public void onFail(String error) {
                                                ToastUtil.show(LaserDeviceDetailActivity.this, error);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String error) {

                                    }
                                });

                            }
                        });
                    }

                    hintDialog.show();
                } else {
                    go2VirtualWallActivity();
                }
            } else {
                showOneToast(getString(R.string.laser_map_tips));
            }
        } else
            showOneToast(getString(R.string.laser_map_tips));

    }

    public void go2VirtualWallActivity() {

        // Passes workState, which is "" when no status was ever received, and cleanMode, which may
        // still be null.
        Intent intentBox = new Intent(this, VirtualWallActivity.class);
        intentBox.putExtra("devId", devId)
                .putExtra("workState", workState).putExtra("cleanMode", cleanMode);
        startActivity(intentBox);
    }


    public void editDeviceName(final String deviceName) {
        // A waiting dialog covers the plugin call, and each callback closes it.
        showWaitingDialog("", false);
        Map<String, Object> mapForm = new HashMap<>();
        mapForm.put("functionName", PluginManager.setDeviceName);
        mapForm.put("deviceName", deviceName);
        PluginManager.getInstance().call(mapForm, new PluginManager.IPluginCallback() {
            @Override
            public void onSuccess(int code, String error, String data) {
                dismissWaitingDialog();
                // The cached device info is updated before ModifyDeviceBean is posted, so
                // subscribers that read DeviceManager see the new name.
                DeviceManager.getInstance().getDeviceInfoBean().setDeviceName(deviceName);
                EventBus.getDefault().post(new ModifyDeviceBean(deviceName));
                tvDeviceName.setText(deviceName);
            }

            @Override
            public void onFailure(int code, String error, String data) {
                dismissWaitingDialog();
                // The error and code are shown together as one string; the shown name stays
                // unchanged.
                showOneToast(error + code);
            }
        });
    }

}
