/*
 * Binds LaserRoomEditActivity's views by id from a root view and routes clicks on five views to
 * onViewClicked through DebouncingOnClickListener. unbind undoes this: it nulls every bound field
 * and detaches the listeners, so activity code that runs later finds mMapView and the other fields
 * null. Calling unbind a second time throws IllegalStateException.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.widget.MapView;
import com.ls.hs1.widget.RegularTextView;

public class LaserRoomEditActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    private LaserRoomEditActivity target;

    /**
     * Clickable views kept only so that unbind can remove their listeners.
     */
    private View view7f0900db;
    private View view7f0900dd;
    private View view7f0900dc;
    private View view7f090129;
    private View view7f09012a;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be set
     * when this runs.
     */
    public LaserRoomEditActivity_ViewBinding(LaserRoomEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LaserRoomEditActivity_ViewBinding(final LaserRoomEditActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when an id is missing or has another type; the quoted text
        // names the field in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.laserMap, "field 'mMapView'", MapView.class);
        target.layoutMap = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'layoutMap'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.lay_area_merge, "field 'layAreaMerge' and method 'onViewClicked'");
        target.layAreaMerge = Utils.castView(view, R.id.lay_area_merge, "field 'layAreaMerge'", RelativeLayout.class);
        view7f0900db = view;
        // DebouncingOnClickListener filters out quick repeat clicks before it calls the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_area_segment, "field 'layAreaSegment' and method 'onViewClicked'");
        target.layAreaSegment = Utils.castView(view, R.id.lay_area_segment, "field 'layAreaSegment'", RelativeLayout.class);
        view7f0900dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_area_reset_name, "field 'layAreaResetName' and method 'onViewClicked'");
        target.layAreaResetName = Utils.castView(view, R.id.lay_area_reset_name, "field 'layAreaResetName'", RelativeLayout.class);
        view7f0900dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAreaEditTips = Utils.findRequiredViewAsType(source, R.id.tv_area_edit_tips, "field 'tvAreaEditTips'", RegularTextView.class);
        target.mLayoutSplit = Utils.findRequiredViewAsType(source, R.id.split_submit, "field 'mLayoutSplit'", LinearLayout.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mBottomLayout'", LinearLayout.class);
        // The split cancel and confirm views are looked up only to attach listeners; the activity
        // keeps no field for them.
        view = Utils.findRequiredView(source, R.id.layout_split_cancel, "method 'onViewClicked'");
        view7f090129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_split_ok, "method 'onViewClicked'");
        view7f09012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LaserRoomEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mMapView = null;
        target.layoutMap = null;
        target.layAreaMerge = null;
        target.layAreaSegment = null;
        target.layAreaResetName = null;
        target.tvAreaEditTips = null;
        target.mLayoutSplit = null;
        target.mBottomLayout = null;

        // Removing the listeners stops these views from calling back into the released activity.
        view7f0900db.setOnClickListener(null);
        view7f0900db = null;
        view7f0900dd.setOnClickListener(null);
        view7f0900dd = null;
        view7f0900dc.setOnClickListener(null);
        view7f0900dc = null;
        view7f090129.setOnClickListener(null);
        view7f090129 = null;
        view7f09012a.setOnClickListener(null);
        view7f09012a = null;
    }
}
