/*
 * Looks up VolumeActivity's title bar, volume label, volume row and language pack list by id from
 * a source view and assigns them to the activity's fields. No listeners are attached; unbind only
 * nulls the fields and can run once.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;

public class VolumeActivity_ViewBinding implements Unbinder {
  private VolumeActivity target;

  /**
   * The decor view as root lets the lookups search the whole activity layout.
   */
  public VolumeActivity_ViewBinding(VolumeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VolumeActivity_ViewBinding(VolumeActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.llVolume = Utils.findRequiredViewAsType(source, R.id.ll_volume, "field 'llVolume'", LinearLayout.class);
    target.rvLanguagePack = Utils.findRequiredViewAsType(source, R.id.rv_language_pack, "field 'rvLanguagePack'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VolumeActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated call throws rather than
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tvVolume = null;
    target.llVolume = null;
    target.rvLanguagePack = null;
  }
}
