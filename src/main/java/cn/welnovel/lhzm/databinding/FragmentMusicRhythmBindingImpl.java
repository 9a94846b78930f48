/*
 * Attaches the music rhythm screen's view tree to the generated FragmentMusicRhythmBinding fields.
 * The constructor maps the inflated tree into a 30-slot array, hands the typed views to the
 * superclass, tags the root and schedules a first bind. The dirty flag is shared under this
 * object's lock by invalidateAll, hasPendingBindings and executeBindings. No variables or
 * observable fields are handled, so a bind pass only clears the flag.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentMusicRhythmBindingImpl extends FragmentMusicRhythmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts, so mapBindings has no nested bindings to create.
        sIncludes = null;
        // Each view id maps to its slot in the bindings array; slot 0 is reserved for the root, so
        // slots 1 to 29 give the size of 30 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.music_modes, 1);
        sViewsWithIds.put(R.id.music_source, 2);
        sViewsWithIds.put(R.id.radio_microphone_view, 3);
        sViewsWithIds.put(R.id.radio_microphone, 4);
        sViewsWithIds.put(R.id.radio_musicfile_view, 5);
        sViewsWithIds.put(R.id.radio_musicfile, 6);
        sViewsWithIds.put(R.id.music_effect, 7);
        sViewsWithIds.put(R.id.view_space, 8);
        sViewsWithIds.put(R.id.play_list_layout, 9);
        sViewsWithIds.put(R.id.play_content_top, 10);
        sViewsWithIds.put(R.id.add_music_2, 11);
        sViewsWithIds.put(R.id.play_content_bottom, 12);
        sViewsWithIds.put(R.id.play_bt, 13);
        sViewsWithIds.put(R.id.previous_bt, 14);
        sViewsWithIds.put(R.id.next_bt, 15);
        sViewsWithIds.put(R.id.play_mode, 16);
        sViewsWithIds.put(R.id.play_more, 17);
        sViewsWithIds.put(R.id.music_lines, 18);
        sViewsWithIds.put(R.id.music_recycleView, 19);
        sViewsWithIds.put(R.id.not_play_list_layout, 20);
        sViewsWithIds.put(R.id.play_content_top_2, 21);
        sViewsWithIds.put(R.id.add_music, 22);
        sViewsWithIds.put(R.id.play_content_bottom_2, 23);
        sViewsWithIds.put(R.id.import_musics_bt, 24);
        sViewsWithIds.put(R.id.music_wave, 25);
        sViewsWithIds.put(R.id.layout_sensitivity, 26);
        sViewsWithIds.put(R.id.sensitivity_seekbar, 27);
        sViewsWithIds.put(R.id.rhythm_hint, 28);
        sViewsWithIds.put(R.id.waveformSeekBar, 29);
    }
    /**
     * Starts with every bit set so the binding counts as pending from construction; invalidateAll
     * then narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;
    /**
     * Root FrameLayout from slot 0, held privately because the superclass exposes no field for it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentMusicRhythmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's tree and fills each view into the slot that sViewsWithIds
        // gives for its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentMusicRhythmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. Casts follow the superclass's parameter
        // order, not slot order: slot 22 (add_music) goes first and slot 11 (add_music_2) second.
        // A wrong index either throws ClassCastException or wires the wrong view into a field.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (cn.welnovel.lhzm.widget.SwitchRhytmEffectView) bindings[7]
            , (android.view.View) bindings[18]
            , (cn.welnovel.lhzm.widget.SwitchRhytmModeView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.Button) bindings[15]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.Button) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[28]
            , (android.widget.SeekBar) bindings[27]
            , (android.widget.Space) bindings[8]
            , (cn.welnovel.lhzm.widget.music.WaveformSeekBar) bindings[29]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag that data binding's layout processing put on the root, so the tag is free
        // for app use.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty and requests the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under this lock, so a rebind requested here cannot
        // interleave with executeBindings clearing it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for every id without storing the value, because this class has no
        // variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable fields, no change notification ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no binding expressions to evaluate, so a pass only resets the flag, and
        // hasPendingBindings then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
