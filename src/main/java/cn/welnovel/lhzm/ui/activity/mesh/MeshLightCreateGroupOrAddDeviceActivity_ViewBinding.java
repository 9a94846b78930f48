/*
 * Binds the layout views of MeshLightCreateGroupOrAddDeviceActivity into that activity's fields
 * and sends clicks on five of them to its single onViewClicked method. The constructor looks up
 * each view in the given root and assigns it to the target. For each clickable view it also keeps
 * its own reference, so the listener can later be removed. unbind reverses this and may run only
 * once; afterwards the target's view fields are null and all five listeners are detached.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.LoginAutoCompleteEdit;

public class MeshLightCreateGroupOrAddDeviceActivity_ViewBinding implements Unbinder {
  private MeshLightCreateGroupOrAddDeviceActivity target;

  /**
   * Kept separately because unbind nulls the target's btnAddComplete field before it removes this
   * view's listener.
   */
  private View btnAddCompleteClickView;

  private View tvRightClickView;

  private View btnAddContinueClickView;

  private View btnAddNextClickView;

  private View ivParaphraseClickView;

  /**
   * Uses the window's decor view as the search root, so every bound id may sit anywhere in the
   * activity's content.
   */
  public MeshLightCreateGroupOrAddDeviceActivity_ViewBinding(
      MeshLightCreateGroupOrAddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeshLightCreateGroupOrAddDeviceActivity_ViewBinding(
      final MeshLightCreateGroupOrAddDeviceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has another type, so a layout change shows up here rather than as a later null.
    target.topPrompt = Utils.findRequiredViewAsType(source, R.id.top_prompt, "field 'topPrompt'", TextView.class);
    target.rcList = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rcList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_complete, "field 'btnAddComplete' and method 'onViewClicked'");
    target.btnAddComplete = Utils.castView(view, R.id.btn_add_complete, "field 'btnAddComplete'", TextView.class);
    btnAddCompleteClickView = view;
    // All five listeners forward to the same onViewClicked, which must tell the views apart by the
    // view passed in. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", LoginAutoCompleteEdit.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_continue, "field 'btnAddContinue' and method 'onViewClicked'");
    target.btnAddContinue = Utils.castView(view, R.id.btn_add_continue, "field 'btnAddContinue'", TextView.class);
    btnAddContinueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_next, "field 'btnAddNext' and method 'onViewClicked'");
    target.btnAddNext = Utils.castView(view, R.id.btn_add_next, "field 'btnAddNext'", TextView.class);
    btnAddNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_paraphrase, "field 'ivParaphrase' and method 'onViewClicked'");
    target.ivParaphrase = Utils.castView(view, R.id.iv_paraphrase, "field 'ivParaphrase'", ImageView.class);
    ivParaphraseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeshLightCreateGroupOrAddDeviceActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topPrompt = null;
    target.rcList = null;
    target.btnAddComplete = null;
    target.etGroupName = null;
    target.tvRight = null;
    target.btnAddContinue = null;
    target.btnAddNext = null;
    target.tvPrompt = null;
    target.ivParaphrase = null;

    // Listeners are removed so these views no longer hold the anonymous listeners, which capture
    // the activity.
    btnAddCompleteClickView.setOnClickListener(null);
    btnAddCompleteClickView = null;
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    btnAddContinueClickView.setOnClickListener(null);
    btnAddContinueClickView = null;
    btnAddNextClickView.setOnClickListener(null);
    btnAddNextClickView = null;
    ivParaphraseClickView.setOnClickListener(null);
    ivParaphraseClickView = null;
  }
}
