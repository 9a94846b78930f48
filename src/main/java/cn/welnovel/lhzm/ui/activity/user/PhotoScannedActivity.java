/*
 * Shows a list of image URLs in a swipeable pager with one dot per image, starting at a given
 * index, and closes when the page background is tapped. onGetBundle fills the list, start index
 * and flags from the extras, and init then depends on them when it builds the pager adapter and
 * the dots. onPageSelected restyles the dots as the user swipes. A long press on an image opens a
 * confirm dialog. On confirm, a worker thread downloads the image with getHttpBitmap, writes it to
 * external storage with saveImageToGallery, and posts a message to mHandler, which shows a toast
 * on the main thread.
 */
package cn.welnovel.lhzm.ui.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.user.NewPhotoScannedAdapter;
import cn.welnovel.lhzm.adapter.user.PhotoScannedAdapter;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.widget.HackyViewPager;

import com.library.activity.BaseActivity;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PhotoScannedActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PhotoScannedAdapter.OnLongClickListener, View.OnClickListener {

    @BindView(R.id.vp_photo)
    HackyViewPager mVpPhoto;
    @BindView(R.id.ll_indicator)
    LinearLayout mPictureIndicator;
    @BindView(R.id.rl_all_page)
    RelativeLayout rlAllPage;
    @BindView(R.id.rl_background)
    RelativeLayout rlBackground;


    /**
     * Extra keys: start page index, list of image URLs, whether to show the dots, and a boolean
     * flag for a single head image that is stored under the key "USER_HEAD".
     */
    public static final String CURRENT_INDEX = "current_index";
    public static final String IMAGE_LIST = "image_list";
    public static final String SHOW_INDECATOR = "show_indecator";
    public static final String FROM_PAGE = "USER_HEAD";

    private List<String> mPhotoList;
    private NewPhotoScannedAdapter mPhotoAdapter;
    private Dialog mDialog;

    /**
     * Read once from the extras; setIndicatorCount uses it to choose the highlighted dot, and it
     * is not updated when the page changes.
     */
    private int currentIndex;
    private boolean showIndicator = true;
    private boolean isSingle = false;


    @Override
    protected int getViewId() {
        return R.layout.activity_photo_scanned;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Defaults to page 0 when the caller passes no index.
        currentIndex = bundle.getInt(CURRENT_INDEX, 0);
        mPhotoList = bundle.getStringArrayList(IMAGE_LIST);
        // Bundle.getBoolean returns false for a missing key, so the field's initial true is
        // overwritten and the dots stay hidden unless the caller passes true.
        showIndicator = bundle.getBoolean(SHOW_INDECATOR);
        isSingle = bundle.getBoolean(FROM_PAGE);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        // && binds tighter than ||, so the dots are hidden when the list has exactly one image or
        // when showIndicator is false.
        if (null != mPhotoList && mPhotoList.size() == 1 || !showIndicator) {
            mPictureIndicator.setVisibility(View.GONE);
        }
        //处理个人单个头像
        if ((null == mPhotoList || mPhotoList.size() == 0) && isSingle){
            rlBackground.setBackgroundResource(R.mipmap.icon_user_head_big);
            mPhotoList = new ArrayList<>();
        }
        for (String qw:mPhotoList
             ) {
            LogUtil.e("-PhotoScannedActivity-"+qw);
        }

        mPhotoAdapter = new NewPhotoScannedAdapter(getSupportFragmentManager(), this, mPhotoList);
        mVpPhoto.setAdapter(mPhotoAdapter);
        // The current item is set before the listener is added, so onPageSelected is not called
        // for this first jump; setIndicatorCount highlights the start dot instead.
        mVpPhoto.setCurrentItem(currentIndex);
        mVpPhoto.addOnPageChangeListener(this);

        setIndicatorCount();
    }

    /**
     * Rebuilds the dots from scratch with one per image; for example, 3 images and currentIndex 1
     * give normal, selected, normal.
     */
    private void setIndicatorCount() {
        mPictureIndicator.removeAllViews();
        for (int i = 0; i < mPhotoList.size(); i++) {
            ImageView photoView = new ImageView(this);
            if (i == currentIndex) {
                photoView.setBackgroundResource(R.drawable.shape_indicate_photo_select);
                mPictureIndicator.addView(photoView, getParams(6, 6, 8, 5));
            } else {
                photoView.setBackgroundResource(R.drawable.shape_indicate_photo_normal);
                mPictureIndicator.addView(photoView, getParams(6, 6, 8, 5));
            }
        }
    }

    /**
     * Arguments are in dp and converted to px; every dot uses 6x6 dp with an 8 dp left margin and
     * a 5 dp bottom margin.
     */
    public LinearLayout.LayoutParams getParams(int width, int height, int leftMargin, int bottomMargin) {
        int wi = Dp2PxUtil.dip2px(this, width);
        int hi = Dp2PxUtil.dip2px(this, height);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wi, hi);
        params.leftMargin = Dp2PxUtil.dip2px(this, leftMargin);
        params.bottomMargin = Dp2PxUtil.dip2px(this, bottomMargin);
        return params;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Walks the whole list and highlights only the dot at the selected position; the null
        // check skips indexes for which the indicator has no child view.
        if (mPhotoList.size() > 0) {
            for (int i = 0; i < mPhotoList.size(); i++) {
                ImageView photoView = (ImageView) mPictureIndicator.getChildAt(i);
                if (photoView != null) {
                    if (position == i) {
                        photoView.setBackgroundResource(R.drawable.shape_indicate_photo_select);
                        photoView.setLayoutParams(getParams(6, 6, 8, 5));
                    } else {
                        photoView.setBackgroundResource(R.drawable.shape_indicate_photo_normal);
                        photoView.setLayoutParams(getParams(6, 6, 8, 5));
                    }
                }

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onLongClick(final String url) {

        DialogUtil.showConfirmDialog(mContext, getString(R.string.common_mix_204), getString(R.string.common_group_021), getString(R.string.common_group_024), new DialogUtil.OnBtnClickListener() {
            @Override
            public void onPositive() {

                if (mDialog != null){
                    mDialog.dismiss();
                }

                // The download runs on a new thread because Android does not allow network access
                // on the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = getHttpBitmap(url);
                        // If the download or decoding fails, the thread stops quietly, so neither
                        // the save nor the toast happens.
                        if (bitmap == null) {
                            return;
                        }
                        saveImageToGallery(PhotoScannedActivity.this, bitmap);


                        // The toast is not shown on the worker thread; this message is handled by
                        // mHandler instead.
                        mHandler.sendMessage(Message.obtain());
                    }
                }).start();
            }

            @Override
            public void onNegative() {

            }
        });



    }

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and can show the toast.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(PhotoScannedActivity.this, getString(R.string.common_mix_205), Toast.LENGTH_SHORT).show();
            super.handleMessage(msg);
        }
    };

    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // Writes to an "aiyouyou" folder under the external storage root; mkdir creates only that
        // last folder level. Each file is named with the current time in milliseconds.
        File appDir = new File(Environment.getExternalStorageDirectory(), "aiyouyou");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG quality 100 is the highest quality setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Adds the written file to the MediaStore images, then sends a media scanner broadcast
            // for the same file.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
    }

    //将服务器返回的流转换成bitmap
    public static Bitmap getHttpBitmap(String url) {
        // Makes a GET request with a 6000 ms connect timeout and reads the whole body into memory
        // in 1024-byte chunks before decoding it. It returns null if any exception is thrown or if
        // BitmapFactory cannot decode the bytes. The finally block closes the stream and
        // disconnects on both success and failure.
        URL myFileUrl = null;
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            myFileUrl = new URL(url);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(6000);
            conn.connect();

            inputStream = conn.getInputStream();
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byte[] data = outStream.toByteArray();
            ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(data);
            bitmap = BitmapFactory.decodeStream(arrayInputStream, null, new BitmapFactory.Options());
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }


    /**
     * A tap anywhere on the page root closes the viewer.
     */
    @OnClick(R.id.rl_all_page)
    public void allPage() {

        finish();
    }

    @Override
    public void onClick(View v) {
        int index = mVpPhoto.getCurrentItem();
        final String url = mPhotoList.get(index);
    }

  @Override
  public void onDestroy() {
      super.onDestroy();
  }


}
