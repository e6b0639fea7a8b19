/*
 * Fetches temporary storage credentials for the current device from a cloud HTTP endpoint, caches
 * them, and then reads, writes, lists and deletes the device's objects in cloud storage through
 * OSSManager. Every operation other than getInstance and getDeviceStsByUser follows the same
 * two-step chain: getDeviceStsByUser runs first, and the matching OSSManager request is issued
 * only when it succeeds. The credentials are shared through Config and a saved OssDataBean, so
 * once a fetch succeeds, later operations skip the HTTP call. Successful results are parsed with
 * Gson into beans and handed to the caller on the UI thread by casting the Context to an Activity.
 * Failures from either step are passed on with their code and message.
 */
package com.ls.hs1.oss.http.ossrequest;

import android.app.Activity;
import android.content.Context;

import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.google.gson.Gson;
import com.ls.hs1.MyApplication;
import com.ls.hs1.bean.LanguagePackBean;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.LaserSweeperHistoryBean;
import com.ls.hs1.bean.OssDataBean;
import com.ls.hs1.bean.PathBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.oss.MD5Utils;
import com.ls.hs1.oss.OSSManager;
import com.ls.hs1.oss.OnCompletedCallback;
import com.ls.hs1.oss.OssModel;
import com.ls.hs1.oss.http.Config;
import com.ls.hs1.oss.http.HttpConfig;
import com.ls.hs1.oss.http.HttpRequestLinstenter;
import com.ls.hs1.oss.http.OkGoHttpRequest;
import com.ls.hs1.utils.DataUtils;
import com.ls.hs1.utils.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Each interface method wraps its storage request in a credential callback. Every method except
 * getDeviceStsByUser therefore requires a Context that is really an Activity, because success
 * results are posted with runOnUiThread.
 */
public class OssRequest implements IOssEquipment {
    private static final String TAG = "OssRequest";
    /**
     * Single shared instance, typed as the interface so callers depend only on IOssEquipment.
     */
    private static IOssEquipment equipmentRequest;

    public static IOssEquipment getInstance() {
        // Created on the first call and returned unchanged on every later call.
        if (equipmentRequest == null) {
            equipmentRequest = new OssRequest();
        }
        return equipmentRequest;
    }

    /**
     * 获取设备sts
     */
    @Override
    public void getDeviceStsByUser(Context context, OnCompletedCallback<OssModel> callback) {
        // Short-circuit: if Config already holds a credential model, the caller gets it at once
        // and no request is sent. The stored model is set only in the success branch below.
        if (Config.getInstance().getOssModel() != null) {
            if (callback != null) {
                callback.onSuccess(Config.getInstance().getOssModel());
            }
            return;
        }
        // Query parameters identify the device by its serial number and the product id, and prove
        // possession of the device secret through the token.
        Map<String, String> map = new HashMap<>();
        map.put("deviceName", DeviceManager.getInstance().getSn());
        map.put("productId", Config.PRODUCT_ID);
        // The timestamp is in whole seconds, not milliseconds, and the same value goes into both
        // the hash input and the token suffix.
        long timeGetTime = new Date().getTime() / 1000;
        String triple = DeviceManager.getInstance().getDeviceSecret();

        // Token is the MD5Utils digest of secret followed by time, with the time appended again in
        // plain text. For example, with a time of 1000 the hashed text is the secret followed by
        // "1000", and "1000" is appended after the digest, so the server can read the time back
        // and recompute the hash.
        String verificationToken = (MD5Utils.stringToMD5(triple + timeGetTime)) + timeGetTime;
        map.put("verificationToken", verificationToken);

        // Only the lengths of the time, secret and token are logged here, which is enough to check
        // their formats.
        LogUtil.e(TAG, "timeGetTime " + String.valueOf(timeGetTime).length() + " triple " +
                triple.length() + "verificationToken " + verificationToken.length());
        LogUtil.e(TAG, "getDeviceStsByUser " + new Gson().toJson(map));
        OkGoHttpRequest okGoHttpRequest = OkGoHttpRequest.getInstance();
        // Sends a GET request with the map as parameters, and HttpConfig tells OkGoHttpRequest to
        // turn the response into an OssModel before calling the listener.
        okGoHttpRequest.onGet(context,
                new HttpConfig.Builder().setDataModel(OssModel.class).setMapParameter(map).
                        setHttpUrl("https://api.robot-cloud.example/api/getDeviceStsByUser").create(), new HttpRequestLinstenter() {
                    @Override
                    public void onSuccessful(Object object) {
                        // The listener receives an Object, so it is cast back to the model type
                        // that was set with setDataModel.
                        OssModel ossModel = ((OssModel) object);
                        if (ossModel != null) {
                            // A code of 0 means success, and any other code is passed to the
                            // caller as a failure carrying that code as a string and the server
                            // message.
                            if (ossModel.getCode() == 0) {
                                // Storing the data in Config is what makes the short-circuit at
                                // the top of this method, and every later operation, skip the HTTP
                                // request.
                                Config.getInstance().setOssModel(ossModel.getData());
                                // Copies every credential field and each directory name into a
                                // persisted record, so the values also exist outside the in-memory
                                // Config.
                                OssDataBean ossDataBean = OssDataBean.initDataBean();
                                ossDataBean.setAccessKeyId(ossModel.getData().getAccessKeyId());
                                ossDataBean.setAccessKeySecret(ossModel.getData().getAccessKeySecret());
                                ossDataBean.setSecurityToken(ossModel.getData().getSecurityToken());
                                ossDataBean.setExpiration(ossModel.getData().getExpiration());
                                ossDataBean.setEndpoint(ossModel.getData().getEndpoint());
                                ossDataBean.setBucketName(ossModel.getData().getBucketName());
                                ossDataBean.setCleanDir(ossModel.getData().getCleanDir());
                                ossDataBean.setLogDir(ossModel.getData().getLogDir());
                                ossDataBean.setMapDir(ossModel.getData().getMapDir());
                                ossDataBean.setCurrentDir(ossModel.getData().getCurrentDir());
                                // The save time is recorded in milliseconds, unlike the seconds
                                // used for the token.
                                ossDataBean.setCurrentTime(System.currentTimeMillis());
                                ossDataBean.save();

                                // OSSManager is set up with the application context rather than
                                // the caller's Context. This runs after the record is saved and
                                // before the caller is told of success.
                                OSSManager.getInstance().init(MyApplication.getApplication());
                                if (callback != null) {
                                    callback.onSuccess(ossModel.getData());
                                    LogUtil.e(TAG, "getDeviceStsByUser 获取成功了");
                                }

                            } else {
                                // The server answered but with a non-zero code.
                                LogUtil.e(TAG, "getDeviceStsByUser  获取失败了");
                                callback.onFailure(ossModel.getCode() + "", ossModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        // Transport-level failure: the integer code is turned into a string to
                        // match the callback signature.
                        callback.onFailure(code + "", error);
                        LogUtil.e(TAG, error);
                    }
                });
    }


    /**
     * 获取实时地图
     */
    @Override
    public void onGetRealTimeMap(Context context, OnCompletedCallback<LaserMapBean> callback) {
        // Credentials first. The map request below runs only in the success branch, so OSSManager
        // is always called after a successful credential fetch or cache hit.
        getDeviceStsByUser(context, new OnCompletedCallback<OssModel>() {
            @Override
            public void onSuccess(OssModel ossModel) {
                LogUtil.e(TAG, "进入获取实时地图");
                // Reads the object with the fixed name "/hilinkmap", and OSSManager decides how
                // this name maps to a full key.
                OSSManager.getInstance().onGetObjectRequest("/hilinkmap", new OnCompletedCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        // Only a non-null body is parsed and delivered.
                        if (o != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The body holds only the inner data object, so it is parsed
                                    // as LaserMapBean.DataBean and wrapped in a new LaserMapBean.
                                    // The record-detail methods below parse a full LaserMapBean
                                    // instead.
                                    LaserMapBean.DataBean map = new Gson().fromJson(o, LaserMapBean.DataBean.class);
                                    LaserMapBean laserMapBean = new LaserMapBean();
                                    laserMapBean.data = map;
                                    if (callback != null) {
                                        callback.onSuccess(laserMapBean);
                                    }
                                    LogUtil.e(TAG, "获取实时地图成功了" + o);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        // A storage failure is passed on directly from OSSManager's callback
                        // thread, not through runOnUiThread.
                        LogUtil.e(TAG, "获取实时地图失败" + code + message);
                        if (callback != null) {
                            callback.onFailure(code, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String error) {
                // A credential failure ends the chain before any storage request is made.
                LogUtil.e(TAG, "获取实时地图失败" + code + error);
                if (callback != null) {
                    callback.onFailure(code, error);
                }
            }
        });
    }

    /**
     * 获取历史路径
     */
    @Override
    public void onGetMapPath(Context context, OnCompletedCallback<PathBean> callback) {
        // Same chain as the real-time map, but reads the "/hilinkpath" object and parses it as
        // path data.
        getDeviceStsByUser(context, new OnCompletedCallback<OssModel>() {
            @Override
            public void onSuccess(OssModel ossModel) {
                LogUtil.e(TAG, "进入获取历史路径");
                OSSManager.getInstance().onGetObjectRequest("/hilinkpath", new OnCompletedCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        if (o != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.e(TAG, "进入获取历史路径成功了: ");
                                    // The body is the inner PathBean.DataBean, which is wrapped
                                    // the same way as the map data.
                                    PathBean.DataBean map = new Gson().fromJson(o, PathBean.DataBean.class);
                                    PathBean pathBean = new PathBean();
                                    pathBean.data = map;
                                    if (callback != null) {
                                        callback.onSuccess(pathBean);
                                    }

                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        LogUtil.e(TAG, "进入获取历史路径失败" + code + message);
                        // The code and message pass through unchanged.
                        if (callback != null) {
                            callback.onFailure(code, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String error) {
                LogUtil.e(TAG, "进入获取历史路径失败" + code + error);
                // Credential failure ends the chain before any storage request.
                if (callback != null) {
                    callback.onFailure(code, error);
                }
            }
        });
    }

    /**
     * 上传通用文件
     */
    @Override
    public void onPutCommonFile(Context context, String file, String json, OnCompletedCallback<String> callback) {
        // Uploads the caller's JSON text under the caller-supplied name through
        // onPutCommonObjectRequest. The area upload below uses onPutObjectRequest with a fixed
        // name instead.
        getDeviceStsByUser(context, new OnCompletedCallback<OssModel>() {
            @Override
            public void onSuccess(OssModel ossModel) {
                LogUtil.e(TAG, "进入上传文件设置数据");
                OSSManager.getInstance().onPutCommonObjectRequest(file, json, new OnCompletedCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        // The upload result string is delivered only when it is non-null.
                        if (o != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        // The caller receives OSSManager's result string
                                        // unchanged.
                                        callback.onSuccess(o);
                                    }
                                    LogUtil.e(TAG, "进入上传文件设置数据成功了");
                                }
                            });
                        }
                    }


                    @Override
                    public void onFailure(String code, String message) {
                        LogUtil.e(TAG, "进入上传文件设置数据失败了了" + code + message);
                        if (callback != null) {
                            // Storage failures reach the caller on OSSManager's thread.
                            callback.onFailure(code, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String error) {
                LogUtil.e(TAG, "进入上传文件设置数据失败" + code + error);
                if (callback != null) {
                    callback.onFailure(code, error);
                }
            }
        });
    }

    /**
     * 获取InputStream接口
     */
    @Override
    public void onGetInputStreamRequest(Context context, String key, OnCompletedCallback<InputStream> callback) {
        // Fetches the object under the given key as a raw stream instead of text, for callers that
        // parse the content themselves.
        getDeviceStsByUser(context, new OnCompletedCallback<OssModel>() {
            @Override
            public void onSuccess(OssModel ossModel) {
                LogUtil.e(TAG, "进入获取onGetInputStreamRequest");
                OSSManager.getInstance().onGetInputStreamRequest(key, new OnCompletedCallback<InputStream>() {
                    @Override
                    public void onSuccess(InputStream o) {
                        if (o != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        // The stream object is handed over as received, and
                                        // nothing here reads or closes it.
                                        callback.onSuccess(o);
                                    }
                                    LogUtil.e(TAG, "获取onGetInputStreamRequest成功了" + String.valueOf(o));
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        LogUtil.e(TAG, "获取onGetInputStreamRequest失败" + code + message);
                        if (callback != null) {
                            // Failure is forwarded with OSSManager's code and message.
                            callback.onFailure(code, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String error) {
                LogUtil.e(TAG, "获取onGetInputStreamRequest失败" + code + error);
                if (callback != null) {
                    callback.onFailure(code, error);
                }
            }
        });
    }

    /**
     * 上传区域设置
     */
    @Override
    public void onPutAreaInfo(Context context, String json, OnCompletedCallback<String> callback) {
        // Writes the area JSON to the fixed name "/areaSetting", which is the same name
        // onGetAreaSetting reads, so a successful put is what a later get returns.
        getDeviceStsByUser(context, new OnCompletedCallback<OssModel>() {
            @Override
            public void onSuccess(OssModel ossModel) {
                LogUtil.e(TAG, "进入上传区域设置数据");
                OSSManager.getInstance().onPutObjectRequest("/areaSetting", json, new OnCompletedCallback<String>() {
                    @Override
                    public void onSuccess(String ossModel) {
                        if (ossModel != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        // The caller receives OSSManager's result string for the
                                        // upload.
                                        callback.onSuccess(ossModel);
                                    }
                                    LogUtil.e(TAG, "获取区域设置数据成功了");
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        LogUtil.e(TAG, "获取区域设置数据失败了了" + code + message);
                        if (callback != null) {
                            callback.onFailure(code, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String error) {
                LogUtil.e(TAG, "获取实时地图失败" + code + error);
                if (callback != null) {
                    // Credential failure is forwarded before any upload is tried.
                    callback.onFailure(code, error);
                }
            }
        });
    }

    /**
     * 获取区域设置
     */
    @Override
    public void onGetAreaSetting(Context context, OnCompletedCallback<RoomBean> callback) {
        // Reads "/areaSetting", parses it as room data, and also stores the result in
        // DeviceManager for other code to use.
        getDeviceStsByUser(context, new OnCompletedCallback<OssModel>() {
            @Override
            public void onSuccess(OssModel ossModel) {
                LogUtil.e(TAG, "获取区域设置进来了");
                OSSManager.getInstance().onGetObjectRequest("/areaSetting", new OnCompletedCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        if (o != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A parse error is caught here so it becomes a failure
                                    // callback instead of an exception on the UI thread.
                                    try {
                                        RoomBean.DataBean map = new Gson().fromJson(o, RoomBean.DataBean.class);
                                        RoomBean roomBean = new RoomBean();
                                        roomBean.setData(map);
                                        // The shared DeviceManager copy is updated before the
                                        // caller is notified, so the callback already sees the new
                                        // rooms there.
                                        DeviceManager.getInstance().setRoomBean(roomBean);
                                        if (callback != null) {
                                            callback.onSuccess(roomBean);
                                        }
                                    } catch (Exception e) {
                                        LogUtil.e(TAG, "获取区域设置异常了: " + e.getMessage());
                                        if (callback != null) {
                                            // A parse error is reported with the code "601" and
                                            // the exception message.
                                            callback.onFailure("601", e.getMessage());
                                        }
                                    }
                                    LogUtil.e(TAG, "获取区域设置成功了: " + o);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        LogUtil.e(TAG, "获取区域设置失败了" + code + message);
                        if (callback != null) {
                            // A storage failure skips the parse and the DeviceManager update.
                            callback.onFailure(code, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String error) {
                LogUtil.e(TAG, "获取区域设置失败了" + code + error);
                if (callback != null) {
                    callback.onFailure(code, error);
                }
            }
        });
    }

    /**
     * 获取清扫记录
     */
    @Override
    public void onGetCleaningRecord(Context context, OnCompletedCallback<ArrayList<LaserSweeperHistoryBean>> callback) {
        // Lists this device's cleaning-history objects and turns each file name into a record of
        // start time, duration and area.
        getDeviceStsByUser(context, new OnCompletedCallback<OssModel>() {
            @Override
            public void onSuccess(OssModel ossModel) {
                // Config's model is non-null here: getDeviceStsByUser reports success only from a
                // cache hit or after setOssModel has run.
                ListObjectsRequest listObjectsRequest = new ListObjectsRequest(Config.getInstance().getOssModel().getBucketName());
                String sn = DeviceManager.getInstance().getSn();
                // The prefix is the normalized clean directory followed by the serial number and
                // an underscore. For example, if returnDirtName gives "clean/" and the serial is
                // "A1", only keys starting with "clean/A1_" are listed.
                String path = OSSManager.getInstance().returnDirtName(Config.getInstance().getOssModel().getCleanDir());
                path = path + sn + "_";
                LogUtil.e(TAG, "获取清扫记录进来了" + path);
                listObjectsRequest.setPrefix(path);
                // A single listing request asks for at most 500 keys.
                listObjectsRequest.setMaxKeys(500);
                OSSManager.getInstance().asyncListObjects(listObjectsRequest, new OnCompletedCallback<ArrayList<String>>() {
                    @Override
                    public void onSuccess(ArrayList<String> file) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A new list is built on the UI thread, and an empty list is still
                                // delivered as success when the listing is empty.
                                ArrayList<LaserSweeperHistoryBean> laserSweeperHistoryBeanArrayList = new ArrayList<>();
                                if (!DataUtils.isEmptyList(file)) {
                                    for (int i = 0; i < file.size(); i++) {
                                        LaserSweeperHistoryBean laserSweeperHistoryBean = new LaserSweeperHistoryBean();

                                        // The full object key is kept so a record can later be
                                        // opened with onGetCleaningRecordDet or removed with
                                        // onDeleteFile.
                                        laserSweeperHistoryBean.setFile(file.get(i));
                                        String fileNames = file.get(i);
                                        // file name: <prefix>_<?>_<startTime>_<endTime>_<area>.<ext>
                                        String[] split = fileNames.split("/");
                                        // Takes the last path segment, so the directory part of
                                        // the key is dropped.
                                        String fileName = split[split.length - 1];
                                        // String.split takes a regular expression, so the dot is
                                        // escaped. Index 0 is the name without its extension.
                                        String[] fileName1 = fileName.split("\\.");
                                        // Fields are read by position. A serial number containing
                                        // an underscore, or a name with fewer than five parts or
                                        // non-numeric fields, throws here, and that exception is
                                        // not caught in this Runnable.
                                        String[] fileName2 = fileName1[0].split("_");

                                        // Trace for "clean/A1_x_100_160_25.json": the name is
                                        // "A1_x_100_160_25", the parts are [A1, x, 100, 160, 25],
                                        // and the time is 100.
                                        laserSweeperHistoryBean.setTime((Long.valueOf(fileName2[2])));
                                        // Duration is the end field minus the start field, so 160
                                        // minus 100 gives 60 in the same unit as the file name.
                                        laserSweeperHistoryBean.setCleanTime(Integer.valueOf(fileName2[3]) - Integer.valueOf(fileName2[2]));
                                        // The fifth field is the area, so 25 in the trace above.
                                        laserSweeperHistoryBean.setClanArea(Integer.valueOf(fileName2[4]));
                                        laserSweeperHistoryBeanArrayList.add(laserSweeperHistoryBean);

                                        LogUtil.e(TAG, "获取清扫记录成功了" + new Gson().toJson(laserSweeperHistoryBean));
                                    }
                                    // Sorts by descending time so the newest record comes first.
                                    Collections.sort(laserSweeperHistoryBeanArrayList, new Comparator<LaserSweeperHistoryBean>() {
                                        @Override
                                        public int compare(LaserSweeperHistoryBean o1, LaserSweeperHistoryBean o2) {
                                            return (int) (o2.getTime() - o1.getTime());
                                        }
                                    });
                                }
                                LogUtil.e(TAG, "获取清扫记录成功了" + laserSweeperHistoryBeanArrayList.size());
                                // The list is delivered only when a callback was given, and it is
                                // still built either way.
                                if (callback != null) {
                                    LogUtil.e(TAG, "获取清扫记录成功了" + laserSweeperHistoryBeanArrayList.size());
                                    callback.onSuccess(laserSweeperHistoryBeanArrayList);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        LogUtil.e(TAG, "获取清扫记录失败了" + code + message);
                        if (callback != null) {
                            // A listing failure is forwarded with OSSManager's code and message.
                            callback.onFailure(code, message);
                        }
                    }
                });
            }


            @Override
            public void onFailure(String code, String error) {
                LogUtil.e(TAG, "获取清扫记录失败了" + code + error);
                if (callback != null) {
                    // Credential failure ends the chain before listing.
                    callback.onFailure(code, error);
                }
            }
        });
    }


    /**
     * 获取清扫记录详情
     */
    @Override
    public void onGetCleaningRecordDet(Context context, String file, OnCompletedCallback<LaserMapBean> callback) {
        // Opens one cleaning record by the full key taken from onGetCleaningRecord's file field.
        getDeviceStsByUser(context, new OnCompletedCallback<OssModel>() {
            @Override
            public void onSuccess(OssModel ossModel) {
                LogUtil.e(TAG, "进入获取实时地图");
                // onGetDirRequest takes a complete key, unlike onGetObjectRequest, which takes the
                // fixed short names used above.
                OSSManager.getInstance().onGetDirRequest(file, new OnCompletedCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        if (o != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Record files hold a full LaserMapBean, so no wrapping is
                                    // needed, unlike the real-time map.
                                    LaserMapBean map = new Gson().fromJson(o, LaserMapBean.class);
                                    if (callback != null) {
                                        callback.onSuccess(map);
                                    }
                                    LogUtil.e(TAG, "获取实时地图成功了" + o);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        LogUtil.e(TAG, "获取实时地图失败" + code + message);
                        if (callback != null) {
                            // A storage failure is forwarded as is.
                            callback.onFailure(code, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String error) {
                LogUtil.e(TAG, "获取实时地图失败" + code + error);
                if (callback != null) {
                    callback.onFailure(code, error);
                }
            }
        });
    }

    /**
     * 获取多地图记录
     */
    @Override
    public void onGetMoreMapList(Context context, OnCompletedCallback<ArrayList<String>> callback) {
        // Lists the keys of this device's saved maps. It uses the same prefix scheme as the
        // cleaning records, but under the map directory, and returns the raw keys without parsing.
        getDeviceStsByUser(context, new OnCompletedCallback<OssModel>() {
            @Override
            public void onSuccess(OssModel ossModel) {
                ListObjectsRequest listObjectsRequest = new ListObjectsRequest(Config.getInstance().getOssModel().getBucketName());
                String sn = DeviceManager.getInstance().getSn();
                // Same prefix scheme: the normalized map directory, then the serial number and an
                // underscore.
                String path = OSSManager.getInstance().returnDirtName(Config.getInstance().getOssModel().getMapDir());
                path = path + sn + "_";
                LogUtil.e(TAG, "获取多地图记录进来了" + path);
                listObjectsRequest.setPrefix(path);
                listObjectsRequest.setMaxKeys(500);
                OSSManager.getInstance().asyncListObjects(listObjectsRequest, new OnCompletedCallback<ArrayList<String>>() {
                    @Override
                    public void onSuccess(ArrayList<String> file) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The keys are copied in listing order and are not sorted.
                                ArrayList<String> strings = new ArrayList<>();
                                if (!DataUtils.isEmptyList(file)) {
                                    for (int i = 0; i < file.size(); i++) {
                                        strings.add(file.get(i));
                                        // Logs the growing list after each key is added.
                                        LogUtil.e(TAG, "获取多地图记录成功了" + new Gson().toJson(strings));
                                    }
                                }
                                LogUtil.e(TAG, "获取多地图记录成功了" + strings.size());
                                // The list is delivered only when a callback was given.
                                if (callback != null) {
                                    LogUtil.e(TAG, "获取多地图记录成功了" + strings.size());
                                    callback.onSuccess(strings);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        LogUtil.e(TAG, "获取清扫记录失败了" + code + message);
                        if (callback != null) {
                            // A listing failure is forwarded unchanged.
                            callback.onFailure(code, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String error) {
                LogUtil.e(TAG, "获取清扫记录失败了" + code + error);
                if (callback != null) {
                    callback.onFailure(code, error);
                }
            }
        });
    }

    /**
     * 获取多地图记录详情
     */
    @Override
    public void onGetMoreMapDet(Context context, String file, OnCompletedCallback<LaserMapBean> callback) {
        // Loads one saved map by a full key from onGetMoreMapList and parses it as a complete
        // LaserMapBean.
        getDeviceStsByUser(context, new OnCompletedCallback<OssModel>() {
            @Override
            public void onSuccess(OssModel ossModel) {
                LogUtil.e(TAG, "进入获取多地图详情");
                OSSManager.getInstance().onGetDirRequest(file, new OnCompletedCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        if (o != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Same full-bean parse as the cleaning-record detail.
                                    LaserMapBean map = new Gson().fromJson(o, LaserMapBean.class);
                                    if (callback != null) {
                                        callback.onSuccess(map);
                                    }
                                    LogUtil.e(TAG, "获取多地图详情成功了" + o);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        LogUtil.e(TAG, "进入获取多地图详情失败" + code + message);
                        if (callback != null) {
                            // A storage failure is forwarded unchanged.
                            callback.onFailure(code, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String error) {
                LogUtil.e(TAG, "获取实时地图失败" + code + error);
                if (callback != null) {
                    callback.onFailure(code, error);
                }
            }
        });
    }

    /**
     * 删除清扫记录
     */
    @Override
    public void onDeleteFile(Context context, ArrayList<String> file, OnCompletedCallback<String> callback) {
        // Deletes every key in the list in one OSSManager batch request, after the credentials are
        // obtained.
        getDeviceStsByUser(context, new OnCompletedCallback<OssModel>() {
            @Override
            public void onSuccess(OssModel ossModel) {
                LogUtil.e(TAG, "删除清扫记录进来了");
                // The caller's Context is passed through to OSSManager along with the list of full
                // keys.
                OSSManager.getInstance().deleteMultipleObjectRequest(context, file, new OnCompletedCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.e(TAG, "删除清扫记录成功了");
                                if (callback != null) {
                                    // Success is reported with an empty string, whatever result
                                    // OSSManager returned.
                                    callback.onSuccess("");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        LogUtil.e(TAG, "获取清扫记录失败了" + code + message);
                        if (callback != null) {
                            // A delete failure is forwarded with OSSManager's code and message.
                            callback.onFailure(code, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String error) {
                LogUtil.e(TAG, "获取清扫记录失败了" + code + error);
                if (callback != null) {
                    callback.onFailure(code, error);
                }
            }
        });
    }


    /**
     * 获取语言包配置
     */
    @Override
    public void onGetMusicPackage(Context context, OnCompletedCallback<LanguagePackBean> callback) {
        // Reads the fixed "/musicPackage" object after the credentials are obtained.
        getDeviceStsByUser(context, new OnCompletedCallback<OssModel>() {
            @Override
            public void onSuccess(OssModel ossModel) {
                LogUtil.e(TAG, "获取语言包进来了");
                // Same short-name read as the map and area objects.
                OSSManager.getInstance().onGetObjectRequest("/musicPackage", new OnCompletedCallback<String>() {
                    @Override
                    public void onSuccess(String o) {
                        if (o != null) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Parsing inside try turns malformed JSON into a failure
                                    // callback instead of an exception on the UI thread.
                                    try {
                                        RoomBean.DataBean map = new Gson().fromJson(o, RoomBean.DataBean.class);

                                        if (callback != null) {
                                            callback.onSuccess(null);
                                        }
                                    } catch (Exception e) {
                                        LogUtil.e(TAG, "获取语言包异常了: " + e.getMessage());
                                        if (callback != null) {
                                            // A parse error uses the same "601" code as the
                                            // area-setting read.
                                            callback.onFailure("601", e.getMessage());
                                        }
                                    }
                                    LogUtil.e(TAG, "获取语言包成功了: " + o);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        LogUtil.e(TAG, "获取语言包失败了" + code + message);
                        if (callback != null) {
                            // A storage failure is forwarded unchanged.
                            callback.onFailure(code, message);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String code, String error) {
                LogUtil.e(TAG, "获取语言包失败了" + code + error);
                if (callback != null) {
                    // Credential failure ends the chain before any storage request.
                    callback.onFailure(code, error);
                }
            }
        });
    }
}
