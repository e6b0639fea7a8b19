/*
 * Binds the room picker's title bar, map view, status view and map container by id from the given
 * source view, throwing if any required view is missing or of the wrong type. It wires no click
 * handlers; unbind clears all four fields and throws if called a second time.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.widget.MapView;

public class LaserAppointRoomEditActivity_ViewBinding implements Unbinder {
  private LaserAppointRoomEditActivity target;

  /**
   * Uses the window's decor view as the lookup root.
   */
  public LaserAppointRoomEditActivity_ViewBinding(LaserAppointRoomEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LaserAppointRoomEditActivity_ViewBinding(LaserAppointRoomEditActivity target,
      View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.laserMap, "field 'mMapView'", MapView.class);
    // mStatusView only has to exist; it is kept as a plain View.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LaserAppointRoomEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mMapView = null;
    target.mStatusView = null;
    target.layoutMap = null;
  }
}
