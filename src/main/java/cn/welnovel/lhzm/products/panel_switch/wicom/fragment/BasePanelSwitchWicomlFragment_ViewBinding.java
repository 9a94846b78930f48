/*
 * Wires BasePanelSwitchWicomlFragment's fields to views under a given root view with ButterKnife,
 * and sends clicks and long clicks to the fragment's UIClick and UILongClick. The three switch
 * buttons get both handlers. open_all_btn, all_off_btn and instructions_btn get a click handler
 * only and have no fragment field. The binding keeps its own references to the six clickable views
 * so unbind can clear their listeners after nulling the fragment's eighteen view fields; unbind
 * may run only once.
 */
package cn.welnovel.lhzm.products.panel_switch.wicom.fragment;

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
 * @ClassName BasePanelSwitchWicomlFragment_ViewBinding
 */
public class BasePanelSwitchWicomlFragment_ViewBinding implements Unbinder {

    /**
     * The fragment being bound; unbind sets it to null, which marks the binding as spent.
     */
    private BasePanelSwitchWicomlFragment target;

    /**
     * These references are held only for listener removal; as named, view2131297892 holds
     * lly_switch_2_btn and view2131297893 holds lly_switch_3_btn.
     */
    private View view2131297611;
    private View view2131297893;
    private View view2131297892;
    private View view2131296349;
    private View view2131296437;
    private View view2131296728;

    /**
     * Only this two-argument form exists, so the caller must supply the inflated root view. Every
     * lookup is required and throws IllegalStateException with the quoted description if an id is
     * missing or, for typed lookups, if the view has another class.
     */
    public BasePanelSwitchWicomlFragment_ViewBinding(final BasePanelSwitchWicomlFragment target, View source) {
        this.target = target;

        View view;
        target.tvRoomNameSwitch1 = Utils.findRequiredViewAsType(source, R.id.tv_room_name_switch_1, "field 'tvRoomNameSwitch1'", TextView.class);
        target.tvRoomDeviceNameSwitch1 = Utils.findRequiredViewAsType(source, R.id.tv_room_device_name_switch_1, "field 'tvRoomDeviceNameSwitch1'", TextView.class);
        target.ivFirstOperationHint = Utils.findRequiredViewAsType(source, R.id.iv_first_operation_hint, "field 'ivFirstOperationHint'", ImageView.class);
        target.tvFirstOperationHint = Utils.findRequiredViewAsType(source, R.id.tv_first_operation_hint, "field 'tvFirstOperationHint'", TextView.class);
        // Switch 1's button is a FrameLayout while switches 2 and 3 use LinearLayout, so the
        // fields differ in type even though they bind the same handlers.
        view = Utils.findRequiredView(source, R.id.fl_switch_1_btn, "field 'flSwitch1Btn', method 'UIClick', and method 'UILongClick'");
        target.flSwitch1Btn = Utils.castView(view, R.id.fl_switch_1_btn, "field 'flSwitch1Btn'", FrameLayout.class);
        view2131297611 = view;
        // Clicks pass through ButterKnife's debouncing listener, which ignores repeat clicks in
        // quick succession; all six clickable views feed the same UIClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // The boolean from UILongClick goes back to Android: true consumes the press so no click
        // follows release, false lets the normal click fire as well.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.UILongClick(p0);
            }
        });
        target.tvRoomNameSwitch2 = Utils.findRequiredViewAsType(source, R.id.tv_room_name_switch_2, "field 'tvRoomNameSwitch2'", TextView.class);
        target.tvRoomDeviceNameSwitch2 = Utils.findRequiredViewAsType(source, R.id.tv_room_device_name_switch_2, "field 'tvRoomDeviceNameSwitch2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lly_switch_2_btn, "field 'llySwitch2Btn', method 'UIClick', and method 'UILongClick'");
        target.llySwitch2Btn = Utils.castView(view, R.id.lly_switch_2_btn, "field 'llySwitch2Btn'", LinearLayout.class);
        view2131297892 = view;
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
        target.tvRoomNameSwitch3 = Utils.findRequiredViewAsType(source, R.id.tv_room_name_switch_3, "field 'tvRoomNameSwitch3'", TextView.class);
        target.tvRoomDeviceNameSwitch3 = Utils.findRequiredViewAsType(source, R.id.tv_room_device_name_switch_3, "field 'tvRoomDeviceNameSwitch3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lly_switch_3_btn, "field 'llySwitch3Btn', method 'UIClick', and method 'UILongClick'");
        target.llySwitch3Btn = Utils.castView(view, R.id.lly_switch_3_btn, "field 'llySwitch3Btn'", LinearLayout.class);
        view2131297893 = view;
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
        // These offline hints and status labels are looked up only; they get no listeners and the
        // binding does not track them.
        target.sceneRecyclerView = Utils.findRequiredViewAsType(source, R.id.scene_recyclerView, "field 'sceneRecyclerView'", RecyclerView.class);
        target.tvSwitch1OfflineHint = Utils.findRequiredViewAsType(source, R.id.tv_switch_1_offline_hint, "field 'tvSwitch1OfflineHint'", TextView.class);
        target.tvSwitch2OfflineHint = Utils.findRequiredViewAsType(source, R.id.tv_switch_2_offline_hint, "field 'tvSwitch2OfflineHint'", TextView.class);
        target.tvSwitch3OfflineHint = Utils.findRequiredViewAsType(source, R.id.tv_switch_3_offline_hint, "field 'tvSwitch3OfflineHint'", TextView.class);
        target.tvSwitch1Status = Utils.findRequiredViewAsType(source, R.id.tv_switch_1_status, "field 'tvSwitch1Status'", TextView.class);
        target.tvSwitch2Status = Utils.findRequiredViewAsType(source, R.id.tv_switch_2_status, "field 'tvSwitch2Status'", TextView.class);
        target.tvSwitch3Status = Utils.findRequiredViewAsType(source, R.id.tv_switch_3_status, "field 'tvSwitch3Status'", TextView.class);
        // Buttons bound by method only get no fragment field; the binding's own field is the only
        // reference kept.
        view = Utils.findRequiredView(source, R.id.open_all_btn, "method 'UIClick'");
        view2131296349 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.all_off_btn, "method 'UIClick'");
        view2131296437 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.instructions_btn, "method 'UIClick'");
        view2131296728 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BasePanelSwitchWicomlFragment target = this.target;
        // Guards against a second unbind, which would otherwise call methods on view fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment fields are nulled first, so any fragment code still running after unbind must
        // not read them.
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

        // Both click and long-click listeners are removed for the three switch buttons; each
        // anonymous listener captures the fragment, so leaving them would keep it reachable
        // through the views.
        view2131297611.setOnClickListener(null);
        view2131297611.setOnLongClickListener(null);
        view2131297611 = null;
        view2131297892.setOnClickListener(null);
        view2131297892.setOnLongClickListener(null);
        view2131297892 = null;
        view2131297893.setOnClickListener(null);
        view2131297893.setOnLongClickListener(null);
        view2131297893 = null;
        // The other three buttons only ever had click listeners, so only those are cleared.
        view2131296349.setOnClickListener(null);
        view2131296349 = null;
        view2131296437.setOnClickListener(null);
        view2131296437 = null;
        view2131296728.setOnClickListener(null);
        view2131296728 = null;
    }
}
