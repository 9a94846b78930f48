/*
 * Connects the music-rhythm fragment to its views. The constructor looks up each required view in
 * the source layout, casts it into a fragment field, and attaches debounced click listeners that
 * forward to the fragment's handler methods. Each view that gets a listener is also kept in one of
 * the private View fields at the end of the class, so that unbind can later detach that listener.
 * unbind must run once after construction: it nulls the fragment's view fields and the kept views,
 * and a second call throws IllegalStateException.
 */
package cn.welnovel.lhzm.products.flood_light.telink.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchRhytmEffectView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.SyncRhythmView;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

import com.warkiz.widget.IndicatorSeekBar;

public class FloodLightTelinkMusicRhythmFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment only between construction and unbind; unbind sets it to null, and that
     * null is how a repeated unbind call is detected.
     */
    private FloodLightTelinkMusicRhythmFragment target;

    /**
     * Binds in a fixed sequence. If an id is absent from source, or a view is not of the requested
     * class, the ButterKnife lookup throws IllegalStateException and binding stops partway,
     * leaving the fields bound before it set.
     */
    public FloodLightTelinkMusicRhythmFragment_ViewBinding(FloodLightTelinkMusicRhythmFragment target, View source) {
        this.target = target;

        // The description string is only used in the error message the lookup raises when the id
        // is missing or has the wrong type.
        View view = Utils.findRequiredView(source, R.id.import_musics_bt, "field 'import_musics_bt' and method 'onImportMusicsBtClick'");
        target.import_musics_bt = Utils.castView(view, R.id.import_musics_bt, "field 'import_musics_bt'", TextView.class);
        // Kept only so that unbind can remove this listener; the fragment's own field is not used
        // for that.
        this.view7f090476 = view;
        // The listener captures the constructor's target parameter, not this.target, so it keeps
        // calling into the fragment after unbind nulls this.target, until setOnClickListener(null)
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onImportMusicsBtClick(p0);
            }
        });
        // A plain typed lookup with no listener, so no View is kept for it and unbind has nothing
        // to detach.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.music_recycleView, "field 'recyclerView'", RecyclerView.class);
        // Seven views route to onViewClicked2: play_bt, play_mode, the two radio layouts,
        // previous_bt, next_bt and play_more. The handler can tell them apart only by the View it
        // receives.
        view = Utils.findRequiredView(source, R.id.play_bt, "field 'play_bt' and method 'onViewClicked2'");
        target.play_bt = Utils.castView(view, R.id.play_bt, "field 'play_bt'", Button.class);
        this.view7f09088c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_mode, "field 'play_mode' and method 'onViewClicked2'");
        target.play_mode = Utils.castView(view, R.id.play_mode, "field 'play_mode'", Button.class);
        this.view7f090893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        // Plain typed lookups from here through radioMicroPhone: each view is found and cast, with
        // no listener attached.
        target.waveformSeekBar = Utils.findRequiredViewAsType(source, R.id.waveformSeekBar, "field 'waveformSeekBar'", WaveformSeekBar.class);
        target.musicModes = Utils.findRequiredViewAsType(source, R.id.music_modes, "field 'musicModes'", SwitchRhytmModeView.class);
        target.musicSource = Utils.findRequiredViewAsType(source, R.id.music_source, "field 'musicSource'", ConstraintLayout.class);
        target.playListLayout = Utils.findRequiredViewAsType(source, R.id.play_list_layout, "field 'playListLayout'", RelativeLayout.class);
        target.notPlayListLayout = Utils.findRequiredViewAsType(source, R.id.not_play_list_layout, "field 'notPlayListLayout'", RelativeLayout.class);
        target.musicWave = Utils.findRequiredViewAsType(source, R.id.music_wave, "field 'musicWave'", RelativeLayout.class);
        target.musicEffect = Utils.findRequiredViewAsType(source, R.id.music_effect, "field 'musicEffect'", SwitchRhytmEffectView.class);
        // The two radio image views get no listener; clicks for the two radio options are taken by
        // the radio_microphone_view and radio_musicfile_view layouts bound just after.
        target.radioMusicFile = Utils.findRequiredViewAsType(source, R.id.radio_musicfile, "field 'radioMusicFile'", ImageView.class);
        target.radioMicroPhone = Utils.findRequiredViewAsType(source, R.id.radio_microphone, "field 'radioMicroPhone'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.radio_microphone_view, "field 'radioMicroPhoneView' and method 'onViewClicked2'");
        target.radioMicroPhoneView = Utils.castView(view, R.id.radio_microphone_view, "field 'radioMicroPhoneView'", LinearLayout.class);
        this.view7f0908cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_musicfile_view, "field 'radioMusicFileView' and method 'onViewClicked2'");
        target.radioMusicFileView = Utils.castView(view, R.id.radio_musicfile_view, "field 'radioMusicFileView'", LinearLayout.class);
        this.view7f0908ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        target.view_space = Utils.findRequiredViewAsType(source, R.id.view_space, "field 'view_space'", Space.class);
        target.tv_radio_microphone = Utils.findRequiredViewAsType(source, R.id.tv_radio_microphone, "field 'tv_radio_microphone'", TextView.class);
        target.tv_radio_musicfile = Utils.findRequiredViewAsType(source, R.id.tv_radio_musicfile, "field 'tv_radio_musicfile'", TextView.class);
        target.sensitivity_seekbar = Utils.findRequiredViewAsType(source, R.id.sensitivity_seekbar, "field 'sensitivity_seekbar'", IndicatorSeekBar.class);
        target.layout_music_bg = Utils.findRequiredViewAsType(source, R.id.layout_music_bg, "field 'layout_music_bg'", ImageView.class);
        // This is the only view whose clicks go to onClickDetails.
        view = Utils.findRequiredView(source, R.id.syncRhythmView, "field 'syncRhythmView' and method 'onClickDetails'");
        target.syncRhythmView = Utils.castView(view, R.id.syncRhythmView, "field 'syncRhythmView'", SyncRhythmView.class);
        this.view7f090b62 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClickDetails(p0);
            }
        });
        target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
        // Bound for its click only: the fragment gets no field for add_music, so the View kept
        // here is the only reference this class holds for detaching the listener.
        view = Utils.findRequiredView(source, R.id.add_music, "method 'onAddMusic'");
        this.view7f09008b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onAddMusic(p0);
            }
        });
        // This is a second entry point to onAddMusic; the fragment can tell the two add buttons
        // apart only by the View argument.
        view = Utils.findRequiredView(source, R.id.add_music_2, "method 'onAddMusic'");
        this.view7f09008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onAddMusic(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.previous_bt, "method 'onViewClicked2'");
        this.view7f0908a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_bt, "method 'onViewClicked2'");
        this.view7f090802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        // play_more is bound like previous_bt and next_bt: it has no fragment field, and its click
        // goes to onViewClicked2.
        view = Utils.findRequiredView(source, R.id.play_more, "method 'onViewClicked2'");
        this.view7f090894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
    }

    /**
     * Releases in a set order. It first takes this.target and nulls it, so a second call fails at
     * once. It then nulls every fragment field bound above, and finally detaches each kept
     * listener.
     */
    public void unbind() {
        FloodLightTelinkMusicRhythmFragment target = this.target;
        // Thrown on any call after the first, because the constructor is the only place that sets
        // target.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        this.target = null;

        // Drops the fragment's references to the bound views so the fragment no longer holds them
        // after unbind.
        target.import_musics_bt = null;
        target.recyclerView = null;
        target.play_bt = null;
        target.play_mode = null;
        target.waveformSeekBar = null;
        target.musicModes = null;
        target.musicSource = null;
        target.playListLayout = null;
        target.notPlayListLayout = null;
        target.musicWave = null;
        target.musicEffect = null;
        target.radioMusicFile = null;
        target.radioMicroPhone = null;
        target.radioMicroPhoneView = null;
        target.radioMusicFileView = null;
        target.view_space = null;
        target.tv_radio_microphone = null;
        target.tv_radio_musicfile = null;
        target.sensitivity_seekbar = null;
        target.layout_music_bg = null;
        target.syncRhythmView = null;
        target.tvRhythmicCues = null;

        // Each kept view has its listener removed before its reference is dropped. The listeners
        // capture the fragment, so leaving them attached would keep the fragment reachable from
        // those views.
        this.view7f090476.setOnClickListener(null);
        this.view7f090476 = null;
        this.view7f09088c.setOnClickListener(null);
        this.view7f09088c = null;
        this.view7f090893.setOnClickListener(null);
        this.view7f090893 = null;
        this.view7f0908cc.setOnClickListener(null);
        this.view7f0908cc = null;
        this.view7f0908ce.setOnClickListener(null);
        this.view7f0908ce = null;
        this.view7f090b62.setOnClickListener(null);
        this.view7f090b62 = null;
        this.view7f09008b.setOnClickListener(null);
        this.view7f09008b = null;
        this.view7f09008c.setOnClickListener(null);
        this.view7f09008c = null;
        this.view7f0908a8.setOnClickListener(null);
        this.view7f0908a8 = null;
        this.view7f090802.setOnClickListener(null);
        this.view7f090802 = null;
        this.view7f090894.setOnClickListener(null);
        this.view7f090894 = null;
    }
    /**
     * There is one field for each of the eleven views that received a listener. Views bound
     * without a click handler have no field here.
     */
    private View view7f090476;
    private View view7f09088c;
    private View view7f090893;
    private View view7f0908cc;
    private View view7f0908ce;
    private View view7f090b62;
    private View view7f09008b;
    private View view7f09008c;
    private View view7f0908a8;
    private View view7f090802;
    private View view7f090894;
}
