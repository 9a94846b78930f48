/*
 * Connects ReceivedShareActivity to its layout. It finds the title TextView and the RecyclerView
 * in a root view and assigns them to the activity's fields. It also sends toolbar back clicks to
 * UIClick through a debouncing listener. unbind clears these references and the click listener,
 * and it can run only once.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ReceivedShareActivity_ViewBinding implements Unbinder {
  private ReceivedShareActivity target;

  private View toolbarBackView;

  public ReceivedShareActivity_ViewBinding(ReceivedShareActivity target) {
    // With no root view given, the activity window's decor view is searched, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ReceivedShareActivity_ViewBinding(final ReceivedShareActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.receiveShareRecyclerView = Utils.findRequiredViewAsType(source, R.id.receive_share_recyclerView, "field 'receiveShareRecyclerView'", RecyclerView.class);
    // A required lookup that throws if the layout has no toolbar_back view.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReceivedShareActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.receiveShareRecyclerView = null;

    // Removing the listener drops the anonymous listener, which holds a reference to the activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
