/*
 * Assigns the four @BindView fields of LaserCleanRecordActivity from its layout and sets them back
 * to null in unbind. Butter Knife's findRequiredViewAsType throws when an id is missing or the
 * view has another type. The one-argument constructor searches the window's decor view. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.ls.hs1.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.widget.MyRecycleView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LaserCleanRecordActivity_ViewBinding implements Unbinder {
  private LaserCleanRecordActivity target;

  public LaserCleanRecordActivity_ViewBinding(LaserCleanRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LaserCleanRecordActivity_ViewBinding(LaserCleanRecordActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyRecycleView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
  }

  @Override
  public void unbind() {
    LaserCleanRecordActivity target = this.target;
    // target is set to null on the first unbind, so this check makes a second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.mRefreshLayout = null;
    target.emptyView = null;
  }
}
