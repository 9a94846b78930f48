/*
 * Binds the rhythm fragment's layout views to its fields and sends their clicks to its handler
 * methods. The constructor looks up each id in the given source view, casts it to the declared
 * widget type, and assigns it to the target. For every view that gets a click handler, it also
 * keeps the view in a private field. unbind later uses those fields to detach the listeners,
 * clears every bound field on the target, and can run only once per binding.
 */
package cn.welnovel.lhzm.products.stripe_light.telink.fragment;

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

/**
 * Holds the fragment and each clickable view for the lifetime of one binding, so that unbind can
 * undo exactly what the constructor set up.
 */
public class StripeLightTelinkRhythmFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; unbind treats null as "already cleared".
     */
    private StripeLightTelinkRhythmFragment target;

    /**
     * Each of these fields keeps one view that received a click listener, whether or not the
     * fragment also has a field for it; only unbind reads them again.
     */
    private View view2131297398;
    private View view2131298444;
    private View view2131298451;
    private View view2131298508;
    private View view2131298510;
    private View view2131299170;
    private View view2131296395;
    private View view2131296396;
    private View view2131298472;
    private View view2131298306;
    private View view2131298452;

    public StripeLightTelinkRhythmFragment_ViewBinding(final StripeLightTelinkRhythmFragment target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error raised when the id is absent from source, so
        // a missing view fails here instead of surfacing later as a null field.
        view = Utils.findRequiredView(source, R.id.import_musics_bt, "field 'import_musics_bt' and method 'onImportMusicsBtClick'");
        target.import_musics_bt = Utils.castView(view, R.id.import_musics_bt, "field 'import_musics_bt'", TextView.class);
        view2131297398 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches the fragment
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImportMusicsBtClick(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.music_recycleView, "field 'recyclerView'", RecyclerView.class);
        // play_bt, play_mode, the two radio rows, previous, next and play_more all call
        // onViewClicked2, so that handler must tell them apart by the id of the view it receives.
        view = Utils.findRequiredView(source, R.id.play_bt, "field 'play_bt' and method 'onViewClicked2'");
        target.play_bt = Utils.castView(view, R.id.play_bt, "field 'play_bt'", Button.class);
        view2131298444 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_mode, "field 'play_mode' and method 'onViewClicked2'");
        target.play_mode = Utils.castView(view, R.id.play_mode, "field 'play_mode'", Button.class);
        view2131298451 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        // The views from here down to view_space have no listener and are only looked up and cast,
        // so they need no saved field for unbind.
        target.waveformSeekBar = Utils.findRequiredViewAsType(source, R.id.waveformSeekBar, "field 'waveformSeekBar'", WaveformSeekBar.class);
        target.musicModes = Utils.findRequiredViewAsType(source, R.id.music_modes, "field 'musicModes'", SwitchRhytmModeView.class);
        target.musicSource = Utils.findRequiredViewAsType(source, R.id.music_source, "field 'musicSource'", ConstraintLayout.class);
        target.playListLayout = Utils.findRequiredViewAsType(source, R.id.play_list_layout, "field 'playListLayout'", RelativeLayout.class);
        target.notPlayListLayout = Utils.findRequiredViewAsType(source, R.id.not_play_list_layout, "field 'notPlayListLayout'", RelativeLayout.class);
        target.musicWave = Utils.findRequiredViewAsType(source, R.id.music_wave, "field 'musicWave'", RelativeLayout.class);
        target.musicEffect = Utils.findRequiredViewAsType(source, R.id.music_effect, "field 'musicEffect'", SwitchRhytmEffectView.class);
        target.radioMusicFile = Utils.findRequiredViewAsType(source, R.id.radio_musicfile, "field 'radioMusicFile'", ImageView.class);
        target.radioMicroPhone = Utils.findRequiredViewAsType(source, R.id.radio_microphone, "field 'radioMicroPhone'", ImageView.class);
        // The radio ImageViews above only show state; the clickable targets are these surrounding
        // LinearLayout rows.
        view = Utils.findRequiredView(source, R.id.radio_microphone_view, "field 'radioMicroPhoneView' and method 'onViewClicked2'");
        target.radioMicroPhoneView = Utils.castView(view, R.id.radio_microphone_view, "field 'radioMicroPhoneView'", LinearLayout.class);
        view2131298508 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_musicfile_view, "field 'radioMusicFileView' and method 'onViewClicked2'");
        target.radioMusicFileView = Utils.castView(view, R.id.radio_musicfile_view, "field 'radioMusicFileView'", LinearLayout.class);
        view2131298510 = view;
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
        // The sync rhythm view is the only one routed to onClickDetails.
        view = Utils.findRequiredView(source, R.id.syncRhythmView, "field 'syncRhythmView' and method 'onClickDetails'");
        target.syncRhythmView = Utils.castView(view, R.id.syncRhythmView, "field 'syncRhythmView'", SyncRhythmView.class);
        view2131299170 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetails(p0);
            }
        });
        target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
        // Both add buttons share onAddMusic and have no fragment field, so the binding's saved
        // field is their only stored reference.
        view = Utils.findRequiredView(source, R.id.add_music, "method 'onAddMusic'");
        view2131296395 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddMusic(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_music_2, "method 'onAddMusic'");
        view2131296396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddMusic(p0);
            }
        });
        // Previous, next and play_more are bound for clicks only; the fragment holds no reference
        // to them.
        view = Utils.findRequiredView(source, R.id.previous_bt, "method 'onViewClicked2'");
        view2131298472 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_bt, "method 'onViewClicked2'");
        view2131298306 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_more, "method 'onViewClicked2'");
        view2131298452 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target before the check means a second unbind finds null and throws at once
        // instead of nulling fields on a fragment it no longer owns.
        StripeLightTelinkRhythmFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the fragment outlive its view hierarchy without keeping
        // those views alive; any later use of the fields sees null.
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

        // Each saved view has its listener removed before the field is dropped, so a late click
        // cannot reach the fragment after unbind.
        view2131297398.setOnClickListener(null);
        view2131297398 = null;
        view2131298444.setOnClickListener(null);
        view2131298444 = null;
        view2131298451.setOnClickListener(null);
        view2131298451 = null;
        view2131298508.setOnClickListener(null);
        view2131298508 = null;
        view2131298510.setOnClickListener(null);
        view2131298510 = null;
        view2131299170.setOnClickListener(null);
        view2131299170 = null;
        view2131296395.setOnClickListener(null);
        view2131296395 = null;
        view2131296396.setOnClickListener(null);
        view2131296396 = null;
        view2131298472.setOnClickListener(null);
        view2131298472 = null;
        view2131298306.setOnClickListener(null);
        view2131298306 = null;
        view2131298452.setOnClickListener(null);
        view2131298452 = null;
    }
}
