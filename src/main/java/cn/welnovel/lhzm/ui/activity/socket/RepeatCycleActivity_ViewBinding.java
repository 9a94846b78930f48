/*
 * Binds the repeat cycle screen's toolbar views and recycler view into the activity. Taps on the
 * back icon and the right toolbar text are sent to UIClick, which tells them apart by view id.
 * unbind clears the fields and both listeners, and a second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class RepeatCycleActivity_ViewBinding implements Unbinder {
  private RepeatCycleActivity target;

  private View toolbarBackView;

  /**
   * Kept so unbind can detach the save button's listener.
   */
  private View toolbarRightView;

  /**
   * Uses the decor view as root, so the activity's layout must already be in place.
   */
  public RepeatCycleActivity_ViewBinding(RepeatCycleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RepeatCycleActivity_ViewBinding(final RepeatCycleActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The right toolbar text is bound to the same UIClick as back; the method tells the two apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The recycler view gets no listener here; row taps are wired by the activity through its
    // adapter.
    target.repeatRecyclerView = Utils.findRequiredViewAsType(source, R.id.repeat_recyclerView, "field 'repeatRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RepeatCycleActivity target = this.target;
    // A null target means unbind already ran, and a second clear is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.repeatRecyclerView = null;

    // Removing both listeners drops the anonymous classes that hold target, so the views no longer
    // reach the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
