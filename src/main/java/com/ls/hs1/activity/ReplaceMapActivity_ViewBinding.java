/*
 * Butter Knife binder that fills the four view fields of ReplaceMapActivity from the given root
 * view. It wires no listeners, so unbind only nulls the fields, and it throws if called a second
 * time.
 */
package com.ls.hs1.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReplaceMapActivity_ViewBinding implements Unbinder {
  private ReplaceMapActivity target;

  @UiThread
  public ReplaceMapActivity_ViewBinding(ReplaceMapActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceMapActivity_ViewBinding(ReplaceMapActivity target, View source) {
    this.target = target;

    // If the id is missing, findRequiredView throws with the quoted field name.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.rvMapList = Utils.findRequiredViewAsType(source, R.id.rv_map_list, "field 'rvMapList'", RecyclerView.class);
    target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplaceMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.titlebar = null;
    target.rvMapList = null;
    target.swRefresh = null;
  }
}
