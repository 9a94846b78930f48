/*
 * Gives typed access to the thirty-four views of the fragment_toplight_wifi_music_rhythm layout.
 * These cover image views, play and navigation buttons, paired top and bottom RelativeLayouts, two
 * radio-style rows each with an image, a container and a label, a RecyclerView, an
 * IndicatorSeekBar, a WaveformSeekBar and custom rhythm views. The static inflate and bind methods
 * pass the layout id to the data binding library, which creates the concrete subclass through its
 * registered mapper. That subclass calls the protected constructor once to fill every final field.
 * The overloads without a component use DataBindingUtil's default component and forward to the
 * deprecated ones that take it.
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
 * The class is abstract, so an instance only exists as the subclass the library picks for this
 * layout id; callers hold it through this type.
 */
public abstract class FragmentToplightWifiMusicRhythmBinding extends ViewDataBinding {
    /**
     * addMusic and addMusic2 are separate ImageViews in the layout, so each needs its own listener
     * or state change.
     */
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
    @NonNull
    public final View musicLines;
    @NonNull
    public final SwitchRhytmModeView musicModes;
    @NonNull
    public final RecyclerView musicRecycleView;
    /**
     * musicSource is a ConstraintLayout while the neighbouring containers are RelativeLayouts; the
     * field types mirror the layout, so changing a container type means changing both the layout
     * and this field.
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
    /**
     * The Top and Bottom containers come in two pairs with a 2 suffix; each field refers to a
     * distinct view.
     */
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
    /**
     * radioMicrophone and radioMusicfile follow the same pattern: an ImageView, a LinearLayout
     * wrapper and a TextView label (tvRadioMicrophone, tvRadioMusicfile).
     */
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
     * The IndicatorSeekBar comes from the com.warkiz.widget library, while WaveformSeekBar and the
     * rhythm views come from this app's widget package.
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
    @NonNull
    public final WaveformSeekBar waveformSeekBar;

    /**
     * The parameter order is alphabetical by field name, matching the field list above, and the
     * concrete subclass must pass its views in exactly this order; two neighbouring parameters of
     * the same type, such as playContentBottom and playContentBottom2, would swap silently if
     * misordered.
     */
    protected FragmentToplightWifiMusicRhythmBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView addMusic, ImageView addMusic2, TextView importMusicsBt, ImageView layoutMusicBg,
            LinearLayout layoutSensitivity, LinearLayout llRhythm, SwitchRhytmEffectView musicEffect,
            View musicLines, SwitchRhytmModeView musicModes, RecyclerView musicRecycleView,
            ConstraintLayout musicSource, RelativeLayout musicWave, Button nextBt,
            RelativeLayout notPlayListLayout, Button playBt, RelativeLayout playContentBottom,
            RelativeLayout playContentBottom2, RelativeLayout playContentTop, RelativeLayout playContentTop2,
            RelativeLayout playListLayout, Button playMode, Button playMore,
            Button previousBt, ImageView radioMicrophone, LinearLayout radioMicrophoneView,
            ImageView radioMusicfile, LinearLayout radioMusicfileView, TextView rhythmHint,
            IndicatorSeekBar sensitivitySeekbar, SyncRhythmView syncRhythmView,
            TextView tvRadioMicrophone, TextView tvRadioMusicfile, TextView tvRhythmicCues,
            Space viewSpace, WaveformSeekBar waveformSeekBar) {
        // The base constructor runs first and records the component, the root and the number of
        // watched observable fields; every view field is then assigned exactly once.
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
    public static FragmentToplightWifiMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent and attachToRoot false, the parent only provides layout parameters, and
        // the caller adds the returned root later.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentToplightWifiMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All four inflate paths use this layout id, so the mapper always creates the same
        // concrete class no matter which overload is called.
        return ViewDataBinding.<FragmentToplightWifiMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_toplight_wifi_music_rhythm, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentToplightWifiMusicRhythmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentToplightWifiMusicRhythmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and no attachment; the root is returned detached and without
        // container layout parameters.
        return ViewDataBinding.<FragmentToplightWifiMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_toplight_wifi_music_rhythm, null, false, component);
    }

    public static FragmentToplightWifiMusicRhythmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentToplightWifiMusicRhythmBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout already inflated elsewhere; the library builds
        // the binding for it, and the cast narrows the result to this type.
        return (FragmentToplightWifiMusicRhythmBinding)bind(component, view, R.layout.fragment_toplight_wifi_music_rhythm);
    }
}
