/*
 * Declares the typed view fields for the music rhythm-light layout and the static inflate and bind
 * entry points for it. Each entry point resolves R.layout.fragment_music_rhythm through the
 * data-binding library, which creates the layout's implementation. That implementation passes the
 * views to the protected constructor, which stores each one in a final field. The fields cover a
 * microphone or music-file source choice, mode and effect switches, and a playlist with its play,
 * previous, next, mode and more buttons. They also include a second set of containers with add and
 * import controls, a sensitivity seek bar and a waveform seek bar.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchRhytmEffectView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

/**
 * 节奏灯(音乐)
 */
public abstract class FragmentMusicRhythmBinding extends ViewDataBinding {

    /**
     * Declared with a fully qualified type, but it is the same ImageView class as addMusic2 below.
     */
    @NonNull
    public final android.widget.ImageView addMusic;
    @NonNull
    public final ImageView addMusic2;
    @NonNull
    public final TextView importMusicsBt;
    @NonNull
    public final LinearLayout layoutSensitivity;
    @NonNull
    public final SwitchRhytmEffectView musicEffect;
    /**
     * Typed as a plain View, so callers get no widget-specific methods without a cast.
     */
    @NonNull
    public final View musicLines;
    @NonNull
    public final SwitchRhytmModeView musicModes;
    @NonNull
    public final RecyclerView musicRecycleView;
    @NonNull
    public final RelativeLayout musicSource;
    /**
     * A RelativeLayout container, separate from the waveformSeekBar widget further down.
     */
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
    public final ImageView radioMicrophone;
    @NonNull
    public final RelativeLayout radioMicrophoneView;
    @NonNull
    public final ImageView radioMusicfile;
    @NonNull
    public final RelativeLayout radioMusicfileView;
    @NonNull
    public final TextView rhythmHint;
    /**
     * A framework SeekBar, so its progress range and listeners follow android.widget.SeekBar.
     */
    @NonNull
    public final SeekBar sensitivitySeekbar;
    @NonNull
    public final Space viewSpace;
    @NonNull
    public final WaveformSeekBar waveformSeekBar;

    /**
     * Parameters are positional and many share a type, with ten RelativeLayout and five Button
     * arguments. A subclass that swaps two of them still compiles but wires the wrong views, so
     * they must be passed in the declared order.
     */
    protected FragmentMusicRhythmBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView addMusic
            , ImageView addMusic2
            , TextView importMusicsBt
            , LinearLayout layoutSensitivity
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
            , ImageView radioMicrophone
            , RelativeLayout radioMicrophoneView
            , ImageView radioMusicfile
            , RelativeLayout radioMusicfileView
            , TextView rhythmHint
            , SeekBar sensitivitySeekbar
            , Space viewSpace
            , WaveformSeekBar waveformSeekBar
    ) {
        // The base class keeps the root and component, and the assignments below run once, so the
        // final fields never change afterwards.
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
        this.viewSpace = viewSpace;
        this.waveformSeekBar = waveformSeekBar;
    }

    @NonNull
    public static FragmentMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls through to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates fragment_music_rhythm, and the cast relies on the library creating this class's
        // implementation for that layout.
        return (FragmentMusicRhythmBinding) inflateInternal(inflater, R.layout.fragment_music_rhythm, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMusicRhythmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attach, so the caller adds the returned root to a view tree.
        return (FragmentMusicRhythmBinding) inflateInternal(inflater, R.layout.fragment_music_rhythm, null, false, bindingComponent);
    }

    public static FragmentMusicRhythmBinding bind(@NonNull View view) {
        // Wraps an existing root view of this layout rather than inflating again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentMusicRhythmBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes the layout id so the library builds the matching implementation for this view.
        return (FragmentMusicRhythmBinding) bind(bindingComponent, view, R.layout.fragment_music_rhythm);
    }
}
