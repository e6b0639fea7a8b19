/*
 * Presenter for an IMapView that adds a device id to the context and view bound by its
 * BasePresenter parent. bindingView records the id, and getDevId returns it, or null before
 * binding.
 */
package com.ls.hs1.presenter;

import android.content.Context;

import com.ls.hs1.base.BasePresenter;

public class MapPresenter extends BasePresenter<IMapView> {
    private String devId;

    public void getSweeperCurrentPath(String devId) {

    }

    public void startConnectSweeperByteDataChannel(String devId) {

    }

    public void stopConnectSweeperByteDataChannel() {

    }

    public void initOptimusCloudConfig(String devId) {

    }

    public void initHomeCloudConfig(String devId) {

    }

    public void getHistoryMapData(String devId, Object data) {

    }

    public void registerDevListener(Object obj) {

    }

    public void registeredHomeStatus(long id) {
    }

    public String getDevId() {
        return devId;
    }

    /**
     * Binds the context and view through the parent first, then keeps the id for getDevId.
     */
    public void bindingView(Context context, IMapView mapView, String devId) {
        super.bindingView(context, mapView);
        this.devId = devId;
    }

}
