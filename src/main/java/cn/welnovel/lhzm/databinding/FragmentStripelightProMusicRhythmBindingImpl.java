/*
 * Concrete binding for the music-rhythm layout. The static table gives each view id a slot in the
 * array that mapBindings fills in one walk over the tree. Slot 0 holds the root FrameLayout, so
 * the 31 ids plus the root need the 32 slots requested. The constructor casts each slot to its
 * field type, tags the root and marks the binding dirty. No variable is stored and no expression
 * is evaluated, so a rebind only clears the dirty flags and leaves the views untouched.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.R;

public class FragmentStripelightProMusicRhythmBindingImpl extends FragmentStripelightProMusicRhythmBinding  {

    /**
     * Null because this layout has no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must stay in step with the indices the private constructor reads. For
        // example, R.id.add_music maps to slot 27, and bindings[27] is the first view argument, so
        // it ends up in addMusic.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.music_modes, 1);
        sViewsWithIds.put(R.id.music_wave, 2);
        sViewsWithIds.put(R.id.waveformSeekBar, 3);
        sViewsWithIds.put(R.id.rhythm_hint, 4);
        sViewsWithIds.put(R.id.music_source, 5);
        sViewsWithIds.put(R.id.radio_microphone_view, 6);
        sViewsWithIds.put(R.id.radio_microphone, 7);
        sViewsWithIds.put(R.id.radio_musicfile_view, 8);
        sViewsWithIds.put(R.id.radio_musicfile, 9);
        sViewsWithIds.put(R.id.rhythm_mode_switch_view, 10);
        sViewsWithIds.put(R.id.layout_sensitivity, 11);
        sViewsWithIds.put(R.id.sensitivity_seekbar, 12);
        sViewsWithIds.put(R.id.view_space, 13);
        sViewsWithIds.put(R.id.play_list_layout, 14);
        sViewsWithIds.put(R.id.play_content_top, 15);
        sViewsWithIds.put(R.id.add_music_2, 16);
        sViewsWithIds.put(R.id.play_content_bottom, 17);
        sViewsWithIds.put(R.id.play_bt, 18);
        sViewsWithIds.put(R.id.previous_bt, 19);
        sViewsWithIds.put(R.id.next_bt, 20);
        sViewsWithIds.put(R.id.play_mode, 21);
        sViewsWithIds.put(R.id.play_more, 22);
        sViewsWithIds.put(R.id.music_lines, 23);
        sViewsWithIds.put(R.id.music_recycleView, 24);
        sViewsWithIds.put(R.id.not_play_list_layout, 25);
        sViewsWithIds.put(R.id.play_content_top_2, 26);
        sViewsWithIds.put(R.id.add_music, 27);
        sViewsWithIds.put(R.id.play_content_bottom_2, 28);
        sViewsWithIds.put(R.id.import_musics_bt, 29);
        sViewsWithIds.put(R.id.syncRhythmView, 30);
        sViewsWithIds.put(R.id.tv_rhythmic_cues, 31);
    }
    /**
     * The root FrameLayout has no id entry in the table, so it is reached only through slot 0 and
     * is kept private rather than exposed as a field.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentStripelightProMusicRhythmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 32 must exceed the highest slot number, 31, so that every id has a cell in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view's class in the layout; a different widget class there would
     * throw ClassCastException here, when the binding is built.
     */
    private FragmentStripelightProMusicRhythmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[29]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[23]
            , (cn.welnovel.lhzm.widget.SwitchRhytmModeViewV2) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[20]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.Button) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[19]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (cn.welnovel.lhzm.widget.RhythmModeSwitchView) bindings[10]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[12]
            , (cn.welnovel.lhzm.widget.SyncRhythmView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.view.View) bindings[13]
            , (cn.welnovel.lhzm.widget.music.WaveformSeekBar) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's plain tag. setRootTag then records this binding on root so that a
        // later lookup for the same view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that executeBindings runs on the next rebind.
        invalidateAll();
    }

    /**
     * Sets only bit 0, the single flag this binding uses, and then asks the library to schedule
     * executeBindings.
     */
    @Override
    public void invalidateAll() {
        // The flags are read and written under the binding's monitor, because invalidateAll,
        // hasPendingBindings and executeBindings may be called from different threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
