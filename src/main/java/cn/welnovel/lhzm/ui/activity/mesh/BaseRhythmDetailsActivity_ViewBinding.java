/*
 * Binds the rhythm details screen's views into a BaseRhythmDetailsActivity and releases them
 * again. The constructor looks up each required view in the source hierarchy and stores it in the
 * activity's field. For five of those views it also installs a debouncing click listener that
 * forwards every click to the activity's single onViewClicked handler, so that handler must tell
 * the views apart by the clicked view it receives. The clickable views are kept in this object's
 * own fields so that unbind can remove their listeners, and unbind may be called only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class BaseRhythmDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already released.
   */
  private BaseRhythmDetailsActivity target;

  private View view7f090dd3;

  private View view7f090dd2;

  private View view7f0904b3;

  private View view7f090e0f;

  private View view7f090e10;

  public BaseRhythmDetailsActivity_ViewBinding(BaseRhythmDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must be set
    // before this constructor runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public BaseRhythmDetailsActivity_ViewBinding(final BaseRhythmDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text is used only in that error message.
    target.rcRhythm = Utils.findRequiredViewAsType(source, R.id.rc_rhythm, "field 'rcRhythm'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    view7f090dd3 = view;
    // The debouncing listener keeps a quick burst of taps from reaching onViewClicked several
    // times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    view7f090dd2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_page, "field 'ivBackPage' and method 'onViewClicked'");
    target.ivBackPage = Utils.castView(view, R.id.iv_back_page, "field 'ivBackPage'", ImageView.class);
    view7f0904b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_synch_start, "field 'tvSynchStart' and method 'onViewClicked'");
    target.tvSynchStart = Utils.castView(view, R.id.tv_synch_start, "field 'tvSynchStart'", TextView.class);
    view7f090e0f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_synch_stop, "field 'tvSynchStop' and method 'onViewClicked'");
    target.tvSynchStop = Utils.castView(view, R.id.tv_synch_stop, "field 'tvSynchStop'", TextView.class);
    view7f090e10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llSynch is bound but gets no listener, so it has no stored view field and unbind only nulls
    // it.
    target.llSynch = Utils.findRequiredViewAsType(source, R.id.ll_synch, "field 'llSynch'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseRhythmDetailsActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcRhythm = null;
    target.tvSelectAll = null;
    target.tvSelect = null;
    target.ivBackPage = null;
    target.tvSynchStart = null;
    target.tvSynchStop = null;
    target.llSynch = null;

    // Removing each listener stops the views from holding anonymous listeners that reference the
    // activity.
    view7f090dd3.setOnClickListener(null);
    view7f090dd3 = null;
    view7f090dd2.setOnClickListener(null);
    view7f090dd2 = null;
    view7f0904b3.setOnClickListener(null);
    view7f0904b3 = null;
    view7f090e0f.setOnClickListener(null);
    view7f090e0f = null;
    view7f090e10.setOnClickListener(null);
    view7f090e10 = null;
  }
}
