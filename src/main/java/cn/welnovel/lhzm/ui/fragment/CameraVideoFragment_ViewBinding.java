/*
 * Looks up CameraVideoFragment's elv_files and ll_empty views in the given root and assigns them
 * to the fragment. unbind later sets both back to null, so the fragment holds no views.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CameraVideoFragment_ViewBinding implements Unbinder {
  private CameraVideoFragment target;

  public CameraVideoFragment_ViewBinding(CameraVideoFragment target, View source) {
    this.target = target;

    target.elvFiles = Utils.findRequiredViewAsType(source, R.id.elv_files, "field 'elvFiles'", ExpandableListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CameraVideoFragment target = this.target;
    // target is nulled right after this check, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.elvFiles = null;
    target.llEmpty = null;
  }
}
