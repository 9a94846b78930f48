/*
 * Wires a SmartPanelSceneSetActivity to its layout as a ButterKnife Unbinder. The constructor
 * looks up the title, scene name, scene image, device list and description views by id and stores
 * them in the activity's fields. It then routes clicks on the back button and the two scene rows
 * to the activity's single UIClick handler. unbind reverses all of this and may run only once per
 * binding.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SmartPanelSceneSetActivity_ViewBinding implements Unbinder {
  private SmartPanelSceneSetActivity target;

  private View view7f0a02d3;

  private View view7f0a07d0;

  private View view7f0a07cf;

  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be
   * inflated or every required lookup below fails.
   */
  public SmartPanelSceneSetActivity_ViewBinding(SmartPanelSceneSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmartPanelSceneSetActivity_ViewBinding(final SmartPanelSceneSetActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field or method, when
    // the id is absent or the view has another type, so a layout change fails here instead of
    // leaving a null field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
    target.ivSceneImage = Utils.findRequiredViewAsType(source, R.id.iv_scene_image, "field 'ivSceneImage'", ImageView.class);
    target.deviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_recyclerView, "field 'deviceRecyclerView'", RecyclerView.class);
    target.sceneDesc = Utils.findRequiredViewAsType(source, R.id.scene_desc, "field 'sceneDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    // These clickable views are not stored on the activity; the field is kept only so unbind can
    // detach the listener.
    view7f0a02d3 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. All three views share UIClick, which must tell them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scene_name_btn, "method 'UIClick'");
    view7f0a07d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scene_image_btn, "method 'UIClick'");
    view7f0a07cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SmartPanelSceneSetActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSceneName = null;
    target.ivSceneImage = null;
    target.deviceRecyclerView = null;
    target.sceneDesc = null;

    // Listeners are removed because each anonymous listener captures the activity and would
    // otherwise keep it reachable from the views.
    view7f0a02d3.setOnClickListener(null);
    view7f0a02d3 = null;
    view7f0a07d0.setOnClickListener(null);
    view7f0a07d0 = null;
    view7f0a07cf.setOnClickListener(null);
    view7f0a07cf = null;
  }
}
