/*
 * Presenter for a device screen that turns user actions into command maps and passes them to
 * CommandUtils, casting the bound context to BaseActivity. bindingView must run before the
 * instance methods, since they rely on mContext, devId and the state object it creates;
 * unbundlingView clears that state object again. Dialogs are built lazily on first use and then
 * reused. The static sendSaveNewMapState overloads work without a bound presenter, with the newer
 * ones routed to the "mapService" plugin channel with a plugin callback. A 21003 room message with
 * "ok" leads to requestRoomValue asking for room data.
 */
package com.ls.hs1.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.ralvefen.commonlibrary.utils.ToastUtil;

import com.alibaba.fastjson.JSONObject;
import com.ls.hs1.Command_D800;
import com.ls.hs1.Iface.CommandListener;
import com.ls.hs1.R;
import com.ls.hs1.activity.SplashActivity;
import com.ls.hs1.activity.SplashUpdateCallback;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.base.BasePresenter;
import com.ls.hs1.bean.Cmd21004;
import com.ls.hs1.bean.ConsumableBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.RoomMessageBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.utils.ClickUtils;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.utils.HexTools;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.FaultDialog;
import com.ls.hs1.widget.HintDialog;
import com.ls.hs1.widget.OtaUpdataDialog;

import java.util.HashMap;

public class MachineLaserPresenter extends BasePresenter<IMachineLaserView> {

    /**
     * The CLEAN_MODE values run from 1 to 5, while the CLICK and WORK constants are separate code
     * sets; showCloseCleaningTips, for example, reports CLICK_NONE (5) to the view.
     */
    public static final int CLEAN_MODE_SPOT = 0x01;
    public static final int CLEAN_MODE_AREA = 0x02;
    public static final int CLEAN_MODE_NONE = 0x03;
    public static final int CLEAN_ROOM_CLEAN = 0x04;
    public static final int CLEAN_MODE_AUTO = 0x05;
    public static final int CLICK_NONE = 5;
    public static final int CLICK_ROOM_CLEAN = 6;
    public static final int CLICK_SPOT = 3;
    public static final int WORK_SPOT = 1;
    public static final int WORK_AREA = 2;
    public static final int WORK_ROOM_CLEAN = 7;
    public static final int CLICK_AREA = 4;
    /**
     * String values for the map save state, sent through the deprecated sendSaveNewMapState
     * overloads.
     */
    public static final String MAP_STATE_CANCEL = "cancel";
    public static final String MAP_STATE_NORMAL = "normal";
    public static final String MAP_STATE_NEW = "new";
    public static final String MAP_STATE_APPLY = "apply";
    private LaserMapBean mapBean;
    private String devId;
    private IMachineLaserState iMachineLaserState;
    private HintDialog hintDialog;
    private FaultDialog takeMopDialog;
    private FaultDialog materialUsedUpDialog;
    private OtaUpdataDialog otaUpdataDialog;
    private MyMapPresenter myMapPresenter;

    /**
     * Calling this again replaces the state object and devId; getiMachineLaserState returns null
     * before binding and after unbundling.
     */
    public void bindingView(Context context, IMachineLaserView machineLaserView, String devId) {
        super.bindingView(context, machineLaserView);
        this.devId = devId;
        iMachineLaserState = new MachineLaserStateImpl(this);
    }

    @Override
    public void unbundlingView() {
        super.unbundlingView();
        iMachineLaserState = null;
    }

    public void getCommandMsg() {

    }

    public void showSuctionDialog() {
        if (ClickUtils.isFastClick()) {

        }
    }

    public boolean isMopInstalled() {
        // The short-circuit means getDB is only called when isNoNullDb reports a database, and
        // with no database the answer is false.
        return DeviceManager.getInstance().isNoNullDb() && DeviceManager.getInstance().getDB().isMopInstall();
    }


    /**
     * 显示关闭清扫的提示弹窗
     */
    public void showCloseCleaningTips() {
        // The dialog and its listener are built once and capture mContext at that time, so later
        // calls only show the same dialog again.
        if (hintDialog == null) {
            hintDialog = new HintDialog(mContext, mContext.getResources().getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                @Override
                public void confirm(String message) {
                    HashMap<String, Object> map = new HashMap<>();
                    // Cleaning is stopped by sending the clean switch as false, not by a separate
                    // stop command.
                    map.put(Command_D800.COMMAND_CLEAN_SWITCH, false);
                    CommandUtils.pushCommand((BaseActivity) mContext, map, new CommandListener() {
                        @Override
                        public void onFail(String message) {
                            ToastUtil.show(mContext, message);
                        }

                        @Override
                        public void onSuccess() {
                            // The view may have been unbound while the command was pending, so it
                            // is only told about the CLICK_NONE state if it is still attached.
                            if (getPresenterView() != null) {
                                getPresenterView().onClickState(CLICK_NONE);
                            }
                        }
                    });
                }

                @Override
                public void cancel() {

                }
            });

        }
        hintDialog.show();

    }


    public void setRoomMessage(RoomMessageBean roomMessageBean) {


        // Only types 21030 and 21003 are matched, and any other info type is ignored.
        switch (roomMessageBean.getInfoType()) {

            case 21030:
                //跨层回调
                break;
            case 21003:
                //手动设置房间回调
                if (roomMessageBean.getMessage().equals(("ok"))) {
                    requestRoomValue();
                }
                break;
        }

    }


    @Deprecated
    public static void sendSaveNewMapState(Context context, String mapState) {
        // The two deprecated overloads send the raw map-state string under the save-map-state key
        // on the default command channel, one without and one with a listener.
        HashMap<String, Object> map = new HashMap<>();
        map.put(Command_D800.COMMAND_SAVE_MAP_STATE, mapState);
        CommandUtils.pushCommand((BaseActivity) context, map);
    }

    @Deprecated
    public static void sendSaveNewMapState(Context context, String mapState, CommandListener commandListener) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(Command_D800.COMMAND_SAVE_MAP_STATE, mapState);
        CommandUtils.pushCommand((BaseActivity) context, map, commandListener);
    }

    /**
     * Applies the current map by sending applyMap=true to the mapService channel.
     */
    public static void sendSaveNewMapState(Context context, PluginManager.IPluginCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("applyMap", true);
        CommandUtils.pushCommand((BaseActivity) context, map, "mapService", callback);
    }

    /**
     * The map operation is named by the caller and sent as a true flag to mapService.
     */
    public static void sendSaveNewMapState(Context context, String name, PluginManager.IPluginCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(name, true);
        CommandUtils.pushCommand((BaseActivity) context, map, "mapService", callback);
    }
    /**
     * Same as the named operation above but also names the target map by mapId, and logs the
     * operation name first.
     */
    public static void sendSaveNewMapState(Context context, String name, int mapId, PluginManager.IPluginCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(name, true);
        map.put("mapId", mapId);
        LogUtil.e("PluginManager","进入地图操作"+name);
        CommandUtils.pushCommand((BaseActivity) context, map, "mapService", callback);
    }

    public void requestRoomValue() {
        HashMap<String, Object> map = new HashMap<>();
        // The Cmd21004 request is serialized to JSON with fastjson, turned into a hex string and
        // sent under the raw command key.
        map.put(Command_D800.COMMAND_RAW, HexTools.str2HexStr(JSONObject.toJSONString(new Cmd21004())));
        CommandUtils.pushCommand((BaseActivity) mContext, map);
    }

    /**
     * 判断是否终止当前的任务
     *
     * @return true 停止当前的任务
     * false 需要继续当前的任务
     */
    public boolean isEndTheCurrentTask(String workMode, String fristManualCleanMode) {
        // Listed work modes end the task whatever the second argument is, and workMode "6" ends it
        // only for the listed manual modes. For example, ("6","5") and ("pointing", anything)
        // return true, while ("6","1") and a null workMode return false, because the
        // constant-first equals never throws.
        boolean endCurrentTask = false;
        if ("pointing".equals(workMode)// 指哪扫哪
                || "areaing".equals(workMode)//设区域模式
                || "1".equals(workMode)//设区域模式
                || "selectroom".equals(workMode)//选定一个房间清扫
                || "2".equals(workMode)//选定一个房间清扫
                || "mop".equals(workMode)//拖地模式
                || "curpointing".equals(workMode) // 动态新局域
                || "4".equals(workMode) // 动态新局域
                || "9".equals(workMode) // 动态新局域
                || "7".equals(workMode)
                || "3".equals(workMode)
                || "dustCenter".equals(workMode)
                // 全局或者选定一个房子的三种清扫模式：深度清扫、沿边清扫、分区清扫
                || ("6".equals(workMode)//3种选区清扫
                && ("5".equals(fristManualCleanMode) // 有规划的清扫任务 划区
                || "2".equals(fristManualCleanMode) //有规划的清扫任务，选定房间
                || "3".equals(fristManualCleanMode) // 有规划的清扫任务，跨层
                || "6".equals(fristManualCleanMode)
                || "2".equals(fristManualCleanMode) // 有规划的清扫任务，直接播扫 全局
                || "depthtotal".equals(fristManualCleanMode)
                || "onlyalongwall".equals(fristManualCleanMode))) // 全部 或 选定一个房间清扫
        ) {
            // 停止当前清扫任务
            endCurrentTask = true;
        }
        return endCurrentTask;
    }
    public void showTakeMopDialog(String workstat) {
        // Only work state "4" with a mop installed shows the prompt, and a dialog that is already
        // showing is not shown again.
        if (!TextUtils.isEmpty(workstat)) {
            if ("4".equals(workstat)) {
                //需要取下拖布
                if (isMopInstalled()) {
                    if (takeMopDialog == null) {
                        takeMopDialog = new FaultDialog(mContext, mContext.getString(R.string.take_the_mop_hint));
                    }
                    if (!takeMopDialog.isShowing()) {
                        takeMopDialog.show();
                    }
                }
            }

        }
    }

    public void showMaterialUsedUpDialog(ConsumableBean consumableBean) {
    }


    public void onUpdateVersion() {
        getUpdateVersion();
    }

    private void getUpdateVersion() {
        // Passes mContext cast to SplashActivity into the callback, so onUpdateVersion needs the
        // bound context to be a SplashActivity or the cast throws ClassCastException.
        PluginManager.getInstance().getUpdateVersion(mContext, new SplashUpdateCallback((SplashActivity) mContext));
    }

    public IMachineLaserState getiMachineLaserState() {
        return iMachineLaserState;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }


    public LaserMapBean getMapBean() {
        return mapBean;
    }

    public void setMapBean(LaserMapBean mapBean) {
        this.mapBean = mapBean;
    }

    public void setMyMapPresenter(MyMapPresenter myMapPresenter) {
        this.myMapPresenter = myMapPresenter;
    }

    public MyMapPresenter getMyMapPresenter() {
        return myMapPresenter;
    }


}
