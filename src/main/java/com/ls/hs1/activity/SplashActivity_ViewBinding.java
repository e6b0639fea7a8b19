/*
 * Connects SplashActivity's layout views to the activity's fields and sends taps on sixteen of
 * those views to the activity's single onClick(View) method. The constructor looks up each
 * required view under a root view, casts it to the field's type, and stores it on the target. For
 * every clickable view it also keeps its own reference, so unbind() can detach the listener later.
 * unbind() reverses all of this once: it clears the target's fields, then removes and drops each
 * listener. Calling it a second time throws.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.hs1.R;
import com.ls.hs1.widget.MapView;

@SuppressWarnings("ALL")
public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views and click calls. unbind() nulls it, and that null
   * is what marks the bindings as cleared.
   */
  private SplashActivity target;

  /**
   * Each view7f… field holds one view that got a click listener, so unbind() can remove that
   * listener. Views that are only assigned to the activity and get no listener have no such field.
   */
  private View view7f0900df;

  private View view7f09010c;

  private View view7f09010f;

  private View view7f0900d8;

  private View view7f090208;

  private View view7f0901e6;

  private View view7f090228;

  private View view7f090109;

  private View view7f0900e6;

  private View view7f090238;

  private View view7f090114;

  private View view7f090119;

  private View view7f0900f9;

  private View view7f0900e3;

  private View view7f0900e2;

  private View view7f09008f;

  /**
   * Binds against the window's decor view, so ids are searched across the whole window. The
   * activity's content view must already be set, or the required lookups fail.
   */
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding order follows the view ids in turn. Any missing or wrongly typed view stops the
   * binding with an exception, and the description text passed to Utils names the field or method
   * in the error.
   */
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    // The description mentions both the field and the method because this one view feeds mFlBack
    // and also gets the onClick listener.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'mFlBack' and method 'onClick'");
    // castView checks that the view found is a FrameLayout before it is assigned, so a layout that
    // changes this view's type fails here instead of later.
    target.mFlBack = Utils.castView(view, R.id.lay_back, "field 'mFlBack'", FrameLayout.class);
    // This reference is kept apart from target.mFlBack because unbind() nulls the activity field
    // before it removes listeners.
    view7f0900df = view;
    // Every listener in this constructor forwards to the same target.onClick. The activity tells
    // sources apart by the view passed in. The debouncing base class filters rapid repeat taps
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_setting, "field 'mFlSetting' and method 'onClick'");
    target.mFlSetting = Utils.castView(view, R.id.lay_setting, "field 'mFlSetting'", FrameLayout.class);
    view7f09010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. These display-only views
    // get no listener and no view7f… field.
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_suction, "field 'mLaySuction' and method 'onClick'");
    target.mLaySuction = Utils.castView(view, R.id.lay_suction, "field 'mLaySuction'", LinearLayout.class);
    view7f09010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvSuction = Utils.findRequiredViewAsType(source, R.id.iv_suction, "field 'mIvSuction'", ImageView.class);
    // The map is bound as the project's own MapView type, so the laserMap id must refer to that
    // class in the layout.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.laserMap, "field 'mMapView'", MapView.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitleLayout'", LinearLayout.class);
    target.mCleanInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_clean_info, "field 'mCleanInfoLayout'", LinearLayout.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_area, "field 'mTvArea'", TextView.class);
    target.mTvCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_time, "field 'mTvCleanTime'", TextView.class);
    target.mTvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'mTvBattery'", TextView.class);
    target.mTvclean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'mTvclean'", TextView.class);
    target.mIvLaserClean = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'mIvLaserClean'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_add_area, "field 'mLayAddArea' and method 'onClick'");
    target.mLayAddArea = Utils.castView(view, R.id.lay_add_area, "field 'mLayAddArea'", LinearLayout.class);
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_iv_design_cleaning, "field 'mTvSpotClean' and method 'onClick'");
    target.mTvSpotClean = Utils.castView(view, R.id.tv_iv_design_cleaning, "field 'mTvSpotClean'", TextView.class);
    view7f090208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_blocks_to_clean, "field 'mTvAreaClean' and method 'onClick'");
    target.mTvAreaClean = Utils.castView(view, R.id.tv_blocks_to_clean, "field 'mTvAreaClean'", TextView.class);
    view7f0901e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvDock = Utils.findRequiredViewAsType(source, R.id.tv_dock, "field 'mTvDock'", TextView.class);
    target.ivCharge = Utils.findRequiredViewAsType(source, R.id.iv_charge, "field 'ivCharge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_room_clean, "field 'mTvRoomCleaning' and method 'onClick'");
    target.mTvRoomCleaning = Utils.castView(view, R.id.tv_room_clean, "field 'mTvRoomCleaning'", TextView.class);
    view7f090228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_room_edit, "field 'mLayoutRoomEdit' and method 'onClick'");
    target.mLayoutRoomEdit = Utils.castView(view, R.id.lay_room_edit, "field 'mLayoutRoomEdit'", LinearLayout.class);
    view7f090109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_custom, "field 'mLayCustom' and method 'onClick'");
    target.mLayCustom = Utils.castView(view, R.id.lay_custom, "field 'mLayCustom'", LinearLayout.class);
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayMapTips = Utils.findRequiredViewAsType(source, R.id.lay_map_tips, "field 'mLayMapTips'", LinearLayout.class);
    target.mTvNoMapTips = Utils.findRequiredViewAsType(source, R.id.tv_no_map_tips, "field 'mTvNoMapTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_totaling, "field 'mTvTotaling' and method 'onClick'");
    target.mTvTotaling = Utils.castView(view, R.id.tv_totaling, "field 'mTvTotaling'", TextView.class);
    view7f090238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_trash, "field 'mLayTrash' and method 'onClick'");
    target.mLayTrash = Utils.castView(view, R.id.lay_trash, "field 'mLayTrash'", LinearLayout.class);
    view7f090114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_wash, "field 'mLayWash' and method 'onClick'");
    target.mLayWash = Utils.castView(view, R.id.lay_wash, "field 'mLayWash'", LinearLayout.class);
    view7f090119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_map_edit, "field 'layMapEdit' and method 'onClick'");
    target.layMapEdit = Utils.castView(view, R.id.lay_map_edit, "field 'layMapEdit'", LinearLayout.class);
    view7f0900f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four fields are plain View, so no cast is needed and any view type with that id is
    // accepted.
    target.vTotaling = Utils.findRequiredView(source, R.id.v_totaling, "field 'vTotaling'");
    target.vRoomClean = Utils.findRequiredView(source, R.id.v_room_clean, "field 'vRoomClean'");
    target.vIvDesignCleaning = Utils.findRequiredView(source, R.id.v_iv_design_cleaning, "field 'vIvDesignCleaning'");
    target.vBlocksToClean = Utils.findRequiredView(source, R.id.v_blocks_to_clean, "field 'vBlocksToClean'");
    target.flCharge = Utils.findRequiredViewAsType(source, R.id.fl_charge, "field 'flCharge'", FrameLayout.class);
    target.flClean = Utils.findRequiredViewAsType(source, R.id.fl_clean, "field 'flClean'", FrameLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // lay_clean, lay_charge and fl_selected_map are bound only for clicks. The activity keeps no
    // field for them, and only the view7f… reference allows their listeners to be removed.
    view = Utils.findRequiredView(source, R.id.lay_clean, "method 'onClick'");
    view7f0900e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_charge, "method 'onClick'");
    view7f0900e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_selected_map, "method 'onClick'");
    view7f09008f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The first call clears everything. Any later call finds target null and throws
   * IllegalStateException, not a silent no-op.
   */
  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields are cleared. This makes the guard above take effect
    // at once for any call that follows.
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even while the activity
    // object is still referenced. Code in the activity that runs after this point will see null
    // fields.
    target.mFlBack = null;
    target.mFlSetting = null;
    target.mTvDeviceName = null;
    target.mTvState = null;
    target.mLaySuction = null;
    target.mIvSuction = null;
    target.mMapView = null;
    target.mTitleLayout = null;
    target.mCleanInfoLayout = null;
    target.mTvArea = null;
    target.mTvCleanTime = null;
    target.mTvBattery = null;
    target.mTvclean = null;
    target.mIvLaserClean = null;
    target.mLayAddArea = null;
    target.mTvSpotClean = null;
    target.mTvAreaClean = null;
    target.mTvDock = null;
    target.ivCharge = null;
    target.mTvRoomCleaning = null;
    target.mLayoutRoomEdit = null;
    target.mLayCustom = null;
    target.mLayMapTips = null;
    target.mTvNoMapTips = null;
    target.mTvTotaling = null;
    target.mLayTrash = null;
    target.mLayWash = null;
    target.layMapEdit = null;
    target.vTotaling = null;
    target.vRoomClean = null;
    target.vIvDesignCleaning = null;
    target.vBlocksToClean = null;
    target.flCharge = null;
    target.flClean = null;
    target.viewLine = null;

    // The listeners are anonymous classes that capture target, so while they stay attached each
    // view keeps the activity reachable. Each one is detached and then its reference is dropped.
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f09010c.setOnClickListener(null);
    view7f09010c = null;
    view7f09010f.setOnClickListener(null);
    view7f09010f = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f090208.setOnClickListener(null);
    view7f090208 = null;
    view7f0901e6.setOnClickListener(null);
    view7f0901e6 = null;
    view7f090228.setOnClickListener(null);
    view7f090228 = null;
    view7f090109.setOnClickListener(null);
    view7f090109 = null;
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
    view7f090238.setOnClickListener(null);
    view7f090238 = null;
    view7f090114.setOnClickListener(null);
    view7f090114 = null;
    view7f090119.setOnClickListener(null);
    view7f090119 = null;
    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
    view7f0900e3.setOnClickListener(null);
    view7f0900e3 = null;
    view7f0900e2.setOnClickListener(null);
    view7f0900e2 = null;
    view7f09008f.setOnClickListener(null);
    view7f09008f = null;
  }
}
