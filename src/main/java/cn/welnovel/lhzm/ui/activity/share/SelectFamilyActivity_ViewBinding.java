/*
 * Connects SelectFamilyActivity to its layout. It finds the title TextView and the family
 * RecyclerView in a root view, assigns them to the activity, and sends toolbar back clicks to
 * UIClick through a debouncing listener. unbind clears the fields and the listener, and it can run
 * only once.
 */
package cn.welnovel.lhzm.ui.activity.share;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class SelectFamilyActivity_ViewBinding implements Unbinder {
  private SelectFamilyActivity target;

  private View toolbarBackView;

  public SelectFamilyActivity_ViewBinding(SelectFamilyActivity target) {
    // Searches the activity window's decor view, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectFamilyActivity_ViewBinding(final SelectFamilyActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.familyRecyclerView = Utils.findRequiredViewAsType(source, R.id.family_recyclerView, "field 'familyRecyclerView'", RecyclerView.class);
    // A required lookup that throws if the layout has no toolbar_back view.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectFamilyActivity target = this.target;
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.familyRecyclerView = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
