/*
 * Stores the main screen's menu radio group, bottom frame, deal row, three tab buttons,
 * unread-count label, deal text and outer container in MainActivity fields. It also wires clicks
 * on the deal row to MainActivity.deal(), which takes no view argument. unbind reverses this once:
 * it nulls the nine fields and detaches the single listener, and a second call throws.
 */
package cn.welnovel.lhzm.ui.activity.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Holds the deal row only so unbind can remove its click listener.
   */
  private View view7f0a0205;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if its id is missing or has a different view type, so the
    // layout must provide all of these views.
    target.rgMenu = Utils.findRequiredViewAsType(source, R.id.rg_menu, "field 'rgMenu'", RadioGroup.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", FrameLayout.class);
    // The deal row is found once, cast to LinearLayout for the field, and given the listener that
    // calls deal().
    view = Utils.findRequiredView(source, R.id.ll_deal, "field 'mLlDeal' and method 'deal'");
    target.mLlDeal = Utils.castView(view, R.id.ll_deal, "field 'mLlDeal'", LinearLayout.class);
    view7f0a0205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deal();
      }
    });
    target.mRbDevice = Utils.findRequiredViewAsType(source, R.id.rb_device, "field 'mRbDevice'", RadioButton.class);
    // The view with id rb_family is stored in the field mRbContact.
    target.mRbContact = Utils.findRequiredViewAsType(source, R.id.rb_family, "field 'mRbContact'", RadioButton.class);
    target.mRbUserCenter = Utils.findRequiredViewAsType(source, R.id.rb_user_center, "field 'mRbUserCenter'", RadioButton.class);
    target.unreadLabel = Utils.findRequiredViewAsType(source, R.id.message_count, "field 'unreadLabel'", TextView.class);
    // btn_deal is only stored in a field and gets no listener from this binding.
    target.mBtnDeal = Utils.findRequiredViewAsType(source, R.id.btn_deal, "field 'mBtnDeal'", TextView.class);
    // findRequiredView does no type check, so this container is taken as a plain View.
    target.flContainerOuter = Utils.findRequiredView(source, R.id.fl_container_outer, "field 'flContainerOuter'");
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be nulled after this.target is already cleared.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgMenu = null;
    target.mLlBottom = null;
    target.mLlDeal = null;
    target.mRbDevice = null;
    target.mRbContact = null;
    target.mRbUserCenter = null;
    target.unreadLabel = null;
    target.mBtnDeal = null;
    target.flContainerOuter = null;

    view7f0a0205.setOnClickListener(null);
    view7f0a0205 = null;
  }
}
