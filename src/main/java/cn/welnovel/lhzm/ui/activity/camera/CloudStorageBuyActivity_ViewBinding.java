/*
 * Binds the list and confirm button of CloudStorageBuyActivity, routes button clicks to
 * onViewClicked, and undoes both in unbind.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CloudStorageBuyActivity_ViewBinding implements Unbinder {
    private CloudStorageBuyActivity target;

    private View view7f090163;

    public CloudStorageBuyActivity_ViewBinding(CloudStorageBuyActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public CloudStorageBuyActivity_ViewBinding(final CloudStorageBuyActivity target, View source) {
        this.target = target;

        View view;
        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
        view7f090163 = view;
        // ButterKnife's DebouncingOnClickListener drops a repeat click that lands before the first
        // has been handled, so fast taps don't run confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CloudStorageBuyActivity target = this.target;
        // unbind can run once; a second call throws because target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvList = null;

        // Keeping the button reference lets its listener, which holds the activity, be removed.
        view7f090163.setOnClickListener(null);
        view7f090163 = null;
    }
}
