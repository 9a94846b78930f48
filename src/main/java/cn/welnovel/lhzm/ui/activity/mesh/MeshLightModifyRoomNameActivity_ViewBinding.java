/*
 * Binds MeshLightModifyRoomNameActivity's toolbar views and rename field into its fields and sends
 * clicks on the back and save views to its UIClick method. Only the two clickable views are kept
 * here. unbind may be called once; it nulls the activity's four fields and then detaches both
 * listeners.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

public class MeshLightModifyRoomNameActivity_ViewBinding implements Unbinder {
  private MeshLightModifyRoomNameActivity target;

  private View toolbarBackClickView;

  private View toolbarRightClickView;

  public MeshLightModifyRoomNameActivity_ViewBinding(MeshLightModifyRoomNameActivity target) {
    // Uses the decor view as the root, so the toolbar ids can be anywhere in the window's view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public MeshLightModifyRoomNameActivity_ViewBinding(
      final MeshLightModifyRoomNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    toolbarBackClickView = view;
    // Both listeners call the same UIClick, which switches on the clicked view's id. The
    // debouncing listener filters rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    toolbarRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.editGroupRename = Utils.findRequiredViewAsType(source, R.id.edit_group_rename, "field 'editGroupRename'", LoginAutoCompleteEdit.class);
  }

  @Override
  public void unbind() {
    MeshLightModifyRoomNameActivity target = this.target;
    // Throws if called again after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.editGroupRename = null;

    // Detaches the listeners after the fields are nulled, using the saved click views.
    toolbarBackClickView.setOnClickListener(null);
    toolbarBackClickView = null;
    toolbarRightClickView.setOnClickListener(null);
    toolbarRightClickView = null;
  }
}
