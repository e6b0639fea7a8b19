/*
 * Connects DustActivity's annotated fields and its click handler to views in the activity's
 * layout. The constructors look up each view by id, throwing when a required view is missing or
 * has the wrong type, and attach click listeners that forward to DustActivity.onClick. References
 * to the five clickable views are kept so unbind can detach their listeners. unbind clears every
 * field and may be called only once.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.widget.BaseStationSelectedView;
import com.ls.hs1.widget.RegularTextView;

public class DustActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private DustActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners.
   */
  private View btnDustImmediatelyView;

  private View layNoDustView;

  private View layOneDustView;

  private View layTwoDustView;

  private View layThreeDustView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  public DustActivity_ViewBinding(DustActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DustActivity_ViewBinding(final DustActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its message, if the id is missing from source or the
    // view is not the expected class.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvNoDust = Utils.findRequiredViewAsType(source, R.id.tv_no_dust, "field 'mTvNoDust'", TextView.class);
    target.mIvNoDust = Utils.findRequiredViewAsType(source, R.id.iv_no_dust, "field 'mIvNoDust'", ImageView.class);
    target.mTvOneDust = Utils.findRequiredViewAsType(source, R.id.tv_one_dust, "field 'mTvOneDust'", TextView.class);
    target.mIvOneDust = Utils.findRequiredViewAsType(source, R.id.iv_one_dust, "field 'mIvOneDust'", ImageView.class);
    target.mTvTwoDust = Utils.findRequiredViewAsType(source, R.id.tv_two_dust, "field 'mTvTwoDust'", TextView.class);
    target.mIvTwoDust = Utils.findRequiredViewAsType(source, R.id.iv_two_dust, "field 'mIvTwoDust'", ImageView.class);
    target.mTvThreeDust = Utils.findRequiredViewAsType(source, R.id.tv_three_dust, "field 'mTvThreeDust'", TextView.class);
    target.mIvThreeDust = Utils.findRequiredViewAsType(source, R.id.iv_three_dust, "field 'mIvThreeDust'", ImageView.class);
    // The button is bound twice: as the btnDustImmediately field and as a click source for
    // onClick.
    view = Utils.findRequiredView(source, R.id.btn_dust_immediately, "field 'btnDustImmediately' and method 'onClick'");
    target.btnDustImmediately = Utils.castView(view, R.id.btn_dust_immediately, "field 'btnDustImmediately'", RegularTextView.class);
    btnDustImmediatelyView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // processed, so a quick double tap forwards one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two selectors and the container only need fields; their events are wired in
    // DustActivity.initViewEvent.
    target.bvMopCleaningFrequency = Utils.findRequiredViewAsType(source, R.id.bv_mop_cleaning_frequency, "field 'bvMopCleaningFrequency'", BaseStationSelectedView.class);
    target.bvWaterTemperatureModel = Utils.findRequiredViewAsType(source, R.id.bv_water_temperature_model, "field 'bvWaterTemperatureModel'", BaseStationSelectedView.class);
    target.llSetBaseStation = Utils.findRequiredViewAsType(source, R.id.ll_set_base_station, "field 'llSetBaseStation'", LinearLayout.class);
    // The four option rows have no fields; they are bound only for clicks, all routed to the same
    // onClick, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.lay_no_dust, "method 'onClick'");
    layNoDustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_one_dust, "method 'onClick'");
    layOneDustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_two_dust, "method 'onClick'");
    layTwoDustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_three_dust, "method 'onClick'");
    layThreeDustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a repeat call throws IllegalStateException instead of touching
    // nulled views.
    DustActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.mTitleBar = null;
    target.mTvNoDust = null;
    target.mIvNoDust = null;
    target.mTvOneDust = null;
    target.mIvOneDust = null;
    target.mTvTwoDust = null;
    target.mIvTwoDust = null;
    target.mTvThreeDust = null;
    target.mIvThreeDust = null;
    target.btnDustImmediately = null;
    target.bvMopCleaningFrequency = null;
    target.bvWaterTemperatureModel = null;
    target.llSetBaseStation = null;

    // Detaching listeners stops clicks on the remaining views from reaching the unbound activity.
    btnDustImmediatelyView.setOnClickListener(null);
    btnDustImmediatelyView = null;
    layNoDustView.setOnClickListener(null);
    layNoDustView = null;
    layOneDustView.setOnClickListener(null);
    layOneDustView = null;
    layTwoDustView.setOnClickListener(null);
    layTwoDustView = null;
    layThreeDustView.setOnClickListener(null);
    layThreeDustView = null;
  }
}
