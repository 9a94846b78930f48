/*
 * Binds the photo viewer's pager, dot container, page root and background layout to the activity's
 * fields. A debounced tap on the page root calls allPage, which closes the viewer. The page root
 * view is also kept here, so unbind can remove its listener after clearing the fields.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.HackyViewPager;

public class PhotoScannedActivity_ViewBinding implements Unbinder {
  private PhotoScannedActivity target;

  private View rlAllPageView;

  public PhotoScannedActivity_ViewBinding(PhotoScannedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All four lookups are required, so a layout without one of these ids, or with a wrong view
   * type, throws during binding. rlAllPage is both a field and a click target, so it is looked up
   * once and then cast.
   */
  public PhotoScannedActivity_ViewBinding(final PhotoScannedActivity target, View source) {
    this.target = target;

    View view;
    target.mVpPhoto = Utils.findRequiredViewAsType(source, R.id.vp_photo, "field 'mVpPhoto'", HackyViewPager.class);
    target.mPictureIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'mPictureIndicator'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_all_page, "field 'rlAllPage' and method 'allPage'");
    target.rlAllPage = Utils.castView(view, R.id.rl_all_page, "field 'rlAllPage'", RelativeLayout.class);
    rlAllPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allPage();
      }
    });
    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'rlBackground'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PhotoScannedActivity target = this.target;
    // A second call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpPhoto = null;
    target.mPictureIndicator = null;
    target.rlAllPage = null;
    target.rlBackground = null;

    // Removing the listener drops the anonymous class that holds the final target, so the view no
    // longer keeps the activity reachable.
    rlAllPageView.setOnClickListener(null);
    rlAllPageView = null;
  }
}
