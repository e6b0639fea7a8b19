/*
 * Assigns each of the dialog's bound view fields by finding its id in a source view, and nulls
 * them all again in unbind. Field assignments use the dialog's package-private fields directly,
 * which is why the class sits in the same package.
 */
package com.ls.hs1.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.hs1.R;

public class OtaUpdataDialog_ViewBinding implements Unbinder {
    private OtaUpdataDialog target;

    /**
     * Uses the window's decor view as the source, so the dialog must already have its content view
     * set before this runs.
     */
    public OtaUpdataDialog_ViewBinding(OtaUpdataDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public OtaUpdataDialog_ViewBinding(OtaUpdataDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field description when the id is missing
        // from the source or the view has the wrong type.
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tvTips'", RegularTextView.class);
        target.tvNoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_no_update, "field 'tvNoUpdate'", RegularTextView.class);
        target.tvCurrentFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_Current_Firmware_Version, "field 'tvCurrentFirmwareVersion'", RegularTextView.class);
        target.tvNewVersionOfFirmware = Utils.findRequiredViewAsType(source, R.id.tv_new_version_of_firmware, "field 'tvNewVersionOfFirmware'", RegularTextView.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", RegularTextView.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mBtnConfirm'", RegularTextView.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", RegularTextView.class);
        target.mTvPowerTips = Utils.findRequiredViewAsType(source, R.id.tv_power_tips, "field 'mTvPowerTips'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.layProgress = Utils.findRequiredViewAsType(source, R.id.lay_progress, "field 'layProgress'", RelativeLayout.class);
        target.lay_all = Utils.findRequiredViewAsType(source, R.id.lay_all, "field 'lay_all'", RelativeLayout.class);
        target.mBtnDismiss = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mBtnDismiss'", RegularTextView.class);
        // The field is a plain View, so no type cast is requested.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind() {
        OtaUpdataDialog target = this.target;
        // A second call to unbind fails here, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind fail fast instead of nulling
        // the fields again.
        this.target = null;

        target.tvTips = null;
        target.tvNoUpdate = null;
        target.tvCurrentFirmwareVersion = null;
        target.tvNewVersionOfFirmware = null;
        target.tvDescribe = null;
        target.mBtnConfirm = null;
        target.tvUpdate = null;
        target.mTvPowerTips = null;
        target.progressBar = null;
        target.tvProgress = null;
        target.layProgress = null;
        target.lay_all = null;
        target.mBtnDismiss = null;
        target.view = null;
    }
}
