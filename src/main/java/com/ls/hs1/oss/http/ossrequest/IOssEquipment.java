/*
 * Declares asynchronous file operations for device data. Each takes an Android Context and returns
 * nothing directly. Its result arrives through an OnCompletedCallback typed to what it yields: a
 * String, an InputStream, a list of names, or parsed beans for maps, rooms, paths, cleaning
 * history and language packs. Callers must therefore continue their work inside the callback, not
 * after the call.
 */
package com.ls.hs1.oss.http.ossrequest;

import android.content.Context;

import com.ls.hs1.bean.LanguagePackBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.LaserSweeperHistoryBean;
import com.ls.hs1.bean.PathBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.oss.OnCompletedCallback;
import com.ls.hs1.oss.OssModel;

import java.io.InputStream;
import java.util.ArrayList;

public interface IOssEquipment {


    void getDeviceStsByUser(Context context, OnCompletedCallback<OssModel> onCompletedCallback);
    /**
     * The file content goes in as a String, and the callback gets a String result.
     */
    void onPutCommonFile(Context context, String fileDir,String content,OnCompletedCallback<String> callback);
    void onGetInputStreamRequest(Context context,String fileDir, OnCompletedCallback<InputStream> callback);
    void onGetCleaningRecordDet(Context context, String fileDir, OnCompletedCallback<LaserMapBean> callback);
    /**
     * Takes several entries in one call and reports a single String result for all of them.
     */
    void onDeleteFile(Context context, ArrayList<String> list, OnCompletedCallback<String> callback);
    void onPutAreaInfo(Context context,String content,OnCompletedCallback<String> callback);
    void onGetAreaSetting(Context context,OnCompletedCallback<RoomBean> callback);
    void onGetMapPath(Context context,OnCompletedCallback<PathBean> callback);
    void onGetCleaningRecord(Context context,OnCompletedCallback<ArrayList<LaserSweeperHistoryBean>> callback);
    void onGetMoreMapList(Context context,OnCompletedCallback<ArrayList<String>> callback);
    void onGetMoreMapDet(Context context, String url,OnCompletedCallback<LaserMapBean> callback);
    void onGetMusicPackage(Context context,OnCompletedCallback<LanguagePackBean> callback);
    void onGetRealTimeMap(Context context,OnCompletedCallback<LaserMapBean> callback);
}
