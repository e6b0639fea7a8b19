/*
 * Binds MyMapActivity's view fields by ID in its layout and routes clicks on the save-map frame to
 * the activity's onClick; unbind reverses all of it. The constructor must run before the activity
 * reads any bound field, and unbind can run only once, because a second call throws
 * IllegalStateException. After unbind every bound field is null, which the activity's null checks
 * on switchAutomatic and swRefresh guard against.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.widget.MapView;
import com.ls.hs1.widget.RegularTextView;
import com.ls.hs1.widget.SwitchButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Keeps the target so unbind can clear it, and keeps the one view with a listener so that listener
 * can be removed.
 */
public class MyMapActivity_ViewBinding implements Unbinder {
    private MyMapActivity target;

    private View flSaveMapView;

    public MyMapActivity_ViewBinding(MyMapActivity target) {
        // Uses the window's decor view as the root searched for every ID.
        this(target, target.getWindow().getDecorView());
    }

    public MyMapActivity_ViewBinding(final MyMapActivity target, View source) {
        this.target = target;

        // findRequiredView throws an exception naming the field when the ID is missing, so the
        // layout must contain each of these views.
        target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.tvManyFloors = Utils.findRequiredViewAsType(source, R.id.tv_many_floors, "field 'tvManyFloors'", RegularTextView.class);
        target.switchAutomatic = Utils.findRequiredViewAsType(source, R.id.switch_automatic_charging, "field 'switchAutomatic'", SwitchButton.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        View view;
        // fl_save_map is looked up once and serves as both the field and the click source.
        view = Utils.findRequiredView(source, R.id.fl_save_map, "field 'flSaveMap' and method 'onClick'");
        target.flSaveMap = Utils.castView(view, R.id.fl_save_map, "field 'flSaveMap'", FrameLayout.class);
        flSaveMapView = view;
        // The debouncing listener ignores repeat clicks in quick succession before the activity's
        // own isFastClick check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvSaveMap = Utils.findRequiredViewAsType(source, R.id.laser_save_map, "field 'tvSaveMap'", RegularTextView.class);
        target.rvMapList = Utils.findRequiredViewAsType(source, R.id.rv_map_list, "field 'rvMapList'", RecyclerView.class);
        target.llNoMap = Utils.findRequiredViewAsType(source, R.id.ll_no_map, "field 'llNoMap'", LinearLayout.class);
        target.llMapList = Utils.findRequiredViewAsType(source, R.id.ll_map_list, "field 'llMapList'", LinearLayout.class);
        target.swRefresh = Utils.findRequiredViewAsType(source, R.id.sw_refresh, "field 'swRefresh'", SmartRefreshLayout.class);
        target.tvMaximum = Utils.findRequiredViewAsType(source, R.id.tv_maximum, "field 'tvMaximum'", RegularTextView.class);
        target.llNewMap = Utils.findRequiredViewAsType(source, R.id.ll_new_map, "field 'llNewMap'", LinearLayout.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.tvNewEnvironmentMap = Utils.findRequiredViewAsType(source, R.id.tv_new_environment_map, "field 'tvNewEnvironmentMap'", RegularTextView.class);
    }

    @Override
    public void unbind() {
        MyMapActivity target = this.target;
        // The target is cleared first, so a second unbind fails here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStatusView = null;
        target.titlebar = null;
        target.tvManyFloors = null;
        target.switchAutomatic = null;
        target.mapView = null;
        target.flSaveMap = null;
        target.tvSaveMap = null;
        target.rvMapList = null;
        target.llNoMap = null;
        target.llMapList = null;
        target.swRefresh = null;
        target.tvMaximum = null;
        target.llNewMap = null;
        target.cardView = null;
        target.tvNewEnvironmentMap = null;

        // Removes the listener, which holds the activity, before dropping the view reference.
        flSaveMapView.setOnClickListener(null);
        flSaveMapView = null;
    }
}
