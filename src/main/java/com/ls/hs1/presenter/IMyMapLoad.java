package com.ls.hs1.presenter;

import com.ls.hs1.bean.LaserMapBean;

import java.util.ArrayList;

/**
 * No method has a default, so an implementation must provide every map operation.
 */
public interface IMyMapLoad {
    void saveNewMap(int clickState);

    void showCloseSaveMapDialog();

    void replaceMap(int clickState, String currentMapId);

    void editMapName(int clickState, String mapName);

    void getMapList();

    void deleteMap(int clickState, String currentMapId);

    void switchMap(int clickState);

    void deleteAllMap(ArrayList<LaserMapBean> laserMapBeans);
}
