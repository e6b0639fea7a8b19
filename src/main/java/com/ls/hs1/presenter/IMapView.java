/*
 * View callbacks for map screens. History and real-time maps arrive as LaserMapBean, while sweeper
 * data and path data arrive as Object. Every method defaults to empty, so a view overrides only
 * the events it shows.
 */
package com.ls.hs1.presenter;

import com.ls.hs1.base.IBaseView;
import com.ls.hs1.bean.LaserMapBean;

public interface IMapView extends IBaseView {

    default void onHistoryMapData(LaserMapBean mapBean) {
    }

    default void onRealTimeMapData(LaserMapBean mapBean) {
    }

    //数据返回
    default void onSweeperByteData(Object data) {
    }
    //地板路径返回
    default void onSweeperCurrentPath(String devId, Object data) {
    }

    //主动请求地板数据
    default void requestSweeperCurrentPath() {
    }

    //暂停和继续按钮状态
    default void onStatusChanged(String action, boolean isSuccess) {
    }

    //扫地机移除申请
    default void onRemoved(String devId) {
    }

    //回充动画
    default void onHomeStatusUpdate() {
    }

    //失败
    default void onFailure(String devId, String urlPath) {
    }
}
