/*
 * Binds VideoPathChooseActivity's eleven view fields from the given root, or from the window's
 * decor view. Only the SD and cloud rows get click handling: each gets a debouncing listener that
 * forwards to onViewClicked. Those two views are also kept in their own fields. unbind nulls all
 * eleven fields, detaches both listeners, and throws on a second call.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RoundCornerProgressBar;

/**
 * 视频存储路径
 * @see VideoPathChooseActivity
 */
public class VideoPathChooseActivity_ViewBinding implements Unbinder {
  private VideoPathChooseActivity target;

  /**
   * Both clickable rows are held here only so that unbind can clear their listeners.
   */
  private View llSdClickView;
  private View llCloudClickView;

  public VideoPathChooseActivity_ViewBinding(VideoPathChooseActivity target) {
    // With no explicit root, views are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public VideoPathChooseActivity_ViewBinding(final VideoPathChooseActivity target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the layout lacks the id, so a missing view shows
    // up when the screen opens.
    target.mIvSd = Utils.findRequiredViewAsType(source, R.id.iv_sd, "field 'mIvSd'", ImageView.class);
    target.mPbSd = Utils.findRequiredViewAsType(source, R.id.pb_sd, "field 'mPbSd'", RoundCornerProgressBar.class);
    target.mTvSdStorage = Utils.findRequiredViewAsType(source, R.id.tv_sd_storage, "field 'mTvSdStorage'", TextView.class);
    target.mTvSd = Utils.findRequiredViewAsType(source, R.id.tv_sd, "field 'mTvSd'", TextView.class);
    View view;
    // One found view serves as both the mLlSd field and the click source, so both are wired to the
    // same object.
    view = Utils.findRequiredView(source, R.id.ll_sd, "field 'mLlSd' and method 'onViewClicked'");
    target.mLlSd = Utils.castView(view, R.id.ll_sd, "field 'mLlSd'", LinearLayout.class);
    llSdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvCloud = Utils.findRequiredViewAsType(source, R.id.iv_cloud, "field 'mIvCloud'", ImageView.class);
    target.mTvCloud = Utils.findRequiredViewAsType(source, R.id.tv_cloud, "field 'mTvCloud'", TextView.class);
    target.mPbCloud = Utils.findRequiredViewAsType(source, R.id.pb_cloud, "field 'mPbCloud'", RoundCornerProgressBar.class);
    target.mTvCloudStorage = Utils.findRequiredViewAsType(source, R.id.tv_cloud_storage, "field 'mTvCloudStorage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cloud, "field 'mLlCloud' and method 'onViewClicked'");
    target.mLlCloud = Utils.castView(view, R.id.ll_cloud, "field 'mLlCloud'", LinearLayout.class);
    llCloudClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mVLine2 is bound as a plain View, with no cast.
    target.mVLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'mVLine2'");
  }

  @Override
  public void unbind() {
    VideoPathChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the exception above.
    this.target = null;

    target.mIvSd = null;
    target.mPbSd = null;
    target.mTvSdStorage = null;
    // Nulling mTvSd is what makes the activity's data listener return early once the views are
    // released.
    target.mTvSd = null;
    target.mLlSd = null;
    target.mIvCloud = null;
    target.mTvCloud = null;
    target.mPbCloud = null;
    target.mTvCloudStorage = null;
    target.mLlCloud = null;
    target.mVLine2 = null;

    // Listeners are detached so the released rows no longer call into the activity.
    llSdClickView.setOnClickListener(null);
    llSdClickView = null;
    llCloudClickView.setOnClickListener(null);
    llCloudClickView = null;
  }
}
