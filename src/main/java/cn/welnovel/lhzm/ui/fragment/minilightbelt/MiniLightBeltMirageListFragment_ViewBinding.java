/*
 * Connects MiniLightBeltMirageListFragment to its layout by assigning the mode wheel, the two seek
 * bars, the types list, the collect icon and the random row. Clicks on the icon and on the row
 * both go to the fragment's single onViewClicked method, which tells them apart by the view it
 * receives. The two clickable views are also kept here so unbind can detach their listeners as
 * well as null the fragment's fields.
 */
package cn.welnovel.lhzm.ui.fragment.minilightbelt;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SeekBarBrightnessView;
import cn.welnovel.lhzm.widget.SeekBarSpeedView;
import cn.welnovel.lhzm.widget.WheelView;

public class MiniLightBeltMirageListFragment_ViewBinding implements Unbinder {
  private MiniLightBeltMirageListFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view, independently of the
   * fragment's own field.
   */
  private View ivCollectClickTarget;

  private View llRandomClickTarget;

  public MiniLightBeltMirageListFragment_ViewBinding(
      final MiniLightBeltMirageListFragment target, View source) {
    this.target = target;

    target.modeWheelView = Utils.findRequiredViewAsType(source, R.id.mode_wheelView, "field 'modeWheelView'", WheelView.class);
    target.seekbarSpeed = Utils.findRequiredViewAsType(source, R.id.seekbar_speed, "field 'seekbarSpeed'", SeekBarSpeedView.class);
    target.seekbarBrightness = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness, "field 'seekbarBrightness'", SeekBarBrightnessView.class);
    target.rcTypes = Utils.findRequiredViewAsType(source, R.id.rc_types, "field 'rcTypes'", RecyclerView.class);
    View view;
    // Looked up once without a type and then cast, so the same instance receives both the field
    // and the listener; the message names both uses.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectClickTarget = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable is posted back on the
    // main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_random, "field 'llRandom' and method 'onViewClicked'");
    target.llRandom = Utils.castView(view, R.id.ll_random, "field 'llRandom'", LinearLayout.class);
    llRandomClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MiniLightBeltMirageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeWheelView = null;
    target.seekbarSpeed = null;
    target.seekbarBrightness = null;
    target.rcTypes = null;
    target.ivCollect = null;
    target.llRandom = null;

    // Removing the listeners stops the views from holding anonymous classes that capture the
    // fragment.
    ivCollectClickTarget.setOnClickListener(null);
    ivCollectClickTarget = null;
    llRandomClickTarget.setOnClickListener(null);
    llRandomClickTarget = null;
  }
}
