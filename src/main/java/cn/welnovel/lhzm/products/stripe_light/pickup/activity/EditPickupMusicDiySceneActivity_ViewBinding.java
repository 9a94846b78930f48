/*
 * Binds tv_right of EditPickupMusicDiySceneActivity to its tvRight field and sends its clicks
 * through a debouncing listener to onViewClicked. unbind clears the field and the listener, and
 * throws if called twice.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class EditPickupMusicDiySceneActivity_ViewBinding implements Unbinder {
  private EditPickupMusicDiySceneActivity target;

  /**
   * Kept only so unbind can detach the listener, which captures the activity.
   */
  private View tvRightClickView;

  public EditPickupMusicDiySceneActivity_ViewBinding(
      EditPickupMusicDiySceneActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public EditPickupMusicDiySceneActivity_ViewBinding(
      final EditPickupMusicDiySceneActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tv_right is missing from source or is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditPickupMusicDiySceneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;

    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
  }
}
