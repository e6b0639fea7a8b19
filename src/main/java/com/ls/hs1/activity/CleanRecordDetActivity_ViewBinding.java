/*
 * Butter Knife binder for CleanRecordDetActivity. It looks up the title bar, the two count texts,
 * the converted-area text and the map by id and assigns them to the activity's fields, and unbind
 * nulls them again. findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.widget.MapView;

public class CleanRecordDetActivity_ViewBinding implements Unbinder {
  private CleanRecordDetActivity target;

  public CleanRecordDetActivity_ViewBinding(CleanRecordDetActivity target) {
    // Uses the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CleanRecordDetActivity_ViewBinding(CleanRecordDetActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    // mTvCleanArea is bound to tv_clean_num and mTvCleanTime to tv_time_num, matching how initData
    // writes area and time.
    target.mTvCleanArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_num, "field 'mTvCleanArea'", TextView.class);
    target.mTvCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_time_num, "field 'mTvCleanTime'", TextView.class);
    target.mTvFt = Utils.findRequiredViewAsType(source, R.id.tv_ft, "field 'mTvFt'", TextView.class);
    target.mLaserMap = Utils.findRequiredViewAsType(source, R.id.laserMap, "field 'mLaserMap'", MapView.class);
  }

  @Override
  public void unbind() {
    CleanRecordDetActivity target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvCleanArea = null;
    target.mTvCleanTime = null;
    target.mTvFt = null;
    target.mLaserMap = null;
  }
}
