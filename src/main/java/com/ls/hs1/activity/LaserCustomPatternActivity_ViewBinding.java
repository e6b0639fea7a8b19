/*
 * Wires a LaserCustomPatternActivity to its layout: the constructor looks up six views by id,
 * stores them in the activity's fields and sends clicks on the clear-model row to onViewClicked
 * through a debouncing listener. unbind reverses this by nulling those fields and detaching the
 * listener, and it can succeed only once.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.widget.MapView;

public class LaserCustomPatternActivity_ViewBinding implements Unbinder {
  private LaserCustomPatternActivity target;

  private View view7f0900ea;

  public LaserCustomPatternActivity_ViewBinding(LaserCustomPatternActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LaserCustomPatternActivity_ViewBinding(final LaserCustomPatternActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.laserMap, "field 'mMapView'", MapView.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", RelativeLayout.class);
    target.ivCleanCustom = Utils.findRequiredViewAsType(source, R.id.iv_clean_custom, "field 'ivCleanCustom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_clear_model, "field 'llClearModel' and method 'onViewClicked'");
    target.llClearModel = Utils.castView(view, R.id.ll_clear_model, "field 'llClearModel'", LinearLayout.class);
    // Kept so unbind can still detach the click listener after the activity's llClearModel field
    // has been nulled.
    view7f0900ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    LaserCustomPatternActivity target = this.target;
    // A second call throws, because target is set to null below, before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mMapView = null;
    target.mStatusView = null;
    target.layoutMap = null;
    target.ivCleanCustom = null;
    target.llClearModel = null;

    view7f0900ea.setOnClickListener(null);
    view7f0900ea = null;
  }
}
