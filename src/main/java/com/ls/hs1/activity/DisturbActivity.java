package com.ls.hs1.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.Command_D800;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.widget.DisturbTimeDialog;
import com.ls.hs1.widget.SwitchButton;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Do-not-disturb settings: an on/off switch and the start and end of the quiet period, each
 * picked in a DisturbTimeDialog. Opened from the device settings.
 * <p>
 * The commands are inferred, no existing caller sends them. DeviceBean.doNotDisturbMode is an
 * int of the "deviceStatus" report where 1 means on, like alongWall and deepClean, which
 * LaserDeviceDetailActivity sends as 1/0 under "deviceStatus". So the switch sends
 * {doNotDisturbMode: 1|0} (Command_D800.DO_NOT_DISTURB_MODE) on that service. The period has no
 * DeviceBean field; its key is taken to be Command_D800.NO_DISTURB_MODE on the same service, and
 * its value one string, as ESeriesDisturbInfoBean carries one string: "HH:mm-HH:mm" (start-end),
 * e.g. {noDisturbMode: "22:00-08:00"}. That format is a guess.
 */
public class DisturbActivity extends BaseActivity implements DisturbTimeDialog.FragmentInteraction {

    private TitleBar mTitleBar;
    private SwitchButton mSwitchDisturb;
    private TextView tvStartTime;
    private TextView tvEndTime;
    /**
     * Shown until a time is picked; the device's period is not read back.
     */
    private String startTime = "22:00";
    private String endTime = "08:00";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_disturb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        mTitleBar = findViewById(R.id.titlebar);
        mSwitchDisturb = findViewById(R.id.switch_disturb);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        mTitleBar.leftExit(this);
        // Set before the listener is attached, so the stored state is not sent back.
        if (DeviceManager.getInstance().isNoNullDb()) {
            mSwitchDisturb.setChecked(DeviceManager.getInstance().getDB().getDoNotDisturbMode() == 1);
        }
        showTimes();
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // Only a user tap is sent: the click listener runs after the tap has toggled the switch.
        // State applied from device reports goes through setChecked and is not sent back.
        mSwitchDisturb.setOnClickListener(view -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put(Command_D800.DO_NOT_DISTURB_MODE, mSwitchDisturb.isChecked() ? 1 : 0);
            CommandUtils.pushCommand(this, map, Command_D800.DEVICE_STATUS_ID);
        });
        findViewById(R.id.lay_start_time).setOnClickListener(v -> showTimeDialog(startTime, "start"));
        findViewById(R.id.lay_end_time).setOnClickListener(v -> showTimeDialog(endTime, "end"));
    }

    private void showTimeDialog(String time, String from) {
        DisturbTimeDialog fragment = new DisturbTimeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("time", time);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragment.show(ft, "df");
    }

    private void showTimes() {
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
    }

    /**
     * Sends the whole period, e.g. {noDisturbMode: "22:00-08:00"}.
     */
    private void sendPeriod() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(Command_D800.NO_DISTURB_MODE, startTime + "-" + endTime);
        CommandUtils.pushCommand(this, map, Command_D800.DEVICE_STATUS_ID);
    }

    @Override
    public void startTime(String time) {
        startTime = time;
        showTimes();
        sendPeriod();
    }

    @Override
    public void endTime(String time) {
        endTime = time;
        showTimes();
        sendPeriod();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceBean(DeviceBean deviceBean) {
        mSwitchDisturb.setChecked(deviceBean.getDoNotDisturbMode() == 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
