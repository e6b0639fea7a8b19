/*
 * Binds the ConsumableActivity layout's views onto the activity's fields and sends taps on four
 * reset views to the activity's one onClick method. unbind then undoes both. The one-argument
 * constructor looks views up from the window's decor view. The two-argument constructor does the
 * work, and each lookup throws if its id is missing or has the wrong type. The reset views are
 * kept in fields so that unbind can detach their listeners. unbind works only once; a second call
 * throws.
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

public class ConsumableActivity_ViewBinding implements Unbinder {
  private ConsumableActivity target;

  private View resetBrushView;

  private View resetRollView;

  private View resetHepaView;

  private View resetSensorView;

  public ConsumableActivity_ViewBinding(ConsumableActivity target) {
    // The decor view is the root of the whole window, so lookups reach every view in the
    // activity's content, including the title bar.
    this(target, target.getWindow().getDecorView());
  }

  public ConsumableActivity_ViewBinding(final ConsumableActivity target, View source) {
    this.target = target;

    // One local is reused for each of the four click targets; its value is copied into the
    // matching field before the listener is set.
    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvBrushLife = Utils.findRequiredViewAsType(source, R.id.tv_brush_life, "field 'mTvBrushLife'", TextView.class);
    target.mTvRollBrushLife = Utils.findRequiredViewAsType(source, R.id.tv_rollbrush_life, "field 'mTvRollBrushLife'", TextView.class);
    target.mTvHepaLife = Utils.findRequiredViewAsType(source, R.id.tv_hepa_life, "field 'mTvHepaLife'", TextView.class);
    // The status view is bound as a plain View with no cast, so any view type under this id is
    // accepted.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.tvSensorLife = Utils.findRequiredViewAsType(source, R.id.tv_sensor_life, "field 'tvSensorLife'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvRollBrushDay = Utils.findRequiredViewAsType(source, R.id.tv_rollbrush_day, "field 'mTvRollBrushDay'", TextView.class);
    target.mTvHepaDay = Utils.findRequiredViewAsType(source, R.id.tv_hepa_day, "field 'mTvHepaDay'", TextView.class);
    target.tvSensorDay = Utils.findRequiredViewAsType(source, R.id.tv_sensor_day, "field 'tvSensorDay'", TextView.class);
    target.viewSensor = Utils.findRequiredView(source, R.id.view_sensor, "field 'viewSensor'");
    target.ivSensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'ivSensor'", ImageView.class);
    target.laySensor = Utils.findRequiredViewAsType(source, R.id.lay_sensor, "field 'laySensor'", LinearLayout.class);
    // The description string only appears in the exception message when the id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_reset_brush, "method 'onClick'");
    resetBrushView = view;
    // A debouncing listener ignores a click that arrives before it re-enables itself, so a fast
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four reset views call the same onClick, so the activity must tell them apart by the
        // clicked view's id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_roll, "method 'onClick'");
    resetRollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_hepa, "method 'onClick'");
    resetHepaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_sensor, "method 'onClick'");
    resetSensorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a repeated unbind hits
    // the null check and throws instead of clearing twice.
    ConsumableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvBrushLife = null;
    target.mTvRollBrushLife = null;
    target.mTvHepaLife = null;
    target.mStatusView = null;
    target.tvSensorLife = null;
    target.mTvDay = null;
    target.mTvRollBrushDay = null;
    target.mTvHepaDay = null;
    target.tvSensorDay = null;
    target.viewSensor = null;
    target.ivSensor = null;
    target.laySensor = null;

    // Removing each listener drops the anonymous object that holds the activity, so the view no
    // longer keeps the activity reachable.
    resetBrushView.setOnClickListener(null);
    resetBrushView = null;
    resetRollView.setOnClickListener(null);
    resetRollView = null;
    resetHepaView.setOnClickListener(null);
    resetHepaView = null;
    resetSensorView.setOnClickListener(null);
    resetSensorView = null;
  }
}
