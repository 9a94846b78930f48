/*
 * Binds the rhythm-light music layout to typed view references and holds no data variables, so its
 * binding state is only a dirty flag. The public constructor has mapBindings walk the inflated
 * tree once. It puts each view listed in sViewsWithIds into the slot given there and puts the root
 * into slot 0. The private constructor then casts those slots into the superclass fields.
 * Construction ends by marking the binding dirty, and the next executeBindings only clears the
 * flag because there are no expressions to evaluate.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

/**
 * 节奏灯
 */
public class FragmentHighvoltageWicomMusicRhythmBindingImpl extends FragmentHighvoltageWicomMusicRhythmBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each entry maps a view id to its slot in the bindings array. Slots run 1 to 35 because
        // slot 0 is kept for the root FrameLayout. The private constructor reads these exact
        // indexes, so renumbering an entry without changing its cast would give a field the wrong
        // view.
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
    private final android.widget.FrameLayout rootFrame;

    public FragmentHighvoltageWicomMusicRhythmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 slots hold the 35 mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    private FragmentHighvoltageWicomMusicRhythmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are watched. The casts are positional, so
        // their order must match the superclass constructor's parameters, e.g. slot 25 is passed
        // first and slot 32 last.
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
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the layout tag on the root, which mapBindings has already read.
        this.rootFrame.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag because the layout has no variables, and setting it replaces
            // whatever the field held before.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is ignored and reported as accepted, since the layout declares none to
        // store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind step, and hasPendingBindings stays false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
