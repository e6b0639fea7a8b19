/*
 * Presenter for a device's saved-map screen. It fetches the list of map file names through
 * OssRequest, then fetches each map's detail and merges the results into one list, sorted by a
 * number taken from each file name, for the bound IMyMapView. Save, replace, delete and switch
 * first check whether the device reports work in progress, and if so offer a dialog to stop it.
 * Otherwise they send a map-state command through MachineLaserPresenter and, on success, record
 * the operation type and map id with operationMap. Device replies arrive as EventBus events on the
 * main thread, so bindingView must run before any other call.
 */
package com.ls.hs1.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;

import cn.ralvefen.commonlibrary.utils.ToastUtil;

import com.alibaba.fastjson.JSONObject;
import com.ls.hs1.Command_D800;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.base.BasePresenter;
import com.ls.hs1.bean.Cmd21004;
import com.ls.hs1.bean.DeviceBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.MultiMapSwitchBean;
import com.ls.hs1.bean.MyMapBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;
import com.ls.hs1.oss.OnCompletedCallback;
import com.ls.hs1.oss.http.ossrequest.OssRequest;
import com.ls.hs1.utils.CommandUtils;
import com.ls.hs1.utils.DataUtils;
import com.ls.hs1.utils.HexTools;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.CommonDialog;
import com.ls.hs1.widget.HintDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides serving IMyMapView, this presenter is handed to its inner MapPresenter as that
 * presenter's view in bindingView.
 */
public class MyMapPresenter extends BasePresenter<IMyMapView> implements IMyMapLoad,IMapView {

    private String devId;

    /**
     * Operation codes stored through operationMap; the countdown's onFinish compares the stored
     * operation type with saveType, so these values and saveType's values must stay in one
     * numbering.
     */
    public final static int SAVE_MAP = 0;  //0：保存新地图
    public final static int REPLACEE_MAP = 1;  //1：替换地图
    public final static int DELETE_MAP = 2;  //2：删除地图
    public final static int SWITCH_MAP = 3;  //3：切换地图
    public final static int EDIT_MAP_NAME = 4; //4：修改地图名字
    public final static int SAVE_MAP_HINT = 5; //5: 保存新地图提示
    private String mapName;
    private int mapId;
    private int localMapId;
    private String bucket;
    private CountDownTimer countDownTimer;
    public final static int limit = 5;
    private int offset = 0;
    private CommonDialog saveMapDialog;
    private CommonDialog closeSaveMapDialog;
    /**
     * With the default SAVE_MAP, saveNewMap sends the save command at once; any other value shows
     * a confirmation dialog first. callbackSaveMap switches this to REPLACEE_MAP, and it stays so
     * until setSaveType is called again.
     */
    private int saveType = SAVE_MAP;
    /**
     * When true, closing the save dialog by either button sends a "cancel" map state to the
     * device; both buttons clear the flag afterwards.
     */
    private boolean isHomeSaveHint;
    private MapPresenter mMapPresenter;

    /**
     * Sets the device id, registers for EventBus events and builds the inner MapPresenter bound to
     * the same device; unbundlingView reverses all three, so the two calls must be paired.
     */
    public void bindingView(Context context, IMyMapView presenterView, String deviceId) {
        super.bindingView(context, presenterView);
        devId = deviceId;
        registerEventBus();
        mMapPresenter = new MapPresenter();
        mMapPresenter.bindingView(context, this, deviceId);
    }

    @Override
    public void unbundlingView() {
        super.unbundlingView();
        unregisterEventBus();
        mMapPresenter.unbundlingView();
    }

    /**
     * Lists map files, then starts one detail request per file. All requests share one result list
     * and the total count, so the list is only published once every detail has arrived; an empty
     * or null response publishes null straight away.
     */
    @Override
    public void getMapList() {
        OssRequest.getInstance().onGetMoreMapList(mContext,
                new OnCompletedCallback<ArrayList<String>>() {
                    @Override
                    public void onSuccess(ArrayList<String> response) {
                        if (response==null||DataUtils.isEmptyList(response)){
                            if (null != getPresenterView()) {
                                getPresenterView().onMapList(null);
                            }
                            return;
                        }
                        // Shared across the asynchronous detail callbacks below; whichever
                        // callback brings the size up to the file count sorts and publishes it.
                        ArrayList<LaserMapBean> mapList=new ArrayList<>();
                        for (int i = 0; i < response.size(); i++) {
                            getSweeperDetail(response.get(i),mapList,response.size());
                        }

                    }

                    @Override
                    public void onFailure(String status, String message) {
                        if (null != getPresenterView()) {
                            getPresenterView().hideDialog();
                        }
                    }
                });
    }

    /**
     * Downloads one map's detail, tags it with its file path and sort number, and appends it to
     * the shared list. A null file, null response, parse error or request failure only ends the
     * refresh and hides the progress dialog, and that response is never added.
     */
    private void getSweeperDetail(String file,ArrayList<LaserMapBean> mapList,int mapSize){
        if (file==null){
            if (null != getPresenterView()) {
                getPresenterView().finishRefresh();
            }
            return;
        }
        LogUtil.e("SweeperDetail:file",""+file);
        OssRequest.getInstance().onGetMoreMapDet(mContext, file,
                new OnCompletedCallback<LaserMapBean>() {
                    @Override
                    public void onSuccess(LaserMapBean response) {
                        if (response==null){
                            if (null != getPresenterView()) {
                                getPresenterView().finishRefresh();
                                getPresenterView().hideDialog();
                            }
                            return;
                        }
                        try{
                            response.data.filePath=file;
                            // the second "_" part of the file name (without extension) is used as the sort key
                            String [] files=file.split("/");
                            // Worked example: "maps/abc_17.json" gives the last segment
                            // "abc_17.json", then "abc_17" before the first dot, then
                            // ["abc","17"], so end becomes 17. A name with no "_" makes split[1]
                            // throw, which the catch below handles.
                            String fileId=files[files.length-1];
                            String[] split = fileId.split("\\.")[0].split("_");
                            response.data.end=Integer.valueOf(split[1]);
                            LogUtil.e("SweeperDetail:data",""+response.data.end);
                            mapList.add(response);
                            // Completion is judged only by count, since responses can return in
                            // any order.
                            if (mapList.size()==mapSize){
                                Collections.sort(mapList, new Comparator<LaserMapBean>() {
                                    @Override
                                    public int compare(LaserMapBean o1, LaserMapBean o2) {
                                        // Descending by end: with ends 5 and 17, the map with 17
                                        // comes first.
                                        return o2.data.end-o1.data.end;
                                    }
                                });
                                if (null != getPresenterView()) {
                                    getPresenterView().onMapList(mapList);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            if (null != getPresenterView()) {
                                getPresenterView().finishRefresh();
                                getPresenterView().hideDialog();
                            }
                        }
                    }
                    @Override
                    public void onFailure(String status, String message) {
                        LogUtil.e("SweeperDetail:onFailure",status+message);
                        if (null != getPresenterView()) {
                            getPresenterView().finishRefresh();
                            getPresenterView().hideDialog();
                        }
                    }
                });
    }

    /**
     * Failure callback from the IMapView contract: stops the pull-to-refresh and the progress
     * dialog.
     */
    @Override
    public void onFailure(String status, String message) {
        if (null != getPresenterView()) {
            getPresenterView().finishRefresh();
            getPresenterView().hideDialog();
        }
    }

    @Override
    public void onHistoryMapData(LaserMapBean response) {
        if (null != getPresenterView()) {
            getPresenterView().onHistoryMapData(response);
        }
    }

    @Override
    public void requestSweeperCurrentPath() {
        OssRequest.getInstance().onGetRealTimeMap(mContext,
                new OnCompletedCallback<LaserMapBean>() {
                    @Override
                    public void onSuccess(LaserMapBean response) {
                        onHistoryMapData(response);
                        if (null != getPresenterView()) {
                            getPresenterView().hideDialog();
                        }
                    }

                    @Override
                    public void onFailure(String status, String message) {
                        if (null != getPresenterView()) {
                            getPresenterView().hideDialog();
                        }
                    }
                });




    }

    @Override
    public void saveNewMap(final int mapId) {
        // A device reporting work in progress blocks every map change here, in replaceMap,
        // deleteMap and switchMap; the user is offered a dialog to stop the task instead.
        if (DeviceManager.getInstance().getDB().isWork()){
            showCloseDeviceWorkDialog();
            return;
        }
        if (saveType==SAVE_MAP){
            if (null != getPresenterView()) {
                getPresenterView().showDialog();
                // On a successful reply only the operation and id are recorded; the view's
                // progress dialog stays open until a later device event or the countdown hides it.
                MachineLaserPresenter.sendSaveNewMapState(mContext, "saveMap",mapId, new PluginManager.IPluginCallback() {
                    @Override
                    public void onSuccess(int setCode, String devId, String params) {
                        operationMap(SAVE_MAP,mapId);
                    }

                    @Override
                    public void onFailure(int errCode,String devId,String msg) {
                        if (null != getPresenterView()) {
                            getPresenterView().hideDialog();
                        }
                    }

                });
            }
        }else {
            // One dialog instance is kept and its texts are reset on every call, so it always
            // matches the current saveType: SAVE_MAP_HINT gets the save hint and OK, and otherwise
            // it gets the replace hint and the replace button.
            if (saveMapDialog==null){
                saveMapDialog=new CommonDialog(mContext);
            }
            saveMapDialog.setDialogTitleText(saveType==SAVE_MAP_HINT?mContext.getResources().getString(R.string.laser_save_my_map_hint):mContext.getResources().getString(R.string.laser_replace_my_map_hint))
                    .setDialogCancelText(mContext.getResources().getString(R.string.cancel))
                    .setDialogCancelable(false)
                    .setDialogConfirmText(saveType==SAVE_MAP_HINT?mContext.getResources().getString(R.string.ok):mContext.getResources().getString(R.string.laser_go_replace))
                    .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            // In replace mode, confirming sends "cancel" when the save started
                            // from the home hint and then asks the view to let the user pick a map
                            // to overwrite. In hint mode it sends the save state through the
                            // overload without an action name and records SAVE_MAP with the same
                            // mapId.
                            if (saveType==REPLACEE_MAP){
                                if (isHomeSaveHint){
                                    MachineLaserPresenter.sendSaveNewMapState(mContext,"cancel");
                                }
                                if (null != getPresenterView()) {
                                    getPresenterView().replaceMap();
                                }
                            } else if (null != getPresenterView()) {
                                getPresenterView().showDialog();
                                MachineLaserPresenter.sendSaveNewMapState(mContext, new PluginManager.IPluginCallback() {
                                    @Override
                                    public void onSuccess(int setCode, String devId, String params) {
                                        operationMap(SAVE_MAP,mapId);
                                    }

                                    @Override
                                    public void onFailure(int errCode,String devId,String msg) {
                                        if (null != getPresenterView()) {
                                            getPresenterView().hideDialog();
                                        }
                                    }

                                });
                            }
                            isHomeSaveHint=false;
                        }
                        @Override
                        public void onCancel() {
                            if (isHomeSaveHint){
                                MachineLaserPresenter.sendSaveNewMapState(mContext,"cancel");
                                isHomeSaveHint=false;
                            }
                        }
                    })
                    .showDialog();
        }
    }

    @Override
    public void replaceMap(final int id,String replaceMapName) {
        if (DeviceManager.getInstance().getDB().isWork()){
            showCloseDeviceWorkDialog();
            return;
        }
        if (null != getPresenterView()) {
            getPresenterView().showDialog();
            LogUtil.e("PluginManager","进入切换地图");
            MachineLaserPresenter.sendSaveNewMapState(mContext,"replaceMap",id, new PluginManager.IPluginCallback() {
                @Override
                public void onSuccess(int setCode, String devId, String params) {
                    operationMap(REPLACEE_MAP,id);
                }

                @Override
                public void onFailure(int errCode,String devId,String msg) {
                    if (null != getPresenterView()) {
                        getPresenterView().hideDialog();
                    }

                }
            });

        }
    }

    @Override
    public void showCloseSaveMapDialog() {
        if (closeSaveMapDialog==null){
            closeSaveMapDialog=new CommonDialog(mContext);
        }
        closeSaveMapDialog.setDialogTitleText(mContext.getResources().getString(R.string.laser_close_save_my_map_hint))
                .setDialogCancelText(mContext.getResources().getString(R.string.cancel))
                .setDialogConfirmText(mContext.getResources().getString(R.string.ok))
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        if (null != getPresenterView()) {
                            getPresenterView().closeSaveMap();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .showDialog();
    }


    @Override
    public void deleteMap(final int mapId, final String file) {
        if (DeviceManager.getInstance().getDB().isWork()){
            showCloseDeviceWorkDialog();
            return;
        }
        if (null != getPresenterView()) {
            getPresenterView().showDialog();
            ArrayList<String> deleteMapName=new ArrayList<>();
            deleteMapName.add(file);
            OssRequest.getInstance().onDeleteFile(mContext, deleteMapName, new OnCompletedCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            MachineLaserPresenter.sendSaveNewMapState(mContext,"deleteMap",mapId, new PluginManager.IPluginCallback() {
                                @Override
                                public void onSuccess(int setCode, String devId, String params) {
                                    operationMap(DELETE_MAP,mapId);
                                }

                                @Override
                                public void onFailure(int errCode,String devId,String msg) {
                                    if (null != getPresenterView()) {
                                        getPresenterView().hideDialog();
                                    }
                                }

                            });

                        }

                        @Override
                        public void onFailure(String status, String message) {
                            if (null != getPresenterView()) {
                                getPresenterView().hideDialog();
                                ToastUtil.show(mContext, status + message);
                            }
                        }
                    });

        }
    }

    /**
     * Any fault-detection event from the device makes the view reload its list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaultDetection(DeviceBean.FaultDetection bean) {
        if (null != getPresenterView()) {
            getPresenterView().startRefresh();
        }
    }

    @Override
    public void deleteAllMap(ArrayList<LaserMapBean> mapList) {
        if (DataUtils.isEmptyList(mapList)) {
            return;
        }
        if (null != getPresenterView()) {
            getPresenterView().showDialog();
        }

        ArrayList<String> deleteMapNameList=new ArrayList<>();

        for (LaserMapBean mapBean : mapList) {
            deleteMapNameList.add(mapBean.data.fileId);
        }
    }

    @Override
    public void editMapName(int mapId,String name) {
        if (null != getPresenterView()) {
            getPresenterView().showDialog();
            setMapName(name);
            operationMap(EDIT_MAP_NAME,mapId);
        }
    }

    @Override
    public void switchMap(final int mapId) {
        if (DeviceManager.getInstance().getDB().isWork()){
            showCloseDeviceWorkDialog();
            return;
        }
        if (null != getPresenterView()) {
            getPresenterView().showDialog();
            LogUtil.e("PluginManager","进入切换地图");
            MachineLaserPresenter.sendSaveNewMapState(mContext, "applyMap", mapId, new PluginManager.IPluginCallback() {
                @Override
                public void onSuccess(int setCode, String devId, String params) {
                    operationMap(SWITCH_MAP,mapId);
                }

                @Override
                public void onFailure(int errCode,String devId,String msg) {
                    if (null != getPresenterView()) {
                        getPresenterView().hideDialog();
                    }

                }

            });

        }
    }

    /**
     * Stores the operation through the inherited setter and the target id; startCountDownTimer's
     * onFinish reads the stored operation type back.
     */
    public void operationMap(int operationType,int id){
        setOperationType(operationType);
        setMapId(id);
    }

    /**
     * Serializes a new Cmd21004 to JSON, converts that text to a hex string and pushes it as the
     * raw command. mContext must be a BaseActivity, or the cast throws.
     */
    public void sendRoomDp() {
        LogUtil.e("RawBean","发送指令");
        HashMap<String, Object> deviceIdAndDp = new HashMap<>();
        deviceIdAndDp.put(Command_D800.COMMAND_RAW, HexTools.str2HexStr(JSONObject.toJSONString(new Cmd21004())));

        CommandUtils.pushCommand((BaseActivity) mContext, deviceIdAndDp);
    }


    /**
     * Pushes the multi-map on/off flag as its own data point; the device's answer comes back
     * through getMultiMapSwitch.
     */
    public void setMapSwitch(boolean switchStatus) {
        HashMap<String, Object> deviceIdAndDp = new HashMap<>();
        deviceIdAndDp.put(Command_D800.COMMAND_MULTI_MAP_SWITCH, switchStatus);
        CommandUtils.pushCommand((BaseActivity) mContext, deviceIdAndDp);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMultiMapSwitch(MultiMapSwitchBean bean) {
        if (null != getPresenterView()) {
            getPresenterView().onMultiMapSwitch(bean.isSwitch());
        }
    }

    /**
     * Device report on map services. If any of the delete, replace or save fields equals 0, the
     * dialog is hidden and the list refreshed after 3000 ms; otherwise the dialog is hidden at
     * once. The Handler is created on the main thread, as required by ThreadMode.MAIN, so the
     * delayed task runs there too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMapService(DeviceBean.MapService bean) {
        LogUtil.e("DeviceManager","进来了"+bean.getDeleteMap());
        if (bean.getDeleteMap()==0||bean.getReplaceMap()==0||bean.getSaveMap()==0){
            LogUtil.e("DeviceManager","进来了");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view is checked again because it may be unbound during the three-second
                    // delay.
                    if (null != getPresenterView()) {
                        getPresenterView().hideDialog();
                    }
                    if (null != getPresenterView()) {
                        getPresenterView().startRefresh();
                    }
                }
            }, 3000);

        }else {
            if (null != getPresenterView()) {
                getPresenterView().hideDialog();
            }
        }

    }


    @Override
    public int getOperationType() {
        return super.getOperationType();
    }

    /**
     * Each callback below treats a SUCCESS code as done and notifies the view; any other code
     * shows the reply's message as a toast.
     */
    private void callbackReplaceMap(MyMapBean bean){
        if (bean.getData().getCode()==MyMapBean.SUCCESS){
            if (null != getPresenterView()) {
                getPresenterView().onReplaceMapSuccess();
            }
        }else {
            ToastUtil.show(mContext,bean.getMessage());
        }
    }

    private void callbackEditMapName(MyMapBean bean){
        if (bean.getData().getCode()==MyMapBean.SUCCESS){
            if (null != getPresenterView()) {
                getPresenterView().onEditMapNameSuccess();
            }
        }else {
            ToastUtil.show(mContext,bean.getMessage());
        }
    }
    private void callbackSwitchMap(MyMapBean bean){
        if (bean.getData().getCode()==MyMapBean.SUCCESS){
            if (null != getPresenterView()) {
                getPresenterView().onSwitchMapSuccess();
            }
        }else {
            ToastUtil.show(mContext,bean.getMessage());
        }
    }

    private void callbackDeleteMap(MyMapBean bean){
        if (bean.getData().getCode()==MyMapBean.SUCCESS){
            if (null != getPresenterView()) {
                getPresenterView().onDeleteMapSuccess();
            }
        }else {
            ToastUtil.show(mContext,bean.getMessage());
        }
    }

    /**
     * MAP_BEYOND_ERROR turns the failed save into a replace flow: saveType becomes REPLACEE_MAP,
     * and saveNewMap(0) then shows the replace dialog instead of sending a command.
     */
    private void callbackSaveMap(MyMapBean bean){
        if (bean.getData().getCode()==MyMapBean.SUCCESS){
            if (null != getPresenterView()) {
                getPresenterView().onSaveMapSuccess();
            }
        }else if (bean.getData().getCode()==MyMapBean.MAP_BEYOND_ERROR){
            setSaveType(REPLACEE_MAP);
            saveNewMap(0);
        }
        else {
            ToastUtil.show(mContext,bean.getMessage());
        }
    }


    /**
     * Reports false when DeviceManager has no device data yet, rather than reading it.
     */
    public boolean isCloseDeviceWork() {
        if (DeviceManager.getInstance().isNoNullDb()){
            return DeviceManager.getInstance().getDB().isWork();
        }else {
            return false;
        }
    }
    /**
     * Warns that the device is busy. Confirming pushes a stop-task command, and on success the
     * view shows the progress dialog and is told through onCloseDeviceWork(1000). Cancelling does
     * nothing.
     */
    public void showCloseDeviceWorkDialog() {
        String title = mContext.getResources().getString(R.string.laser_tips);
        HintDialog closeDeviceWorkDialog = new HintDialog(mContext, title, new HintDialog.OnSelectListener() {

            @Override
            public void confirm(String msg) {
                CommandUtils.pushStopTask(mContext, new PluginManager.IPluginCallback() {
                    @Override
                    public void onSuccess(int setCode, String devId, String params) {
                        if (null != getPresenterView()) {
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getPresenterView().showDialog();
                                    getPresenterView().onCloseDeviceWork(1000);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int errCode,String devId,String msg) {
                        if (null != getPresenterView()) {
                            getPresenterView().hideDialog();
                        }
                    }

                });
            }

            @Override
            public void cancel() {

            }
        });
        closeDeviceWorkDialog.show();
    }

    /**
     * Guards a pending save with a 20-second countdown ticking each second, where ticks only log.
     * The timer is built once and reused by later calls. On finish it acts only if the stored
     * operation type equals saveType: after operationMap(SAVE_MAP, id) with saveType SAVE_MAP,
     * both are 0, so a save-error toast is shown, the view's list is reset and the dialog is
     * hidden.
     */
    public void startCountDownTimer() {
        if (countDownTimer==null){
            countDownTimer=new CountDownTimer(20*1000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.e("startCountDownTimer",""+millisUntilFinished);

                }

                @Override
                public void onFinish() {
                    if (operationType==saveType){
                        if (null != getPresenterView()) {
                            ToastUtil.show(mContext,mContext.getResources().getString(R.string.save_error));
                            getPresenterView().onDeleteAllMapSuccess();
                            getPresenterView().hideDialog();
                        }

                    }
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Cancels a running countdown so its onFinish error path is skipped; it does nothing if the
     * timer was never started.
     */
    public void stopCountDownTimer() {
        if (countDownTimer!=null){
            countDownTimer.cancel();
        }
    }


    public MapPresenter getMapPresenter() {
        return mMapPresenter;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    /**
     * Chainable setters returning this, so calls can be combined, e.g. setMapName(name) followed
     * by setHomeSaveHint(true).
     */
    public MyMapPresenter setLocalMapId(int localMapId) {
        this.localMapId = localMapId;
        return this;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public MyMapPresenter setMapName(String mapName) {
        this.mapName = mapName;
        return this;
    }

    /**
     * Marks that saving began from the home screen's hint, so the save dialog sends "cancel" to
     * the device when it closes.
     */
    public MyMapPresenter setHomeSaveHint(boolean homeSaveHint) {
        isHomeSaveHint = homeSaveHint;
        return this;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }
}
