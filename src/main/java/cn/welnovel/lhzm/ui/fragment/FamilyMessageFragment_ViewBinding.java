/*
 * Binds a FamilyMessageFragment to its inflated layout and sends clicks on its two title views to
 * the fragment's onViewClicked. The constructor fills three fragment fields. It also keeps each
 * clickable view in a field of its own, so unbind can detach the listener later. The binding works
 * once only: unbind clears target first, so a second call throws.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.NoScrollViewPager;

public class FamilyMessageFragment_ViewBinding implements Unbinder {
    private FamilyMessageFragment target;

    private View view2131299317;
    private View view2131299313;

    /**
     * Utils.findRequiredView and its typed variant throw if the id is missing from source. A
     * layout without vp_fragment, title_right or title_left therefore fails here, not later
     * through a null field.
     */
    public FamilyMessageFragment_ViewBinding(final FamilyMessageFragment target, View source) {
        this.target = target;

        View view;
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.title_right, "field 'titleRight' and method 'onViewClicked'");
        target.titleRight = Utils.castView(view, R.id.title_right, "field 'titleRight'", TextView.class);
        view2131299317 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap does not
        // call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_left, "field 'titleLeft' and method 'onViewClicked'");
        target.titleLeft = Utils.castView(view, R.id.title_left, "field 'titleLeft'", TextView.class);
        view2131299313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FamilyMessageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are nulled, so any later unbind call reaches the
        // exception above.
        this.target = null;

        target.vpFragment = null;
        target.titleRight = null;
        target.titleLeft = null;

        // The listeners are removed because each anonymous listener captures target, and would
        // otherwise keep the fragment reachable from its view.
        view2131299317.setOnClickListener(null);
        view2131299317 = null;
        view2131299313.setOnClickListener(null);
        view2131299313 = null;
    }
}
