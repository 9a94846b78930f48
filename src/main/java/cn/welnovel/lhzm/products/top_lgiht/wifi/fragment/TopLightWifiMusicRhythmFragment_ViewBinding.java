/*
 * Binds the music rhythm fragment's views and click handlers to its fields when it is created, and
 * undoes every binding on unbind. The constructor looks up each view in the given source view by
 * id and stores it in a field of the fragment. Where a method is named, it also attaches a
 * debouncing click listener and keeps the view in one of the view-prefixed fields here. unbind
 * clears the fragment fields and then detaches and drops each stored listener view, so it must run
 * after the constructor and only once.
 */
package cn.welnovel.lhzm.products.top_lgiht.wifi.fragment;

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

public class TopLightWifiMusicRhythmFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in; set to null by unbind, which is how a second unbind is
     * detected.
     */
    private TopLightWifiMusicRhythmFragment target;

    /**
     * Each of these fields keeps one view that received a click listener, so unbind can remove
     * that listener; views bound only as fields are not kept here.
     */
    private View view7f090362;
    private View view7f09066a;
    private View view7f090624;
    private View view7f090625;
    private View view7f090654;
    private View view7f0908b6;
    private View view7f0903ef;
    private View view7f0903ee;
    private View view7f0905d1;
    private View view7f090527;
    private View view7f090528;

    /**
     * findRequiredView and findRequiredViewAsType fail with an exception if the id is missing from
     * the source layout, and castView fails if the view is not of the given class. So the layout
     * must contain every id used below, with matching types. The string argument only names the
     * field or method in that error message.
     */
    public TopLightWifiMusicRhythmFragment_ViewBinding(final TopLightWifiMusicRhythmFragment target, View source) {
        this.target = target;

        View view;
        // The import button is stored as a field and also routed to onImportMusicsBtClick.
        view = Utils.findRequiredView(source, R.id.import_musics_bt, "field 'import_musics_bt' and method 'onImportMusicsBtClick'");
        target.import_musics_bt = Utils.castView(view, R.id.import_musics_bt, "field 'import_musics_bt'", TextView.class);
        view7f090362 = view;
        // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
        // handled, so rapid taps call the fragment method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImportMusicsBtClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.music_recycleView, "field 'recyclerView'", RecyclerView.class);
        // play_bt, play_mode, both radio views, previous_bt, next_bt and play_more all call
        // onViewClicked2, so that method has to tell them apart by the clicked view, for example
        // by its id.
        view = Utils.findRequiredView(source, R.id.play_bt, "field 'play_bt' and method 'onViewClicked2'");
        target.play_bt = Utils.castView(view, R.id.play_bt, "field 'play_bt'", Button.class);
        view7f09066a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_mode, "field 'play_mode' and method 'onViewClicked2'");
        target.play_mode = Utils.castView(view, R.id.play_mode, "field 'play_mode'", Button.class);
        view7f090654 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        // Plain field bindings with no listener: these views are only read or updated by the
        // fragment, so they get no entry among the kept listener views.
        target.waveformSeekBar = Utils.findRequiredViewAsType(source, R.id.waveformSeekBar, "field 'waveformSeekBar'", WaveformSeekBar.class);
        target.musicModes = Utils.findRequiredViewAsType(source, R.id.music_modes, "field 'musicModes'", SwitchRhytmModeView.class);
        target.musicSource = Utils.findRequiredViewAsType(source, R.id.music_source, "field 'musicSource'", ConstraintLayout.class);
        target.playListLayout = Utils.findRequiredViewAsType(source, R.id.play_list_layout, "field 'playListLayout'", RelativeLayout.class);
        target.notPlayListLayout = Utils.findRequiredViewAsType(source, R.id.not_play_list_layout, "field 'notPlayListLayout'", RelativeLayout.class);
        target.musicWave = Utils.findRequiredViewAsType(source, R.id.music_wave, "field 'musicWave'", RelativeLayout.class);
        target.musicEffect = Utils.findRequiredViewAsType(source, R.id.music_effect, "field 'musicEffect'", SwitchRhytmEffectView.class);
        target.radioMusicFile = Utils.findRequiredViewAsType(source, R.id.radio_musicfile, "field 'radioMusicFile'", ImageView.class);
        target.radioMicroPhone = Utils.findRequiredViewAsType(source, R.id.radio_microphone, "field 'radioMicroPhone'", ImageView.class);
        // The clickable microphone container is a separate view from the radioMicroPhone image
        // bound just above; clicks land on the container, not on the image.
        view = Utils.findRequiredView(source, R.id.radio_microphone_view, "field 'radioMicroPhoneView' and method 'onViewClicked2'");
        target.radioMicroPhoneView = Utils.castView(view, R.id.radio_microphone_view, "field 'radioMicroPhoneView'", LinearLayout.class);
        view7f090624 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_musicfile_view, "field 'radioMusicFileView' and method 'onViewClicked2'");
        target.radioMusicFileView = Utils.castView(view, R.id.radio_musicfile_view, "field 'radioMusicFileView'", LinearLayout.class);
        view7f090625 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        target.view_space = Utils.findRequiredViewAsType(source, R.id.view_space, "field 'view_space'", Space.class);
        target.tv_radio_microphone = Utils.findRequiredViewAsType(source, R.id.tv_radio_microphone, "field 'tv_radio_microphone'", TextView.class);
        target.tv_radio_musicfile = Utils.findRequiredViewAsType(source, R.id.tv_radio_musicfile, "field 'tv_radio_musicfile'", TextView.class);
        target.sensitivity_seekbar = Utils.findRequiredViewAsType(source, R.id.sensitivity_seekbar, "field 'sensitivity_seekbar'", IndicatorSeekBar.class);
        target.layout_music_bg = Utils.findRequiredViewAsType(source, R.id.layout_music_bg, "field 'layout_music_bg'", ImageView.class);
        // The rhythm sync view is both a field and the click target for onClickDetails.
        view = Utils.findRequiredView(source, R.id.syncRhythmView, "field 'syncRhythmView' and method 'onClickDetails'");
        target.syncRhythmView = Utils.castView(view, R.id.syncRhythmView, "field 'syncRhythmView'", SyncRhythmView.class);
        view7f0908b6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetails(p0);
            }
        });
        target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
        // add_music and add_music_2 have no field in the fragment; they are bound only to route
        // clicks to onAddMusic.
        view = Utils.findRequiredView(source, R.id.add_music, "method 'onAddMusic'");
        view7f0903ef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddMusic(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_music_2, "method 'onAddMusic'");
        view7f0903ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddMusic(p0);
            }
        });
        // previous_bt, next_bt and play_more likewise have no field and exist here only for their
        // click listener.
        view = Utils.findRequiredView(source, R.id.previous_bt, "method 'onViewClicked2'");
        view7f0905d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_bt, "method 'onViewClicked2'");
        view7f090527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_more, "method 'onViewClicked2'");
        view7f090528 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TopLightWifiMusicRhythmFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the view hierarchy be collected after the
        // fragment's view is destroyed; any use of these fields after unbind sees null.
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

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners hold the fragment as target and would otherwise keep it reachable from the
        // views.
        view7f090362.setOnClickListener(null);
        view7f090362 = null;
        view7f09066a.setOnClickListener(null);
        view7f09066a = null;
        view7f090654.setOnClickListener(null);
        view7f090654 = null;
        view7f090624.setOnClickListener(null);
        view7f090624 = null;
        view7f090625.setOnClickListener(null);
        view7f090625 = null;
        view7f0908b6.setOnClickListener(null);
        view7f0908b6 = null;
        view7f0903ef.setOnClickListener(null);
        view7f0903ef = null;
        view7f0903ee.setOnClickListener(null);
        view7f0903ee = null;
        view7f0905d1.setOnClickListener(null);
        view7f0905d1 = null;
        view7f090527.setOnClickListener(null);
        view7f090527 = null;
        view7f090528.setOnClickListener(null);
        view7f090528 = null;
    }
}
