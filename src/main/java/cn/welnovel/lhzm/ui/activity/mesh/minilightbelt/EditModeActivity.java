/*
 * Lets the user build an ordered list of light modes for an auto loop, choose a switch interval
 * and send both to the device. onGetBundle supplies the available modes, an optional existing
 * AutoLoopDao and a mode id. init fills the lower flex list with the available modes and pre-fills
 * the upper, reorderable list and the interval from the DAO. Tapping a lower item appends it to
 * the upper list. Saving sends the ids through MiniLightBeltClient and waits up to 5 s for a "B8"
 * response event; on success it posts AddLoopModeSuccessEvent and closes the screen, while handler
 * holds the pending timeout that save, the response and onDestroy all touch.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.response.pro_light.CMD_GET_COLOUR_LIGHT_CONFIG_ECHO;
import selsaria.espressif.response.pro_light.CMD_SAVE_AUTO_MODE_ECHO;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.ModeListAdapter;
import cn.welnovel.lhzm.adapter.SeletctModeAdapter;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.bean.ModeTimeInfo;
import cn.welnovel.lhzm.db.AutoLoopDao;
import cn.welnovel.lhzm.event.AddLoopModeSuccessEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.widget.dialog.BottomSingleSelectDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.library.activity.BaseActivity;
import com.library.utils.AppManager;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditModeActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private static final String TAG = "EditModeActivity";
    @BindView(R.id.split_line)
    View line;
    @BindView(R.id.tv_select_time)
    TextView tvSelectTime;
    @BindView(R.id.recyclerview_select)
    RecyclerView rcSelect;
    @BindView(R.id.recyclerview_normal)
    RecyclerView rcNormal;
    @BindView(R.id.iv_mode_empty)
    ImageView ivModeEmpty;
    @BindView(R.id.tv_mode_empty)
    TextView tvModeEmpty;
    private BottomSingleSelectDialog singleSelectDialog;
    /**
     * Current interval choice; getDefaultTimes sets it to the id 5 entry, so it stays non-null
     * after init even when no DAO or no matching id is found.
     */
    private ModeTimeInfo seletctModeTime;
    /**
     * Interval options rebuilt by getDefaultTimes; the chosen entry's id (0–9), not its value, is
     * what gets sent to the device.
     */
    private List<ModeTimeInfo> modeTimeInfos = new ArrayList<>();
    private ArrayList<CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.ModeData> modeDatas;
    /**
     * Ordered selection, and its order is the play order sent by getSelectModeIds; every edit here
     * is followed by notifyDataSetChanged on seletctModeAdapter, which was built from this list.
     */
    private List<AutoLoopDao.ModeData> selectModes = new ArrayList<>();
    private List<AutoLoopDao.ModeData> nornalModes = new ArrayList<>();
    private SeletctModeAdapter seletctModeAdapter;
    private ModeListAdapter modeListAdapter;
    private AutoLoopDao autoLoopDao;
    private Handler handler = new Handler();
    /**
     * Loop id sent with the save; it comes from the bundle (Bundle.getInt gives 0 when the key is
     * absent) and is replaced by autoLoopDao.getId() when editing an existing loop.
     */
    private int addModeId;

    @Override
    protected int getViewId() {
        return R.layout.activity_edit_mode;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        modeDatas = (ArrayList<CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.ModeData>) bundle.getSerializable("MODE_DATA");
        autoLoopDao = (AutoLoopDao) bundle.getSerializable("autoloop_dao");
        addModeId = bundle.getInt("mode_id");
        LogUtil.e("------addModeId---------" + addModeId);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        line.setVisibility(View.GONE);
        setTitle(R.string.common_group_038);
        initRecyclerView();
        initInfo();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcSelect.setLayoutManager(linearLayoutManager);
        seletctModeAdapter = new SeletctModeAdapter(selectModes, mContext);
        rcSelect.setAdapter(seletctModeAdapter);
        seletctModeAdapter.setOnItemChildClickListener(this);
        // Run before any data is loaded so the empty placeholder shows at first.
        showSeletctUI();

        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(seletctModeAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rcSelect);
        // Dragging starts only from the iv_click_move handle; swiping is handled by the same
        // ItemDragAndSwipeCallback.
        seletctModeAdapter.enableDragItem(itemTouchHelper, R.id.iv_click_move, true);
        seletctModeAdapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
                LogUtil.e("------onItemDragStart-----------");
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder t1, int i1) {
                LogUtil.e("------onItemDragMoving-----------");
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
                LogUtil.e("------onItemDragEnd-----------");
            }
        });
        seletctModeAdapter.setOnItemSwipeListener(new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int i) {
                LogUtil.e("EditModeActivity------onItemSwipeStart-----------");

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int i) {
                LogUtil.e("EditModeActivity------clearView-----------   " + selectModes.size());
                // A swipe may have removed the last selected item, so the empty-state views are
                // refreshed when the swipe gesture ends.
                showSeletctUI();
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                LogUtil.e("EditModeActivity------onItemSwiped-----------");
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float v, float v1, boolean b) {
                LogUtil.e("EditModeActivity------onItemSwipeMoving-----------");
            }
        });

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        rcNormal.setLayoutManager(flexboxLayoutManager);
        modeListAdapter = new ModeListAdapter(nornalModes, this);
        rcNormal.setAdapter(modeListAdapter);
        modeListAdapter.setOnItemClickListener(this);

        // modeDatas is null when the caller sent no "MODE_DATA"; the available list then stays
        // empty.
        if (modeDatas != null) {
            for (CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.ModeData modeData : modeDatas) {
                // ModeData is an inner class, so a throwaway AutoLoopDao instance is needed only
                // as its enclosing object.
                nornalModes.add(new AutoLoopDao().new ModeData(modeData.id, modeData.name));
            }
            modeListAdapter.notifyDataSetChanged();
        }
    }

    public void showSeletctUI() {
        boolean empty = selectModes.isEmpty();
        ivModeEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        tvModeEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rcSelect.setVisibility(empty ? View.GONE : View.VISIBLE);
    }


    /**
     * getDefaultTimes must run first: it fills modeTimeInfos for the lookup below and sets the
     * default seletctModeTime that the final setText reads even when autoLoopDao is null.
     */
    private void initInfo() {
        getDefaultTimes();
        if (autoLoopDao != null) {
            List<AutoLoopDao.ModeData> modeData = autoLoopDao.getModeData();
            // An empty saved list leaves the selection untouched rather than clearing it.
            if (!modeData.isEmpty()) {
                selectModes.clear();
                selectModes.addAll(modeData);
            }
            showSeletctUI();
            int switchTimeId = autoLoopDao.getSwitchTimeId();

            // Matches by id; a switch time id outside 0–9 keeps the id 5 default.
            for (ModeTimeInfo modeTimeInfo : modeTimeInfos) {
                if (switchTimeId == modeTimeInfo.getId()) {
                    seletctModeTime = modeTimeInfo;
                    break;
                }
            }
        }
        tvSelectTime.setText(seletctModeTime.getDesc());
    }

    /**
     * Each entry is (id, value, label): ids 0–4 pair 10–50 with the hz_custom_011 suffix, ids 5–9
     * pair 60–300 with the common_mix_085 suffix, e.g. id 7 gives value 180 and label "3" plus
     * that suffix.
     */
    public void getDefaultTimes() {
        modeTimeInfos = new ArrayList<>();
        modeTimeInfos.add(new ModeTimeInfo(0, 10, "10" + mContext.getResources().getString(R.string.hz_custom_011)));
        modeTimeInfos.add(new ModeTimeInfo(1, 20, "20" + mContext.getResources().getString(R.string.hz_custom_011)));
        modeTimeInfos.add(new ModeTimeInfo(2, 30, "30" + mContext.getResources().getString(R.string.hz_custom_011)));
        modeTimeInfos.add(new ModeTimeInfo(3, 40, "40" + mContext.getResources().getString(R.string.hz_custom_011)));
        modeTimeInfos.add(new ModeTimeInfo(4, 50, "50" + mContext.getResources().getString(R.string.hz_custom_011)));
        // The assignment inside add makes this entry the default choice.
        modeTimeInfos.add(seletctModeTime = new ModeTimeInfo(5, 60  , "1" + mContext.getResources().getString(R.string.common_mix_085)));
        modeTimeInfos.add(new ModeTimeInfo(6, 120, "2" + mContext.getResources().getString(R.string.common_mix_085)));
        modeTimeInfos.add(new ModeTimeInfo(7, 180 , "3" + mContext.getResources().getString(R.string.common_mix_085)));
        modeTimeInfos.add(new ModeTimeInfo(8, 240, "4" + mContext.getResources().getString(R.string.common_mix_085)));
        modeTimeInfos.add(new ModeTimeInfo(9, 300, "5" + mContext.getResources().getString(R.string.common_mix_085)));
    }

    @OnClick({R.id.rl_select_time, R.id.tv_but})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_select_time:
                // The dialog gets the full option list and the current choice; onTime updates both
                // the field and its label.
                singleSelectDialog = new BottomSingleSelectDialog(EditModeActivity.this, new BottomSingleSelectDialog.OnSelectListener() {
                    @Override
                    public void onTime(ModeTimeInfo modeTimeInfo) {
                        seletctModeTime = modeTimeInfo;
                        tvSelectTime.setText(modeTimeInfo.getDesc());
                    }
                }, modeTimeInfos, seletctModeTime);
                singleSelectDialog.show();

                break;
            case R.id.tv_but:
                // A loop needs at least two modes; with fewer, nothing is sent and no timeout is
                // started.
                if (selectModes.size() < 2) {
                    showToast(R.string.hz_custom_014);
                    return;
                }
                showLoading();
                // Timeout: after 5000 ms it shows hz_custom_018 and hides loading unless a
                // successful "B8" response removed it first; an unsuccessful response leaves it
                // pending.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.hz_custom_018);
                        dismissLoading();
                    }
                }, 5000);
                if (autoLoopDao != null) {
                    addModeId = autoLoopDao.getId();
                }
                // Sends loop id, mode count, interval id and the mode ids in current list order.
                MiniLightBeltClient.getInstance().addLoopMode(addModeId, selectModes.size(), seletctModeTime.getId(), getSelectModeIds());
                break;
        }
    }

    /**
     * Copies ids in list order, e.g. a selection of modes with ids 3 then 7 gives {3, 7}.
     */
    public int[] getSelectModeIds() {
        int[] ids = new int[selectModes.size()];
        for (int i = 0; i < selectModes.size(); i++) {
            ids[i] = selectModes.get(i).getId();
        }
        return ids;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Caps the selection at 15 entries.
        if (selectModes.size() >= 15) {
            showToast(R.string.hz_custom_015);
            return;
        }
        // No duplicate check, so the same mode may appear several times in the loop.
        AutoLoopDao.ModeData modeData = nornalModes.get(position);
        selectModes.add(modeData);
        seletctModeAdapter.notifyDataSetChanged();
        // Scrolls so the just-appended last item is visible.
        rcSelect.scrollToPosition(selectModes.size() - 1);
        showSeletctUI();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_delete_mode:
                // Position comes from the adapter, so it indexes selectModes directly.
                selectModes.remove(position);
                seletctModeAdapter.notifyDataSetChanged();
                showSeletctUI();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent event) {
        // Only "B8" responses are handled; the cast relies on that code always arriving as a
        // CMD_SAVE_AUTO_MODE_ECHO.
        switch (event.baseRespMode.cmdResponse) {
            case "B8":
                CMD_SAVE_AUTO_MODE_ECHO saveAutoModeEcho = (CMD_SAVE_AUTO_MODE_ECHO) event.baseRespMode;
                LogUtil.e("-----OnBleLowcostCallbackEvent------" + saveAutoModeEcho.isSuccess);
                if (saveAutoModeEcho.isSuccess) {
                    // Cancels the pending timeout so its failure toast does not follow the success
                    // toast.
                    handler.removeCallbacksAndMessages(null);
                    showToast(R.string.common_mix_205);
                    // The first argument is true when a new loop was created (no DAO was passed);
                    // the rest repeats exactly what was sent.
                    EventBus.getDefault().post(new AddLoopModeSuccessEvent(autoLoopDao == null, addModeId, seletctModeTime.getId(), getSelectModeIds()));
                    AppManager.getAppManager().finishActivity(this);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending timeout so it cannot run after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
