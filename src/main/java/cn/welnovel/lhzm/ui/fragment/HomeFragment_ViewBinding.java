/*
 * Wires a HomeFragment to its layout. Nine views are looked up from source and stored in the
 * fragment's fields. Four of them, the family image, the family button text, the right icon and
 * the room manager button, forward clicks to the same UIClick method. Each clickable view is also
 * kept in a field of this binding so unbind can strip its listener after the fragment fields are
 * nulled. unbind works once: it clears target first, and a second call throws.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SettableViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Each of these four fields holds the same View object as the matching fragment field. It is
     * kept here so unbind can clear the listener even though the fragment's field is nulled first.
     */
    private View ivHomeFamilyClick;
    private View tvHomeFamilyButClick;
    private View ivRightClick;
    private View ivRoomManagerButClick;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // All four click handlers call UIClick, so the fragment must tell them apart by the
        // clicked view's id. findRequiredView throws if iv_home_family is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_home_family, "field 'ivHomeFamily' and method 'UIClick'");
        target.ivHomeFamily = Utils.castView(view, R.id.iv_home_family, "field 'ivHomeFamily'", ImageView.class);
        ivHomeFamilyClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_home_family_but, "field 'tvHomeFamilyBut' and method 'UIClick'");
        target.tvHomeFamilyBut = Utils.castView(view, R.id.tv_home_family_but, "field 'tvHomeFamilyBut'", TextView.class);
        tvHomeFamilyButClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'UIClick'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        ivRightClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // tvNetworkStatus and the four views bound after ivRoomManagerBut get no listener, only a
        // type-checked lookup. They therefore need no entry in unbind's listener cleanup.
        target.tvNetworkStatus = Utils.findRequiredViewAsType(source, R.id.tv_network_status, "field 'tvNetworkStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_room_manager_but, "field 'ivRoomManagerBut' and method 'UIClick'");
        target.ivRoomManagerBut = Utils.castView(view, R.id.iv_room_manager_but, "field 'ivRoomManagerBut'", ImageView.class);
        ivRoomManagerButClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
        // space is looked up as an ImageView. The lookup fails if the view with that id in the
        // layout is of an incompatible type.
        target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", ImageView.class);
        target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", SlidingTabLayout.class);
        target.viewpagerRoom = Utils.findRequiredViewAsType(source, R.id.viewpager_room, "field 'viewpagerRoom'", SettableViewPager.class);
        target.deviceRefresh = Utils.findRequiredViewAsType(source, R.id.device_refresh, "field 'deviceRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once these fields are null, fragment code that touches these views after unbind would
        // see null. Such code must run only while the binding is active.
        target.ivHomeFamily = null;
        target.tvHomeFamilyBut = null;
        target.ivRight = null;
        target.tvNetworkStatus = null;
        target.ivRoomManagerBut = null;
        target.space = null;
        target.tabTitle = null;
        target.viewpagerRoom = null;
        target.deviceRefresh = null;

        // These references belong to the binding, not to the fragment, so they are still available
        // here after the fragment fields above were cleared.
        ivHomeFamilyClick.setOnClickListener(null);
        ivHomeFamilyClick = null;
        tvHomeFamilyButClick.setOnClickListener(null);
        tvHomeFamilyButClick = null;
        ivRightClick.setOnClickListener(null);
        ivRightClick = null;
        ivRoomManagerButClick.setOnClickListener(null);
        ivRoomManagerButClick = null;
    }
}
