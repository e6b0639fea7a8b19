/*
 * Callbacks from map management back to the map list screen. They cover opening and closing the
 * save-new-map flow, success notices for save, rename, switch, replace, delete and delete-all, and
 * the empty-list case. History maps and the map list are also delivered here. Every method
 * defaults to a no-op, so a view overrides only what it needs.
 */
package com.ls.hs1.presenter;

import com.ls.hs1.base.IBaseView;
import com.ls.hs1.bean.LaserMapBean;

import java.util.ArrayList;

public interface IMyMapView extends IBaseView {

    /**
     * 打开保存新地图
     */
    default void openSaveMap() {
    }

    /**
     * 关闭保存新地图
     */
    default void closeSaveMap() {
    }

    /**
     * 保存新地图成功
     */
    default void onSaveMapSuccess() {
    }

    /**
     * 替换地图
     */
    default void replaceMap() {
    }

    /**
     * 显示多地图地图
     */
    default void onMultiMapSwitch(boolean multiMapSwitch) {
    }

    /**
     * 编辑地图
     */
    default void editMap() {
    }

    /**
     * 地图列表为空
     */
    default void emptyMap() {
    }

    /**
     * 删除地图成功
     */
    default void onDeleteMapSuccess() {
    }

    /**
     * 编辑地图成功
     */
    default void onEditMapNameSuccess() {
    }

    /**
     * 切换地图成功
     */
    default void onSwitchMapSuccess() {
    }

    /**
     * 删除所有地图成功
     */
    default void onDeleteAllMapSuccess() {
    }

    /**
     * 替换地图成功
     */
    default void onReplaceMapSuccess() {
    }



    //---------------------------------------------------------
    //历史地图数据
    default void onHistoryMapData(LaserMapBean mapBean) {
    }

    //地图列表
    default void onMapList(ArrayList<LaserMapBean> mapList) {
    }

    //关闭设备工作
    default void onCloseDeviceWork(int deleteMap) {
    }
}
