/*
 * Binds ProductSpecificationActivity's title bar and PhotoView to the views with those ids under a
 * root view, which is the decor view when only the activity is given, and clears both fields on
 * unbind.
 */
package com.ls.hs1.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;

import uk.co.senab.photoview.PhotoView;

public class ProductSpecificationActivity_ViewBinding implements Unbinder {
  private ProductSpecificationActivity target;

  public ProductSpecificationActivity_ViewBinding(ProductSpecificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductSpecificationActivity_ViewBinding(ProductSpecificationActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", PhotoView.class);
  }

  @Override
  public void unbind() {
    ProductSpecificationActivity target = this.target;
    // Calling unbind a second time throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.iv_photo = null;
  }
}
