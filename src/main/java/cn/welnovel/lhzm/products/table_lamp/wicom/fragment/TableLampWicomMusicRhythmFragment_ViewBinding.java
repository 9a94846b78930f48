/*
 * Binds the music-rhythm fragment to its layout: it finds views by ID, stores most of them in the
 * fragment's fields, and attaches debounced click listeners that forward to four handler methods.
 * Eleven clickable views are also kept in this class so unbind can detach their listeners. Six of
 * them are stored in the fragment too; add_music, add_music_2, previous_bt, next_bt and play_more
 * get only a listener. Unbind nulls the fragment's fields first, then removes every listener, and
 * may run only once.
 */
package cn.welnovel.lhzm.products.table_lamp.wicom.fragment;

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

public class TableLampWicomMusicRhythmFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a repeated unbind is detected.
	 */
	private TableLampWicomMusicRhythmFragment target;

	/**
	 * These fields hold only the views that received a listener; views with no handler are never
	 * kept here, since unbind has nothing to detach from them.
	 */
	private View importMusicsBt;
	private View playBt;
	private View playMode;
	private View radioMicroPhoneView;
	private View radioMusicFileView;
	private View syncRhythmView;
	private View addMusic;
	private View addMusic2;
	private View previousBt;
	private View nextBt;
	private View playMore;

	public TableLampWicomMusicRhythmFragment_ViewBinding(final TableLampWicomMusicRhythmFragment target, View source) {
		this.target = target;

		// Reused for every lookup so the same instance is both cast into the fragment field and
		// given its listener.
		View view;
		// castView throws if the view is not a TextView; the lookup text names both the field and
		// the handler, so an error for a missing ID points at both.
		target.import_musics_bt = Utils.castView(view = Utils.findRequiredView(source, R.id.import_musics_bt, "field 'import_musics_bt' and method 'onImportMusicsBtClick'"), R.id.import_musics_bt, "field 'import_musics_bt'", TextView.class);
		importMusicsBt = view;
		// The debouncing listener filters rapid repeat clicks before forwarding the clicked view
		// to the fragment.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onImportMusicsBtClick(v);
			}
		});
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.music_recycleView, "field 'recyclerView'", RecyclerView.class);
		// play_bt and play_mode share onViewClicked2 with five other views, so that handler gets
		// only the clicked view as v to tell its seven sources apart.
		target.play_bt = Utils.castView(view = Utils.findRequiredView(source, R.id.play_bt, "field 'play_bt' and method 'onViewClicked2'"), R.id.play_bt, "field 'play_bt'", Button.class);
		playBt = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked2(v);
			}
		});
		target.play_mode = Utils.castView(view = Utils.findRequiredView(source, R.id.play_mode, "field 'play_mode' and method 'onViewClicked2'"), R.id.play_mode, "field 'play_mode'", Button.class);
		playMode = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked2(v);
			}
		});
		target.waveformSeekBar = Utils.findRequiredViewAsType(source, R.id.waveformSeekBar, "field 'waveformSeekBar'", WaveformSeekBar.class);
		target.musicModes = Utils.findRequiredViewAsType(source, R.id.music_modes, "field 'musicModes'", SwitchRhytmModeView.class);
		target.musicSource = Utils.findRequiredViewAsType(source, R.id.music_source, "field 'musicSource'", ConstraintLayout.class);
		target.playListLayout = Utils.findRequiredViewAsType(source, R.id.play_list_layout, "field 'playListLayout'", RelativeLayout.class);
		target.notPlayListLayout = Utils.findRequiredViewAsType(source, R.id.not_play_list_layout, "field 'notPlayListLayout'", RelativeLayout.class);
		target.musicWave = Utils.findRequiredViewAsType(source, R.id.music_wave, "field 'musicWave'", RelativeLayout.class);
		target.musicEffect = Utils.findRequiredViewAsType(source, R.id.music_effect, "field 'musicEffect'", SwitchRhytmEffectView.class);
		target.radioMusicFile = Utils.findRequiredViewAsType(source, R.id.radio_musicfile, "field 'radioMusicFile'", ImageView.class);
		target.radioMicroPhone = Utils.findRequiredViewAsType(source, R.id.radio_microphone, "field 'radioMicroPhone'", ImageView.class);
		// The clickable element here is the LinearLayout; the radioMicroPhone ImageView bound
		// above gets no listener.
		target.radioMicroPhoneView = Utils.castView(view = Utils.findRequiredView(source, R.id.radio_microphone_view, "field 'radioMicroPhoneView' and method 'onViewClicked2'"), R.id.radio_microphone_view, "field 'radioMicroPhoneView'", LinearLayout.class);
		radioMicroPhoneView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked2(v);
			}
		});
		target.radioMusicFileView = Utils.castView(view = Utils.findRequiredView(source, R.id.radio_musicfile_view, "field 'radioMusicFileView' and method 'onViewClicked2'"), R.id.radio_musicfile_view, "field 'radioMusicFileView'", LinearLayout.class);
		radioMusicFileView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked2(v);
			}
		});
		target.view_space = Utils.findRequiredViewAsType(source, R.id.view_space, "field 'view_space'", Space.class);
		target.tv_radio_microphone = Utils.findRequiredViewAsType(source, R.id.tv_radio_microphone, "field 'tv_radio_microphone'", TextView.class);
		target.tv_radio_musicfile = Utils.findRequiredViewAsType(source, R.id.tv_radio_musicfile, "field 'tv_radio_musicfile'", TextView.class);
		target.sensitivity_seekbar = Utils.findRequiredViewAsType(source, R.id.sensitivity_seekbar, "field 'sensitivity_seekbar'", IndicatorSeekBar.class);
		target.layout_music_bg = Utils.findRequiredViewAsType(source, R.id.layout_music_bg, "field 'layout_music_bg'", ImageView.class);
		// Unlike the other stored views, this one routes to onClickDetails.
		target.syncRhythmView = Utils.castView(view = Utils.findRequiredView(source, R.id.syncRhythmView, "field 'syncRhythmView' and method 'onClickDetails'"), R.id.syncRhythmView, "field 'syncRhythmView'", SyncRhythmView.class);
		syncRhythmView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickDetails(v);
			}
		});
		target.tvRhythmicCues = Utils.findRequiredViewAsType(source, R.id.tv_rhythmic_cues, "field 'tvRhythmicCues'", TextView.class);
		// From here on, views are not assigned into the fragment, so the lookup text mentions only
		// the method; they stay reachable only through this class's fields.
		view = Utils.findRequiredView(source, R.id.add_music, "method 'onAddMusic'");
		addMusic = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onAddMusic(v);
			}
		});
		// A second view wired to the same onAddMusic handler as add_music, so both trigger the
		// same action.
		view = Utils.findRequiredView(source, R.id.add_music_2, "method 'onAddMusic'");
		addMusic2 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onAddMusic(v);
			}
		});
		// previous_bt, next_bt and play_more all route to onViewClicked2 as well.
		view = Utils.findRequiredView(source, R.id.previous_bt, "method 'onViewClicked2'");
		previousBt = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked2(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.next_bt, "method 'onViewClicked2'");
		nextBt = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked2(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.play_more, "method 'onViewClicked2'");
		playMore = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked2(v);
			}
		});
	}

	@Override
	public void unbind() {
		// The local copy keeps the fragment reachable for the clearing below after the field is
		// nulled.
		TableLampWicomMusicRhythmFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// These assignments drop the fragment's references to the views so they are not held after
		// the view hierarchy is gone.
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

		// Each anonymous listener captures the fragment, so detaching them removes the views'
		// references back to it; the fields are then nulled so this binding holds no views either.
		importMusicsBt.setOnClickListener(null);
		importMusicsBt = null;
		playBt.setOnClickListener(null);
		playBt = null;
		playMode.setOnClickListener(null);
		playMode = null;
		radioMicroPhoneView.setOnClickListener(null);
		radioMicroPhoneView = null;
		radioMusicFileView.setOnClickListener(null);
		radioMusicFileView = null;
		syncRhythmView.setOnClickListener(null);
		syncRhythmView = null;
		addMusic.setOnClickListener(null);
		addMusic = null;
		addMusic2.setOnClickListener(null);
		addMusic2 = null;
		previousBt.setOnClickListener(null);
		previousBt = null;
		nextBt.setOnClickListener(null);
		nextBt = null;
		playMore.setOnClickListener(null);
		playMore = null;
	}
}
