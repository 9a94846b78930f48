/*
 * Binds the views of a music-rhythm fragment layout to the fields of its parent binding and keeps
 * a dirty flag that drives the rebind cycle. The static table gives each view id a slot in the
 * array that mapBindings fills while walking the inflated hierarchy. The private constructor then
 * casts each slot to its widget type and passes the views on in the parent's parameter order. No
 * variables or observable fields take part, so executeBindings only clears the flag.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cn.welnovel.lhzm.R;

public class FragmentTableLampWicomMusicRhythmBindingImpl extends FragmentTableLampWicomMusicRhythmBinding {

    /**
     * Null because no included layouts are bound here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slot 0 is kept for the
        // root FrameLayout, so the highest slot, 32, gives the array length of 33 used in the
        // public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.music_modes, 1);
        sViewsWithIds.put(R.id.music_source, 2);
        sViewsWithIds.put(R.id.radio_microphone_view, 3);
        sViewsWithIds.put(R.id.radio_microphone, 4);
        sViewsWithIds.put(R.id.tv_radio_microphone, 5);
        sViewsWithIds.put(R.id.radio_musicfile_view, 6);
        sViewsWithIds.put(R.id.radio_musicfile, 7);
        sViewsWithIds.put(R.id.tv_radio_musicfile, 8);
        sViewsWithIds.put(R.id.music_effect, 9);
        sViewsWithIds.put(R.id.view_space, 10);
        sViewsWithIds.put(R.id.play_list_layout, 11);
        sViewsWithIds.put(R.id.play_content_top, 12);
        sViewsWithIds.put(R.id.add_music_2, 13);
        sViewsWithIds.put(R.id.play_content_bottom, 14);
        sViewsWithIds.put(R.id.play_bt, 15);
        sViewsWithIds.put(R.id.previous_bt, 16);
        sViewsWithIds.put(R.id.next_bt, 17);
        sViewsWithIds.put(R.id.play_mode, 18);
        sViewsWithIds.put(R.id.play_more, 19);
        sViewsWithIds.put(R.id.music_lines, 20);
        sViewsWithIds.put(R.id.music_recycleView, 21);
        sViewsWithIds.put(R.id.not_play_list_layout, 22);
        sViewsWithIds.put(R.id.play_content_top_2, 23);
        sViewsWithIds.put(R.id.add_music, 24);
        sViewsWithIds.put(R.id.play_content_bottom_2, 25);
        sViewsWithIds.put(R.id.import_musics_bt, 26);
        sViewsWithIds.put(R.id.music_wave, 27);
        sViewsWithIds.put(R.id.layout_sensitivity, 28);
        sViewsWithIds.put(R.id.sensitivity_seekbar, 29);
        sViewsWithIds.put(R.id.rhythm_hint, 30);
        sViewsWithIds.put(R.id.layout_music_bg, 31);
        sViewsWithIds.put(R.id.waveformSeekBar, 32);
    }
    /**
     * Root FrameLayout read from slot 0.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts with every bit set, so bindings count as pending before the constructor's
     * invalidateAll narrows the flag to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentTableLampWicomMusicRhythmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings must run before the private constructor, because every argument that
        // constructor passes to super is read from the array it returns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentTableLampWicomMusicRhythmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: the first is add_music
        // from slot 24 and the second is add_music_2 from slot 13. If a slot in sViewsWithIds is
        // renumbered, the matching cast here must change too. Otherwise the wrong view reaches a
        // field, or the cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.LinearLayout) bindings[28]
            , (cn.welnovel.lhzm.widget.SwitchRhytmEffectView) bindings[9]
            , (android.view.View) bindings[20]
            , (cn.welnovel.lhzm.widget.SwitchRhytmModeView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.Button) bindings[17]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.Button) bindings[15]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[30]
            , (android.widget.SeekBar) bindings[29]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Space) bindings[10]
            , (cn.welnovel.lhzm.widget.music.WaveformSeekBar) bindings[32]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag that mapping read on the root, then setRootTag stores this binding
        // on the root view so it can be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock orders this write against the read in hasPendingBindings and the reset in
        // executeBindings.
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
        // Accepts any id and value without storing them and reports true; executeBindings reads no
        // variable.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were registered in the super call, so no field change triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, so hasPendingBindings stays false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
}
