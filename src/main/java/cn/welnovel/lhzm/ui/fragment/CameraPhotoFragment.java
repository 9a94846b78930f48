/*
 * Lists the photo files found under Constant.MEDIA_PATH as groups in an expandable list, and
 * handles selection, deletion refresh and sharing for the hosting CameraAlbumActivity.
 * scanPhotoFile reads the files on an IO thread and builds one MyAlbumDto per map key, with its
 * files newest first. It sorts the groups by time, newest first, and fills mPhotos, mTempPhotos
 * and allPhotoUrl, then shows the list on the main thread with every group expanded. Selection
 * lives in each file's selected flag, which the click, select-all and share methods read and
 * write. getSelectedList must run before updateDeleteUI, which removes the files that call
 * collected.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.user.AlbumItemAdapter;
import cn.welnovel.lhzm.adapter.user.MyAlbumAdapter;
import cn.welnovel.lhzm.base.AppConfig;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.dto.MyAlbumDto;
import cn.welnovel.lhzm.ui.activity.share.ShareFriendActivity;
import cn.welnovel.lhzm.ui.activity.user.PhotoScannedActivity;
import cn.welnovel.lhzm.ui.activity.user.album.CameraAlbumActivity;
import cn.welnovel.lhzm.ui.activity.user.album.MyAlbumActivity;
import cn.welnovel.lhzm.util.FileUtil;
import cn.welnovel.lhzm.util.WechatShareManager;
import cn.welnovel.lhzm.util.permissions.CallBack;
import cn.welnovel.lhzm.util.permissions.PermResult;
import cn.welnovel.lhzm.util.permissions.PermType;
import cn.welnovel.lhzm.util.permissions.PermissionsManager;

import com.library.activity.BaseFragment;
import com.library.utils.AppManager;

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

public class CameraPhotoFragment extends BaseFragment {

    @BindView(R.id.elv_files)
    ExpandableListView elvFiles;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Set true in onResume and false in onPause; checkPermission only proceeds while it is true.
     */
    private boolean isVisibleToUser;
    private boolean isViewInitiated;
    /**
     * Set once checkPermission starts its request, so that request is made at most once per
     * fragment instance.
     */
    private boolean isDateInitiated;

    /**
     * Created only when a scan finds photos, so it stays null while nothing has been loaded.
     */
    private MyAlbumAdapter mAdapter;
    /**
     * The groups currently shown; the adapter is built from this list.
     */
    private ArrayList<MyAlbumDto> mPhotos = new ArrayList<>();
    /**
     * Holds the same group objects as mPhotos; updateDeleteUI prunes it and then copies it back
     * into mPhotos.
     */
    private List<MyAlbumDto> mTempPhotos = new ArrayList<>();
    /**
     * This is a flat list of every file URL in display order, passed to the photo viewer. It is
     * filled in scanPhotoFile and pruned in updateDeleteUI.
     */
    private ArrayList<String> allPhotoUrl = new ArrayList<>();
    /**
     * Filled by getSelectedList, then read and cleared by updateDeleteUI.
     */
    private ArrayList<MyAlbumDto.AlbumFile> selectedFiles = new ArrayList<>();


    @Override
    protected void init(Bundle savedInstanceState) {
        isViewInitiated = true;

        initListener();
        // The scan runs straight from init; checkPermission is a separate, permission-gated path
        // that also calls scanPhotoFile.
        scanPhotoFile();
    }

    @Override
    protected int getViewId() {
        return R.layout.fragment_camera_photo;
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
        // Consuming every group click, together with allExpand, keeps each group expanded.
        elvFiles.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true; //true表示无论内部是否展开或关闭、都不会响应点击事件，如果设置成false，表示groupView展开或关闭的时候会响应例如群组分布的变化
            }
        });
    }

    private void checkPermission() {
        // Proceeds only after init, while resumed, and only the first time.
        if (isVisibleToUser && isViewInitiated && !isDateInitiated) {
            isDateInitiated = true;

            PermissionsManager mPermissionsManager = PermissionsManager.getInstance(getActivity());
            mPermissionsManager.requestPermission(new CallBack() {
                                                      @Override
                                                      public void result(List<PermResult> result, boolean isAllGranted) {
                                                          if (isAllGranted) {
                                                              scanPhotoFile();
                                                          } else {
                                                              // Unless every requested permission is granted, the
                                                              // album activity is closed instead of scanning.
                                                              AppManager.getAppManager().finishActivity(MyAlbumActivity.class);
                                                          }
                                                      }
                                                  },
                    PermType.READ_MEDIA_AUDIO,
                    PermType.READ_MEDIA_VIDEO,
                    PermType.READ_MEDIA_IMAGES,
                    PermType.WRITE);
        }
    }

    private void scanPhotoFile() {
        // The loading indicator shown here is dismissed in the main-thread subscriber below.
        showLoading();
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        // This runs on the IO scheduler because observeOn comes before map.
                        HashMap<String, List<MyAlbumDto.AlbumFile>> hashMap = FileUtil.getMediaPathFromSD(mContext, Constant.MEDIA_PATH, false);
                        // When the lookup returns null, the three lists keep their previous
                        // contents.
                        if (hashMap != null) {
                            mPhotos.clear();
                            mTempPhotos.clear();
                            allPhotoUrl.clear();
                            for (String key : hashMap.keySet()) {
                                // The files are copied into a new list, so the sort below orders
                                // the copy. A key whose list is empty yields no group.
                                List<MyAlbumDto.AlbumFile> mLimitFiles = new ArrayList<>();
                                for (MyAlbumDto.AlbumFile file : hashMap.get(key)) {
                                    mLimitFiles.add(file);
                                }
                                if (!mLimitFiles.isEmpty()) {
                                    sortTimeByFiles(mLimitFiles);

                                    MyAlbumDto mMyAlbumDto = new MyAlbumDto(key);
                                    mMyAlbumDto.setFiles(mLimitFiles);
                                    mPhotos.add(mMyAlbumDto);
                                }
                            }

                            //按照时间排序
                            sortTimeByGroup(mPhotos);

                            // allPhotoUrl is built after both sorts, so its order matches the
                            // display; e.g. groups A then B with files a2, a1 and b1 give [a2, a1,
                            // b1].
                            for (MyAlbumDto myAlbumDto : mPhotos) {
                                mTempPhotos.add(myAlbumDto);
                                //其他地方会使用到
                                for (MyAlbumDto.AlbumFile file : myAlbumDto.getFiles()) {
                                    allPhotoUrl.add(file.getUrl());
                                }
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        dismissLoading();
                        // elvFiles is null once the view has been torn down during the scan, and
                        // the UI is then left alone.
                        if (elvFiles == null) return;
                        // Only the non-empty case changes anything here; with no photos, the list
                        // and the empty view keep their current visibility.
                        if (!mPhotos.isEmpty()) {
                            elvFiles.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                            // A new adapter is created for each scan that finds photos.
                            mAdapter = new MyAlbumAdapter(mContext, mPhotos, false);
                            elvFiles.setAdapter(mAdapter);
                            allExpand();

                            setEmptyView();
                        }
                    }
                });
    }

    /**
     * Shows exactly one of the list and the empty view, depending on whether mPhotos has any
     * group.
     */
    private void setEmptyView() {
        elvFiles.setVisibility(mPhotos.isEmpty() ? View.GONE : View.VISIBLE);
        llEmpty.setVisibility(mPhotos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void allExpand() {
        if (elvFiles == null) return;
        // Expands every group index from 0 to the group count minus one.
        for (int i = 0, n = mPhotos.size(); i < n; i++) {
            elvFiles.expandGroup(i);
        }
    }

    private void sortTimeByGroup(List<MyAlbumDto> list) {
        Collections.sort(list, new Comparator<MyAlbumDto>() {
            @Override
            public int compare(MyAlbumDto o1, MyAlbumDto o2) {
                // The arguments are swapped, so groups sort newest first by getTime.
                return o2.getTime().compareTo(o1.getTime());
            }
        });
    }

    private void sortTimeByFiles(List<MyAlbumDto.AlbumFile> list) {
        Collections.sort(list, new Comparator<MyAlbumDto.AlbumFile>() {
            @Override
            public int compare(MyAlbumDto.AlbumFile o1, MyAlbumDto.AlbumFile o2) {
                // The same reversed order on lastModified puts the newest file first in each
                // group. Long.compare cannot overflow the way subtracting two longs can.
                return Long.compare(o2.lastModified(), o1.lastModified());
            }
        });
    }

    /**
     * selected tells whether the list is in selection mode. If so, the file's flag is toggled and
     * the bottom bar is refreshed; otherwise the viewer opens at this file.
     */
    public void itemClick(AlbumItemAdapter adapter, int groupPosition, int childPosition, boolean selected) {
        if (selected) {
            //勾选
            mPhotos.get(groupPosition).getFiles().get(childPosition).selected = !mPhotos.get(groupPosition).getFiles().get(childPosition).selected;
            adapter.notifyDataSetChanged();
            setEditViewStatus();
        } else {
            //跳到相册页面
            String currentUrl = mPhotos.get(groupPosition).getFiles().get(childPosition).getUrl();
            // The position of the file in the flat list, found by URL. E.g. the first file of
            // group 1, when group 0 holds three files, gives 3. If no URL matches, the viewer
            // starts at 0.
            int index = 0;
            for (int i = 0; i < allPhotoUrl.size(); i++) {
                if (currentUrl.equals(allPhotoUrl.get(i))) {
                    index = i;
                    break;
                }
            }
            Bundle bundle = new Bundle();
            // The whole flat list is passed, so the viewer can page across all groups, not only
            // the clicked one.
            bundle.putStringArrayList("image_list", allPhotoUrl);
            bundle.putInt("current_index", index);
            bundle.putBoolean("show_indecator", false);
            startActivity(bundle, PhotoScannedActivity.class);
        }
    }

    /**
     * A long press always selects and never toggles, then shows the bottom bar. It uses mAdapter,
     * which exists only after a scan found photos.
     */
    public void itemLongClick(int groupPosition, int childPosition) {
        mPhotos.get(groupPosition).getFiles().get(childPosition).selected = true;
        mAdapter.notifyDataSetChanged();
        ((CameraAlbumActivity) getActivity()).setBottomViewStatus(true);
    }

    private void setEditViewStatus() {
        // Ends true if any file in any group is selected; the break leaves only the inner loop,
        // but once set the flag stays true.
        boolean isShowBottomView = false;
        for (MyAlbumDto dto : mPhotos) {
            for (MyAlbumDto.AlbumFile file : dto.getFiles()) {
                if (file.selected) {
                    isShowBottomView = true;
                    break;
                }
            }
        }
        ((CameraAlbumActivity) getActivity()).setBottomViewStatus(isShowBottomView);
    }

    /**
     * Marks every file selected; the bottom bar is not updated here.
     */
    public void selecetAllFiles() {
        for (MyAlbumDto group : mPhotos) {
            for (MyAlbumDto.AlbumFile file : group.getFiles()) {
                file.selected = true;
            }
        }

        // The guard matters because mAdapter is null until a scan has found photos.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChangedAll();
        }
    }

    public void cancelAllSelect() {
        for (MyAlbumDto group : mPhotos) {
            for (MyAlbumDto.AlbumFile file : group.getFiles()) {
                file.selected = false;
            }
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChangedAll();
        }
    }

    public List<MyAlbumDto.AlbumFile> getSelectedList() {
        // Rebuilt from the flags on each call, in display order. The list returned is the
        // selectedFiles field itself, which updateDeleteUI later reads and clears.
        selectedFiles.clear();
        for (MyAlbumDto group : mPhotos) {
            for (MyAlbumDto.AlbumFile file : group.getFiles()) {
                if (file.selected) {
                    selectedFiles.add(file);
                }
            }
        }
        return selectedFiles;
    }

    public void updateDeleteUI() {
        // Nothing happens unless getSelectedList has collected files and a scan has loaded groups.
        if (selectedFiles.isEmpty() || mTempPhotos.isEmpty()) return;
        //用迭代器移除已删除的文件及空分组
        for (Iterator<MyAlbumDto> iter = mTempPhotos.iterator(); iter.hasNext(); ) {
            // These groups are the same objects held in mPhotos, so removing files from them
            // changes the shown groups too.
            MyAlbumDto group = iter.next();
            List<MyAlbumDto.AlbumFile> files = group.getFiles();
            //子项
            for (Iterator<MyAlbumDto.AlbumFile> it = files.iterator(); it.hasNext(); ) {
                MyAlbumDto.AlbumFile file = it.next();
                // Membership is checked with contains, so it depends on how AlbumFile defines
                // equality.
                if (selectedFiles.contains(file)) {
                    it.remove();
                }
            }
            // A group left with no files is dropped entirely.
            if (files.isEmpty()) {
                iter.remove();
            }
        }

        for (MyAlbumDto.AlbumFile file : selectedFiles) {
            // remove(Object) drops only the first matching URL from the flat list.
            allPhotoUrl.remove(file.getUrl());
        }
        //先清空后赋值
        selectedFiles.clear();
        // mPhotos is refilled from the pruned groups, so allExpand and setEmptyView see the new
        // group count.
        mPhotos.clear();
        mPhotos.addAll(mTempPhotos);

        // Setting the adapter again makes the list rebuild its groups before they are expanded.
        elvFiles.setAdapter(mAdapter);
        allExpand();

        setEmptyView();
    }

    public boolean isEmpty() {
        // True before any scan finds photos and after every file has been deleted.
        return mPhotos == null || mPhotos.isEmpty();
    }

    /**
     * Collects the URLs of all selected files off the main thread, then opens ShareFriendActivity
     * with them. The list is empty if nothing is selected.
     */
    public void shareFamily() {
        showLoading();
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> call(String s) {
                        ArrayList<String> imageArr = new ArrayList<>();
                        for (MyAlbumDto file : mPhotos) {
                            for (MyAlbumDto.AlbumFile c : file.getFiles()) {
                                if (c.selected) {
                                    imageArr.add(c.getUrl());
                                }
                            }
                        }
                        return imageArr;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<String>>() {
                    @Override
                    public void call(ArrayList<String> imageArr) {
                        dismissLoading();
                        //分享家庭
                        AppConfig.setFromWhereToShare(2);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("share_file_list_to_family", imageArr);
                        //跳转到分享家庭界面
                        startActivity(bundle, ShareFriendActivity.class);
                    }
                });
    }

    /**
     * Only the first selected file in display order is shared; when none is selected, the URL
     * passed on is null.
     */
    public void shareFriend() {
        showLoading();
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        for (MyAlbumDto file : mPhotos) {
                            for (MyAlbumDto.AlbumFile c : file.getFiles()) {
                                if (c.selected) {
                                    return c.getUrl();
                                }
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String url) {
                        dismissLoading();

                        WechatShareManager mWechatShareManager = WechatShareManager.getInstance(mContext);
                        WechatShareManager.ShareContent mShareContent = mWechatShareManager.getShareContentPicture(url);
                        // The final argument is the only difference from shareCircle, which passes
                        // 1.
                        mWechatShareManager.shareByWebchat((WechatShareManager.ShareContentPicture) mShareContent, 0);
                    }
                });
    }

    /**
     * Same as shareFriend except for the final argument given to shareByWebchat.
     */
    public void shareCircle() {
        showLoading();
        Observable.just("")
                .observeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        for (MyAlbumDto file : mPhotos) {
                            for (MyAlbumDto.AlbumFile c : file.getFiles()) {
                                if (c.selected) {
                                    return c.getUrl();
                                }
                            }
                        }
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String url) {
                        dismissLoading();

                        WechatShareManager mWechatShareManager = WechatShareManager.getInstance(mContext);
                        WechatShareManager.ShareContent mShareContent = mWechatShareManager.getShareContentPicture(url);
                        mWechatShareManager.shareByWebchat((WechatShareManager.ShareContentPicture) mShareContent, 1);
                    }
                });
    }

}
