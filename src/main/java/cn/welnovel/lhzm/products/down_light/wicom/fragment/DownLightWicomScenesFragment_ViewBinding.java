/*
 * Connects the fragment's four views and the retry button after inflation. The button's debounced
 * click is sent to onViewClicked, and unbind clears every field and the listener.
 */
package cn.welnovel.lhzm.products.down_light.wicom.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownLightWicomScenesFragment_ViewBinding implements Unbinder {
  private DownLightWicomScenesFragment target;

  private View viewRequestAgain;

  public DownLightWicomScenesFragment_ViewBinding(final DownLightWicomScenesFragment target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks the id, naming the field in the message.
    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
    target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
    // The retry view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
    viewRequestAgain = view;
    // The debouncing listener ignores rapid repeated taps, so only one fetch starts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DownLightWicomScenesFragment target = this.target;
    // A second unbind throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rlFailed = null;
    target.scenesName = null;
    target.scenesContent = null;

    viewRequestAgain.setOnClickListener(null);
    viewRequestAgain = null;

  }
}
