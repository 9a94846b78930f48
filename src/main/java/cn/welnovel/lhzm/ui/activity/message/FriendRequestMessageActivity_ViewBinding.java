/*
 * Binds FriendRequestMessageActivity's title, refresh layout and list from a root view into its
 * fields and routes the back button to UIClick. Each lookup throws an exception naming the field
 * when its view is missing or has the wrong type. unbind clears the fields and the back button's
 * listener and may run only once.
 */
package cn.welnovel.lhzm.ui.activity.message;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FriendRequestMessageActivity_ViewBinding implements Unbinder {
  private FriendRequestMessageActivity target;

  private View view7f090c0d;

  public FriendRequestMessageActivity_ViewBinding(FriendRequestMessageActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public FriendRequestMessageActivity_ViewBinding(final FriendRequestMessageActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.share_message_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.friendMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_message_recyclerView, "field 'friendMessageRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    // The debounced listener ignores a repeat tap while the first click is still being handled, so
    // back is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FriendRequestMessageActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.smartRefreshLayout = null;
    target.friendMessageRecyclerView = null;

    // Removing the listener drops the handler's reference to the activity held by the back button.
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
  }
}
