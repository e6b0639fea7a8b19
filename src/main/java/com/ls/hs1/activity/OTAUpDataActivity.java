/*
 * Shows the firmware update screen. On creation it reads the "devId" extra and shows a loading
 * dialog. Tapping the update button swaps the button for the progress area and clears isExit,
 * after which the title bar's back control shows a FaultDialog instead of finishing. Progress
 * values reach the screen through mHandler, which takes messages with what 1 and updates the bar
 * and label on the UI thread; onDestroy drops any such messages still queued.
 */
package com.ls.hs1.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.widget.FaultDialog;

public class OTAUpDataActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.tv_current_version_of_wifi)
    TextView mTvCurrentVersionOfWifi;

    //固件当前版本
    @BindView(R.id.tv_current_version_of_firmware)
    TextView mTvCurrentVersionOfFirmware;

    //wifi模块新版本
    @BindView(R.id.tv_new_version_of_wifi)
    TextView mTvNewVersionOfWifi;

    //固件新版本
    @BindView(R.id.tv_new_version_of_firmware)
    TextView mTvNewVersionOfFirmware;

    @BindView(R.id.lay_progress)
    RelativeLayout mLayProgress;

    @BindView(R.id.btn_update)
    Button mBtnUpdate;

    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    @BindView(R.id.tv_progress)
    TextView mTvProgress;

    @BindView(R.id.tv_no_update)
    TextView mTvNoUpdate;

    @BindView(R.id.view)
    View view;

    @BindView(R.id.lay_all)
    RelativeLayout mLayAll;

    private String devId;
    /**
     * Controls the title bar back control: true lets it finish, while false (set when the update
     * button is tapped) shows the cannot-exit dialog instead.
     */
    private boolean isExit = true;
    private boolean isShowWifi;
    private boolean isShowFirmware;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ota;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mTitleBar is used right after this call, so the layout must be set and the views bound
        // by the time super.onCreate returns.
        super.onCreate(savedInstanceState);
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isExit){
                    finish();
                }else {
                    new FaultDialog(getActivity(),getString(R.string.Updating_cannot_exit)).show();
                }

            }
        });
        devId = getIntent().getStringExtra("devId");
        getUpdateVersion();
    }

    private void getUpdateVersion(){
        showWaitingDialog(R.string.loading, true);
    }

    @OnClick({R.id.btn_update})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update:
                isExit = false;
                mBtnUpdate.setVisibility(View.GONE);
                mLayProgress.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mHandler!=null){
            mHandler.removeMessages(1);
        }
    }

    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what 1 and a non-null obj are handled, and obj must be an Integer
            // percentage, which the cast unboxes; for example 45 sets the bar's progress to 45 and
            // the label to the check_fw text followed by "45%".
            if(msg.what==1&&msg.obj!=null){
                int progress = (int) msg.obj;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The views are null-checked because unbind clears these fields, and a
                        // message handled after that must not touch them.
                        if(mProgressBar!=null&&mTvProgress!=null){
                            mProgressBar.setProgress(progress);
                            mTvProgress.setText(getString(R.string.check_fw)+progress+"%");
                        }
                    }
                });
            }
        }
    };


}
