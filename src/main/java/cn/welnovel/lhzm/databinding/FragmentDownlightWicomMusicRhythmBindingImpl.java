/*
 * Holds the view references of the music rhythm fragment layout and the minimal data-binding state
 * for it. A static table gives each view id a slot. The public constructor has mapBindings walk
 * the inflated tree into a 36-slot array, and the private constructor casts the slots into the
 * superclass fields and keeps the root FrameLayout. With no variables or observed fields, one
 * dirty bit set by invalidateAll and cleared by executeBindings is the only state, and no view
 * value is ever written.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.welnovel.lhzm.R;

public class FragmentDownlightWicomMusicRhythmBindingImpl extends FragmentDownlightWicomMusicRhythmBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so ids take slots 1 to 35; mapBindings stores the view
        // whose id is a key at the mapped index, e.g. the view with R.id.ll_rhythm goes into
        // bindings[1].
        sViewsWithIds = new android.util.SparseIntArray();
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
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * 36 is the root slot plus the 35 table slots, so it must stay one above the highest value in
     * sViewsWithIds.
     */
    public FragmentDownlightWicomMusicRhythmBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    /**
     * Arguments follow the superclass parameter order, not slot order, so indexes jump:
     * bindings[1] is the sixth view argument, cast to LinearLayout. A cast that no longer matches
     * the layout's view type throws ClassCastException; the 0 is the observed-field count.
     */
    private FragmentDownlightWicomMusicRhythmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the root's tag once it has been mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can find it from the view.
        setRootTag(root);
        // Runs after every field is set; it also replaces the all-ones initial value of
        // mDirtyFlags with the single bit 0x1.
        invalidateAll();
    }

    /**
     * The lock guards mDirtyFlags against a concurrent executeBindings; requestRebind then
     * schedules a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings zeroes the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout has no variables, so any id and value are dropped and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observed fields are registered, so no change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to evaluate, so a pass only resets the flag.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
