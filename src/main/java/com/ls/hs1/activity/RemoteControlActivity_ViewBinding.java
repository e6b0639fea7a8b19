/*
 * Butter Knife binder for RemoteControlActivity. The constructor looks up each required view in
 * the given root and stores the title bar, the four arrow buttons and the clean label in the
 * activity's fields. It also wires click and long-click listeners that forward to the activity's
 * onClick and onLongClick. Views that carry listeners are kept in fields so unbind can detach
 * them; unbind clears everything once, and a second call throws.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;

public class RemoteControlActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as already cleared.
   */
  private RemoteControlActivity target;

  /**
   * These view fields exist only so unbind can remove the listeners from their views.
   */
  private View upClickView;
  private View leftClickView;
  private View rightClickView;
  private View downClickView;
  private View layCenterClickView;
  private View llCurpointingClickView;

  @UiThread
  public RemoteControlActivity_ViewBinding(RemoteControlActivity target) {
    // Binds against the window's decor view, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoteControlActivity_ViewBinding(final RemoteControlActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired and castView helpers throw IllegalStateException, naming the quoted field
    // or method, when the id is absent or the view has the wrong type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_up, "field 'mIvUp', method 'onClick', and method 'onLongClick'");
    target.mIvUp = Utils.castView(view, R.id.iv_up, "field 'mIvUp'", ImageButton.class);
    upClickView = view;
    // DebouncingOnClickListener drops further clicks until its re-enable step runs on the main
    // thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Passes back the activity's result unchanged; the activity returns false, so the long press
    // is not consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    // The left, right and down buttons repeat the same pattern as the up button, each with its own
    // id.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft', method 'onClick', and method 'onLongClick'");
    target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageButton.class);
    leftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight', method 'onClick', and method 'onLongClick'");
    target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageButton.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "field 'mIvDown', method 'onClick', and method 'onLongClick'");
    target.mIvDown = Utils.castView(view, R.id.iv_down, "field 'mIvDown'", ImageButton.class);
    downClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
    target.mTvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'mTvClean'", TextView.class);
    // The center and point-clean views have no activity field; they are kept here only so unbind
    // can detach them.
    view = Utils.findRequiredView(source, R.id.lay_center, "method 'onClick'");
    layCenterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_curpointing, "method 'onClick'");
    llCurpointingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteControlActivity target = this.target;
    // Stops a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIvUp = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mIvDown = null;
    target.mTvClean = null;

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // listener classes, which capture target.
    upClickView.setOnClickListener(null);
    upClickView.setOnLongClickListener(null);
    upClickView = null;
    leftClickView.setOnClickListener(null);
    leftClickView.setOnLongClickListener(null);
    leftClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView.setOnLongClickListener(null);
    rightClickView = null;
    downClickView.setOnClickListener(null);
    downClickView.setOnLongClickListener(null);
    downClickView = null;
    layCenterClickView.setOnClickListener(null);
    layCenterClickView = null;
    llCurpointingClickView.setOnClickListener(null);
    llCurpointingClickView = null;
  }
}
