/*
 * Connects FamilyShareMessageActivity's @BindView fields and its UIClick handler to views in its
 * layout. The constructor looks up three required views by id with type checks and sends clicks on
 * toolbar_back to UIClick through a DebouncingOnClickListener. unbind clears those fields and
 * removes the click listener. The one-argument constructor binds against the window's decor view.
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

public class FamilyShareMessageActivity_ViewBinding implements Unbinder {
  private FamilyShareMessageActivity target;

  /**
   * Kept so unbind can remove the back view's click listener.
   */
  private View view7f090315;

  public FamilyShareMessageActivity_ViewBinding(FamilyShareMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyShareMessageActivity_ViewBinding(final FamilyShareMessageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.shareSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.share_message_refresh, "field 'shareSmartRefreshLayout'", SmartRefreshLayout.class);
    target.shareMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_message_recyclerView, "field 'shareMessageRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyShareMessageActivity target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.shareSmartRefreshLayout = null;
    target.shareMessageRecyclerView = null;

    view7f090315.setOnClickListener(null);
    view7f090315 = null;
  }
}
