/*
 * Generated ButterKnife binding for the follow-light activity: it looks up the list, the right
 * text button and the back icon by id into the activity's fields, sends right-button clicks to
 * onViewClicked, and clears them all in unbind.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightSigMeshFollowLightActivity_ViewBinding implements Unbinder {
    private DownLightSigMeshFollowLightActivity target;
    private View tvRightView;

    /**
     * Uses the window's decor view as the root for the id lookups.
     */
    public DownLightSigMeshFollowLightActivity_ViewBinding(DownLightSigMeshFollowLightActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DownLightSigMeshFollowLightActivity_ViewBinding(final DownLightSigMeshFollowLightActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_followlight_list, "field 'mRecyclerView'", RecyclerView.class);
        // One lookup fills both the field and the click hookup; the view is kept so unbind can
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        DownLightSigMeshFollowLightActivity target = this.target;
        // target is nulled first, so a second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvRight = null;
        target.ivBack = null;

        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
