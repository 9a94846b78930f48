/*
 * Gives typed access to the views of the activity_downlight_sigmesh layout. The inflate and bind
 * factories hand that layout's resource id to the data-binding runtime, which builds the concrete
 * subclass; its constructor passes each view it finds into the final fields here. Callers get a
 * binding from one factory and then read views straight from its public fields. The overloads
 * without a component argument all use DataBindingUtil's default component.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public abstract class ActivityDownlightSigmeshBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Each view field is final and is assigned once, in the constructor, from the view the subclass
   * found for it.
   */
  @NonNull
  public final android.widget.ImageView backPage;
  @NonNull
  public final FrameLayout flContainer;
  @NonNull
  public final ImageView icSkinchange;
  @NonNull
  public final ImageView ivSet;
  @NonNull
  public final cn.welnovel.lhzm.widget.SwitchTabLayout switchTabLayout;
  @NonNull
  public final TextView title;
  @NonNull
  public final ImageView versionUpdate;
  /**
   * The parameter order is the contract with the subclass, which fills it from its lookup array.
   * Swapping two arguments of the same type, such as the four ImageViews, would still compile but
   * would put the wrong view in each field.
   */
  protected ActivityDownlightSigmeshBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backPage, FrameLayout flContainer, ImageView icSkinchange,
      ImageView ivSet, cn.welnovel.lhzm.widget.SwitchTabLayout switchTabLayout, TextView title,
      ImageView versionUpdate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backPage = backPage;
    this.flContainer = flContainer;
    this.icSkinchange = icSkinchange;
    this.ivSet = ivSet;
    this.switchTabLayout = switchTabLayout;
    this.title = title;
    this.versionUpdate = versionUpdate;
  }

  @NonNull
  public static ActivityDownlightSigmeshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, the inflated tree takes its layout params from
    // root but is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDownlightSigmeshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which binding class the runtime creates, so the typed result matches
    // this class.
    return ViewDataBinding.<ActivityDownlightSigmeshBinding>inflateInternal(inflater, R.layout.activity_downlight_sigmesh, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDownlightSigmeshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDownlightSigmeshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent until the caller adds it.
    return ViewDataBinding.<ActivityDownlightSigmeshBinding>inflateInternal(inflater, R.layout.activity_downlight_sigmesh, null, false, component);
  }

  public static ActivityDownlightSigmeshBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDownlightSigmeshBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from activity_downlight_sigmesh.
    // The cast relies on the layout id naming this binding type.
    return (ActivityDownlightSigmeshBinding)bind(component, view, R.layout.activity_downlight_sigmesh);
  }
}
