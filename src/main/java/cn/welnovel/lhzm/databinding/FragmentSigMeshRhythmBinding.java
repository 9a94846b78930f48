/*
 * Binding base class for the rhythm fragment layout. Its constructor receives every view that has
 * an id, already looked up, and the static inflate and bind methods produce an instance for that
 * layout. The non-deprecated overloads pass DataBindingUtil's default component to the deprecated
 * ones, which do the work through ViewDataBinding.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.RhythmAnimationView;

/**
 * Holds one final reference for each view with an id in R.layout.fragment_sig_mesh_rhythm.
 */
public abstract class FragmentSigMeshRhythmBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivController;
    @NonNull
    public final ImageView ivDescription;
    @NonNull
    public final ImageView ivPhone;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llController;
    @NonNull
    public final LinearLayout llPhone;
    @NonNull
    public final LinearLayout llRhythmDetails;
    @NonNull
    public final LinearLayout llSelector;
    @NonNull
    public final RhythmAnimationView rhythmAnimation;
    @NonNull
    public final RelativeLayout rlRhythmDetails;
    @NonNull
    public final TextView tvHythmNumber;
    @NonNull
    public final TextView tvRhythmicCues;

    /**
     * The views arrive in the same order as the fields, and _localFieldCount is passed to the base
     * class unchanged.
     */
    protected FragmentSigMeshRhythmBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivArrow, ImageView ivController, ImageView ivDescription, ImageView ivPhone, LinearLayout llContent, LinearLayout llController, LinearLayout llPhone, LinearLayout llRhythmDetails, LinearLayout llSelector, RhythmAnimationView rhythmAnimation, RelativeLayout rlRhythmDetails, TextView tvHythmNumber, TextView tvRhythmicCues) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrow = ivArrow;
        this.ivController = ivController;
        this.ivDescription = ivDescription;
        this.ivPhone = ivPhone;
        this.llContent = llContent;
        this.llController = llController;
        this.llPhone = llPhone;
        this.llRhythmDetails = llRhythmDetails;
        this.llSelector = llSelector;
        this.rhythmAnimation = rhythmAnimation;
        this.rlRhythmDetails = rlRhythmDetails;
        this.tvHythmNumber = tvHythmNumber;
        this.tvRhythmicCues = tvRhythmicCues;
    }

    @NonNull
    public static FragmentSigMeshRhythmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // view later.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSigMeshRhythmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout id and returns the binding for it, cast to this
        // type.
        return ViewDataBinding.<FragmentSigMeshRhythmBinding>inflateInternal(inflater, R.layout.fragment_sig_mesh_rhythm, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSigMeshRhythmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSigMeshRhythmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the root view is inflated without parent layout
        // parameters and is not attached.
        return ViewDataBinding.<FragmentSigMeshRhythmBinding>inflateInternal(inflater, R.layout.fragment_sig_mesh_rhythm, null, false, component);
    }

    /**
     * Meant for a view already inflated from this layout. The cast in the overload below expects
     * the binding for this layout id.
     */
    public static FragmentSigMeshRhythmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSigMeshRhythmBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the base bind which binding class to create for the given view.
        return (FragmentSigMeshRhythmBinding)bind(component, view, R.layout.fragment_sig_mesh_rhythm);
    }
}
