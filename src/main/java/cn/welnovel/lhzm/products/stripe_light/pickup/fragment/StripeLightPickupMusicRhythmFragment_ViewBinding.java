/*
 * Connects the music rhythm fragment's layout to its fields and click handlers. Each required view
 * is looked up by id and stored in the fragment, and each clickable one gets a debouncing
 * listener. Every clickable view except the sync rhythm view routes to the fragment's single
 * onViewClicked2, which must tell them apart by the clicked view; the sync rhythm view goes to
 * onClickDetails. The binder also keeps each clickable view in a field of its own, so unbind can
 * detach the listeners after clearing the fragment's fields. Unbind may run only once.
 */
package cn.welnovel.lhzm.products.stripe_light.pickup.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.CustomSeekbarView3;
import cn.welnovel.lhzm.widget.CustomSeekbarView4;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.SyncRhythmView;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

public class StripeLightPickupMusicRhythmFragment_ViewBinding implements Unbinder {
    /**
     * This is the fragment whose fields are filled; unbind sets it to null, which marks the
     * bindings as cleared.
     */
    private StripeLightPickupMusicRhythmFragment target;

    /**
     * These are the clickable views, one for each listener set below, held so unbind can remove
     * every listener. Five of them have no fragment field, so they are reachable only here.
     */
    private View view7f090476;
    private View view7f09088c;
    private View view7f090893;
    private View view7f0908cc;
    private View view7f0908ce;
    private View view7f090b62;
    private View view7f0908a8;
    private View view7f090802;
    private View view7f090894;
    private View view7f090555;
    private View view7f09008b;

    /**
     * target is final because each anonymous listener below captures it. The listeners keep
     * calling the fragment after unbind nulls this.target, until their views' listeners are
     * removed.
     */
    public StripeLightPickupMusicRhythmFragment_ViewBinding(final StripeLightPickupMusicRhythmFragment target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is found once, cast to the field's type,
        // and then given the listener. The description names both the field and the method, so the
        // error for a missing id says what needed it.
        view = Utils.findRequiredView(source, R.id.import_musics_bt, "field 'import_musics_bt' and method 'onViewClicked2'");
        target.import_musics_bt = Utils.castView(view, R.id.import_musics_bt, "field 'import_musics_bt'", TextView.class);
        view7f090476 = view;
        // ButterKnife's DebouncingOnClickListener ignores a repeat click that arrives before it
        // re-enables itself, so a quick double tap calls onViewClicked2 once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        // A view with no click handler is only looked up and cast; a missing id or a wrong type
        // throws at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.music_recycleView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.play_bt, "field 'play_bt' and method 'onViewClicked2'");
        target.play_bt = Utils.castView(view, R.id.play_bt, "field 'play_bt'", Button.class);
        view7f09088c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_mode, "field 'play_mode' and method 'onViewClicked2'");
        target.play_mode = Utils.castView(view, R.id.play_mode, "field 'play_mode'", Button.class);
        view7f090893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        target.waveformSeekBar = Utils.findRequiredViewAsType(source, R.id.waveformSeekBar, "field 'waveformSeekBar'", WaveformSeekBar.class);
        // These fields are display or container views only; their types must match the layout's
        // views or binding fails.
        target.musicModes = Utils.findRequiredViewAsType(source, R.id.music_modes, "field 'musicModes'", SwitchRhytmModeView.class);
        target.musicSource = Utils.findRequiredViewAsType(source, R.id.music_source, "field 'musicSource'", RelativeLayout.class);
        target.playListLayout = Utils.findRequiredViewAsType(source, R.id.play_list_layout, "field 'playListLayout'", RelativeLayout.class);
        target.radioMusicFile = Utils.findRequiredViewAsType(source, R.id.radio_musicfile, "field 'radioMusicFile'", ImageView.class);
        target.radioMicroPhone = Utils.findRequiredViewAsType(source, R.id.radio_microphone, "field 'radioMicroPhone'", ImageView.class);
        // The radio image views above take no clicks; taps are handled by the separate
        // radio_microphone_view and radio_musicfile_view layouts, which route to onViewClicked2.
        view = Utils.findRequiredView(source, R.id.radio_microphone_view, "field 'radioMicroPhoneView' and method 'onViewClicked2'");
        target.radioMicroPhoneView = Utils.castView(view, R.id.radio_microphone_view, "field 'radioMicroPhoneView'", RelativeLayout.class);
        view7f0908cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.radio_musicfile_view, "field 'radioMusicFileView' and method 'onViewClicked2'");
        target.radioMusicFileView = Utils.castView(view, R.id.radio_musicfile_view, "field 'radioMusicFileView'", RelativeLayout.class);
        view7f0908ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        target.sensitivity_seekbar = Utils.findRequiredViewAsType(source, R.id.sensitivity_seekbar, "field 'sensitivity_seekbar'", CustomSeekbarView4.class);
        // syncRhythmView is the only view routed to onClickDetails instead of onViewClicked2.
        view = Utils.findRequiredView(source, R.id.syncRhythmView, "field 'syncRhythmView' and method 'onClickDetails'");
        target.syncRhythmView = Utils.castView(view, R.id.syncRhythmView, "field 'syncRhythmView'", SyncRhythmView.class);
        view7f090b62 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDetails(p0);
            }
        });
        target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
        target.llMicrophone = Utils.findRequiredViewAsType(source, R.id.ll_microphone_views, "field 'llMicrophone'", LinearLayout.class);
        target.llController = Utils.findRequiredViewAsType(source, R.id.ll_controller_views, "field 'llController'", LinearLayout.class);
        // speedView and brightnessView are cast to CustomSeekbarView3, while sensitivity_seekbar
        // is cast to CustomSeekbarView4, so the fragment's field types and the layout must agree
        // with these classes.
        target.speedView = Utils.findRequiredViewAsType(source, R.id.seekbar_speed_view, "field 'speedView'", CustomSeekbarView3.class);
        target.brightnessView = Utils.findRequiredViewAsType(source, R.id.seekbar_brightness_view, "field 'brightnessView'", CustomSeekbarView3.class);
        target.llEmptyPlay = Utils.findRequiredViewAsType(source, R.id.ll_empty_play, "field 'llEmptyPlay'", LinearLayout.class);
        target.llListPlay = Utils.findRequiredViewAsType(source, R.id.ll_list_play, "field 'llListPlay'", LinearLayout.class);
        // These views have no fragment field, so they are found only to attach the listener, and
        // the description names just the method.
        view = Utils.findRequiredView(source, R.id.previous_bt, "method 'onViewClicked2'");
        view7f0908a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_bt, "method 'onViewClicked2'");
        view7f090802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.play_more, "method 'onViewClicked2'");
        view7f090894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rhythm_mode, "method 'onViewClicked2'");
        view7f090555 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_music, "method 'onViewClicked2'");
        view7f09008b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field before anything else makes a second
        // unbind throw instead of clearing twice.
        StripeLightPickupMusicRhythmFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field means the fragment holds none of these views once unbind
        // returns.
        target.import_musics_bt = null;
        target.recyclerView = null;
        target.play_bt = null;
        target.play_mode = null;
        target.waveformSeekBar = null;
        target.musicModes = null;
        target.musicSource = null;
        target.playListLayout = null;
        target.radioMusicFile = null;
        target.radioMicroPhone = null;
        target.radioMicroPhoneView = null;
        target.radioMusicFileView = null;
        target.sensitivity_seekbar = null;
        target.syncRhythmView = null;
        target.tvRhythmicCues = null;
        target.llMicrophone = null;
        target.llController = null;
        target.speedView = null;
        target.brightnessView = null;
        target.llEmptyPlay = null;
        target.llListPlay = null;

        // Removing each listener cuts the path from the view back to the fragment through the
        // captured target. Each view's listener must be removed before its field is nulled, or the
        // view can no longer be reached.
        view7f090476.setOnClickListener(null);
        view7f090476 = null;
        view7f09088c.setOnClickListener(null);
        view7f09088c = null;
        view7f090893.setOnClickListener(null);
        view7f090893 = null;
        view7f0908cc.setOnClickListener(null);
        view7f0908cc = null;
        view7f0908ce.setOnClickListener(null);
        view7f0908ce = null;
        view7f090b62.setOnClickListener(null);
        view7f090b62 = null;
        view7f0908a8.setOnClickListener(null);
        view7f0908a8 = null;
        view7f090802.setOnClickListener(null);
        view7f090802 = null;
        view7f090894.setOnClickListener(null);
        view7f090894 = null;
        view7f090555.setOnClickListener(null);
        view7f090555 = null;
        view7f09008b.setOnClickListener(null);
        view7f09008b = null;
    }
}
