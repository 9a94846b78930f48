/*
 * Connects an album grid cell's holder to its three views. The constructor looks up the thumbnail,
 * play icon and selection mark by id and stores them in the holder, and unbind clears those fields
 * so the holder stops referencing the views.
 */
package cn.welnovel.lhzm.adapter.user;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;

import com.library.widget.SelectableRoundedImageView;

public class AlbumItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AlbumItemAdapter.ViewHolder target;

    @UiThread
    public AlbumItemAdapter$ViewHolder_ViewBinding(AlbumItemAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, quoting the field name, when the id is missing or names a
        // view of another type.
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_family_member_avatar, "field 'mIvPic'", SelectableRoundedImageView.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
        target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    }

    @Override
    public void unbind() {
        AlbumItemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPic = null;
        target.mIvPlay = null;
        target.mIvSelect = null;
    }
}
