/*
 * Gives typed access to the views of the activity_sig_mesh layout, with the included title bar
 * exposed as its own binding object. The inflate and bind factories give the runtime the
 * activity_sig_mesh resource id. The runtime creates the concrete subclass, which passes each
 * located view or nested binding to this constructor. From then on the public final fields are the
 * way callers reach the apply button, its icon and text, the switch, the tab bar and the
 * container. Factories without a component argument use DataBindingUtil's default component.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchButtonView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.library.databinding.WidgetTitleBarLayoutBinding;

public abstract class ActivitySigMeshBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Set only by the constructor from the subclass's lookup; it is never reassigned.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView addTiming;
  @NonNull
  public final com.google.android.material.bottomnavigation.BottomNavigationView bottomTab;
  @NonNull
  public final LinearLayout butApply;
  @NonNull
  public final ImageView butApplyIcon;
  @NonNull
  public final TextView butApplyText;
  @NonNull
  public final SwitchButtonView butSwitchLoading;
  @NonNull
  public final FrameLayout flContainer;
  @NonNull
  public final View line;
  /**
   * This field is a nested binding for the included title bar layout, not a view.
   */
  @NonNull
  public final WidgetTitleBarLayoutBinding titleBar;
  /**
   * Argument order must line up with what the subclass reads from its array. ImageView,
   * AppCompatImageView and View arguments are easy to swap unnoticed.
   */
  protected ActivitySigMeshBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView addTiming, BottomNavigationView bottomTab, LinearLayout butApply,
      ImageView butApplyIcon, TextView butApplyText, SwitchButtonView butSwitchLoading,
      FrameLayout flContainer, View line, WidgetTitleBarLayoutBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addTiming = addTiming;
    this.bottomTab = bottomTab;
    this.butApply = butApply;
    this.butApplyIcon = butApplyIcon;
    this.butApplyText = butApplyText;
    this.butSwitchLoading = butSwitchLoading;
    this.flContainer = flContainer;
    this.line = line;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivitySigMeshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given and attachToRoot is false, root only supplies layout params; the tree is
    // not added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySigMeshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The resource id activity_sig_mesh selects which binding class the runtime constructs.
    return ViewDataBinding.<ActivitySigMeshBinding>inflateInternal(inflater, R.layout.activity_sig_mesh, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySigMeshBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySigMeshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attach, leaving placement to the caller.
    return ViewDataBinding.<ActivitySigMeshBinding>inflateInternal(inflater, R.layout.activity_sig_mesh, null, false, component);
  }

  public static ActivitySigMeshBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySigMeshBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view inflated from activity_sig_mesh; the cast depends on
    // that layout pairing.
    return (ActivitySigMeshBinding)bind(component, view, R.layout.activity_sig_mesh);
  }
}
