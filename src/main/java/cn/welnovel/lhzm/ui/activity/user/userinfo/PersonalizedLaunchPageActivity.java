/*
 * Lets a user manage the pictures shown at app start in a two-column grid. Slot 0 is always the
 * add tile, slot 1 is the selected splash image, and the rest are other choices. init builds the
 * grid and the picker config, then getGuidePage fills the shared data list from built-in defaults
 * (addlocalPageImg) and the server list, and marks slot 1 as selected. Tapping the add tile opens
 * a popup that, after permission checks, leads to the camera or the gallery; either result, or a
 * tap on an existing image, goes to ImgFullCropActivity, and onActivityResult then inserts or
 * moves the outcome in data. The right-hand text toggles an edit mode in which taps are ignored
 * and images from slot 2 on can be deleted: locally for the two built-in codes, and through the
 * server for the rest.
 */
package cn.welnovel.lhzm.ui.activity.user.userinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.user.LaunchImageAdapter;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.bean.GuidePageInfos;
import cn.welnovel.lhzm.bean.LaunchImageInfo;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.ImageGetPopupWindow;
import cn.welnovel.lhzm.widget.dialog.PermissionsDialog;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.StatusBarUtils;
import com.orhanobut.hawk.Hawk;
import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.common.Constant;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @说明: 个性化启动页
 */
public class PersonalizedLaunchPageActivity extends BaseActivity {

    /**
     * Prefix of URIs that address packaged resources; resourceIdToUri builds the same form with
     * its own literal.
     */
    public final static String ANDROID_RESOURCE = "android.resource://";
    public final static String FOREWARD_SLASH = "/";
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Request codes that onActivityResult uses to tell the camera, gallery picker and crop screen
     * results apart.
     */
    private static final int REQUEST_CAMERA = 5;
    private static final int REQUEST_SELECT_IMG = 6;
    private static final int IMAGE_CROP_CODE = 7;
    private Context context;
    @BindView(R.id.rl_launch_imgs)
    RecyclerView rlLaunchImages;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Backing list shared with the adapter and changed in place by every flow; once loading has
     * run, index 0 holds the add tile and index 1 the selected splash image, so an insertion at 1
     * changes the selection.
     */
    private ArrayList<LaunchImageInfo> data;//数据
    private LaunchImageAdapter launchImageAdapter;
    /**
     * True while delete badges are shown; item taps are ignored in this mode.
     */
    private boolean isEdit = false;
    private UserApi mUserApi = Http.http.createApi(UserApi.class);
    /**
     * Photo file the camera writes into; it is deleted again if the capture is cancelled.
     */
    private File tempFile;
    private ISListConfig config;         // 配置类
    /**
     * Null when the crop screen was opened for an image already in the list, and a fresh file path
     * when it was opened for a new camera or gallery photo; onActivityResult uses this to decide
     * between moving an item and adding one.
     */
    private String cropImagePath;
    private ImageGetPopupWindow imageGetDialog;
    /**
     * Index of the list item last tapped, used to move that item to slot 1 when its crop returns.
     */
    private int showPosition;//显示第几项

    @Override
    protected int getViewId() {
        return R.layout.activity_personalized_launch_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {

    }

    /**
     * Order matters: data must exist before initView hands it to the adapter, and config must be
     * built before any picker can open; getGuidePage dismisses the loading indicator shown here on
     * every path.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        context = this;
        StatusBarUtils.StatusBarLightMode(this);
        data = new ArrayList<>();
        showLoading();
        initView();
        initConfig();

        getGuidePage();
        // Starts with the label used outside edit mode, which matches isEdit being false.
        tvRight.setText(getString(R.string.common_frame_076));
    }

    private void initView() {
        rlLaunchImages.setLayoutManager(new GridLayoutManager(context, 2));
        launchImageAdapter = new LaunchImageAdapter(data);
        ((SimpleItemAnimator) rlLaunchImages.getItemAnimator()).setSupportsChangeAnimations(false);
        rlLaunchImages.setAdapter(launchImageAdapter);
        launchImageAdapter.setOnItemChildClickListener(itemChildClickListener);
        launchImageAdapter.setOnItemClickListener(itemClickListener);
        initImageGetPopupWindow();
    }

    private void initImageGetPopupWindow() {
        imageGetDialog = new ImageGetPopupWindow(this);
        // Each popup choice checks its permission first; the camera and gallery flows only start
        // once that permission is granted.
        imageGetDialog.setImageGetClickListener(new ImageGetPopupWindow.onImageGetClickListener() {

            @Override
            public void onTackPhotoClick() {
                checkCameraPermission();
            }

            @Override
            public void onSelectImgClick() {
                checkStoragePermis();
            }
        });
    }

    @OnClick({R.id.tv_right})
    public void click(View view) {
        if (view.getId() == R.id.tv_right) {
            if (data != null && data.size() < 3 && !isEdit) {
                return;
            }
            changeEditState(isEdit);
            isEdit = !isEdit;
        }
    }

    /**
     * Handles the delete badge; delGuidePage itself refuses positions 0 and 1.
     */
    private BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = (baseQuickAdapter, view, i) -> {
        switch (view.getId()) {
            case R.id.iv_item_delete:
                if (data == null || data.get(i) == null) {
                    return;
                }
                delGuidePage(data.get(i).getOnlyCode(), i);
                break;
            default:
                break;
        }
    };

    /**
     * Slot 0 opens the image source popup unless ten server images already exist; any other slot
     * reopens that image in the crop screen. For example, with nine server images the count is 9
     * and the popup shows; after one more is added the count reaches 10 and only the toast
     * appears.
     */
    private BaseQuickAdapter.OnItemClickListener itemClickListener = (baseQuickAdapter, view, position) -> {
        if (isEdit) {
            return;
        }

        if (position == 0) {
            if (data != null) {
                int count = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isNetRes()) {
                        count++;
                    }
                }
                if (count == 10) {
                    showToast(getString(R.string.style007) );//最多只能创建10张启动页
                    return;
                }
            }
            if (imageGetDialog != null) {
                imageGetDialog.showPop(rlLaunchImages);
            }
        } else {
            showPosition = position;
            // Server images are fetched as a bitmap first, so the crop screen opens only once the
            // image has loaded; if the load fails, nothing opens.
            if (data.get(position).isNetRes()) {
                showLoading();
                Glide.with(mContext).load(data.get(position).getImgUrl())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap arg0, GlideAnimation<? super Bitmap> glideAnimation) {
                                // Marks this crop as re-selecting an existing image, so a -1
                                // result moves the item instead of adding a new one.
                                cropImagePath = null;
                                dismissLoading();
                                // The item is read again by the captured position when the load
                                // finishes.
                                LaunchImageInfo info = data.get(position);
                                //跳转到切图
                                ImgFullCropActivity.startActivity(PersonalizedLaunchPageActivity.this, info.getImgUrl(), info.getOnlyCode(), cropImagePath, IMAGE_CROP_CODE);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                dismissLoading();
                            }
                        });
            } else {
                //切图
                cropImagePath = null;
                // Built-in images go to the crop screen by resource id, together with the code of
                // the currently selected item in slot 1 and the code of the tapped item.
                if (data.size() > 1) {
                    ImgFullCropActivity.startActivity(this, data.get(position).getBigResId(), data.get(1).getOnlyCode(), data.get(position).getOnlyCode(), cropImagePath, IMAGE_CROP_CODE);
                }
            }
        }
    };

    //改变RecyclerView中的选中状态
    private void addOrChangeDefaultImg(String onlyCode, Bitmap bitmap, boolean isNewAdd) {
        // Clears every selection flag. With isNewAdd false, it selects the item whose code
        // matches; with true, it appends a new unselected item built from the bitmap.
        if (bitmap == null || onlyCode == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == null) {
                continue;
            }
            if (data.get(i).isShowSelect()) {
                data.get(i).setShowSelect(false);
            }
            if (!isNewAdd) {
                if (onlyCode.equals(data.get(i).getOnlyCode())) {
                    data.get(i).setShowSelect(true);
                }
            }
        }
        if (isNewAdd) {
            data.add(new LaunchImageInfo(bitmap, true));
        }
        launchImageAdapter.notifyDataSetChanged();
    }

    /**
     * isShow is the edit state being left: true hides all delete badges and restores the normal
     * label, while false shows a badge on every item from index 1 on that is not selected.
     */
    private void changeEditState(boolean isShow) {
        if (isShow) {
            tvRight.setText(getString(R.string.common_frame_076));
        } else {
            tvRight.setText(getString(R.string.common_group_023));
        }
        // Starts at 1 so the add tile never gets a delete badge.
        for (int i = 1; i < data.size(); i++) {
            if (isShow) {
                data.get(i).setShowDelete(false);
            } else {
                if (!data.get(i).isShowSelect()) {
                    data.get(i).setShowDelete(true);
                }
            }

        }
        launchImageAdapter.notifyDataSetChanged();
    }

    /**
     * 删除启动页
     */
    private void delGuidePage(String onlyCode, int position) {
        //添加按钮和当前选中的启动页不能删除
        if (position < 2) {
            return;
        }
        showLoading();
        // Built-in images don't exist on the server, so deleting one only stores a per-user false
        // flag, which makes addlocalPageImg skip it from then on.
        if (isDefaultImage(onlyCode)) {
            //如果是默认0000或者1111图片
            Hawk.put(Http.getUserCode() + onlyCode, false);
            data.remove(position);
            // Once fewer than three items remain, nothing is deletable, so edit mode ends and the
            // toggle is hidden until onActivityResult shows it again.
            if (data != null && data.size() < 3 && isEdit) {
                tvRight.setVisibility(View.GONE);
                tvRight.setText(getString(R.string.common_frame_076));
                isEdit = false;
            }
            launchImageAdapter.notifyItemRemoved(position);//删除动画
            showToast(R.string.common_group_045);
            dismissLoading();
        } else {
            // Server images are removed from the list only after the server confirms the delete;
            // on failure the list is left as it is.
            mUserApi.delGuidePage(onlyCode)
                    .enqueue(new CallBack<EmptyInfo>() {
                        @Override
                        public void success(EmptyInfo emptyInfo) {
                            // position is the index captured when the delete badge was tapped.
                            data.remove(position);
                            if (data != null && data.size() < 3 && isEdit) {
                                tvRight.setVisibility(View.GONE);
                                tvRight.setText(getString(R.string.common_frame_076));
                                isEdit = false;
                            }
                            launchImageAdapter.notifyItemRemoved(position);//删除动画
                            dismissLoading();
                            showToast(R.string.common_group_045);
                        }

                        @Override
                        public void fail(int error) {
                            dismissLoading();
                            showToast(R.string.common_mix_270);
                        }
                    });
        }
    }

    /**
     * 获取启动页列表
     */
    private void getGuidePage() {
        // Without a connection nothing is added to data, not even the add tile, and only a toast
        // is shown.
        if (!NetworkUtils.isConnected()) {
            dismissLoading();
            showToast(R.string.common_mix_330);
            return;
        }
        mUserApi.getGuidePageList(Http.getUserCode())
                .enqueue(new CallBack<GuidePageInfos>() {
                    @Override
                    public void success(GuidePageInfos guidePageInfos) {
                        // Local tiles go in first, so server items land after them unless they are
                        // marked top.
                        addlocalPageImg();
                        if (guidePageInfos != null && guidePageInfos.getList() != null && guidePageInfos.getList().size() > 0) {
                            for (int i = 0; i < guidePageInfos.getList().size(); i++) {
                                LaunchImageInfo info = new LaunchImageInfo(true, guidePageInfos.getList().get(i).getImageUrl(), guidePageInfos.getList().get(i).getOnlyCode());
                                // The top item is the active splash: its code and url are saved
                                // per user (addlocalPageImg reads SplashCode back), and the item
                                // is inserted at index 1, ahead of any built-in image placed
                                // there.
                                if (guidePageInfos.getList().get(i).isTop()) {
                                    Hawk.put(Http.getUserCode() + "SplashCode", guidePageInfos.getList().get(i).getOnlyCode());
                                    Hawk.put(Http.getUserCode() + "SplashUrl", guidePageInfos.getList().get(i).getImageUrl());
                                    data.add(1, info);//放在 index 1
                                } else {
                                    data.add(info);
                                }

                                // Bitmaps load in the background and are only attached to their
                                // item, without notifying the adapter; isLoadBitmapAll reports
                                // whether all of them have arrived.
                                if (info.getBitmap() == null) {
                                    Glide.with(mContext).load(info.getImgUrl())
                                            .asBitmap()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                                    info.setBitmap(bitmap);
                                                }
                                            });
                                }
                            }
                        }
                        // Whatever ended up at index 1 becomes the selected item. For example,
                        // with no top item and a saved SplashCode of 1111, the list is add, 1111,
                        // 0000, so 1111 is selected.
                        for (int i = 0; i < data.size(); i++) {
                            if (i == 1) {
                                data.get(i).setShowSelect(true);
                            } else {
                                data.get(i).setShowSelect(false);
                            }
                        }
                        // Leaves edit mode if a reload leaves fewer than three items.
                        if (data != null && data.size() < 3 && isEdit) {
                            tvRight.setVisibility(View.GONE);
                            tvRight.setText(getString(R.string.common_frame_076));
                            isEdit = false;
                        }
                        dismissLoading();
                        launchImageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void fail(int error) {
                        // On failure only the local tiles are shown, with index 1 selected in the
                        // same way.
                        dismissLoading();
                        addlocalPageImg();
                        for (int i = 0; i < data.size(); i++) {
                            if (i == 1) {
                                data.get(i).setShowSelect(true);
                            } else {
                                data.get(i).setShowSelect(false);
                            }
                        }
                        launchImageAdapter.notifyDataSetChanged();
                        showToast(R.string.common_mix_246);
                    }
                });
    }

    /**
     * True when every server item has its bitmap; local items are not checked.
     */
    private boolean isLoadBitmapAll() {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isNetRes() && data.get(i).getBitmap() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Appends the add tile, then each built-in image whose per-user flag is still true (the
     * default until it is deleted). The image whose code matches the saved SplashCode, which
     * defaults to 0000, goes to index 1. With no saved values the result is add, 0000, 1111.
     */
    public void addlocalPageImg() {
        data.add(new LaunchImageInfo(false, R.mipmap.ic_item_launch_add, R.mipmap.ic_item_launch_add, ""));//添加按钮
        boolean isDefault0000 = Hawk.get(Http.getUserCode() + "0000", true);
        boolean isDefault1111 = Hawk.get(Http.getUserCode() + "1111", true);
        String splashCode = Hawk.get(Http.getUserCode() + "SplashCode", "0000");
        //根据服务器返回的专改变显示的顺序
        if (isDefault0000) {
            LaunchImageInfo info = new LaunchImageInfo(false, R.drawable.ic_default_launch, R.drawable.ic_default_blaunch, "0000");
            if ("0000".equals(splashCode)) {
                data.add(1, info);
            } else {
                data.add(info);
            }
        }
        if (isDefault1111) {
            LaunchImageInfo info1 = new LaunchImageInfo(false, R.mipmap.ic_default_family_slaunch, R.mipmap.ic_default_family_blaunch, "1111");
            if ("1111".equals(splashCode)) {
                data.add(1, info1);
            } else {
                data.add(info1);
            }
        }
    }

    public boolean isDefaultImage(String onlyCode) {
        // Codes 0000 and 1111 are the two built-in images that come from app resources.
        return "0000".equals(onlyCode) || "1111".equals(onlyCode);
    }

    public void takePhotos() {
        // Creates an empty, timestamp-named jpg in the picker's root folder for the camera to
        // fill; the camera's result comes back under REQUEST_CAMERA.
        tempFile = new File(FileUtils.createRootPath(context) + "/" + System.currentTimeMillis() + ".jpg");
        FileUtils.createFile(tempFile);
        // 跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority, package name plus .fileProvider, must match a provider declared for
            // this app, or getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", tempFile);
            // Every activity that can handle the capture intent is granted read and write access
            // to the content uri, since the camera app has to write into it.
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 检查相机权限
     */
    private void checkCameraPermission() {
        // If the camera permission has been asked for before, a dialog that leads to the system
        // settings is shown instead of asking again. On the first attempt the request is recorded
        // and made, and the photo is taken only if everything is granted.
        PermissionsManager permissionsManager = PermissionsManager.getInstance(this);
        if (permissionsManager.checkPermission(PermType.CAMERA)) {
            takePhotos();
            return;
        }
        boolean b = PermissionsUtils.isRequestedCamera();
        if (b) {
            String title = getResources().getString(R.string.common_mix_1009);
            new PermissionsDialog(mContext, title, b,
                    () -> PermissionsUtils.manualSetPermission(this)).show();
        } else {
            PermissionsUtils.setRequestedCamera();
            permissionsManager.requestPermission((permission, isAllGranted) -> {
                if (isAllGranted) {
                    takePhotos();
                }
            }, PermType.CAMERA);
        }
    }

    /**
     * 检查图片权限
     */
    private void checkStoragePermis() {
        // Same three-way flow as checkCameraPermission, opening the single-image picker once
        // storage access is granted.
        PermissionsManager permissionsManager = PermissionsManager.getInstance(this);
        if (permissionsManager.checkPermission(permissionsManager.getStoragePermis())) {
            ISNav.getInstance().toListActivity(this, config, REQUEST_SELECT_IMG);
            return;
        }
        boolean b = PermissionsUtils.isRequestedStorage();
        if (b) {
            String title = getResources().getString(R.string.permission_014);
            new PermissionsDialog(mContext, title, b,
                    () -> PermissionsUtils.manualSetPermission(this)).show();
        } else {
            PermissionsUtils.setRequestedStorage();
            permissionsManager.requestPermission((permission, isAllGranted) -> {
                if (isAllGranted) {
                    ISNav.getInstance().toListActivity(this, config, REQUEST_SELECT_IMG);
                }
            }, permissionsManager.getStoragePermis());
        }
    }

    /**
     * 配置图片选择的属性
     */
    private void initConfig() {
        // Single selection without the picker's own crop or camera, because ImgFullCropActivity
        // does the cropping and the camera has its own entry in the popup.
        config = new ISListConfig.Builder()
                .multiSelect(false)
                .rememberSelected(false)
                .btnBgColor(Color.TRANSPARENT)
                .btnTextColor(Color.WHITE)
                .statusBarColor(ContextCompat.getColor(mContext, R.color.color_519DFC))
                .backResId(R.drawable.nav_back)
                .title(getString(R.string.common_frame_067))
                .titleColor(Color.WHITE)
                .titleBgColor(ContextCompat.getColor(mContext, R.color.color_519DFC))
                .cropSize(1, 1, 200, 200)
                .needCrop(false)
                .needCamera(false)
                .maxNum(9)
                .build();
        // Constant.imageList is static state in the picker library; clearing it drops selections
        // left over from earlier use.
        Constant.imageList.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results both get a fresh cropImagePath, which marks the coming crop
        // result as a new image.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                if (tempFile != null) {
                    cropImagePath = new File(FileUtils.createRootPath(this) + "/" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
                    // 拍照后去切图
                    ImgFullCropActivity.startActivity(this, Uri.fromFile(tempFile), cropImagePath, IMAGE_CROP_CODE);
                }
            } else {
                // A cancelled capture would leave the empty temp file behind, so it is removed.
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
            }
        } else if (requestCode == REQUEST_SELECT_IMG) {
            if (data == null) {
                return;
            }
            // The picker returns the selected paths under the result key; only the first path is
            // used.
            ArrayList<String> images = data.getStringArrayListExtra("result");
            if (!images.isEmpty()) {
                cropImagePath = new File(FileUtils.createRootPath(this) + "/" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
                ImgFullCropActivity.startActivity(this, Uri.fromFile(new File(images.get(0))), cropImagePath, IMAGE_CROP_CODE);
            }
        } else if (requestCode == IMAGE_CROP_CODE) {
            if (data == null) {
                return;
            }
            // nowCode is the image code returned by the crop screen and becomes the new item's
            // code.
            String nowCode = data.getStringExtra("nowCode");

            // Result 1 with a new image appends it as an unselected server item.
            if (resultCode == 1 && cropImagePath != null) {
                this.data.add(new LaunchImageInfo(true, (new File(cropImagePath)).toURI().toString(), nowCode));
                // Three or more items means something is deletable, so the edit toggle is shown.
                if (this.data != null && this.data.size() > 2) {
                    tvRight.setVisibility(View.VISIBLE);
                }
                launchImageAdapter.notifyDataSetChanged();
            } else if (resultCode == -1) {
                if (cropImagePath == null) {
                    if (showPosition != -1) {
                        LaunchImageInfo info = this.data.get(showPosition);
                        this.data.remove(info);
                        this.data.add(1, info);
                    }
                } else {
                    this.data.add(1, new LaunchImageInfo(true, (new File(cropImagePath)).toURI().toString(), nowCode));
                }

                for (int i = 0; i < this.data.size(); i++) {
                    if (i == 1) {
                        this.data.get(i).setShowSelect(true);
                    } else {
                        this.data.get(i).setShowSelect(false);
                    }
                }
                if (this.data != null && this.data.size() > 2) {
                    tvRight.setVisibility(View.VISIBLE);
                }
                launchImageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageGetDialog != null) {
            imageGetDialog.dismiss();
            imageGetDialog.destroy();
        }
    }

    private static Uri resourceIdToUri(Context context, int resourceId) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + resourceId);
    }
}
