/*
 * Connects a MeshRemoteChooseGroupActivity to its layout through ButterKnife. The constructor
 * finds the list, the done button and the bound-device label under a root view and stores them on
 * the activity. It also gives done a debounced click listener that forwards to onViewClick. unbind
 * clears those fields and detaches the listener, and it may run only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MeshRemoteChooseGroupActivity_ViewBinding implements Unbinder {
  private MeshRemoteChooseGroupActivity target;

  private View view2131296520;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public MeshRemoteChooseGroupActivity_ViewBinding(MeshRemoteChooseGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeshRemoteChooseGroupActivity_ViewBinding(final MeshRemoteChooseGroupActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onViewClick'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", TextView.class);
    // Kept so unbind can remove the click listener.
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.bindedDevice = Utils.findRequiredViewAsType(source, R.id.binded_device, "field 'bindedDevice'", TextView.class);
  }

  @Override
  public void unbind() {
    MeshRemoteChooseGroupActivity target = this.target;
    // A second call fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.done = null;
    target.bindedDevice = null;

    view2131296520.setOnClickListener(null);
    view2131296520 = null;
  }
}
