/*
 * Butter Knife binding for the scenes fragment. It assigns eight views found by id to the
 * fragment's fields and forwards clicks on the retry view to onViewClicked. The retry view is kept
 * in a field only so that unbind can detach its listener. unbind clears every field and throws if
 * called a second time.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class TableLampScenesFragment_ViewBinding implements Unbinder {
  private TableLampScenesFragment target;

  private View viewTvRequestAgain;

  public TableLampScenesFragment_ViewBinding(final TableLampScenesFragment target, View source) {
    this.target = target;

    target.rcScenes = Utils.findRequiredViewAsType(source, R.id.rc_scenes, "field 'rcScenes'", RecyclerView.class);
    target.rc_scenes_2 = Utils.findRequiredViewAsType(source, R.id.rc_scenes_2, "field 'rc_scenes_2'", RecyclerView.class);
    target.rlFailed = Utils.findRequiredViewAsType(source, R.id.rl_failed, "field 'rlFailed'", RelativeLayout.class);
    target.scenesName = Utils.findRequiredViewAsType(source, R.id.scenes_name, "field 'scenesName'", TextView.class);
    target.scenesContent = Utils.findRequiredViewAsType(source, R.id.scenes_content, "field 'scenesContent'", TextView.class);
    target.select_box = Utils.findRequiredViewAsType(source, R.id.select_box, "field 'select_box'", RelativeLayout.class);
    target.selected_imageview = Utils.findRequiredViewAsType(source, R.id.selected_imageview, "field 'selected_imageview'", ImageView.class);
    target.default_imageview = Utils.findRequiredViewAsType(source, R.id.default_imageview, "field 'default_imageview'", ImageView.class);
    // Looked up with findRequiredView, so a layout without this id fails at bind time; the text
    // names onViewClicked for that error message.
    View view = Utils.findRequiredView(source, R.id.tv_request_again, "method 'onViewClicked'");
    viewTvRequestAgain = view;
    // DebouncingOnClickListener filters rapid repeat taps, so quick double taps on retry should
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TableLampScenesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcScenes = null;
    target.rc_scenes_2 = null;
    target.rlFailed = null;
    target.scenesName = null;
    target.scenesContent = null;
    target.select_box = null;
    target.selected_imageview = null;
    target.default_imageview = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // anonymous listener that captures the fragment.
    viewTvRequestAgain.setOnClickListener(null);
    viewTvRequestAgain = null;
  }
}
