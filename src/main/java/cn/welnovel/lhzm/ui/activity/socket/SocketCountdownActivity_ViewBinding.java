/*
 * Connects SocketCountdownActivity to its layout. The constructor looks up the tab strip and the
 * pager by id, stores them in the activity's fields, and attaches a debouncing click listener to
 * the toolbar back button that forwards to UIClick. unbind undoes all of this. It may be called
 * only once.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.flyco.tablayout.SlidingTabLayout;

public class SocketCountdownActivity_ViewBinding implements Unbinder {
    private SocketCountdownActivity target;

    private View view2131299341;

    public SocketCountdownActivity_ViewBinding(SocketCountdownActivity target) {
        // The window's decor view is used as the search root, so the activity's layout must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public SocketCountdownActivity_ViewBinding(final SocketCountdownActivity target, View source) {
        this.target = target;

        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);

        // The view is kept in a field so that unbind can detach its listener later.
        view2131299341 = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        view2131299341.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.UIClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SocketCountdownActivity target = this.target;
        // A null target marks bindings that are already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabTitle = null;
        target.viewpager = null;

        view2131299341.setOnClickListener(null);
        view2131299341 = null;
    }
}
