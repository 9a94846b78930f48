/*
 * Feeds a ViewPager with full-screen zoomable photos, one page per URL in the list. Each page is
 * built on demand in instantiateItem and removed in destroyItem. A single tap on any photo
 * finishes the hosting Activity. A long press passes that page's URL to the listener set through
 * setOnLongClickListener, if one has been set.
 */
package cn.welnovel.lhzm.adapter.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * des: 图片预览视图
 */

public class PhotoScannedAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {
    /**
     * This list is held by reference, not copied. Changes made to it elsewhere show up on the next
     * getCount, after the pager has been notified.
     */
    private List<String> mPhotoList;
    private Activity mContext;
    private OnLongClickListener mOnLongClickListener;

    public PhotoScannedAdapter(Activity context, List<String> photoList){
        this.mContext = context;
        this.mPhotoList = photoList;
    }

    @Override
    public int getCount() {
        if (mPhotoList != null){
            return mPhotoList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key object, so identity comparison
        // is enough to match a view to its key.
        return view == object;
    }



    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        // Removes only the view the pager passes in. Glide requests are not cancelled here.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Each call builds a new PhotoView; pages are never reused. The adapter itself is set as
        // the tap listener, so every page shares onPhotoTap.
        PhotoView photoView = new PhotoView(mContext);
        photoView.setOnPhotoTapListener(this);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnLongClickListener != null){
                    // The position was captured when the page was built. If the list shrinks
                    // without notifying the pager, this lookup can go past the end.
                    String photo = mPhotoList.get(position);
                    mOnLongClickListener.onLongClick(photo);
                }
                // Returns true even when no listener is set, so the long press is always consumed.
                return true;
            }
        });
        Glide.with(mContext).load(mPhotoList.get(position)).into(photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return photoView;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Any tap anywhere on a photo closes the whole Activity. The tap coordinates are ignored.
        mContext.finish();

    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener){
        mOnLongClickListener = onLongClickListener;
    }

    public interface OnLongClickListener {

        void onLongClick(String photo);
    }
}
