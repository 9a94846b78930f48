/*
 * Shows a two-page pager of camera photos and videos and lets the user select, share and delete
 * files on the visible page. The activity holds the bottom-bar and selection-mode state. Each
 * action goes to the photo or video fragment chosen by currentPage, which the page-change listener
 * keeps in step with the pager. Selection mode is entered by the right button or a long press, and
 * locks swiping. It ends with the left button, back, a finished delete or a share event. Deletes
 * use a MediaStore request from Android 11 on, and direct file deletion on an io thread before
 * that.
 */
package cn.welnovel.lhzm.ui.activity.user.album;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SwitchPageAdapter;
import cn.welnovel.lhzm.adapter.user.AlbumItemAdapter;
import cn.welnovel.lhzm.dto.MyAlbumDto;
import cn.welnovel.lhzm.event.WeChatShareSuccessEvent;
import cn.welnovel.lhzm.ui.fragment.CameraPhotoFragment;
import cn.welnovel.lhzm.ui.fragment.CameraVideoFragment;
import cn.welnovel.lhzm.util.AreaUtil;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.widget.PhotoAlbumViewPager;
import cn.welnovel.lhzm.widget.dialog.PhotoAlbumShareDialog;

import com.flyco.tablayout.SlidingTabLayout;
import com.hdl.m3u8.utils.MUtils;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.Uri2PatchUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CameraAlbumActivity extends BaseActivity {

    private static final String TAG = "CameraAlbumActivity";
    /**
     * Bound by CameraAlbumActivity_ViewBinding, which also wires the click handler; these fields
     * are null again after unbind.
     */
    @BindView(R.id.view_page)
    PhotoAlbumViewPager viewPage;
    @BindView(R.id.tab_title)
    SlidingTabLayout tabTitle;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Created on the first share and then reused for later shares.
     */
    private PhotoAlbumShareDialog photoAlbumShareDialog;
    //页面
    public static final int CAMERA_PHOTO_PAGE = 0;
    /**
     * Page indices match the order the fragments are added in initView, photo at 0 and video at 1,
     * so pager positions compare to them directly.
     */
    public static final int CAMERA_VIDEO_PAGE = 1;

    //当前页面【默认是图片页面】
    public int currentPage = CAMERA_PHOTO_PAGE;
    /**
     * True when the bottom share and delete buttons are enabled; showShareDialog does nothing
     * while it is false.
     */
    private boolean canClickEdit;
    //true 代表是否展示视频页
    private boolean isShowVideoPage;
    /**
     * Request code for the MediaStore delete request; onActivityResult reacts only to this code
     * together with RESULT_OK.
     */
    public static final int REQUEST_CODE_DELETE_IMAGE = 1001;
    /**
     * Set to the files passed to the system delete request just before that request is launched.
     */
    public List<MyAlbumDto.AlbumFile> deleteFiles;
    //右边的按钮状态
    public RightButStatus butStatus = RightButStatus.EDIT;

    public List<Integer> tabNames;

    private CameraPhotoFragment cameraPhotoFragment;
    private CameraVideoFragment cameraVideoFragment;

    /**
     * Right button cycle: EDIT enters selection mode and moves to SELECT_ALL, SELECT_ALL selects
     * every file and moves to CANCEL_SELET, CANCEL_SELET clears the selection and moves back to
     * SELECT_ALL.
     */
    public enum RightButStatus{
        //编辑    全选    取消全选
        EDIT,SELECT_ALL,CANCEL_SELET
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // A missing extra defaults to false, which opens the photo page.
        isShowVideoPage = bundle.getBoolean("show_camera_album",false);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        initView();
    }

    private void initView() {
        tabNames = new ArrayList<>();
        tabNames.add(R.string.safe451);
        tabNames.add(R.string.safe452);

        List<Fragment> items = new ArrayList<>();
        cameraPhotoFragment = new CameraPhotoFragment();
        cameraVideoFragment = new CameraVideoFragment();
        items.add(cameraPhotoFragment);
        items.add(cameraVideoFragment);

        // Fragments and tab titles are passed in matching order, and tabTitle is attached only
        // after the adapter is in place.
        viewPage.setAdapter(new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, tabNames, items));
        viewPage.addOnPageChangeListener(changeListener);
        tabTitle.setViewPager(viewPage);
        // Selecting page 1 fires onPageSelected, which updates currentPage; page 0 is already
        // current, so currentPage keeps its default.
        viewPage.setCurrentItem(isShowVideoPage ? 1 : 0);
    }

    /**
     * Forwards a tap to the fragment of the visible page, telling it whether selection mode is on
     * by checking whether the bottom bar is visible.
     */
    public void itemClick(AlbumItemAdapter photoItemAdapter, int position, int index, int day) {
        if (currentPage == CAMERA_PHOTO_PAGE){
            cameraPhotoFragment.itemClick(photoItemAdapter,position,day,llBottom.getVisibility() == View.VISIBLE);
        }else {
            cameraVideoFragment.itemClick(photoItemAdapter,position,day,llBottom.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * A long press only acts outside selection mode: it enters selection mode with the right
     * button at SELECT_ALL, lets the fragment mark the pressed item, then redraws the adapter so
     * the change shows.
     */
    public void itemLongClick(AlbumItemAdapter adapter, int index, int day, int itemFileIndex) {
        // 进入编辑
        if(llBottom.getVisibility() == View.GONE) {
            butStatus = RightButStatus.SELECT_ALL;
            editView();
            if (currentPage == CAMERA_PHOTO_PAGE){
                cameraPhotoFragment.itemLongClick(index,itemFileIndex);
            }else {
                cameraVideoFragment.itemLongClick(index,itemFileIndex);
            }
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Enables or greys out the share and delete buttons; the colours and icons are visual only,
     * while canClickEdit is what gates sharing.
     */
    public void setBottomViewStatus(boolean canClick) {
        canClickEdit = canClick;
        tvShare.setTextColor(getResources().getColor(canClick?R.color.color_515151:R.color.color_C2C2C2));
        ivShare.setImageResource(canClick?R.mipmap.bottom_icon_share:R.mipmap.bottom_icon_unshare);

        tvDelete.setTextColor(getResources().getColor(canClick?R.color.color_E1443A:R.color.color_C2C2C2));
        ivDelete.setImageResource(canClick?R.mipmap.bottom_icon_del:R.mipmap.bottom_icon_undel);
    }

    private ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentPage equal to the pager position, which every dispatch to a fragment
            // depends on.
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @OnClick({R.id.tv_delete, R.id.iv_delete, R.id.tv_left, R.id.iv_share, R.id.tv_right,R.id.tv_share})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_delete:
            case R.id.iv_delete:
                deleteFiles();
                break;
            case R.id.tv_left:
                // The left button leaves selection mode and clears the selection on the visible
                // page.
                butStatus = RightButStatus.EDIT;
                normalView(true);
                break;
            case R.id.tv_share:
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.tv_right:
                // Selection mode starts with nothing selected, so the bottom buttons start
                // disabled.
                if (butStatus == RightButStatus.EDIT){
                    butStatus = RightButStatus.SELECT_ALL;
                    editView();
                    setBottomViewStatus(false);
                }else if (butStatus == RightButStatus.SELECT_ALL){
                    butStatus = RightButStatus.CANCEL_SELET;
                    selectAllView(true);

                    // After selecting all, the buttons enable unless the visible page has no
                    // files; for example, with an empty video page clickEdit stays false.
                    boolean clickEdit = true;
                    if (currentPage == CAMERA_PHOTO_PAGE && cameraPhotoFragment.isEmpty()){
                        clickEdit = false;
                    }else if (currentPage == CAMERA_VIDEO_PAGE && cameraVideoFragment.isEmpty()){
                        clickEdit = false;
                    }
                    setBottomViewStatus(clickEdit);
                }else if (butStatus == RightButStatus.CANCEL_SELET){
                    // Clearing the selection returns to SELECT_ALL and disables the buttons again.
                    butStatus = RightButStatus.SELECT_ALL;
                    selectAllView(false);
                    setBottomViewStatus(false);
                }

                break;
        }
    }

    private void showShareDialog() {
        // Sharing needs the buttons enabled and exactly one selected file; with zero or two
        // selected, a toast is shown and no dialog opens.
        if(!canClickEdit) return;
        // 只能选中一个文件分享
        List<MyAlbumDto.AlbumFile> selectedList = new ArrayList<>();
        if (currentPage == CAMERA_PHOTO_PAGE){
            selectedList.addAll(cameraPhotoFragment.getSelectedList());
        }else {
            selectedList.addAll(cameraVideoFragment.getSelectedList());
        }
        if (selectedList.size() != 1){
            showToast(R.string.strip088);
            return;
        }
        if (photoAlbumShareDialog == null){
            // Each callback checks currentPage when tapped rather than when the dialog was built,
            // so one dialog serves both pages.
            photoAlbumShareDialog = new PhotoAlbumShareDialog(mContext, new PhotoAlbumShareDialog.OnShareListener() {
                @Override
                public void shareFamily() {
                    if (currentPage == CAMERA_PHOTO_PAGE){
                        cameraPhotoFragment.shareFamily();
                    }else {
                        cameraVideoFragment.shareFamily();
                    }
                }

                @Override
                public void shareWechatFriend() {
                    if (currentPage == CAMERA_PHOTO_PAGE){
                        cameraPhotoFragment.shareFriend();
                    }else {
                        cameraVideoFragment.shareFriend();
                    }
                }

                @Override
                public void shareWechatCircle() {
                    if (currentPage == CAMERA_PHOTO_PAGE){
                        cameraPhotoFragment.shareCircle();
                    }else {
                        cameraVideoFragment.shareCircle();
                    }
                }
            });
        }
        photoAlbumShareDialog.show();
        // Options are set after show(); off the China server the WeChat targets are hidden, and on
        // it the circle option is offered only for the photo page.
        if (!AreaUtil.isChinaServer()){
            photoAlbumShareDialog.setShowWeChat(false);
        }else {
            photoAlbumShareDialog.showShareWxCircle(currentPage == CAMERA_PHOTO_PAGE);
        }
    }

    /**
     * Returns to browsing: swiping is re-enabled, the bottom bar hidden, back restored and the
     * right button reset to EDIT. clearSelet is false after a delete, because the fragment has
     * already refreshed its list.
     */
    private void normalView(boolean clearSelet) {
        tabTitle.setScroll(true);
        viewPage.setScroll(true);

        llBottom.setVisibility(View.GONE);
        mIvBack.setVisibility(View.VISIBLE);
        tvLeft.setVisibility(View.GONE);
        tvRight.setText(getString(R.string.common_frame_076));
        butStatus = RightButStatus.EDIT;
        if (clearSelet){
            if (currentPage == CAMERA_PHOTO_PAGE){
                cameraPhotoFragment.cancelAllSelect();
            }else {
                cameraVideoFragment.cancelAllSelect();
            }
        }
    }

    /**
     * Enters selection mode; swiping is locked so currentPage stays fixed while files are
     * selected. Callers set butStatus themselves.
     */
    private void editView(){
        tabTitle.setScroll(false);
        viewPage.setScroll(false);

        llBottom.setVisibility(View.VISIBLE);
        DeviceUtil.vibrate(mContext,70);//进入编辑时振动一下
        mIvBack.setVisibility(View.GONE);
        tvLeft.setVisibility(View.VISIBLE);
        tvRight.setText(R.string.safe231);
    }

    /**
     * The right-button label shows the next action, and the select or clear call goes only to the
     * visible page's fragment.
     */
    private void selectAllView(boolean isSelectAll){
        tvRight.setText(isSelectAll?R.string.downlight054:R.string.safe231);
        if (currentPage == CAMERA_PHOTO_PAGE){
            if (isSelectAll){
                cameraPhotoFragment.selecetAllFiles();
            }else {
                cameraPhotoFragment.cancelAllSelect();
            }
        }else {
            if (isSelectAll){
                cameraVideoFragment.selecetAllFiles();
            }else {
                cameraVideoFragment.cancelAllSelect();
            }
        }
    }

    /**
     * Collects the visible page's selection; with none a toast is shown and no dialog appears,
     * otherwise a confirm dialog chooses the delete path by Android version.
     */
    private void deleteFiles() {
        List<MyAlbumDto.AlbumFile> files = new ArrayList<>();
        if (currentPage == CAMERA_PHOTO_PAGE){
            files.addAll(cameraPhotoFragment.getSelectedList());
        }else {
            files.addAll(cameraVideoFragment.getSelectedList());
        }

        if(files.size() == 0) {
            showToast(getString(R.string.common_mix_128));
            return;
        }

        DialogUtil.showConfirmDialog(mContext, getString(R.string.common_mix_129), getString(R.string.common_group_021), getString(R.string.common_group_024), new DialogUtil.OnBtnClickListener() {
            @Override
            public void onNegative() {}

            @Override
            public void onPositive() {
                // From Android 11 (API 30) the deletion goes through a system-confirmed MediaStore
                // request; older versions delete the files directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    applyForPermission(files);
                }else {
                    deleteFile(files);
                }
            }
        });
    }

    /**
     * Maps each file to a MediaStore content URI: a path ending in .mp4 uses the external video
     * collection, any other path the image collection, with the ID looked up from the absolute
     * path. For example, an .mp4 path whose lookup gives 42 becomes the video collection URI with
     * /42 appended.
     */
    private void applyForPermission(List<MyAlbumDto.AlbumFile> albumFiles){
        List<Uri> uris = new ArrayList<>();
        for (MyAlbumDto.AlbumFile albumFile : albumFiles){
            String absolutePath = albumFile.getAbsolutePath();
            LogUtil.e(TAG, "applyForPermission  absolutePath: " + absolutePath);

            Uri contentUri = null;
            if (absolutePath.endsWith(".mp4")){
                contentUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            }else {
                contentUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            }
            long id = Uri2PatchUtil.getFilePathToMediaID(absolutePath, this);
            Uri imgDeleteUri = ContentUris.withAppendedId(contentUri, id);
            uris.add(imgDeleteUri);
        }

        // The system dialog reports back through onActivityResult with REQUEST_CODE_DELETE_IMAGE.
        // If sending fails, the error is only logged and the screen stays in selection mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), uris);
                deleteFiles = albumFiles;
                startIntentSenderForResult(
                        pendingIntent.getIntentSender(),
                        REQUEST_CODE_DELETE_IMAGE,
                        null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                Log.e(TAG, "startIntentSender error:" + e.toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled request returns another result code and leaves selection mode and the list
        // as they were.
        if(requestCode == REQUEST_CODE_DELETE_IMAGE && resultCode == Activity.RESULT_OK) {
            if (currentPage == CAMERA_PHOTO_PAGE){
                cameraPhotoFragment.updateDeleteUI();
            }else {
                cameraVideoFragment.updateDeleteUI();
            }
            showToast(R.string.common_group_045);
            // The selection is not cleared here because the fragment's list was just refreshed.
            normalView(false);
        }
    }

    /**
     * 在io线程删除文件，完成后在主线程刷新界面
     * @param files
     */
    private void deleteFile(List<MyAlbumDto.AlbumFile> files) {
        // Loading is dismissed in the subscriber, after the fragment refresh.
        showLoading();
        // just("") only triggers the chain; observeOn moves the map onto an io thread.
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        boolean allDeleted = true;
                        for (MyAlbumDto.AlbumFile file : files){
                            // Files that no longer exist are skipped and do not affect allDeleted.
                            if (file.exists()){

                                //同目录下有m3u8文件时，先删除对应的ts记录
                                File fileParent = file.getParentFile();
                                // Only the first entry in the parent folder whose name contains
                                // .m3u8 is used; with none, the file is deleted directly.
                                File m3u8 = null;
                                if (fileParent.exists()){
                                    File[] files1 = fileParent.listFiles();
                                    for (int i = 0; i < files1.length; i++) {
                                        File file1 = files1[i];
                                        if (file1.getName().contains(".m3u8")){
                                            m3u8 = file1;
                                            break;
                                        }
                                    }
                                }

                                if (m3u8 != null){
                                    try {
                                        // The file is deleted only after this call returns; an
                                        // IOException leaves the file in place and moves on to the
                                        // next one.
                                        MUtils.deleteTsRecodeByFile(m3u8);
                                        file.delete();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        allDeleted = false;
                                        continue;
                                    }

                                }else {
                                    file.delete();
                                }
                            }
                        }

                        // The result is false if any file was kept because its ts records could not be removed.
                        return allDeleted;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean b) {
                        // The list is refreshed and selection mode left even when some deletes
                        // failed; only the success toast depends on b.
                        if (currentPage == CAMERA_PHOTO_PAGE){
                            cameraPhotoFragment.updateDeleteUI();
                        }else {
                            cameraVideoFragment.updateDeleteUI();
                        }
                        if (b) {
                            showToast(R.string.common_group_045);
                        }
                        normalView(false);
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // In selection mode, back only leaves that mode and clears the selection, keeping the
        // activity open.
        if (llBottom.getVisibility() == View.VISIBLE){
            normalView(true);
            return;
        }
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_camera_album_list;
    }

    /**
     * Runs on the main thread per the annotation; the toast depends on event.status, and selection
     * mode is left with the selection cleared either way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareSuccessEvent(WeChatShareSuccessEvent event){
        showToast(event.status?R.string.safe474:R.string.safe475);
        normalView(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
