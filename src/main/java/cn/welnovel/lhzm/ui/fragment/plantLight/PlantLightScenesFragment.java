/*
 * Shows the grow light's scenes in a two-column grid, built from the device report held by the
 * host activity, followed by an "add scene" item. A tap on a scene sends a switch command, and a
 * tap on the add item opens the edit screen for a new scene. A long press on a scene opens the
 * edit screen for that scene, and the screen's result sends an add or a delete command. Device
 * reports come in through update(). It confirms a pending add (CURRENT_HANDLE 0) or delete (1) by
 * checking the reported scene map, and confirms a switch when the running scene equals
 * currentRunID. The shared 5-second timeout, the loading dialog and the static CURRENT_HANDLE and
 * currentPosition link these paths, and update() depends on mPlantLightActivity being set during
 * init.
 */
package cn.welnovel.lhzm.ui.fragment.plantLight;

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
import cn.welnovel.lhzm.ui.activity.mesh.plant.PlantLightActivity;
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

public class PlantLightScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener, IotUpdateListener {

    /**
     * One request code serves both adding and editing; RESULT_OK means save, and DELETE_SCENE (1)
     * means delete.
     */
    public static final int ADD_SCENES_REQ = 0;
    public static final String POSITION = "position";

    /**
     * -1 means no edit is pending, 0 a pending add or save, and 1 a pending delete. It is static,
     * so it is shared by every instance and survives this one.
     */
    public static int CURRENT_HANDLE = -1;

    public static final String TAG = "PlantLightScenesFragment";

    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;

    public ArrayList<PlantLightSceneDto> mScenesInfos;

    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);

    public PlantLightSceneAdapter mSceneAdapter;

    /**
     * Id of the scene being added or edited; update() uses it to find which list entry a confirmed
     * save replaces.
     */
    public static int currentPosition;
    public PlantLightSceneDto mAddScenesBut;

    private PlantLightSceneDto mPlantLightSceneDto;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    /**
     * Id of the scene the screen expects to be running, or 0 when none is. A tap sets it before
     * the device confirms.
     */
    private int currentRunID = 0;

    @BindView(R.id.scenes_desc)
    TextView scenesDesc;

    @Override
    protected int getViewId() {
        return R.layout.fragment_plant_light_scene;
    }

    @Override
    protected void init(Bundle bundle) {
        initView();
        initScenesData();
    }

    private void initView() {
        ((RelativeLayout.LayoutParams) rcScenes.getLayoutParams()).topMargin = Dp2PxUtil.dip2px(mContext, 10f);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(gridLayoutManager);
        mScenesInfos = new ArrayList<>();
        // The adapter is handed mScenesInfos itself, so list changes followed by
        // notifyDataSetChanged() are what the grid shows.
        mSceneAdapter = new PlantLightSceneAdapter(mScenesInfos, 2);
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);
        mSceneAdapter.setOnItemChildLongClickListener(this);

        // Registered here and removed in onDestroy(), so update() runs only while this fragment
        // exists.
        GrowLightManager.getInstance().addIotListener(this);
    }

    private void initScenesData() {
        try {
            // This assumes the host is PlantLightActivity. Any failure in this block is only
            // printed, and if it happens before addAll the grid stays empty.
            mPlantLightActivity = (PlantLightActivity) getActivity();
            mGrowLightData = mPlantLightActivity.getOnlineData();

            GrowWIFiIotBean.StateBeanX.ReportedBean reported = mGrowLightData.state.reported;
            List<PlantLightSceneDto> scenesInfos = ParseStringUtils.parseSceneList(reported.scene);
            // id 1000 marks the trailing "add scene" item
            mAddScenesBut = new PlantLightSceneDto();
            mAddScenesBut.id = 1000;
            scenesInfos.add(mAddScenesBut);
            mScenesInfos.addAll(scenesInfos);
            // scn is the id of the running scene; -1 means none is running.
            int select = reported.state.scn;

            for (int i = 0; i < mScenesInfos.size(); i++) {
                PlantLightSceneDto plantLightSceneDto = mScenesInfos.get(i);
                if (plantLightSceneDto.id == mGrowLightData.state.reported.state.scn) {
                    plantLightSceneDto.select = true;
                } else {
                    plantLightSceneDto.select = false;
                }
            }

            // With nothing running (scn -1), currentRunID becomes 0.
            currentRunID = select == -1 ? 0 : select;
            setDesc(select);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For user scene ids the four L values fill the plant_light11 template. For built-in ids a
     * description resource and a default name come from GrowUtils. Both paths set mCurrentName,
     * and the built-in path also sets mCurrentScanDesc, which the description click later passes
     * on; -1 hides the text and resets currentRunID.
     */
    private void setDesc(int select) {
        if (select != -1) {
            // ids up to 100 are user scenes, higher ids are built-in scenes
            if (select <= 100) {
                for (PlantLightSceneDto sceneDto : mScenesInfos) {
                    if (sceneDto.id == select) {
                        mCurrentName = sceneDto.name;
                        int l1 = sceneDto.L1;
                        int l2 = sceneDto.L2;
                        int l3 = sceneDto.L3;
                        int l4 = sceneDto.L4;
                        // If no entry has this id, the text keeps its previous value but is still
                        // made visible below.
                        String format = String.format(getString(R.string.plant_light11), l1, l2, l3, l4);
                        scenesDesc.setText(StringUtil.getFromHtmlString(format));
                        break;
                    }
                }
            } else {
                mCurrentScanDesc = GrowUtils.getScanDesc(select);
                scenesDesc.setText(StringUtil.getFromHtmlString(getString(mCurrentScanDesc)));
                mCurrentName = GrowUtils.getDefaultNameById(getActivity(), select);
            }
            scenesDesc.setVisibility(View.VISIBLE);
        } else {
            scenesDesc.setVisibility(View.GONE);
            currentRunID = 0;
        }
    }

    /**
     * Text of the scene as it was when its long press opened the editor; onActivityResult compares
     * against it to skip a save that changed nothing.
     */
    public String temString = "";
    int mCurrentScanDesc;
    String mCurrentName;

    @OnClick({R.id.scenes_desc, R.id.tv_request_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_request_again:

                break;

            case R.id.scenes_desc:
                if (scenesDesc.getVisibility() == View.GONE)
                    return;
                // setDesc sets no description resource for ids of 100 or below, so those ids do
                // not open the describe page.
                if (currentRunID <= 100) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("scene_name", mCurrentName);
                bundle.putInt("scene_describe", mCurrentScanDesc);
                startActivity(bundle, PlantLightSceneDescribeActivity.class);
                break;
        }
    }


    /**
     * Runs when the 5-second timer fires before update() has cancelled it. It hides the loading
     * dialog, shows the common_mix_123 toast, and then lets action() roll state back.
     */
    public abstract class ActionScan<T> implements Action1<T> {
        @Override
        public void call(T aLong) {
            dismissLoading();
            ToastUtil.showToast(getActivity(), getString(R.string.common_mix_123));
            action();
        }

        public abstract void action();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both tap and long press do nothing unless the current device is controllable.
        if (!HomeUtil.isControllable(MyApplication.getApp().getDeviceInfo(), (BaseActivity) getActivity())) {
            return;
        }
        PlantLightSceneDto sceneInfo = mScenesInfos.get(position);
        if (sceneInfo == null) {
            return;
        }
        int sceneId = sceneInfo.id;
        LogUtil.e("-onItemChildClick- sceneInfo:" + sceneInfo);
        switch (view.getId()) {
            case R.id.rl_container:
                if (sceneId == 1000) {
                    // The size includes the add item, so with 9 scenes plus the add item (size 10)
                    // no more scenes can be added.
                    if (mScenesInfos.size() > 9) {
                        showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)));
                        return;
                    }
                    // The new id is the previous item's id plus 1, or 1 when the list has no
                    // scene, and it wraps to 1 above 100. Examples: last scene 3 gives 4, and last
                    // scene 100 gives 101, then 1.
                    int id = (position > 0 ? mScenesInfos.get(position - 1).id : 0) + 1;
                    currentPosition = id > 100 ? 1 : id;
                    navigateToForResult(currentPosition);
                } else {
                    // The command is sent and currentRunID is changed at once; update() confirms
                    // the switch when the reported running scene matches and then cancels the
                    // timeout.
                    GrowLightManager.getInstance().switchScene(mPlantLightActivity.getCmdCode(), sceneId);
                    int tmpRunId = currentRunID;
                    currentRunID = sceneId;
                    // restore the previous scene if the device does not confirm in time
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
        PlantLightSceneDto sceneInfo = mScenesInfos.get(position);
        if (sceneInfo == null) {
            return false;
        }
        LogUtil.e("-onItemChildClick- sceneInfo:" + sceneInfo);
        switch (view.getId()) {
            case R.id.rl_container:
                if (sceneInfo.id == 1000) {
                    if (mScenesInfos.size() > 9) {
                        return false;
                    }

                } else {
                    // For an edit, currentPosition is the scene's id rather than its list index,
                    // and the scene's text is saved as a snapshot before the editor opens.
                    currentPosition = mScenesInfos.get(position).id;
                    temString = sceneInfo.toString();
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
        // The result is false in every case, so the long press is never reported as consumed.
        return false;
    }

    /**
     * Cancelling the previous subscription first keeps at most one timeout pending. The new
     * 5-second timer fires on the main thread, and the loading dialog stays up until the timer
     * fires or update() confirms.
     */
    private void timer(ActionScan scan) {
        unSubscribe(mSubscribe);
        mSubscribe = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).
                subscribe(scan);
        showLoading();
    }

    /**
     * Report snapshot taken during init; update() uses its dst for the prompt instead of the new
     * report's.
     */
    GrowWIFiIotBean mGrowLightData;

    @Override
    public void update(String flag, GrowWIFiIotBean nowStatus) {
        // Reports addressed to other devices are ignored.
        if (!TextUtils.equals(nowStatus.state.reported.dst, mPlantLightActivity.getDevice().getDeviceCode())) {
            return;
        }
        int serverScene = nowStatus.state.reported.state.scn;
        // A save is confirmed once the reported string for that scene id equals the packed
        // parameters, ignoring case. The entry with id currentPosition is replaced, or, if none
        // exists, the scene is inserted before the trailing add item. Example: [1, 2, add] with
        // new scene 3 becomes [1, 2, 3, add]. Without a match nothing happens here, and the
        // timeout later resets the handle.
        if (CURRENT_HANDLE == 0) {
            int scn = mPlantLightSceneDto.id;
            String scene = nowStatus.state.reported.scene.get(String.valueOf(scn));
            String updateSceneStr = GrowStringUtils.packageScenePara(mPlantLightSceneDto);
            if (updateSceneStr.equalsIgnoreCase(scene)) {
                boolean isExist = false;
                for (int i = 0; i < mScenesInfos.size(); i++) {
                    if (mScenesInfos.get(i).id == currentPosition) {
                        mScenesInfos.set(i, mPlantLightSceneDto);
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    mScenesInfos.add(mScenesInfos.size() - 1, mPlantLightSceneDto);
                }
                mSceneAdapter.notifyDataSetChanged();
                setDesc(scn);
                ToastUtil.showToast(getActivity(), getString(R.string.common_mix_122));
                PlantLightScenesFragment.CURRENT_HANDLE = -1;
                dismissLoading();
                unSubscribe(mSubscribe);
            }
        }

        // The running-scene check runs on every report while a delete is pending, even before the
        // removal shows. The delete counts as confirmed once the report has no entry for that id.
        if (CURRENT_HANDLE == 1) {
            int scn = mPlantLightSceneDto.id;
            if (scn == currentRunID) {
                setDesc(-1);
            }
            String scene = nowStatus.state.reported.scene.get(String.valueOf(scn));
            if (TextUtils.isEmpty(scene)) {
                for (int i = 0; i < mScenesInfos.size(); i++) {
                    if (mScenesInfos.get(i).id == scn) {
                        mScenesInfos.remove(i);
                        break;
                    }
                }
                mSceneAdapter.notifyDataSetChanged();
                ToastUtil.showToast(getActivity(), getString(R.string.common_group_045));
                PlantLightScenesFragment.CURRENT_HANDLE = -1;
                dismissLoading();
                unSubscribe(mSubscribe);
            }
        }

        // Runs for any report whose running scene equals currentRunID, not only after a tap. It
        // redraws the selection marks and ends any pending switch timeout, unless an add or
        // delete is still pending.
        if (currentRunID == serverScene) {
            for (int i = 0; i < mScenesInfos.size(); i++) {
                PlantLightSceneDto plantLightSceneDto = mScenesInfos.get(i);
                if (plantLightSceneDto.id == serverScene) {
                    plantLightSceneDto.select = true;
                } else {
                    plantLightSceneDto.select = false;
                }
            }
            PromptUtils.toastFirstIntoPrompt(mContext, 3, mGrowLightData.state.reported.dst);
            mSceneAdapter.notifyDataSetChanged();
            setDesc(serverScene);
            if (CURRENT_HANDLE == -1) {
                dismissLoading();
                unSubscribe(mSubscribe);
            }
        } else if (serverScene == -1) {
            for (int i = 0; i < mScenesInfos.size(); i++) {
                PlantLightSceneDto plantLightSceneDto = mScenesInfos.get(i);
                plantLightSceneDto.select = false;
            }
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GrowLightManager.getInstance().removeIotListener(this);
    }

    /**
     * No scene is passed for a new scene; the editor gets only the new id under POSITION.
     */
    private void navigateToForResult(int position) {
        Intent intent = new Intent(getActivity(), PlantLightAddScenesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(POSITION, position);
        intent.putExtras(bundle);
        startActivityForResult(intent, ADD_SCENES_REQ);
    }

    public static final int DELETE_SCENE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == ADD_SCENES_REQ && resultCode == Activity.RESULT_OK) {
            Bundle bundle = intent.getExtras();
            mPlantLightSceneDto = (PlantLightSceneDto) bundle.get("choose_scenes_info");
            // An edited scene whose text equals the snapshot taken at the long press is not sent.
            if (TextUtils.equals(temString, mPlantLightSceneDto.toString())) {
                return;
            }
            // The timeout resets CURRENT_HANDLE so that a later report cannot confirm a stale add.
            timer(new ActionScan() {
                @Override
                public void action() {
                    PlantLightScenesFragment.CURRENT_HANDLE = -1;
                }
            });
            GrowLightManager.getInstance().addScene(mPlantLightActivity.getCmdCode(), mPlantLightSceneDto);
            CURRENT_HANDLE = 0;
        } else if (requestCode == ADD_SCENES_REQ && resultCode == DELETE_SCENE) {
            Bundle bundle = intent.getExtras();
            mPlantLightSceneDto = (PlantLightSceneDto) bundle.get("choose_scenes_info");
            // The delete command carries only the scene's id; the list entry is removed later, in
            // update(), once the device's report confirms it.
            GrowLightManager.getInstance().delScene(mPlantLightActivity.getCmdCode(), mPlantLightSceneDto.id);
            CURRENT_HANDLE = 1;
            timer(new ActionScan() {
                @Override
                public void action() {
                    PlantLightScenesFragment.CURRENT_HANDLE = -1;
                }
            });
        }
    }

    private Subscription mSubscribe;
    private PlantLightActivity mPlantLightActivity;


    @Override

    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the timeout here keeps its callback, which shows a toast and touches fragment
        // state, from firing after the view is gone.
        unSubscribe(mSubscribe);
    }


}
