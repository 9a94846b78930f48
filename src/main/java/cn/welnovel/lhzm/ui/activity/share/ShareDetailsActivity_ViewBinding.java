/*
 * Connects ShareDetailsActivity's title and list views to the layout and sends taps on
 * toolbar_back to its UIClick through a DebouncingOnClickListener, keeping that view so unbind can
 * detach it. unbind nulls the activity's bound fields, clears the listener, and throws if called a
 * second time.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ShareDetailsActivity_ViewBinding implements Unbinder {
    private ShareDetailsActivity target;

    private View view7f090c0d;

    public ShareDetailsActivity_ViewBinding(ShareDetailsActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ShareDetailsActivity_ViewBinding(final ShareDetailsActivity target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.shareDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_details_recyclerView, "field 'shareDetailsRecyclerView'", RecyclerView.class);

        View view;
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
        ShareDetailsActivity target = this.target;
        // A second call throws instead of working on views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.shareDetailsRecyclerView = null;

        view7f090c0d.setOnClickListener(null);
        view7f090c0d = null;
    }
}
