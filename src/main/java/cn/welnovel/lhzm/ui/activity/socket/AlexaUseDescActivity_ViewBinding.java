/*
 * Binds AlexaUseDescActivity's title, example image and text, and five hint TextViews by resource
 * id. It also sends back-arrow clicks to the activity's UIClick through a debouncing listener.
 * Construct it after the activity's content view is set. unbind reverses the work once and throws
 * IllegalStateException if called again.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class AlexaUseDescActivity_ViewBinding implements Unbinder {
    private AlexaUseDescActivity target;

    /**
     * Back arrow kept only so unbind can remove its listener; the activity has no field for it.
     */
    private View view7f090c0d;

    public AlexaUseDescActivity_ViewBinding(AlexaUseDescActivity target) {
        // Uses the window's decor view as the search root for every id.
        this(target, target.getWindow().getDecorView());
    }

    public AlexaUseDescActivity_ViewBinding(final AlexaUseDescActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view type differs.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivExample = Utils.findRequiredViewAsType(source, R.id.iv_example, "field 'ivExample'", ImageView.class);
        target.tvExample = Utils.findRequiredViewAsType(source, R.id.tv_example, "field 'tvExample'", TextView.class);
        target.tvEchoHint1 = Utils.findRequiredViewAsType(source, R.id.tv_echo_hint_1, "field 'tvEchoHint1'", TextView.class);
        target.tvEchoHint2 = Utils.findRequiredViewAsType(source, R.id.tv_echo_hint_2, "field 'tvEchoHint2'", TextView.class);
        target.tvEchoHint3 = Utils.findRequiredViewAsType(source, R.id.tv_echo_hint_3, "field 'tvEchoHint3'", TextView.class);
        target.tvEchoHint4 = Utils.findRequiredViewAsType(source, R.id.tv_echo_hint_4, "field 'tvEchoHint4'", TextView.class);
        target.tvEchoHint5 = Utils.findRequiredViewAsType(source, R.id.tv_echo_hint_5, "field 'tvEchoHint5'", TextView.class);
        // The debouncing listener makes a fast double tap on the back arrow reach UIClick only
        // once.
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view7f090c0d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled first, so a second unbind sees null and throws.
        AlexaUseDescActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.ivExample = null;
        target.tvExample = null;
        target.tvEchoHint1 = null;
        target.tvEchoHint2 = null;
        target.tvEchoHint3 = null;
        target.tvEchoHint4 = null;
        target.tvEchoHint5 = null;

        // The anonymous listener captures target, so removing it drops the view's path back to the
        // activity.
        view7f090c0d.setOnClickListener(null);
        view7f090c0d = null;
    }
}
