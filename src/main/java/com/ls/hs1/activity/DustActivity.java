/*
 * Screen that lets the user pick one of four dust collection frequencies and start dust collection
 * on demand. When the device reports data point 169, it also lets the user set a mop cleaning
 * interval and a water temperature mode. User choices flow from click handlers and selector
 * callbacks into CommandUtils.pushCommand maps. Device state arrives as EventBus events on the
 * main thread and is written into the shared time and model fields before setBaseStation redraws
 * the selectors. The dust icons and the immediate-dust button start from DeviceManager's cached
 * DeviceBean, and the button follows later DeviceBean events.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.Command_D800;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.BaseStationControlBean;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.bean.FindWashTimeBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.utils.HexTools;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.BaseStationSelectedView;
import com.ls.hs1.widget.HintDialog;
import com.ls.hs1.widget.RegularTextView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DustActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_no_dust)
    TextView mTvNoDust;
    @BindView(R.id.iv_no_dust)
    ImageView mIvNoDust;
    @BindView(R.id.tv_one_dust)
    TextView mTvOneDust;
    @BindView(R.id.iv_one_dust)
    ImageView mIvOneDust;
    @BindView(R.id.tv_two_dust)
    TextView mTvTwoDust;
    @BindView(R.id.iv_two_dust)
    ImageView mIvTwoDust;
    @BindView(R.id.tv_three_dust)
    TextView mTvThreeDust;
    @BindView(R.id.iv_three_dust)
    ImageView mIvThreeDust;
    @BindView(R.id.btn_dust_immediately)
    RegularTextView btnDustImmediately;
    @BindView(R.id.bv_mop_cleaning_frequency)
    BaseStationSelectedView bvMopCleaningFrequency;
    @BindView(R.id.bv_water_temperature_model)
    BaseStationSelectedView bvWaterTemperatureModel;
    @BindView(R.id.ll_set_base_station)
    LinearLayout llSetBaseStation;
    /**
     * Index of the dust option last tapped, 0 to 3; set in onClick just before it is used for both
     * the icons and the command.
     */
    int type;
    /**
     * Read from the launching intent's "devId" extra in getData.
     */
    private String devId;

    /**
     * Mop cleaning interval sent as data point 162; the selector maps only 360, 540 and 720 to its
     * indexes 0, 1 and 2, so the default of 360 first shows index 0.
     */
    private int time = 360;
    /**
     * Water temperature mode, 0 or 1, shared between the second selector, device events and data
     * point 169; starts at 0.
     */
    private int model = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_dust;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // Matched by unregister in onDestroy; without it the three @Subscribe handlers receive
        // nothing.
        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);
        // When DeviceManager reports data point 169 as null, the base station section is hidden
        // and only the dust options and button remain; otherwise both selectors are initialised
        // and drawn from the current time and model.
        if (DeviceManager.getInstance().isDpNull("169")) {
            mTitleBar.setTitle(getResources().getString(R.string.laser_dust_title));
            llSetBaseStation.setVisibility(View.GONE);

        } else {
            llSetBaseStation.setVisibility(View.VISIBLE);
            mTitleBar.setTitle(getResources().getString(R.string.set_base_station));
            bvMopCleaningFrequency.setData(0).init();
            bvWaterTemperatureModel.setData(1).init();
            // Draws the defaults (time 360, model 0) until FindWashTimeBean and
            // BaseStationControlBean events replace them.
            setBaseStation();
        }
        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // getData highlights the cached collectFrequency; initDevice then sets the button from the
        // same cached DeviceBean and does nothing if it is null.
        getData();
        initDevice(DeviceManager.getInstance().getDB());
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // Index 0, 1 or 2 becomes 360, 540 or 720; e.g. choosing index 2 sets time to 720 and
        // pushes {"162": 720}. Any other index keeps the previous time but still sends it.
        bvMopCleaningFrequency.setOnDataSelected(new BaseStationSelectedView.OnDataSelected() {
            @Override
            public void onSelected(int data) {

                switch (data) {
                    case 0:
                        time = 360;
                        break;
                    case 1:
                        time = 540;
                        break;
                    case 2:
                        time = 720;
                        break;
                }
                sendBaseTimeDp();
            }
        });

        // Index 0 or 1 is copied into model and sent; any other index resends the previous model.
        bvWaterTemperatureModel.setOnDataSelected(new BaseStationSelectedView.OnDataSelected() {
            @Override
            public void onSelected(int data) {
                switch (data) {
                    case 0:
                        model = 0;
                        break;
                    case 1:
                        model = 1;
                        break;
                }
                sendBaseModelDp();

            }
        });

    }

    private void sendBaseModelDp() {
        HashMap<String, Object> modelData = new HashMap<>();
        // The value sent as data point 169 is HexTools.toBinaryString(model) read back as a
        // decimal Integer, not model itself.
        modelData.put("169", Integer.valueOf(HexTools.toBinaryString(model)));
        CommandUtils.pushCommand(this, modelData);
    }

    private void sendBaseTimeDp() {
        HashMap<String, Object> timeData = new HashMap<>();
        timeData.put("162", time);
        CommandUtils.pushCommand(this, timeData);
    }


    /**
     * Device report of the station mode: the station value is turned into text and parsed by
     * HexTools.parse2Int into model, then both selectors are redrawn from the shared fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseStationControlBean(BaseStationControlBean baseStationControlBean) {
        model = HexTools.parse2Int(baseStationControlBean.getStation() + "");
        setBaseStation();
    }

    /**
     * Device report of the wash interval; a time other than 360, 540 or 720 is stored but leaves
     * the frequency selector where it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindWashTimeBean(FindWashTimeBean findWashTimeBean) {
        time = findWashTimeBean.getTime();
        setBaseStation();
    }

    /**
     * Reverse of the selector callbacks, mapping time and model back to selector indexes. Values
     * outside the known sets fall through both switches and change nothing, so the last selection
     * stays shown.
     */
    private void setBaseStation() {
        LogUtil.e("setBaseStation", time + "------" + model);
        switch (time) {
            case 360:
                bvMopCleaningFrequency.setSelected(0);
                break;
            case 540:
                bvMopCleaningFrequency.setSelected(1);
                break;
            case 720:
                bvMopCleaningFrequency.setSelected(2);
                break;
        }

        switch (model) {
            case 0:
                bvWaterTemperatureModel.setSelected(0);
                break;
            case 1:
                bvWaterTemperatureModel.setSelected(1);
                break;
        }
    }

    private void getData() {
        devId = getIntent().getStringExtra("devId");
        // Any exception while reading the cached device is printed and skipped, leaving the dust
        // icons as they were.
        try {
            if (DeviceManager.getInstance().getDB() != null) {
                setDust(DeviceManager.getInstance().getDB().getCollectFrequency());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each DeviceBean event refreshes only the immediate-dust button; the dust icons are not
     * updated from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceBean(DeviceBean deviceBean) {
        if (deviceBean != null) {
            initDevice(deviceBean);
        }
    }

    private void initDevice(DeviceBean deviceBean) {
        if (deviceBean == null) {
            return;
        }
        // The button is usable only while cleanStatus is "5" or "8"; every other status, including
        // null, disables it and dims it to half opacity.
        if ("5".equals(deviceBean.getCleanStatus()) || "8".equals(deviceBean.getCleanStatus())) {
            btnDustImmediately.setEnabled(true);
            btnDustImmediately.setAlpha(1.0f);
        } else {
            btnDustImmediately.setEnabled(false);
            btnDustImmediately.setAlpha(0.5f);
        }
    }


    /**
     * Highlights exactly one of the four option icons for values 0 to 3; any other value leaves
     * the icons unchanged.
     */
    public void setDust(int dustType) {
        switch (dustType) {
            case 0:
                setNoDust();
                break;
            case 1:
                setOneDust();
                break;
            case 2:
                setTwoDust();
                break;
            case 3:
                setThreeDust();
                break;
        }
    }

    /**
     * Each dust option updates the icons at once and then sends the choice without waiting for the
     * device; e.g. tapping lay_two_dust sets type 2, selects the third icon and pushes
     * {"collectFrequency": 2}.
     */
    @OnClick({R.id.lay_no_dust, R.id.lay_one_dust, R.id.lay_three_dust, R.id.lay_two_dust, R.id.btn_dust_immediately})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_no_dust:
                type = 0;
                setDust(type);
                sendDust(type);
                break;
            case R.id.lay_one_dust:
                type = 1;
                setDust(type);
                sendDust(type);
                break;
            case R.id.lay_two_dust:
                type = 2;
                setDust(type);
                sendDust(type);
                break;
            case R.id.lay_three_dust:
                type = 3;
                setDust(type);
                sendDust(type);
                break;
            case R.id.btn_dust_immediately:
                // While the device is working, the user is offered to stop the current task
                // instead of starting dust collection; otherwise a confirmation dialog sends the
                // dust action.
                if (DeviceManager.getInstance().getDB().isWork()) {
                    setTips();
                } else {
                    new HintDialog(this, getString(R.string.laser_open_dust_tips), new HintDialog.OnSelectListener() {
                        @Override
                        public void confirm(String text) {
                            HashMap<String, Object> data = new HashMap<>();
                            // The action goes under the "action" key with
                            // Command_D800.ACTION_DUST; the callback ignores the result.
                            data.put("action", Command_D800.ACTION_DUST);
                            CommandUtils.pushCommand(DustActivity.this, data, "action", new PluginManager.IPluginCallback() {
                                @Override
                                public void onSuccess(int code, String msg, String data) {
                                }
                            });
                        }
                    }).show();
                }
                break;
        }
    }

    /**
     * Confirming this dialog only sends a stop-task command; the user has to tap the dust button
     * again afterwards to start collection.
     */
    public void setTips() {
        new HintDialog(this, getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
            @Override
            public void confirm(String text) {
                CommandUtils.pushStopTask(DustActivity.this, null);

            }
        }).show();
    }

    /**
     * setNoDust through setThreeDust each give the chosen icon ic_select_sel and the other three
     * ic_select_nor, so the four stay mutually exclusive.
     */
    private void setNoDust() {
        mIvNoDust.setBackgroundResource(R.drawable.ic_select_sel);
        mIvOneDust.setBackgroundResource(R.drawable.ic_select_nor);
        mIvTwoDust.setBackgroundResource(R.drawable.ic_select_nor);
        mIvThreeDust.setBackgroundResource(R.drawable.ic_select_nor);
    }

    private void setOneDust() {
        mIvNoDust.setBackgroundResource(R.drawable.ic_select_nor);
        mIvOneDust.setBackgroundResource(R.drawable.ic_select_sel);
        mIvTwoDust.setBackgroundResource(R.drawable.ic_select_nor);
        mIvThreeDust.setBackgroundResource(R.drawable.ic_select_nor);
    }

    private void setTwoDust() {
        mIvNoDust.setBackgroundResource(R.drawable.ic_select_nor);
        mIvOneDust.setBackgroundResource(R.drawable.ic_select_nor);
        mIvTwoDust.setBackgroundResource(R.drawable.ic_select_sel);
        mIvThreeDust.setBackgroundResource(R.drawable.ic_select_nor);
    }

    private void setThreeDust() {
        mIvNoDust.setBackgroundResource(R.drawable.ic_select_nor);
        mIvOneDust.setBackgroundResource(R.drawable.ic_select_nor);
        mIvTwoDust.setBackgroundResource(R.drawable.ic_select_nor);
        mIvThreeDust.setBackgroundResource(R.drawable.ic_select_sel);
    }

    /**
     * Sends the frequency under "collectFrequency" with "deviceStatus" as the third argument;
     * success results are ignored, since the caller has already changed the icons.
     */
    public void sendDust(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("collectFrequency", type);
        CommandUtils.pushCommand(DustActivity.this, map, "deviceStatus", new PluginManager.IPluginCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later events from reaching this activity's views after it is gone.
        EventBus.getDefault().unregister(this);
    }


}
