/*
 * Binds the views of LaserAppointmentSettingActivity's layout to that activity's fields and sends
 * clicks on six of them to its one onViewClicked method. The one-argument constructor looks views
 * up from the window's decor view, and the two-argument one does the lookups against any given
 * root. Each clickable view is also kept in a field of this class, so unbind can take its listener
 * off after the activity's fields are cleared. unbind works once per binding; a second call
 * throws.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.widget.RegularTextView;

public class LaserAppointmentSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here is how unbind detects that the bindings were already cleared.
   */
  private LaserAppointmentSettingActivity target;
  /**
   * view2 to view7 hold the six clickable views so unbind can remove their listeners without going
   * back through the activity's fields.
   */
  private View view2;
  private View view3;
  private View view4;
  private View view5;
  private View view6;
  private View view7;

  public LaserAppointmentSettingActivity_ViewBinding(LaserAppointmentSettingActivity target) {
    // The decor view is the root of the whole window, so every id below must exist somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public LaserAppointmentSettingActivity_ViewBinding(LaserAppointmentSettingActivity target,
                                                     View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws IllegalStateException when the id is missing, and the
    // quoted text names the field in that message.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.tvRepeatType = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvRepeatType'", RegularTextView.class);
    // The view is fetched once as a plain View so the same instance is both cast into the
    // activity's LinearLayout field and given the click listener.
    view = Utils.findRequiredView(source, R.id.lay_week, "field 'layRepeat' and method 'onViewClicked'");
    target.layRepeat = Utils.castView(view, R.id.lay_week, "field 'layRepeat'", LinearLayout.class);
    view2 = view;
    // Butter Knife's DebouncingOnClickListener ignores a further click on any debounced view until
    // the current one has been handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, so the activity must tell the views apart by the
        // id of the clicked view p0.
        target.onViewClicked(p0);
      }
    });
    target.tvCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_time, "field 'tvCleanTime'", RegularTextView.class);
    view = Utils.findRequiredView(source, R.id.lay_clean_time, "field 'layCleanTime' and method 'onViewClicked'");
    target.layCleanTime = Utils.castView(view, R.id.lay_clean_time, "field 'layCleanTime'", LinearLayout.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSuctionSetting = Utils.findRequiredViewAsType(source, R.id.tv_suction_setting, "field 'tvSuctionSetting'", RegularTextView.class);
    view = Utils.findRequiredView(source, R.id.lay_suction_setting, "field 'laySuctionSetting' and method 'onViewClicked'");
    target.laySuctionSetting = Utils.castView(view, R.id.lay_suction_setting, "field 'laySuctionSetting'", LinearLayout.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCleaningScope = Utils.findRequiredViewAsType(source, R.id.tv_cleaning_scope, "field 'tvCleaningScope'", RegularTextView.class);
    // tvDelete is a text view but is bound like the layouts: stored as a RegularTextView and also
    // made clickable.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", RegularTextView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_leaning_scope, "field 'layLeaningScope' and method 'onViewClicked'");
    target.layLeaningScope = Utils.castView(view, R.id.lay_leaning_scope, "field 'layLeaningScope'", LinearLayout.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWaterSetting = Utils.findRequiredViewAsType(source, R.id.tv_water_setting, "field 'tvWaterSetting'", RegularTextView.class);
    view = Utils.findRequiredView(source, R.id.lay_water_setting, "field 'layWaterSetting' and method 'onViewClicked'");
    target.layWaterSetting = Utils.castView(view, R.id.lay_water_setting, "field 'layWaterSetting'", LinearLayout.class);
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LaserAppointmentSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.mStatusView = null;
    target.titlebar = null;
    target.tvRepeatType = null;
    target.layRepeat = null;
    target.tvCleanTime = null;
    target.layCleanTime = null;
    target.tvSuctionSetting = null;
    target.laySuctionSetting = null;
    target.tvCleaningScope = null;
    target.tvDelete = null;
    target.layLeaningScope = null;
    target.tvWaterSetting = null;
    target.layWaterSetting = null;

    // Removing the listeners stops these views from keeping the anonymous listeners, and through
    // them the activity, reachable after unbind.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
  }
}
