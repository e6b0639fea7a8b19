/*
 * Shows the device's cleaning records in a pull-to-refresh list and lets the user open one or
 * delete all of them. Records come from OssRequest.onGetCleaningRecord. Each successful result
 * replaces the contents of recordList, the one list the adapter shows and that item clicks index
 * into. A delete goes through a confirmation dialog and a waiting dialog, then reloads the list
 * two seconds after success; the reload's callback closes the waiting dialog. Returning from the
 * detail screen with RESULT_OK and non-null data triggers a fresh refresh.
 */
package com.ls.hs1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.google.gson.Gson;
import com.ls.hs1.R;
import com.ls.hs1.adapter.LaserCleanRecordAdapter;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.base.adapter.SimpleRecyclerAdapter;
import com.ls.hs1.bean.LaserSweeperHistoryBean;
import com.ls.hs1.oss.OnCompletedCallback;
import com.ls.hs1.oss.http.ossrequest.OssRequest;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.CommonDialog;
import com.ls.hs1.widget.MyRecycleView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 清扫记录页面
 */
public class LaserCleanRecordActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    MyRecycleView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private String devId;

    private CommonDialog dialog;

    /**
     * Load-more adds limit to offset, so it goes 0, 20, 40 and so on.
     */
    private int offset = 0;
    private int limit = 20;
    private LaserCleanRecordAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, and item positions are read from it, so it is
     * refilled in place rather than replaced.
     */
    private ArrayList<LaserSweeperHistoryBean> recordList = new ArrayList<LaserSweeperHistoryBean>();
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.leftExit(this);
        // devId is read from the "devId" extra and is null when the caller does not set it.
        devId = getIntent().getStringExtra("devId");
        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAllRecord();
            }
        });
        initSDK();
        initRecyclerView();

        // autoRefresh fires the refresh listener set in initRecyclerView, so initRecyclerView must
        // run before this line.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_clean_record;
    }

    private void initSDK() {
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new LaserCleanRecordAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(recordList);
        EmptyRecyclerView.bind(recyclerView, emptyView);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getHistoryData());
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            offset += limit;
            getHistoryData();
        });
        mAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<LaserCleanRecordAdapter.ViewHolder>() {
            @Override
            public void onItemClick(ViewGroup parent, LaserCleanRecordAdapter.ViewHolder holder, int position) {
                Intent intent = new Intent(LaserCleanRecordActivity.this, CleanRecordDetActivity.class);
                // position indexes recordList directly; this is valid because the adapter's data
                // is that same list.
                intent.putExtra("file", recordList.get(position).getFile());
                // Request code 1000 opens the detail screen; the result comes back in
                // onActivityResult.
                startActivityForResult(intent, 1000);
            }
        });
    }

    /**
     * 获取历史记录
     */
    private void getHistoryData() {
        OssRequest.getInstance().onGetCleaningRecord(this, new OnCompletedCallback<ArrayList<LaserSweeperHistoryBean>>() {
            @Override
            public void onSuccess(ArrayList<LaserSweeperHistoryBean> records) {
                LogUtil.e("OssRequest", records.size() + "");
                // A successful fetch replaces every record rather than appending, so a load-more
                // also ends up showing just the latest result.
                recordList.clear();
                recordList.addAll(records);
                mAdapter.setNewData(recordList);
                // The callback can arrive after unbind has cleared the field, so the refresh
                // layout is only touched when it is still set.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                // Closes the waiting dialog opened by a delete, whose success path waits for this
                // reload to close it.
                dismissWaitingDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorInfo) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
                dismissWaitingDialog();
            }
        });
    }


    /**
     * 刷新数据
     */
    private void notifyData(String topic, String msg, int qos, long retained, byte[] payload) {
        // Records are sorted newest first: with times 100 and 300, compare(100, 300) returns 300 -
        // 100 = 200, so the record at 300 comes first.
        if (payload != null) {
            Collections.sort(recordList, new Comparator<LaserSweeperHistoryBean>() {
                @Override
                public int compare(LaserSweeperHistoryBean o1, LaserSweeperHistoryBean o2) {
                    long result = o2.getTime() - o1.getTime();
                    return (int) result;
                }
            });
            mAdapter.setNewData(recordList);
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }

        }
    }

    /**
     * Asks for confirmation, then deletes the single given file and reloads the list in the same
     * way as deleteAllRecord.
     */
    private void deleteOneRecord(String file) {
        dialog = new CommonDialog(this, String.format(getResources().getString(R.string.delete_record)), new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                ArrayList<String> fileList = new ArrayList<>();
                fileList.add(file);
                showWaitingDialog(R.string.deleting, true);
                OssRequest.getInstance().onDeleteFile(LaserCleanRecordActivity.this, fileList, new OnCompletedCallback<String>() {
                    @Override
                    public void onSuccess(String res) {
                        // The reload runs 2000 ms after the delete succeeds. The waiting dialog
                        // stays open until getHistoryData's callback closes it.
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            public void run() {
                                getHistoryData();
                            }
                        };
                        handler.postDelayed(runnable, 2000);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorInfo) {
                        showOneToast(errorCode + errorInfo);
                        dismissWaitingDialog();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void deleteAllRecord() {
        // When there is nothing to delete, the user gets a toast instead of a confirmation dialog.
        if (recordList != null && recordList.size() > 0) {
            dialog = new CommonDialog(this, String.format(getResources().getString(R.string.delete_all_record)), new CommonDialog.OnClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    ArrayList<String> fileList = new ArrayList<>();
                    // Every file in the list currently shown is sent in a single delete request.
                    for (LaserSweeperHistoryBean laserSweeperHistoryBean : recordList) {
                        fileList.add(laserSweeperHistoryBean.getFile());
                    }
                    showWaitingDialog(R.string.deleting, true);
                    OssRequest.getInstance().onDeleteFile(LaserCleanRecordActivity.this, fileList, new OnCompletedCallback<String>() {
                        @Override
                        public void onSuccess(String res) {
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                public void run() {
                                    getHistoryData();
                                }
                            };
                            handler.postDelayed(runnable, 2000);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorInfo) {
                            showOneToast(errorCode + errorInfo);
                            dismissWaitingDialog();
                        }
                    });

                }

                @Override
                public void onCancel() {

                }
            });
            // Styles the confirm button with the red colour and the "delete" text before the
            // dialog is shown.
            dialog.setDialogConfirmColor(R.color.color_CB2121).setDialogConfirmText(getResources().getString(R.string.delete));
            dialog.show();
        } else {
            showOneToast(getString(R.string.No_Records_Yet));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both a non-null result Intent and RESULT_OK are required; a plain back press from the
        // detail screen does not trigger a refresh.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                //清扫记录有变化
                mRefreshLayout.autoRefresh();
            }
        }
    }
}
