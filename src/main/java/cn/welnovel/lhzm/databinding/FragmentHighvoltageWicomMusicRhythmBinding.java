/*
 * Declares typed references to 35 views of the fragment_highvoltage_wicom_music_rhythm layout,
 * ranging from plain Views and Buttons to custom widgets and a third-party IndicatorSeekBar. The
 * inflate overloads end in inflateInternal and the bind overloads in the library's bind, both with
 * this layout id. The binding object they return runs the protected constructor, which stores each
 * view once in a public final field. Only views are held: no adapter, listener or variable is set
 * up here.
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
 * Callers obtain instances through the inflate or bind factories, since the class is abstract and
 * its constructor protected.
 */
public abstract class FragmentHighvoltageWicomMusicRhythmBinding extends ViewDataBinding {

    @NonNull
    public final ImageView addMusic;

    @NonNull
    public final ImageView addMusic2;

    /**
     * importMusicsBt is typed as a TextView, not a Button, so only TextView methods are available
     * on it without a cast.
     */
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
     * musicLines is typed as the base View class, so any element with this id fits, but no
     * widget-specific methods are available without a cast.
     */
    @NonNull
    public final View musicLines;

    @NonNull
    public final SwitchRhytmModeView musicModes;

    /**
     * The binding only holds the RecyclerView; its adapter and layout manager are not set in this
     * class.
     */
    @NonNull
    public final RecyclerView musicRecycleView;

    /**
     * musicSource is an androidx ConstraintLayout, while the other containers here are
     * LinearLayout or RelativeLayout.
     */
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
     * sensitivitySeekbar comes from the com.warkiz.widget library rather than this app's widget
     * package.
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
     * viewSpace is an android.widget.Space, which takes up room in the layout but draws nothing.
     */
    @NonNull
    public final Space viewSpace;

    /**
     * WaveformSeekBar comes from the app's widget.music subpackage, unlike the other custom
     * widgets here, which come from cn.welnovel.lhzm.widget.
     */
    @NonNull
    public final WaveformSeekBar waveformSeekBar;

    /**
     * Takes the 35 views in the alphabetical order of their field names and assigns them one to
     * one; _localFieldCount is the count of observed fields passed on to ViewDataBinding.
     */
    protected FragmentHighvoltageWicomMusicRhythmBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                         ImageView addMusic, ImageView addMusic2, TextView importMusicsBt, ImageView layoutMusicBg,
                                                         LinearLayout layoutSensitivity, LinearLayout llRhythm,
                                                         SwitchRhytmEffectView musicEffect, View musicLines,
                                                         SwitchRhytmModeView musicModes, RecyclerView musicRecycleView,
                                                         ConstraintLayout musicSource, RelativeLayout musicWave, Button nextBt,
                                                         RelativeLayout notPlayListLayout, Button playBt,
                                                         RelativeLayout playContentBottom, RelativeLayout playContentBottom2,
                                                         RelativeLayout playContentTop, RelativeLayout playContentTop2,
                                                         RelativeLayout playListLayout, Button playMode, Button playMore,
                                                         Button previousBt, ImageView radioMicrophone,
                                                         LinearLayout radioMicrophoneView, ImageView radioMusicfile,
                                                         LinearLayout radioMusicfileView, TextView rhythmHint,
                                                         IndicatorSeekBar sensitivitySeekbar, SyncRhythmView syncRhythmView,
                                                         TextView tvRadioMicrophone, TextView tvRadioMusicfile,
                                                         TextView tvRhythmicCues, Space viewSpace, WaveformSeekBar waveformSeekBar) {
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

    /**
     * With attachToRoot true the inflated views are added to root immediately; with false, root
     * only supplies layout parameters.
     */
    @NonNull
    public static FragmentHighvoltageWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates this layout through DataBindingUtil and returns the binding it
     * creates, cast through the type argument.
     */
    @NonNull
    @Deprecated
    public static FragmentHighvoltageWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentHighvoltageWicomMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_highvoltage_wicom_music_rhythm, root, attachToRoot, component);
    }

    /**
     * Delegates with no parent, so the inflated root carries no layout parameters until it is
     * added to one.
     */
    @NonNull
    public static FragmentHighvoltageWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Same as the four-argument form with root null and attachToRoot false.
     */
    @NonNull
    @Deprecated
    public static FragmentHighvoltageWicomMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentHighvoltageWicomMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_highvoltage_wicom_music_rhythm, null, false, component);
    }

    /**
     * For a view tree already inflated from this layout; the default component is filled in.
     */
    public static FragmentHighvoltageWicomMusicRhythmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHighvoltageWicomMusicRhythmBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the library returns the binding belonging to
        // fragment_highvoltage_wicom_music_rhythm for this view.
        return (FragmentHighvoltageWicomMusicRhythmBinding)bind(component, view, R.layout.fragment_highvoltage_wicom_music_rhythm);
    }
}
