/*
 * Connects PIRLogDetialActivity's annotated fields to views in a layout and wires the back button
 * to onBack; unbind undoes both. The one-argument constructor searches the activity's decor view.
 * Each required lookup throws when the id is missing or the view has another type, so the layout
 * must contain every bound id.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class PIRLogDetialActivity_ViewBinding implements Unbinder {
  private PIRLogDetialActivity target;

  /**
   * Kept so unbind can remove the back button's click listener.
   */
  private View view7f0904ab;

  public PIRLogDetialActivity_ViewBinding(PIRLogDetialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PIRLogDetialActivity_ViewBinding(final PIRLogDetialActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.hListView = Utils.findRequiredViewAsType(source, R.id.horizon_listview, "field 'hListView'", RecyclerView.class);
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.mouth_tv = Utils.findRequiredViewAsType(source, R.id.mouth_tv, "field 'mouth_tv'", TextView.class);
    target.clear_all_tv = Utils.findRequiredViewAsType(source, R.id.clear_all_tv, "field 'clear_all_tv'", TextView.class);
    target.not_log_layout = Utils.findRequiredViewAsType(source, R.id.not_log_layout, "field 'not_log_layout'", RelativeLayout.class);
    target.has_log_layout = Utils.findRequiredViewAsType(source, R.id.has_log_layout, "field 'has_log_layout'", RelativeLayout.class);
    target.ll_load_fail = Utils.findRequiredViewAsType(source, R.id.ll_load_fail, "field 'll_load_fail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    view7f0904ab = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling onBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PIRLogDetialActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.hListView = null;
    target.list_view = null;
    target.title_tv = null;
    target.mouth_tv = null;
    target.clear_all_tv = null;
    target.not_log_layout = null;
    target.has_log_layout = null;
    target.ll_load_fail = null;

    // Removing the listener stops the back view from calling into an unbound activity.
    view7f0904ab.setOnClickListener(null);
    view7f0904ab = null;
  }
}
