/*
 * Base activity that sets up theme, window, language, layout and view binding in a fixed order
 * during onCreate, then calls the subclass hooks initContentView, initViewData and initViewEvent.
 * It tracks started and resumed state from the lifecycle callbacks, and keeps one waiting dialog
 * that it reuses and dismisses before destruction. It puts map entries into intents as typed
 * extras when starting other activities. It also hides the soft keyboard when a tap ends outside
 * the focused EditText.
 */
package com.ls.hs1.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.ralvefen.commonlibrary.ui.base.mvp.UiView;
import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialog;
import cn.ralvefen.commonlibrary.ui.dialog.WaitingDialogImpl;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;
import cn.ralvefen.commonlibrary.utils.toast.ToastUtils;

import com.ls.hs1.R;
import com.ls.hs1.utils.LanguageUtils;
import com.ls.hs1.utils.TitleBarUtil;
import com.qihoo360.replugin.loader.a.PluginFragmentActivity;

import java.io.Serializable;
import java.util.Map;

public abstract class BaseActivity extends PluginFragmentActivity implements UiView {
    /**
     * Assigned only after layout and binding in onCreate, so it is still null inside
     * beforeSetContentView and initPlun.
     */
    protected Context mContext;
    /**
     * activity是否展示着
     */
    protected boolean mActivityStarted;
    /**
     * activity是否位于activity栈顶
     */
    protected boolean mActivityResumed;
    /**
     * Created on the first showWaitingDialog call and reused after that.
     */
    private WaitingDialog mWaitingDialog;
    /**
     * Read only in onAttachedToWindow, so a change takes effect the next time the window attaches.
     */
    private boolean mIsNeedRoundRect = true;

    @SuppressLint({"CheckResult", "ClickableViewAccessibility"})
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the layout inflates with this theme.
        setTheme(R.style.HsTheme);
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowInfo(this, true, true,false);
        beforeSetContentView();
        initPlun();
        LanguageUtils.setAppLanguage(this);
        // A subclass that returns 0 gets no content view from this class.
        if (getLayoutID() != 0) {
            setContentView(getLayoutID());
        }
        // Binding runs after setContentView because it looks up views in the inflated layout.
        if (useButterKnife()) {
            mUnbinder = ButterKnife.bind(this);
        }
        TitleBarUtil.setStatusBar(this, R.color.bag_color, true);
        mContext = this;
        // The three hooks run in this order, after the context field is set.
        initContentView();
        initViewData();
        initViewEvent();
    }

    public void setIsNeedRoundRect(boolean mIsNeedRoundRect) {
        this.mIsNeedRoundRect = mIsNeedRoundRect;
    }

    /**
     * Empty hook; it runs before the language is applied and before the layout is set.
     */
    public void initPlun() {

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ScreenUtil.setActivityRoundRect(this, mIsNeedRoundRect);
    }

    protected void beforeSetContentView() {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * layout资源id
     */
    protected abstract int getLayoutID();

    protected void initContentView() {

    }

    /**
     * This is read in both onCreate and onDestroy, so it must return the same value each time;
     * returning false skips both bind and unbind.
     */
    protected boolean useButterKnife() {
        return true;
    }

    public void initViewData() {
    }

    public void initViewEvent() {

    }

    public static boolean isDarkTheme(Context context) {
        // Keeps only the night bits of uiMode, so only UI_MODE_NIGHT_YES gives true; NO and
        // UNDEFINED give false.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape reapplies the window settings with the last flag set to true; portrait only
        // logs.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            Log.e("ScreenUtil", "onConfigurationChanged 横屏");
            ScreenUtil.setWindowInfo(this, true, true,true);
        } else {
            Log.e("ScreenUtil", "onConfigurationChanged 竖屏");
        }
    }

    /**
     * A null map starts the activity with no extras.
     */
    public void startActivity(Class<?> activity, Map<String, Object> params) {
        Intent intent = new Intent(this, activity);
        if (params != null) {
            for (String s : params.keySet()) {
                putIntent(intent, s, params.get(s));
            }
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> activity, Map<String, Object> params, int requestCode) {
        Intent intent = new Intent(this, activity);
        if (params != null) {
            for (String s : params.keySet()) {
                putIntent(intent, s, params.get(s));
            }
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Checks run in order and the first match wins, so a Boolean, Integer, Float, Double or String
     * gets its typed putExtra even though each is also Serializable. A Long or a list falls
     * through to the Serializable branch. Null, and any value that is neither Serializable nor
     * Parcelable, is left out without an error.
     */
    private void putIntent(Intent intent, String key, Object data) {
        if (data instanceof Boolean) {
            intent.putExtra(key, (boolean) data);
        } else if (data instanceof Integer) {
            intent.putExtra(key, (int) data);
        } else if (data instanceof Float) {
            intent.putExtra(key, (float) data);
        } else if (data instanceof Double) {
            intent.putExtra(key, (double) data);
        } else if (data instanceof String) {
            intent.putExtra(key, (String) data);
        } else if (data instanceof Serializable) {
            intent.putExtra(key, (Serializable) data);
        } else if (data instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mActivityStarted = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityResumed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mActivityStarted = false;
    }

    private Unbinder mUnbinder;

    @Override
    protected void onDestroy() {
        // The dialog is closed before super.onDestroy so its window is not left on an activity
        // that is being destroyed.
        dismissWaitingDialog();
        super.onDestroy();
        onDestroyUnbindView();
        if (useButterKnife()) {
            mUnbinder.unbind();
        }
    }

    protected void onDestroyUnbindView() {

    }

    @Override
    public void startActivity(Class<? extends Activity> activity) {
        startActivity(new Intent(this, activity));
    }

    @Override
    public void startActivityForResult(Class<? extends Activity> activity, int requestCode) {
        startActivityForResult(new Intent(this, activity), requestCode);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showToast(@StringRes int msgId) {
        ToastUtils.show(msgId);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showOneToast(@StringRes int msgId) {
        ToastUtils.show(msgId);
    }

    @Override
    public void showOneToast(String msg) {
        // Only this overload posts the toast to the UI thread; the others call ToastUtils on the
        // calling thread.
        runOnUiThread(()->{
            ToastUtils.show(msg);
        });
    }

    /**
     * Override to supply a different dialog; it is called once per activity, at the first show.
     */
    protected WaitingDialog getWaitingDialogInstance() {
        return WaitingDialogImpl.newDialog(this);
    }

    @Override
    public void showWaitingDialog(String msg, boolean cancelable) {
        // A finishing activity can no longer show a window, so the call is dropped.
        if (isFinishing()) {
            return;
        }
        if (mWaitingDialog == null) {
            mWaitingDialog = getWaitingDialogInstance();
        }
        // A dialog that is already open is dismissed and shown again, so the new message and
        // cancelable flag replace the old ones.
        if (mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
        mWaitingDialog.setMessage(msg).setCancelable(cancelable).show();
    }

    public void setWaitingMessage(String msg) {
        // Before the first showWaitingDialog call there is no dialog, and the message is dropped.
        if (mWaitingDialog != null) {
            mWaitingDialog.setMessage(msg);
        }
    }

    @Override
    public void showWaitingDialog(int msgId, boolean cancelable) {
        showWaitingDialog(getString(msgId), cancelable);
    }

    /**
     * 隐藏dialog
     */
    @Override
    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    /**
     * activity是否展示着
     */
    @Override
    public boolean isActivityStarted() {
        return mActivityStarted;
    }

    /**
     * activity是否位于activity栈顶
     */
    @Override
    public boolean isActivityResumed() {
        return mActivityResumed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the end of a touch is checked, so a drag that starts inside the field and ends
        // outside it still hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View view = getCurrentFocus();
            // hideKeyboard returns true only for a non-null EditText, so view is non-null here.
            if (hideKeyboard(view, event)) {
                //获取InputMethodManager，隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    // 点击EditText控件以外的地方，隐藏键盘
    private boolean hideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Gets the field's position in the window, the same frame as the event's X and Y seen
            // at the activity level.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The bounds are strict, so a tap exactly on an edge counts as outside. For example,
            // with left 100 and width 200, right is 300; x = 300 hides the keyboard and x = 299
            // does not.
            boolean isInEt = event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
            return !isInEt;
        }
        // No focus, or focus on a view that is not an EditText, leaves the keyboard as it is.
        return false;
    }
}
