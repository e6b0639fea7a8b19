/*
 * Map management operations keyed by integer map id: save, replace, rename, delete, switch, list
 * and delete-all. No method has a default, so every one must be implemented.
 */
package com.ls.hs1.presenter;

import com.ls.hs1.bean.LaserMapBean;

import java.util.ArrayList;

public interface IMyMapLoad {
    void saveNewMap(int mapId);

    void showCloseSaveMapDialog();

    void replaceMap(int mapId, String mapName);

    void editMapName(int mapId, String mapName);

    void getMapList();

    void deleteMap(int mapId, String file);

    void switchMap(int mapId);

    void deleteAllMap(ArrayList<LaserMapBean> laserMapBeans);
}
