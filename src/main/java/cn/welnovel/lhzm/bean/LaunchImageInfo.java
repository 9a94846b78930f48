/*
 * Holds one launch-screen image entry whose picture comes from one of three sources: an in-memory
 * Bitmap, a local resource id, or a network image URL. Each constructor fills only the source it
 * is given; the other fields keep their Java defaults of null, 0 or false. isNetRes tells callers
 * which source to read, but no constructor or setter checks that it matches the field actually
 * filled. The delete and select flags are independent display switches that callers toggle through
 * their setters.
 */
package cn.welnovel.lhzm.bean;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 *
 * 开机画面图片
 */
public class LaunchImageInfo {

    /**
     * 默认图片
     */
    public static final String DEFAULT_LAUNCHIMAGE_ONE = "0000";
    /**
     * Both default codes are plain string literals, and nothing in this class compares onlyCode
     * against them.
     */
    public static final String DEFAULT_LAUNCHIMAGE_TWO = "1111";

    /**
     * Only the four-argument resource constructor or setBigResId sets this, so every other entry
     * reports 0.
     */
    private int bigResId;
    private Bitmap bitmap;
    /**
     * No constructor sets drawable, so it stays null until setDrawable is called.
     */
    private Drawable drawable;
    private boolean isShowDelete = false;//是否显示删除按钮
    private boolean isShowSelect = false;//是否显示选择按钮

    /**
     * 图片唯一代码
     */
    private String onlyCode;

    /**
     * Bitmap constructors leave isNetRes false, resId 0, and imgUrl and onlyCode null, so callers
     * must read getBitmap for these entries.
     */
    public LaunchImageInfo(Bitmap bitmap) {
        super();
        this.bitmap = bitmap;
    }

    public LaunchImageInfo(Bitmap bitmap, boolean isShowSelect) {
        super();
        this.bitmap = bitmap;
        this.isShowSelect = isShowSelect;
    }

    public LaunchImageInfo(Bitmap bitmap, boolean isShowSelect, String onlyCode) {
        super();
        this.bitmap = bitmap;
        this.isShowSelect = isShowSelect;
        this.onlyCode = onlyCode;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public int getBigResId() {
        return bigResId;
    }

    public void setBigResId(int bigResId) {
        this.bigResId = bigResId;
    }

    /**
     * The resource constructors store isNetRes exactly as passed instead of forcing false, so a
     * caller passing true alongside a resId produces an entry whose flag points at an empty
     * imgUrl.
     */
    public LaunchImageInfo(boolean isNetRes, int resId, String onlyCode) {
        super();
        this.isNetRes = isNetRes;
        this.resId = resId;
        this.onlyCode = onlyCode;
    }

    public LaunchImageInfo(boolean isNetRes, int resId) {
        super();
        this.isNetRes = isNetRes;
        this.resId = resId;
    }

    public LaunchImageInfo(boolean isNetRes, int resId, int bigResId, String onlyCode) {
        super();
        this.isNetRes = isNetRes;
        this.resId = resId;
        this.onlyCode = onlyCode;
        this.bigResId = bigResId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean showDelete) {
        isShowDelete = showDelete;
    }

    public boolean isShowSelect() {
        return isShowSelect;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }

    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    /**
     * 是否是网络资源
     */
    private boolean isNetRes;

    public boolean isNetRes() {
        return isNetRes;
    }

    public void setNetRes(boolean netRes) {
        isNetRes = netRes;
    }

    /**
     * A resource id of 0 is the int default and also what every URL or Bitmap entry reports, so 0
     * cannot tell "no resource" apart from "not a resource entry".
     */
    private int resId;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * 网络图片地址
     */
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * URL constructors leave resId 0 and bitmap null; the image must be loaded from imgUrl.
     */
    public LaunchImageInfo(boolean isNetRes, String imgUrl) {
        super();
        this.isNetRes = isNetRes;
        this.imgUrl = imgUrl;
    }

    public LaunchImageInfo(boolean isNetRes, String imgUrl, String onlyCode) {
        super();
        this.isNetRes = isNetRes;
        this.imgUrl = imgUrl;
        this.onlyCode = onlyCode;
    }

    /**
     * The two five-argument constructors omit super(), which Java inserts implicitly, so they
     * behave like the others.
     */
    public LaunchImageInfo(boolean isNetRes, String imgUrl, boolean isShowDelete, boolean isShowSelect, String onlyCode) {
        this.isNetRes = isNetRes;
        this.imgUrl = imgUrl;
        this.isShowDelete = isShowDelete;
        this.isShowSelect = isShowSelect;
        this.onlyCode = onlyCode;
    }

    public LaunchImageInfo(boolean isNetRes, int resId, boolean isShowDelete, boolean isShowSelect, String onlyCode) {
        this.isNetRes = isNetRes;
        this.resId = resId;
        this.isShowDelete = isShowDelete;
        this.isShowSelect = isShowSelect;
        this.onlyCode = onlyCode;
    }

    @Override
    public String toString() {
        // Only bitmap and the two display flags are printed; isNetRes, resId, imgUrl, onlyCode,
        // drawable and bigResId are left out, so log lines cannot show which source an entry uses.
        return "LaunchImageInfo{" +
                "bitmap=" + bitmap +
                ", isShowDelete=" + isShowDelete +
                ", isShowSelect=" + isShowSelect +
                '}';
    }
}
