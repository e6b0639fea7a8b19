/*
 * Shows a web page in a WebView, taking the address and title from the "url" and "title" intent
 * extras, and offers a way to revoke privacy authorization. onCreate reads the extras, turns off
 * caching and zoom, and attaches a chrome client and a web client that together drive a waiting
 * dialog showing load progress. It then loads the URL. Once progress reaches 100 and the
 * "show_privacy" preference is false, a revoke text appears. Confirming revocation sets that
 * preference back to true, posts a FinishActivityBean on EventBus and finishes the activity.
 * onDestroy tears the WebView down before the superclass runs.
 */
package com.ls.hs1.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.commonlibrary.utils.SystemUtil;

import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.FinishActivityBean;
import com.ls.hs1.utils.LogUtil;
import com.ls.hs1.widget.CommonDialog;
import com.ls.hs1.widget.NoScrollWebView;
import com.ls.hs1.widget.RegularTextView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class LaserWebActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titleBar;

    @BindView(R.id.wb_view)
    NoScrollWebView wb_view;

    @BindView(R.id.tv_revoke_authorization)
    RegularTextView tv_revoke_authorization;

    /**
     * Only read in onDestroy, which deletes this file on exit while isRequestSuccess is false.
     */
    File file;

    private boolean isRequestSuccess = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.leftExit(this);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // With no url extra, a fixed fallback manual image is loaded and setTitle is skipped, so
        // the title bar keeps its layout title.
        if (TextUtils.isEmpty(url)) {//没传链接则传备用
            url = "https://files.example/device/manual/zh_CN/manual.png";
            LogUtil.e("onSuccessful", "https://files.example/device/manual/zh_CN/manual.png" + "-- 空");
        } else {
            LogUtil.e("onSuccessful", url + "--");
            titleBar.setTitle(title);
        }
        // Shows the dialog at 0% before any progress callback arrives, so it is visible from the
        // start of the load.
        showWaitingDialog("0%", true);

        // LOAD_NO_CACHE makes each opening fetch the page again rather than reuse cached content.
        wb_view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wb_view.getSettings().setJavaScriptEnabled(true);
        wb_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wb_view.getSettings().setSupportZoom(false); //不支持缩放
        wb_view.getSettings().setBuiltInZoomControls(false);
        wb_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Each progress step re-shows the dialog with the current value; for example, 45
                // displays "45%".
                showWaitingDialog(newProgress + "%", true);
                if (newProgress == 100) {
                    // The default is true, so the revoke entry appears only after "show_privacy"
                    // has been explicitly stored as false.
                    if (!PrefUtil.getDefault().getBoolean("show_privacy", true)) {
                        tv_revoke_authorization.setVisibility(View.VISIBLE);
                    }
                    dismissWaitingDialog();
                }
            }
        });
        wb_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new navigation resets the dialog to 0%, including links reloaded from
                // shouldOverrideUrlLoading.
                showWaitingDialog("0%", true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissWaitingDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Dismissing on a load error keeps the dialog from staying up when progress never
                // completes.
                dismissWaitingDialog();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtil.e("shouldOverrideUrlLoading", String.valueOf(request.getUrl()));
                if (String.valueOf(request.getUrl()) != null) {
                    // mailto links go to the email app and the current page stays; any other link
                    // is loaded into this same WebView.
                    if (String.valueOf(request.getUrl()).startsWith("mailto")) {
                        SystemUtil.openEmail(LaserWebActivity.this, request.getUrl());     //点击邮箱跳转邮箱，不刷新网页
                    } else {
                        view.loadUrl(String.valueOf(request.getUrl()));
                    }
                }
                // Returning true tells the WebView not to handle the navigation itself, so all
                // link loading passes through the branches above.
                return true;
            }
        });
        wb_view.loadUrl(url);
        tv_revoke_authorization.setOnClickListener(v -> revokeAuthorization());
    }

    /**
     * Asks for confirmation first. On confirm it resets "show_privacy" to true, so the revoke
     * entry is hidden next time. It then notifies EventBus subscribers with FinishActivityBean and
     * closes this screen.
     */
    private void revokeAuthorization() {
        new CommonDialog(this)
                .setDialogTitleText(getResources().getString(R.string.revoke_authorization_hint))
                .setDialogConfirmColor(R.color.color_CB2121)
                .setDialogConfirmText(getResources().getString(R.string.revoke_authorization))
                .setOnDialogClickListener(new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        PrefUtil.getDefault().saveBoolean("show_privacy", true);
                        EventBus.getDefault().post(new FinishActivityBean());
                        finishActivity();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        if (!isRequestSuccess) {
            if (file != null && file.exists()) {
                file.delete();
            }
        }

        // Clears history, form data and find matches, then destroys the WebView before
        // super.onDestroy runs, while the field still holds the view.
        if (wb_view != null) {
            wb_view.clearHistory();
            wb_view.clearFormData();
            wb_view.clearMatches();
            wb_view.destroy();
        }
        super.onDestroy();
    }
}
