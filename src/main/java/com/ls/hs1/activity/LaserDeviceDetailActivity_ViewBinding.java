/*
 * Attaches the views of a device-detail layout to fields of LaserDeviceDetailActivity and sends
 * clicks on its rows to that activity's one onClick method, then undoes both on unbind. The
 * constructor finds each view by resource id under a root view. Where a field needs a specific
 * widget type, it casts the view, then assigns it to the activity field. For clickable views it
 * also installs a debouncing listener and keeps its own reference to that view. unbind nulls the
 * activity fields and removes every listener the constructor set, and it may succeed only once per
 * instance.
 */
package com.ls.hs1.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.hs1.R;
import com.ls.hs1.widget.RegularTextView;
import com.ls.hs1.widget.SwitchButton;

/**
 * Holds a single activity's bindings from construction until unbind; the activity must keep this
 * object and call unbind on it, since that is the only path that clears what the constructor set.
 */
public class LaserDeviceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect and reject a second
   * call.
   */
  private LaserDeviceDetailActivity target;

  /**
   * These private references exist only so unbind can detach each click listener. They keep
   * working even after the matching activity fields are nulled, and lay_privacy_policy, lay_about
   * and lay_device_wifi have no activity field at all.
   */
  private View layDisturbView;
  private View layDeviceShareView;
  private View layDeviceNameView;
  private View layOtaView;
  private View layRestoreFactoryView;
  private View tvDeleteView;
  private View layDustView;
  private View layAppointmentView;
  private View layMyMapView;
  private View layRemoteControlView;
  private View layForbidView;
  private View layVoiceView;
  private View layDeepCleanView;
  private View layBorderCleaningView;
  private View layLightSwitchView;
  private View layAutomaticChargingView;
  private View layResetMapView;
  private View layInstructionsView;
  private View layDeviceRecordView;
  private View layConsumableView;
  private View layDeviceIpView;
  private View layFindDeviceView;
  private View layDeleteDeviceView;
  private View layPrivacyPolicyView;
  private View layAboutView;
  private View layDeviceWifiView;

  /**
   * Uses the window's decor view as the search root, so every lookup scans the whole window; the
   * layout must already be set on the activity, or the first required lookup throws.
   */
  public LaserDeviceDetailActivity_ViewBinding(LaserDeviceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below is required. A missing id, or a view of the wrong class, throws
   * IllegalStateException, and the quoted description names the field or method in that message.
   * So renaming or removing an id in the layout breaks construction at the first failing line.
   */
  public LaserDeviceDetailActivity_ViewBinding(final LaserDeviceDetailActivity target, View source) {
    this.target = target;

    // The first four bindings only store views for the activity's own use; no listener is
    // attached, so any reaction to the CheckBox or text views comes from code in the activity.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mSwitchAutomatic = Utils.findRequiredViewAsType(source, R.id.switch_automatic_charging, "field 'mSwitchAutomatic'", CheckBox.class);
    target.mTvOtaVersion = Utils.findRequiredViewAsType(source, R.id.tv_ota_version, "field 'mTvOtaVersion'", TextView.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    // Reused for every view that needs both a field and a listener: findRequiredView fetches it
    // untyped so it can be kept as a plain View for later listener removal, and castView then
    // checks the type for the field.
    View view;
    view = Utils.findRequiredView(source, R.id.lay_disturb, "field 'mLayDisturb' and method 'onClick'");
    target.mLayDisturb = Utils.castView(view, R.id.lay_disturb, "field 'mLayDisturb'", LinearLayout.class);
    // Saving the untyped view here is what lets unbind call setOnClickListener(null) on it later
    // without touching the activity field.
    layDisturbView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next main-thread post. So a second tap on any of these rows in the same frame is
    // dropped, not only a second tap on this row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable row forwards to the same target.onClick, so the activity must tell them
        // apart by the clicked view's id; adding a row here without a matching branch there makes
        // its taps do whatever the activity's default path does.
        target.onClick(v);
      }
    });
    // The field named view_line_1 binds to the id view_line with no suffix, while the later
    // separators bind view_line_2 to view_line_4; layout edits must keep that exact id.
    target.view_line_1 = Utils.findRequiredView(source, R.id.view_line, "field 'view_line_1'");
    view = Utils.findRequiredView(source, R.id.lay_device_share, "field 'mLayDeviceShare' and method 'onClick'");
    target.mLayDeviceShare = Utils.castView(view, R.id.lay_device_share, "field 'mLayDeviceShare'", LinearLayout.class);
    layDeviceShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The separator lines are bound as plain View with no listener; the activity can only show or
    // hide them.
    target.view_line_2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'view_line_2'");
    view = Utils.findRequiredView(source, R.id.lay_device_name, "field 'mLayDeviceName' and method 'onClick'");
    target.mLayDeviceName = Utils.castView(view, R.id.lay_device_name, "field 'mLayDeviceName'", LinearLayout.class);
    layDeviceNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_line_3 = Utils.findRequiredView(source, R.id.view_line_3, "field 'view_line_3'");
    view = Utils.findRequiredView(source, R.id.lay_ota, "field 'mLayOta' and method 'onClick'");
    target.mLayOta = Utils.castView(view, R.id.lay_ota, "field 'mLayOta'", LinearLayout.class);
    layOtaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The restore-factory row uses the id layout_restore_factory, unlike the lay_ prefix the other
    // rows share.
    target.view_line_4 = Utils.findRequiredView(source, R.id.view_line_4, "field 'view_line_4'");
    view = Utils.findRequiredView(source, R.id.layout_restore_factory, "field 'mLayRestoreFactory' and method 'onClick'");
    target.mLayRestoreFactory = Utils.castView(view, R.id.layout_restore_factory, "field 'mLayRestoreFactory'", LinearLayout.class);
    layRestoreFactoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The mop and cleaning switches are stored as SwitchButton with no listener set here, so
    // toggle handling, if any, is registered by the activity after binding.
    target.mSwitchMop = Utils.findRequiredViewAsType(source, R.id.switch_mop, "field 'mSwitchMop'", SwitchButton.class);
    target.mTvMop = Utils.findRequiredViewAsType(source, R.id.tv_mop, "field 'mTvMop'", TextView.class);
    target.mDepthCleanSwitch = Utils.findRequiredViewAsType(source, R.id.depth_clean_switch_icon, "field 'mDepthCleanSwitch'", SwitchButton.class);
    target.mWallCleanSwitch = Utils.findRequiredViewAsType(source, R.id.wall_clean_switch_icon, "field 'mWallCleanSwitch'", SwitchButton.class);
    // The delete text is cast to RegularTextView, so the layout must declare that class or a
    // subclass, or castView throws.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", RegularTextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // vDust, vDeepClean, vBorderCleaning and vDeviceName are bound as plain View with no listener;
    // only the lay_ rows next to them are clickable.
    target.vDust = Utils.findRequiredView(source, R.id.v_dust, "field 'vDust'");
    view = Utils.findRequiredView(source, R.id.lay_dust, "field 'layDust' and method 'onClick'");
    target.layDust = Utils.castView(view, R.id.lay_dust, "field 'layDust'", LinearLayout.class);
    layDustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvDust = Utils.findRequiredViewAsType(source, R.id.tv_dust, "field 'mTvDust'", TextView.class);
    // Looked up by the id literally named mStatusView and kept as a plain View, so the activity
    // sees no widget-specific API on it.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    view = Utils.findRequiredView(source, R.id.lay_appointment, "field 'layAppointment' and method 'onClick'");
    target.layAppointment = Utils.castView(view, R.id.lay_appointment, "field 'layAppointment'", LinearLayout.class);
    layAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_my_map, "field 'layMyMap' and method 'onClick'");
    target.layMyMap = Utils.castView(view, R.id.lay_my_map, "field 'layMyMap'", LinearLayout.class);
    layMyMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_remote_control, "field 'layRemoteControl' and method 'onClick'");
    target.layRemoteControl = Utils.castView(view, R.id.lay_remote_control, "field 'layRemoteControl'", LinearLayout.class);
    layRemoteControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_forbid, "field 'layForbid' and method 'onClick'");
    target.layForbid = Utils.castView(view, R.id.lay_forbid, "field 'layForbid'", LinearLayout.class);
    layForbidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_voice, "field 'layVoice' and method 'onClick'");
    target.layVoice = Utils.castView(view, R.id.lay_voice, "field 'layVoice'", LinearLayout.class);
    layVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_deep_clean, "field 'layDeepClean' and method 'onClick'");
    target.layDeepClean = Utils.castView(view, R.id.lay_deep_clean, "field 'layDeepClean'", LinearLayout.class);
    layDeepCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vDeepClean = Utils.findRequiredView(source, R.id.v_deep_clean, "field 'vDeepClean'");
    view = Utils.findRequiredView(source, R.id.lay_border_cleaning, "field 'layBorderCleaning' and method 'onClick'");
    target.layBorderCleaning = Utils.castView(view, R.id.lay_border_cleaning, "field 'layBorderCleaning'", LinearLayout.class);
    layBorderCleaningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vBorderCleaning = Utils.findRequiredView(source, R.id.v_border_cleaning, "field 'vBorderCleaning'");
    // lay_mop is bound as a LinearLayout field but gets no listener, unlike the other lay_ rows;
    // clicks on it do not reach onClick through this class.
    target.layMop = Utils.findRequiredViewAsType(source, R.id.lay_mop, "field 'layMop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_light_switch, "field 'layLightSwitch' and method 'onClick'");
    target.layLightSwitch = Utils.castView(view, R.id.lay_light_switch, "field 'layLightSwitch'", LinearLayout.class);
    layLightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The automatic-charging row is clickable, while mSwitchAutomatic inside the layout is bound
    // with no listener.
    view = Utils.findRequiredView(source, R.id.lay_automatic_charging, "field 'layAutomaticCharging' and method 'onClick'");
    target.layAutomaticCharging = Utils.castView(view, R.id.lay_automatic_charging, "field 'layAutomaticCharging'", LinearLayout.class);
    layAutomaticChargingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_reset_map, "field 'layResetMap' and method 'onClick'");
    target.layResetMap = Utils.castView(view, R.id.lay_reset_map, "field 'layResetMap'", LinearLayout.class);
    layResetMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_instructions, "field 'layInstructions' and method 'onClick'");
    target.layInstructions = Utils.castView(view, R.id.lay_instructions, "field 'layInstructions'", LinearLayout.class);
    layInstructionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_device_record, "field 'layDeviceRecord' and method 'onClick'");
    target.layDeviceRecord = Utils.castView(view, R.id.lay_device_record, "field 'layDeviceRecord'", LinearLayout.class);
    layDeviceRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_consumable, "field 'layConsumable' and method 'onClick'");
    target.layConsumable = Utils.castView(view, R.id.lay_consumable, "field 'layConsumable'", LinearLayout.class);
    layConsumableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_device_ip, "field 'layDeviceIp' and method 'onClick'");
    target.layDeviceIp = Utils.castView(view, R.id.lay_device_ip, "field 'layDeviceIp'", LinearLayout.class);
    layDeviceIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_find_device, "field 'layFindDevice' and method 'onClick'");
    target.layFindDevice = Utils.castView(view, R.id.lay_find_device, "field 'layFindDevice'", LinearLayout.class);
    layFindDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound between the find-device and delete-device rows as an untyped view, with no click
    // handling.
    target.vDeviceName = Utils.findRequiredView(source, R.id.v_device_name, "field 'vDeviceName'");
    view = Utils.findRequiredView(source, R.id.lay_delete_device, "field 'layDeleteDevice' and method 'onClick'");
    target.layDeleteDevice = Utils.castView(view, R.id.lay_delete_device, "field 'layDeleteDevice'", LinearLayout.class);
    layDeleteDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Cast to ImageView with no listener; clicks there reach onClick only if they fall inside a
    // clickable row around it.
    target.vFindRobot = Utils.findRequiredViewAsType(source, R.id.v_find_robot, "field 'vFindRobot'", ImageView.class);
    // For the last three rows only a listener is installed: the description names just the method,
    // and no activity field is assigned, so the local field below is their only reference.
    view = Utils.findRequiredView(source, R.id.lay_privacy_policy, "method 'onClick'");
    layPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_about, "method 'onClick'");
    layAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_device_wifi, "method 'onClick'");
    layDeviceWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must run once, after the views are no longer needed. It clears fields first and listeners
   * second, and it leaves the views themselves in the hierarchy.
   */
  @Override
  public void unbind() {
    // Reading into a local lets the method null the instance field at once while still using the
    // activity to clear its fields.
    LaserDeviceDetailActivity target = this.target;
    // A second unbind on the same instance fails here instead of clearing fields a newer binding
    // may have set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before the clearing steps means that if any step below throws, a retry still fails
    // fast at the check above.
    this.target = null;

    // Each view field the constructor assigned is set back to null, so the activity no longer
    // refers to views from this binding; code in the activity that runs later must handle these
    // nulls.
    target.mTitleBar = null;
    target.mSwitchAutomatic = null;
    target.mTvOtaVersion = null;
    target.tvDeviceName = null;
    target.mLayDisturb = null;
    target.view_line_1 = null;
    target.mLayDeviceShare = null;
    target.view_line_2 = null;
    target.mLayDeviceName = null;
    target.view_line_3 = null;
    target.mLayOta = null;
    target.view_line_4 = null;
    target.mLayRestoreFactory = null;
    target.mSwitchMop = null;
    target.mTvMop = null;
    target.mDepthCleanSwitch = null;
    target.mWallCleanSwitch = null;
    target.tvDelete = null;
    target.vDust = null;
    target.layDust = null;
    target.mTvDust = null;
    target.mStatusView = null;
    target.layAppointment = null;
    target.layMyMap = null;
    target.layRemoteControl = null;
    target.layForbid = null;
    target.layVoice = null;
    target.layDeepClean = null;
    target.vDeepClean = null;
    target.layBorderCleaning = null;
    target.vBorderCleaning = null;
    target.layMop = null;
    target.layLightSwitch = null;
    target.layAutomaticCharging = null;
    target.layResetMap = null;
    target.layInstructions = null;
    target.layDeviceRecord = null;
    target.layConsumable = null;
    target.layDeviceIp = null;
    target.layFindDevice = null;
    target.vDeviceName = null;
    target.layDeleteDevice = null;
    target.vFindRobot = null;

    // Each listener is an anonymous class that captures the activity, so removing it drops the
    // reference from the view back to the activity; the saved view field is then nulled too.
    layDisturbView.setOnClickListener(null);
    layDisturbView = null;
    layDeviceShareView.setOnClickListener(null);
    layDeviceShareView = null;
    layDeviceNameView.setOnClickListener(null);
    layDeviceNameView = null;
    layOtaView.setOnClickListener(null);
    layOtaView = null;
    layRestoreFactoryView.setOnClickListener(null);
    layRestoreFactoryView = null;
    // tvDeleteView is the same view object the activity held as tvDelete, which was already nulled
    // above, so this private copy is the only way left to reach its listener.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    layDustView.setOnClickListener(null);
    layDustView = null;
    layAppointmentView.setOnClickListener(null);
    layAppointmentView = null;
    layMyMapView.setOnClickListener(null);
    layMyMapView = null;
    layRemoteControlView.setOnClickListener(null);
    layRemoteControlView = null;
    layForbidView.setOnClickListener(null);
    layForbidView = null;
    layVoiceView.setOnClickListener(null);
    layVoiceView = null;
    layDeepCleanView.setOnClickListener(null);
    layDeepCleanView = null;
    layBorderCleaningView.setOnClickListener(null);
    layBorderCleaningView = null;
    layLightSwitchView.setOnClickListener(null);
    layLightSwitchView = null;
    layAutomaticChargingView.setOnClickListener(null);
    layAutomaticChargingView = null;
    layResetMapView.setOnClickListener(null);
    layResetMapView = null;
    layInstructionsView.setOnClickListener(null);
    layInstructionsView = null;
    layDeviceRecordView.setOnClickListener(null);
    layDeviceRecordView = null;
    layConsumableView.setOnClickListener(null);
    layConsumableView = null;
    layDeviceIpView.setOnClickListener(null);
    layDeviceIpView = null;
    layFindDeviceView.setOnClickListener(null);
    layFindDeviceView = null;
    layDeleteDeviceView.setOnClickListener(null);
    layDeleteDeviceView = null;
    // These three rows had no activity field, so this is the only place their listeners and
    // references are cleared; each of the 26 stored click views is handled once in this block.
    layPrivacyPolicyView.setOnClickListener(null);
    layPrivacyPolicyView = null;
    layAboutView.setOnClickListener(null);
    layAboutView = null;
    layDeviceWifiView.setOnClickListener(null);
    layDeviceWifiView = null;
  }
}
