/*
 * Binds the music-rhythm layout, whose root is a FrameLayout: a static table assigns forty view
 * ids to slots 1 to 40, and the constructor collects those views from the inflated tree into a
 * 41-slot array and passes them to the parent's fields. It then requests a first rebind. The
 * binding declares no variables or observable fields, so after construction its only state is the
 * dirty flag, and executeBindings clears that flag without touching any view.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.R;

public class FragmentDownlightSigmeshMusicRhythmBindingImpl extends FragmentDownlightSigmeshMusicRhythmBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the order of the ids in this table, not field order: add_music_2
        // takes slot 15 while add_music takes slot 26.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_rhythm, 1);
        sViewsWithIds.put(R.id.ll_rhythm, 2);
        sViewsWithIds.put(R.id.music_modes, 3);
        sViewsWithIds.put(R.id.music_source, 4);
        sViewsWithIds.put(R.id.radio_microphone_view, 5);
        sViewsWithIds.put(R.id.radio_microphone, 6);
        sViewsWithIds.put(R.id.tv_radio_microphone, 7);
        sViewsWithIds.put(R.id.radio_musicfile_view, 8);
        sViewsWithIds.put(R.id.radio_musicfile, 9);
        sViewsWithIds.put(R.id.tv_radio_musicfile, 10);
        sViewsWithIds.put(R.id.music_effect, 11);
        sViewsWithIds.put(R.id.view_space, 12);
        sViewsWithIds.put(R.id.play_list_layout, 13);
        sViewsWithIds.put(R.id.play_content_top, 14);
        sViewsWithIds.put(R.id.add_music_2, 15);
        sViewsWithIds.put(R.id.play_content_bottom, 16);
        sViewsWithIds.put(R.id.play_bt, 17);
        sViewsWithIds.put(R.id.previous_bt, 18);
        sViewsWithIds.put(R.id.next_bt, 19);
        sViewsWithIds.put(R.id.play_mode, 20);
        sViewsWithIds.put(R.id.play_more, 21);
        sViewsWithIds.put(R.id.music_lines, 22);
        sViewsWithIds.put(R.id.music_recycleView, 23);
        sViewsWithIds.put(R.id.not_play_list_layout, 24);
        sViewsWithIds.put(R.id.play_content_top_2, 25);
        sViewsWithIds.put(R.id.add_music, 26);
        sViewsWithIds.put(R.id.play_content_bottom_2, 27);
        sViewsWithIds.put(R.id.import_musics_bt, 28);
        sViewsWithIds.put(R.id.music_wave, 29);
        sViewsWithIds.put(R.id.layout_sensitivity, 30);
        sViewsWithIds.put(R.id.sensitivity_seekbar, 31);
        sViewsWithIds.put(R.id.layout_music_bg, 32);
        sViewsWithIds.put(R.id.waveformSeekBar, 33);
        sViewsWithIds.put(R.id.rhythm_hint, 34);
        sViewsWithIds.put(R.id.syncRhythmView, 35);
        sViewsWithIds.put(R.id.tv_rhythmic_cues, 36);
        sViewsWithIds.put(R.id.debug_rhythm_command_1, 37);
        sViewsWithIds.put(R.id.debug_rhythm_command_2, 38);
        sViewsWithIds.put(R.id.debug_rhythm_command_3, 39);
        // Slot 40 is the highest, so the array passed to mapBindings needs 41 entries, counting
        // slot 0 for the root.
        sViewsWithIds.put(R.id.debug_rhythm_command_4, 40);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentDownlightSigmeshMusicRhythmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree and puts each view whose id appears in the table at
        // that id's slot; a slot whose id is not found stays null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private FragmentDownlightSigmeshMusicRhythmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument reads a slot in the parent's alphabetical order: first slot 26 (add_music)
        // as addMusic, then slot 15 (add_music_2) as addMusic2, then slots 37 to 40 for the
        // debugRhythmCommand buttons.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.Button) bindings[37]
            , (android.widget.Button) bindings[38]
            , (android.widget.Button) bindings[39]
            , (android.widget.Button) bindings[40]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[2]
            , (cn.welnovel.lhzm.widget.SwitchRhytmEffectView) bindings[11]
            , (android.view.View) bindings[22]
            , (cn.welnovel.lhzm.widget.SwitchRhytmModeView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.Button) bindings[19]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.Button) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[34]
            , (android.widget.RelativeLayout) bindings[1]
            , (cn.welnovel.lhzm.widget.LightBrightnessSeekBarView) bindings[31]
            , (cn.welnovel.lhzm.widget.SyncRhythmView) bindings[35]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[36]
            , (android.widget.Space) bindings[12]
            , (cn.welnovel.lhzm.widget.music.WaveformSeekBar) bindings[33]
            );
        // Slot 0 is the root itself, cast to FrameLayout; a layout whose root has another class
        // would fail here.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as a tag on the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any set bit counts as pending; 0x1 is the only bit this binding uses, since it
                // has no variables to track.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it, so hasPendingBindings
        // stays true until then.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variable ids, so nothing is stored, and the result is true for every
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag is all that is needed: with no expressions, a rebind has no view to
        // update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
