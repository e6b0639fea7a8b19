/*
 * Shows the remaining life of four consumables (side brush, main brush, filter, sensor) and lets
 * the user reset each one. setConsumable reads used-time counters from DeviceManager's device bean
 * and turns them into percentages with getLifePercentage. It runs once in onCreate and again
 * whenever a DeviceBean is posted on EventBus, delivered on the main thread. Each reset button
 * opens a BottomDialog. On confirm, a non-laser device receives the data point and method from
 * Constant.commandMap, while a laser device receives a reset flag of 1 sent to a named element.
 */
package com.ls.hs1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.Constant;
import com.ls.hs1.Iface.CommandListener;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.utils.BottomDialog;
import com.ls.hs1.utils.CommandUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsumableActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;


    @BindView(R.id.mStatusView)
    View mStatusView;

    @BindView(R.id.tv_brush_life)
    TextView mTvBrushLife;

    @BindView(R.id.tv_day)
    TextView mTvDay;

    @BindView(R.id.tv_rollbrush_life)
    TextView mTvRollBrushLife;

    @BindView(R.id.tv_rollbrush_day)
    TextView mTvRollBrushDay;

    @BindView(R.id.tv_hepa_life)
    TextView mTvHepaLife;

    @BindView(R.id.tv_hepa_day)
    TextView mTvHepaDay;

    @BindView(R.id.lay_sensor)
    LinearLayout laySensor;
    @BindView(R.id.iv_sensor)
    ImageView ivSensor;
    @BindView(R.id.view_sensor)
    View viewSensor;
    @BindView(R.id.tv_sensor_life)
    TextView tvSensorLife;
    @BindView(R.id.tv_sensor_day)
    TextView tvSensorDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; EventBus needs at least one @Subscribe method on
        // this class, which getDeviceBean provides.
        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initData() {
        setConsumable();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_consumable;
    }

    /**
     * One handler covers all four reset buttons; the cases differ only in dialog text, commandMap
     * key and element name.
     */
    @OnClick({R.id.tv_reset_brush, R.id.tv_reset_roll, R.id.tv_reset_hepa, R.id.tv_reset_sensor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_brush:
                new BottomDialog(this, getResources().getString(R.string.reset_brush), () -> {
                    // The device type is checked when the user confirms, not when the dialog
                    // opens.
                    if (!DeviceManager.getInstance().getDB().isLaser()) {
                        // For a non-laser device, the commandMap entry supplies both the map key
                        // (getDp) and the value (getMethod); a missing entry throws inside the try
                        // and is only printed.
                        try {
                            HashMap<String, Object> sendValue = new HashMap<>();
                            sendValue.put(Constant.commandMap.get("RESET_BRUSH").getDp(), Constant.commandMap.get("RESET_BRUSH").getMethod());
                            // Only success is overridden, so a failed command falls to
                            // CommandListener's empty onFail and shows nothing.
                            CommandUtils.pushCommand(this, sendValue, new CommandListener() {
                                @Override
                                public void onSuccess() {
                                    showOneToast(getString(R.string.reset_success));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // For a laser device, the same reset payload of 1 is sent for every
                        // consumable; only the element name argument differs between the four
                        // buttons.
                        HashMap<String, Object> sendValue = new HashMap<>();
                        sendValue.put("reset", 1);
                        CommandUtils.pushCommand(this, sendValue, "edgeElement", new PluginManager.IPluginCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String data) {
                                showOneToast(getString(R.string.reset_success));
                            }

                            @Override
                            public void onFailure(int code, String msg, String data) {
                                showOneToast(code + msg);
                            }
                        });
                    }
                }).show();
                break;
            case R.id.tv_reset_roll:
                // Same flow as the side brush case, using RESET_ROLL_BRUSH or the rollElement
                // element.
                new BottomDialog(this, getResources().getString(R.string.reset_rollbrush), () -> {
                    if (!DeviceManager.getInstance().getDB().isLaser()) {
                        try {
                            HashMap<String, Object> sendValue = new HashMap<>();
                            sendValue.put(Constant.commandMap.get("RESET_ROLL_BRUSH").getDp(), Constant.commandMap.get("RESET_ROLL_BRUSH").getMethod());
                            CommandUtils.pushCommand(this, sendValue, new CommandListener() {
                                @Override
                                public void onSuccess() {
                                    showOneToast(getString(R.string.reset_success));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        HashMap<String, Object> sendValue = new HashMap<>();
                        sendValue.put("reset", 1);
                        CommandUtils.pushCommand(this, sendValue, "rollElement", new PluginManager.IPluginCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String data) {
                                showOneToast(getString(R.string.reset_success));
                            }

                            @Override
                            public void onFailure(int code, String msg, String data) {
                                showOneToast(code + msg);
                            }
                        });
                    }
                }).show();
                break;
            case R.id.tv_reset_hepa:
                // Same flow, using RESET_HEPA or the hepaElement element.
                new BottomDialog(this, getResources().getString(R.string.reset_heap), () -> {
                    if (!DeviceManager.getInstance().getDB().isLaser()) {
                        try {
                            HashMap<String, Object> sendValue = new HashMap<>();
                            sendValue.put(Constant.commandMap.get("RESET_HEPA").getDp(), Constant.commandMap.get("RESET_HEPA").getMethod());
                            CommandUtils.pushCommand(this, sendValue, new CommandListener() {
                                @Override
                                public void onSuccess() {
                                    showOneToast(getString(R.string.reset_success));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        HashMap<String, Object> sendValue = new HashMap<>();
                        sendValue.put("reset", 1);
                        CommandUtils.pushCommand(this, sendValue, "hepaElement", new PluginManager.IPluginCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String data) {
                                showOneToast(getString(R.string.reset_success));
                            }

                            @Override
                            public void onFailure(int code, String msg, String data) {
                                showOneToast(code + msg);
                            }
                        });
                    }
                }).show();
                break;
            case R.id.tv_reset_sensor:
                // Same flow, using RESET_SENSOR or the sensorElement element.
                new BottomDialog(this, getResources().getString(R.string.reset_sensor), () -> {
                    if (!DeviceManager.getInstance().getDB().isLaser()) {
                        try {
                            HashMap<String, Object> sendValue = new HashMap<>();
                            sendValue.put(Constant.commandMap.get("RESET_SENSOR").getDp(), Constant.commandMap.get("RESET_SENSOR").getMethod());
                            CommandUtils.pushCommand(this, sendValue, new CommandListener() {
                                @Override
                                public void onSuccess() {
                                    showOneToast(getString(R.string.reset_success));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        HashMap<String, Object> sendValue = new HashMap<>();
                        sendValue.put("reset", 1);
                        CommandUtils.pushCommand(this, sendValue, "sensorElement", new PluginManager.IPluginCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String data) {
                                showOneToast(getString(R.string.reset_success));
                            }

                            @Override
                            public void onFailure(int code, String msg, String data) {
                                showOneToast(code + msg);
                            }
                        });
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    private void setConsumable() {
        // Nothing is updated unless a device bean exists and it is a laser device, so other
        // devices keep the layout's default texts.
        if (DeviceManager.getInstance().isNoNullDb()) {
            if (DeviceManager.getInstance().getDB().isLaser()) {
                //边扫
                int sideBrush = DeviceManager.getInstance().getDB().getSideBrush();
                // Counter and lifetime are both multiplied by 60; for example, sideBrush 4500
                // gives getLifePercentage(270000, 540000) = 50.
                mTvBrushLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(sideBrush * 60, 9000 * 60) + "%");
                // The life figure shown beside the percentage is a fixed string and does not
                // depend on the counter.
                mTvDay.setText(String.format(getResources().getString(R.string.consumab_life),"150"));

                //主刷
                int mainBrush = DeviceManager.getInstance().getDB().getMainBrush();
                // Main brush has twice the side brush lifetime; for example, mainBrush 1800 gives
                // (1080000 - 108000) * 100 / 1080000 = 90.
                mTvRollBrushLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(mainBrush * 60, 18000 * 60) + "%");
                mTvRollBrushDay.setText(String.format(getResources().getString(R.string.consumab_life),"300"));

                //滤网
                int filter = DeviceManager.getInstance().getDB().getFilter();
                mTvHepaLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(filter * 60, 9000 * 60) + "%");
                mTvHepaDay.setText(String.format(getResources().getString(R.string.consumab_life),"150"));

                //传感器
                int sensors = DeviceManager.getInstance().getDB().getSensors();
                // Sensor lifetime is 108000 after scaling, so a counter of 1800 already reaches 0;
                // for example, sensors 900 gives 50.
                tvSensorLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(sensors * 60, 30 * 60 * 60) + "%");
                tvSensorDay.setText(String.format(getResources().getString(R.string.sensor_life),"30"));

            }
        }
    }

    /**
     * Any non-null DeviceBean triggers a full refresh; the event's fields are not read, and
     * setConsumable reads DeviceManager again instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceBean(DeviceBean deviceBean) {
        if (deviceBean != null) {
            setConsumable();
        }
    }


    /**
     * 返回寿命百分比
     *
     * @param time 已用时间 秒
     * @param life 寿命 秒
     */
    public static int getLifePercentage(int time, int life) {
        // Used time past the lifetime clamps to 0 instead of going negative, and time equal to
        // life also yields 0 through the formula. life must be positive, since life 0 with time at
        // or below 0 divides by zero.
        if (time > life)
            return 0;
        // Integer division truncates before Math.round sees the value, so results round down; for
        // example, time 1 and life 3 gives 200 / 3 = 66. With the lifetimes passed here, at most
        // 1080000, the product stays within int.
        return Math.round((life - time) * 100 / life);
    }

}
