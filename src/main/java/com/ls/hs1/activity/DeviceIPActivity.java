/*
 * Shows identity details of the current device on a screen whose views are bound by annotation.
 * onCreate first puts the "devId" intent extra into the id view. initData then overwrites the id,
 * MAC and IP views from DeviceManager's device info when that info is present. A Handler writes a
 * non-empty string message into the Wi-Fi signal view, and onDestroy drops any messages still
 * pending.
 */
package com.ls.hs1.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.widget.RegularTextView;

public class DeviceIPActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_id)
    TextView mTvID;
    @BindView(R.id.tv_ip)
    TextView mTvIP;
    @BindView(R.id.tv_mac)
    TextView mTvMAC;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.tv_type)
    TextView mTvType;
    private String devId;

    public final static String R1D1 = "zyguqxdhtjjl7cgg";
    public final static String R1 = "cn2h3b6dwbndabx3";

    public final static String G1 = "wrfrkua2gtwik0sg";
    public final static String E20 = "i6hyjg3af7doaswm";
    public final static String G7271 = "f4sn9cg3j2w1svjw";
    public final static String E302 = "8yjp7pifdnwobdd3";
    public final static String L1 = "cvoqmarpbllfcpnq";
    public final static String E30 = "qv442aix6nlsktmi";
    public final static String S1 = "owfwxxxbiieyhkh9";
    public final static String S31 = "mdqiqgtpolsuxo30";
    public final static String D6 = "gjmw1vx08fqhhpds";
    public final static String E31 = "modhla03lopnmad8";
    public final static String D3 = "xeselnauytaabjt6";

    public final static String R1D = "eowkuxmslki0dshy";
    public final static String E312 = "xxidisxu1wnckfs8";

    public final static String G3 = "rcczvpx2eyyaemot";

    /**
     * Message code the handler acts on; messages with any other code are ignored.
     */
    public static final int WIFIINTENSITY = 1001;
    @BindView(R.id.tv_wifi_intensity)
    RegularTextView tvWifiIntensity;

    /**
     * A no-argument Handler uses the looper of the thread that creates the activity, so its
     * messages run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case WIFIINTENSITY:
                    // isEmpty is true for null as well as "", so both leave the text unchanged. A
                    // non-String payload would throw on the cast.
                    if (!TextUtils.isEmpty((String)msg.obj)){
                        // The view field is null after unbinding, so a message that arrives late
                        // does nothing.
                        if (tvWifiIntensity!=null){
                            tvWifiIntensity.setText((String)msg.obj);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_device_ip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the extra is absent; setText then shows an empty view.
        devId = getIntent().getStringExtra("devId");

        // The bound fields are used right after super.onCreate, so they must already be bound by
        // then.
        mTitleBar.leftExit(this);

        mTvID.setText(devId);

        initData();

    }

    private void initData() {
        // When no device info is held, the id view keeps the intent value set above.
        if (DeviceManager.getInstance().getDeviceInfoBean() != null) {
            mTvID.setText(DeviceManager.getInstance().getDeviceInfoBean().getDeviceId());
            mTvMAC.setText(DeviceManager.getInstance().getDeviceInfoBean().getMac());
            mTvIP.setText(DeviceManager.getInstance().getDeviceInfoBean().getSn());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, so none runs after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
