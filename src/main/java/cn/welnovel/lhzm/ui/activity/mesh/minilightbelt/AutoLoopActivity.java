/*
 * Lists up to five automatic loop modes of a mini light belt and keeps them in step with the
 * device. Cycle and mode records come in through the launching bundle. handleModeData turns them
 * into AutoLoopDao rows in autoLoopDaos, the list that AutoLoopAdapter also uses. Adding or
 * editing opens EditModeActivity, and the result comes back as an AddLoopModeSuccessEvent.
 * Deleting sends a request through MiniLightBeltClient and waits for a device reply event, with a
 * five-second timeout on the handler. deleteAutoLoopDao carries the chosen row from the list
 * click, through the dialog, to the reply handler.
 */
package cn.welnovel.lhzm.ui.activity.mesh.minilightbelt;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.response.pro_light.CMD_DELETE_AUTO_MODE_ECHO;
import selsaria.espressif.response.pro_light.CMD_GET_COLOUR_LIGHT_CONFIG_ECHO;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.AutoLoopAdapter;
import cn.welnovel.lhzm.api.mesh.MiniLightBeltClient;
import cn.welnovel.lhzm.db.AutoLoopDao;
import cn.welnovel.lhzm.event.AddLoopModeSuccessEvent;
import cn.welnovel.lhzm.event.DeleteLoopModeSuccessEvent;
import cn.welnovel.lhzm.event.OnBleLowcostCallbackEvent;
import cn.welnovel.lhzm.widget.dialog.CommonCenterDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoLoopActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener
        , BaseQuickAdapter.OnItemClickListener {

    /**
     * Runs the delete timeout. Every pending callback on it is dropped when the device confirms a
     * delete and when the activity is destroyed.
     */
    private Handler handler = new Handler();

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_mode_empty)
    TextView tvModeEmpty;
    private CommonCenterDialog deleteModeDialog;
    /**
     * Row chosen for deletion. It is set by the list click and read when the dialog is confirmed
     * and when the reply arrives. It is cleared on cancel or timeout, so a late reply removes
     * nothing.
     */
    private AutoLoopDao deleteAutoLoopDao;

    private ArrayList<CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.CycleData> cycleDatas;
    private ArrayList<CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.ModeData> modeDatas;
    /**
     * Backing list of AutoLoopAdapter. It is created in initRecyclerView, so that method must run
     * before anything adds to it.
     */
    private ArrayList<AutoLoopDao> autoLoopDaos;
    private AutoLoopAdapter autoLoopAdapter;
    /**
     * Labels indexed by a switch-time id from 0 to 9. The first five join a number to one unit
     * string and the last five to another. It stays null when either bundle list is missing, and
     * then handleModeData does nothing.
     */
    public String[] switchTime;
    private LinearLayoutManager myLayoutManager;

    @Override
    protected int getViewId() {
        return R.layout.activity_auto_loop;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Either list may be null if its key is absent. In that case initInfo builds no rows and
        // updateUI is never called from it.
        cycleDatas = (ArrayList<CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.CycleData>) bundle.getSerializable("CYCLE_DATA");
        modeDatas = (ArrayList<CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.ModeData>) bundle.getSerializable("MODE_DATA");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.hz_custom_008);
        // Order matters: initInfo's handleModeData and updateUI use the list and adapter created
        // here.
        initRecyclerView();
        initListener();
        initInfo();
    }

    private void initInfo() {
        if (cycleDatas != null && modeDatas != null) {
            String h = mContext.getResources().getString(R.string.hz_custom_011);
            String m = mContext.getResources().getString(R.string.common_mix_085);
            switchTime = new String[]{"10" + h, "20" + h, "30" + h, "40" + h, "50" + h, "1" + m, "2" + m, "3" + m, "4" + m, "5" + m};
            for (CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.CycleData cycleData : cycleDatas) {
                handleModeData(true, cycleData.modeId, cycleData.switchTime, cycleData.ids);
            }
            updateUI();
        }
    }

    /**
     * Adds a new row or rewrites the rows with the same id, then re-sorts by AutoLoopDao's own
     * ordering. switchTimeId indexes switchTime, so a value outside 0 to 9 throws. A new row whose
     * ids match no known mode is dropped: ids {3, 7} with only mode 3 known give a one-mode row,
     * while ids {7} give no row. An update keeps the row even if its mode list comes out empty.
     * The caller must refresh the view.
     */
    public void handleModeData(boolean isAdd, int modeId, int switchTimeId, int[] ids) {
        if (switchTime == null || modeDatas == null) {
            return;
        }
        if (isAdd) {
            AutoLoopDao autoLoopDao = new AutoLoopDao();
            autoLoopDao.setId(modeId);
            String name = "Auto" + modeId;
            autoLoopDao.setName(name);
            autoLoopDao.setSwitchTimeId(switchTimeId);
            autoLoopDao.setSwitchTime(switchTime[switchTimeId]);
            List<AutoLoopDao.ModeData> modeName = getSelectModes(ids);
            autoLoopDao.setModeData(modeName);
            if (!autoLoopDao.modeData.isEmpty()) {
                autoLoopDaos.add(autoLoopDao);
            }
        } else {
            for (AutoLoopDao autoloopDao : autoLoopDaos) {
                if (autoloopDao.getId() == modeId) {
                    String name = "Auto" + modeId;
                    autoloopDao.setName(name);
                    autoloopDao.setSwitchTimeId(switchTimeId);
                    autoloopDao.setSwitchTime(switchTime[switchTimeId]);
                    List<AutoLoopDao.ModeData> modeName = getSelectModes(ids);
                    autoloopDao.setModeData(modeName);
                }
            }
        }
        Collections.sort(autoLoopDaos);
    }

    /**
     * Maps ids to the known modes in modeDatas, keeping the order of ids. An id with no match is
     * skipped, and an id matched by several records contributes only the first. ids must not be
     * null.
     */
    public List<AutoLoopDao.ModeData> getSelectModes(int[] ids) {
        ArrayList<AutoLoopDao.ModeData> modeDatas1 = new ArrayList<>();
        for (Integer modeId : ids) {
            for (CMD_GET_COLOUR_LIGHT_CONFIG_ECHO.ModeData modeData : modeDatas) {
                if (modeId == modeData.id) {
                    // ModeData is an inner class of AutoLoopDao, so a throwaway outer instance is
                    // created just to construct it.
                    modeDatas1.add(new AutoLoopDao().new ModeData(modeData.id, modeData.name));
                    break;
                }
            }
        }
        return modeDatas1;
    }

    public void updateUI() {
        autoLoopAdapter.notifyDataSetChanged();
        recyclerview.setVisibility(autoLoopDaos.isEmpty() ? View.GONE : View.VISIBLE);
        tvModeEmpty.setVisibility(autoLoopDaos.isEmpty() ? View.VISIBLE : View.GONE);
    }


    private void initListener() {
        autoLoopAdapter.setOnItemChildClickListener(this);
    }

    private void initRecyclerView() {
        autoLoopDaos = new ArrayList<>();
        myLayoutManager = new LinearLayoutManager(this);
        myLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(myLayoutManager);
        autoLoopAdapter = new AutoLoopAdapter(autoLoopDaos, mContext);
        recyclerview.setAdapter(autoLoopAdapter);
        autoLoopAdapter.setOnItemClickListener(this);
        autoLoopAdapter.setOnItemChildClickListener(this);
    }


    /**
     * Clearing the recycled pool and then detaching and reattaching the adapter and layout manager
     * makes every row view be created again rather than rebound.
     */
    private void recyclerViewRefresh() {
        recyclerview.getRecycledViewPool().clear();
        recyclerview.setAdapter(null);
        recyclerview.setLayoutManager(null);
        recyclerview.setAdapter(autoLoopAdapter);
        recyclerview.setLayoutManager(myLayoutManager);
        updateUI();
    }

    @OnClick({R.id.tv_but})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_but) {
            //add mode
            if (autoLoopDaos != null && autoLoopDaos.size() >= 5) {
                showToast(R.string.hz_custom_017);
                return;
            }
            // A null dao with a free id means a new mode is being created.
            startEditPage(null, getNewId());
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AutoLoopDao dao = (AutoLoopDao) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_delete:
                deleteAutoLoopDao = dao;
                showDeleteDialog();
                break;
            case R.id.iv_edit:
                // Editing passes the row together with its own id, so the id is reused.
                startEditPage(dao, dao.getId());
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public void startEditPage(AutoLoopDao dao, int modeId) {
        Bundle bundle = new Bundle();
        // The row goes into the bundle only when editing, so its absence marks a new mode.
        bundle.putSerializable("MODE_DATA", modeDatas);
        bundle.putInt("mode_id", modeId);
        if (dao != null) {
            bundle.putSerializable("autoloop_dao", dao);
        }
        startActivity(bundle, EditModeActivity.class);
    }

    /**
     * Returns the lowest id from 1 to 4 that no row uses, or 5 when 1 to 4 are all taken, and 1
     * when the list is null. For example, ids {1, 2, 4} give 3 and {1, 2, 3, 4} give 5.
     */
    public int getNewId() {
        int id = 1;
        if (autoLoopDaos != null) {
            for (int i = 1; i < 5; i++) {
                boolean isNotUsed = true;
                for (AutoLoopDao modeDao : autoLoopDaos) {
                    if (modeDao.getId() == i) {
                        isNotUsed = false;
                        break;
                    }
                }
                if (isNotUsed) {
                    id = i;
                    break;
                }
                id = i + 1;
            }
        }
        return id;
    }

    private void showDeleteDialog() {
        // The dialog is built once and reused. Its listener reads deleteAutoLoopDao at click time,
        // so it acts on the most recently selected row.
        if (deleteModeDialog == null) {
            deleteModeDialog = new CommonCenterDialog(mContext, getResources().getString(R.string.hz_custom_016), new CommonCenterDialog.OnClickListener() {
                @Override
                public void onConfirm() {
                    showLoading();
                    //5s 接受不到回调  则提示删除失败
                    handler.postDelayed(() -> {
                        dismissLoading();
                        deleteAutoLoopDao = null;
                        showToast(R.string.common_mix_270);
                    }, 5000);
                    MiniLightBeltClient.getInstance().deleteLoopMode(deleteAutoLoopDao.getId());
                }

                @Override
                public void onCancel() {
                    deleteAutoLoopDao = null;
                }
            });
        }
        deleteModeDialog.show();
    }

    /**
     * 蓝牙事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBleLowcostCallbackEvent(OnBleLowcostCallbackEvent onBleLowcostCallbackEvent) {
        String cmdResponse = onBleLowcostCallbackEvent.baseRespMode.cmdResponse;
        // Only one response type is handled, and its payload is cast to the delete echo.
        switch (cmdResponse) {
            case "C0":
                CMD_DELETE_AUTO_MODE_ECHO cmd_delete_auto_mode_echo = (CMD_DELETE_AUTO_MODE_ECHO) onBleLowcostCallbackEvent.baseRespMode;
                boolean isSuccess = cmd_delete_auto_mode_echo.isSuccess;
                // A failed reply changes nothing here; the pending timeout then reports the
                // failure.
                if (isSuccess) {
                    dismissLoading();
                    // Cancels the delete timeout, along with anything else pending on this
                    // handler.
                    handler.removeCallbacksAndMessages(null);
                    if (deleteAutoLoopDao != null) {
                        // Other screens are told the deleted id before the row is removed here.
                        EventBus.getDefault().post(new DeleteLoopModeSuccessEvent(deleteAutoLoopDao.getId()));
                        autoLoopDaos.remove(deleteAutoLoopDao);
                        updateUI();
                    }
                }
                break;
        }
    }

    /**
     * 循环模式新增或修改成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMeshDeviceSuccessEvent(AddLoopModeSuccessEvent addMeshDeviceSuccess) {
        // Applies the added or edited mode, then rebuilds the list views.
        handleModeData(addMeshDeviceSuccess.isAddMoed, addMeshDeviceSuccess.id, addMeshDeviceSuccess.switchTimeId, addMeshDeviceSuccess.baseModeIds);
        recyclerViewRefresh();
    }

    @Override
    public void onDestroy() {
        // Keeps a pending timeout from touching the UI after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
