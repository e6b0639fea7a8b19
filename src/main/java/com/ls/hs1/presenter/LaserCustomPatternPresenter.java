/*
 * Loads room settings, lets the user pick a fan level, water amount and cleaning mode per room,
 * and saves them back to the device. sendRoomDataDp fetches the room settings and builds the
 * id-to-name map and the set of rooms that already have settings. showModelSelectedDialog opens
 * one reused selection dialog and passes each choice to the view. sendSaveCustomPatterDp writes
 * the chosen values into DeviceManager's shared RoomBean, serializes it without unset fields,
 * uploads it, pushes it to the device, and then finishes the activity. mContext must be an
 * Activity throughout, and a BaseActivity for the selection dialog.
 */
package com.ls.hs1.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;

import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.commonlibrary.utils.ToastUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.google.gson.Gson;
import com.ls.hs1.Constant;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.base.BasePresenter;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.oss.OnCompletedCallback;
import com.ls.hs1.oss.http.ossrequest.OssRequest;
import com.ls.hs1.utils.ClickUtils;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.utils.DataUtils;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.CommonDialog;
import com.ls.hs1.widget.SSeriesModelSelectionDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaserCustomPatternPresenter extends BasePresenter<ILaserCustomPattern> {
    /**
     * Holds the last result of sendRoomDataDp. It is separate from DeviceManager's RoomBean, which
     * is the one sendSaveCustomPatterDp edits and uploads.
     */
    private RoomBean roomBean;
    private Gson gson = new Gson();
    /**
     * Maps a room id as text to its display name and is rebuilt on each fetch. An unnamed room
     * gets the room label string followed by its id, so id 4 becomes that label plus "4".
     */
    private HashMap<String, String> roomIdMap = new HashMap<>();
    /**
     * Used as a set of room ids with saved settings, where each key equals its value. Unlike
     * roomIdMap it is never cleared here, so ids from earlier fetches and from dialog selections
     * stay.
     */
    private Map<String, String> roomSaveIdMap = new HashMap<>();

    //选择自定义清洁模式
    private SSeriesModelSelectionDialog modeSelectionDialog;
    /**
     * The room list from the last successful fetch; null until sendRoomDataDp succeeds.
     */
    private List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue;
    /**
     * Reaches the selection dialog only when that dialog is first built. A later setDevId does not
     * update an existing dialog.
     */
    private String devId;
    private LaserMapBean laserMapBean;

    @Override
    public void bindingView(Context context, ILaserCustomPattern iLaserCustomPattern) {
        super.bindingView(context, iLaserCustomPattern);
        // Registration is what lets getMapUpdate receive map update events.
        registerEventBus();
    }

    @Override
    public void unbundlingView() {
        super.unbundlingView();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMapUpdate(final DeviceBean.MapUpdate mapUpdate) {
        mapUpdate.isMapUpdate();
    }


    public void sendRoomDataDp() {
        // The fetch is asynchronous. The view's onRoomData fires only after both maps are rebuilt,
        // and it does not fire if the room list is null.
        OssRequest.getInstance().onGetAreaSetting(mContext, new OnCompletedCallback<RoomBean>() {
            @Override
            public void onSuccess(RoomBean data) {
                roomBean = data;
                // Clearing first keeps removed or renamed rooms from lingering between fetches.
                roomIdMap.clear();
                autoAreaValue = roomBean.getData().getAutoAreaValue();
                // A null room list stops here, leaving roomIdMap empty and the view not notified.
                if (autoAreaValue == null) return;
                for (int i = 0; i < autoAreaValue.size(); i++) {
                    RoomBean.DataBean.AutoAreaValueBean valueBean = autoAreaValue.get(i);
                    String roomId = valueBean.getId() + "";
                    if (!TextUtils.isEmpty(valueBean.getName())) {
                        roomIdMap.put(roomId, valueBean.getName());
                    } else {
                        roomIdMap.put(roomId, mContext.getResources().getString(R.string.laser_room) + roomId);
                    }
                    // A room counts as set only when both its fan level and water pump are
                    // non-zero. For example, fan 2 with pump 0 is not added.
                    if (valueBean.getFanLevel() != 0 && valueBean.getWaterPump() != 0) {
                        roomSaveIdMap.put(roomId, roomId);
                    }
                }
                if (getPresenterView() != null) {
                    getPresenterView().onRoomData();
                }
            }
        });
    }

    /**
     * @param roomFan      fanLevel
     * @param roomWater    waterPump
     * @param roomActive active
     */

    public void sendSaveCustomPatterDp(final HashMap<String, Integer> roomFan, final HashMap<String, Integer> roomWater, HashMap<String, String> roomActive) {
        // Changes every room of DeviceManager's RoomBean in place. For each of the three maps, if
        // DataUtils.isEmptyMap reports it empty, every room is reset: fan and water go to -1 and
        // the mode goes to "normal". Otherwise only rooms whose id is a key change, and the rest
        // keep their values. Example: roomFan {"3":2} sets room 3's fan to 2 and leaves room 5
        // unchanged.
        LogUtil.e("sendSaveCustomPatterDp", "我进来了");
        // Without a RoomBean in DeviceManager nothing is saved, and the screen stays open.
        if (DeviceManager.getInstance().getRoomBean() == null) {
            return;
        }
        LogUtil.e("sendSaveCustomPatterDp", "我进来了判断");
        List<RoomBean.DataBean.AutoAreaValueBean> bean = DeviceManager.getInstance().getRoomBean().getData().getAutoAreaValue();
        for (RoomBean.DataBean.AutoAreaValueBean autoAreaValueBean : bean) {
            // The noise setting is nulled for every room, so the filter drops it from the uploaded
            // JSON.
            autoAreaValueBean.setWorkNoisy(null);
            //风速
            if (DataUtils.isEmptyMap(roomFan)) {
                LogUtil.e("sendSaveCustomPatterDp", "我进来了判断2");
                autoAreaValueBean.setFanLevel(-1);
            } else {
                LogUtil.e("sendSaveCustomPatterDp", "我进来了判断3");
                for (String s : roomFan.keySet()) {
                    // Keys must be numeric strings, because Integer.valueOf throws
                    // NumberFormatException on anything else.
                    if (autoAreaValueBean.getId() == Integer.valueOf(s)) {
                        autoAreaValueBean.setFanLevel(roomFan.get(s));
                    }
                }
            }
            //水量
            if (DataUtils.isEmptyMap(roomWater)) {
                // -1 marks the value as unset, and the property filter below removes it from the
                // JSON.
                autoAreaValueBean.setWaterPump(-1);
                LogUtil.e("sendSaveCustomPatterDp", "我进来了判断4");
            } else {
                LogUtil.e("sendSaveCustomPatterDp", "我进来了判断41");
                for (String s : roomWater.keySet()) {
                    if (autoAreaValueBean.getId() == Integer.valueOf(s)) {
                        autoAreaValueBean.setWaterPump(roomWater.get(s));
                    }
                }
            }
            //清洁模式
            if (DataUtils.isEmptyMap(roomActive)) {
                LogUtil.e("sendSaveCustomPatterDp", "我进来了判断5");
                autoAreaValueBean.setActive("normal");
            } else {
                LogUtil.e("sendSaveCustomPatterDp", "我进来了判断6");
                for (String s : roomActive.keySet()) {
                    if (autoAreaValueBean.getId() == Integer.valueOf(s)) {
                        autoAreaValueBean.setActive(roomActive.get(s));
                    }
                }
            }
        }
        // Drops any null property, and drops fanLevel or waterPump when either is -1, so unset
        // values never reach the JSON. Example: a room with fanLevel -1 and waterPump 2 serializes
        // with waterPump only.
        PropertyFilter profilter = new PropertyFilter() {
            @Override
            public boolean apply(Object object, String name, Object value) {
                if (value != null) {
                    if ("waterPump".equalsIgnoreCase(name)) {
                        if (((Integer) value).intValue() == -1) {
                            return false;
                        }
                    }
                    if ("fanLevel".equalsIgnoreCase(name)) {
                        if (((Integer) value).intValue() == -1) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
        };

        // The data is serialized with fastjson through the filter, then read back with Gson and
        // stored. The in-memory RoomBean then matches what is uploaded, and filtered fields hold
        // the bean's defaults instead of -1.
        String jsonArray = JSONObject.toJSONString(
                DeviceManager.getInstance().getRoomBean().getData(), profilter);
        LogUtil.e("sendSaveCustomPatterDp", "我进来了判断7" + jsonArray);
        RoomBean.DataBean dbdata = new Gson().fromJson(jsonArray, RoomBean.DataBean.class);
        DeviceManager.getInstance().getRoomBean().setData(dbdata);
        LogUtil.e("sendSaveCustomPatterDp", JSONObject.toJSONString(
                DeviceManager.getInstance().getRoomBean().getData()));
        // The area info is pushed to the device only after the upload succeeds, and the activity
        // finishes only after that push succeeds. A failed upload is shown and the screen stays.
        OssRequest.getInstance().onPutAreaInfo(mContext,jsonArray,new OnCompletedCallback<String>(){
            @Override
            public void onSuccess(String data) {
                CommandUtils.pushAreaInfo(mContext, true, new PluginManager.IPluginCallback() {
                    @Override
                    public void onSuccess(int status, String msg, String id) {
                        // The flag is true whenever fan levels were given, whatever the upload
                        // returned. It goes both to the dialog's static sender and into the
                        // noSetCustomPattern preference.
                        boolean isSucc = !DataUtils.isEmptyMap(roomFan);
                        SSeriesModelSelectionDialog.sendCustomPatternDp(
                                (Activity) mContext, isSucc);
                        LogUtil.e("sendSaveCustomPatterDp", isSucc + "");
                        //修改提示语
                        PrefUtil.getDefault().saveBoolean("noSetCustomPattern", isSucc);
                        if (mContext != null) {
                            ((Activity) mContext).finish();
                        }


                    }
                });
            }

            @Override
            public void onFailure(String code, String msg) {
                // The code and message are shown joined together, and the activity stays open.
                ToastUtil.show(mContext, code + msg);
            }
        });


    }

    /**
     * 保存自定义模式提示
     */
    public void saveCustomPatternDialog() {
        // Asks whether to save before leaving. Confirming asks the view to save with isSaveNew
        // false. Either button finishes the activity, and exceptions from the view are caught so
        // the finish still runs.
        CommonDialog confirmDialog = new CommonDialog(mContext,
                mContext.getString(R.string.laser_virtual_wall_tips),
                new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        try {
                            if (getPresenterView() != null) {
                                getPresenterView().onSaveCustomPatter(false);
                            }
                        } catch (Exception e) {

                        }
                        ((Activity) mContext).finish();

                    }

                    @Override
                    public void onCancel() {
                        ((Activity) mContext).finish();
                    }
                });

        confirmDialog.setConfirmText(mContext.getString(R.string.save));
        confirmDialog.show();
    }

    /**
     * 未设置自定义清扫提示
     */
    public void noSetCustomPatternDialog() {
        // Follows the same flow as the save prompt with a different message: confirming requests a
        // save, then either button finishes the activity.
        CommonDialog confirmDialog = new CommonDialog(mContext,
                mContext.getString(R.string.no_set_custom_pattern_hint),
                new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        try {
                            if (getPresenterView() != null) {
                                getPresenterView().onSaveCustomPatter(false);
                            }
                        } catch (Exception e) {

                        }
                        ((Activity) mContext).finish();
                    }

                    @Override
                    public void onCancel() {
                        ((Activity) mContext).finish();
                    }
                });
        confirmDialog.setConfirmText(mContext.getString(R.string.save));
        confirmDialog.show();
    }

    public void clearCustomPatternDialog() {
        // Confirming asks the view to clear the pattern. No cancel action is set, and the activity
        // is not finished here.
        CommonDialog confirmDialog = new CommonDialog(mContext,
                mContext.getString(R.string.clear_custom_pattarn_hint),
                new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (getPresenterView() != null) {
                            getPresenterView().onClearCustomPattern();//清空自定义模式
                        }
                    }
                });

        confirmDialog.setConfirmText(mContext.getString(R.string.empty));
        confirmDialog.show();
    }


    //自定义任务—房间颜色被点击
    public void showModelSelectedDialog(String areaSelectedBean, RoomBean.DataBean.AutoAreaValueBean bean) {
        // The dialog opens only when ClickUtils.isFastClick returns true.
        if (ClickUtils.isFastClick()) {
            // The dialog is built once and reused. Its device id, title, deep-clean option and
            // listener are fixed at the first build, and only the room and area id change per
            // call.
            if (modeSelectionDialog == null) {
                modeSelectionDialog = new SSeriesModelSelectionDialog();
                modeSelectionDialog
                        .setDevId(devId).setPid(Constant.curPid).setAppoinModeSelected(true)
                        .setModelTitle(mContext.getResources().getString(R.string.custom_pattern))
                        .setDeepClean(true)//显示重点扫模式
                        .setModelSelected(new SSeriesModelSelectionDialog.OnAppointmentModelSelected() {
                            @Override
                            public void onSelected(String s, String roomName, String servers) {
                                // The chosen room id is recorded as set even when no view is
                                // bound.
                                roomSaveIdMap.put(s, s);
                                if (getPresenterView() != null) {
                                    // The mode is read from the dialog's deep-clean state at
                                    // selection time: "depth" when on, "normal" otherwise.
                                    String active = modeSelectionDialog.isDeepClean() ? "depth" : "normal";
                                    getPresenterView().onModelSelected(s, roomName, servers, active);
                                }
                            }
                        });

            }
            modeSelectionDialog.setAutoAreaValue(bean);
            modeSelectionDialog.setAreaId(areaSelectedBean);
            //展示
            FragmentTransaction beginTransaction = ((BaseActivity) mContext).getSupportFragmentManager().
                    beginTransaction();
            // The cast above requires mContext to be a BaseActivity. The dialog is shown with a
            // fade under the tag "df".
            beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            modeSelectionDialog.showDialogFragment(beginTransaction, "df");
        }
    }

    public void setDevice(Object data) {
    }

    /**
     * Must be called before the first showModelSelectedDialog for the id to reach the dialog.
     */
    public void setDevId(String devId) {
        this.devId = devId;
    }

    public List<RoomBean.DataBean.AutoAreaValueBean> getAutoAreaValue() {
        return autoAreaValue;
    }

    /**
     * Returns the live map rather than a copy, so it is cleared and refilled whenever a fetch
     * succeeds.
     */
    public HashMap<String, String> getRoomIdMap() {
        return roomIdMap;
    }

    public Map<String, String> getRoomSaveIdMap() {
        return roomSaveIdMap;
    }

    public RoomBean getRoomBean() {
        return roomBean;
    }

    /**
     * Stored only for getLaserMapBean; nothing else in this presenter reads it.
     */
    public void setLaserMapBean(LaserMapBean laserMapBean) {
        this.laserMapBean = laserMapBean;
    }

    public LaserMapBean getLaserMapBean() {
        return laserMapBean;
    }



}
