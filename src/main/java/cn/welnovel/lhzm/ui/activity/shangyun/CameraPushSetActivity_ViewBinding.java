/*
 * Connects CameraPushSetActivity to its views: it fills the title and list fields from the given
 * root and routes the back button to UIClick. unbind reverses this and may be called only once.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CameraPushSetActivity_ViewBinding implements Unbinder {
    private CameraPushSetActivity target;

    private View toolbarBackView;

    public CameraPushSetActivity_ViewBinding(CameraPushSetActivity target) {
        // With no root given, views are looked up from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CameraPushSetActivity_ViewBinding(CameraPushSetActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so
        // the layout must contain both.
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.pushTimeRecyclerView = Utils.findRequiredViewAsType(source, R.id.push_time_recyclerView, "field 'pushTimeRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
        toolbarBackView = view;
        // The debouncing listener filters rapid repeat taps before UIClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.UIClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CameraPushSetActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.pushTimeRecyclerView = null;

        // The button reference is kept only so that its listener can be detached here.
        toolbarBackView.setOnClickListener(null);
        toolbarBackView = null;
    }
}
