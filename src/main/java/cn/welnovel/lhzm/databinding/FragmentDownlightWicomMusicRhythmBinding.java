/*
 * Gives typed, non-null access to 35 views of the fragment_downlight_wicom_music_rhythm layout.
 * These mix platform widgets, app widgets such as SyncRhythmView and WaveformSeekBar, a
 * RecyclerView, a ConstraintLayout and an IndicatorSeekBar. A subclass constructor supplies every
 * view once, and the final fields keep them for the binding's lifetime. Callers get instances from
 * the static inflate methods, which inflate this layout through ViewDataBinding.inflateInternal,
 * or from bind, which attaches to a view already inflated from it. Overloads without a component
 * pass DataBindingUtil's default.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchRhytmEffectView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.SyncRhythmView;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

import com.warkiz.widget.IndicatorSeekBar;

/**
 * Abstract: no view lookup happens here, so a concrete subclass must resolve all views before
 * calling the constructor.
 */
public abstract class FragmentDownlightWicomMusicRhythmBinding extends ViewDataBinding {
    @NonNull
    public final ImageView addMusic;
    @NonNull
    public final ImageView addMusic2;
    @NonNull
    public final TextView importMusicsBt;
    @NonNull
    public final ImageView layoutMusicBg;
    @NonNull
    public final LinearLayout layoutSensitivity;
    @NonNull
    public final LinearLayout llRhythm;
    @NonNull
    public final SwitchRhytmEffectView musicEffect;
    /**
     * Typed as plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View musicLines;
    @NonNull
    public final SwitchRhytmModeView musicModes;
    /**
     * No adapter or layout manager is set here; whoever uses the binding supplies them.
     */
    @NonNull
    public final RecyclerView musicRecycleView;
    @NonNull
    public final ConstraintLayout musicSource;
    @NonNull
    public final RelativeLayout musicWave;
    @NonNull
    public final Button nextBt;
    @NonNull
    public final RelativeLayout notPlayListLayout;
    @NonNull
    public final Button playBt;
    @NonNull
    public final RelativeLayout playContentBottom;
    @NonNull
    public final RelativeLayout playContentBottom2;
    @NonNull
    public final RelativeLayout playContentTop;
    @NonNull
    public final RelativeLayout playContentTop2;
    @NonNull
    public final RelativeLayout playListLayout;
    /**
     * playMode and playMore are both Buttons and sit next to each other in the parameter list, so
     * they are an easy pair to swap.
     */
    @NonNull
    public final Button playMode;
    @NonNull
    public final Button playMore;
    @NonNull
    public final Button previousBt;
    @NonNull
    public final ImageView radioMicrophone;
    @NonNull
    public final LinearLayout radioMicrophoneView;
    @NonNull
    public final ImageView radioMusicfile;
    @NonNull
    public final LinearLayout radioMusicfileView;
    @NonNull
    public final TextView rhythmHint;
    /**
     * IndicatorSeekBar comes from the com.warkiz library, not from the platform.
     */
    @NonNull
    public final IndicatorSeekBar sensitivitySeekbar;
    @NonNull
    public final SyncRhythmView syncRhythmView;
    @NonNull
    public final TextView tvRadioMicrophone;
    @NonNull
    public final TextView tvRadioMusicfile;
    @NonNull
    public final TextView tvRhythmicCues;
    /**
     * A Space only takes up room in the layout and draws nothing.
     */
    @NonNull
    public final Space viewSpace;
    @NonNull
    public final WaveformSeekBar waveformSeekBar;
    
    /**
     * The 35 view parameters follow the alphabetical order of the field names. Many share a type
     * (seven RelativeLayouts, five Buttons, five ImageViews and five TextViews), so a subclass
     * that passes two of them in swapped positions still compiles and binds the wrong view.
     */
    protected FragmentDownlightWicomMusicRhythmBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView addMusic, ImageView addMusic2, TextView importMusicsBt,
            ImageView layoutMusicBg, LinearLayout layoutSensitivity, LinearLayout llRhythm,
            SwitchRhytmEffectView musicEffect, View musicLines, SwitchRhytmModeView musicModes,
            RecyclerView musicRecycleView, ConstraintLayout musicSource, RelativeLayout musicWave,
            Button nextBt, RelativeLayout notPlayListLayout, Button playBt,
            RelativeLayout playContentBottom, RelativeLayout playContentBottom2,
            RelativeLayout playContentTop, RelativeLayout playContentTop2,
            RelativeLayout playListLayout, Button playMode, Button playMore, Button previousBt,
            ImageView radioMicrophone, LinearLayout radioMicrophoneView, ImageView radioMusicfile,
            LinearLayout radioMusicfileView, TextView rhythmHint,
            IndicatorSeekBar sensitivitySeekbar, SyncRhythmView syncRhythmView,
            TextView tvRadioMicrophone, TextView tvRadioMusicfile, TextView tvRhythmicCues,
            Space viewSpace, WaveformSeekBar waveformSeekBar) {
        // _localFieldCount goes to the base class, which sizes its observed-field tracking by it;
        // each assignment below copies one constructor argument into its matching final field.
        super(_bindingComponent, _root, _localFieldCount);
        this.addMusic = addMusic;
        this.addMusic2 = addMusic2;
        this.importMusicsBt = importMusicsBt;
        this.layoutMusicBg = layoutMusicBg;
        this.layoutSensitivity = layoutSensitivity;
        this.llRhythm = llRhythm;
        this.musicEffect = musicEffect;
        this.musicLines = musicLines;
        this.musicModes = musicModes;
        this.musicRecycleView = musicRecycleView;
        this.musicSource = musicSource;
        this.musicWave = musicWave;
        this.nextBt = nextBt;
        this.notPlayListLayout = notPlayListLayout;
        this.playBt = playBt;
        this.playContentBottom = playContentBottom;
        this.playContentBottom2 = playContentBottom2;
        this.playContentTop = playContentTop;
        this.playContentTop2 = playContentTop2;
        this.playListLayout = playListLayout;
        this.playMode = playMode;
        this.playMore = playMore;
        this.previousBt = previousBt;
        this.radioMicrophone = radioMicrophone;
        this.radioMicrophoneView = radioMicrophoneView;
        this.radioMusicfile = radioMusicfile;
        this.radioMusicfileView = radioMusicfileView;
        this.rhythmHint = rhythmHint;
        this.sensitivitySeekbar = sensitivitySeekbar;
        this.syncRhythmView = syncRhythmView;
        this.tvRadioMicrophone = tvRadioMicrophone;
        this.tvRadioMusicfile = tvRadioMusicfile;
        this.tvRhythmicCues = tvRhythmicCues;
        this.viewSpace = viewSpace;
        this.waveformSeekBar = waveformSeekBar;
    }
    
    @NonNull
    public static FragmentDownlightWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static FragmentDownlightWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this layout under root; with attachToRoot true the inflated view is added to
        // root as a child.
        return ViewDataBinding.<FragmentDownlightWicomMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_music_rhythm, root, attachToRoot, component);
    }
    
    @NonNull
    public static FragmentDownlightWicomMusicRhythmBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    @Deprecated
    public static FragmentDownlightWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and false leave the inflated root detached, so the caller adds it to a
        // container itself.
        return ViewDataBinding.<FragmentDownlightWicomMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_downlight_wicom_music_rhythm, null, false, component);
    }
    
    public static FragmentDownlightWicomMusicRhythmBinding bind(@NonNull View view) {
        // Binds an already inflated view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static FragmentDownlightWicomMusicRhythmBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The base bind returns ViewDataBinding; the cast narrows it to this class.
        return (FragmentDownlightWicomMusicRhythmBinding)bind(component, view, R.layout.fragment_downlight_wicom_music_rhythm);
    }
}
