package cn.welnovel.lhzm.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.ui.activity.mesh.DownLightColorPickupActivity;
import cn.welnovel.lhzm.widget.SlideImageView;

import com.library.activity.BaseFragment;

/**
 * 图片取色板
 */
public class PhotoColorPickupFragment extends BaseFragment implements SlideImageView.OnSlidePositionCallback {

    public static final int RC_PIC = 0x68;

    @BindView(R.id.iv_photo)
    ImageView ivPhoto;

    @BindView(R.id.rl_color)
    RelativeLayout rlColor;

    @BindView(R.id.slide_imageView)
    SlideImageView slideImageView;

    private DownLightColorPickupActivity mActivity;
    private boolean isHidden;
    private Bitmap bitmap;

    @Override
    protected void init(Bundle savedInstanceState) {
        mActivity = (DownLightColorPickupActivity) getActivity();
        slideImageView.setOnSlidePositionCallback(this::slide);
    }

    /**
     * The centre pixel is read straight away when decoding succeeds. For example, a
     * 400x300 image samples (200, 150).
     */
    public void updatePhoto(String uri) {
        bitmap = BitmapFactory.decodeFile(uri);
        ivPhoto.setImageBitmap(bitmap);
        if (bitmap == null) {
            return;
        }

        int colorPixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        updateUI(colorPixel);
    }

    /**
     * The slider's background must be a GradientDrawable. The colour and its channels are only
     * passed on while the activity is attached.
     */
    private void updateUI(int colorPixel) {

        if (slideImageView == null) {
            return;
        }
        int r = Color.red(colorPixel);
        int g = Color.green(colorPixel);
        int b = Color.blue(colorPixel);
        GradientDrawable drawable = (GradientDrawable) slideImageView.getBackground(); // 获取drawable
        drawable.setColor(colorPixel); // 设置背景色
        if (mActivity != null)
            mActivity.updateColor(colorPixel, r, g, b);
    }

    @Override
    public void slide(int x, int y) {
        if (bitmap == null || rlColor.getWidth() == 0 || rlColor.getHeight() == 0) {
            return;
        }
        // Multiplying before dividing keeps integer precision.
        x = x * bitmap.getWidth() / rlColor.getWidth();
        y = y * bitmap.getHeight() / rlColor.getHeight();

        // A touch exactly on the right or bottom edge maps to width or height, which is outside
        // the bitmap.
        if (x < bitmap.getWidth() && y < bitmap.getHeight()) {
            updateUI(bitmap.getPixel(x, y));
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_photo_color_pickup;
    }


    @Override
    public void onDestroyView() {
        slideImageView.setOnSlidePositionCallback(null);
        super.onDestroyView();
        mActivity = null;
    }

}
