/*
 * About screen. BaseActivity inflates the layout returned by getLayoutID, and initContentView
 * makes the title bar's left button leave the screen; tvVersion is bound but not written to here.
 */
package com.ls.hs1.activity;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.widget.RegularTextView;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_version)
    RegularTextView tvVersion;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        titlebar.leftExit(this);
    }
}
