/*
 * Binds CommonCCTFragment's brightness seek bar on top of the base CCT bindings and clears it on
 * unbind before the base bindings are released.
 */
package cn.welnovel.lhzm.ui.fragment.commonlight;

import android.view.View;

import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.fragment.base.BaseCCTFragment_ViewBinding;
import cn.welnovel.lhzm.widget.LightBrightnessSeekBarView;

public class CommonCCTFragment_ViewBinding extends BaseCCTFragment_ViewBinding {
  private CommonCCTFragment target;

  public CommonCCTFragment_ViewBinding(CommonCCTFragment target, View source) {
    // The superclass binds the base CCT views first, so all of the fragment's views are set once
    // this constructor returns.
    super(target, source);

    this.target = target;

    target.seekbarBrig = Utils.findRequiredViewAsType(source, R.id.seekbarBrig, "field 'seekbarBrig'", LightBrightnessSeekBarView.class);
  }

  @Override
  public void unbind() {
    CommonCCTFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbarBrig = null;

    // This field is nulled before the base unbind runs, which then performs its own
    // already-cleared check.
    super.unbind();
  }
}
