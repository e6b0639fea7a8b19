/*
 * Binds VirtualWallActivity's title bar, map layout, map view and three RelativeLayout panels from
 * a source view, and sends clicks on the three panels to the activity's onClick. The constructor
 * looks each view up by id through ButterKnife's Utils, which throws if a required view is missing
 * or has the wrong type. The three clickable views are also kept in fields so unbind can later
 * detach their listeners. unbind may run once: it clears the activity's fields, removes the
 * listeners and throws on a second call.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.widget.MapView;

public class VirtualWallActivity_ViewBinding implements Unbinder {
  private VirtualWallActivity target;

  /**
   * Holds the raw clickable view only so unbind can remove its listener; the same pattern applies
   * to the next two fields.
   */
  private View view7f090117;

  private View view7f090111;

  private View view7f0900fd;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * layout.
   */
  public VirtualWallActivity_ViewBinding(VirtualWallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VirtualWallActivity_ViewBinding(final VirtualWallActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mMapLayout'", RelativeLayout.class);
    target.mLaserMapView = Utils.findRequiredViewAsType(source, R.id.laserMap, "field 'mLaserMapView'", MapView.class);
    // The view is fetched as a plain View first and cast separately so the uncast reference can be
    // stored for listener cleanup.
    view = Utils.findRequiredView(source, R.id.lay_virtual_wall, "field 'layVirtualWall' and method 'onClick'");
    target.layVirtualWall = Utils.castView(view, R.id.lay_virtual_wall, "field 'layVirtualWall'", RelativeLayout.class);
    view7f090117 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so fast double taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_sweep_box, "field 'laySweepBox' and method 'onClick'");
    target.laySweepBox = Utils.castView(view, R.id.lay_sweep_box, "field 'laySweepBox'", RelativeLayout.class);
    view7f090111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_mop_box, "field 'layMopBox' and method 'onClick'");
    target.layMopBox = Utils.castView(view, R.id.lay_mop_box, "field 'layMopBox'", RelativeLayout.class);
    view7f0900fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VirtualWallActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of touching
    // stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mMapLayout = null;
    target.mLaserMapView = null;
    target.layVirtualWall = null;
    target.laySweepBox = null;
    target.layMopBox = null;

    // Removing the listeners breaks the reference each anonymous listener holds to the activity,
    // so the views no longer keep it reachable.
    view7f090117.setOnClickListener(null);
    view7f090117 = null;
    view7f090111.setOnClickListener(null);
    view7f090111 = null;
    view7f0900fd.setOnClickListener(null);
    view7f0900fd = null;
  }
}
