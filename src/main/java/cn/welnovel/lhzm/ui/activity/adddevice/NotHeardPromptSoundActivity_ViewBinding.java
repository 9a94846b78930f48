/*
 * Connects NotHeardPromptSoundActivity to its layout. The one-argument constructor looks up views
 * from the window's decor view, the other sets tvDescribe from the given root, and unbind clears
 * it again.
 */
package cn.welnovel.lhzm.ui.activity.adddevice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

public class NotHeardPromptSoundActivity_ViewBinding implements Unbinder {
  private NotHeardPromptSoundActivity target;

  public NotHeardPromptSoundActivity_ViewBinding(NotHeardPromptSoundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotHeardPromptSoundActivity_ViewBinding(NotHeardPromptSoundActivity target, View source) {
    this.target = target;

    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
  }

  @Override
  public void unbind() {
    NotHeardPromptSoundActivity target = this.target;
    // Nulling target before clearing the field makes a second unbind call fail with this
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescribe = null;
  }
}
