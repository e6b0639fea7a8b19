/*
 * Finds the room-name text, divider and check icon of one row and assigns them to the holder;
 * unbind clears those fields. Each lookup throws if the id is absent or the view has a different
 * type. A second unbind throws IllegalStateException because the target reference is already gone.
 */
package com.ls.hs1.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.hs1.R;

public class LaserResetRoomNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LaserResetRoomNameAdapter.ViewHolder target;

  public LaserResetRoomNameAdapter$ViewHolder_ViewBinding(LaserResetRoomNameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'mTvRoomName'", TextView.class);
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.view_line, "field 'viewLine'", ImageView.class);
    target.mIvCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mIvCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    LaserResetRoomNameAdapter.ViewHolder target = this.target;
    // The target is nulled by the first unbind, so a repeat is reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRoomName = null;
    target.viewLine = null;
    target.mIvCheck = null;
  }
}
