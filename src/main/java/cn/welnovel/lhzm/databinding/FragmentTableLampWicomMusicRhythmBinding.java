/*
 * Declares the typed view holder for the fragment_table_lamp_wicom_music_rhythm layout: thirty-two
 * final public fields holding buttons, image and text views, ten RelativeLayouts, a RecyclerView,
 * a SeekBar, a Space and custom widgets from the app's widget packages. The static inflate and
 * bind methods resolve that layout id through ViewDataBinding and DataBindingUtil and return an
 * instance of a concrete subclass, which supplies every view to the protected constructor. That
 * constructor stores each view in its field once, after the base class is built, so callers read
 * views straight from the fields instead of looking them up by id.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

public abstract class FragmentTableLampWicomMusicRhythmBinding extends ViewDataBinding {
    /**
     * addMusic and addMusic2 share a type, as do many fields below, so only the constructor's
     * argument order tells them apart.
     */
    @NonNull
    public final android.widget.ImageView addMusic;
    @NonNull
    public final android.widget.ImageView addMusic2;
    /**
     * Typed TextView, not Button, so only TextView methods are reachable through this field
     * without a cast.
     */
    @NonNull
    public final TextView importMusicsBt;
    @NonNull
    public final android.widget.ImageView layoutMusicBg;
    @NonNull
    public final android.widget.LinearLayout layoutSensitivity;
    @NonNull
    public final cn.welnovel.lhzm.widget.SwitchRhytmEffectView musicEffect;
    /**
     * Typed as a plain View, so only View methods are available here without a cast.
     */
    @NonNull
    public final android.view.View musicLines;
    @NonNull
    public final SwitchRhytmModeView musicModes;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView musicRecycleView;
    @NonNull
    public final android.widget.RelativeLayout musicSource;
    @NonNull
    public final RelativeLayout musicWave;
    /**
     * nextBt, playBt, playMode, playMore and previousBt are all Button, and interchangeable by
     * type.
     */
    @NonNull
    public final Button nextBt;
    @NonNull
    public final android.widget.RelativeLayout notPlayListLayout;
    @NonNull
    public final Button playBt;
    @NonNull
    public final android.widget.RelativeLayout playContentBottom;
    @NonNull
    public final android.widget.RelativeLayout playContentBottom2;
    @NonNull
    public final android.widget.RelativeLayout playContentTop;
    @NonNull
    public final android.widget.RelativeLayout playContentTop2;
    @NonNull
    public final android.widget.RelativeLayout playListLayout;
    @NonNull
    public final Button playMode;
    @NonNull
    public final Button playMore;
    @NonNull
    public final Button previousBt;
    @NonNull
    public final android.widget.ImageView radioMicrophone;
    @NonNull
    public final android.widget.RelativeLayout radioMicrophoneView;
    @NonNull
    public final android.widget.ImageView radioMusicfile;
    @NonNull
    public final android.widget.RelativeLayout radioMusicfileView;
    @NonNull
    public final TextView rhythmHint;
    @NonNull
    public final android.widget.SeekBar sensitivitySeekbar;
    @NonNull
    public final TextView tvRadioMicrophone;
    @NonNull
    public final TextView tvRadioMusicfile;
    /**
     * A Space takes room in the layout and draws nothing.
     */
    @NonNull
    public final android.widget.Space viewSpace;
    @NonNull
    public final WaveformSeekBar waveformSeekBar;
    @NonNull
    public static FragmentTableLampWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and forwards to the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTableLampWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot follow LayoutInflater.inflate: with false the parent only provides
        // layout parameters, with true the new tree is added to it.
        return ViewDataBinding.<FragmentTableLampWicomMusicRhythmBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_table_lamp_wicom_music_rhythm, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentTableLampWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater) {
        // Same defaulting as above, without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTableLampWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false leave the tree detached and without parent layout parameters.
        return ViewDataBinding.<FragmentTableLampWicomMusicRhythmBinding>inflateInternal(inflater, cn.welnovel.lhzm.R.layout.fragment_table_lamp_wicom_music_rhythm, null, false, component);
    }
    public static FragmentTableLampWicomMusicRhythmBinding bind(@NonNull View view) {
        // Uses the default component, matching the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTableLampWicomMusicRhythmBinding bind(@NonNull View view, @Nullable Object component) {
        // Fetches the library's binding for this view and layout id and casts it to this type.
        return (FragmentTableLampWicomMusicRhythmBinding)bind(component, view, cn.welnovel.lhzm.R.layout.fragment_table_lamp_wicom_music_rhythm);
    }
    /**
     * Arguments must arrive in this order; ten RelativeLayout parameters, five Button parameters,
     * five ImageView parameters and four TextView parameters share types, so swapping two of the
     * same type still compiles and stores a view in the wrong field. _localFieldCount is the
     * number of observed fields the subclass tracks.
     */
    protected FragmentTableLampWicomMusicRhythmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView addMusic
        , android.widget.ImageView addMusic2
        , TextView importMusicsBt
        , android.widget.ImageView layoutMusicBg
        , android.widget.LinearLayout layoutSensitivity
        , cn.welnovel.lhzm.widget.SwitchRhytmEffectView musicEffect
        , android.view.View musicLines
        , SwitchRhytmModeView musicModes
        , androidx.recyclerview.widget.RecyclerView musicRecycleView
        , android.widget.RelativeLayout musicSource
        , RelativeLayout musicWave
        , Button nextBt
        , android.widget.RelativeLayout notPlayListLayout
        , Button playBt
        , android.widget.RelativeLayout playContentBottom
        , android.widget.RelativeLayout playContentBottom2
        , android.widget.RelativeLayout playContentTop
        , android.widget.RelativeLayout playContentTop2
        , android.widget.RelativeLayout playListLayout
        , Button playMode
        , Button playMore
        , Button previousBt
        , android.widget.ImageView radioMicrophone
        , android.widget.RelativeLayout radioMicrophoneView
        , android.widget.ImageView radioMusicfile
        , android.widget.RelativeLayout radioMusicfileView
        , TextView rhythmHint
        , android.widget.SeekBar sensitivitySeekbar
        , TextView tvRadioMicrophone
        , TextView tvRadioMusicfile
        , android.widget.Space viewSpace
        , WaveformSeekBar waveformSeekBar
    ) {
        // The base constructor completes first, so anything it calls would still see every field
        // below as null.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final and set only here, so one binding instance refers to the same views
        // for its whole life.
        this.addMusic = addMusic;
        this.addMusic2 = addMusic2;
        this.importMusicsBt = importMusicsBt;
        this.layoutMusicBg = layoutMusicBg;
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
        this.tvRadioMicrophone = tvRadioMicrophone;
        this.tvRadioMusicfile = tvRadioMusicfile;
        this.viewSpace = viewSpace;
        this.waveformSeekBar = waveformSeekBar;
    }
}
