/*
 * Lists local video files in an expandable list, grouped and sorted newest first, and lets the
 * user select, remove from view, play or share them. init scans the media folder on an IO thread.
 * The scan builds a thumbnail for each file, sorts files and groups, and fills mVideos,
 * mTempVideos (which holds the same group objects) and the flat allVideoUrl. The main thread then
 * attaches the adapter and expands every group. Selection lives in each file's selected flag,
 * which the select, share and delete methods all read; the host must be a CameraAlbumActivity,
 * because selection changes cast getActivity() to it to update its bottom bar.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.user.AlbumItemAdapter;
import cn.welnovel.lhzm.adapter.user.MyAlbumAdapter;
import cn.welnovel.lhzm.base.AppConfig;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.GlideKeyUrl;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.db.MoveDetectionDownloadInfo;
import cn.welnovel.lhzm.dto.MyAlbumDto;
import cn.welnovel.lhzm.ui.activity.share.ShareFriendActivity;
import cn.welnovel.lhzm.ui.activity.user.PhotoScannedActivity;
import cn.welnovel.lhzm.ui.activity.user.album.CameraAlbumActivity;
import cn.welnovel.lhzm.ui.activity.user.album.MyAlbumActivity;
import cn.welnovel.lhzm.util.FileUtil;
import cn.welnovel.lhzm.util.PlayVideoUtils;
import cn.welnovel.lhzm.util.WechatShareManager;
import cn.welnovel.lhzm.util.permissions.CallBack;
import cn.welnovel.lhzm.util.permissions.PermResult;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;

import com.library.activity.BaseFragment;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CameraVideoFragment extends BaseFragment {

    @BindView(R.id.elv_files)
    ExpandableListView elvFiles;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * isVisibleToUser follows resume and pause. Together with isViewInitiated and the one-shot
     * isDateInitiated, it gates checkPermission, so the permission request runs at most once.
     */
    private boolean isVisibleToUser;
    private boolean isViewInitiated;
    private boolean isDateInitiated;

    private MyAlbumAdapter mAdapter;
    /**
     * Groups shown by the adapter. Each scan rebuilds them, and they are refilled from mTempVideos
     * after a delete.
     */
    private List<MyAlbumDto> mVideos = new ArrayList<>();
    /**
     * Holds the same MyAlbumDto objects as mVideos, so removing a file from a group's list here
     * also removes it from the group seen through mVideos.
     */
    private List<MyAlbumDto> mTempVideos = new ArrayList<>();
    /**
     * File URLs in display order, used by itemClick to find the viewer's start index.
     */
    private ArrayList<String> allVideoUrl = new ArrayList<>();
    /**
     * Filled by getSelectedList and consumed by updateDeleteUI, which clears it afterwards.
     */
    private List<MyAlbumDto.AlbumFile> selectedFiles = new ArrayList<>();


    @Override
    protected int getViewId() {
        return R.layout.fragment_camera_video;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Set before the scan so that checkPermission sees the view as ready.
        isViewInitiated = true;
        initListener();
        setAudioMode();
        scanPhotoFile();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    private void initListener() {
        // Consume group clicks so groups stay expanded
        elvFiles.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true marks the click as handled, so the list never toggles a group and
                // the groups opened by allExpand stay open.
                return true;
            }
        });

    }

    private void checkPermission(){
        // All three conditions must hold: resumed, view built, and no request made yet.
        // isDateInitiated is set before the asynchronous request, so repeated calls do not ask
        // again.
        if (isVisibleToUser && isViewInitiated && !isDateInitiated) {
            isDateInitiated = true;
            PermissionsManager.getInstance(getActivity()).requestPermission(new CallBack() {
                @Override
                public void result(List<PermResult> permissions, boolean requestState) {
                    if (requestState) {
                        scanPhotoFile();
                    } else {
                        // If permission is refused, the album activity is closed instead of
                        // scanning.
                        AppManager.getAppManager().finishActivity(MyAlbumActivity.class);
                    }
                }
            }, PermissionsManager.getInstance(getActivity()).getStoragePermis());
        }
    }

    public void scanPhotoFile() {
        showLoading();
        // The just("") source only starts the pipeline. map runs on an IO thread for the folder
        // read and thumbnail decoding, and its result, always null, is handled on the main thread,
        // where the views are touched.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, Object>() {
            @Override
            public Object call(String s) {

                // Returns file lists keyed by group name, and each key becomes one group. When the
                // result is null, the lists from any earlier scan are left as they were.
                HashMap<String, List<MyAlbumDto.AlbumFile>> files = FileUtil.getMediaPathFromSD(mContext, Constant.MEDIA_PATH,true);
                if (files != null) {
                    mVideos.clear();
                    mTempVideos.clear();
                    for (String key : files.keySet()) {
                        List<MyAlbumDto.AlbumFile> albumFiles = new ArrayList<>();
                        for (MyAlbumDto.AlbumFile file : files.get(key)) {
                            // A MICRO_KIND thumbnail is decoded for every file.
                            // createVideoThumbnail returns null for a video it cannot read, and
                            // that null is stored as is.
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getPath(),
                                    MediaStore.Images.Thumbnails.MICRO_KIND);
                            file.bitmap = bitmap;
                            albumFiles.add(file);
                        }
                        // Empty groups are skipped, so no header appears without items.
                        if (!albumFiles.isEmpty()) {
                            sortTimeByFiles(albumFiles);
                            MyAlbumDto imageBucket = new MyAlbumDto(key);
                            imageBucket.setFiles(albumFiles);
                            mVideos.add(imageBucket);
                        }
                    }
                    // Groups are sorted only after all are built, and are then copied into
                    // mTempVideos and allVideoUrl, so both follow display order.
                    sortTimeByGroup(mVideos);
                    for (MyAlbumDto imageBucket : mVideos) {
                        mTempVideos.add(imageBucket);
                        for (MyAlbumDto.AlbumFile file : imageBucket.getFiles()) {
                            allVideoUrl.add(file.getUrl());
                        }
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        dismissLoading();
                        // With no groups, no adapter is created and setEmptyView is not called
                        // here, so mAdapter stays null.
                        if (!mVideos.isEmpty()) {
                            mAdapter = new MyAlbumAdapter(mContext,mVideos,true);
                            elvFiles.setAdapter(mAdapter);
                            // The adapter is set first because expandGroup works on the adapter's
                            // group positions.
                            allExpand();
                            setEmptyView();
                        }
                    }
                });

    }


    private void setEmptyView(){
        // Shows exactly one of the list and the empty placeholder.
        elvFiles.setVisibility(mVideos.isEmpty()?View.GONE:View.VISIBLE);
        llEmpty.setVisibility(mVideos.isEmpty()?View.VISIBLE:View.GONE);
    }


    public GlideKeyUrl getM3u8DefaultPic(String url){
        // Takes the name between the last '/' and the last '.': ".../1234.mp4" gives "1234", which
        // is parsed as a long id to look up a stored download record.
        String nameWithoutExtension = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        if (!StringUtil.isEmpty(nameWithoutExtension)){
            // A name that is not a decimal number makes parseLong throw NumberFormatException, and
            // this method does not catch it.
            MoveDetectionDownloadInfo moveDetectionDownload = DBHelper.getInstance().getMoveDetectionDownload(Long.parseLong(nameWithoutExtension));
            if (moveDetectionDownload!=null){
                return new GlideKeyUrl(moveDetectionDownload.getPicUrl());
            }
        }
        // Returns null when the name is empty or no record matches the id.
        return null;
    }



    /**
     * 展开所有组
     */
    private void allExpand() {
        // Guards calls made after the view bindings have been cleared.
        if (elvFiles == null) {
            return;
        }
        // The group count comes from mVideos, which must be the data the adapter shows.
        int groupCount = mVideos.size();//一共有x条数据
        for (int i = 0; i < groupCount; i++) {
            elvFiles.expandGroup(i);
        }
    }

    /**
     * 年月排序
     *
     */
    private void sortTimeByGroup(List<MyAlbumDto> list) {
        /* 进行排序操作 */
        Collections.sort(list, new Comparator<MyAlbumDto>() {
            @Override
            public int compare(MyAlbumDto o1, MyAlbumDto o2) {

                // Comparing o2 to o1 reverses the order, so the group with the later time comes
                // first.
                return o2.getTime().compareTo(o1.getTime());
            }
        });
    }

    private void sortTimeByFiles(List<MyAlbumDto.AlbumFile> list) {
        Collections.sort(list, new Comparator<MyAlbumDto.AlbumFile>() {
            @Override
            public int compare(MyAlbumDto.AlbumFile file1, MyAlbumDto.AlbumFile file2) {
                // The swapped arguments give newest first: files modified at 200 and 100 sort as
                // 200, then 100.
                return Long.compare(file2.lastModified(), file1.lastModified());
            }
        });
    }

    /**
     * 防止视频断开开启扬声器
     */
    public void setAudioMode(){
        AudioManager audioManager = (AudioManager) MyApplication.getApp().getSystemService(Context.AUDIO_SERVICE);
        //判断扬声器是否在打开
        if (audioManager.isSpeakerphoneOn()&&audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION){
            audioManager.setMode(AudioManager.MODE_NORMAL);//结束通话
            audioManager.setSpeakerphoneOn(false);//关闭扬声器
        }
    }





    public void itemClick(AlbumItemAdapter gridImageAdapter,int groupPosition, int childPosition,boolean isEditModel){
        //编辑状态下
        if (isEditModel){
            // In edit mode a tap only flips the file's selection, redraws the grid and refreshes
            // the host's bottom bar; nothing opens.
            mVideos.get(groupPosition).getFiles().get(childPosition).selected=!mVideos.get(groupPosition).getFiles().get(childPosition).selected;
            gridImageAdapter.notifyDataSetChanged();
            setEditViewStatus();
            return;
        }
        //非编辑状态下
        String url = mVideos.get(groupPosition).getFiles().get(childPosition).getUrl();
        if (StringUtil.isEmpty(url)){return;}
        // Video files go straight to the player; only other files reach the viewer below.
        if (FileUtil.checkIsVideoFile(url)){
            //进行播放原生视频
            PlayVideoUtils.playM3u8Video(getContext(),url);
            return;
        }
        // index stays 0 when the URL is not in allVideoUrl. For example, with ["a","b","c"] and
        // url "b", index becomes 1.
        int index =0;
        for (int i = 0; i < allVideoUrl.size(); i++) {
            if (url.equals(allVideoUrl.get(i))){
                index=i;
                break;
            }
        }
        Bundle bundle = new Bundle();
        // The whole URL list is passed so the viewer can page through every file, starting at
        // index.
        bundle.putStringArrayList("image_list", allVideoUrl);
        bundle.putInt("current_index", index);
        bundle.putBoolean("show_indecator", false);
        startActivity(bundle, PhotoScannedActivity.class);
    }

    public void itemLongClick(int groupPosition, int childPosition) {
        // A long press always sets the selection rather than toggling it, then shows the host's
        // bottom bar.
        mVideos.get(groupPosition).getFiles().get(childPosition).selected=true;
        mAdapter.notifyDataSetChanged();
        ((CameraAlbumActivity)getActivity()).setBottomViewStatus(true);
    }

    /**
     * 设置编辑状态
     */
    private void setEditViewStatus() {
        // Becomes true once any file in any group is selected; the host's bottom bar is then shown
        // or hidden to match.
        boolean isSelected = false;
        for (MyAlbumDto imageBucket : mVideos) {
            for (MyAlbumDto.AlbumFile file : imageBucket.getFiles()) {
                if (file.selected) {
                    isSelected=true;
                    break;
                }
            }
        }
        CameraAlbumActivity activity = (CameraAlbumActivity) getActivity();
        activity.setBottomViewStatus(isSelected);
    }

    public void selecetAllFiles() {
        for (MyAlbumDto imageBucket : mVideos) {
            for (MyAlbumDto.AlbumFile file : imageBucket.getFiles()) {
                if (!file.selected) {
                    file.selected=true;
                }
            }
        }
        // mAdapter is null until a scan has found files, so in that case only the flags change.
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChangedAll();
        }

    }
    public void cancelAllSelect() {
        for (MyAlbumDto imageBucket : mVideos) {
            for (MyAlbumDto.AlbumFile file : imageBucket.getFiles()) {
                file.selected=false;
            }
        }
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChangedAll();
        }
    }

    public List<MyAlbumDto.AlbumFile> getSelectedList() {
        // Rebuilt from the flags on each call and returned as the field itself, which
        // updateDeleteUI later reads and clears. Call this before updateDeleteUI, or the delete
        // pass finds nothing to remove.
        selectedFiles.clear();
        for (MyAlbumDto imageBucket : mVideos) {
            for (MyAlbumDto.AlbumFile file : imageBucket.getFiles()) {
                if (file.selected) {
                    selectedFiles.add(file);
                }
            }
        }
        return selectedFiles;
    }
     public void updateDeleteUI(){
        // Returns early when nothing was collected or no groups exist.
        if (selectedFiles.isEmpty()|| mTempVideos.isEmpty())return;
        for (Iterator<MyAlbumDto> groupIterator = mTempVideos.iterator(); groupIterator.hasNext(); ) {
            List<MyAlbumDto.AlbumFile> files = groupIterator.next().getFiles();
            // Iterator.remove is used because removing inside a for-each loop would throw
            // ConcurrentModificationException.
            for (Iterator<MyAlbumDto.AlbumFile> iterator = files.iterator(); iterator.hasNext(); ) {
                MyAlbumDto.AlbumFile file = iterator.next();
                // contains matches files with AlbumFile's equals.
                if (selectedFiles.contains(file)) {
                    iterator.remove();
                }
            }
            // A group left with no files is dropped entirely.
            if (files.isEmpty()){
                groupIterator.remove();
            }
        }
        selectedFiles.clear();
        // mVideos is refilled from mTempVideos rather than edited, so both lists again hold the
        // same groups.
        mVideos.clear();
        mVideos.addAll(mTempVideos);
        // Setting the adapter again makes the list reload from it; the groups are then expanded
        // again, and the placeholder appears if nothing remains.
        elvFiles.setAdapter(mAdapter);
        allExpand();
        setEmptyView();

    }

    public void shareFamily() {
        showLoading();
        // Collects the URLs of every selected file in display order, off the main thread. With
        // nothing selected, an empty list is still passed on.
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, ArrayList<String>>() {
            @Override
            public ArrayList<String> call(String s) {

                ArrayList<String> files=new ArrayList<>();
                for (MyAlbumDto imageBucket : mVideos) {
                    for (MyAlbumDto.AlbumFile file : imageBucket.getFiles()) {
                        if (file.selected) {
                            files.add(file.getUrl());
                        }
                    }
                }
                return files;
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<ArrayList<String>>() {
                    @Override
                    public void call(ArrayList<String> strings) {
                        dismissLoading();
                        //Share to family
                        AppConfig.setFromWhereToShare(2);
                        Bundle bundle =new Bundle();
                        bundle.putBoolean("share_file_is_video",true);
                        // ArrayList implements Serializable, so the list can go into the bundle
                        // this way.
                        bundle.putSerializable("share_file_list_to_family",strings);
                        startActivity(bundle, ShareFriendActivity.class);
                    }
                });
    }

    public void shareFriend() {
        showLoading();
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                // Only the first selected file in display order is shared. With none selected,
                // null reaches the share call.
                for (MyAlbumDto imageBucket : mVideos) {
                    for (MyAlbumDto.AlbumFile file : imageBucket.getFiles()) {
                        if (file.selected) {
                            return file.getUrl();
                        }
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<String>() {
                    @Override
                    public void call(String content) {
                        dismissLoading();
                        LogUtil.e("-shareContentVideo-"+content);
                        dismissLoading();
                        //Share to friend (WeChat session scene)
                        WechatShareManager wechatShareManager = WechatShareManager.getInstance(mContext);
                        WechatShareManager.ShareContentVideo shareContentVideo = (WechatShareManager.ShareContentVideo) wechatShareManager.getShareContentVideo(content);
                        wechatShareManager.shareByWebchat(shareContentVideo, 0, getActivity());

                    }
                });
    }

    public void shareCircle() {
        showLoading();
        Observable.just("").observeOn(Schedulers.io()).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                for (MyAlbumDto imageBucket : mVideos) {
                    for (MyAlbumDto.AlbumFile file : imageBucket.getFiles()) {
                        if (file.selected) {
                            return file.getUrl();
                        }
                    }
                }
                return null;
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<String>() {
                    @Override
                    public void call(String content) {
                        dismissLoading();
                        //Share to friend circle (WeChat timeline scene)
                        WechatShareManager wechatShareManager = WechatShareManager.getInstance(mContext);
                        // Wraps the URL as file content, unlike the video content used by
                        // shareFriend.
                        WechatShareManager.ShareContentFile shareContentFile = (WechatShareManager.ShareContentFile) wechatShareManager.getShareContentFile(content);
                        wechatShareManager.shareByWebchat(shareContentFile, 1);

                    }
                });
    }

    public boolean isEmpty(){
        // A null list counts as empty.
        return mVideos==null || mVideos.isEmpty();
    }
}
