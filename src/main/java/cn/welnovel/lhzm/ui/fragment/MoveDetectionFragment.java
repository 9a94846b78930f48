/*
 * Shows a paged list of cloud motion-detection videos for one device and one day, and hands the
 * chosen video to a host callback for playback. On start it restores the first page for that day
 * from the Hawk cache, then requests the day's date list and, after that, the video list. A
 * pull-to-refresh, a load-more, a date picked in the dropdown calendar or a payment each starts a
 * new request that feeds notifyData. notifyData rebuilds or extends the list, selects the video to
 * play once, and writes page one back to the cache. A separate order request may show a banner
 * with the cloud service's remaining time, which hides itself after 10 seconds.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.MoveDetectionAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.RequestApi;
import cn.welnovel.lhzm.bean.CloudVideoDateInfo;
import cn.welnovel.lhzm.bean.CloudVideoInfo;
import cn.welnovel.lhzm.bean.CloudVideoPageInfo;
import cn.welnovel.lhzm.bean.DeviceOrderInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.VideoInfo;
import cn.welnovel.lhzm.interf.MoveDetectionFragmentCallback;
import cn.welnovel.lhzm.ui.activity.camera.MoveDetectionActivity;
import cn.welnovel.lhzm.util.CameraUtil;
import cn.welnovel.lhzm.util.DateUtils;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.ListUtil;
import cn.welnovel.lhzm.util.ToastUtils;
import cn.welnovel.lhzm.widget.MoveDetectionLoadMoreView;
import cn.welnovel.lhzm.widget.dropdownview.DropdownButton;
import cn.welnovel.lhzm.widget.dropdownview.DropdownListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.MoveVideoUtils;
import com.library.utils.StringUtil;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Acts as its own load-more listener, pull-to-refresh listener and dropdown container, so the
 * adapter, refresh layout and calendar view all call back into the methods below.
 */
public class MoveDetectionFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        OnRefreshListener, DropdownListView.Container {

    @Override
    protected int getViewId() {
        return R.layout.fragment_move_detection;
    }

    @BindView(R.id.move_date_btn)
    DropdownButton moveDateBtn;

    @BindView(R.id.move_detection_recyclerView)
    RecyclerView moveDetectionRecyclerView;

    @BindView(R.id.device_refresh)
    SmartRefreshLayout deviceRefresh;

    @BindView(R.id.dropdownCalendarView)
    DropdownListView dropdownCalendarView;

    @BindView(R.id.mask)
    View mask;

    @BindView(R.id.rl_cloud_service_remaining_time_hint)
    RelativeLayout rlCloudServiceRemainingTimeHint;

    @BindView(R.id.tv_remaining_time)
    TextView tvRemainingTime;//云服务剩余时间提示

    private MoveDetectionAdapter moveDetectionAdapter;

    /**
     * Backing list of the adapter; notifyData may swap in a new list object and pass it back
     * through setNewData.
     */
    private ArrayList<VideoInfo> mVideoInfoList = new ArrayList<>();

    /**
     * Snapshot of the last cached page; notifyData copies the played flag from entries with the
     * same id onto freshly built items, so played marks survive a reload.
     */
    private ArrayList<VideoInfo> mCacheVideoInfoList = new ArrayList<>();

    /**
     * Page requested from the server, starting at 1; load-more raises it and a failed page load
     * lowers it again.
     */
    private int mPageNumber = 1;

    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    private RequestApi requestApi = Http.http.createApi(RequestApi.class);

    public VideoInfo currentChooseInfo;

    private DevicelistInfo.DeviceInfo mDeviceInfo;

    private CloudVideoDateInfo.OrderInfo mOrderInfo;

    /**
     * Index in the list to select on first play; notifyData sets it to the item whose detect time
     * matches mTime.
     */
    private int mDefaultPlayPos = 0;

    /**
     * False while the list shows cached entries, so the next server response replaces the list
     * instead of appending to it.
     */
    private boolean isReallyData = true;

    /**
     * True until one video has been handed to the callback for the current date; guards against
     * auto-playing again on later pages.
     */
    private boolean isFirstPlay = true;

    /**
     * Time of an alarm to jump to, compared with the six characters taken before ".jpg" in picture
     * paths; cleared when the user picks another date.
     */
    private String mTime;

    private TextView tvHint;

    private Subscription delayGoneSubscription;

    private TextView goBuyBtn;

    private TextView reloadBtn;

    private boolean isFirstSelectDate = true;

    private MoveDetectionFragmentCallback fragmentCallback;

    private List<String> mUnwatchedList = new ArrayList<>();

    private Animation dropdown_in;
    private Animation dropdown_out;
    private Animation dropdown_mask_out;

    /**
     * Selected day in yyyyMMdd form; part of both the cache key and the list request.
     */
    private String cloudVideoDate;

    private BaseQuickAdapter.OnItemClickListener moveDetectionClick = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Guards against clicks on positions that fall outside the list, such as the load-more
            // footer.
            if (position >= 0 && position < mVideoInfoList.size()) {
                VideoInfo tmpInfo = mVideoInfoList.get(position);
                tmpInfo.setPlayed(true);
                currentChooseInfo = tmpInfo;
                // Redraws only the clicked row so its played mark shows, then caches so the mark
                // survives a reload of the day.
                moveDetectionAdapter.notifyItemChanged(position);
                cacheMotionDetectionInfo();
                if (fragmentCallback != null) {
                    fragmentCallback.playCloudVideo(tmpInfo);
                }
            }
        }
    };
    private MaterialCalendarView calendarView = null;

    @Override
    public void init(Bundle savedInstanceState) {
        // Arguments carry the device, an optional alarm time and an optional date; without a date
        // cloudVideoDate stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isFirstPlay = true;
            mTime = bundle.getString("move_detection_time");
            mDeviceInfo = (DevicelistInfo.DeviceInfo) bundle.getSerializable("device_info");
            //获取动提日期
            String moveDetectionDate = bundle.getString("move_detection_date");
            if (!TextUtils.isEmpty(moveDetectionDate)) {
                // Parses the date with CameraUtil's format and re-formats it to yyyyMMdd, the form
                // used by the cache key and the requests.
                Date date = DateUtils.formatStringToDate(moveDetectionDate, CameraUtil.getFormat());
                cloudVideoDate = DateUtils.format(date, "yyyyMMdd");
                moveDateBtn.setText(moveDetectionDate);
                moveDateBtn.setChecked(false);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        moveDetectionRecyclerView.setLayoutManager(linearLayoutManager);

        moveDetectionAdapter = new MoveDetectionAdapter(mVideoInfoList, getActivity());
        moveDetectionRecyclerView.setAdapter(moveDetectionAdapter);
        moveDetectionAdapter.setLoadMoreView(new MoveDetectionLoadMoreView());
        moveDetectionAdapter.setOnLoadMoreListener(this, moveDetectionRecyclerView);
        moveDetectionAdapter.setOnItemClickListener(moveDetectionClick);
        addEmptyView();

        deviceRefresh.setOnRefreshListener(this);

        initDropdown();
        // Empties the list and sets page 1 before the cache is read, so cached entries are never
        // appended to stale rows.
        clearList();
        //判断hawk中是否有该天数的动提列表 (userCode + deviceCode + yyyyMMdd + motionInfo)
        String key = Http.getUserCode() + mDeviceInfo.getDeviceCode() + cloudVideoDate + "motionInfo";
        if (Hawk.contains(key)) {
            ArrayList<VideoInfo> arrayList = Hawk.get(key);
            if (!arrayList.isEmpty()) {
                //判断是否有选中视频
                int selectedIndex = -1;
                // Looks for the first cached video already stored on disk, as a download or as a
                // download cache, and marks it played; the loop stops at the first hit.
                if (fragmentCallback != null) {
                    for (int i = 0; i < arrayList.size(); i++) {
                        VideoInfo currentVideoInfo = arrayList.get(i);
                        boolean isExists = MoveVideoUtils.isExistsDownloadFile(getContext().getApplicationContext(), currentVideoInfo.getDeviceCode(), String.valueOf(currentVideoInfo.getId()));
                        boolean isCacheExists = MoveVideoUtils.isExistsDownloadCacheFile(getContext().getApplicationContext(), currentVideoInfo.getDeviceCode(), String.valueOf(currentVideoInfo.getId()));
                        if (isExists || isCacheExists) {
                            arrayList.get(i).setPlayed(true);
                            selectedIndex = i;
                            break;
                        }
                    }
                }
                mVideoInfoList.addAll(arrayList);
                moveDetectionAdapter.notifyDataSetChanged();
                // Marks the rows as cached so the first server page replaces them rather than
                // being appended.
                isReallyData = false;
                mCacheVideoInfoList.clear();
                mCacheVideoInfoList.addAll(arrayList);
                // Plays the stored video only when no alarm time was given; with an alarm time,
                // notifyData later selects the matching item instead.
                if (fragmentCallback != null && selectedIndex != -1 && TextUtils.isEmpty(mTime)) {
                    VideoInfo selectedVideoInfo = arrayList.get(selectedIndex);
                    fragmentCallback.playCloudVideo(selectedVideoInfo);
                    cacheMotionDetectionInfo();
                    if (isFirstPlay) {
                        isFirstPlay = false;
                    }
                }
            }
        }
        // The date-list request calls autoRefresh on every outcome, so the video list loads even
        // when the dates cannot be fetched.
        getUserCloudVideoDateList();
        // The remaining-time banner is only requested for a device that HomeUtil counts as the
        // main user's.
        if (HomeUtil.isMainUserDevice(mDeviceInfo)){
            getDeviceOrder();
        }
    }

    public void setFragmentCallback(MoveDetectionFragmentCallback callback) {
        fragmentCallback = callback;
    }


    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays disabled until the page request finishes; success, onEmpty and
        // loadFailed each enable it again.
        mPageNumber++;
        if (deviceRefresh != null) {
            deviceRefresh.setEnableRefresh(false);
            deviceRefresh.setEnabled(false);
        }
        getUserCloudVideoList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPageNumber = 1;
        // Hides the empty view while reloading so it does not flash; notifyData turns it back on.
        moveDetectionAdapter.isUseEmpty(false);
        moveDetectionAdapter.loadMoreComplete();
        moveDetectionAdapter.setEnableLoadMore(false);
        // Lets the page-1 response replace the current rows instead of appending a duplicate first
        // page.
        isReallyData = false;
        getUserCloudVideoList();
    }

    public void autoRefresh() {
        Logger.d("--autoRefresh--mTime = " + mTime);
        // With an alarm time the server is first asked which page holds it, so the list opens on
        // that page; otherwise the current page is fetched.
        if (!TextUtils.isEmpty(mTime)) {
            getUserCloudVideoPageInfo();
        } else {
            getUserCloudVideoList();
        }
    }

    private void clearList() {
        mPageNumber = 1;
        // Resets paging and turns off load-more and the empty view; callers then start a request
        // that turns them back on.
        moveDetectionAdapter.isUseEmpty(false);
        mVideoInfoList.clear();
        moveDetectionAdapter.notifyDataSetChanged();
        moveDetectionAdapter.loadMoreComplete();
        moveDetectionAdapter.setEnableLoadMore(false);
    }

    private void addEmptyView() {
        View emptyView = View.inflate(getActivity(), R.layout.empty_move_detection, null);
        tvHint = (TextView) emptyView.findViewById(R.id.tv_hint);
        //去购买按钮
        goBuyBtn = emptyView.findViewById(R.id.go_buy_btn);
        //重新加载按钮
        reloadBtn = emptyView.findViewById(R.id.reload_btn);
        // Reload clears the list and fetches from page 1, so it starts over even after the date
        // list failed.
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                clearList();
                getUserCloudVideoList();
            }
        });

        goBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payOrder();
            }
        });
        moveDetectionAdapter.setEmptyView(emptyView);
    }

    /**
     * 去购买
     */
    private void payOrder() {
        ((MoveDetectionActivity) getActivity()).payOrder();
    }


    /**
     * 更新数据
     *
     * @param cloudVideoInfo
     */
    private void notifyData(CloudVideoInfo cloudVideoInfo) {
        // A null response skips list handling but still runs the common steps below, such as
        // dismissing the loading view.
        if (cloudVideoInfo != null) {
            if (!ListUtil.isEmpty(cloudVideoInfo.getList())) {
                if (!isReallyData) {
                    // First real page after cached rows: a new list drops the cached entries, and
                    // setNewData later hands it to the adapter.
                    mVideoInfoList = new ArrayList<>();
                    isReallyData = true;
                }
                List<CloudVideoInfo.CloudVideo> list = cloudVideoInfo.getList();
                for (int i = 0, size = list.size(); i < size; i++) {
                    CloudVideoInfo.CloudVideo info = list.get(i);
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setId(info.getId());
                    for (int j = 0; j < mCacheVideoInfoList.size(); j++) {
                        // Carries over the played flag from the cached snapshot by id; this loop
                        // compares every new item with every cached one.
                        if (videoInfo.getId() == mCacheVideoInfoList.get(j).getId()) {
                            videoInfo.setPlayed(mCacheVideoInfoList.get(j).isPlayed());
                        }
                    }
                    videoInfo.setName(info.getUploadTime().trim());
                    String picturePath = info.getPicturePath();
                    //时间取自图片文件名
                    if (!TextUtils.isEmpty(picturePath) && picturePath.contains(".jpg")){
                        // Takes the time from the picture name, for example ".../x_205530.jpg"
                        // gives the display time "20:55" and the detect time "205530".
                        int lastPointIndex = picturePath.indexOf(".jpg");
                        //显示格式 20:55
                        videoInfo.setTime(picturePath.substring(lastPointIndex - 6, lastPointIndex - 4) + ":" +
                                picturePath.substring(lastPointIndex - 4, lastPointIndex - 2));
                        String detectTime = picturePath.substring(lastPointIndex - 6, lastPointIndex);
                        videoInfo.setDetectTime(detectTime);
                        //当有报警信息进入动提时，动提列表对齐到默认时间（移动侦测（报警信息）时间）
                        if (isFirstPlay && !TextUtils.isEmpty(mTime) && mTime.equals(detectTime)) {
                            mDefaultPlayPos = i;
                            videoInfo.setPlayed(true);
                            currentChooseInfo = videoInfo;
                        }
                    }

                    if (mDeviceInfo != null) {
                        videoInfo.setmUid(mDeviceInfo.getDeviceUiid());
                    }
                    // Joins the yyyyMMdd date with the HH:mm:ss upload time, e.g. "20240101
                    // 20:55:30", and converts it to a long start time.
                    videoInfo.setStartTime(DateUtils.stringToLong(info.getCreateDate() + " " + info.getUploadTime(), "yyyyMMdd HH:mm:ss"));
                    videoInfo.setmPictureUrl(info.getPicturePath());
                    videoInfo.setM6Url(info.getVideo6sPath());
                    videoInfo.setmUrl(info.getVideoPath());
                    videoInfo.setDeviceIsUseOrder(info.getDeviceIsUseOrder());
                    videoInfo.setDeviceCode(info.getDeviceCode());
                    videoInfo.setCreateTimestamp(info.getCreateTimestamp());
                    videoInfo.setCloud(true);
                    mVideoInfoList.add(videoInfo);
                }
                // Hands the whole list back to the adapter, which is needed when a new list object
                // replaced the old one.
                moveDetectionAdapter.setNewData(mVideoInfoList);
            } else {
                // An empty first response after cached rows: the cached entries are dropped, the
                // list is shown empty, and the host is told.
                if (!isReallyData && ListUtil.isEmpty(cloudVideoInfo.getList())) {
                    mVideoInfoList = new ArrayList<>();
                    isReallyData = true;
                    moveDetectionAdapter.setNewData(mVideoInfoList);
                    if (fragmentCallback != null) {
                        fragmentCallback.onEmpty();
                    }
                } else {
                    Logger.d("---loadMoreEnd---");
                    // An empty page after earlier pages means the end was reached; the host hears
                    // of empty only if no rows are shown at all.
                    moveDetectionAdapter.loadMoreEnd();
                    if (fragmentCallback != null && ListUtil.isEmpty(mVideoInfoList)) {
                        fragmentCallback.onEmpty();
                    }

                }
            }
        }
        dismissLoading();
        // Playback, the empty hint and the cache write all run after the data is in, since each
        // reads mVideoInfoList.
        playCloudVideo();
        updateEmptyHint();
        moveDetectionAdapter.isUseEmpty(true);
        moveDetectionAdapter.notifyDataSetChanged();
        // Re-enables the date button that the request methods disable while a list request is
        // running.
        moveDateBtn.setClickable(true);
    }

    /**
     * Only acts on an empty list: it picks the hint text and which buttons show under it.
     */
    private void updateEmptyHint(){
        if (ListUtil.isEmpty(mVideoInfoList)) {
            if (fragmentCallback != null) {
                fragmentCallback.onEmpty();
            }
            reloadBtn.setVisibility(View.GONE);
            goBuyBtn.setVisibility(View.GONE);
            Date currentSelectDate = DateUtils.formatDate(cloudVideoDate, "yyyyMMdd");
            // Keeps 3 days when the date-list response carried no order with a positive cycle; the
            // buy button shows only in that case, and only for the main user.
            int afterDays = 3;
            if (mOrderInfo != null && mOrderInfo.getCycleDays() > 0) {
                afterDays = mOrderInfo.getCycleDays();
            } else if (mDeviceInfo.getIsMainser() == 1) {
                goBuyBtn.setVisibility(View.VISIBLE);
            }
            Date nowDate = DateUtils.getBeforeDate(afterDays);
            // Date.compareTo gives -1 when the selected day lies before the date getBeforeDate
            // returns; e.g. with a 7-day cycle and a day 10 days ago, the hint shows the cycle
            // length.
            int index = currentSelectDate.compareTo(nowDate);//-1代表超出保存周期
            Logger.d("--updateEmptyHint--afterDays = " + index);
            String emptyHint = getString(R.string.safe319);
            if (index == -1 && mDeviceInfo != null) {
                emptyHint = String.format(getString(R.string.safe324), afterDays);
            }
            tvHint.setText(emptyHint);
        }
    }

    /**
     * 获取云视频列表失败页面
     */
    private void loadFailed(int code) {
        if (fragmentCallback != null) {
            fragmentCallback.loadFail(code);
        }
        if (deviceRefresh != null) {
            deviceRefresh.setEnabled(true);
            deviceRefresh.setEnableRefresh(true);
            deviceRefresh.finishRefresh(false);
        }

        if (moveDetectionAdapter != null) {
            // Failure with nothing shown: the empty view switches to a reload button and a failure
            // hint.
            if (ListUtil.isEmpty(mVideoInfoList)) {
                tvHint.setText(getString(R.string.safe321));
                goBuyBtn.setVisibility(View.GONE);
                reloadBtn.setVisibility(View.VISIBLE);
                moveDetectionAdapter.isUseEmpty(true);
                moveDetectionAdapter.notifyDataSetChanged();
            } else if (fragmentCallback != null && isFirstPlay) {
                isFirstPlay = false;
                fragmentCallback.playCloudVideo(mVideoInfoList.get(0));
            }
            moveDetectionAdapter.setEnableLoadMore(true);
            // Undoes the load-more increment, e.g. a failed page 3 sets the page back to 2, so the
            // next load-more asks for page 3 again.
            if (mPageNumber > 1) {
                moveDetectionAdapter.loadMoreFail();
                mPageNumber--;
            }
        }
        dismissLoading();
        moveDateBtn.setClickable(true);
    }


    /**
     * 播放云视频
     */
    private void playCloudVideo() {
        // Runs once per date; after isFirstPlay is cleared, later pages leave the current video
        // alone.
        if (isFirstPlay && !ListUtil.isEmpty(mVideoInfoList)) {
            if (mDefaultPlayPos >= 0 && mDefaultPlayPos < mVideoInfoList.size()) {
                isFirstPlay = false;
                VideoInfo videoInfo = mVideoInfoList.get(mDefaultPlayPos);
                //默认选中第一个
                if (mDefaultPlayPos == 0) {
                    videoInfo.setPlayed(true);
                } else {
                    //动提列表对齐到默认时间
                    LinearLayoutManager layoutManager = (LinearLayoutManager) moveDetectionRecyclerView.getLayoutManager();
                    // Scrolls the default item to the top of the list, e.g. index 7 after an alarm
                    // jump.
                    layoutManager.scrollToPositionWithOffset(mDefaultPlayPos, 0);
                }
                currentChooseInfo = videoInfo;
                if (fragmentCallback != null) {
                    fragmentCallback.playCloudVideo(videoInfo);
                }
            }
        }
        // Caches on every call, not just on first play, so the played marks of each refreshed page
        // 1 are stored.
        cacheMotionDetectionInfo();
    }

    /**
     * 更新云服务剩余时间ui
     *
     * @param response
     */
    private void updateRemainingTimeUI(DeviceOrderInfo response) {
        if (response == null) {
            return;
        }
        Logger.d("--response.getRemainingTime() = " + response.getRemainingTime());
        // Shows the banner only when the remaining time is at most 7 and not 0; any other value
        // leaves the banner as it is.
        if (response.getRemainingTime() <= 7 && response.getRemainingTime() != 0) {
            //剩余时间
            String lastOrderEndTime = response.getLastOrderEndTime();
            if (TextUtils.isEmpty(lastOrderEndTime)) {
                return;
            }
            // The end time is a string of milliseconds; a value that is not a number throws from
            // Long.parseLong.
            String formatYearMonthDay = DateUtils.formatMillisecondToYearMonthDay(Long.parseLong(lastOrderEndTime));
            Spanned remainingTime = StringUtil.getFromHtmlString(String.format(getResources().getString(R.string.safe408), formatYearMonthDay));
            rlCloudServiceRemainingTimeHint.setVisibility(View.VISIBLE);
            tvRemainingTime.setText(remainingTime);
            delayGone();
        }
    }

    /**
     * 延迟10s隐藏
     * Observable.timer
     */
    public void delayGone() {
        // Cancels any pending timer first, so a second call starts a fresh 10-second countdown
        // instead of running two.
        unSubscribe(delayGoneSubscription);
        delayGoneSubscription = Observable.timer(10, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // The timer fires on the main thread, after the fragment may have closed,
                        // so it checks first.
                        if (isFinishing()) {
                            return;
                        }
                        rlCloudServiceRemainingTimeHint.setVisibility(View.GONE);
                    }
                });
    }

    private void getDeviceOrder() {
        if (mDeviceInfo == null) {
            return;
        }
        // Result only feeds the remaining-time banner; failures are only logged.
        requestApi.getDeviceOrder(Http.getUserCode(), mDeviceInfo.getDeviceCode(), 1).enqueue(new CallBack<DeviceOrderInfo>() {
            @Override
            public void success(DeviceOrderInfo response) {
                if (isFinishing()) {
                    return;
                }
                updateRemainingTimeUI(response);
            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
            }
        });
    }

    /**
     * 根据分享时间获取视频列表信息
     */
    private void getUserCloudVideoPageInfo() {
        if (mDeviceInfo == null) {
            return;
        }
        moveDateBtn.setClickable(false);
        mDeviceApi.getUserCloudJumpVideoListPageInfo(mDeviceInfo.getDeviceUiid(),
                cloudVideoDate, mTime).enqueue(new CallBack<CloudVideoPageInfo>() {
            @Override
            public void success(CloudVideoPageInfo pageInfo) {
                if (pageInfo != null) {
                    // Uses the page the server returns for mTime; a missing page info or page 0
                    // falls back to 1.
                    mPageNumber = pageInfo.getPageNum();
                }

                if (mPageNumber == 0) {
                    mPageNumber = 1;
                }
                getUserCloudVideoList();
            }

            @Override
            public void fail(int code) {
                Logger.d("--getUserCloudVideoPageInfo--code = " + code);
                // On failure the list still loads, from whatever page mPageNumber already holds.
                getUserCloudVideoList();
            }
        });
    }

    /**
     * 获取视频列表
     */
    private void getUserCloudVideoList() {
        if (mDeviceInfo == null) {
            return;
        }
        // Blocks date changes while the request runs; notifyData or loadFailed enables the button
        // again.
        moveDateBtn.setClickable(false);
        mDeviceApi.getUserCloudVideoList(Http.getUserCode(),
                mDeviceInfo.getDeviceCode(), cloudVideoDate, mPageNumber, 10).
                enqueue(new CallBack<CloudVideoInfo>() {
                    @Override
                    public void success(CloudVideoInfo cloudVideoInfo) {

                        if (isFinishing()) {
                            return;
                        }

                        if (deviceRefresh != null) {
                            deviceRefresh.setEnabled(true);
                            deviceRefresh.setEnableRefresh(true);
                            deviceRefresh.finishRefresh(true);
                        }

                        if (moveDetectionAdapter != null) {
                            moveDetectionAdapter.setEnableLoadMore(true);
                            // Closes the load-more footer only for pages after the first; page 1
                            // results arrive through pull-to-refresh or a first load.
                            if (mPageNumber > 1) {
                                moveDetectionAdapter.loadMoreComplete();
                            }
                        }
                        notifyData(cloudVideoInfo);
                    }

                    @Override
                    public void fail(int code) {

                        if (isFinishing()) {
                            return;
                        }
                        Logger.d("--getUserCloudVideoList--code = " + code);
                        loadFailed(code);
                        //根据错误码提示用户失败信息
                        ToastUtils.showToast(mContext, code);
                    }

                    @Override
                    public void onEmpty(int msgCode) {
                        super.onEmpty(msgCode);
                        if (isFinishing()) {
                            return;
                        }
                        if (deviceRefresh != null) {
                            deviceRefresh.setEnabled(true);
                            deviceRefresh.setEnableRefresh(true);
                            deviceRefresh.finishRefresh(true);
                        }

                        if (moveDetectionAdapter != null) {
                            moveDetectionAdapter.setEnableLoadMore(true);
                            if (mPageNumber > 1) {
                                moveDetectionAdapter.loadMoreComplete();
                            }
                        }
                        notifyData(new CloudVideoInfo());
                    }
                });
    }

    /**
     * 获取云视频日期列表
     */
    private void getUserCloudVideoDateList() {
        if (mDeviceInfo == null) {
            return;
        }
        showLoading();
        // Passes today's date, formatted by DateUtils, with the date-list request.
        String nowDate = DateUtils.formatYearMonthDayBySplice(new Date());
        mDeviceApi.getUserCloudVideoDateList(Http.getUserCode(), mDeviceInfo.getDeviceCode(), nowDate).
                enqueue(new CallBack<CloudVideoDateInfo>() {
                    @Override
                    public void success(CloudVideoDateInfo cloudVideoDateInfo) {
                        if (isFinishing()) {
                            return;
                        }
                        notifyCloudVideoDate(cloudVideoDateInfo);
                        // Loads the video list only after the order info is stored, so
                        // updateEmptyHint sees the current retention cycle.
                        autoRefresh();
                    }

                    @Override
                    public void fail(int code) {
                        if (isFinishing()) {
                            return;
                        }
                        Logger.d("--getUserCloudVideoDateList--code = " + code);
                        autoRefresh();
                    }

                    @Override
                    public void onEmpty(int msgCode) {
                        super.onEmpty(msgCode);
                        if (isFinishing()) {
                            return;
                        }
                        autoRefresh();
                    }
                });
    }

    /**
     * Keeps the order info for updateEmptyHint and collects every date with status 1 for marking
     * in the calendar.
     */
    private void notifyCloudVideoDate(CloudVideoDateInfo cloudVideoDateInfo) {
        if (cloudVideoDateInfo != null) {
            mOrderInfo = cloudVideoDateInfo.getOrderInfo();
            mUnwatchedList.clear();
            String todayDate = null;
            if (!ListUtil.isEmpty(cloudVideoDateInfo.getCloudVideoDateList())) {
                List<CloudVideoDateInfo.CloudVideoDate> dates = cloudVideoDateInfo.getCloudVideoDateList();
                for (CloudVideoDateInfo.CloudVideoDate videoDate : dates) {
                    if (videoDate != null && videoDate.getStatus() == 1) {
                        // todayDate ends as the last date with status 1 in the list order and
                        // becomes the calendar's start time.
                        todayDate = videoDate.getDate();
                        mUnwatchedList.add(todayDate);
                    }
                }
                // With no status-1 dates the calendar is not updated, so it keeps its earlier
                // marks.
                if (!ListUtil.isEmpty(mUnwatchedList)) {
                    dropdownCalendarView.updateStartTime(todayDate);
                    dropdownCalendarView.notifyUI(calendarView, mUnwatchedList);
                }
            }
        }
    }

    @OnClick({R.id.move_date_btn, R.id.close_hint_btn, R.id.tv_remaining_time})
    public void UIClick(View v) {
        switch (v.getId()) {
            case R.id.move_date_btn:
                // The date button toggles the calendar by its current visibility.
                if (dropdownCalendarView.getVisibility() == View.VISIBLE) {
                    hideDropdown();
                } else {
                    showDropdown(dropdownCalendarView);
                }
                break;
            case R.id.close_hint_btn:
                unSubscribe(delayGoneSubscription);
                rlCloudServiceRemainingTimeHint.setVisibility(View.GONE);
                break;
            case R.id.tv_remaining_time:
                // Tapping the remaining-time text closes the banner and goes straight to payment.
                unSubscribe(delayGoneSubscription);
                rlCloudServiceRemainingTimeHint.setVisibility(View.GONE);
                ((MoveDetectionActivity) getActivity()).payOrder();
                break;
        }
    }

    private void initDropdown() {
        // resetDropdown sets calendarView to null, so the check below creates a new calendar on
        // each call while an activity is attached.
        resetDropdown();
        dropdown_in = AnimationUtils.loadAnimation(getActivity(), R.anim.dropdown_in);
        dropdown_out = AnimationUtils.loadAnimation(getActivity(), R.anim.dropdown_out);
        dropdown_mask_out = AnimationUtils.loadAnimation(getActivity(), R.anim.dropdown_mask_out);
        if (calendarView == null && getActivity() != null){
            calendarView = new MaterialCalendarView(getActivity());
            calendarView.setTileHeightDp(38);
            calendarView.setSelectionColor(ContextCompat.getColor(getActivity(), R.color.tool_bar));
            // The calendar gets the mUnwatchedList object itself; notifyCloudVideoDate later fills
            // that list and calls notifyUI.
            dropdownCalendarView.bind(calendarView, this, mUnwatchedList, cloudVideoDate);
        }
    }

    private void resetDropdown() {
        calendarView = null;
        mask.setVisibility(View.GONE);
        dropdownCalendarView.setVisibility(View.GONE);
    }

    @Override
    public void showDropdown(DropdownListView dropdownListView) {
        if (!isFirstSelectDate) {
            mask.clearAnimation();
            dropdownCalendarView.clearAnimation();
        }
        // The mask is shown together with the calendar and covers the content below it.
        mask.setVisibility(View.VISIBLE);
        dropdownCalendarView.startAnimation(dropdown_in);
        dropdownCalendarView.setVisibility(View.VISIBLE);
        moveDateBtn.setChecked(true);
    }

    @Override
    public void hideDropdown() {
        // Clears running animations before the exit ones start, so a half-played entry does not
        // fight the exit.
        mask.clearAnimation();
        dropdownCalendarView.clearAnimation();
        dropdownCalendarView.startAnimation(dropdown_out);
        moveDateBtn.setChecked(false);
        if (dropdown_mask_out != null) {
            mask.startAnimation(dropdown_mask_out);
        }
        // Both views are set GONE right after the exit animations start.
        mask.setVisibility(View.GONE);
        dropdownCalendarView.setVisibility(View.GONE);
    }

    @Override
    public void dropdownOnSelectionChanged(DropdownListView dropdownListView) {
        //do nothing
    }

    @Override
    public void dropdownOnSelectionChanged(DropdownListView dropdownListView, String showDate, String selectDate) {
        Logger.d("--showDate = " + showDate + ", selectDate = " + selectDate);
        // A new date resets playback: the first video of the day will be selected, and no alarm
        // time is used.
        isFirstPlay = true;
        mDefaultPlayPos = 0;
        mTime = null;
        moveDateBtn.setText(showDate);
        cloudVideoDate = selectDate;
        if (fragmentCallback != null) {
            fragmentCallback.updateDate(showDate);
        }
        showLoading();
        // Clears the old day's rows before the new day's cache is added.
        clearList();
        //判断hawk中是否有该天数的动提列表 (userCode + deviceCode + yyyyMMdd + motionInfo)
        String key = Http.getUserCode() + mDeviceInfo.getDeviceCode() + cloudVideoDate + "motionInfo";
        if (Hawk.contains(key)) {
            ArrayList<VideoInfo> arrayList = Hawk.get(key);
            // Cached rows for the new date show at once; unlike init, no downloaded video is
            // picked or played from the cache.
            if (!arrayList.isEmpty()) {
                mVideoInfoList.addAll(arrayList);
                moveDetectionAdapter.notifyDataSetChanged();
                isReallyData = false;
                mCacheVideoInfoList.clear();
                mCacheVideoInfoList.addAll(arrayList);
            }
        }
        // Requests page 1 directly rather than through autoRefresh, since mTime was just cleared.
        getUserCloudVideoList();
    }

    /**
     * 缓存动提列表
     */
    private void cacheMotionDetectionInfo() {
        //判断hawk中是否有该天数的动提列表 (userCode + deviceCode + yyyyMMdd + motionInfo)
        String key = Http.getUserCode() + mDeviceInfo.getDeviceCode() + cloudVideoDate + "motionInfo";
        // An empty list removes the day's cache entry, so an empty day does not restore stale
        // rows.
        if (mVideoInfoList.size() <= 0) {
            if (Hawk.contains(key)) {
                Hawk.delete(key);
            }
            return;
        }

        //上拉加载时不做缓存
        if (mPageNumber > 1) {
            return;
        }

        mCacheVideoInfoList.clear();

        // Stores at most the first 10 rows, e.g. 14 rows keep items 0 to 9, and refreshes the
        // snapshot notifyData uses for played flags.
        if (mVideoInfoList.size() > 10) {
            ArrayList<VideoInfo> videoInfo = new ArrayList<>(mVideoInfoList.subList(0, 10));
            Hawk.put(key, videoInfo);
            mCacheVideoInfoList.addAll(videoInfo);
        } else {
            Hawk.put(key, mVideoInfoList);
            mCacheVideoInfoList.addAll(mVideoInfoList);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the date button when the fragment returns, in case a request left it
        // disabled.
        moveDateBtn.setClickable(true);
    }

    /**
     * Called by the host for teardown: stops the banner timer, cancels animations and empties the
     * list.
     */
    public void setDestroy() {
        unSubscribe(delayGoneSubscription);
        if (mask != null) {
            mask.clearAnimation();
        }
        if (dropdownCalendarView != null) {
            dropdownCalendarView.clearAnimation();
        }

        if (!ListUtil.isEmpty(mVideoInfoList)) {
            mVideoInfoList.clear();
        }
    }

    /**
     * 支付成功
     */
    public void paymentSuccess() {
        if (isFinishing()) {
            return;
        }
        // Marks the device as having bought an order, then reloads the dates, which reloads the
        // list through autoRefresh, and the remaining time.
        mDeviceInfo.setUserBuyOrder(1);
        getUserCloudVideoDateList();
        getDeviceOrder();

    }
}
