/*
 * Connects UserCenterFragment to its inflated layout. The constructor finds each required view in
 * source, stores typed references in the fragment's fields, and gives fourteen clickable views a
 * debouncing listener that forwards to onViewClicked. Those fourteen views are also kept in this
 * object's fields so unbind can detach them. unbind may run once after construction: it nulls the
 * fragment's view fields and the listeners, and a second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SettingDeviceButton;

/**
 * Implements Unbinder so the holder of this object can release every view and listener in one
 * call.
 */
public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; null marks the bindings as already cleared.
   */
  private UserCenterFragment target;

  /**
   * Each of these view fields is assigned once in the constructor and kept only so unbind can
   * remove its click listener and drop the reference.
   */
  private View view7f0904dc;

  private View view7f0904a9;

  private View view7f0907ed;

  private View view7f090ad6;

  private View view7f090e70;

  private View view7f090ade;

  private View view7f090426;

  private View view7f09087b;

  private View view7f090318;

  private View view7f09087c;

  private View view7f0907ee;

  private View view7f0906f4;

  private View view7f090b5b;

  private View view7f090b5c;

  /**
   * source is the root view searched. A missing id or a view of the wrong type makes the lookup
   * throw, and the description string names the field or method affected.
   */
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    // Views that need both a field and a listener use findRequiredView then castView, so the same
    // untyped view can be stored here and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_csc, "field 'mIvCsc' and method 'onViewClicked'");
    target.mIvCsc = Utils.castView(view, R.id.iv_csc, "field 'mIvCsc'", ImageView.class);
    view7f0904dc = view;
    // DebouncingOnClickListener drops further clicks on any such listener until the main thread
    // has handled the current one, which stops a quick double tap from running onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    view7f0904a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display-only views get a typed lookup and no listener, so unbind only nulls their fields.
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", TextView.class);
    target.immediately = Utils.findRequiredViewAsType(source, R.id.login_immediately, "field 'immediately'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_local, "field 'switch_local' and method 'onViewClicked'");
    target.switch_local = Utils.castView(view, R.id.switch_local, "field 'switch_local'", SettingDeviceButton.class);
    view7f090b5c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlLocalNetwork = Utils.findRequiredViewAsType(source, R.id.rl_local_network, "field 'rlLocalNetwork'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_environment, "field 'switchEnvironment' and method 'onViewClicked'");
    target.switchEnvironment = Utils.castView(view, R.id.switch_environment, "field 'switchEnvironment'", RelativeLayout.class);
    view7f090b5b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Buttons handled only by onViewClicked have no fragment field; this class alone keeps the
    // view, to detach it later.
    view = Utils.findRequiredView(source, R.id.setting_btn, "method 'onViewClicked'");
    view7f090ad6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_info_btn, "method 'onViewClicked'");
    view7f09087b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_album_btn, "method 'onViewClicked'");
    view7f0907ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_order_btn, "method 'onViewClicked'");
    view7f0907ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_and_feedback_btn, "method 'onViewClicked'");
    view7f090426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voice, "method 'onViewClicked'");
    view7f0906f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_btn, "method 'onViewClicked'");
    view7f090ade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_btn, "method 'onViewClicked'");
    view7f090e70 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.personalized_launch_btn, "method 'onViewClicked'");
    view7f09087c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_manage_btn, "method 'onViewClicked'");
    view7f090318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Clears target first so a repeated call fails fast. The fragment's view fields are then nulled
   * so it holds no stale views, and each listener is removed so the views stop referencing the
   * fragment.
   */
  @Override
  public void unbind() {
    UserCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvCsc = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.profile = null;
    target.immediately = null;
    target.switch_local = null;
    target.rlLocalNetwork = null;
    target.switchEnvironment = null;

    view7f0904dc.setOnClickListener(null);
    view7f0904dc = null;
    view7f0904a9.setOnClickListener(null);
    view7f0904a9 = null;
    view7f090b5c.setOnClickListener(null);
    view7f090b5c = null;
    view7f090b5b.setOnClickListener(null);
    view7f090b5b = null;
    view7f090ad6.setOnClickListener(null);
    view7f090ad6 = null;
    view7f09087b.setOnClickListener(null);
    view7f09087b = null;
    view7f0907ed.setOnClickListener(null);
    view7f0907ed = null;
    view7f0907ee.setOnClickListener(null);
    view7f0907ee = null;
    view7f090426.setOnClickListener(null);
    view7f090426 = null;
    view7f0906f4.setOnClickListener(null);
    view7f0906f4 = null;
    view7f090ade.setOnClickListener(null);
    view7f090ade = null;
    view7f090e70.setOnClickListener(null);
    view7f090e70 = null;
    view7f09087c.setOnClickListener(null);
    view7f09087c = null;
    view7f090318.setOnClickListener(null);
    view7f090318 = null;
  }
}
