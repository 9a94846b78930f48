/*
 * Binds the activity's toolbar, list and connect views to its fields and sends clicks on three of
 * them to the activity's UIClick method. The constructor looks up each id in the source hierarchy,
 * failing with the given description if a required view is missing, and attaches debouncing click
 * listeners. unbind reverses this once, clearing the fields and listeners. The three private view
 * fields keep the clickable views so their listeners can be removed later.
 */
package cn.welnovel.lhzm.ui.activity.shangyun;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class CameraBroadCastActivity_ViewBinding implements Unbinder {
  private CameraBroadCastActivity target;

  private View toolbarRightView;
  private View toConnectView;
  private View toolbarBackView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set before
   * this runs.
   */
  public CameraBroadCastActivity_ViewBinding(CameraBroadCastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraBroadCastActivity_ViewBinding(final CameraBroadCastActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvTitle'", TextView.class);
    // The view is fetched untyped first so one reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.toolbar_right, "field 'tvRight' and method 'UIClick'");
    target.tvRight = Utils.castView(view, R.id.toolbar_right, "field 'tvRight'", TextView.class);
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
    target.deviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.device_recyclerView, "field 'deviceRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.to_connect, "field 'toConnect' and method 'UIClick'");
    target.toConnect = Utils.castView(view, R.id.to_connect, "field 'toConnect'", TextView.class);
    toConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
    // toolbar_back gets only a click listener; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'UIClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.UIClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CameraBroadCastActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.deviceRecyclerView = null;
    target.toConnect = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes.
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;
    toConnectView.setOnClickListener(null);
    toConnectView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
