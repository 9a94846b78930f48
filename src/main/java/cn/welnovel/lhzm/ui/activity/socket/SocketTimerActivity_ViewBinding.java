/*
 * Binds the activity's toolbar title and timer list from a view tree, and forwards clicks on the
 * toolbar back button, debounced, to UIClick. unbind clears these references and detaches the
 * click listener; a second call throws.
 */
package cn.welnovel.lhzm.ui.activity.socket;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SocketTimerActivity_ViewBinding implements Unbinder {
  private SocketTimerActivity target;

  private View toolbarBackView;

  public SocketTimerActivity_ViewBinding(SocketTimerActivity target) {
    // With no view given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SocketTimerActivity_ViewBinding(final SocketTimerActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.timerRecyclerView = Utils.findRequiredViewAsType(source, R.id.timer_recyclerView, "field 'timerRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.UIClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SocketTimerActivity target = this.target;
    // The target is nulled on the first call, so calling unbind again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.timerRecyclerView = null;

    // The listener holds the target, so it is detached here.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
