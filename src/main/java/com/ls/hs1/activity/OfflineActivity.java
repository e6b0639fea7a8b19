/*
 * Shows the offline screen, where the title bar back control, the modify button and the system
 * back key all take the same exit path through back().
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.base.BaseActivity;
import com.ls.hs1.bean.FinishActivityBean;

import org.greenrobot.eventbus.EventBus;

public class OfflineActivity extends BaseActivity {
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.btn_modify)
    TextView btnModify;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_offline;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

    }
    /**
     * Overridden without calling super, so the system back key only leaves through back() and its
     * event.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    public void back(){
        // Every exit posts a FinishActivityBean on the default EventBus before this activity
        // finishes, so subscribers hear of each departure.
        EventBus.getDefault().post(new FinishActivityBean());
        finishActivity();
    }

}
