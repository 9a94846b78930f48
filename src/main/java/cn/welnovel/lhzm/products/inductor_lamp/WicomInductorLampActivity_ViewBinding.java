/*
 * Binds this activity's views and clicks. The constructor looks up four fields and three clickable
 * views under a root view and routes each click to onViewClicked through a debouncing listener;
 * unbind reverses all of it.
 */
package cn.welnovel.lhzm.products.inductor_lamp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class WicomInductorLampActivity_ViewBinding implements Unbinder {
  private WicomInductorLampActivity target;

  private View questionButtonView;

  private View backPageView;

  private View ivSetView;

  /**
   * Uses the window's decor view as the root, so the content view must already be set or the
   * required lookups fail.
   */
  public WicomInductorLampActivity_ViewBinding(WicomInductorLampActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WicomInductorLampActivity_ViewBinding(final WicomInductorLampActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is missing, naming the field or method in the
    // message.
    target.bottomTab = Utils.findRequiredViewAsType(source, R.id.bottomTab, "field 'bottomTab'", BottomNavigationView.class);
    view = Utils.findRequiredView(source, R.id.question_button, "field 'question_button' and method 'onViewClicked'");
    target.question_button = Utils.castView(view, R.id.question_button, "field 'question_button'", ImageView.class);
    questionButtonView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another, so a double tap
    // does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.version_update = Utils.findRequiredViewAsType(source, R.id.version_update, "field 'version_update'", ImageView.class);
    // back_page and iv_set have no target field; their views are kept only so unbind can detach
    // the listeners.
    view = Utils.findRequiredView(source, R.id.back_page, "method 'onViewClicked'");
    backPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WicomInductorLampActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomTab = null;
    target.question_button = null;
    target.title = null;
    target.version_update = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    questionButtonView.setOnClickListener(null);
    questionButtonView = null;
    backPageView.setOnClickListener(null);
    backPageView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
  }
}
