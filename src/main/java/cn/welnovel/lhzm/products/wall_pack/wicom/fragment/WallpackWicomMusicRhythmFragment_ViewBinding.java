/*
 * Connects the views of the music rhythm fragment's layout to the fragment's fields and routes
 * their clicks to its handler methods. The constructor looks up each required view in the given
 * root and casts it into the matching field. For clickable views, it also installs a debouncing
 * listener that calls back into the fragment. unbind() then drops all those references and
 * listeners, and it may run only once. Every clickable view is also held in a private view field
 * here. Five of them (both add-music buttons, previous, next and play-more) have no fragment
 * field, so these fields are the only way to reach them when listeners are removed.
 */
package cn.welnovel.lhzm.products.wall_pack.wicom.fragment;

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

//音乐的
public class WallpackWicomMusicRhythmFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. unbind() sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private WallpackWicomMusicRhythmFragment target;

  /**
   * Each view field below keeps one clickable view found in the constructor, only so unbind() can
   * clear its click listener later.
   */
  private View view7f090476;

  private View view7f09088c;

  private View view7f090893;

  private View view7f0908cc;

  private View view7f0908ce;

  private View view7f090b62;

  /**
   * The remaining held views (add_music, add_music_2, previous_bt, next_bt, play_more) are bound
   * for clicks only, so the fragment has no field pointing at them.
   */
  private View view7f09008b;

  private View view7f09008c;

  private View view7f0908a8;

  private View view7f090802;

  private View view7f090894;

  /**
   * Binds in layout order. If an id is missing from source, or a view is of the wrong class, the
   * Utils lookup throws with the quoted description naming the field or method, so a layout that
   * loses one of these ids fails here rather than later with a null field.
   */
  public WallpackWicomMusicRhythmFragment_ViewBinding(final WallpackWicomMusicRhythmFragment target,
      View source) {
    this.target = target;

    // Reused for every view that needs a click listener, whether or not it also gets a fragment
    // field.
    View view;
    view = Utils.findRequiredView(source, R.id.import_musics_bt, "field 'import_musics_bt' and method 'onImportMusicsBtClick'");
    // castView checks the found view against TextView before assigning, and the description string
    // is used only in the error it throws.
    target.import_musics_bt = Utils.castView(view, R.id.import_musics_bt, "field 'import_musics_bt'", TextView.class);
    view7f090476 = view;
    // The anonymous listener captures the final target, so while it is installed the view keeps
    // the fragment reachable; unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, passed through so a shared handler can tell its sources apart by
        // id.
        target.onImportMusicsBtClick(p0);
      }
    });
    // Views bound without a method go through findRequiredViewAsType, which finds and casts in one
    // call and installs no listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.music_recycleView, "field 'recyclerView'", RecyclerView.class);
    // play_bt, play_mode, both radio rows, previous_bt, next_bt and play_more all call
    // onViewClicked2, so that method has to branch on the id of the view it receives.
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
    target.musicModes = Utils.findRequiredViewAsType(source, R.id.music_modes, "field 'musicModes'", SwitchRhytmModeView.class);
    target.musicSource = Utils.findRequiredViewAsType(source, R.id.music_source, "field 'musicSource'", ConstraintLayout.class);
    target.playListLayout = Utils.findRequiredViewAsType(source, R.id.play_list_layout, "field 'playListLayout'", RelativeLayout.class);
    target.notPlayListLayout = Utils.findRequiredViewAsType(source, R.id.not_play_list_layout, "field 'notPlayListLayout'", RelativeLayout.class);
    target.musicWave = Utils.findRequiredViewAsType(source, R.id.music_wave, "field 'musicWave'", RelativeLayout.class);
    target.musicEffect = Utils.findRequiredViewAsType(source, R.id.music_effect, "field 'musicEffect'", SwitchRhytmEffectView.class);
    target.radioMusicFile = Utils.findRequiredViewAsType(source, R.id.radio_musicfile, "field 'radioMusicFile'", ImageView.class);
    target.radioMicroPhone = Utils.findRequiredViewAsType(source, R.id.radio_microphone, "field 'radioMicroPhone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.radio_microphone_view, "field 'radioMicroPhoneView' and method 'onViewClicked2'");
    target.radioMicroPhoneView = Utils.castView(view, R.id.radio_microphone_view, "field 'radioMicroPhoneView'", LinearLayout.class);
    view7f0908cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radio_musicfile_view, "field 'radioMusicFileView' and method 'onViewClicked2'");
    target.radioMusicFileView = Utils.castView(view, R.id.radio_musicfile_view, "field 'radioMusicFileView'", LinearLayout.class);
    view7f0908ce = view;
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
    target.layout_sensitivity = Utils.findRequiredViewAsType(source, R.id.layout_sensitivity, "field 'layout_sensitivity'", LinearLayout.class);
    // syncRhythmView is the one view routed to onClickDetails.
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
    // Bound for its click only: the description names just the method, and nothing is assigned on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.add_music, "method 'onAddMusic'");
    view7f09008b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMusic(p0);
      }
    });
    // Both add-music buttons share onAddMusic, but each is held in its own view field so both
    // listeners can be cleared.
    view = Utils.findRequiredView(source, R.id.add_music_2, "method 'onAddMusic'");
    view7f09008c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMusic(p0);
      }
    });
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
  }

  /**
   * Releases the fragment's view references and every click listener installed by the constructor.
   */
  @Override
  public void unbind() {
    WallpackWicomMusicRhythmFragment target = this.target;
    // A null target means unbind() already ran, so a second call fails here with a clear message
    // instead of a NullPointerException on the cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call hits the check above.
    this.target = null;

    // Nulls every fragment field the constructor assigned; click-only views have no field to
    // clear.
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
    target.layout_sensitivity = null;
    target.syncRhythmView = null;
    target.tvRhythmicCues = null;

    // Each listener is removed before its held view is dropped, which breaks the view-to-fragment
    // link made through the captured target.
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
    view7f09008b.setOnClickListener(null);
    view7f09008b = null;
    view7f09008c.setOnClickListener(null);
    view7f09008c = null;
    view7f0908a8.setOnClickListener(null);
    view7f0908a8 = null;
    view7f090802.setOnClickListener(null);
    view7f090802 = null;
    view7f090894.setOnClickListener(null);
    view7f090894 = null;
  }
}
