/*
 * Binds a SwitchRhytmModeViewV2's three tab labels, three line views and three tab containers from
 * a source view into the target's fields. Clicks on each container go to the target's viewClick
 * through debouncing listeners. Every lookup happens in the constructor, so a missing or wrongly
 * typed view fails binding immediately. unbind nulls all nine target fields, then detaches the
 * three listeners through the views kept in this object's own fields, and throws if called a
 * second time.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SwitchRhytmModeViewV2_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a repeated unbind throw.
     */
    private SwitchRhytmModeViewV2 target;

    /**
     * Kept so unbind can still reach the clickable containers after the target's fields are
     * cleared.
     */
    private View view7f0905f1;
    private View view7f0905e9;
    private View view7f0905ef;

    public SwitchRhytmModeViewV2_ViewBinding(SwitchRhytmModeViewV2 target) {
        this(target, target);
    }

    public SwitchRhytmModeViewV2_ViewBinding(final SwitchRhytmModeViewV2 target, View source) {
        this.target = target;

        View view;
        // The labels are checked against TextView, while the line views below are bound as plain
        // View with no type check.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvControl = Utils.findRequiredViewAsType(source, R.id.tv_control, "field 'tvControl'", TextView.class);
        target.tvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'tvMusic'", TextView.class);
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
        view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'viewClick'");
        target.rlPhone = Utils.castView(view, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        view7f0905f1 = view;
        // Debouncing drops a click that arrives while another debounced click is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three containers share viewClick, which tells them apart by the clicked
                // view's id.
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_control, "field 'rlControl' and method 'viewClick'");
        target.rlControl = Utils.castView(view, R.id.rl_control, "field 'rlControl'", RelativeLayout.class);
        view7f0905e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_music, "field 'rlMusic' and method 'viewClick'");
        target.rlMusic = Utils.castView(view, R.id.rl_music, "field 'rlMusic'", RelativeLayout.class);
        view7f0905ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SwitchRhytmModeViewV2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.tvControl = null;
        target.tvMusic = null;
        target.line1 = null;
        target.line2 = null;
        target.line3 = null;
        target.rlPhone = null;
        target.rlControl = null;
        target.rlMusic = null;

        // Detaching the listeners drops each view's reference to an anonymous listener that holds
        // the target.
        view7f0905f1.setOnClickListener(null);
        view7f0905f1 = null;
        view7f0905e9.setOnClickListener(null);
        view7f0905e9 = null;
        view7f0905ef.setOnClickListener(null);
        view7f0905ef = null;
    }
}
