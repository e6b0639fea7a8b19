/*
 * Turns robot fault codes, message codes and cleaning-mode status updates into on-screen feedback
 * for a presenter's view. Fault and message codes are mapped to localized strings and shown in one
 * reused FaultDialog, while one fault case opens a DustDialog fragment instead. A cleaning update
 * picks a label and a button index from the mode, the status, the low-temperature flag and the
 * device's fan-mop setting. It hands them to the presenter's view and toggles a trash layout and a
 * state text. Those two views come from setDepthAndWallCleanView, which has to run first. Message
 * deduplication relies on the static Constant.messageValue, so every instance shares it.
 */
package com.ls.hs1.presenter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ls.hs1.Constant;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.FaultEvent;
import com.ls.hs1.bean.MessageBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.utils.MapUtils;
import com.ls.hs1.widget.DustDialog;
import com.ls.hs1.widget.FaultDialog;

/**
 * Implements IMachineLaserState by taking its context from the presenter and routing button
 * updates back through the presenter's view.
 */
public class MachineLaserStateImpl implements IMachineLaserState{
    /**
     * Context read once from the presenter at construction. It is used for string resources and
     * dialogs, and fault case 17 casts it to BaseActivity.
     */
    private Context mContext;
    private MachineLaserPresenter presenter;
    /**
     * Created on the first dialog request and reused afterwards, so each instance has at most one
     * FaultDialog and a later text replaces an earlier one.
     */
    private FaultDialog faultDialog;
    /**
     * This field and mLayTrash stay null until setDepthAndWallCleanView runs, and
     * onDepthAndWallClean writes to both without checking them.
     */
    private TextView mTvState;
    private LinearLayout mLayTrash;
    /**
     * The presenter must already supply its context here, because it is read once and not
     * refreshed.
     */
    public MachineLaserStateImpl(MachineLaserPresenter presenter){
        this.presenter = presenter;
        this.mContext = presenter.getContext();
    }

    @Override
    public void onFaultState(FaultEvent faultBean) {
        // MapUtils.getFault turns the raw fault value into a case number. Results from 1 to 30 are
        // handled below, and any other result matches no case and shows nothing.
        switch (MapUtils.getFault(faultBean.getFault())){
            case 1:
                // Most cases differ only in the string they pass. All of them go through
                // showFaultDialog, so they share one dialog.
                showFaultDialog(mContext.getResources().getString(R.string.laser_Low_battery_start_rechargin));
                break;
            case 2:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Low_battery_shut_down));
                break;
            case 3:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Abnormal_driving_wheel));
                break;
            case 4:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Do_not_meet_the_upgrade_conditions_please_charge));
                break;
            case 5:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Abnormal_collision_sensor));
                break;
            case 6:
                showFaultDialog(mContext.getResources().getString(R.string.laser_The_designated_area_cannot_be_reached));
                break;
            case 7:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Machine_tilt));
                break;
            case 8:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Radar_cover_is_stuck));
                break;
            case 9:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Abnormal_radar_speed));
                break;
            case 10:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Radar_data_is_abnormal));
                break;
            case 11:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Wall_inspection_sensor_is_dirty));
                break;
            case 12:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Dirty_sensor_along_the_wall));
                break;
            case 13:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Abnormal_middle_brush));
                break;
            case 14:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Abnormal_side_brush));
                break;
            case 15:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Fan_abnormal));
                break;
            case 16:
                showFaultDialog(mContext.getResources().getString(R.string.laser_The_dust_box_is_taken_out));
                break;
            case 17:
                // Unlike the other cases, this opens a new DustDialog fragment each time instead
                // of the shared FaultDialog, so repeated code-17 faults are not merged by
                // showFaultDialog.
                DustDialog dustDialog = new DustDialog();
                // The context must be a BaseActivity for the fragment manager lookup, and any
                // other Context type makes this cast throw ClassCastException.
                FragmentManager fm = ((BaseActivity)mContext).getSupportFragmentManager();
                FragmentTransaction beginTransaction = fm.beginTransaction();
                beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // Showing through the transaction adds the fragment under the tag "df" and commits
                // it with the fade transition set above.
                dustDialog.show(beginTransaction, "df");
                break;
            case 18:
                showFaultDialog(mContext.getResources().getString(R.string.laser_The_dust_box_does_not_work_when_it_is_take));
                break;
            case 19:
                showFaultDialog(mContext.getResources().getString(R.string.laser_The_dust_box_is_taken_out_when_the_dust_is_full));
                break;
            case 20:
                showFaultDialog(mContext.getResources().getString(R.string.laser_The_machine_is_trappe));
                break;
            case 21:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Being_picked_up_at_work));
                break;
            case 22:
                showFaultDialog(mContext.getResources().getString(R.string.laser_The_water_tank_is_gone));
                break;
            case 23:
                showFaultDialog(mContext.getResources().getString(R.string.laser_If_the_amount_of_water_is_insufficient_please_add_water));
                break;
            case 24:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Please_move_out_of_the_restricted_area_and_start_again));
                break;
            case 25:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Ask_the_owner_to_wipe_the_cliff_sensor_and_start_it_away_from_the_cliff));
                break;
            case 26:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Recharge_failed));
                break;
            case 27:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Charging_failed));
                break;
            case 28:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Abnormal_main_wheel));
                break;
            case 29:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Radar_anomaly));
                break;
            case 30:
                showFaultDialog(mContext.getResources().getString(R.string.laser_Pump_abnormality));
                break;
        }
    }
    @Override
    public void onMessagState(MessageBean messageBean) {
        int message = messageBean.getMessage();
        // Only react when the message changes
        if (Constant.messageValue == message) {
            return;
        }
        // The new value is stored before the switch, so a code with no case below still counts as
        // the last seen message. For example, the sequence 4, 4 shows one dialog, while 4, 3, 4
        // shows two because 3 replaces the remembered value.
        Constant.messageValue = message;
        // Codes other than the nine listed here update the remembered value but show no dialog.
        switch (message) {
            case 1:
                // Code 1 is the only message also passed to the presenter's view, and that happens
                // before its dialog is shown.
                presenter.getPresenterView().onMessagState(message);
                showFaultDialog(mContext.getResources().getString(R.string.laser_message_1));
                break;
            case 2:
                showFaultDialog(mContext.getResources().getString(R.string.laser_message_2));
                break;

            case 4:
                showFaultDialog(mContext.getResources().getString(R.string.laser_message_4));
                break;
            case 9:
                showFaultDialog(mContext.getResources().getString(R.string.laser_message_9));
                break;
            case 11:
                showFaultDialog(mContext.getResources().getString(R.string.laser_message_11));
                break;
            case 12:
                showFaultDialog(mContext.getResources().getString(R.string.laser_message_12));
                break;
            case 14:
                showFaultDialog(mContext.getResources().getString(R.string.laser_message_14));
                break;
            case 15:
                showFaultDialog(mContext.getResources().getString(R.string.laser_message_15));
                break;
            case 17:
                showFaultDialog(mContext.getResources().getString(R.string.laser_message_17));
                break;
        }
    }

    @Override
    public void showSaveNewMapDialog() {
        if (presenter != null) {
            if (presenter.getMyMapPresenter() == null) {
            }
        }
    }
    /**
     * A new text replaces the old one even while the dialog is on screen. show is called only when
     * the dialog is hidden, so a burst of faults leaves the latest text visible in a single
     * dialog.
     */
    private void showFaultDialog(String value) {
        if (faultDialog == null) {
            faultDialog = new FaultDialog(mContext, value);
        } else {
            faultDialog.setValue(value);
        }
        if (!faultDialog.isShowing()) {
            faultDialog.show();
        }
    }

    /**
     * Stores the views that onDepthAndWallClean writes to. Call this before any cleaning update
     * arrives.
     */
    @Override
    public void setDepthAndWallCleanView(TextView cardMachineTvstate, LinearLayout layTrash) {
        this.mTvState=cardMachineTvstate;
        this.mLayTrash=layTrash;
    }

    /**
     * The mode string selects a branch, and the status picks fault, pause, dust-center or idle
     * handling. isLowTemperature together with the device's fan-mop flag then chooses between the
     * plain, sweep and mop label variants. Branches that return early skip the isDustCenterShare
     * check at the end.
     */
    @Override
    public void onDepthAndWallClean(String currentCleanMode, String status, boolean isLowTemperature, int room, String isDustCenterShare) {
        if ("depthtotal".equals(currentCleanMode)) {
            // Fault status "6" and pause status "3" only change the state text and return, leaving
            // the button label and trash layout as they were.
            if ("6".equals(status)) {
                mTvState.setText(mContext.getResources().getString(R.string.laser_fault));
                return;
            }
            if ("3".equals(status)) {
                mTvState.setText(mContext.getResources().getString(R.string.laser_pause));
                return;
            }

            // Dust-center and idle status "0" set the label at index 5 and return before the
            // temperature and mop checks.
            if ("dustCenter".equals(status)) {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_dust_center_tips));
                return;
            } else if ("0".equals(status)) {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.idle));
                return;
            }

            // isFanMop is read from the device manager's DB at each test, so its value at call
            // time decides the label. Without low temperature and fan mop the plain depth label is
            // used. Low temperature gives the sweep label without fan mop or the mop label with
            // it, and both hide the trash layout. Fan mop without low temperature falls to the
            // plain label in the final else. This branch never sets the trash layout visible.
            if (!isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_depth_clean));
            } else if (isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_depth_sweep_clean));
                mLayTrash.setVisibility(View.GONE);
            } else if (isLowTemperature && DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_depth_mop_clean));
                mLayTrash.setVisibility(View.GONE);
            } else {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_depth_clean));
            }
        } else if ("onlyalongwall".equals(currentCleanMode)) {
            // Wall-only cleaning uses the same status handling as the depth branch, with the wall
            // labels at index 5.
            if ("6".equals(status)) {
                mTvState.setText(mContext.getResources().getString(R.string.laser_fault));
                return;
            }
            if ("3".equals(status)) {
                mTvState.setText(mContext.getResources().getString(R.string.laser_pause));
                return;
            }

            if ("dustCenter".equals(status)) {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_dust_center_tips));
                return;
            }else if ("0".equals(status)) {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.idle));
                return;
            }

            // There is no final else here, so fan mop without low temperature matches none of the
            // three tests and leaves the button label unchanged.
            if (!isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_wall_clean));
            } else if (isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_wall_sweep_clean));
                mLayTrash.setVisibility(View.GONE);
            } else if (isLowTemperature && DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_wall_mop_clean));
                mLayTrash.setVisibility(View.GONE);
            }
        } else if ("5".equals(currentCleanMode)
                && ("dustCenter".equals(status) || "1".equals(status) || "3".equals(status))) {
            //全屋清扫
            if ("dustCenter".equals(status)) {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_dust_center_tips));
                return;
            }
            // Whole-house mode "5" is entered only for status dustCenter, "1" or "3". The label is
            // chosen before the pause check, so for status "3" the button keeps the cleaning label
            // while the state text shows pause. Example: mode "5", status "3", low temperature
            // with fan mop gives the total-mop label at index 5, hides the trash layout, then
            // writes the pause text.
            if (!isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_total_cleaning));
            } else if (isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_total_sweep_in_drag));
                mLayTrash.setVisibility(View.GONE);
            } else if (isLowTemperature && DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_total_mop));
                mLayTrash.setVisibility(View.GONE);
            } else {
                setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_total_cleaning));
            }
            if ("3".equals(status))
                mTvState.setText(mContext.getResources().getString(R.string.laser_pause));
        } else if ("2".equals(currentCleanMode)
                && ("dustCenter".equals(status) || "selectroom".equals(status) || "3".equals(status))) {
            //选区清扫
            if ("dustCenter".equals(status)) {
                // Room selection reports at index 7. Unlike the whole-house branch, it sets the
                // trash layout visible again for the two non-low-temperature outcomes.
                setButtonVisibleOrGone(7, mContext.getResources().getString(R.string.laser_dust_center_tips));
                return;
            }
            if (!isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(7, mContext.getResources().getString(R.string.laser_room_clean));
                mLayTrash.setVisibility(View.VISIBLE);
            } else if (isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(7, mContext.getResources().getString(R.string.laser_room_sweep_clean));
                mLayTrash.setVisibility(View.GONE);
            } else if (isLowTemperature && DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(7, mContext.getResources().getString(R.string.laser_room_mop_clean));
                mLayTrash.setVisibility(View.GONE);
            } else {
                setButtonVisibleOrGone(7, mContext.getResources().getString(R.string.laser_room_clean));
                mLayTrash.setVisibility(View.VISIBLE);
            }
            if ("3".equals(status))
                mTvState.setText(mContext.getResources().getString(R.string.laser_pause));
        } else if ("3".equals(currentCleanMode)
                && ("dustCenter".equals(status) || "areaing".equals(status) || "3".equals(status))) {
            // Area cleaning reports at index 2. Example: mode "3", status "areaing", low
            // temperature and no fan mop gives the area sweep-in-drag label at index 2 and hides
            // the trash layout.
            if ("dustCenter".equals(status)) {
                setButtonVisibleOrGone(2, mContext.getResources().getString(R.string.laser_dust_center_tips));
                return;
            }
            if (!isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(2, mContext.getResources().getString(R.string.laser_area_cleaning));
                mLayTrash.setVisibility(View.VISIBLE);
            } else if (isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(2, mContext.getResources().getString(R.string.laser_area_sweep_in_drag));
                mLayTrash.setVisibility(View.GONE);
            } else if (isLowTemperature && DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(2, mContext.getResources().getString(R.string.laser_area_mop));
                mLayTrash.setVisibility(View.GONE);
            } else {
                setButtonVisibleOrGone(2, mContext.getResources().getString(R.string.laser_area_cleaning));
                mLayTrash.setVisibility(View.VISIBLE);
            }
            if ("3".equals(status))
                mTvState.setText(mContext.getResources().getString(R.string.laser_pause));
        } else if ("6".equals(currentCleanMode)
                && ("dustCenter".equals(status) || "curpointing".equals(status) || "3".equals(status))) {
            // Mode "6" with status "curpointing", dustCenter or "3" uses index 1 with the
            // spot-cleaning labels, following the same flag rules as the branches above.
            if ("dustCenter".equals(status)) {
                setButtonVisibleOrGone(1, mContext.getResources().getString(R.string.laser_dust_center_tips));
                return;
            }
            if (!isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(1, mContext.getResources().getString(R.string.laser_spot_cleaning));
                mLayTrash.setVisibility(View.VISIBLE);
            } else if (isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(1, mContext.getResources().getString(R.string.laser_spot_sweep_in_drag));
                mLayTrash.setVisibility(View.GONE);
            } else if (isLowTemperature && DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(1, mContext.getResources().getString(R.string.laser_spot_mop));
                mLayTrash.setVisibility(View.GONE);
            } else {
                setButtonVisibleOrGone(1, mContext.getResources().getString(R.string.laser_spot_cleaning));
                mLayTrash.setVisibility(View.VISIBLE);
            }
            if ("3".equals(status))
                mTvState.setText(mContext.getResources().getString(R.string.laser_pause));
        } else if ("2".equals(currentCleanMode)
                && ("dustCenter".equals(status) || "pointing".equals(status) || "3".equals(status))) {
            // The room-selection branch for mode "2" is tested first, so this one runs for status
            // "pointing" and uses index 1 with the pose labels.
            if ("dustCenter".equals(status)) {
                setButtonVisibleOrGone(1, mContext.getResources().getString(R.string.laser_dust_center_tips));
                return;
            }
            if (!isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(1, mContext.getResources().getString(R.string.laser_pose_cleaning));
                mLayTrash.setVisibility(View.VISIBLE);
            } else if (isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(1, mContext.getResources().getString(R.string.laser_pose_sweep_in_drag));
                mLayTrash.setVisibility(View.GONE);
            } else if (isLowTemperature && DeviceManager.getInstance().getDB().isFanMop()) {
                setButtonVisibleOrGone(1, mContext.getResources().getString(R.string.laser_pose_mop));
                mLayTrash.setVisibility(View.GONE);
            } else {
                setButtonVisibleOrGone(1, mContext.getResources().getString(R.string.laser_pose_cleaning));
                mLayTrash.setVisibility(View.VISIBLE);
            }
            if ("3".equals(status))
                mTvState.setText(mContext.getResources().getString(R.string.laser_pause));
        } else {
            // This is the fallback for any mode and status pair not matched above. Status "1" is
            // treated like whole-house cleaning at index 5, making the trash layout visible except
            // in the two low-temperature variants.
            if ("1".equals(status)) {
                if (!isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                    setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_total_cleaning));
                    mLayTrash.setVisibility(View.VISIBLE);
                } else if (isLowTemperature && !DeviceManager.getInstance().getDB().isFanMop()) {
                    setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_total_sweep_in_drag));
                    mLayTrash.setVisibility(View.GONE);
                } else if (isLowTemperature && DeviceManager.getInstance().getDB().isFanMop()) {
                    setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_total_mop));
                    mLayTrash.setVisibility(View.GONE);
                } else {
                    setButtonVisibleOrGone(5, mContext.getResources().getString(R.string.laser_total_cleaning));
                    mLayTrash.setVisibility(View.VISIBLE);
                }
            }
            // Compares against the literal text "null", not a null reference, and hides the trash
            // layout for every status except fault "6".
            if (!"6".equals(status) && "null".equals(currentCleanMode)) {
                mLayTrash.setVisibility(View.GONE);
            }
        }
        // Runs after any branch that did not return early and overrides an earlier VISIBLE. It
        // hides the trash layout when the share value is exactly the lowercase "dustcenter".
        if ("dustcenter".equals(isDustCenterShare)) {
            mLayTrash.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the index and label to the presenter's view. If the presenter or its view is null
     * the label update is dropped, while the caller's changes to mLayTrash and mTvState still
     * happen.
     */
    private void setButtonVisibleOrGone(int index , String status) {
        if (presenter != null){
            if (presenter.getPresenterView() != null){
                presenter.getPresenterView().onButtonVisibleOrGone(index,status);
            }
        }
    }
}
