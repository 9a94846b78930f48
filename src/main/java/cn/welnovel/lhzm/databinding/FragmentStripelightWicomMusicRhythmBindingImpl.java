/*
 * Fills the 31 view fields of FragmentStripelightWicomMusicRhythmBinding from the inflated layout.
 * sViewsWithIds gives each view id a slot from 1 to 31, and mapBindings collects the views into a
 * 32-slot array with the root FrameLayout at slot 0. The private constructor then casts the slots
 * in the base constructor's parameter order. With no variables or observed fields, rebinding only
 * sets and clears a single dirty bit.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.welnovel.lhzm.R;

public class FragmentStripelightWicomMusicRhythmBindingImpl extends FragmentStripelightWicomMusicRhythmBinding  {

    /**
     * The layout has no included layouts, so null goes to mapBindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Slot numbers here and the indices cast in the constructor must agree: R.id.add_music gets
     * 22, and bindings[22] is the first argument, which the base constructor assigns to addMusic.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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
        sViewsWithIds.put(R.id.syncRhythmView, 30);
        sViewsWithIds.put(R.id.tv_rhythmic_cues, 31);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentStripelightWicomMusicRhythmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the highest slot, 31 (tv_rhythmic_cues), plus one for the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentStripelightWicomMusicRhythmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's type in the layout; radio_microphone_view is cast to
        // RelativeLayout, so a different widget class there would throw ClassCastException here.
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
            , (com.warkiz.widget.IndicatorSeekBar) bindings[27]
            , (cn.welnovel.lhzm.widget.SyncRhythmView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.Space) bindings[8]
            , (cn.welnovel.lhzm.widget.music.WaveformSeekBar) bindings[29]
            );
        // Slot 0 is the root. After its tag is cleared and setRootTag links the root to this
        // binding, invalidateAll queues the first rebind.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for the whole layout, since there is nothing finer to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because the field starts as
            // all ones and invalidateAll leaves it at 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any id without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field changes can arrive here; returning false means
        // no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags; there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
