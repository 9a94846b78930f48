/*
 * ButterKnife binding for `ShareFriendActivity`. The constructor looks up the required views and
 * assigns them to the activity's fields. It routes clicks on `next_btn` and `toolbar_back` through
 * debouncing listeners into `UIClick`. `unbind` reverses all of this once.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ShareFriendActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in `unbind`, which also makes it the guard against a second unbind.
   */
  private ShareFriendActivity target;

  /**
   * The clicked views are kept here so that `unbind` can detach their listeners.
   */
  private View view2131298307;

  private View view2131299341;

  public ShareFriendActivity_ViewBinding(ShareFriendActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ShareFriendActivity_ViewBinding(final ShareFriendActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws if the id is missing from the layout or the view has the
    // wrong type, so layout changes fail at bind time.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvMaxShareNumberHint = Utils.findRequiredViewAsType(source, R.id.tv_max_share_number_hint, "field 'tvMaxShareNumberHint'", TextView.class);
    target.familyMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.family_member_recyclerView, "field 'familyMemberRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'UIClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    view2131298307 = view;
    // `DebouncingOnClickListener` drops clicks that arrive in quick succession, which prevents
    // `next()` from being launched twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view2131299341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareFriendActivity target = this.target;
    // Calling `unbind` a second time throws instead of failing silently on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvMaxShareNumberHint = null;
    target.familyMemberRecyclerView = null;
    target.nextBtn = null;

    view2131298307.setOnClickListener(null);
    view2131298307 = null;
    view2131299341.setOnClickListener(null);
    view2131299341 = null;
  }
}
