/*
 * Fills the three view fields of VolumeAdapter.ViewHolder with views found by id in the row
 * layout, and clears them again on unbind.
 */
package com.ls.hs1.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.hs1.R;

public class VolumeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VolumeAdapter.ViewHolder target;

  public VolumeAdapter$ViewHolder_ViewBinding(VolumeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type; the quoted field name
    // appears in that error.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
    target.view_line = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'view_line'", ImageView.class);
  }

  @Override
  public void unbind() {
    VolumeAdapter.ViewHolder target = this.target;
    // Unbinding works once; target is cleared, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvCheck = null;
    target.view_line = null;
  }
}
