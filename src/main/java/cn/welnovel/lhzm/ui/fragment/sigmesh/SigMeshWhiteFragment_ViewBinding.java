/*
 * Connects SigMeshWhiteFragment's slider and percentage label to the views in its layout and
 * clears both on unbind. A missing view or one of the wrong type fails at bind time, and a second
 * unbind throws IllegalStateException.
 */
package cn.welnovel.lhzm.ui.fragment.sigmesh;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.ScrollLightView;

public class SigMeshWhiteFragment_ViewBinding implements Unbinder {
  private SigMeshWhiteFragment target;

  public SigMeshWhiteFragment_ViewBinding(SigMeshWhiteFragment target, View source) {
    this.target = target;

    target.scrollLightView = Utils.findRequiredViewAsType(source, R.id.scrollLightView, "field 'scrollLightView'", ScrollLightView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    SigMeshWhiteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollLightView = null;
    target.tvProgress = null;
  }
}
