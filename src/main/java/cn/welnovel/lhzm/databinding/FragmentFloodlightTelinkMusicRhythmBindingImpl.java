/*
 * Concrete binding for the music rhythm layout: it finds all 36 views of the tree in one pass and
 * hands them to the base class, and it keeps the rebind bookkeeping that the data binding
 * framework drives. sViewsWithIds gives each view id a slot number. mapBindings fills an array of
 * 36 slots from the root, with slot 0 holding the root FrameLayout, and the private constructor
 * casts each slot to its field type. No variables or expressions are bound, so executeBindings
 * only clears the dirty flag that invalidateAll sets.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentFloodlightTelinkMusicRhythmBindingImpl extends FragmentFloodlightTelinkMusicRhythmBinding {

  /**
   * Null because no included binding layouts are mapped for this tree.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slots run from 1 to 35 and slot 0 is kept
   * for the root, so the size passed to mapBindings is 36.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.ll_rhythm, 1);
    sViewsWithIds.put(R.id.music_modes, 2);
    sViewsWithIds.put(R.id.music_source, 3);
    sViewsWithIds.put(R.id.radio_microphone_view, 4);
    sViewsWithIds.put(R.id.radio_microphone, 5);
    sViewsWithIds.put(R.id.tv_radio_microphone, 6);
    sViewsWithIds.put(R.id.radio_musicfile_view, 7);
    sViewsWithIds.put(R.id.radio_musicfile, 8);
    sViewsWithIds.put(R.id.tv_radio_musicfile, 9);
    sViewsWithIds.put(R.id.music_effect, 10);
    sViewsWithIds.put(R.id.view_space, 11);
    sViewsWithIds.put(R.id.play_list_layout, 12);
    sViewsWithIds.put(R.id.play_content_top, 13);
    sViewsWithIds.put(R.id.add_music_2, 14);
    sViewsWithIds.put(R.id.play_content_bottom, 15);
    sViewsWithIds.put(R.id.play_bt, 16);
    sViewsWithIds.put(R.id.previous_bt, 17);
    sViewsWithIds.put(R.id.next_bt, 18);
    sViewsWithIds.put(R.id.play_mode, 19);
    sViewsWithIds.put(R.id.play_more, 20);
    sViewsWithIds.put(R.id.music_lines, 21);
    sViewsWithIds.put(R.id.music_recycleView, 22);
    sViewsWithIds.put(R.id.not_play_list_layout, 23);
    sViewsWithIds.put(R.id.play_content_top_2, 24);
    sViewsWithIds.put(R.id.add_music, 25);
    sViewsWithIds.put(R.id.play_content_bottom_2, 26);
    sViewsWithIds.put(R.id.import_musics_bt, 27);
    sViewsWithIds.put(R.id.music_wave, 28);
    sViewsWithIds.put(R.id.layout_sensitivity, 29);
    sViewsWithIds.put(R.id.sensitivity_seekbar, 30);
    sViewsWithIds.put(R.id.layout_music_bg, 31);
    sViewsWithIds.put(R.id.waveformSeekBar, 32);
    sViewsWithIds.put(R.id.rhythm_hint, 33);
    sViewsWithIds.put(R.id.syncRhythmView, 34);
    sViewsWithIds.put(R.id.tv_rhythmic_cues, 35);
  }
  /**
   * The root view, held privately because the base class has no field for it.
   */
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentFloodlightTelinkMusicRhythmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The view lookup happens once, here; the private constructor consumes the array, so the slot
    // numbers in sViewsWithIds and the indices cast there must agree.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
  }
  private FragmentFloodlightTelinkMusicRhythmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed. Arguments follow the base constructor's
    // order, so the indices jump around: for example, addMusic comes first but reads bindings[25],
    // because add_music was given slot 25.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[25]
      , (android.widget.ImageView) bindings[14]
      , (android.widget.TextView) bindings[27]
      , (android.widget.ImageView) bindings[31]
      , (android.widget.LinearLayout) bindings[29]
      , (android.widget.LinearLayout) bindings[1]
      , (cn.welnovel.lhzm.widget.SwitchRhytmEffectView) bindings[10]
      , (android.view.View) bindings[21]
      , (cn.welnovel.lhzm.widget.SwitchRhytmModeView) bindings[2]
      , (androidx.recyclerview.widget.RecyclerView) bindings[22]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (android.widget.RelativeLayout) bindings[28]
      , (android.widget.Button) bindings[18]
      , (android.widget.RelativeLayout) bindings[23]
      , (android.widget.Button) bindings[16]
      , (android.widget.RelativeLayout) bindings[15]
      , (android.widget.RelativeLayout) bindings[26]
      , (android.widget.RelativeLayout) bindings[13]
      , (android.widget.RelativeLayout) bindings[24]
      , (android.widget.RelativeLayout) bindings[12]
      , (android.widget.Button) bindings[19]
      , (android.widget.Button) bindings[20]
      , (android.widget.Button) bindings[17]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.LinearLayout) bindings[4]
      , (android.widget.ImageView) bindings[8]
      , (android.widget.LinearLayout) bindings[7]
      , (android.widget.TextView) bindings[33]
      , (com.warkiz.widget.IndicatorSeekBar) bindings[30]
      , (cn.welnovel.lhzm.widget.SyncRhythmView) bindings[34]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[9]
      , (android.widget.TextView) bindings[35]
      , (android.widget.Space) bindings[11]
      , (cn.welnovel.lhzm.widget.music.WaveformSeekBar) bindings[32]
      );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the root's tag, which the slot lookup relied on; setRootTag then records this binding
    // on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // This runs after the field initialiser of mDirtyFlags, so the all-ones starting value is
    // replaced by 0x1 and a rebind is requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true from invalidateAll until executeBindings clears the flags; the lock pairs with
    // the writes in those two methods.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with all bits set; invalidateAll in the constructor narrows it to 0x1, and
   * executeBindings resets it to 0.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
