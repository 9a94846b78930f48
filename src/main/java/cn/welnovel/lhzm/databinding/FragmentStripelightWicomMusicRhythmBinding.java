/*
 * Declares the binding type for the Wicom music rhythm fragment layout. It has 31 public final
 * view fields, typed from Android widgets, RecyclerView, IndicatorSeekBar and the app's own widget
 * classes. The protected constructor takes the views in the same alphabetical order as the fields,
 * and a subclass supplies them from its slot array. Static inflate methods build the layout from a
 * LayoutInflater, and the bind methods wrap an existing root view. Each variant without a
 * component passes DataBindingUtil.getDefaultComponent() to the variant that takes one.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchRhytmEffectView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.SyncRhythmView;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

public abstract class FragmentStripelightWicomMusicRhythmBinding extends ViewDataBinding {
    /**
     * Fields are public and final: callers read the views directly, and each is set exactly once,
     * in the constructor.
     */
    @NonNull
    public final android.widget.ImageView addMusic;
    @NonNull
    public final android.widget.ImageView addMusic2;
    @NonNull
    public final android.widget.TextView importMusicsBt;
    @NonNull
    public final android.widget.LinearLayout layoutSensitivity;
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
     * No adapter or layout manager is set on this RecyclerView here.
     */
    @NonNull
    public final RecyclerView musicRecycleView;
    @NonNull
    public final RelativeLayout musicSource;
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
    @NonNull
    public final Button playMode;
    @NonNull
    public final Button playMore;
    @NonNull
    public final Button previousBt;
    @NonNull
    public final android.widget.ImageView radioMicrophone;
    @NonNull
    public final RelativeLayout radioMicrophoneView;
    @NonNull
    public final android.widget.ImageView radioMusicfile;
    @NonNull
    public final RelativeLayout radioMusicfileView;
    @NonNull
    public final android.widget.TextView rhythmHint;
    /**
     * IndicatorSeekBar comes from the com.warkiz.widget library.
     */
    @NonNull
    public final com.warkiz.widget.IndicatorSeekBar sensitivitySeekbar;
    /**
     * SyncRhythmView comes from the app's widget package; the Impl casts slot 30 to it.
     */
    @NonNull
    public final SyncRhythmView syncRhythmView;
    @NonNull
    public final android.widget.TextView tvRhythmicCues;
    @NonNull
    public final android.widget.Space viewSpace;
    /**
     * WaveformSeekBar comes from the app's widget.music package.
     */
    @NonNull
    public final WaveformSeekBar waveformSeekBar;

    /**
     * Parameters arrive in alphabetical field order and are assigned one to one. The subclass must
     * pass each slot in this same order: swapping two RelativeLayout or Button arguments would
     * still compile but would put the wrong view in a field.
     */
    protected FragmentStripelightWicomMusicRhythmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView addMusic
        , android.widget.ImageView addMusic2
        , android.widget.TextView importMusicsBt
        , android.widget.LinearLayout layoutSensitivity
        , SwitchRhytmEffectView musicEffect
        , View musicLines
        , SwitchRhytmModeView musicModes
        , RecyclerView musicRecycleView
        , RelativeLayout musicSource
        , RelativeLayout musicWave
        , Button nextBt
        , RelativeLayout notPlayListLayout
        , Button playBt
        , RelativeLayout playContentBottom
        , RelativeLayout playContentBottom2
        , RelativeLayout playContentTop
        , RelativeLayout playContentTop2
        , RelativeLayout playListLayout
        , Button playMode
        , Button playMore
        , Button previousBt
        , android.widget.ImageView radioMicrophone
        , RelativeLayout radioMicrophoneView
        , android.widget.ImageView radioMusicfile
        , RelativeLayout radioMusicfileView
        , android.widget.TextView rhythmHint
        , com.warkiz.widget.IndicatorSeekBar sensitivitySeekbar
        , SyncRhythmView syncRhythmView
        , android.widget.TextView tvRhythmicCues
        , android.widget.Space viewSpace
        , WaveformSeekBar waveformSeekBar
        ) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.addMusic = addMusic;
        this.addMusic2 = addMusic2;
        this.importMusicsBt = importMusicsBt;
        this.layoutSensitivity = layoutSensitivity;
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
        this.tvRhythmicCues = tvRhythmicCues;
        this.viewSpace = viewSpace;
        this.waveformSeekBar = waveformSeekBar;
    }
    @NonNull
    public static FragmentStripelightWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStripelightWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Uses the fragment_stripelight_wicom_music_rhythm layout id; with attachToRoot false,
        // root only supplies layout parameters and the returned root has no parent.
        return ViewDataBinding.<FragmentStripelightWicomMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_stripelight_wicom_music_rhythm, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentStripelightWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStripelightWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false: the caller must add the returned root view to a parent itself.
        return ViewDataBinding.<FragmentStripelightWicomMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_stripelight_wicom_music_rhythm, null, false, component);
    }
    public static FragmentStripelightWicomMusicRhythmBinding bind(@NonNull View view) {
        // Wraps an already inflated root view, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentStripelightWicomMusicRhythmBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of this layout; the layout id selects the
        // binding class.
        return (FragmentStripelightWicomMusicRhythmBinding)bind(component, view, R.layout.fragment_stripelight_wicom_music_rhythm);
    }
}
