/*
 * Connects DownloadManageActivity's annotated fields to views found in a source view and routes
 * clicks on tv_right, btn_del and btn_cancel to UIClick through debouncing listeners. unbind
 * undoes both and may be called only once.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class DownloadManageActivity_ViewBinding implements Unbinder {
  private DownloadManageActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners after the activity's fields
   * are cleared.
   */
  private View view7f090427;

  private View view7f0900b1;

  private View view7f0900ae;

  /**
   * Uses the window's decor view as the source, so the layout must already be set.
   */
  public DownloadManageActivity_ViewBinding(DownloadManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DownloadManageActivity_ViewBinding(final DownloadManageActivity target, View source) {
    this.target = target;

    View view;
    target.rlDownloading = Utils.findRequiredViewAsType(source, R.id.rv_downloading_list, "field 'rlDownloading'", RecyclerView.class);
    target.llNoDownloadTask = Utils.findRequiredViewAsType(source, R.id.ll_no_download_task, "field 'llNoDownloadTask'", LinearLayout.class);
    // The same found view is stored both in txRight and in view7f090427.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'txRight' and method 'UIClick'");
    target.txRight = Utils.castView(view, R.id.tv_right, "field 'txRight'", TextView.class);
    view7f090427 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    target.rlEdit = Utils.findRequiredViewAsType(source, R.id.rl_edit, "field 'rlEdit'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'UIClick'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", TextView.class);
    view7f0900b1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'UIClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.UIClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlDownloading = null;
    target.llNoDownloadTask = null;
    target.txRight = null;
    target.rlEdit = null;
    target.btnDel = null;
    target.btnCancel = null;

    view7f090427.setOnClickListener(null);
    view7f090427 = null;
    view7f0900b1.setOnClickListener(null);
    view7f0900b1 = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
  }
}
