/*
 * Previews a launch picture full screen and lets the user set it, in one of three modes chosen by
 * which extra the caller passes. A new picture (uri) is cropped to the screen's aspect and written
 * to crop_path, then uploaded; saving returns RESULT_SAVE, and setting also runs setTop. A server
 * picture (img_url) goes straight to setTop. A bundled default (res_id) goes to setDefault, which
 * works locally. setTop and setDefault store the per-user splash keys in Hawk and return
 * RESULT_OK, always with the code under "nowCode".
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.GuidePageUploadResult;
import cn.welnovel.lhzm.util.ToastUtils;

import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppInfoUtil;
import com.library.utils.StringUtil;
import com.library.utils.glide.GlideUtil;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Full-screen preview of a launch picture: a new one (cut to the screen's shape into crop_path,
 * then uploaded) can be saved (result 1) or set as the launch page (RESULT_OK); a stored one, from
 * the server or a bundled default, can be set as the launch page. The result carries the picture's
 * code under "nowCode". The splash screen reads the chosen code, URL and file.
 */
public class ImgFullCropActivity extends BaseActivity implements View.OnClickListener {
    public static final int RESULT_SAVE = 1;
    /**
     * Codes of the bundled defaults; setDefault sends no unset request for them.
     */
    private static final String DEFAULT_CODE_1 = "0000";
    private static final String DEFAULT_CODE_2 = "1111";
    private final UserApi mUserApi = Http.http.createApi(UserApi.class);
    private String imgUrl;
    /**
     * Zero when the extra is absent, which init treats as no bundled picture.
     */
    private int resId;
    private Uri source;
    private String nowCode;
    private String onlyCode;
    private String cropPath;
    private ImageView ivImage;
    /**
     * The cropped picture; written to the launch file if it is set as the launch page.
     */
    private Bitmap cropped;

    /** A picture on the server. */
    public static void startActivity(Activity activity, String imgUrl, String onlyCode, String cropPath, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImgFullCropActivity.class).putExtra("img_url", imgUrl)
                .putExtra("only_code", onlyCode).putExtra("crop_path", cropPath), requestCode);
    }

    /** A bundled default picture; nowCode is the code of the current launch picture. */
    public static void startActivity(Activity activity, int bigResId, String nowCode, String onlyCode, String cropPath, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImgFullCropActivity.class).putExtra("res_id", bigResId)
                .putExtra("now_code", nowCode).putExtra("only_code", onlyCode).putExtra("crop_path", cropPath), requestCode);
    }

    /** A new picture, to be cut into cropPath. */
    public static void startActivity(Activity activity, Uri source, String cropPath, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImgFullCropActivity.class).putExtra("uri", source)
                .putExtra("crop_path", cropPath), requestCode);
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_img_full_crop;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        imgUrl = bundle.getString("img_url");
        resId = bundle.getInt("res_id");
        source = bundle.getParcelable("uri");
        nowCode = bundle.getString("now_code");
        onlyCode = bundle.getString("only_code");
        cropPath = bundle.getString("crop_path");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ivImage = findViewById(R.id.iv_image);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_set).setOnClickListener(this);
        View save = findViewById(R.id.tv_save);
        save.setOnClickListener(this);
        // Only a new picture can be kept without becoming the launch page.
        save.setVisibility(source != null ? View.VISIBLE : View.GONE);
        // The extras are checked in order: a new picture first, then a URL, then a bundled
        // resource.
        if (source != null) {
            cropped = cropToScreen(source);
            if (cropped == null) {
                // A picture that cannot be read, decoded or written closes the screen with no
                // result set.
                finish();
                return;
            }
            ivImage.setImageBitmap(cropped);
        } else if (!StringUtil.isEmpty(imgUrl)) {
            GlideUtil.loadPicture(imgUrl, ivImage);
        } else if (resId != 0) {
            ivImage.setImageResource(resId);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_save) {
            upload(false);
        } else if (id == R.id.tv_set) {
            if (source != null) {
                upload(true);
            } else if (!StringUtil.isEmpty(imgUrl)) {
                // Uses the picture as currently drawn; if it is not yet loaded or not a bitmap,
                // the bitmap is null and no launch file is written.
                setTop(onlyCode, imgUrl, launchBitmap());
            } else {
                setDefault();
            }
        }
    }

    /**
     * The picture cut to the screen's aspect around its centre, saved as JPEG into crop_path.
     */
    private Bitmap cropToScreen(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) return null;
            float screen = (float) getResources().getDisplayMetrics().heightPixels / getResources().getDisplayMetrics().widthPixels;
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            // Compares the picture with the screen's height-to-width ratio. On a 1080x1920 screen
            // (ratio about 1.78), a 3000x4000 picture keeps height 4000 and is cut to width
            // round(4000 / 1.78) = 2250, from x = 375. A 1080x3000 picture is cut to height 1920,
            // from y = 540.
            if (h > w * screen) {
                h = Math.round(w * screen);
            } else {
                w = Math.round(h / screen);
            }
            // Size at least 1 so a very small picture never gives a zero size.
            Bitmap out = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, Math.max(1, w), Math.max(1, h));
            // The upload reads the file from crop_path, so a failed write aborts the crop.
            if (!writeJpeg(out, new File(cropPath))) return null;
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        // Creates the missing folders so the stream can be opened.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; false if the write or the compression fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return false;
        }
    }

    private Bitmap launchBitmap() {
        Drawable drawable = ivImage.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    private void upload(boolean setTop) {
        showLoading();
        // Reads the file cropToScreen wrote, so upload is only valid for a new picture.
        File file = new File(cropPath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("uploadFile", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        mUserApi.uploadGuidePage(RequestBody.create(null, Http.getUserCode()), part).enqueue(new CallBack<GuidePageUploadResult>() {
            @Override
            public void success(GuidePageUploadResult result) {
                if (setTop) {
                    // The loading view stays up, and setTop takes over with the server's code and
                    // URL for the upload.
                    setTop(result.getOnlyCode(), result.getImageUrl(), cropped);
                } else {
                    dismissLoading();
                    // Kept but not set: the caller gets result 1 and the new code.
                    finishWith(RESULT_SAVE, result.getOnlyCode());
                }
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                ToastUtils.showToast(mContext, errCode);
            }
        });
    }

    /**
     * Makes a server picture the launch page, there and for the splash screen.
     */
    private void setTop(String code, String url, Bitmap bitmap) {
        showLoading();
        mUserApi.setTopGuidePage(Http.getUserCode(), code, true).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                dismissLoading();
                // Both keys are prefixed with the user code, so each account has its own launch
                // picture.
                Hawk.put(Http.getUserCode() + "SplashCode", code);
                Hawk.put(Http.getUserCode() + "SplashUrl", url);
                if (bitmap != null) writeJpeg(bitmap, launchFile());
                finishWith(RESULT_OK, code);
            }

            @Override
            public void fail(int errCode) {
                dismissLoading();
                ToastUtils.showToast(mContext, errCode);
            }
        });
    }

    /**
     * A bundled default lives on the phone alone: the server's launch page, if any, is dropped.
     */
    private void setDefault() {
        // Unsets only the current picture when it is a server one; an empty code or a default code
        // sends nothing.
        if (!StringUtil.isEmpty(nowCode) && !DEFAULT_CODE_1.equals(nowCode) && !DEFAULT_CODE_2.equals(nowCode)) {
            // Fire and forget: the result is ignored, and the screen closes without waiting.
            mUserApi.setTopGuidePage(Http.getUserCode(), nowCode, false).enqueue(new CallBack<EmptyInfo>() {
                @Override
                public void success(EmptyInfo emptyInfo) {
                }

                @Override
                public void fail(int errCode) {
                }
            });
        }
        // Only the code changes here, and the stored URL is left as it was.
        Hawk.put(Http.getUserCode() + "SplashCode", onlyCode);
        // Removes any saved launch picture file.
        launchFile().delete();
        finishWith(RESULT_OK, onlyCode);
    }

    private File launchFile() {
        // The launch picture file the splash screen reads, per user: the external files directory,
        // the user code, then the launch picture name.
        return new File(getExternalFilesDir(null) + Http.getUserCode() + File.separator + AppInfoUtil.getLaunchPictureName());
    }

    private void finishWith(int resultCode, String code) {
        // Every result, save or set, carries the picture's code under "nowCode".
        setResult(resultCode, new Intent().putExtra("nowCode", code));
        finish();
    }
}
