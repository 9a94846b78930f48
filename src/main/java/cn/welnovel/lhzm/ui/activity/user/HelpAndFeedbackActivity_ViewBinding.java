/*
 * Looks up the help screen's list and four clickable rows in the layout, stores two of them on the
 * activity, and sends every row tap to the activity's single onViewClicked handler, which must
 * tell the rows apart by the view it receives. The four row views are also kept here, so unbind
 * can later detach their listeners and clear the activity's view fields in one step.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class HelpAndFeedbackActivity_ViewBinding implements Unbinder {
  private HelpAndFeedbackActivity target;

  private View llVoiceView;

  private View llFeedbackView;

  private View llWicomDespView;

  private View llMeshDespView;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * activity layout.
   */
  public HelpAndFeedbackActivity_ViewBinding(HelpAndFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required lookup throws when the id is missing or the view has the wrong type, so a layout
   * change fails here and not at a later click. Taps go through DebouncingOnClickListener, which
   * drops a second tap that arrives in quick succession.
   */
  public HelpAndFeedbackActivity_ViewBinding(final HelpAndFeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mRvHelp = Utils.findRequiredViewAsType(source, R.id.rv_help, "field 'mRvHelp'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_voice, "field 'mLlVoice' and method 'onViewClicked'");
    target.mLlVoice = Utils.castView(view, R.id.ll_voice, "field 'mLlVoice'", LinearLayout.class);
    llVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row has no field on the activity; it only gets the shared click handler, so the view is
    // held only in llFeedbackView for unbind.
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onViewClicked'");
    llFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wicom_desp, "method 'onViewClicked'");
    llWicomDespView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mesh_desp, "method 'onViewClicked'");
    llMeshDespView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpAndFeedbackActivity target = this.target;
    // A second call throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHelp = null;
    target.mLlVoice = null;

    // Removing the listeners stops the anonymous classes, which hold the final target, from
    // keeping the activity reachable through its views.
    llVoiceView.setOnClickListener(null);
    llVoiceView = null;
    llFeedbackView.setOnClickListener(null);
    llFeedbackView = null;
    llWicomDespView.setOnClickListener(null);
    llWicomDespView = null;
    llMeshDespView.setOnClickListener(null);
    llMeshDespView = null;
  }
}
