/*
 * Binds ReportActivity's eight reason rows and eight reason labels to one click handler, and
 * releases them again. The constructor runs once, after the activity's layout is set, and looks up
 * each of the sixteen views in the given root. The eight rows are also stored in the activity's
 * fields. Every view, row or label, gets a debounced listener that forwards the clicked view to
 * target.onViewClick. This object keeps its own reference to each view so that unbind can detach
 * the listeners later. unbind must be called at most once, when the activity goes away.
 */
package cn.welnovel.lhzm.ui.activity.message;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class ReportActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a second unbind is detected.
   */
  private ReportActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the fifteen fields
   * below.
   */
  private View rlReportOneView;
  private View rlReportTwoView;
  private View rlReportThreeView;
  private View rlReportFourView;
  private View rlReportFiveView;
  private View rlReportSixView;
  private View rlReportSevenView;
  private View rlReportEightView;
  /**
   * The label views have no field in the activity; they are kept here only for their click
   * listener.
   */
  private View reportTv1View;
  private View reportTv2View;
  private View reportTv3View;
  private View reportTv4View;
  private View reportTv5View;
  private View reportTv6View;
  private View reportTv7View;
  private View reportTv8View;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Uses the window's decor view as the search root, so each id is found anywhere in the content
    // view; the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    // The description string names the field and method in the error raised when the id is missing
    // from the layout.
    View view = Utils.findRequiredView(source, R.id.rl_report_1, "field 'rlReportOne' and method 'onViewClick'");
    // Casts to RelativeLayout and writes it straight into the activity's field, so the field is
    // usable as soon as this constructor returns.
    target.rlReportOne = Utils.castView(view, R.id.rl_report_1, "field 'rlReportOne'", RelativeLayout.class);
    rlReportOneView = view;
    // A debounced listener, so a rapid double tap is not delivered twice; it passes the clicked
    // view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_report_2, "field 'rlReportTwo' and method 'onViewClick'");
    target.rlReportTwo = Utils.castView(view, R.id.rl_report_2, "field 'rlReportTwo'", RelativeLayout.class);
    rlReportTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_report_3, "field 'rlReportThree' and method 'onViewClick'");
    target.rlReportThree = Utils.castView(view, R.id.rl_report_3, "field 'rlReportThree'", RelativeLayout.class);
    rlReportThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_report_4, "field 'rlReportFour' and method 'onViewClick'");
    target.rlReportFour = Utils.castView(view, R.id.rl_report_4, "field 'rlReportFour'", RelativeLayout.class);
    rlReportFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_report_5, "field 'rlReportFive' and method 'onViewClick'");
    target.rlReportFive = Utils.castView(view, R.id.rl_report_5, "field 'rlReportFive'", RelativeLayout.class);
    rlReportFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_report_6, "field 'rlReportSix' and method 'onViewClick'");
    target.rlReportSix = Utils.castView(view, R.id.rl_report_6, "field 'rlReportSix'", RelativeLayout.class);
    rlReportSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_report_7, "field 'rlReportSeven' and method 'onViewClick'");
    target.rlReportSeven = Utils.castView(view, R.id.rl_report_7, "field 'rlReportSeven'", RelativeLayout.class);
    rlReportSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_report_8, "field 'rlReportEight' and method 'onViewClick'");
    target.rlReportEight = Utils.castView(view, R.id.rl_report_8, "field 'rlReportEight'", RelativeLayout.class);
    rlReportEightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // From here on the views are bound for the click only: no cast and no activity field, just the
    // listener and the local reference.
    view = Utils.findRequiredView(source, R.id.report_tv_1, "method 'onViewClick'");
    reportTv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_tv_2, "method 'onViewClick'");
    reportTv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_tv_3, "method 'onViewClick'");
    reportTv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_tv_4, "method 'onViewClick'");
    reportTv4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_tv_5, "method 'onViewClick'");
    reportTv5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_tv_6, "method 'onViewClick'");
    reportTv6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_tv_7, "method 'onViewClick'");
    reportTv7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_tv_8, "method 'onViewClick'");
    reportTv8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Marked CallSuper so a subclass that adds bindings must still run this release.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second call throws instead of failing later on a null view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the bindings count as released even if a later step throws.
    this.target = null;

    target.rlReportOne = null;
    target.rlReportTwo = null;
    target.rlReportThree = null;
    target.rlReportFour = null;
    target.rlReportFive = null;
    target.rlReportSix = null;
    target.rlReportSeven = null;
    target.rlReportEight = null;

    // Removing each listener drops the view's hold on the anonymous class, which holds the
    // activity through target.
    rlReportOneView.setOnClickListener(null);
    rlReportOneView = null;
    rlReportTwoView.setOnClickListener(null);
    rlReportTwoView = null;
    rlReportThreeView.setOnClickListener(null);
    rlReportThreeView = null;
    rlReportFourView.setOnClickListener(null);
    rlReportFourView = null;
    rlReportFiveView.setOnClickListener(null);
    rlReportFiveView = null;
    rlReportSixView.setOnClickListener(null);
    rlReportSixView = null;
    rlReportSevenView.setOnClickListener(null);
    rlReportSevenView = null;
    rlReportEightView.setOnClickListener(null);
    rlReportEightView = null;
    reportTv1View.setOnClickListener(null);
    reportTv1View = null;
    reportTv2View.setOnClickListener(null);
    reportTv2View = null;
    reportTv3View.setOnClickListener(null);
    reportTv3View = null;
    reportTv4View.setOnClickListener(null);
    reportTv4View = null;
    reportTv5View.setOnClickListener(null);
    reportTv5View = null;
    reportTv6View.setOnClickListener(null);
    reportTv6View = null;
    reportTv7View.setOnClickListener(null);
    reportTv7View = null;
    reportTv8View.setOnClickListener(null);
    reportTv8View = null;
  }
}
