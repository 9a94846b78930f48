/*
 * Declares the typed handle for the music-rhythm layout: thirty-five final view fields, all set in
 * one constructor call made by a subclass. They cover buttons, image and text views, several
 * Linear, Relative and Constraint layouts, a RecyclerView, a Space, an IndicatorSeekBar, and app
 * widgets for rhythm mode, effect, sync and waveform. The static inflate and bind factories create
 * that subclass through the ViewDataBinding helpers, using this layout's resource ID. Callers read
 * the fields directly, and nothing here reassigns them after construction.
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

public abstract class FragmentBulbligjhtTelinkMusicRhythmBinding extends ViewDataBinding {
    /**
     * Paired with addMusic2. The two fields come from separate view IDs, add_music and
     * add_music_2, so they are distinct views that must each be updated on their own.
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
    /**
     * Typed only as View, so callers get no widget-specific methods on it without a cast.
     */
    @NonNull
    public final View musicLines;
    @NonNull
    public final SwitchRhytmModeView musicModes;
    /**
     * Nothing in this class sets an adapter or layout manager on the RecyclerView. Code that uses
     * the binding has to supply both.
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
     * Comes from the com.warkiz IndicatorSeekBar library rather than the platform SeekBar, so its
     * listener and progress calls are that library's.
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
     * A Space only takes room in the layout and draws nothing.
     */
    @NonNull
    public final Space viewSpace;
    @NonNull
    public final WaveformSeekBar waveformSeekBar;

    /**
     * Arguments follow the fields' alphabetical order rather than layout order, and the subclass
     * call must list its casts in exactly this sequence. Parameters of the same type, such as the
     * seven RelativeLayouts or the six Buttons and ImageViews, would still compile if swapped,
     * silently putting a view in the wrong field.
     */
    protected FragmentBulbligjhtTelinkMusicRhythmBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                         ImageView addMusic, ImageView addMusic2, TextView importMusicsBt, ImageView layoutMusicBg,
                                                         LinearLayout layoutSensitivity, LinearLayout llRhythm, SwitchRhytmEffectView musicEffect,
                                                         View musicLines, SwitchRhytmModeView musicModes, RecyclerView musicRecycleView,
                                                         ConstraintLayout musicSource, RelativeLayout musicWave, Button nextBt,
                                                         RelativeLayout notPlayListLayout, Button playBt, RelativeLayout playContentBottom, RelativeLayout playContentBottom2,
                                                         RelativeLayout playContentTop, RelativeLayout playContentTop2, RelativeLayout playListLayout, Button playMode,
                                                         Button playMore, Button previousBt, ImageView radioMicrophone, LinearLayout radioMicrophoneView,
                                                         ImageView radioMusicfile, LinearLayout radioMusicfileView, TextView rhythmHint,
                                                         IndicatorSeekBar sensitivitySeekbar, SyncRhythmView syncRhythmView, TextView tvRadioMicrophone,
                                                         TextView tvRadioMusicfile, TextView tvRhythmicCues, Space viewSpace, WaveformSeekBar waveformSeekBar) {
        // _localFieldCount sizes the base class's table of observed objects. The subclass passes 0
        // because this layout observes nothing.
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
    public static FragmentBulbligjhtTelinkMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBulbligjhtTelinkMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated tree is added to root, but the returned binding is
        // still for this layout, not for the parent.
        return ViewDataBinding.<FragmentBulbligjhtTelinkMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_bulbligjht_telink_music_rhythm, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentBulbligjhtTelinkMusicRhythmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBulbligjhtTelinkMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflating without a parent means layout params on the root are not resolved against a
        // container, and the result is not attached.
        return ViewDataBinding.<FragmentBulbligjhtTelinkMusicRhythmBinding>inflateInternal(inflater, R.layout.fragment_bulbligjht_telink_music_rhythm, null, false, component);
    }

    public static FragmentBulbligjhtTelinkMusicRhythmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBulbligjhtTelinkMusicRhythmBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout. The cast narrows the helper's generic result
        // to this type.
        return (FragmentBulbligjhtTelinkMusicRhythmBinding) bind(component, view, R.layout.fragment_bulbligjht_telink_music_rhythm);
    }
}
