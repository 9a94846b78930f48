/*
 * Declares typed references to the twenty-nine id-tagged views of the strip-light music-rhythm
 * fragment layout, together with static entry points that inflate that layout or bind an existing
 * view of it. The views include playback buttons, a music list, source selectors and several seek
 * bars. The references are final and assigned once in the constructor, from arguments the subclass
 * supplies in a fixed positional order. Each inflate and bind overload funnels into
 * ViewDataBinding's inflateInternal or bind with R.layout.fragment_stripelight_pickup_music_rhythm
 * and casts the result back to this type.
 */
package cn.welnovel.lhzm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public abstract class FragmentStripelightPickupMusicRhythmBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView addMusic;
    @NonNull
    public final android.widget.TextView importMusicsBt;
    @NonNull
    public final android.widget.ImageView ivRhythmMode;
    @NonNull
    public final android.widget.LinearLayout llControllerViews;
    @NonNull
    public final android.widget.LinearLayout llEmptyPlay;
    @NonNull
    public final android.widget.LinearLayout llListPlay;
    @NonNull
    public final android.widget.LinearLayout llMicrophoneViews;
    @NonNull
    public final cn.welnovel.lhzm.widget.SwitchRhytmModeView musicModes;
    /**
     * Only the RecyclerView reference is held here; no adapter or layout manager is attached by
     * this class, so callers must set them before any item shows.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView musicRecycleView;
    @NonNull
    public final android.widget.RelativeLayout musicSource;
    /**
     * nextBt, playBt, playMode, playMore and previousBt are all Buttons, so only their constructor
     * positions keep them apart.
     */
    @NonNull
    public final android.widget.Button nextBt;
    @NonNull
    public final android.widget.Button playBt;
    @NonNull
    public final android.widget.RelativeLayout playContentBottom;
    @NonNull
    public final android.widget.RelativeLayout playContentTop;
    @NonNull
    public final android.widget.RelativeLayout playListLayout;
    @NonNull
    public final android.widget.Button playMode;
    @NonNull
    public final android.widget.Button playMore;
    @NonNull
    public final android.widget.Button previousBt;
    @NonNull
    public final android.widget.ImageView radioMicrophone;
    @NonNull
    public final android.widget.RelativeLayout radioMicrophoneView;
    @NonNull
    public final android.widget.ImageView radioMusicfile;
    @NonNull
    public final android.widget.RelativeLayout radioMusicfileView;
    @NonNull
    public final android.widget.TextView rhythmHint;
    /**
     * seekbarBrightnessView and seekbarSpeedView share the CustomSeekbarView3 type, while
     * sensitivitySeekbar uses CustomSeekbarView4.
     */
    @NonNull
    public final cn.welnovel.lhzm.widget.CustomSeekbarView3 seekbarBrightnessView;
    @NonNull
    public final cn.welnovel.lhzm.widget.CustomSeekbarView3 seekbarSpeedView;
    @NonNull
    public final cn.welnovel.lhzm.widget.CustomSeekbarView4 sensitivitySeekbar;
    @NonNull
    public final cn.welnovel.lhzm.widget.SyncRhythmView syncRhythmView;
    @NonNull
    public final android.widget.TextView tvRhythmicCues;
    @NonNull
    public final cn.welnovel.lhzm.widget.music.WaveformSeekBar waveformSeekBar;
    /**
     * Arguments are positional and arrive already cast by the subclass. If two same-typed ones
     * such as playBt and nextBt were swapped in that call, the code would still compile, but each
     * field would reference the other view.
     */
    protected FragmentStripelightPickupMusicRhythmBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView addMusic
        , android.widget.TextView importMusicsBt
        , android.widget.ImageView ivRhythmMode
        , android.widget.LinearLayout llControllerViews
        , android.widget.LinearLayout llEmptyPlay
        , android.widget.LinearLayout llListPlay
        , android.widget.LinearLayout llMicrophoneViews
        , cn.welnovel.lhzm.widget.SwitchRhytmModeView musicModes
        , androidx.recyclerview.widget.RecyclerView musicRecycleView
        , android.widget.RelativeLayout musicSource
        , android.widget.Button nextBt
        , android.widget.Button playBt
        , android.widget.RelativeLayout playContentBottom
        , android.widget.RelativeLayout playContentTop
        , android.widget.RelativeLayout playListLayout
        , android.widget.Button playMode
        , android.widget.Button playMore
        , android.widget.Button previousBt
        , android.widget.ImageView radioMicrophone
        , android.widget.RelativeLayout radioMicrophoneView
        , android.widget.ImageView radioMusicfile
        , android.widget.RelativeLayout radioMusicfileView
        , android.widget.TextView rhythmHint
        , cn.welnovel.lhzm.widget.CustomSeekbarView3 seekbarBrightnessView
        , cn.welnovel.lhzm.widget.CustomSeekbarView3 seekbarSpeedView
        , cn.welnovel.lhzm.widget.CustomSeekbarView4 sensitivitySeekbar
        , cn.welnovel.lhzm.widget.SyncRhythmView syncRhythmView
        , android.widget.TextView tvRhythmicCues
        , cn.welnovel.lhzm.widget.music.WaveformSeekBar waveformSeekBar
        ) {
        // The superclass is initialized first, with _localFieldCount sizing its table of observed
        // fields; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.addMusic = addMusic;
        this.importMusicsBt = importMusicsBt;
        this.ivRhythmMode = ivRhythmMode;
        this.llControllerViews = llControllerViews;
        this.llEmptyPlay = llEmptyPlay;
        this.llListPlay = llListPlay;
        this.llMicrophoneViews = llMicrophoneViews;
        this.musicModes = musicModes;
        this.musicRecycleView = musicRecycleView;
        this.musicSource = musicSource;
        this.nextBt = nextBt;
        this.playBt = playBt;
        this.playContentBottom = playContentBottom;
        this.playContentTop = playContentTop;
        this.playListLayout = playListLayout;
        this.playMode = playMode;
        this.playMore = playMore;
        this.previousBt = previousBt;
        this.radioMicrophone = radioMicrophone;
        this.radioMicrophoneView = radioMicrophoneView;
        this.radioMusicfile = radioMusicfile;
        this.radioMusicfileView = radioMusicfileView;
        this.rhythmHint = rhythmHint;
        this.seekbarBrightnessView = seekbarBrightnessView;
        this.seekbarSpeedView = seekbarSpeedView;
        this.sensitivitySeekbar = sensitivitySeekbar;
        this.syncRhythmView = syncRhythmView;
        this.tvRhythmicCues = tvRhythmicCues;
        this.waveformSeekBar = waveformSeekBar;
    }
    @NonNull
    public static FragmentStripelightPickupMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStripelightPickupMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // When root is non-null, attachToRoot true adds the inflated view to root, while false
        // uses root only to build layout parameters.
        return (FragmentStripelightPickupMusicRhythmBinding)inflateInternal(inflater, R.layout.fragment_stripelight_pickup_music_rhythm, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentStripelightPickupMusicRhythmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStripelightPickupMusicRhythmBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflating with no parent and attachToRoot false returns a detached view whose root
        // layout parameters are not applied.
        return (FragmentStripelightPickupMusicRhythmBinding)inflateInternal(inflater, R.layout.fragment_stripelight_pickup_music_rhythm, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentStripelightPickupMusicRhythmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStripelightPickupMusicRhythmBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Reuses an existing view hierarchy of this layout instead of inflating a new one, casting
        // the mapped binding to this type.
        return (FragmentStripelightPickupMusicRhythmBinding)bind(bindingComponent, view, R.layout.fragment_stripelight_pickup_music_rhythm);
    }

}
