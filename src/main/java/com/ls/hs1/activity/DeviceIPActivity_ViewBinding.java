/*
 * Binds seven views of DeviceIPActivity's layout onto the activity's fields, throwing at once if
 * an id is missing or a view has an unexpected type. unbind sets those fields back to null. No
 * listeners are attached, so unbind only clears fields.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.widget.RegularTextView;

public class DeviceIPActivity_ViewBinding implements Unbinder {
  private DeviceIPActivity target;

  public DeviceIPActivity_ViewBinding(DeviceIPActivity target) {
    // Looking views up from the decor view covers the full window content.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceIPActivity_ViewBinding(DeviceIPActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mTvID'", TextView.class);
    target.mTvIP = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'mTvIP'", TextView.class);
    target.mTvMAC = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'mTvMAC'", TextView.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    // The layout's view under this id must be a RegularTextView, or the typed lookup throws.
    target.tvWifiIntensity = Utils.findRequiredViewAsType(source, R.id.tv_wifi_intensity, "field 'tvWifiIntensity'", RegularTextView.class);
  }

  @Override
  public void unbind() {
    DeviceIPActivity target = this.target;
    // The local copy plus the null check make unbind single-use: a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvID = null;
    target.mTvIP = null;
    target.mTvMAC = null;
    target.mStatusView = null;
    target.mTvType = null;
    target.tvWifiIntensity = null;
  }
}
