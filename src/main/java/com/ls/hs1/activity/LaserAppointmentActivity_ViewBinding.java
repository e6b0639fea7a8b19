/*
 * Binds each annotated view field of LaserAppointmentActivity by id. Each required lookup throws
 * if its view is missing or has the wrong type, and tv_again_network is wired to onViewClicked
 * through a debouncing listener. unbind() clears the fields and the listener, and a second call
 * throws IllegalStateException.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.EmptyView;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.widget.RegularTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LaserAppointmentActivity_ViewBinding implements Unbinder {
  private LaserAppointmentActivity target;

  /**
   * The retry view is kept so unbind can remove its click listener.
   */
  private View view7f0901dd;

  @UiThread
  public LaserAppointmentActivity_ViewBinding(LaserAppointmentActivity target) {
    // Binds against the activity's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaserAppointmentActivity_ViewBinding(final LaserAppointmentActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.layAppointment = Utils.findRequiredViewAsType(source, R.id.lay_appointment, "field 'layAppointment'", RelativeLayout.class);
    target.layNoNetwork = Utils.findRequiredViewAsType(source, R.id.lay_no_network, "field 'layNoNetwork'", RelativeLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", RegularTextView.class);
    // The retry view is looked up only to attach the click handler and is not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_again_network, "method 'onViewClicked'");
    view7f0901dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LaserAppointmentActivity target = this.target;
    // A null target means unbind already ran; the exception guards against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;
    target.mStatusView = null;
    target.layAppointment = null;
    target.layNoNetwork = null;
    target.tvAdd = null;

    view7f0901dd.setOnClickListener(null);
    view7f0901dd = null;
  }
}
