/*
 * Connects RoomManageActivity's toolbar views and room list to views found under a given root
 * view. Clicks on the back and right toolbar buttons are sent to the activity's UIClick. The
 * one-argument constructor searches the window's decor view. unbind clears every field and both
 * listeners; a second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class RoomManageActivity_ViewBinding implements Unbinder {
  private RoomManageActivity target;

  /**
   * These two fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131299341;

  private View view2131299342;

  public RoomManageActivity_ViewBinding(RoomManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomManageActivity_ViewBinding(final RoomManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. The text names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", ImageView.class);
    view2131299341 = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a fast
    // double tap reaches UIClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    view2131299342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.roomRecyclerView = Utils.findRequiredViewAsType(source, R.id.room_recyclerView, "field 'roomRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomManageActivity target = this.target;
    // The target is set to null on the first unbind, so this guard catches a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.roomRecyclerView = null;

    view2131299341.setOnClickListener(null);
    view2131299341 = null;
    view2131299342.setOnClickListener(null);
    view2131299342 = null;
  }
}
