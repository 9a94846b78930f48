/*
 * Binds the panel fragment's three switch tiles, their name, status and offline-hint labels, the
 * scene list, and the open_all_btn, all_off_btn and instructions_btn buttons to the fragment's
 * fields. The three switch buttons forward both click and long click to UIClick and UILongClick.
 * The other three buttons forward only clicks to UIClick, so both handlers must branch on the view
 * they receive. Clickable views are also kept in private fields so unbind can remove exactly the
 * listeners set here. unbind is single-use and throws if called again.
 */
package cn.welnovel.lhzm.ui.fragment.panel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

/**
 * Implements Unbinder so the owner can release every bound view and listener with one call.
 */
public class BasePanelFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind nulls it, which marks the bindings as cleared.
   */
  private BasePanelFragment target;

  /**
   * Keeps the first switch button so unbind can clear both its click and long-click listeners; the
   * next two fields do the same for switch buttons 2 and 3.
   */
  private View view7f0903bb;

  private View view7f090726;

  private View view7f090727;

  /**
   * These three fields hold buttons that have no fragment field, so they are the only references
   * through which unbind reaches those listeners.
   */
  private View view7f090841;

  private View view7f0900a2;

  private View view7f090488;

  /**
   * Every lookup is required: a missing id or a view of another class makes the constructor throw,
   * naming the field or method from the description string.
   */
  public BasePanelFragment_ViewBinding(final BasePanelFragment target, View judge) {
    this.target = target;

    View view;
    target.tvRoomNameSwitch1 = Utils.findRequiredViewAsType(judge, R.id.tv_room_name_switch_1, "field 'tvRoomNameSwitch1'", TextView.class);
    target.tvRoomDeviceNameSwitch1 = Utils.findRequiredViewAsType(judge, R.id.tv_room_device_name_switch_1, "field 'tvRoomDeviceNameSwitch1'", TextView.class);
    target.ivFirstOperationHint = Utils.findRequiredViewAsType(judge, R.id.iv_first_operation_hint, "field 'ivFirstOperationHint'", ImageView.class);
    target.tvFirstOperationHint = Utils.findRequiredViewAsType(judge, R.id.tv_first_operation_hint, "field 'tvFirstOperationHint'", TextView.class);
    // Switch 1 is cast to FrameLayout while switches 2 and 3 are LinearLayouts; changing a view's
    // type in the layout needs the matching class here and in the fragment's field, or castView
    // throws.
    view = Utils.findRequiredView(judge, R.id.fl_switch_1_btn, "field 'flSwitch1Btn', method 'UIClick', and method 'UILongClick'");
    target.flSwitch1Btn = Utils.castView(view, R.id.fl_switch_1_btn, "field 'flSwitch1Btn'", FrameLayout.class);
    view7f0903bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The long click uses a plain listener with no debouncing; if UILongClick returns true, the
    // press is consumed and Android does not also deliver the click on release.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.UILongClick(p0);
      }
    });
    target.tvRoomNameSwitch2 = Utils.findRequiredViewAsType(judge, R.id.tv_room_name_switch_2, "field 'tvRoomNameSwitch2'", TextView.class);
    target.tvRoomDeviceNameSwitch2 = Utils.findRequiredViewAsType(judge, R.id.tv_room_device_name_switch_2, "field 'tvRoomDeviceNameSwitch2'", TextView.class);
    view = Utils.findRequiredView(judge, R.id.lly_switch_2_btn, "field 'llySwitch2Btn', method 'UIClick', and method 'UILongClick'");
    target.llySwitch2Btn = Utils.castView(view, R.id.lly_switch_2_btn, "field 'llySwitch2Btn'", LinearLayout.class);
    view7f090726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.UILongClick(p0);
      }
    });
    target.tvRoomNameSwitch3 = Utils.findRequiredViewAsType(judge, R.id.tv_room_name_switch_3, "field 'tvRoomNameSwitch3'", TextView.class);
    target.tvRoomDeviceNameSwitch3 = Utils.findRequiredViewAsType(judge, R.id.tv_room_device_name_switch_3, "field 'tvRoomDeviceNameSwitch3'", TextView.class);
    view = Utils.findRequiredView(judge, R.id.lly_switch_3_btn, "field 'llySwitch3Btn', method 'UIClick', and method 'UILongClick'");
    target.llySwitch3Btn = Utils.castView(view, R.id.lly_switch_3_btn, "field 'llySwitch3Btn'", LinearLayout.class);
    view7f090727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.UILongClick(p0);
      }
    });
    target.sceneRecyclerView = Utils.findRequiredViewAsType(judge, R.id.scene_recyclerView, "field 'sceneRecyclerView'", RecyclerView.class);
    target.tvSwitch1OfflineHint = Utils.findRequiredViewAsType(judge, R.id.tv_switch_1_offline_hint, "field 'tvSwitch1OfflineHint'", TextView.class);
    target.tvSwitch2OfflineHint = Utils.findRequiredViewAsType(judge, R.id.tv_switch_2_offline_hint, "field 'tvSwitch2OfflineHint'", TextView.class);
    target.tvSwitch3OfflineHint = Utils.findRequiredViewAsType(judge, R.id.tv_switch_3_offline_hint, "field 'tvSwitch3OfflineHint'", TextView.class);
    target.tvSwitch1Status = Utils.findRequiredViewAsType(judge, R.id.tv_switch_1_status, "field 'tvSwitch1Status'", TextView.class);
    target.tvSwitch2Status = Utils.findRequiredViewAsType(judge, R.id.tv_switch_2_status, "field 'tvSwitch2Status'", TextView.class);
    target.tvSwitch3Status = Utils.findRequiredViewAsType(judge, R.id.tv_switch_3_status, "field 'tvSwitch3Status'", TextView.class);
    // open_all_btn, all_off_btn and instructions_btn only get a click listener and no fragment
    // field.
    view = Utils.findRequiredView(judge, R.id.open_all_btn, "method 'UIClick'");
    view7f090841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(judge, R.id.all_off_btn, "method 'UIClick'");
    view7f0900a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(judge, R.id.instructions_btn, "method 'UIClick'");
    view7f090488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local first so the fragment stays reachable after this.target is cleared.
    BasePanelFragment target = this.target;
    // A second unbind finds target null and throws before touching the already-nulled view fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Releases the fragment's hold on every bound view; fragment code must not use these fields
    // afterwards.
    target.tvRoomNameSwitch1 = null;
    target.tvRoomDeviceNameSwitch1 = null;
    target.ivFirstOperationHint = null;
    target.tvFirstOperationHint = null;
    target.flSwitch1Btn = null;
    target.tvRoomNameSwitch2 = null;
    target.tvRoomDeviceNameSwitch2 = null;
    target.llySwitch2Btn = null;
    target.tvRoomNameSwitch3 = null;
    target.tvRoomDeviceNameSwitch3 = null;
    target.llySwitch3Btn = null;
    target.sceneRecyclerView = null;
    target.tvSwitch1OfflineHint = null;
    target.tvSwitch2OfflineHint = null;
    target.tvSwitch3OfflineHint = null;
    target.tvSwitch1Status = null;
    target.tvSwitch2Status = null;
    target.tvSwitch3Status = null;

    // Switch buttons had two listeners each, so both are removed; the remaining three buttons only
    // had a click listener.
    view7f0903bb.setOnClickListener(null);
    view7f0903bb.setOnLongClickListener(null);
    view7f0903bb = null;
    view7f090726.setOnClickListener(null);
    view7f090726.setOnLongClickListener(null);
    view7f090726 = null;
    view7f090727.setOnClickListener(null);
    view7f090727.setOnLongClickListener(null);
    view7f090727 = null;
    view7f090841.setOnClickListener(null);
    view7f090841 = null;
    view7f0900a2.setOnClickListener(null);
    view7f0900a2 = null;
    view7f090488.setOnClickListener(null);
    view7f090488 = null;
  }
}
