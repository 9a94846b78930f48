/*
 * Binds the child views of a SwitchRhytmModeView, found under a root view, into the target's
 * fields, and later releases them. The constructor looks up each id under source and casts it to
 * the field's type. For six clickable containers it also attaches a debouncing click listener that
 * passes the clicked view to target.viewClick. Those six views are kept in this object's own
 * fields so unbind can later detach their listeners; unbind then nulls every target field and may
 * run only once.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SwitchRhytmModeView_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind checks this to refuse a second call.
     */
    private SwitchRhytmModeView target;
    /**
     * Each of these six fields keeps one view that was given a click listener, so unbind can
     * remove that listener without a fresh lookup.
     */
    private View view7f0909c0;
    private View view7f090960;
    private View view7f0909cb;
    private View view7f0903b9;
    private View view7f0903b5;
    private View view7f0903ba;

    /**
     * Uses the target itself as the root to search, so its layout must already contain every id
     * bound below.
     */
    public SwitchRhytmModeView_ViewBinding(SwitchRhytmModeView target) {
        this(target, target);
    }

    /**
     * A missing id, or a view of the wrong class, makes the lookup throw with the quoted field
     * text in its message, so binding fails at once instead of leaving a null field.
     */
    public SwitchRhytmModeView_ViewBinding(final SwitchRhytmModeView target, View source) {
        this.target = target;
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.iv_phone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'iv_phone'", ImageView.class);
        // The view is found untyped first and then cast, so the raw View can also be stored for
        // unbind and given the listener.
        View view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rl_phone' and method 'viewClick'");
        target.rl_phone = Utils.castView(view, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
        this.view7f0909c0 = view;
        // The listener holds target, and all six listeners call the same viewClick, which can only
        // tell which one was clicked from the view passed in; the debouncing base class drops
        // rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.rl_controller, "field 'rl_controller' and method 'viewClick'");
        target.rl_controller = Utils.castView(view2, R.id.rl_controller, "field 'rl_controller'", RelativeLayout.class);
        this.view7f090960 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.rl_player, "field 'rl_player' and method 'viewClick'");
        target.rl_player = Utils.castView(view3, R.id.rl_player, "field 'rl_player'", RelativeLayout.class);
        this.view7f0909cb = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        // These views get no listener, so they need no field of their own here.
        target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", RelativeLayout.class);
        target.ll_controller = Utils.findRequiredViewAsType(source, R.id.ll_controller, "field 'll_controller'", RelativeLayout.class);
        target.ll_player = Utils.findRequiredViewAsType(source, R.id.ll_player, "field 'll_player'", RelativeLayout.class);
        target.iv_control = Utils.findRequiredViewAsType(source, R.id.iv_control, "field 'iv_control'", ImageView.class);
        target.iv_player = Utils.findRequiredViewAsType(source, R.id.iv_player, "field 'iv_player'", ImageView.class);
        View view4 = Utils.findRequiredView(source, R.id.fl_phone, "field 'fl_phone' and method 'viewClick'");
        target.fl_phone = Utils.castView(view4, R.id.fl_phone, "field 'fl_phone'", LinearLayout.class);
        this.view7f0903b9 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.fl_controller, "field 'fl_controller' and method 'viewClick'");
        target.fl_controller = Utils.castView(view5, R.id.fl_controller, "field 'fl_controller'", LinearLayout.class);
        this.view7f0903b5 = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.fl_player, "field 'fl_player' and method 'viewClick'");
        target.fl_player = Utils.castView(view6, R.id.fl_player, "field 'fl_player'", LinearLayout.class);
        this.view7f0903ba = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        target.text_player = Utils.findRequiredViewAsType(source, R.id.text_player, "field 'text_player'", TextView.class);
        target.text_mic = Utils.findRequiredViewAsType(source, R.id.text_mic, "field 'text_mic'", TextView.class);
        target.text_control = Utils.findRequiredViewAsType(source, R.id.text_control, "field 'text_control'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws instead of touching the views twice.
        SwitchRhytmModeView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clears every bound field so the target holds no view references after unbinding.
        target.llRoot = null;
        target.iv_phone = null;
        target.rl_phone = null;
        target.rl_controller = null;
        target.rl_player = null;
        target.ll_phone = null;
        target.ll_controller = null;
        target.ll_player = null;
        target.iv_control = null;
        target.iv_player = null;
        target.fl_phone = null;
        target.fl_controller = null;
        target.fl_player = null;
        target.text_player = null;
        target.text_mic = null;
        target.text_control = null;
        // Detaching each listener drops the view's reference to the listener, and through it to
        // target, before the stored view is forgotten.
        this.view7f0909c0.setOnClickListener(null);
        this.view7f0909c0 = null;
        this.view7f090960.setOnClickListener(null);
        this.view7f090960 = null;
        this.view7f0909cb.setOnClickListener(null);
        this.view7f0909cb = null;
        this.view7f0903b9.setOnClickListener(null);
        this.view7f0903b9 = null;
        this.view7f0903b5.setOnClickListener(null);
        this.view7f0903b5 = null;
        this.view7f0903ba.setOnClickListener(null);
        this.view7f0903ba = null;
    }
}
