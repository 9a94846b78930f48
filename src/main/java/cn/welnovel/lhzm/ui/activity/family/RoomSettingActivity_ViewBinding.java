/*
 * Connects RoomSettingActivity's title, room count, room name, list and the two content containers
 * to views found under a root view. Clicks on the back button and the room-name row are sent to
 * UIClick. The back button is looked up only to attach its listener and is stored in no activity
 * field. unbind nulls the six fields, removes both listeners, and throws if called again.
 */
package cn.welnovel.lhzm.ui.activity.family;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class RoomSettingActivity_ViewBinding implements Unbinder {
  private RoomSettingActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View view2131299341;

  private View view2131298799;

  public RoomSettingActivity_ViewBinding(RoomSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RoomSettingActivity_ViewBinding(final RoomSettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvRoomTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_room_total_number, "field 'tvRoomTotalNumber'", TextView.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RecyclerView.class);
    target.llHaveDevice = Utils.findRequiredViewAsType(source, R.id.ll_have_device, "field 'llHaveDevice'", LinearLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    // The text names only the method, since no field in the activity takes this view.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view2131299341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    // The room-name row is another click source for UIClick; the activity tells the two apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.rl_room_name_btn, "method 'UIClick'");
    view2131298799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomSettingActivity target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvRoomTotalNumber = null;
    target.rlView = null;
    target.llHaveDevice = null;
    target.rlEmpty = null;
    target.tvRoomName = null;

    // Listeners are removed after the fields are cleared, using the views saved in the
    // constructor.
    view2131299341.setOnClickListener(null);
    view2131299341 = null;
    view2131298799.setOnClickListener(null);
    view2131298799 = null;
  }
}
