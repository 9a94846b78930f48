/*
 * Wires the music-rhythm layout to its base binding without data expressions. The public
 * constructor has mapBindings walk the inflated tree once and fill a 36-slot array: slot 0 with
 * the root FrameLayout, and slots 1 to 35 with the views listed in the ID table. The private
 * constructor casts each slot into the matching base-class parameter. Afterwards only a dirty-flag
 * word changes: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SwitchRhytmEffectView;
import cn.welnovel.lhzm.widget.SwitchRhytmModeView;
import cn.welnovel.lhzm.widget.SyncRhythmView;
import cn.welnovel.lhzm.widget.music.WaveformSeekBar;

import com.warkiz.widget.IndicatorSeekBar;

public class FragmentBulbligjhtTelinkMusicRhythmBindingImpl extends FragmentBulbligjhtTelinkMusicRhythmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The constructor below indexes by these slot numbers. Renumbering an entry requires
        // changing the matching cast, or a view lands in the wrong field or fails its cast at
        // runtime.
        sViewsWithIds = new SparseIntArray();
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

    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags = -1L;

    public FragmentBulbligjhtTelinkMusicRhythmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is one more than the highest slot, 35, leaving room for slot 0. A new view ID needs
        // this raised too.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    private FragmentBulbligjhtTelinkMusicRhythmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order. For example, the
        // first argument, addMusic, is slot 25 (add_music), and the second, addMusic2, is slot 14
        // (add_music_2). A slot holding a view of another type throws ClassCastException here.
        super(bindingComponent, root, 0, (ImageView) bindings[25], (ImageView) bindings[14], (TextView) bindings[27],
                (ImageView) bindings[31], (LinearLayout) bindings[29], (LinearLayout) bindings[1], (SwitchRhytmEffectView) bindings[10],
                (View) bindings[21], (SwitchRhytmModeView) bindings[2], (RecyclerView) bindings[22],
                (ConstraintLayout) bindings[3], (RelativeLayout) bindings[28], (Button) bindings[18],
                (RelativeLayout) bindings[23], (Button) bindings[16], (RelativeLayout) bindings[15],
                (RelativeLayout) bindings[26], (RelativeLayout) bindings[13], (RelativeLayout) bindings[24],
                (RelativeLayout) bindings[12], (Button) bindings[19], (Button) bindings[20],
                (Button) bindings[17], (ImageView) bindings[5], (LinearLayout) bindings[4],
                (ImageView) bindings[8], (LinearLayout) bindings[7], (TextView) bindings[33],
                (IndicatorSeekBar) bindings[30], (SyncRhythmView) bindings[34], (TextView) bindings[6],
                (TextView) bindings[9], (TextView) bindings[35], (Space) bindings[11],
                (WaveformSeekBar) bindings[32]);
        // Slot 0 holds the root that mapBindings found by its layout tag, so the root layout is
        // read from there rather than from the ID table.
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 stands for the whole layout. With no variables there are no other bits to set.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only the flags need resetting, because no view property is bound to an expression.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that nothing changed that needs a rebind. With a
        // local field count of 0, no observable is registered for this binding.
        return false;
    }
}
