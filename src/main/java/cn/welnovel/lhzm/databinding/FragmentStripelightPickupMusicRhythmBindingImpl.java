/*
 * Binds the music-rhythm fragment layout. mapBindings walks the inflated hierarchy and fills a
 * thirty-slot array: slot 0 holds the root FrameLayout, and slots 1 to 29 hold the views whose ids
 * sViewsWithIds lists. The constructor casts each slot to its widget type, passes the views to the
 * superclass in its alphabetical parameter order, and keeps the root itself in rootLayout. With no
 * variables or observed fields, the dirty flag only goes from pending after construction to
 * cleared in executeBindings, and binding updates no view.
 */
package cn.welnovel.lhzm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.welnovel.lhzm.R;

public class FragmentStripelightPickupMusicRhythmBindingImpl extends FragmentStripelightPickupMusicRhythmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow the ids' order in this table, not the superclass's field order. For
        // example, add_music is slot 15, and bindings[15] becomes the first superclass argument,
        // addMusic.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.music_modes, 1);
        sViewsWithIds.put(R.id.ll_microphone_views, 2);
        sViewsWithIds.put(R.id.waveformSeekBar, 3);
        sViewsWithIds.put(R.id.rhythm_hint, 4);
        sViewsWithIds.put(R.id.seekbar_speed_view, 5);
        sViewsWithIds.put(R.id.seekbar_brightness_view, 6);
        sViewsWithIds.put(R.id.sensitivity_seekbar, 7);
        sViewsWithIds.put(R.id.ll_controller_views, 8);
        sViewsWithIds.put(R.id.music_source, 9);
        sViewsWithIds.put(R.id.radio_microphone_view, 10);
        sViewsWithIds.put(R.id.radio_microphone, 11);
        sViewsWithIds.put(R.id.radio_musicfile_view, 12);
        sViewsWithIds.put(R.id.radio_musicfile, 13);
        sViewsWithIds.put(R.id.play_content_top, 14);
        sViewsWithIds.put(R.id.add_music, 15);
        sViewsWithIds.put(R.id.play_list_layout, 16);
        sViewsWithIds.put(R.id.ll_empty_play, 17);
        sViewsWithIds.put(R.id.import_musics_bt, 18);
        sViewsWithIds.put(R.id.ll_list_play, 19);
        sViewsWithIds.put(R.id.music_recycleView, 20);
        sViewsWithIds.put(R.id.play_content_bottom, 21);
        sViewsWithIds.put(R.id.play_bt, 22);
        sViewsWithIds.put(R.id.previous_bt, 23);
        sViewsWithIds.put(R.id.next_bt, 24);
        sViewsWithIds.put(R.id.play_mode, 25);
        sViewsWithIds.put(R.id.play_more, 26);
        sViewsWithIds.put(R.id.tv_rhythmic_cues, 27);
        sViewsWithIds.put(R.id.syncRhythmView, 28);
        sViewsWithIds.put(R.id.iv_rhythm_mode, 29);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public FragmentStripelightPickupMusicRhythmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is slot 0 for the root plus the 29 id entries above; every slot number in the table
        // must stay below it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentStripelightPickupMusicRhythmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are registered, and onFieldChange
        // below returns false for every call.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[2]
            , (cn.welnovel.lhzm.widget.SwitchRhytmModeView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[23]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (cn.welnovel.lhzm.widget.CustomSeekbarView3) bindings[6]
            , (cn.welnovel.lhzm.widget.CustomSeekbarView3) bindings[5]
            , (cn.welnovel.lhzm.widget.CustomSeekbarView4) bindings[7]
            , (cn.welnovel.lhzm.widget.SyncRhythmView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (cn.welnovel.lhzm.widget.music.WaveformSeekBar) bindings[3]
            );
        // The superclass keeps no reference to the root FrameLayout in slot 0, so it is held here.
        // Its layout tag is cleared once mapping is done, and setRootTag links the root view to
        // this binding.
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned; it marks the binding pending and requests the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With bit 0 set, hasPendingBindings returns true until executeBindings clears the
                // flags.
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
        // Accepts every variable id by returning true while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 is the whole binding pass, since no expression reads or writes a view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
