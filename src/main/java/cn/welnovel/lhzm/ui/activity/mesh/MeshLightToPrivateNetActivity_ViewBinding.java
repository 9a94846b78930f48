/*
 * Connects MeshLightToPrivateNetActivity's device list, toolbar, success and failure panels and
 * prompt layouts to views in its layout. Each required view is looked up by id in the source view
 * and cast to the field's type. The clickable ones get a debounced listener forwarding to the
 * activity's onViewClicked(View) and are also kept here. unbind() nulls the fields, detaches those
 * listeners and may run only once.
 */
package cn.welnovel.lhzm.ui.activity.mesh;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class MeshLightToPrivateNetActivity_ViewBinding implements Unbinder {
  private MeshLightToPrivateNetActivity target;

  /**
   * Held so unbind() can remove listeners; toolbarBackView, tvReturnView and
   * sigmeshNoticeTextviewView have no matching activity field.
   */
  private View toolbarRightView;

  private View toConnectView;

  private View toolbarBackView;

  private View tvReturnView;

  private View sigmeshNoticeTextviewView;

  /**
   * Uses the decor view, so the layout must already be set before this runs, or the first required
   * lookup throws.
   */
  public MeshLightToPrivateNetActivity_ViewBinding(MeshLightToPrivateNetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeshLightToPrivateNetActivity_ViewBinding(final MeshLightToPrivateNetActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // The toolbar_right view goes into the field tvRight, so id and field names differ; the
    // description quotes the field name for the exception message.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.toolbar_right, "field 'tvRight'", TextView.class);
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rlSuccess'", RelativeLayout.class);
    target.rlFail = Utils.findRequiredViewAsType(source, R.id.rl_fail, "field 'rlFail'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.to_connect, "field 'toConnect' and method 'onViewClicked'");
    target.toConnect = Utils.castView(view, R.id.to_connect, "field 'toConnect'", TextView.class);
    toConnectView = view;
    // Debounced: repeat clicks are ignored until the main thread re-enables the listener, and
    // onViewClicked gets the view to tell which control was pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_devicelist is cast to LinearLayout, so if the layout declares another type there,
    // castView throws at this line.
    target.rlDeviceList = Utils.findRequiredViewAsType(source, R.id.rl_devicelist, "field 'rlDeviceList'", LinearLayout.class);
    target.llSigmeshPrompt = Utils.findRequiredViewAsType(source, R.id.ll_sigmesh_prompt, "field 'llSigmeshPrompt'", LinearLayout.class);
    target.llRedDotsDesc = Utils.findRequiredViewAsType(source, R.id.ll_red_dots_desc, "field 'llRedDotsDesc'", LinearLayout.class);
    // Method-only binding: the view is not stored in the activity, only in toolbarBackView for
    // detaching later.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return, "method 'onViewClicked'");
    tvReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sigmesh_notice_textview, "method 'onViewClicked'");
    sigmeshNoticeTextviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MeshLightToPrivateNetActivity target = this.target;
    // A second unbind() finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceList = null;
    target.toolbarTitle = null;
    target.tvRight = null;
    target.rlSuccess = null;
    target.rlFail = null;
    target.toConnect = null;
    target.rlDeviceList = null;
    target.llSigmeshPrompt = null;
    target.llRedDotsDesc = null;

    // Detach listeners through the kept references, since the activity fields were nulled above.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    toConnectView.setOnClickListener(null);
    toConnectView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    tvReturnView.setOnClickListener(null);
    tvReturnView = null;
    sigmeshNoticeTextviewView.setOnClickListener(null);
    sigmeshNoticeTextviewView = null;
  }
}
