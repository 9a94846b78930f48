/*
 * Binds FamilyManageActivity's title text view and recycler view to its fields and sends debounced
 * clicks on the toolbar back view to UIClick. The one-argument constructor searches from the
 * activity window's decor view. unbind clears both fields and the listener, and a second call
 * throws.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class FamilyManageActivity_ViewBinding implements Unbinder {
  private FamilyManageActivity target;

  /**
   * Kept so unbind can remove the back view's click listener.
   */
  private View view2131298326;

  public FamilyManageActivity_ViewBinding(FamilyManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FamilyManageActivity_ViewBinding(final FamilyManageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The footer's addHomeBtn is not bound here; the activity looks it up after inflating the
    // footer.
    target.familyManageRecyclerView = Utils.findRequiredViewAsType(source, R.id.family_manage_recyclerView, "field 'familyManageRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view2131298326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails the check above instead of running again.
    this.target = null;

    target.toolbarTitle = null;
    target.familyManageRecyclerView = null;

    view2131298326.setOnClickListener(null);
    view2131298326 = null;
  }
}
