/*
 * Shows the plant light's stored scenes in a two-column grid, lets the user switch, add, edit or
 * delete them, and reconciles the list with device state reports pushed through GrowLightManager.
 * The list is seeded from the activity's online data and ends with a sentinel entry of id 1000
 * that acts as the add button. Commands are sent first, and local changes wait for an update()
 * report that confirms them. CURRENT_HANDLE records a pending add or edit (0) or delete (1), and
 * currentRunID holds the scene a switch is waiting for. Each command starts a five-second timer
 * that shows loading and, unless a confirming report cancels it, toasts and rolls the pending
 * state back.
 */
package cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.products.stripe_light.wifi.plant_light.activity.PlantLightWifiActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.PlantLightAddScenesActivity;
import cn.welnovel.lhzm.ui.activity.mesh.plant.PlantLightSceneDescribeActivity;
import cn.welnovel.lhzm.ui.fragment.plantLight.adapter.PlantLightSceneAdapter;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.PromptUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.growlight.util.GrowStringUtils;
import cn.welnovel.lhzm.util.growlight.util.GrowUtils;
import cn.welnovel.lhzm.util.growlight.util.ParseStringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvelia.paylib.utils.ToastUtil;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.http.Http;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PlantLightWifiScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener, IotUpdateListener {

    /**
     * Value of CURRENT_HANDLE while a delete awaits confirmation; 0 marks a pending add or edit
     * and -1 means nothing is pending.
     */
    public static final int DELETE_SCENE = 1;
    /**
     * Request code shared by the add and edit flows; onActivityResult tells save (RESULT_OK) from
     * delete (result code 1).
     */
    public static final int ADD_SCENES_REQ = 0;
    public static final String TAG = "PlantLightScenesFragment";
    public static final String POSITION = "position";
    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;

    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    /**
     * Backing list of the adapter; after init the add-button sentinel is its last element, which
     * update() relies on when it inserts new scenes just before it.
     */
    public ArrayList<PlantLightSceneDto> mScenesInfos;
    public PlantLightSceneAdapter mSceneAdapter;
    public PlantLightSceneDto mAddScenesBut;
    /**
     * Scene returned by the add/edit screen; update() checks reports against it while
     * CURRENT_HANDLE is 0 or 1.
     */
    private PlantLightSceneDto mPlantLightSceneDto;
    /**
     * Static, so it is shared by every instance. For an add it holds the new scene id, for an edit
     * the edited scene's id, and update() uses it to find the entry to replace.
     */
    public static int currentPosition;
    /**
     * Static pending-operation flag: -1 none, 0 add or edit, DELETE_SCENE for delete.
     */
    public static int CURRENT_HANDLE = -1;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);



    @BindView(R.id.scenes_desc)
    TextView scenesDesc;

    private PlantLightWifiActivity mPlantLightActivity;
    String mCurrentName;
    /**
     * String resource id of the description for built-in scenes (ids above 100); it is passed on
     * to the describe screen.
     */
    int mCurrentScanDesc;
    GrowWIFiIotBean mGrowLightData;
    /**
     * The current five-second timeout; timer() cancels any previous one before starting another,
     * so at most one is live.
     */
    private Subscription mSubscribe;


    @Override
    protected int getViewId() {
        return R.layout.fragment_plant_light_scene;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run first, because it creates mScenesInfos and the adapter that
        // initScenesData then fills.
        initView();
        initScenesData();
    }

    private void initView() {
        ((RelativeLayout.LayoutParams) rcScenes.getLayoutParams()).topMargin = Dp2PxUtil.dip2px(mContext, 10);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(layoutManager);
        mScenesInfos = new ArrayList<>();
        mSceneAdapter = new PlantLightSceneAdapter(mScenesInfos,2);
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);
        // Starts receiving device reports in update(); onDestroy removes the listener.
        GrowLightManager.getInstance().addIotListener(this);
    }
    private void initScenesData() {
        // Any failure while reading the activity's online data is caught and printed, leaving the
        // list without scenes.
        try {
            mPlantLightActivity = (PlantLightWifiActivity) getActivity();
            mGrowLightData = mPlantLightActivity.getOnlineData();
            GrowWIFiIotBean.StateBeanX.ReportedBean reported = mGrowLightData.state.reported;
            List<PlantLightSceneDto> list = ParseStringUtils.parseSceneList(reported.scene);
            mAddScenesBut = new PlantLightSceneDto();
            mAddScenesBut.id = 1000;
            // The sentinel is appended after parsing, so it shows after every real scene.
            list.add(mAddScenesBut);
            mScenesInfos.addAll(list);
            int temid = 0;
            for (int i = 0; i < mScenesInfos.size(); i++) {
                PlantLightSceneDto sceneDto = mScenesInfos.get(i);
                // Only the scene whose id equals the device's running scene id is selected; a
                // running id of -1 selects none.
                if (sceneDto.id == mGrowLightData.state.reported.state.scn) {
                    sceneDto.select = true;
                } else {
                    sceneDto.select = false;
                }
            }

            //检查默认运行项
            temid = reported.state.scn;
            // A running id of -1 means no scene runs; it is stored as 0 so that later equality
            // checks against the running id do not treat it as a report of -1.
            if (temid == -1)
                temid = 0;
            currentRunID = temid;
            setDesc(reported.state.scn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置描述
    private void setDesc(int msg) {
        // Ids up to 100 are user scenes described by formatting their four channel values into
        // plant_light11, in the order L1, L2, L3, L4; for example L1..L4 of 10, 20, 30, 40 fill
        // the four placeholders in that order. Ids above 100 are built-in scenes whose text and
        // name come from GrowUtils. An id of -1 hides the text and resets currentRunID to 0. A
        // user id not found in the list leaves the old text but still shows it.
        String desc;
        if (msg != -1) {
            if (msg <= 100) {
                for (PlantLightSceneDto sceneInfo : mScenesInfos) {
                    if (sceneInfo.id == msg) {
                        mCurrentName = sceneInfo.name;
                        int L1 = sceneInfo.L1;
                        int L2 = sceneInfo.L2;
                        int L3 = sceneInfo.L3;
                        int L4 = sceneInfo.L4;

                        desc = String.format(getString(R.string.plant_light11), L1, L2, L3, L4);
                        scenesDesc.setText(StringUtil.getFromHtmlString(desc));
                        break;
                    }
                }
            } else {
                mCurrentScanDesc = GrowUtils.getScanDesc(msg);
                scenesDesc.setText(StringUtil.getFromHtmlString(getString(mCurrentScanDesc)));
                mCurrentName = GrowUtils.getDefaultNameById(getActivity(), msg);
            }
            scenesDesc.setVisibility(View.VISIBLE);
        } else {
            scenesDesc.setVisibility(View.GONE);
            currentRunID = 0;
        }
    }


    // 记录当前运行项
    private int currentRunID = 0;

    @OnClick({R.id.tv_request_again, R.id.scenes_desc})
    public void onViewClicked(View view) {
        // Only scenes_desc has a case, so a click on tv_request_again does nothing here.
        switch (view.getId()) {
            case R.id.scenes_desc:
                // The describe screen opens only while a description is shown and the running id
                // is above 100.
                if(scenesDesc.getVisibility()==View.GONE||currentRunID<=100) {
                    return;
                }
                // Passes the current scene name and description resource id to the describe
                // screen.
                Bundle bundle = new Bundle();
                bundle.putString("scene_name", mCurrentName);
                bundle.putInt("scene_describe", mCurrentScanDesc);
                startActivity(bundle,PlantLightSceneDescribeActivity.class);
            break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks are ignored when HomeUtil reports the current device as not controllable.
        if (!HomeUtil.isControllable(MyApplication.getApp().getDeviceInfo(), (BaseActivity) getActivity())) {
            return;
        }
        final PlantLightSceneDto sceneInfo = mScenesInfos.get(position);
        if (sceneInfo == null) return;
        int sceneId = sceneInfo.id;
        LogUtil.e("-onItemChildClick- sceneInfo:" + sceneInfo);
        switch (view.getId()) {
            case R.id.rl_container:
                if (sceneId == 1000) {
                    int size = mScenesInfos.size();
                    // The size counts the sentinel, so 9 scenes plus the button (10 entries) is
                    // refused with a message naming 9.
                    if (size > 9) {
                        showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)));
                        return;
                    }
                    // The new id is one more than the id of the entry before the button, or 1 if
                    // the button is first; for example, scenes 1, 2 and 5 give 6. A result above
                    // 100 wraps to 1, keeping new scenes in the user id range.
                    int id = position > 0 ? mScenesInfos.get(position - 1).id : 0;
                    id++;
                    currentPosition = (id <= 100) ? id : 1;
                    Intent intent = new Intent(getActivity(), PlantLightAddScenesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt(POSITION, currentPosition);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ADD_SCENES_REQ);
                } else {
                    // The device is told to switch, and currentRunID moves to the new scene at
                    // once, so the confirming report in update() matches it. If no report arrives
                    // within five seconds, the timer restores the previous id.
                    GrowLightManager.getInstance().switchScene(mPlantLightActivity.getCmdCode(),sceneId);
                    final int tmpRunId = currentRunID;
                    currentRunID = sceneId;
                    timer(new ActionScan<Long>() {
                        @Override
                        public void action() {
                            currentRunID = tmpRunId;
                        }
                    });

                }
                break;
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(MyApplication.getApp().getDeviceInfo(), (BaseActivity) getActivity())) {
            return false;
        }
        final PlantLightSceneDto sceneInfo = mScenesInfos.get(position);
        if (sceneInfo == null) return false;
        LogUtil.e("-onItemChildClick- sceneInfo:" + sceneInfo);
        switch (view.getId()) {
            case R.id.rl_container:
                // The sentinel has no edit action, so its long click does nothing.
                if (sceneInfo.id == 1000) {
                    int size = mScenesInfos.size();
                    return false;
                } else {
                    // Stores the scene's id in currentPosition for update(), and its text form in
                    // temString so that onActivityResult can skip an unchanged result; the bundle
                    // carries the list index instead.
                    currentPosition = mScenesInfos.get(position).id;
                    temString = sceneInfo.toString();//记录修改前一条信息
                    Intent intent = new Intent(getActivity(), PlantLightAddScenesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt(POSITION, position);
                    bundle.putSerializable("choose_scenes_info", sceneInfo);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, ADD_SCENES_REQ);
                    mSceneAdapter.notifyDataSetChanged();
                }
                break;
        }
        return false;
    }

    /**
     * Text form of the scene before editing. It starts empty and is set only by a long click.
     */
    public String temString = "";

    @Override
    public void update(String iotId, GrowWIFiIotBean growLightData) {
        // 过滤其他的iotId
        if (!TextUtils.equals(growLightData.state.reported.dst, mPlantLightActivity.getDevice().getDeviceCode())) {
            return;
        }
        // Running scene id in this report; it is compared with currentRunID further down.
        int runSceneId = growLightData.state.reported.state.scn;

        switch (CURRENT_HANDLE) {
            case 0:
                int id = mPlantLightSceneDto.id;
                String data = growLightData.state.reported.scene.get(String.valueOf(id));
                // A pending add or edit is confirmed only when the device's stored parameter
                // string for that id equals GrowStringUtils' packing of the pending scene,
                // ignoring case. Until then the report leaves the list alone, and the timer may
                // expire.
                if (GrowStringUtils.packageScenePara(mPlantLightSceneDto).equalsIgnoreCase(data)) {
                    boolean flag = false;
                    for (int i = 0;i<mScenesInfos.size();i++) {
                        if (mScenesInfos.get(i).id == currentPosition) {
                            mScenesInfos.set(i,mPlantLightSceneDto);
                            flag = true;
                            break;
                        }
                    }

                    if (!flag) {
                        // No entry had the id, so the scene is new; inserting at size-1 keeps the
                        // add button last.
                        mScenesInfos.add(mScenesInfos.size()-1,mPlantLightSceneDto);
                    }

                    mSceneAdapter.notifyDataSetChanged();

                    setDesc(id);
                    ToastUtil.showToast(getActivity(), getString(R.string.common_mix_122));
                    CURRENT_HANDLE = -1;
                    dismissLoading();
                    unSubscribe(mSubscribe);
                }
                break;
            default:
                break;
        }
        switch (CURRENT_HANDLE) {
            case DELETE_SCENE:

                //先检查当前设置场景运行ID
                int id = mPlantLightSceneDto.id;
                // Runs on every report while the delete is pending. If the scene being deleted is
                // the running one, the description is hidden, which also resets currentRunID to 0.
                if(id == currentRunID)
                    setDesc(-1);
                String data = growLightData.state.reported.scene.get(String.valueOf(id));
                // The delete is confirmed once the report holds no parameters for that id, whether
                // null or empty.
                if (TextUtils.isEmpty(data)) {

                    for (int i = 0;i<mScenesInfos.size();i++) {
                        if (mScenesInfos.get(i).id == id) {
                            mScenesInfos.remove(i);
                            break;
                        }
                    }

                    mSceneAdapter.notifyDataSetChanged();
                    ToastUtil.showToast(getActivity(), getString(R.string.common_group_045));
                    CURRENT_HANDLE = -1;
                    dismissLoading();
                    unSubscribe(mSubscribe);
                }
                break;
            default:
                break;
        }
        // A report whose running scene equals currentRunID confirms the switch. It moves the
        // selection, refreshes the text and cancels the pending timeout unless an add or delete is
        // still pending.
        if(currentRunID == runSceneId){

            for(int i=0;i<mScenesInfos.size();i++){
                PlantLightSceneDto sceneDto = mScenesInfos.get(i);
                if(sceneDto.id == runSceneId){
                    sceneDto.select = true;
                }else{
                    sceneDto.select = false;
                }
            }
            // The prompt uses dst from the online data read at init, not from the incoming report.
            PromptUtils.toastFirstIntoPrompt(mContext,3, mGrowLightData.state.reported.dst);
            mSceneAdapter.notifyDataSetChanged();
            setDesc(runSceneId);
            if (CURRENT_HANDLE == -1) {
                dismissLoading();
                unSubscribe(mSubscribe);
            }

        }else if(runSceneId ==-1){
            for (int i = 0; i < mScenesInfos.size(); i++) {
                mScenesInfos.get(i).select = false;
            }
            mSceneAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the report callbacks registered in initView.
        GrowLightManager.getInstance().removeIotListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is a save. A result equal to temString is skipped; otherwise the timeout
        // starts, addScene is sent and CURRENT_HANDLE becomes 0 for update() to confirm. The
        // timeout's rollback only clears CURRENT_HANDLE.
        if (requestCode == ADD_SCENES_REQ && resultCode == Activity.RESULT_OK) {
            mPlantLightSceneDto = (PlantLightSceneDto) data.getExtras().get("choose_scenes_info");
            if (TextUtils.equals(temString, mPlantLightSceneDto.toString())) {
                return;
            }
            timer(new ActionScan() {
                @Override
                public void action() {
                    CURRENT_HANDLE = -1;
                }
            });

            GrowLightManager.getInstance().addScene(mPlantLightActivity.getCmdCode(), mPlantLightSceneDto);

            CURRENT_HANDLE = 0;
        } else if (requestCode == ADD_SCENES_REQ && resultCode == 1) {
            mPlantLightSceneDto = (PlantLightSceneDto) data.getExtras().get("choose_scenes_info");
            GrowLightManager.getInstance().delScene(mPlantLightActivity.getCmdCode(), mPlantLightSceneDto.id);
            CURRENT_HANDLE = 1;
            timer(new ActionScan() {
                @Override
                public void action() {
                    CURRENT_HANDLE = -1;
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending timeout, so its callback does not run after the view is gone.
        unSubscribe(mSubscribe);
    }

    /**
     * Replaces any pending timeout with a five-second one on the main thread and shows the loading
     * state. A confirming report in update() cancels it with unSubscribe; otherwise ActionScan
     * runs when it fires.
     */
    private void timer(ActionScan action) {
        unSubscribe(mSubscribe);
        mSubscribe = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(action);
        showLoading();
    }

    /**
     * Timeout callback: call() ignores the timer's tick value, dismisses loading and shows the
     * failure toast, then runs the subclass's rollback in action().
     */
    public abstract class ActionScan<T> implements Action1<T> {
        public abstract void action();

        @Override
        public void call(T t) {
            dismissLoading();
            ToastUtil.showToast(getActivity(), getString(R.string.common_mix_123));
            action();
        }
    }

}
