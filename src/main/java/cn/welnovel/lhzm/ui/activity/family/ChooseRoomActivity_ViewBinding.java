/*
 * Connects ChooseRoomActivity's view fields and its onViewClicked handler to views found under a
 * root view, and undoes that connection on unbind. The constructor fills the target's five view
 * fields and attaches debouncing click listeners to confirm, move_left and move_right, keeping
 * those three views in private fields. unbind clears the fields and listeners again.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ChooseRoomActivity_ViewBinding implements Unbinder {
    private ChooseRoomActivity target;

    /**
     * Uses the window's decor view as the root, so every id must exist anywhere in the activity's
     * layout.
     */
    public ChooseRoomActivity_ViewBinding(ChooseRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseRoomActivity_ViewBinding(final ChooseRoomActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the view is missing or not of the expected type.
        target.ivDevicePic = Utils.findRequiredViewAsType(source, R.id.iv_device_pic, "field 'ivDevicePic'", SimpleDraweeView.class);
        target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onViewClicked'");
        target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
        view7f09026f = view;
        // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked,
        // which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llIcons = Utils.findRequiredViewAsType(source, R.id.ll_icons, "field 'llIcons'", LinearLayout.class);
        target.rvIcons = Utils.findRequiredViewAsType(source, R.id.rv_icons, "field 'rvIcons'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.move_left, "method 'onViewClicked'");
        view7f0907bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.move_right, "method 'onViewClicked'");
        view7f0907c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseRoomActivity target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDevicePic = null;
        target.rcList = null;
        target.confirmBtn = null;
        target.llIcons = null;
        target.rvIcons = null;

        // The listeners are removed, so the stored views no longer hold a reference to the
        // activity.
        view7f09026f.setOnClickListener(null);
        view7f09026f = null;
        view7f0907bf.setOnClickListener(null);
        view7f0907bf = null;
        view7f0907c0.setOnClickListener(null);
        view7f0907c0 = null;
    }

    private View view7f09026f;
    private View view7f0907bf;
    private View view7f0907c0;
}
