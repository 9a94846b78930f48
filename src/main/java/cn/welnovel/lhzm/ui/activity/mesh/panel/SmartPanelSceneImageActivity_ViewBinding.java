/*
 * Binds SmartPanelSceneImageActivity to its layout. The title, the right toolbar button and the
 * image grid go into the activity's fields. The right toolbar button and the back button send
 * clicks to UIClick, where the right button starts a save. unbind sets the fields to null, removes
 * both listeners, and throws if it is called a second time.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SmartPanelSceneImageActivity_ViewBinding implements Unbinder {
  private SmartPanelSceneImageActivity target;

  private View view7f090c0e;

  private View view7f090c0d;

  @UiThread
  public SmartPanelSceneImageActivity_ViewBinding(SmartPanelSceneImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartPanelSceneImageActivity_ViewBinding(final SmartPanelSceneImageActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The right toolbar view is both a field and a click source. It is found once, cast to
    // TextView, and then given its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'toolbarRight' and method 'UIClick'");
    target.toolbarRight = Utils.castView(view, R.id.toolbar_right, "field 'toolbarRight'", TextView.class);
    view7f090c0e = view;
    // Debouncing keeps a fast double tap from reaching UIClick twice in a row, and each call on
    // this button can start a save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.sceneImageRecyclerView = Utils.findRequiredViewAsType(source, R.id.scene_image_recyclerView, "field 'sceneImageRecyclerView'", RecyclerView.class);
    // The back button is kept only so that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    view7f090c0d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartPanelSceneImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarRight = null;
    target.sceneImageRecyclerView = null;

    // The listeners are removed so the views no longer refer to the activity after unbind.
    view7f090c0e.setOnClickListener(null);
    view7f090c0e = null;
    view7f090c0d.setOnClickListener(null);
    view7f090c0d = null;
  }
}
