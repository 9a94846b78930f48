/*
 * Shows saved media files grouped into expandable sections and supports viewing, multi-select
 * sharing, deletion and time filters. Once storage permission is granted, a background scan builds
 * the groups. mAllData keeps the full set, while mData is the list the adapter shows and is
 * rebuilt by each filter or delete. A long press enters selection mode, marked by the visible
 * bottom bar; in that mode a tap toggles an item, the filter button selects everything shown, and
 * normalView leaves the mode. Filter choices come back through onActivityResult.
 */
package cn.welnovel.lhzm.ui.activity.user.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.user.AlbumItemAdapter;
import cn.welnovel.lhzm.adapter.user.MyAlbumAdapter;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.dto.MyAlbumDto;
import cn.welnovel.lhzm.ui.activity.user.PhotoScannedActivity;
import cn.welnovel.lhzm.util.DeviceUtil;
import cn.welnovel.lhzm.util.DialogUtil;
import cn.welnovel.lhzm.util.FileUtil;
import cn.welnovel.lhzm.util.permissions.CallBack;
import cn.welnovel.lhzm.util.permissions.PermResult;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.CheckUtil;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * 相册的主页
 */
public class MyAlbumActivity extends BaseActivity {
    @BindView(R.id.elv_album)
    ExpandableListView mElvAlbum;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_filter)
    TextView mTvRight;

    private MyAlbumAdapter mAdapter;
    private List<MyAlbumDto> mData;//展示的数据
    private List<MyAlbumDto> mAllData;// 所有数据
    /**
     * Holds every file URL in display order and is filled once after the scan. A tapped file's
     * position in this list becomes the viewer's start index.
     */
    private ArrayList<String> mImageUrlList = new ArrayList<>();
    /**
     * Filter code: 0 shows everything, 1 to 4 select a recent-hours window, and 5 selects a custom
     * range held in mStartTime and mEndTime.
     */
    private int mCurrentTime = 0;
    private long mStartTime;
    private long mEndTime;
    private static final int RC_STORAGE_PERMISSION = 1001;
    private final int RC_TIME = 101;

    @Override
    protected int getViewId() {
        return R.layout.activity_my_album;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
    }

    @Override
    protected void init(Bundle bundle) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_frame_048);
        mData = new ArrayList<>();
        mAllData = new ArrayList<>();

        mAdapter = new MyAlbumAdapter(mContext, mData, false);
        mElvAlbum.setAdapter(mAdapter);

        setAudioMode();
        initListener();
        // Scanning waits for the permission callback. A refusal closes the activity instead.
        checkPermission();
    }

    public void setAudioMode() {
        AudioManager audioManager = (AudioManager) MyApplication.getApp().getSystemService(Context.AUDIO_SERVICE);
        // Audio is reset to normal mode with the speaker off only when speakerphone is on in
        // communication mode. Any other state is left untouched.
        if (audioManager.isSpeakerphoneOn() && audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
            // 恢复默认
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * 扫描文件
     */
    private void scanFile() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                // The disk scan runs off the UI thread. Each map key becomes one group's
                // MyAlbumDto, and the list work below runs back on the UI thread.
                HashMap<String, List<MyAlbumDto.AlbumFile>> files = FileUtil.getMediaPathFromSD(mContext, Constant.MEDIA_PATH);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null scan result leaves the list empty and skips everything else.
                        if (files != null) {
                            Set<String> keys = files.keySet();
                            mData.clear();
                            for (String key : keys) {
                                MyAlbumDto albumDto = new MyAlbumDto(key);
                                List<MyAlbumDto.AlbumFile> fileList = new ArrayList<>();
                                fileList.addAll(files.get(key));
                                // Comparing t1 against the first argument sorts newest first; for
                                // example, lastModified 200 comes before 100.
                                Collections.sort(fileList, new Comparator<MyAlbumDto.AlbumFile>() {
                                    @Override
                                    public int compare(MyAlbumDto.AlbumFile albumFile, MyAlbumDto.AlbumFile t1) {
                                        return Long.compare(t1.lastModified(), albumFile.lastModified());
                                    }
                                });
                                albumDto.setFiles(fileList);
                                mData.add(albumDto);
                            }
                            Collections.sort(mData, new Comparator<MyAlbumDto>() {
                                @Override
                                public int compare(MyAlbumDto dto, MyAlbumDto t1) {
                                    // Groups are ordered by their time strings in descending
                                    // string order.
                                    return t1.getTime().compareTo(dto.getTime());
                                }
                            });
                            mAdapter.notifyDataSetChanged();
                            // mAllData is filled after sorting, so later filters start from the
                            // sorted full set. It holds the same group objects as mData.
                            mAllData.clear();
                            mAllData.addAll(mData);
                            allExpand();
                            normalView(false);
                            for (MyAlbumDto dto : mAllData) {
                                List<MyAlbumDto.AlbumFile> fileList = dto.getFiles();
                                for (MyAlbumDto.AlbumFile file : fileList) {
                                    mImageUrlList.add(file.getUrl());
                                }
                            }
                        }

                    }
                });
            }
        };
        thread.start();
    }

    /**
     * 相册的监听
     */
    private void initListener() {
        mElvAlbum.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes group clicks, so groups stay expanded as allExpand left
                // them.
                return true;
            }
        });
    }

    /**
     * 孩子item 的点击事件
     *
     * @param childAdapter
     * @param position     父布局位置
     * @param size         父布局 item size
     * @param index        子item的位置
     */
    public void itemClick(AlbumItemAdapter childAdapter, int position, int size, int index) {
        // A visible bottom bar means selection mode, where a tap toggles the item instead of
        // opening the viewer.
        if (mLlBottom.getVisibility() == View.VISIBLE) {
            mData.get(position).getFiles().get(index).selected = !mData.get(position).getFiles().get(index).selected;
            childAdapter.notifyDataSetChanged();
        } else {
            String url = mData.get(position).getFiles().get(index).getUrl();
            // If the URL is not found, the viewer starts at index 0.
            int currentIndex = 0;
            for (int i = 0; i < mImageUrlList.size(); i++) {
                if (url.equals(mImageUrlList.get(i))) {
                    currentIndex = i;
                    break;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("image_list", mImageUrlList);
            bundle.putInt("current_index", currentIndex);
            bundle.putBoolean("show_indecator", false);
            startActivity(bundle, PhotoScannedActivity.class);
        }

    }

    /**
     * 孩子item的长点击事件
     *
     * @param position
     * @param size
     * @param index
     */
    public void itemLongClick(AlbumItemAdapter adapter, int position, int size, int index) {
        // Only the first long press enters selection mode. Further long presses while the mode is
        // active do nothing.
        if (mLlBottom.getVisibility() != View.VISIBLE) {
            mLlBottom.setVisibility(View.VISIBLE);
            DeviceUtil.vibrate(mContext, 70);
            mIvBack.setVisibility(View.INVISIBLE);
            mTvLeft.setVisibility(View.VISIBLE);
            // onViewClicked compares the button against this text to choose between select-all and
            // opening the filter screen.
            mTvRight.setText(R.string.safe231);
            mData.get(position).getFiles().get(index).selected = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 展开所有的布局
     */
    private void allExpand() {
        int groupCount = mData.size();
        for (int i = 0; i < groupCount; i++) {
            mElvAlbum.expandGroup(i);
        }
    }

    @OnClick({R.id.tv_filter, R.id.iv_share, R.id.tv_share, R.id.iv_delete, R.id.tv_delete, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_filter:
                // While the button shows the selection-mode text, it selects every file in the
                // groups currently shown in mData.
                if (CheckUtil.checkEqual(getString(R.string.safe231), mTvRight.getText().toString())) {
                    for (MyAlbumDto dto : mData) {
                        List<MyAlbumDto.AlbumFile> files = dto.getFiles();
                        for (MyAlbumDto.AlbumFile file : files) {
                            file.selected = true;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("time", mCurrentTime);
                    // An active custom range is sent along so the filter screen receives it. Other
                    // codes send only the code.
                    if (mCurrentTime == 5) {
                        bundle.putLong("start_time", mStartTime);
                        bundle.putLong("end_time", mEndTime);
                    }
                    startForResult(bundle, RC_TIME, TimeFilterActivity.class);
                }
                break;
            case R.id.iv_share:
            case R.id.tv_share:
                shareOperate();
                break;
            case R.id.iv_delete:
            case R.id.tv_delete:
                deleteFiles();
                break;
            case R.id.tv_left:
                normalView(true);
                break;
        }
    }

    /**
     * 分享操作
     */
    private void shareOperate() {
        List<MyAlbumDto.AlbumFile> files = new ArrayList<>();
        for (MyAlbumDto dto : mData) {
            List<MyAlbumDto.AlbumFile> dtoFiles = dto.getFiles();
            for (MyAlbumDto.AlbumFile file : dtoFiles) {
                if (file.selected) {
                    files.add(file);
                }
            }
        }
        if (files.size() == 0) {
            showToast(getString(R.string.common_mix_128));
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // Each file is shared through the FileProvider whose authority is the package name
            // plus ".fileProvider". This authority must match the provider declared for the app.
            Uri uri = FileProvider.getUriForFile(this, mContext.getPackageName() + ".fileProvider", file);
            uris.add(uri);
        }
        boolean isMulti = false;
        // More than one URI uses ACTION_SEND_MULTIPLE with a list extra, and exactly one URI uses
        // ACTION_SEND with a single stream.
        if (uris.size() > 1) {// 多文件
            isMulti = true;
        } else {
            isMulti = false;
        }
        Intent intent = new Intent(isMulti ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
        intent.setType("*/*");
        if (isMulti) {
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            boolean isImageFlag = true;
            boolean isVideoFlag = true;
            for (Uri uri : uris) {
                // 判断是图片
                if (!uri.getPath().endsWith("png")) {
                    isImageFlag = false;
                }
                if (!uri.getPath().endsWith("mp4")) {
                    isVideoFlag = false;
                }
            }
            if (isImageFlag) {
                intent.setType("image/*");
            }
            if (isVideoFlag) {
                intent.setType("video/*");
            }
        } else if (uris.size() == 1) {
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
            if (uris.get(0).getPath().endsWith("png")) {
                intent.setType("image/*");
            } else if (uris.get(0).getPath().endsWith("mp4")) {
                intent.setType("video/*");
            }
        }
        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * 删除文件
     */
    private void deleteFiles() {
        List<MyAlbumDto.AlbumFile> files = new ArrayList<>();
        for (MyAlbumDto dto : mData) {
            List<MyAlbumDto.AlbumFile> dtoFiles = dto.getFiles();
            for (MyAlbumDto.AlbumFile file : dtoFiles) {
                if (file.selected) {
                    files.add(file);
                }
            }
        }
        if (files.size() == 0) {
            showToast(getString(R.string.common_mix_128));
            return;
        }
        // Nothing is removed until the user confirms in the dialog.
        DialogUtil.showConfirmDialog(mContext, getString(R.string.common_mix_129), getString(R.string.common_group_021), getString(R.string.common_group_024), new DialogUtil.OnBtnClickListener() {
            @Override
            public void onPositive() {
                for (MyAlbumDto.AlbumFile file : files) {
                    // Each selected file is deleted from disk and its URL removed from the viewer
                    // list, and then the groups in mAllData are updated.
                    if (file.exists()) {
                        file.delete();
                    }
                    mImageUrlList.remove(file.getUrl());
                }
                List<MyAlbumDto> delDtos = new ArrayList<>();
                for (MyAlbumDto dto : mAllData) {
                    for (MyAlbumDto.AlbumFile file : files) {
                        if (dto.getFiles().contains(file)) {
                            dto.getFiles().remove(file);
                        }
                        file.selected = false;
                    }
                    // Groups left with no files are collected and removed after the loop, so
                    // mAllData is not changed while it is being iterated.
                    if (dto.getFiles().size() < 1) {
                        delDtos.add(dto);
                    }
                }
                for (MyAlbumDto delDto : delDtos) {
                    if (mAllData.contains(delDto)){
                        mAllData.remove(delDto);
                    }
                }
                // mData is rebuilt from the remaining full set, which drops any active filter.
                // Setting the adapter again resets the list, and allExpand reopens every group.
                mData.clear();
                mData.addAll(mAllData);
                mElvAlbum.setAdapter(mAdapter);
                allExpand();
                normalView(false);
            }

            @Override
            public void onNegative() {
            }
        });
    }

    /**
     * 查看页面
     *
     * @param flag true 选中设为false
     */
    private void normalView(boolean flag) {
        // Leaves selection mode and restores the normal header. Selection flags are cleared only
        // when flag is true; callers that rebuild the list pass false.
        mLlBottom.setVisibility(View.GONE);
        mIvBack.setVisibility(View.VISIBLE);
        mTvLeft.setVisibility(View.INVISIBLE);
        mTvRight.setText("");
        if (flag) {
            for (MyAlbumDto dto : mData) {
                List<MyAlbumDto.AlbumFile> files = dto.getFiles();
                for (MyAlbumDto.AlbumFile file : files) {
                    file.selected = false;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode, and only a later press finishes the activity.
        if (mLlBottom.getVisibility() == View.VISIBLE) {
            normalView(true);
        } else {
            AppManager.getAppManager().finishActivity(this);
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and request codes other than RC_TIME are ignored. A missing "time"
        // extra reads as 0, which shows everything.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RC_TIME:
                if (data != null) {
                    mCurrentTime = data.getIntExtra("time", 0);
                    filterDataToShow(data);
                }
                break;
        }
    }

    /**
     * 选择过滤的数据来展示
     */
    private void filterDataToShow(Intent intent) {
        // Rebuilds mData from mAllData for the current code. Code 0 restores the full set as it
        // is.
        if (mCurrentTime == 0) {// 全部
            mData.clear();
            mData.addAll(mAllData);
        } else if (mCurrentTime == 5) {// 自定义
            mStartTime = intent.getLongExtra("start_time", 0);
            mEndTime = intent.getLongExtra("end_time", 0);
            // Both bounds are formatted to strings and compared with each group's time string,
            // inclusive at both ends. A group is therefore kept or dropped as a whole.
            String start = FileUtil.formatTime(mContext, mStartTime);
            String end = FileUtil.formatTime(mContext, mEndTime);
            LogUtil.e("开始时间=" + start + "结束时间=" + end);
            mData.clear();
            for (MyAlbumDto dto : mAllData) {
                String time = dto.getTime();
                LogUtil.e("时间=" + time);
                if (time.compareTo(start) >= 0 && time.compareTo(end) <= 0) {// 包含在开始和结束时间内
                    mData.add(dto);
                }
            }
        } else {
            // The window lengths in milliseconds are 3,600,000 for 1 h, 43,200,000 for 12 h,
            // 86,400,000 for 24 h and 302,400,000 for 84 h, all within int range. An unknown code
            // leaves the window at 0, so only files modified at or after the current instant pass.
            long time = 0;
            if (mCurrentTime == 1) {// 1小时
                time = 1 * 60 * 60 * 1000;
            } else if (mCurrentTime == 2) {// 12小时
                time = 12 * 60 * 60 * 1000;
            } else if (mCurrentTime == 3) { // 24小时
                time = 24 * 60 * 60 * 1000;
            } else if (mCurrentTime == 4) {// 84小时
                time = 84 * 60 * 60 * 1000;
            }
            long currentTime = System.currentTimeMillis();
            List<MyAlbumDto> tempList = new ArrayList<>();
            tempList.addAll(mAllData);
            mData.clear();
            // New group objects hold only the files inside the window, so mAllData's groups stay
            // whole. Groups with no matching file are left out.
            for (MyAlbumDto dto : tempList) {
                MyAlbumDto tempDto = new MyAlbumDto();
                List<MyAlbumDto.AlbumFile> fileList = new ArrayList<>();
                List<MyAlbumDto.AlbumFile> files = dto.getFiles();
                for (MyAlbumDto.AlbumFile file : files) {
                    if (currentTime - file.lastModified() <= time) {
                        fileList.add(file);
                    }
                }
                if (fileList.size() > 0) {
                    tempDto.setFiles(fileList);
                    tempDto.setTime(dto.getTime());
                    if (!mData.contains(tempDto)) {
                        mData.add(tempDto);
                    }
                }
            }
        }
        LogUtil.e("datasize=" + mData.size());
        LogUtil.e("alldatasize=" + mAllData.size());
        for (MyAlbumDto dto : mAllData){
            LogUtil.e(dto.getTime() + "===" + dto.getFiles().size());
        }
        // Setting the adapter again and expanding all groups redraws the list for the new mData.
        mElvAlbum.setAdapter(mAdapter);
        allExpand();
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        PermissionsManager.getInstance(this).requestPermission(new CallBack() {
            @Override
            public void result(List<PermResult> result, boolean isOK) {
                if (isOK) {
                    scanFile();
                } else {
                    AppManager.getAppManager().finishActivity(MyAlbumActivity.class);
                }
            }
        }, PermissionsManager.getInstance(this).getStoragePermis());
    }
}
