/*
 * Dialog with a text field for editing a room name; the text goes to OnSelectListener.confirm when
 * the confirm button is tapped. The constructor does all the setup: it places the window by device
 * type, fills the field, caps its length by language, focuses it and opens the keyboard. A global
 * layout listener on the decor view compares the visible frame height with the first height it
 * recorded. It pads the content's bottom by the difference so the form stays above the soft
 * keyboard. Dim is 0.2 while shown and reset to 0 on dismiss.
 */
package com.ls.hs1.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.utils.DialogUtil;
import cn.ralvefen.commonlibrary.utils.KeyBoardUtils;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.ls.hs1.R;
import com.ls.hs1.utils.LanguageUtils;
import com.ls.hs1.utils.LogUtil;

public class ChangeRoomNameDialog extends Dialog {
    private TextView mTvTitle;
    private EditText mEtContent;
    private RegularTextView mBtnConfirm;
    private RegularTextView mBtnDismiss;
    RelativeLayout rl_layout;
    boolean isVisiableForLast = false;
    /**
     * Visible frame height from the first layout pass, with 0 meaning not yet recorded; it is not
     * updated later, so every later height is compared with that first one.
     */
    private int mWindowHeight = 0;
    public static int keyboardHeight;
    private TextView tvHint;

    public ChangeRoomNameDialog(final Context context, int titleRes, String content, final OnSelectListener onSelectListener) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, true, false);
        // Landscape tablets anchor the window at the bottom end and pass its attributes to
        // calWindowAttribute; portrait tablets center it; phones anchor it at the bottom.
        if (ScreenUtil.isPad(getContext())) {
            if (ScreenUtil.isPadLandscape(getContext())) {
                getWindow().setGravity(Gravity.END | Gravity.BOTTOM);
                ScreenUtil.calWindowAttribute(getContext(),getWindow().getAttributes(),false);
                LogUtil.e("initDialog","进入dialog设置");
            } else {
                DialogUtil.setGravity(this, Gravity.CENTER);
            }
        } else {
            DialogUtil.setGravity(this, Gravity.BOTTOM);
        }
        getWindow().setContentView(R.layout.dialog_change_room_name);
        DialogUtil.setDialogRootWidth(getContext(), findViewById(R.id.layout_root));
        rl_layout = findViewById(R.id.rl_layout);
        mTvTitle = findViewById(R.id.tv_title);
        mEtContent = findViewById(R.id.et_content);
        mBtnConfirm = findViewById(R.id.btn_ok);
        tvHint = findViewById(R.id.tv_hint);
        mBtnDismiss = findViewById(R.id.btn_cancel);
        // titleRes is a string resource id.
        mTvTitle.setText(titleRes);
        // Null or empty content leaves the field empty, so its hint is shown.
        setEditText(content);
        // Language strings containing "en" allow 40 characters; all others allow 20.
        if (LanguageUtils.getLanguage().contains("en")) {
            mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        } else {
            mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before dismissing. onSelectListener must be non-null, and it
                // receives the raw text, which may be empty.
                KeyBoardUtils.closeKeybord(mEtContent,context);
                onSelectListener.confirm(mEtContent.getText().toString());
                dismiss();
            }
        });
        mBtnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(mEtContent, context);
                dismiss();
            }
        });
        // Focus is requested before opening the keyboard so that input goes to this field.
        mEtContent.requestFocus();
        KeyBoardUtils.openKeybord(mEtContent, context);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setBackgroundDimAmount(0f);
            }
        });
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                setBackgroundDimAmount(0.2f);
            }
        });
        // Hooked on the decor view so every layout pass reaches mGlobalLayoutListener, including
        // passes caused by the keyboard opening or closing.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    /**
     * Any exception from the window is caught and ignored, so a failed dim change does not stop
     * show or dismiss.
     */
    private void setBackgroundDimAmount(float dimAmount) {

        try {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = dimAmount;
            window.setAttributes(attributes);
        } catch (Exception e) {

        }
    }
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //The status bar is included in this height.
            int curHeight = r.height();
            if (mWindowHeight == 0) { // 首次记录窗口可见高度
                mWindowHeight = curHeight;
            } else {
                if (mWindowHeight != curHeight) {     // 这种情况才说明键盘弹起，因为change一次之后 mWindowHeight和右面的值是相等的
                    // For example, a first height of 2200 px and a current height of 1400 px give
                    // 800 px of bottom padding on rl_layout.
                    int softKeyboardHeight = mWindowHeight - curHeight;  //键盘高度
                    LogUtil.e("softKeyboardHeight", mWindowHeight + "------" + curHeight);
                    LogUtil.e("softKeyboardHeight", softKeyboardHeight + "");
                    // When ScreenUtil.pad is 2 the padding stays 0 even while the keyboard is up.
                    if(ScreenUtil.pad ==2){
                        rl_layout.setPadding(0,0,0,0);
                    }else{//调整下面的偏移位置
                        rl_layout.setPadding(0,0,0,softKeyboardHeight);
                    }
                } else {
                    rl_layout.setPadding(0,0,0,0); //如果关闭了软键盘,则重新设置回去
                }
            }
        }
    };
    /**
     * Null or empty names are ignored, so the field keeps the text it already has.
     */
    public void setEditText(String roomName) {
        if (!TextUtils.isEmpty(roomName)) {
            mEtContent.setText(roomName);
        }
    }

    /**
     * Null or empty hints are ignored, so the field keeps its current hint.
     */
    public void setEditHint(String roomName) {
        if (!TextUtils.isEmpty(roomName)) {
            mEtContent.setHint(roomName);
        }
    }

    /**
     * Makes tv_hint visible; nothing in this class hides it again.
     */
    public void showHint() {
        tvHint.setVisibility(View.VISIBLE);
    }

    public interface OnSelectListener {
        void confirm(String roomName);
    }
}
