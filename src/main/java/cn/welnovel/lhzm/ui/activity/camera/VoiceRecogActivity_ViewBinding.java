/*
 * Connects VoiceRecogActivity's annotated fields to the views in its layout and routes clicks from
 * five views to its onViewClicked. The constructor looks up each view by ID and casts it to the
 * field's type. For each clickable view it attaches a DebouncingOnClickListener and keeps the view
 * so the listener can be removed later. unbind reverses this by clearing the activity's fields and
 * the listeners, and it can run only once.
 */
package cn.welnovel.lhzm.ui.activity.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CircleProgress;

import pl.droidsonroids.gif.GifImageView;

public class VoiceRecogActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which also uses it to detect a second call.
   */
  private VoiceRecogActivity target;

  /**
   * Each kept view is one that got a click listener, so unbind can detach it; toolbar_back and
   * receive_fail_btn have no activity field and are kept only here.
   */
  private View ivSendVoiceRecogView;

  private View nextBtnView;

  private View checkConnectBtnView;

  private View toolbarBackView;

  private View receiveFailBtnView;

  /**
   * Uses the window's decor view as the root, so every ID is searched across the whole activity
   * layout.
   */
  public VoiceRecogActivity_ViewBinding(VoiceRecogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceRecogActivity_ViewBinding(final VoiceRecogActivity target, View source) {
    this.target = target;

    View view;
    // The description string only labels the error that findRequiredViewAsType raises when the ID
    // is absent or the view has another type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.circle = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circle'", CircleProgress.class);
    view = Utils.findRequiredView(source, R.id.iv_send_voice_recog, "field 'iv_send_voice_recog' and method 'onViewClicked'");
    target.iv_send_voice_recog = Utils.castView(view, R.id.iv_send_voice_recog, "field 'iv_send_voice_recog'", ImageView.class);
    ivSendVoiceRecogView = view;
    // Debouncing ignores a rapid repeat click, so a double tap does not run onViewClicked twice
    // for the send or next buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.soundWavesGif = Utils.findRequiredViewAsType(source, R.id.sound_waves_gif, "field 'soundWavesGif'", GifImageView.class);
    target.clickSend = Utils.findRequiredViewAsType(source, R.id.send_voice_recog_btn, "field 'clickSend'", TextView.class);
    target.page2 = Utils.findRequiredViewAsType(source, R.id.page_2, "field 'page2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_connect_btn, "field 'checkConnectBtn' and method 'onViewClicked'");
    target.checkConnectBtn = Utils.castView(view, R.id.check_connect_btn, "field 'checkConnectBtn'", ImageView.class);
    checkConnectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here, since the activity declares no field for this view.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive_fail_btn, "method 'onViewClicked'");
    receiveFailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceRecogActivity target = this.target;
    // A second call fails fast rather than touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.circle = null;
    target.iv_send_voice_recog = null;
    target.soundWavesGif = null;
    target.clickSend = null;
    target.page2 = null;
    target.nextBtn = null;
    target.checkConnectBtn = null;

    // Detaching the listeners drops their reference to the activity, so views that outlive it do
    // not keep it alive.
    ivSendVoiceRecogView.setOnClickListener(null);
    ivSendVoiceRecogView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    checkConnectBtnView.setOnClickListener(null);
    checkConnectBtnView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    receiveFailBtnView.setOnClickListener(null);
    receiveFailBtnView = null;
  }
}
