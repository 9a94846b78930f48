/*
 * Binds CustomSeekbarView2's three view fields to children of a source view by id, with
 * findRequiredViewAsType checking that each child exists and has the right type; unbind nulls them
 * again.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CustomSeekbarView2_ViewBinding implements Unbinder {
  private CustomSeekbarView2 target;

  public CustomSeekbarView2_ViewBinding(CustomSeekbarView2 target) {
    // The view serves as its own source for the lookups.
    this(target, target);
  }

  public CustomSeekbarView2_ViewBinding(CustomSeekbarView2 target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", DiySeekBarView.class);
  }

  @Override
  public void unbind() {
    CustomSeekbarView2 target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_progress = null;
    target.seekbar = null;
  }
}
