/*
 * Binds the views of a MoveDetectionPlayView and sends clicks on seven of them to its UIClick
 * method. The constructor looks up each id under source and stores most of the views in the
 * target's fields. For the clickable views it also keeps its own reference and installs a
 * debouncing listener that forwards the tapped view. unbind clears the target's fields, then
 * removes each listener through those saved references, and may be called only once.
 */
package cn.welnovel.lhzm.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MoveDetectionPlayView_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private MoveDetectionPlayView target;

  /**
   * The seven view fields below exist only so unbind can detach the click listeners. Two of them,
   * for the play-back button and the play view area, have no matching field on the target.
   */
  private View fullVideoBtnView;

  private View startPlayBtnView;

  private View fullBtnView;

  private View videoDownLoadView;

  private View repeatBtnView;

  private View playBackBtnView;

  private View rlPlayView;

  public MoveDetectionPlayView_ViewBinding(MoveDetectionPlayView target) {
    // Uses the target view itself as the root for all lookups.
    this(target, target);
  }

  /**
   * target is final because each anonymous listener captures it to call UIClick.
   */
  public MoveDetectionPlayView_ViewBinding(final MoveDetectionPlayView target, View source) {
    this.target = target;

    View view;
    target.ivMoveDetectionEmpty = Utils.findRequiredViewAsType(source, R.id.iv_move_detection_empty, "field 'ivMoveDetectionEmpty'", ImageView.class);
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", MoveDetectionTextureView.class);
    // The view is found first and cast second so the uncast view can also be kept for listener
    // removal. Both steps throw when the id is absent or the class differs, and the quoted text
    // only labels that error.
    view = Utils.findRequiredView(source, R.id.full_video_btn, "field 'fullVideoBtn' and method 'UIClick'");
    target.fullVideoBtn = Utils.castView(view, R.id.full_video_btn, "field 'fullVideoBtn'", TextView.class);
    fullVideoBtnView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before its re-enable runs on
    // the main thread, so clicks in quick succession on any bound view are dropped until then.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same UIClick, so the tapped view passed here is the only
        // thing telling it which control was pressed.
        target.UIClick(v);
      }
    });
    target.llPlayEndedHint = Utils.findRequiredViewAsType(source, R.id.ll_play_ended_hint, "field 'llPlayEndedHint'", LinearLayout.class);
    target.tvNoPayCloudServiceHint = Utils.findRequiredViewAsType(source, R.id.tv_no_pay_cloud_service_hint, "field 'tvNoPayCloudServiceHint'", TextView.class);
    target.ivAnimLoading = Utils.findRequiredViewAsType(source, R.id.iv_anim_loading, "field 'ivAnimLoading'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
    target.tvVerticalDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_vertical_device_name, "field 'tvVerticalDeviceName'", TextView.class);
    target.tvHorizontalDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_horizontal_device_name, "field 'tvHorizontalDeviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_play_btn, "field 'startPlayBtn' and method 'UIClick'");
    target.startPlayBtn = Utils.castView(view, R.id.start_play_btn, "field 'startPlayBtn'", ImageView.class);
    startPlayBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.tv_play_time, "field 'tvPlayTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.full_btn, "field 'fullBtn' and method 'UIClick'");
    target.fullBtn = Utils.castView(view, R.id.full_btn, "field 'fullBtn'", ImageView.class);
    fullBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    target.llyProgress = Utils.findRequiredViewAsType(source, R.id.lly_progress, "field 'llyProgress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.video_download, "field 'videoDownLoad' and method 'UIClick'");
    target.videoDownLoad = Utils.castView(view, R.id.video_download, "field 'videoDownLoad'", ImageView.class);
    videoDownLoadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.repeat_btn, "field 'repeatBtn' and method 'UIClick'");
    target.repeatBtn = Utils.castView(view, R.id.repeat_btn, "field 'repeatBtn'", TextView.class);
    repeatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    // emptyView is bound as a plain View, so no cast is needed.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.tvLoadingHint = Utils.findRequiredViewAsType(source, R.id.tv_loading_hint, "field 'tvLoadingHint'", TextView.class);
    // This view and rl_play_view are bound only for their clicks and are stored nowhere on the
    // target.
    view = Utils.findRequiredView(source, R.id.play_back_btn, "method 'UIClick'");
    playBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_play_view, "method 'UIClick'");
    rlPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MoveDetectionPlayView target = this.target;
    // A second unbind throws instead of running on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's fields are nulled first; the listener removal after this still works because it
    // goes through the binding's own references, which still point to the views.
    target.ivMoveDetectionEmpty = null;
    target.mTextureView = null;
    target.fullVideoBtn = null;
    target.llPlayEndedHint = null;
    target.tvNoPayCloudServiceHint = null;
    target.ivAnimLoading = null;
    target.tvLoading = null;
    target.llLoading = null;
    target.tvVerticalDeviceName = null;
    target.tvHorizontalDeviceName = null;
    target.startPlayBtn = null;
    target.tvPlayTime = null;
    target.seekBar = null;
    target.tvEndTime = null;
    target.fullBtn = null;
    target.llyProgress = null;
    target.videoDownLoad = null;
    target.repeatBtn = null;
    target.emptyView = null;
    target.tvLoadingHint = null;

    // Removing each listener drops the anonymous classes that capture target, so the views no
    // longer call back into it after unbind.
    fullVideoBtnView.setOnClickListener(null);
    fullVideoBtnView = null;
    startPlayBtnView.setOnClickListener(null);
    startPlayBtnView = null;
    fullBtnView.setOnClickListener(null);
    fullBtnView = null;
    videoDownLoadView.setOnClickListener(null);
    videoDownLoadView = null;
    repeatBtnView.setOnClickListener(null);
    repeatBtnView = null;
    playBackBtnView.setOnClickListener(null);
    playBackBtnView = null;
    rlPlayView.setOnClickListener(null);
    rlPlayView = null;
  }
}
