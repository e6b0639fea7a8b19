/*
 * Assigns LaserWebActivity's title bar, web view and revoke text fields from views looked up by
 * id, and sets them back to null on unbind.
 */
package com.ls.hs1.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.widget.NoScrollWebView;
import com.ls.hs1.widget.RegularTextView;

public class LaserWebActivity_ViewBinding implements Unbinder {
    private LaserWebActivity target;

    public LaserWebActivity_ViewBinding(LaserWebActivity target) {
        // The activity's decor view is used as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public LaserWebActivity_ViewBinding(LaserWebActivity target, View source) {
        this.target = target;

        // A missing view, or one of the wrong type, makes the lookup throw; the quoted field name
        // is used in that error message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
        target.wb_view = Utils.findRequiredViewAsType(source, R.id.wb_view, "field 'wb_view'", NoScrollWebView.class);
        target.tv_revoke_authorization = Utils.findRequiredViewAsType(source, R.id.tv_revoke_authorization, "field 'tv_revoke_authorization'", RegularTextView.class);

    }

    @Override
    public void unbind() {
        LaserWebActivity target = this.target;
        // Unbinding is allowed only once, because target is nulled here and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.wb_view = null;
        target.tv_revoke_authorization = null;
    }
}
