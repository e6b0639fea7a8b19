/*
 * Looks up the twelve views of one appointment row inside a given root view and stores them in the
 * holder's fields, then clears them again on unbind. The constructor does every lookup at once
 * through findRequiredViewAsType, which throws if an id is absent from the layout or the view
 * found has a different type. So the row layout and the holder's field types must stay in step.
 * unbind drops the target reference before nulling the fields, so a second call throws instead of
 * silently doing nothing.
 */
package com.ls.hs1.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.hs1.R;
import com.ls.hs1.widget.RegularTextView;

public class LaserAppointmentAdapter$LaserAppointmentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private LaserAppointmentAdapter.LaserAppointmentViewHolder target;

  public LaserAppointmentAdapter$LaserAppointmentViewHolder_ViewBinding(LaserAppointmentAdapter.LaserAppointmentViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the view is missing or of
    // another type.
    target.tvAppointName = Utils.findRequiredViewAsType(source, R.id.tv_appoint_name, "field 'tvAppointName'", RegularTextView.class);
    target.tvAppointTime = Utils.findRequiredViewAsType(source, R.id.tv_appoint_time, "field 'tvAppointTime'", RegularTextView.class);
    target.tvAppointWeek = Utils.findRequiredViewAsType(source, R.id.tv_appoint_week, "field 'tvAppointWeek'", RegularTextView.class);
    target.appointSwitchIcon = Utils.findRequiredViewAsType(source, R.id.appoint_switch_icon, "field 'appointSwitchIcon'", ImageView.class);
    target.layTime = Utils.findRequiredViewAsType(source, R.id.lay_time, "field 'layTime'", LinearLayout.class);
    target.tvAppointCleanMode = Utils.findRequiredViewAsType(source, R.id.tv_appoint_clean_mode, "field 'tvAppointCleanMode'", RegularTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", FrameLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.tvAppointNotUse = Utils.findRequiredViewAsType(source, R.id.tv_appoint_not_use, "field 'tvAppointNotUse'", RegularTextView.class);
    // The layout id here is tv_am_or_pms while the field is tvAmOrPm; renaming either side must
    // keep this pairing.
    target.tvAmOrPm = Utils.findRequiredViewAsType(source, R.id.tv_am_or_pms, "field 'tvAmOrPm'", RegularTextView.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LaserAppointmentAdapter.LaserAppointmentViewHolder target = this.target;
    // Guards against a second unbind, since the reference was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppointName = null;
    target.tvAppointTime = null;
    target.tvAppointWeek = null;
    target.appointSwitchIcon = null;
    target.layTime = null;
    target.tvAppointCleanMode = null;
    target.content = null;
    target.right = null;
    target.llDelete = null;
    target.tvAppointNotUse = null;
    target.tvAmOrPm = null;
    target.llLayout = null;
  }
}
