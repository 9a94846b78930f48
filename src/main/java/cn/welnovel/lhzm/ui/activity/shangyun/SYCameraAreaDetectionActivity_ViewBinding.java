/*
 * Connects SYCameraAreaDetectionActivity's view fields to widgets in its layout and sends taps on
 * the crop, delete, toolbar back and toolbar right widgets to the activity's UIClick method. The
 * constructor looks up every widget by id, stores five of them in the activity and keeps the four
 * clickable views here. unbind later clears both sets. Construct it once, after the layout is in
 * place, and call unbind at most once.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.PhotoCropView;

public class SYCameraAreaDetectionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also marks whether this binding has already been cleared.
   */
  private SYCameraAreaDetectionActivity target;

  /**
   * Kept as plain Views so unbind can detach their listeners. For toolbar back and right these
   * references are the only handles, since the activity has no fields for them.
   */
  private View cropBtnView;

  private View deleteBtnView;

  private View toolbarBackView;

  private View toolbarRightView;

  /**
   * Searches the whole window's decor view, so the activity's content must already be set. A
   * missing id makes a required lookup throw.
   */
  public SYCameraAreaDetectionActivity_ViewBinding(SYCameraAreaDetectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SYCameraAreaDetectionActivity_ViewBinding(final SYCameraAreaDetectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.photoCropView = Utils.findRequiredViewAsType(source, R.id.photoCropView, "field 'photoCropView'", PhotoCropView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // Looked up once as a plain View so the same reference serves both the field cast and the
    // click listener. castView throws if the widget is not an ImageView.
    view = Utils.findRequiredView(source, R.id.crop_btn, "field 'cropBtn' and method 'UIClick'");
    target.cropBtn = Utils.castView(view, R.id.crop_btn, "field 'cropBtn'", ImageView.class);
    cropBtnView = view;
    // The debouncing listener drops a repeat tap that arrives before it re-enables itself, so a
    // quick double tap reaches UIClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.UIClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'UIClick'");
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", ImageView.class);
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.UIClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.UIClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right, "method 'UIClick'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.UIClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SYCameraAreaDetectionActivity target = this.target;
    // A second call to unbind throws, because target doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.photoCropView = null;
    target.frameLayout = null;
    target.cropBtn = null;
    target.deleteBtn = null;

    // Each anonymous listener captures the activity, so removing it stops the view from keeping
    // the activity reachable.
    cropBtnView.setOnClickListener(null);
    cropBtnView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
  }
}
