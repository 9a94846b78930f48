/*
 * Concrete binding for the music rhythm layout. It walks the inflated tree once into a 36-slot
 * array, casts each slot to its field type, and passes all of them to the base constructor. It
 * then tags the root with this binding and requests an initial rebind. executeBindings only clears
 * the dirty flag and touches no views. The flag therefore just records whether invalidateAll has
 * asked for a pass that has not yet run.
 */
package cn.welnovel.lhzm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentWallpackWicomMusicRhythmBindingImpl extends FragmentWallpackWicomMusicRhythmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each listed id its slot index from 1 to 35 in tree order; slot 0 is the root.
        // Example: R.id.add_music maps to 25, so bindings[25] ends up in addMusic even though
        // addMusic is the first constructor argument.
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

    public FragmentWallpackWicomMusicRhythmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the slot count: the root at 0 plus the 35 registered ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentWallpackWicomMusicRhythmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observable fields. The arguments are ordered by the base constructor's
        // parameters, so indexes jump around. For example, nextBt takes bindings[18] while playBt
        // two parameters later takes bindings[16].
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
        // Slot 0 is the layout root, cast to FrameLayout; a root of another type in the layout
        // would make this cast throw ClassCastException.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag; setRootTag then puts this binding there, so the view tree can be
        // mapped back to this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so the rebind it schedules sees every field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is shared with hasPendingBindings and executeBindings, and each access
                // locks on this; a long write without the lock is not atomic in Java.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, whether 1 from invalidateAll or the all-ones
            // starting value.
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
        // Always false because no observable fields are tracked, so no field change ever triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all this pass does; hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
