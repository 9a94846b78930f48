/*
 * Finds rcList under a root view (the window's decor view in the one-argument constructor) and
 * clears it in unbind, which throws if called a second time.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class GroupMirageSetActivity_ViewBinding implements Unbinder {
  private GroupMirageSetActivity target;

  public GroupMirageSetActivity_ViewBinding(GroupMirageSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupMirageSetActivity_ViewBinding(GroupMirageSetActivity target, View source) {
    this.target = target;

    // Binding fails at once if rc_list is missing from the layout.
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupMirageSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcList = null;
  }
}
