/*
 * Binds MoveDetectionSetActivity to its layout. The constructor looks up each required view and
 * casts it into the activity's field. For each clickable view it installs a
 * DebouncingOnClickListener that forwards the click to onViewClicked. The view references kept
 * here let unbind remove those listeners and null the activity's fields. The binding is meant to
 * be constructed once and unbound once; a second unbind throws.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

public class MoveDetectionSetActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private MoveDetectionSetActivity target;

  /**
   * These view references are held only so that unbind can detach the click listener from each
   * view.
   */
  private View sdbDetectionView;
  private View cbLowView;
  private View cbPirNearView;
  private View cbPirMiddleView;
  private View cbPirFarView;
  private View cbMiddleView;
  private View cbHighView;
  private View cbHighestView;
  private View cbPirView;
  private View ivBackView;
  private View llPirTimeView;
  private View llPirDistanceView;

  public MoveDetectionSetActivity_ViewBinding(MoveDetectionSetActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MoveDetectionSetActivity_ViewBinding(final MoveDetectionSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent, so every view listed
    // here must exist in the layout.
    view = Utils.findRequiredView(source, R.id.sdb_detection, "field 'mSdbDetection' and method 'onViewClicked'");
    target.mSdbDetection = Utils.castView(view, R.id.sdb_detection, "field 'mSdbDetection'", SettingDeviceButton.class);
    sdbDetectionView = view;
    // The debouncing listener ignores a further click until the main thread has run the reset
    // posted after the previous click, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_low, "field 'mCbLow' and method 'onViewClicked'");
    target.mCbLow = Utils.castView(view, R.id.cb_low, "field 'mCbLow'", CheckBox.class);
    cbLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_pir_near, "field 'mCbPirNear' and method 'onViewClicked'");
    target.mCbPirNear = Utils.castView(view, R.id.cb_pir_near, "field 'mCbPirNear'", CheckBox.class);
    cbPirNearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_pir_middle, "field 'mCbPirMiddle' and method 'onViewClicked'");
    target.mCbPirMiddle = Utils.castView(view, R.id.cb_pir_middle, "field 'mCbPirMiddle'", CheckBox.class);
    cbPirMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_pir_far, "field 'mCbPirFar' and method 'onViewClicked'");
    target.mCbPirFar = Utils.castView(view, R.id.cb_pir_far, "field 'mCbPirFar'", CheckBox.class);
    cbPirFarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_middle, "field 'mCbMiddle' and method 'onViewClicked'");
    target.mCbMiddle = Utils.castView(view, R.id.cb_middle, "field 'mCbMiddle'", CheckBox.class);
    cbMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_high, "field 'mCbHigh' and method 'onViewClicked'");
    target.mCbHigh = Utils.castView(view, R.id.cb_high, "field 'mCbHigh'", CheckBox.class);
    cbHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_highest, "field 'mCbHighest' and method 'onViewClicked'");
    target.mCbHighest = Utils.castView(view, R.id.cb_highest, "field 'mCbHighest'", CheckBox.class);
    cbHighestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_pir, "field 'mCbPir' and method 'onViewClicked'");
    target.mCbPir = Utils.castView(view, R.id.cb_pir, "field 'mCbPir'", CheckBox.class);
    cbPirView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity only writes to or shows these three views, so they get a field but no click
    // listener.
    target.mTvPirTime = Utils.findRequiredViewAsType(source, R.id.tv_pir_time, "field 'mTvPirTime'", TextView.class);
    target.mTvPriDistance = Utils.findRequiredViewAsType(source, R.id.tv_pir_distance, "field 'mTvPriDistance'", TextView.class);
    target.llPictureModel = Utils.findRequiredViewAsType(source, R.id.ll_picture_model, "field 'llPictureModel'", LinearLayout.class);
    // iv_back, ll_pir_time and ll_pir_distance get a click listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pir_time, "method 'onViewClicked'");
    llPirTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pir_distance, "method 'onViewClicked'");
    llPirDistanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoveDetectionSetActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the mCbPir check in the activity's light-info handling stops any
    // later reply early.
    target.mSdbDetection = null;
    target.mCbLow = null;
    target.mCbPirNear = null;
    target.mCbPirMiddle = null;
    target.mCbPirFar = null;
    target.mCbMiddle = null;
    target.mCbHigh = null;
    target.mCbHighest = null;
    target.mCbPir = null;
    target.mTvPirTime = null;
    target.mTvPriDistance = null;
    target.llPictureModel = null;

    // Each listener is removed before its reference is dropped, so the views no longer route
    // clicks to the released activity.
    sdbDetectionView.setOnClickListener(null);
    sdbDetectionView = null;
    cbLowView.setOnClickListener(null);
    cbLowView = null;
    cbPirNearView.setOnClickListener(null);
    cbPirNearView = null;
    cbPirMiddleView.setOnClickListener(null);
    cbPirMiddleView = null;
    cbPirFarView.setOnClickListener(null);
    cbPirFarView = null;
    cbMiddleView.setOnClickListener(null);
    cbMiddleView = null;
    cbHighView.setOnClickListener(null);
    cbHighView = null;
    cbHighestView.setOnClickListener(null);
    cbHighestView = null;
    cbPirView.setOnClickListener(null);
    cbPirView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llPirTimeView.setOnClickListener(null);
    llPirTimeView = null;
    llPirDistanceView.setOnClickListener(null);
    llPirDistanceView = null;
  }
}
