/*
 * Wires CreateWiFiLightGroupFragment to its layout. The constructor finds the group-name field,
 * the device list and three buttons, failing if any required view is missing or of the wrong type.
 * Each button gets a debounced click listener that forwards to the fragment's UIClick. The button
 * views are kept in fields so that unbind can remove their listeners after clearing the fragment's
 * view fields; unbind works only once.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

public class CreateWiFiLightGroupFragment_ViewBinding implements Unbinder {
  private CreateWiFiLightGroupFragment target;

  private View addBtnView;

  private View againAddBtnView;

  private View nextBtnView;

  public CreateWiFiLightGroupFragment_ViewBinding(final CreateWiFiLightGroupFragment target,
      View source) {
    this.target = target;

    View view;
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", LoginAutoCompleteEdit.class);
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    // The same view is both cast into the fragment field and kept here for unbinding; all three
    // buttons call the one UIClick with the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'UIClick'");
    target.addBtn = Utils.castView(view, R.id.add_btn, "field 'addBtn'", TextView.class);
    addBtnView = view;
    // ButterKnife's debouncing listener ignores further clicks until a reset it posts to the main
    // thread has run, guarding against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.again_add_btn, "field 'againAddBtn' and method 'UIClick'");
    target.againAddBtn = Utils.castView(view, R.id.again_add_btn, "field 'againAddBtn'", TextView.class);
    againAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'UIClick'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.UIClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateWiFiLightGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind hits the check above and
    // throws.
    this.target = null;

    target.etGroupName = null;
    target.rvDeviceList = null;
    target.addBtn = null;
    target.againAddBtn = null;
    target.nextBtn = null;

    // Listeners are removed through the kept views, because the fragment's fields were already set
    // to null.
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    againAddBtnView.setOnClickListener(null);
    againAddBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
