/*
 * Shows one stored cleaning record. onCreate reads the record key from the "file" intent extra and
 * fetches its map data through OssRequest behind a waiting dialog, then initData fills the area,
 * time and converted-area texts and the map view. The title bar's right button asks for
 * confirmation, deletes that single record and returns RESULT_OK to the caller after a delay.
 * laserMapBean stays null until the fetch succeeds, so on failure the views keep their layout
 * defaults.
 */
package com.ls.hs1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.google.gson.Gson;
import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.LaserMapBean;
import com.ls.hs1.bean.PathBean;
import com.ls.hs1.bean.RoomBean;
import com.ls.hs1.oss.OnCompletedCallback;
import com.ls.hs1.oss.http.ossrequest.OssRequest;
import com.ls.hs1.utils.DataUtils;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.CommonDialog;
import com.ls.hs1.widget.MapView;

import java.util.ArrayList;

public class CleanRecordDetActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.tv_clean_num)
    TextView mTvCleanArea;

    @BindView(R.id.tv_time_num)
    TextView mTvCleanTime;

    @BindView(R.id.tv_ft)
    TextView mTvFt;

    @BindView(R.id.laserMap)
    MapView mLaserMap;    //自定义图表

    /**
     * Record key from the intent; the same value is used both to fetch the record and to delete
     * it.
     */
    String file;
    Handler mHandler = new Handler();

    /**
     * Set only in the fetch's success callback; initData returns early while it is still null.
     */
    private LaserMapBean laserMapBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        file = getIntent().getStringExtra("file");
        // Both fetch callbacks dismiss this dialog, so it never outlives the request.
        showWaitingDialog("", false);
        OssRequest.getInstance().onGetCleaningRecordDet(this, file, new OnCompletedCallback<LaserMapBean>() {
            @Override
            public void onSuccess(LaserMapBean bean) {
                laserMapBean = bean;
                LogUtil.e("CleanRecordDetailsActivity", new Gson().toJson(laserMapBean));
                initData();
                dismissWaitingDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissWaitingDialog();
            }
        });
        // The record map is displayed at a fixed scale.
        mLaserMap.setCanScale(false);

        mTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOneRecord(file);
            }
        });

    }

    private void deleteOneRecord(String file) {
        // Only the confirm action sends the delete request; cancel leaves everything as it was.
        CommonDialog dialog = new CommonDialog(this, String.format(getResources().getString(R.string.delete_record)), new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                // onDeleteFile takes a list of keys, so the single key is wrapped in a one-element
                // list.
                ArrayList<String> list = new ArrayList<>();
                list.add(file);
                showWaitingDialog(R.string.deleting, true);
                OssRequest.getInstance().onDeleteFile(CleanRecordDetActivity.this, list, new OnCompletedCallback<String>() {
                    @Override
                    public void onSuccess(String bean) {

                        // Waits 2000 ms after a successful delete, then returns RESULT_OK and
                        // finishes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitingDialog();
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finishActivity();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // Error code and message are shown concatenated with no separator.
                        showOneToast(errorCode + errorMessage);
                        dismissWaitingDialog();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.setDialogConfirmColor(R.color.color_CB2121).setDialogConfirmText(getResources().getString(R.string.delete));
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //设置数据
    private void initData() {
        if (laserMapBean == null)
            return;
        mTvCleanTime.setText("" + Math.round((laserMapBean.data.cleanTime) / 60));
        mTvCleanArea.setText("" + laserMapBean.data.sweep);
        // The sweep value is multiplied by 10.76 before two-decimal formatting; for example, sweep
        // 20 gives 215.2.
        mTvFt.setText(DataUtils.decimalFormatTwo(laserMapBean.data.sweep * 10.76));
        mLaserMap.setMapData(laserMapBean);
        // A PathBean is always passed to setPath, even when the record has no positions, so the
        // map always receives a path object.
        PathBean mPathBean = new PathBean();
        if (laserMapBean.data.posArray != null) {
            mPathBean.data.posArray = laserMapBean.data.posArray;
        }
        mLaserMap.setPath(mPathBean);

        // Room data is rebuilt from the record's areaInfo and autoAreaValue in the RoomBean shape
        // that setRoomData takes.
        RoomBean mRoomBean = new RoomBean();

        RoomBean.DataBean dataBean = new RoomBean.DataBean();
        dataBean.setAreaInfo(laserMapBean.data.areaInfo);
        dataBean.setAutoAreaValue(laserMapBean.data.autoAreaValue);
        mRoomBean.setData(dataBean);

        mLaserMap.setRoomData(mRoomBean);
        // Only when area info exists is its value copied into the map's own data through
        // getMapData and setAreaInfo called.
        if (mRoomBean.getData().getAreaInfo() != null) {
            mLaserMap.getMapData().data.area = mRoomBean.getData().getAreaInfo().getValue();
            mLaserMap.setAreaInfo();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_clean_record_det;
    }
}
