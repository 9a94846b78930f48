/*
 * Finds each view of the fragment_wicom_music_rhythm layout once and keeps no data-driven state. A
 * static table gives every view id a slot number, and mapBindings walks the inflated hierarchy and
 * fills a 33-slot array by those numbers. The private constructor then casts each slot into the
 * matching base-class field. After construction the dirty flag is set and a rebind is requested,
 * but executeBindings has nothing to write, so a rebind only clears the flag. Apart from its
 * initial value, the dirty flag is only read and written under the binding's own lock.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentWicomMusicRhythmBindingImpl extends FragmentWicomMusicRhythmBinding  {

    /**
     * Null because this layout includes no other binding layouts, so mapBindings looks for none.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is reserved for the root FrameLayout, which has no entry here. The numbers 1 to
        // 32 must stay unique and below the array size of 33, or one view would overwrite another
        // or not fit.
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.music_modes gets slot 1, so bindings[1] is cast to SwitchRhytmModeView
        // and becomes musicModes.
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
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentWicomMusicRhythmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the array size: slot 0 for the root plus the 32 id slots in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentWicomMusicRhythmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. The arguments follow the base
        // constructor's parameter order, not slot order, so slot 24 goes first as addMusic and
        // slot 13 second as addMusic2. Each cast throws ClassCastException if a view's type in the
        // layout changes.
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
        // Clears whatever tag the inflated root carried.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding from that view
        // finds this instance.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, which ends with executeBindings resetting
        // the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag set here; while it is set, hasPendingBindings reports
                // true.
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
        // Accepts any id and stores nothing, since this class has no variable fields. A true
        // result does not mean the id was recognised.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change can start
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so running the bindings only resets the flag to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
