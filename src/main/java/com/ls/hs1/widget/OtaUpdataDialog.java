/*
 * Shows a firmware update dialog built from an UpgradeInfoBean: the current and new version, a
 * description, and either an update button, a confirm button or a progress area. The constructor
 * inflates the layout, binds the views, registers with EventBus, sets the placement, then calls
 * initData to choose the widgets for the upgrade status before wiring the buttons. The upgradeType
 * field is shared by the dismiss listener and the cancel button, and the value 2 finishes the host
 * activity. A Handler takes what=1 messages carrying an integer percentage and updates the bar and
 * its label. onStop unregisters from EventBus and drops pending progress messages.
 */
package com.ls.hs1.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.hs1.R;
import com.ls.hs1.bean.ElectricityBean;
import com.ls.hs1.bean.UpgradeInfoBean;
import com.ls.hs1.manager.PluginManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtaUpdataDialog extends Dialog {

    @BindView(R.id.tips)
    RegularTextView tvTips;
    @BindView(R.id.tv_no_update)
    RegularTextView tvNoUpdate;
    @BindView(R.id.tv_Current_Firmware_Version)
    RegularTextView tvCurrentFirmwareVersion;
    @BindView(R.id.tv_new_version_of_firmware)
    RegularTextView tvNewVersionOfFirmware;
    @BindView(R.id.tv_describe)
    RegularTextView tvDescribe;
    @BindView(R.id.tv_add)
    RegularTextView mBtnConfirm;
    @BindView(R.id.tv_update)
    RegularTextView tvUpdate;
    @BindView(R.id.tv_power_tips)
    TextView mTvPowerTips;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.lay_progress)
    RelativeLayout layProgress;
    @BindView(R.id.lay_all)
    RelativeLayout lay_all;
    @BindView(R.id.tv_cancel)
    RegularTextView mBtnDismiss;

    @BindView(R.id.view)
    View view;
    private final Activity mContext;
    private final String deviceId;
    /**
     * Copied from the bean in initData; only the value 2 is acted on, by finishing the host
     * activity when the dialog closes.
     */
    private int upgradeType;
    /**
     * Set to true only in initData, when the status is 1 and the bean has no version.
     */
    private boolean isUpdateSuccessful = false;


    public interface OnSelectListener {
        void confirm(String message);
    }

    private String version;

    /**
     * The obj argument and onSelectListener must be non-null, because initData reads obj directly
     * and the confirm button calls the listener without a check. setContentView must run before
     * ButterKnife.bind so the views exist, and binding must run before the isD800 block touches
     * mTvPowerTips.
     */
    public OtaUpdataDialog(Activity context, String message, String deviceId, UpgradeInfoBean obj, boolean isD800, OnSelectListener onSelectListener) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_update_ota);
        ButterKnife.bind(this);
        // Paired with the unregister in onStop.
        EventBus.getDefault().register(this);

        DialogUtil.adjustDialogLayout(this, true, false);
        // Tablets get a centred dialog and phones get one pinned to the bottom.
        if (ScreenUtil.isPad(getContext())) {
            DialogUtil.setGravity(this, Gravity.CENTER);
        } else {
            DialogUtil.setGravity(this, Gravity.BOTTOM);
        }
        DialogUtil.setDialogRootWidth(getContext(), findViewById(R.id.layout_root));

        // This blocks only taps outside the dialog. Back still cancels it, which runs the dismiss
        // listener below.
        setCanceledOnTouchOutside(false);
        this.deviceId = deviceId;
        mContext = context;
        if (isD800) {
            mTvPowerTips.setVisibility(View.VISIBLE);
            mTvPowerTips.setText(mContext.getString(R.string.laser_power_tips));
        } else {
            mTvPowerTips.setVisibility(View.GONE);
        }

        initData(obj);
        setListener();
        // Runs on every kind of close, including the buttons and Back.
        setOnDismissListener(dialog -> {
            if (upgradeType == 2) {
                mContext.finish();
            }

        });
        // Dismisses once an update has succeeded or there is no version to update to, and always
        // passes the message argument to the listener.
        mBtnConfirm.setOnClickListener(v -> {
            if (isUpdateSuccessful) {
                dismiss();
            }
            onSelectListener.confirm(message);
        });
        mBtnDismiss.setOnClickListener(v -> {
            dismiss();
            if (upgradeType == 2) {
                mContext.finish();
            }
        });
        // Asks PluginManager to open host view 10001 and then closes this dialog.
        tvUpdate.setOnClickListener(v -> {

            PluginManager.getInstance().openHostView(10001);
            dismiss();


            if (!isUpdateSuccessful) {
                if (isD800) {
                }
            } else {
                dismiss();
            }


        });
    }


    /**
     * Only what=1 is handled, and a null obj is ignored. obj is cast to int, so it must hold an
     * Integer. For progress 45, the bar goes to 45 and the label reads the laser_Upgrading string
     * followed by "45%". The view null checks skip the update once the bound views have been
     * cleared.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        int progress = (int) msg.obj;
                        mContext.runOnUiThread(() -> {
                            if (progressBar != null && tvProgress != null) {
                                progressBar.setProgress(progress);
                                tvProgress.setText(mContext.getString(R.string.laser_Upgrading) + progress + "%");
                            }
                        });
                    }
                    break;
            }

        }
    };


    /**
     * Status 2 shows progress mode with all three buttons hidden. Status 1 offers either the
     * update button or a confirm button. Any other status leaves the layout as inflated. The
     * description and current version are filled in for every status.
     */
    private void initData(UpgradeInfoBean obj) {

        upgradeType = obj.getUpgradeType();
        version = obj.getVersion();

        // With status 2 and version "1.2", the new-version line reads the New_Version_of_MCU
        // string, then ":1.2".
        if (obj.getUpgradeStatus() == 2) {
            if (obj.getVersion() != null) {
                tvCurrentFirmwareVersion.setVisibility(View.VISIBLE);
                tvNewVersionOfFirmware.setText(mContext.getString(R.string.New_Version_of_MCU) + ":" + obj.getVersion());
            } else {
                tvNewVersionOfFirmware.setVisibility(View.GONE);
            }
            tvUpdate.setVisibility(View.GONE);
            mBtnConfirm.setVisibility(View.GONE);
            mBtnDismiss.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            layProgress.setVisibility(View.VISIBLE);
        }

        if (obj.getUpgradeStatus() == 1) {
            if (obj.getVersion() != null) {
                tvCurrentFirmwareVersion.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.VISIBLE);
                mBtnConfirm.setVisibility(View.GONE);
                layProgress.setVisibility(View.GONE);
                tvNewVersionOfFirmware.setText(mContext.getString(R.string.New_Version_of_MCU) + ":" + obj.getVersion());
            } else {
                // No version to update to, so the confirm button closes the dialog.
                isUpdateSuccessful = true;
                tvNewVersionOfFirmware.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.GONE);
                mBtnConfirm.setVisibility(View.VISIBLE);
                layProgress.setVisibility(View.GONE);
            }
        }

        // TextUtils.isEmpty is true for both null and "", so either value hides the description.
        if (TextUtils.isEmpty(obj.getDesc())) {
            tvDescribe.setVisibility(View.GONE);
        } else {
            tvDescribe.setVisibility(View.VISIBLE);
            tvDescribe.setText(obj.getDesc());
        }
        // String concatenation turns a null current version into the text "null".
        tvCurrentFirmwareVersion.setText(mContext.getString(R.string.Current_Firmware_Version) + ":" + obj.getCurrentVersion());

    }

    private void setListener() {


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getElectricity(ElectricityBean electricityBean) {

        electricityBean.getElectricity();

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Removing queued what=1 messages keeps progress updates from reaching the views after the
        // dialog stops.
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
    }


}
