package cn.welnovel.lhzm.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.widget.SlideImageView;

/**
 * Binds PhotoColorPickupFragment's three views. A missing id throws at bind time.
 */
public class PhotoColorPickupFragment_ViewBinding implements Unbinder {
    private PhotoColorPickupFragment target;

    public PhotoColorPickupFragment_ViewBinding(PhotoColorPickupFragment target, View source) {
        this.target = target;

        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        target.rlColor = Utils.findRequiredViewAsType(source, R.id.rl_color, "field 'rlColor'", RelativeLayout.class);
        target.slideImageView = Utils.findRequiredViewAsType(source, R.id.slide_imageView, "field 'slideImageView'", SlideImageView.class);
    }

    @Override
    public void unbind() {
        PhotoColorPickupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhoto = null;
        target.rlColor = null;
        target.slideImageView = null;
    }
}
