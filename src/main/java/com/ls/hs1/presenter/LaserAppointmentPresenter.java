/*
 * Keeps the timing-clean appointment data for the appointment screen and tells its view when that
 * data changes. getDeviceAppointment asks PluginManager for the schedule property, records an
 * operation type, and reads the bean from DeviceManager's store. EventBus then delivers
 * AppointmentBean events on the main thread, which are processed only while isOperation() holds.
 * isContainsAppointment checks whether the rooms selected on the map are named by an appointment
 * for the current map. showClearAppointment asks the user to confirm a merge or split before area
 * editing starts. bindingView registers with EventBus, so it must run before events can arrive.
 */
package com.ls.hs1.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ls.hs1.R;
import com.ls.hs1.base.BasePresenter;
import com.ls.hs1.bean.AppointmentBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.CommonDialog;
import com.ls.hs1.widget.MapView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaserAppointmentPresenter extends BasePresenter<ILaserAppointmentView> {
    //执行的操作
    public static final int MERGE = 0;
    /**
     * After parseData, only MERGE, SEGMENTATION and APPOINTMENT leave the operation pending; every
     * other code is reset there. showClearAppointment uses the merge texts for MERGE and the split
     * texts for any other code.
     */
    public static final int SEGMENTATION = 1;
    public static final int APPOINTMENT = 2;
    public static final int DELETE_APPOINTMENT = 3;
    public static final int APPOINTMENT_SWITCH = 4;//预约开关
    public static final int TUYA_APPOINT = 5;
    public static final int GETROOM = 6;
    public static final int SAVE_APPOINTMENT = 7;
    public static final int EDIT_NAME = 8;//编辑时间名

    /**
     * Always re-read from DeviceManager's store rather than taken from an event payload. It stays
     * null until that store is non-null, and while it is null isContainsAppointment returns false.
     */
    private AppointmentBean appointmentBean;//预约的数据
    private RoomBean roomBean;
    /**
     * Set through setMapBean. While it is null, isContainsAppointment never finds a match.
     */
    private LaserMapBean mapBean;
    /**
     * Becomes true when the merge or split dialog opens and false when it is cancelled. Confirming
     * leaves it true.
     */
    private boolean isPrompt;

    //进入编辑
    private CommonDialog appointmentDialog;

    @Override
    public void bindingView(Context context, ILaserAppointmentView appointmentView) {
        // The base binding runs first, and then EventBus registration lets
        // getAppointmentBean(AppointmentBean) receive events.
        super.bindingView(context, appointmentView);
        registerEventBus();
    }

    @Override
    public void unbundlingView() {
        // Unregistering after the base unbinding stops event delivery once the view is gone.
        super.unbundlingView();
        unregisterEventBus();
    }

    /**
     * Records the operation type so the later AppointmentBean event is processed, then immediately
     * shows whatever the store already holds. The view is refreshed only when the store is
     * non-null.
     */
    public void getDeviceAppointment(int type) {
        PluginManager.getInstance().scheduleServiceProperty(mContext);
        setOperationType(type);
        if (DeviceManager.getInstance().isNoNullDb()) {
            appointmentBean = DeviceManager.getInstance().getDB().getTimingCleanBean();
            if (getPresenterView() != null)
                getPresenterView().onDpUpdate();
        }

    }


    /**
     * Maps the selected ids to room beans. It returns true if any appointment entry for the
     * current map id lists a selected room's tag. Example: selection [3], room 3 tagged "t3", an
     * appointment with mapid 7 and tags ["t3"], and mapBean.data.mapId 7 gives true. The same data
     * with mapBean.data.mapId 8 gives false.
     */
    public boolean isContainsAppointment(RoomBean roomBean,MapView mMapView) {
        AppointmentBean bean = getAppointmentBean();
        if (bean == null) return false;

        List<Integer> selectList = mMapView.getSelectList();
        List<RoomBean.DataBean.AutoAreaValueBean> roomSelectBean = new ArrayList<>();
        List<RoomBean.DataBean.AutoAreaValueBean> rooms = roomBean.getData().getAutoAreaValue();
        // Ids missing from the room list are dropped. An id that matches several rooms adds each
        // of them.
        for (Integer integer : selectList) {
            for (int j = 0; j < rooms.size(); j++) {
                if (integer == rooms.get(j).getId()) {
                    roomSelectBean.add(rooms.get(j));
                }
            }
        }
        boolean container = false;
        //遍历选中的房间
        List<AppointmentBean.DataBean.ValueBean> value = getAppointmentBean().getData().getValue();
        // The scan does not stop at the first match, but once container becomes true it never goes
        // back to false.
        for (int i = 0; i < value.size(); i++) {
            for (RoomBean.DataBean.AutoAreaValueBean s : roomSelectBean) {
                // Appointment entries without segment tags, and rooms without a tag, are skipped.
                if (value.get(i).getSegmentTagIds()!=null && value.get(i).getSegmentTagIds().size() > 0 && !TextUtils.isEmpty(s.getTag())) {
                    if (mapBean != null) {
                        //当前mapId和预约获取到的一致，并且房间id和预约的一致，prompt弹出提示框
                        if (mapBean.data.mapId == value.get(i).getMapid() && value.get(i).getSegmentTagIds().contains(s.getTag())) {
                            container = true;
                        }
                    }

                }
            }
        }
        return container;
    }


    /**
     * Builds the dialog once and reuses it. Each call marks the prompt as shown and sets the title
     * and confirm text by operationType. Confirming calls the view's onEditArea, and cancelling
     * clears the prompt flag.
     */
    public void showClearAppointment() {
        if (appointmentDialog == null) {
            appointmentDialog = new CommonDialog(mContext);
        }
        setPrompt(true);
        appointmentDialog.setDialogTitleText(operationType == MERGE
                ? mContext.getResources().getString(R.string.laser_merge_area)
                : mContext.getResources().getString(R.string.laser_segmentation_area))
                .setDialogCancelText(mContext.getResources().getString(R.string.cancel))
                .setDialogConfirmText(operationType == MERGE
                        ? mContext.getResources().getString(R.string.laser_merge)
                        : mContext.getResources().getString(R.string.laser_Divide))
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (getPresenterView() != null) {
                            getPresenterView().onEditArea();
                        }
                    }

                    @Override
                    public void onCancel() {
                        setPrompt(false);
                    }
                })
                .showDialog();
    }


    /**
     * Runs on the main thread for each posted AppointmentBean but ignores it unless isOperation()
     * holds. It overloads the no-argument getter of the same name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAppointmentBean(final AppointmentBean bean) {
        if (isOperation()) {
            parseData(bean);
        }
    }

    /**
     * The event bean is only logged. The stored bean is re-read from DeviceManager, the view is
     * refreshed now, and its dialog is dismissed 1.5 seconds later.
     */
    private void parseData(final AppointmentBean bean) {
        LogUtil.e("RawBean", "" + new Gson().toJson(bean));
        if (DeviceManager.getInstance().isNoNullDb()) {
            appointmentBean = DeviceManager.getInstance().getDB().getTimingCleanBean();
        }
        // The delayed dismissal is posted only if a view is bound now. The Runnable checks again,
        // because the view may be unbound by the time it runs.
        if (getPresenterView() != null)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getPresenterView() != null)
                        getPresenterView().dismissDialog();
                }
            }, 1500);
        if (getPresenterView() != null) {
            getPresenterView().onDpUpdate();
        }
        // Merge, split and appointment operations stay pending, so further events still reach
        // parseData. Any other type is reset, and events are then ignored until
        // getDeviceAppointment sets a type again.
        if (operationType == MERGE || operationType == SEGMENTATION || operationType == APPOINTMENT) {
        } else {
            resetOperation();
        }
    }

    public AppointmentBean getAppointmentBean() {
        return appointmentBean;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }

    public boolean isPrompt() {
        return isPrompt;
    }

    public void setPrompt(boolean prompt) {
        isPrompt = prompt;
    }

    public void setMapBean(LaserMapBean mapBean) {
        this.mapBean = mapBean;
    }
}
