/*
 * Binds OTAUpDataActivity's view fields to the views with matching ids under a root view, and
 * routes the update button's clicks to the activity's onClick; unbind reverses all of it. The
 * one-argument constructor uses the activity window's decor view as that root, so the content view
 * must already be set. Each lookup fails with an exception naming the field when the id is missing
 * or the view has the wrong type.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;

public class OTAUpDataActivity_ViewBinding implements Unbinder {
  private OTAUpDataActivity target;

  /**
   * Kept so that unbind can remove the click listener after the activity's own mBtnUpdate field
   * has been cleared.
   */
  private View mBtnUpdateView;

  public OTAUpDataActivity_ViewBinding(OTAUpDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OTAUpDataActivity_ViewBinding(final OTAUpDataActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvCurrentVersionOfWifi = Utils.findRequiredViewAsType(source, R.id.tv_current_version_of_wifi, "field 'mTvCurrentVersionOfWifi'", TextView.class);
    target.mTvCurrentVersionOfFirmware = Utils.findRequiredViewAsType(source, R.id.tv_current_version_of_firmware, "field 'mTvCurrentVersionOfFirmware'", TextView.class);
    target.mTvNewVersionOfWifi = Utils.findRequiredViewAsType(source, R.id.tv_new_version_of_wifi, "field 'mTvNewVersionOfWifi'", TextView.class);
    target.mTvNewVersionOfFirmware = Utils.findRequiredViewAsType(source, R.id.tv_new_version_of_firmware, "field 'mTvNewVersionOfFirmware'", TextView.class);
    target.mLayProgress = Utils.findRequiredViewAsType(source, R.id.lay_progress, "field 'mLayProgress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onClick'");
    target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
    mBtnUpdateView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvNoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_no_update, "field 'mTvNoUpdate'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mLayAll = Utils.findRequiredViewAsType(source, R.id.lay_all, "field 'mLayAll'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OTAUpDataActivity target = this.target;
    // Unbinding twice is an error: target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvCurrentVersionOfWifi = null;
    target.mTvCurrentVersionOfFirmware = null;
    target.mTvNewVersionOfWifi = null;
    target.mTvNewVersionOfFirmware = null;
    target.mLayProgress = null;
    target.mBtnUpdate = null;
    target.mProgressBar = null;
    target.mTvProgress = null;
    target.mTvNoUpdate = null;
    target.view = null;
    target.mLayAll = null;

    // Removing the listener ends the button's hold on the activity through the anonymous listener.
    mBtnUpdateView.setOnClickListener(null);
    mBtnUpdateView = null;
  }
}
