/*
 * Finds the date text, area text and divider image of one cleaning-record row and assigns them to
 * the holder's fields; unbind clears them. Each lookup throws if the id is missing or the view is
 * of another type. unbind throws IllegalStateException if called a second time.
 */
package com.ls.hs1.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.hs1.R;

public class LaserCleanRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LaserCleanRecordAdapter.ViewHolder target;

  public LaserCleanRecordAdapter$ViewHolder_ViewBinding(LaserCleanRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_clean_date, "field 'mTvDate'", TextView.class);
    target.mTvArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_area, "field 'mTvArea'", TextView.class);
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", ImageView.class);
  }

  @Override
  public void unbind() {
    LaserCleanRecordAdapter.ViewHolder target = this.target;
    // The first unbind nulls the target, so this check turns a repeated unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDate = null;
    target.mTvArea = null;
    target.viewLine = null;
  }
}
