/*
 * Binds FamilyFragment's one annotated field, the friend RecyclerView, and nulls it on unbind,
 * throwing if unbind runs twice; the header views are not touched here.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class FamilyFragment_ViewBinding implements Unbinder {
  private FamilyFragment target;

  @UiThread
  public FamilyFragment_ViewBinding(FamilyFragment target, View source) {
    this.target = target;

    target.familyMemberRecyclerView = Utils.findRequiredViewAsType(source, R.id.family_member_recyclerView, "field 'familyMemberRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyFragment target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyMemberRecyclerView = null;
  }
}
