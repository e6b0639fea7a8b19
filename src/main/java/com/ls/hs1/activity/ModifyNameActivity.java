/*
 * Lets the user edit a name, prefilled from the "name" intent extra, and submits it as the device
 * name. The text field is capped at 16 characters when "isFromDevice" is true and at 15 otherwise,
 * and a clear icon shows only while the field has text. Pressing the modify button rejects an
 * empty name. Otherwise modifyName calls PluginManager with the setDeviceName function. On success
 * it updates the cached device info in DeviceManager and returns the name to the caller with
 * RESULT_OK. On failure it shows a toast.
 */
package com.ls.hs1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.manager.DeviceManager;
import com.ls.hs1.manager.PluginManager;

import java.util.HashMap;
import java.util.Map;

public class ModifyNameActivity extends BaseActivity {
    private String name;
    private boolean isFromDevice = false;
    private String devId;
    private String fileId;

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_modify_name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    /**
     * All four extras are read here once, at creation; devId and fileId are used only later by
     * modifyName.
     */
    private void initView() {
        name = getIntent().getStringExtra("name");
        isFromDevice = getIntent().getBooleanExtra("isFromDevice", false);
        devId = getIntent().getStringExtra("devId");
        fileId = getIntent().getStringExtra("fileId");
        // The clear icon starts visible only when a nonempty name was passed in.
        if (!TextUtils.isEmpty(name)) {
            mEtName.setText(name);
            mIvDelete.setVisibility(View.VISIBLE);
        } else {
            mIvDelete.setVisibility(View.GONE);
        }
        // The length cap applies to typed input as well as pasted input.
        if (isFromDevice) {
            mEtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        } else {
            mEtName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        }
        mTitleBar.leftExit(this);
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than s; both hold the same text after the change, and an
                // empty result hides the clear icon.
                String s1 = mEtName.getText().toString();
                if (s1.length() == 0) {
                    mIvDelete.setVisibility(View.GONE);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_delete, R.id.btn_modify})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Setting empty text fires afterTextChanged, which hides the clear icon.
                mEtName.setText("");
                break;
            case R.id.btn_modify:
                String newName = mEtName.getText().toString();
                // TextUtils.isEmpty only checks for null or zero length, so a name made only of
                // spaces passes this check.
                if (TextUtils.isEmpty(newName)) {
                    ModifyNameActivity.this.showOneToast(getString(R.string.The_name_can_t_be_empty));
                } else {
                    modifyName(newName);
                }
                break;
        }
    }

    private void modifyName(String newName) {
        // The dialog is shown before the branch; in the device-name path it is dismissed in either
        // callback.
        showWaitingDialog("", true);
        if (!TextUtils.isEmpty(fileId)) {
            //修改文件名称
            Map<String, Object> map = new HashMap<>();
            map.put("devId", devId);
            map.put("id", fileId);
            map.put("fileName", newName);

        } else {
            Map<String, Object> params = new HashMap<>();
            // functionName selects the plugin operation, and deviceName carries the new value.
            params.put("functionName", PluginManager.setDeviceName);
            params.put("deviceName", newName);

            PluginManager.getInstance().call(params, new PluginManager.IPluginCallback() {
                @Override
                public void onSuccess(int code, String mCallId, String message) {
                    dismissWaitingDialog();
                    // The field is read again at callback time rather than using newName. The two
                    // match unless the text changed while the call was pending.
                    DeviceManager.getInstance().getDeviceInfoBean().setDeviceName(ModifyNameActivity.this.mEtName.getText().toString());

                    Intent intent = new Intent();
                    intent.putExtra("name", ModifyNameActivity.this.mEtName.getText().toString());
                    // The caller receives the name under the "name" extra along with RESULT_OK.
                    ModifyNameActivity.this.setResult(RESULT_OK, intent);
                    finishActivity();
                }

                @Override
                public void onFailure(int code, String message, String data) {
                    dismissWaitingDialog();
                    // The message and code are joined with no separator; for example, "timeout"
                    // and 500 show "timeout500".
                    ModifyNameActivity.this.showOneToast(message + code);
                }
            });
        }
    }
}
