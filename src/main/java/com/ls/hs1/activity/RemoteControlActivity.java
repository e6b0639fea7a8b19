/*
 * Screen for driving the device by hand. On opening it sends remoteControl 6. Each arrow press
 * sends one direction code, and holding an arrow resends that code every 200 ms from a Timer until
 * the finger lifts. Clean status comes from DeviceManager at start and from DeviceBean events
 * after that; it is kept in workState, sets the center label, and decides whether the center
 * button resumes, stops or starts cleaning. While the device reports it is working, arrow and
 * point-clean presses show a dialog that offers to stop the task instead. Closing the screen sends
 * 0 and stops the repeat timer.
 */
package com.ls.hs1.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.bean.FindChargeModeBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.widget.HintDialog;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemoteControlActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.iv_up)
    ImageButton mIvUp;
    @BindView(R.id.iv_left)
    ImageButton mIvLeft;
    @BindView(R.id.iv_right)
    ImageButton mIvRight;
    @BindView(R.id.iv_down)
    ImageButton mIvDown;

    @BindView(R.id.tv_clean)
    TextView mTvClean;
    /**
     * startTimer sets timer and timerTask together and stopTimer clears them together; a non-null
     * value means a held arrow is repeating.
     */
    private TimerTask timerTask;
    private Timer timer;
    private String findChargeMode;
    /**
     * Starts empty so the equals calls in doClean work before any status arrives; an empty state
     * falls through to the start-clean branch.
     */
    private String workState = "";
    /**
     * Set to true once the opening command of 6 reports success.
     */
    private boolean isStartRemote = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_remote_control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers get device
        // updates only while this screen exists.
        EventBus.getDefault().register(this);

        mTitleBar.leftExit(this);

        setOnTouchClick();

        //如果db不为空的话就设置清扫模式
        if (DeviceManager.getInstance().isNoNullDb()) {
            // getDB is read only after isNoNullDb, so without a database workState stays empty
            // until the first DeviceBean event.
            setWorkState(DeviceManager.getInstance().getDB().getCleanStatus());
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("remoteControl", 6);
        // Opening command sends value 6 under key remoteControl; its callback does nothing but
        // mark isStartRemote.
        CommandUtils.pushCommand(this, map, "remoteControl", new PluginManager.IPluginCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                isStartRemote = true;
            }
        });
    }

    /**
     * All four arrows use the same touch pattern, each with its own code: up 2, left 3, right 4,
     * down 5, the same codes onLongClick passes to startTimer. ACTION_DOWN sends one command, or
     * shows the stop-task dialog when the device reports it is working. ACTION_UP and
     * ACTION_CANCEL end any repeat started by a long press.
     */
    private void setOnTouchClick() {
        mIvUp.setOnTouchListener((v, event) -> {
            if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL) {
                stopTimer();
            } else if(event.getAction() == MotionEvent.ACTION_DOWN) {
                if(DeviceManager.getInstance().getDB().isWork()) {
                    setTips();
                } else {
                    remoteControl(2);
                }
            }
                // Returning false leaves the event unconsumed, so the bound click and long-click
                // listeners still fire.
                return false;
        });
        mIvDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL) {
                    stopTimer();
                } else if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(DeviceManager.getInstance().getDB().isWork()) {
                        setTips();
                    } else {
                        remoteControl(5);
                    }
                }
                return false;
            }
        });

        mIvLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL) {
                    stopTimer();
                } else if(event.getAction() == MotionEvent.ACTION_DOWN){
                    if(DeviceManager.getInstance().getDB().isWork()) {
                        setTips();
                    } else {
                        remoteControl(3);
                    }
                }
                return false;
            }
        });
        mIvRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL) {
                     stopTimer();
                } else if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(DeviceManager.getInstance().getDB().isWork()) {
                        setTips();
                    } else {
                        remoteControl(4);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Cancels both the task and the timer and nulls them; calling it again, or with nothing
     * running, does nothing.
     */
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The arrow ids are listed here but their cases do nothing, because movement is sent from the
     * touch and long-click paths.
     */
    @OnClick({R.id.iv_up, R.id.iv_left, R.id.iv_right, R.id.iv_down, R.id.lay_center, R.id.ll_curpointing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_center:
                doClean();
                break;
            case R.id.ll_curpointing:
                // Point-clean toggle: shows the dialog while the device is working, stops cleaning
                // when workState is curpointing, and otherwise starts clean model 4.
                if (DeviceManager.getInstance().getDB().isWork()) {
                    setTips();
                } else if ("curpointing".equals(workState)) {
                    CommandUtils.pushCleanSwitchOff(this);
                } else {
                    CommandUtils.pushCleanModel(this, 4, null);
                }
                break;

            case R.id.iv_left:
                break;
            case R.id.iv_right:
                break;
            case R.id.iv_down:
                break;
        }
    }
    /**
     * Sends a single command with the given code under key remoteControl.
     */
    public void remoteControl(int remoteControl) {
        HashMap<String, Object> map = new HashMap<>();
        if(isStartRemote) {
            map.put("remoteControl", remoteControl);
            CommandUtils.pushCommand(this, map, "remoteControl");
        } else {
            map.put("remoteControl", remoteControl);
            CommandUtils.pushCommand(this, map, "remoteControl");
        }
    }
    /**
     * Starts repeating the pressed arrow's code; returning false leaves the long press unconsumed.
     */
    @OnLongClick({R.id.iv_up, R.id.iv_left, R.id.iv_right, R.id.iv_down})
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.iv_up:
                startTimer(2);
                break;
            case R.id.iv_left:
                  startTimer(3);
                break;
            case R.id.iv_right:
                startTimer(4);
                break;
            case R.id.iv_down:
                startTimer(5);
                break;
        }
        return false;
    }

    /**
     * Runs on the main thread so it can change the label text; a null bean is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceBean(DeviceBean bean) {
        if (bean != null) {
            setWorkState(bean.getCleanStatus());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFindChargeMode(FindChargeModeBean findChargeModeBean) {
        findChargeMode = findChargeModeBean.getMode();
    }

    /**
     * Center button: status "3" resumes cleaning; "2", "1" and the named modes stop it; anything
     * else, including the empty initial state, starts clean model 0. Example: workState "pointing"
     * sends pushCleanSwitchOff.
     */
    private void doClean() {
        if (workState.equals("3")) {
            //暂停状态点击继续，恢复清扫
            CommandUtils.pushCleanSwitchOn(this);
        } else if (workState.equals("2") || workState.equals("pointing") || workState.equals("areaing") || workState.equals("1") ||
                workState.equals("mop") || workState.equals("curpointing") || workState.equals("selectroom")) {
            CommandUtils.pushCleanSwitchOff(this);
        } else {
            CommandUtils.pushCleanModel(this, 0, null);
        }
    }

    /**
     * Stores the status before setting the label: "2" shows the pause text, "3" the continue text,
     * and anything else the plain clean text. status must not be null, because switching on a null
     * String throws NullPointerException.
     */
    public void setWorkState(String status) {
        workState = status;
        switch (status) {
            case "2":
                mTvClean.setText(getResources().getText(R.string.laser_pause));
                break;
            case "3":
                mTvClean.setText(getResources().getText(R.string.laser_continue_clean));
                break;
            default:
                mTvClean.setText(getResources().getText(R.string.laser_clean));
                break;
        }
    }

    /**
     * Confirming the dialog sends a stop-task command; the action that was pressed is not sent.
     */
    public void setTips() {
        new HintDialog(this, getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
            @Override
            public void confirm(String s) {
                CommandUtils.pushStopTask(RemoteControlActivity.this, null);
            }
        }).show();
    }
    /**
     * Cancels any earlier repeat first so only one timer sends at a time. It then schedules with
     * delay 0 and period 200 ms, so the code goes out at once and then about five times a second.
     * The task runs on the Timer's background thread, so pushCommand is called off the main
     * thread.
     */
    public void startTimer(final int remoteControl) {

        //轮询方法
        if (timerTask != null) {
            timerTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("remoteControl", remoteControl);
                CommandUtils.pushCommand(RemoteControlActivity.this, map, "remoteControl");
            }
        };
        timer.schedule(timerTask, 0,200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //结束时赋值为0
        HashMap<String, Object> map = new HashMap<>();
        map.put("remoteControl", 0);
        CommandUtils.pushCommand(this, map, "remoteControl");
        EventBus.getDefault().unregister(this);
        // Stops a repeat that a long press left running if the screen closes while the arrow is
        // still held.
        stopTimer();
    }
}
