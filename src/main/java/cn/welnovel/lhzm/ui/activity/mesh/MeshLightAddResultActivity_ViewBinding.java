/*
 * Binds MeshLightAddResultActivity's annotated fields to views found in a source view and wires
 * the toolbar back button to UIClick through a debouncing listener; unbind undoes both.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RingProgressView;

public class MeshLightAddResultActivity_ViewBinding implements Unbinder {
  private MeshLightAddResultActivity target;

  private View toolbarBackView;

  public MeshLightAddResultActivity_ViewBinding(MeshLightAddResultActivity target) {
    // Looks the views up in the window's decor view, so it only works after the activity's layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public MeshLightAddResultActivity_ViewBinding(final MeshLightAddResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBack' and method 'UIClick'");
    target.toolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBack'", TextView.class);
    // Kept so that unbind can detach the click listener.
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RingProgressView.class);
    target.ivDeviceConnect = Utils.findRequiredViewAsType(source, R.id.iv_device_connect, "field 'ivDeviceConnect'", ImageView.class);
    target.ivInitializing = Utils.findRequiredViewAsType(source, R.id.iv_initializing, "field 'ivInitializing'", ImageView.class);
  }

  @Override
  public void unbind() {
    MeshLightAddResultActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarBack = null;
    target.progress = null;
    target.ivDeviceConnect = null;
    target.ivInitializing = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
