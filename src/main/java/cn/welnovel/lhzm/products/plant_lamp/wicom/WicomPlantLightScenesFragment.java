/*
 * Shows a Wi-Fi plant lamp's light scenes in a two-column grid and keeps them in step with the
 * device, the local cache and the server. Scene records come in as WicomPlantSceneEvent byte
 * buffers and are decoded, sorted with the built-in scenes first, merged with names and icons
 * cached in SPUtils, and shown with an add button (id 1000) last. Tapping a tile runs the scene.
 * Long-pressing a tile or tapping the add button opens the editor, whose result is merged into
 * publicPlantLightSceneDtos, saved and redrawn. Every cache save also pushes the scene JSON to the
 * server as a device config item.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import selsaria.espressif.wicom.bean.SMVM_MLO_SCENE_PARAM;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.wicom.downlight.DownLightWIComClient;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.EmptyInfo;
import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.ui.fragment.plantLight.adapter.PlantLightSceneAdapter;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.LKLog;
import cn.welnovel.lhzm.util.LKTools;
import cn.welnovel.lhzm.util.PromptUtils;
import cn.welnovel.lhzm.util.growlight.GrowLightManager;
import cn.welnovel.lhzm.util.growlight.GrowWIFiIotBean;
import cn.welnovel.lhzm.util.growlight.listener.IotUpdateListener;
import cn.welnovel.lhzm.util.growlight.util.GrowStringUtils;
import cn.welnovel.lhzm.util.growlight.util.GrowUtils;
import cn.welnovel.lhzm.util.growlight.util.ParseStringUtils;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.cyvelia.paylib.utils.ToastUtil;
import com.library.activity.BaseActivity;
import com.library.activity.BaseFragment;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.Dp2PxUtil;
import com.library.utils.LogUtil;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Function: 植物灯场景
 */
public class WicomPlantLightScenesFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener, IotUpdateListener {
    public final static String TAG = "PlantLightScenesFragment";
    public static final String POSITION = "position";
    /**
     * Request code for the add/edit editor; onActivityResult tells an added or edited scene
     * (RESULT_OK) from a deleted one (DELETE_SCENE) by result code.
     */
    public static final int ADD_SCENES_REQ = 0;
    /**
     * Pending-operation flag read by update(): 0 waits for an edited scene to be confirmed, 1
     * waits for a deletion, -1 means nothing is pending. It is static, so it is shared by every
     * instance of this fragment.
     */
    public static int CURRENT_HANDLE = -1;
    /**
     * Scene id handed to the editor: the next free id when adding, or the tapped scene's id when
     * editing. update() uses it to find the list slot to replace.
     */
    public static int currentPosition;
    public DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    /**
     * Id that setChoiceScene marks as selected. It starts at 0, so nothing is marked until a tile
     * has been tapped.
     */
    public int selectSceneId = 0;
    public PlantLightSceneAdapter mSceneAdapter;
    public Gson mGson = new Gson();
    public ArrayList<PlantLightSceneDto> mScenesInfos;
    public SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param;
    /**
     * Sentinel tile with id 1000 that is always appended last to the displayed list. Saving and
     * reading the cache drop every id-1000 entry, so it is never stored.
     */
    public PlantLightSceneDto mAddScenesBut;
    /**
     * 删除场景：1
     */
    public final static int DELETE_SCENE = 1;
    /**
     * Device or group this screen controls, taken from MyApplication in init. Its MAC keys the
     * SPUtils cache, and its group flag chooses how incoming scene events are matched.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    /**
     * Id of the scene taken as running. Values above 100 are built-in scenes whose description
     * tile opens a detail screen; 0 means none.
     */
    private int currentRunID = 0;
    public String temString = "";

    @BindView(R.id.rc_scenes)
    RecyclerView rcScenes;
    @BindView(R.id.scenes_desc)
    TextView scenesDesc;
    @BindView(R.id.rl_failed)
    RelativeLayout rlFailed;
    private WicomPlantLightActivity mPlantLightActivity;
    private PlantLightSceneDto mPlantLightSceneDto;
    private Subscription mSubscribe;

    int mCurrentScanDesc;

    /**
     * Scene just returned by the editor. mergeData copies its name and icon onto the matching
     * device scene and then clears it, so user edits win over older cached values for one merge
     * only.
     */
    PlantLightSceneDto add_mPlantLightSceneDto = null;

    GrowWIFiIotBean mGrowLightData;

    String mCurrentName;
    /**
     * Set once a device or edited list of more than one scene has been applied, and cleared when
     * an editor result arrives.
     */
    boolean isLoaded = false;
    /**
     * Handler on the main thread that posts the delayed loading dismissal from init.
     */
    Handler mHandler = new Handler();

    @Override
    protected int getViewId() {
        return R.layout.fragment_plant_light_scene;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        initView();

        LKLog.debug("dev_wicom_plant_getPlantLightScenes => " + mDeviceDto.getDeviceMac());
        loadData();
        setDesc(-1);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
            }
        }, 8 * 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScenesLightEvent(SigmeshLightStateEvent event) {
        if (!event.light_state.isWiCom)
            return;
        if (!LKTools.toLower(event.light_state.dst).equals(LKTools.toLower(mDeviceDto.getDeviceMac())))
            return;

        LKLog.debug("dev_wicom_plant_getPlantLightState_onScenesLightEvent => " + event.light_state.toString());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlantSceneEvent(WicomPlantSceneEvent event) {
        int size = 1;
        try {
            if (mDeviceDto.isGroup()) {
                if (WicomPlantLightActivity.isCoverDeviceForGroupLogic(mDeviceDto.getGroupDevice(), event.smvm_mlo_scene_param.src) != null) {
                    LKLog.debug("dev_wicom_plant_onPlantSceneEvent => " + event.smvm_mlo_scene_param.src);

                    LKLog.debug("test_issue_invalid_add______1___" + event.byteReceive.limit() + " | event.byteReceive => " + event.byteReceive.toString());
                    // Same 20-byte header and 11-byte record arithmetic as the group branch above;
                    // a leftover of under 11 bytes is ignored by the integer division.
                    int length = event.byteReceive.limit() - 20;
                    size = length / 11;
                    LKLog.debug("dev_wicom_plant_onPlantSceneEvent length => " + length + " | size -> " + size);
                    for (int i = 0; i < size; i++) {
                        LKLog.debug("test_issue_invalid_add______1___i___" + i);

                        SMVM_MLO_SCENE_PARAM.SMVM_MLO_PLSCN_PARAM smvmplscnParam = new SMVM_MLO_SCENE_PARAM.SMVM_MLO_PLSCN_PARAM();
                        smvmplscnParam.cmd_ack = event.byteReceive.get();
                        smvmplscnParam.id = event.byteReceive.get();
                        smvmplscnParam.white = event.byteReceive.get();
                        smvmplscnParam.warm = event.byteReceive.get();
                        smvmplscnParam.r600nm = event.byteReceive.get();
                        smvmplscnParam.ir730nm = event.byteReceive.get();
                        smvmplscnParam.duration = event.byteReceive.get();
                        smvmplscnParam.startHour = event.byteReceive.get();
                        smvmplscnParam.startMin = event.byteReceive.get();
                        smvmplscnParam.endHour = event.byteReceive.get();
                        smvmplscnParam.endMin = event.byteReceive.get();

                        // Decoded records are appended to the event's own list, which then becomes
                        // this fragment's smvm_mlo_scene_param and is parsed into DTOs by
                        // initSceneDataForWicom.
                        event.smvm_mlo_scene_param.smvm_mlo_scene_for_plant.add(smvmplscnParam);
                    }
                    LKLog.debug("test_issue_invalid_add______2");
                    smvm_mlo_scene_param = event.smvm_mlo_scene_param;
                    LKLog.debug("dev_wicom_plant_onPlantSceneEvent smvm_mlo_scene_param => " + smvm_mlo_scene_param.smvm_mlo_scene_for_plant.toString());
                    LKLog.debug("dev_wicom_plant_add_scene_callback_to_getAll => " + smvm_mlo_scene_param.smvm_mlo_scene_for_plant.toString());
                    initSceneDataForWicom(smvm_mlo_scene_param, null);
                }
            } else {
                String src = LKTools.toLower(event.smvm_mlo_scene_param.src);

                if (!src.equals(LKTools.toLower(mDeviceDto.getDeviceMac())))
                    return;

                LKLog.debug("dev_wicom_plant_onPlantSceneEvent => " + event.smvm_mlo_scene_param.src);

                LKLog.debug("test_issue_invalid_add______1___" + event.byteReceive.limit() + " | event.byteReceive => " + event.byteReceive.toString());
                int length = event.byteReceive.limit() - 20;
                size = length / 11;
                LKLog.debug("dev_wicom_plant_onPlantSceneEvent length => " + length + " | size -> " + size);
                for (int i = 0; i < size; i++) {
                    LKLog.debug("test_issue_invalid_add______1___i___" + i);

                    SMVM_MLO_SCENE_PARAM.SMVM_MLO_PLSCN_PARAM smvmplscnParam = new SMVM_MLO_SCENE_PARAM.SMVM_MLO_PLSCN_PARAM();
                    smvmplscnParam.cmd_ack = event.byteReceive.get();
                    smvmplscnParam.id = event.byteReceive.get();
                    smvmplscnParam.white = event.byteReceive.get();
                    smvmplscnParam.warm = event.byteReceive.get();
                    smvmplscnParam.r600nm = event.byteReceive.get();
                    smvmplscnParam.ir730nm = event.byteReceive.get();
                    smvmplscnParam.duration = event.byteReceive.get();
                    smvmplscnParam.startHour = event.byteReceive.get();
                    smvmplscnParam.startMin = event.byteReceive.get();
                    smvmplscnParam.endHour = event.byteReceive.get();
                    smvmplscnParam.endMin = event.byteReceive.get();

                    event.smvm_mlo_scene_param.smvm_mlo_scene_for_plant.add(smvmplscnParam);
                }
                LKLog.debug("test_issue_invalid_add______2");
                smvm_mlo_scene_param = event.smvm_mlo_scene_param;
                LKLog.debug("dev_wicom_plant_onPlantSceneEvent smvm_mlo_scene_param => " + smvm_mlo_scene_param.smvm_mlo_scene_for_plant.toString());
                LKLog.debug("dev_wicom_plant_add_scene_callback_to_getAll => " + smvm_mlo_scene_param.smvm_mlo_scene_for_plant.toString());
                initSceneDataForWicom(smvm_mlo_scene_param, null);
            }
        } catch (Exception e) {
            LKLog.debug("test_issue_invalid_add______1_e -> " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Unsorted scene list last applied by initSceneDataForWicom or seeded from the cache by
     * loadData. The editor results are merged into this list, which is then re-saved and redrawn.
     */
    List<PlantLightSceneDto> publicPlantLightSceneDtos;

    /**
     * 将一个元素 组装
     *
     * @param plantLightSceneDto
     */
    public void assembleObjectToAdd(PlantLightSceneDto plantLightSceneDto) {
        if (publicPlantLightSceneDtos != null) {
            if (isContain(plantLightSceneDto)) {
                List<PlantLightSceneDto> publicPlantLightSceneDtos_tem = new ArrayList<>();

                for (int i = 0; i < publicPlantLightSceneDtos.size(); i++) {
                    PlantLightSceneDto plantLightSceneDto1 = publicPlantLightSceneDtos.get(i);
                    if (plantLightSceneDto1.getId() == plantLightSceneDto.getId()) {
                        LKLog.debug("dev_update_plant_light_scene______" + "update" + plantLightSceneDto.toString());
                        publicPlantLightSceneDtos_tem.add(plantLightSceneDto);
                    } else
                        publicPlantLightSceneDtos_tem.add(plantLightSceneDto1);
                }

                publicPlantLightSceneDtos.clear();
                publicPlantLightSceneDtos.addAll(publicPlantLightSceneDtos_tem);
                printList(publicPlantLightSceneDtos, 1);
            } else {
                publicPlantLightSceneDtos.add(plantLightSceneDto);
            }
            saveDataToCache(mDeviceDto.getDeviceMac(), publicPlantLightSceneDtos);
            LKLog.debug("dev_wicom_plant_add_scene_callback_to_getAll___2" + " => " + publicPlantLightSceneDtos.toString());
            initSceneDataForWicom(null, publicPlantLightSceneDtos);
        }
    }

    /**
     * Matches by id only, and expects publicPlantLightSceneDtos to be non-null, which its only
     * caller has already checked.
     */
    public boolean isContain(PlantLightSceneDto plantLightSceneDto) {
        for (PlantLightSceneDto item : publicPlantLightSceneDtos) {
            if (plantLightSceneDto.getId() == item.getId())
                return true;
        }
        return false;
    }

    /**
     * Removes entries whose id equals the deleted scene's id, then saves and redraws the list the
     * same way an addition does. It does nothing if no list has been loaded yet.
     */
    public void assembleObjectToDelete(PlantLightSceneDto plantLightSceneDto) {
        if (publicPlantLightSceneDtos != null) {
            for (int i = 0; i < publicPlantLightSceneDtos.size(); i++) {

                PlantLightSceneDto plantLightSceneDto1 = publicPlantLightSceneDtos.get(i);
                if (plantLightSceneDto.getId() == plantLightSceneDto1.getId()) {
                    publicPlantLightSceneDtos.remove(plantLightSceneDto1);
                }
            }

            saveDataToCache(mDeviceDto.getDeviceMac(), publicPlantLightSceneDtos);
            LKLog.debug("dev_wicom_plant_add_scene_callback_to_getAll___2" + " => " + publicPlantLightSceneDtos.toString());
            initSceneDataForWicom(null, publicPlantLightSceneDtos);

        }

    }

    /**
     * Builds the display order. Built-in ids 127, 126, 125, 124 and 123 go into fixed slots 0–4 in
     * that order, followed by user scenes (ids below 100) sorted by ascending id. Ids from 100 to
     * 122 and above 127, including the id-1000 add button, are dropped. Example: ids [3, 125, 1,
     * 127, 2] give [127, 125, 1, 2, 3].
     */
    private List<PlantLightSceneDto> sortPlantLightSceneDtos(List<PlantLightSceneDto> plantLightSceneDtos) {
        List<PlantLightSceneDto> plantLightSceneDtos_result = new ArrayList<>();

        List<PlantLightSceneDto> plantLightSceneDtos_temp = new ArrayList<>();

        PlantLightSceneDto[] plantLightSceneDtos_fixed = new PlantLightSceneDto[5];
        for (int i = 0; i < plantLightSceneDtos.size(); i++) {
            if (plantLightSceneDtos.get(i).getId() >= 100) {//System.scene（内置场景）
                if (plantLightSceneDtos.get(i).getId() == 127) {
                    LKLog.debug("dev_wicom_plant_add_scene_sort_1" + " => i = " + 0 + " | " + plantLightSceneDtos.get(i).toString());
                    plantLightSceneDtos_fixed[0] = plantLightSceneDtos.get(i);

                } else if (plantLightSceneDtos.get(i).getId() == 126) {
                    LKLog.debug("dev_wicom_plant_add_scene_sort_1" + " => i = " + 1 + " | " + plantLightSceneDtos.get(i).toString());
                    plantLightSceneDtos_fixed[1] = plantLightSceneDtos.get(i);

                } else if (plantLightSceneDtos.get(i).getId() == 125) {
                    LKLog.debug("dev_wicom_plant_add_scene_sort_1" + " => i = " + 2 + " | " + plantLightSceneDtos.get(i).toString());
                    plantLightSceneDtos_fixed[2] = plantLightSceneDtos.get(i);

                } else if (plantLightSceneDtos.get(i).getId() == 124) {
                    LKLog.debug("dev_wicom_plant_add_scene_sort_1" + " => i = " + 3 + " | " + plantLightSceneDtos.get(i).toString());
                    plantLightSceneDtos_fixed[3] = plantLightSceneDtos.get(i);

                } else if (plantLightSceneDtos.get(i).getId() == 123) {
                    LKLog.debug("dev_wicom_plant_add_scene_sort_1" + " => i = " + 4 + " | " + plantLightSceneDtos.get(i).toString());
                    plantLightSceneDtos_fixed[4] = plantLightSceneDtos.get(i);

                }
            }
        }

        for (int i = 0; i < 5; i++) {
            LKLog.debug("dev_wicom_plant_add_scene_sort" + " => i = " + i + " | " + plantLightSceneDtos_fixed[i]);
            // Only the slots whose id was reported are appended, so a missing built-in scene is
            // skipped.
            if (plantLightSceneDtos_fixed[i] != null)
                plantLightSceneDtos_result.add(plantLightSceneDtos_fixed[i]);
        }

        // User scenes are collected from the end of the input backwards before sorting; the bubble
        // sort swaps only on a strictly greater id, so scenes with equal ids stay in this reversed
        // order.
        for (int i = plantLightSceneDtos.size() - 1; i >= 0; i--) {
            if (plantLightSceneDtos.get(i).getId() < 100) {//myself
                plantLightSceneDtos_temp.add(plantLightSceneDtos.get(i));
            }
        }

        for (int i = 0; i < plantLightSceneDtos_temp.size() - 1; i++) {
            // Last i elements are already in place
            for (int j = 0; j < plantLightSceneDtos_temp.size() - 1 - i; j++)
                if (plantLightSceneDtos_temp.get(j).getId() > plantLightSceneDtos_temp.get(j + 1).getId()) {
                    PlantLightSceneDto temp = plantLightSceneDtos_temp.get(j);
                    plantLightSceneDtos_temp.set(j, plantLightSceneDtos_temp.get(j + 1));
                    plantLightSceneDtos_temp.set(j + 1, temp);
                }
        }

        if (plantLightSceneDtos_temp.size() != 0) {
            for (int i = 0; i < plantLightSceneDtos_temp.size(); i++) {//myself
                plantLightSceneDtos_result.add(plantLightSceneDtos_temp.get(i));
            }
        }
        return plantLightSceneDtos_result;
    }

    public void printList(List<PlantLightSceneDto> plantLightSceneDtos, int tag) {
    }

    /**
     * Turns a device report (smvm_mlo_scene_param, used when list_myself is null) or an edited
     * list into the shown tiles. A list of zero or one scene returns early, before anything is
     * stored, displayed or dismissed. Otherwise the unsorted list becomes
     * publicPlantLightSceneDtos, then the list is sorted, merged with the cache and, for device
     * reports, given stored names. Finally the add tile is appended, the adapter refreshed, the
     * selection reapplied and the lamp's current state requested. Exceptions are caught and
     * printed.
     */
    private void initSceneDataForWicom(SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param, List<PlantLightSceneDto> list_myself) {
        try {
            List<PlantLightSceneDto> plantLightSceneDtos = null;
            {
                LKLog.debug("test_issue_invalid_add______3");
                LKLog.debug("dev_wicom_plant_add_scene_init_____come_here");

                if (list_myself == null) {
                    plantLightSceneDtos = parseSceneListForWicom(smvm_mlo_scene_param);
                } else {
                    plantLightSceneDtos = list_myself;
                }
            }

            if (plantLightSceneDtos.size() <= 1) {
                return;
            }
            publicPlantLightSceneDtos = plantLightSceneDtos;
            printList(publicPlantLightSceneDtos, 2);
            isLoaded = true;

            dismissLoading();
            plantLightSceneDtos = sortPlantLightSceneDtos(plantLightSceneDtos);

            LKLog.debug("dev_wicom_plant_add_scene_init => " + "1111" + " ==> " + plantLightSceneDtos.toString());

            // With an empty cache, the freshly parsed list is saved as the first cache. With a
            // cache present, mergeData keeps the device's ids and light levels and takes names and
            // icons from the cache, then saves the merge.
            List<PlantLightSceneDto> plantLightSceneDtos_cache = getDataFromCache(mDeviceDto.getDeviceMac());

            if (plantLightSceneDtos_cache == null || plantLightSceneDtos_cache.size() == 0) {
                LKLog.debug("dev_wicom_plant_add_scene_init => " + "2222");

                if (plantLightSceneDtos != null && plantLightSceneDtos.size() > 0) {
                    LKLog.debug("dev_wicom_plant_add_scene_init => " + "3333");

                    saveDataToCache(mDeviceDto.getDeviceMac(), plantLightSceneDtos);
                }
            } else {
                LKLog.debug("dev_wicom_plant_add_scene_init => " + "4444");

                plantLightSceneDtos = mergeData(plantLightSceneDtos, plantLightSceneDtos_cache);
                LKLog.debug("dev_wicom_plant_add_scene_init => " + "5555");
            }
            LKLog.debug("dev_wicom_plant_add_scene_init 6666=> " + plantLightSceneDtos.size());
            printList(publicPlantLightSceneDtos, 3);

            // Name fixing needs the report's source address, so it runs only for device reports
            // and not for lists passed in by assembleObjectToAdd or assembleObjectToDelete.
            if (smvm_mlo_scene_param != null) {
                plantLightSceneDtos = fixName(plantLightSceneDtos, smvm_mlo_scene_param.src);
            }
            printList(publicPlantLightSceneDtos, 4);

            PlantLightSceneDto addSceneDto = new PlantLightSceneDto();
            addSceneDto.id = 1000;
            mAddScenesBut = addSceneDto;
            plantLightSceneDtos.add(addSceneDto);
            // mScenesInfos is the adapter's backing list, so it is cleared and refilled in place
            // rather than replaced.
            mScenesInfos.clear();

            mScenesInfos.addAll(plantLightSceneDtos);

            mSceneAdapter.notifyDataSetChanged();

            setChoiceScene();

            // Asks the lamp for its state once the tiles exist.
            DownLightWIComClient.getInstance().getState(mDeviceDto.getDeviceMac());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills each scene with a null or empty name from SPUtils under the key "<lower-case
     * src>_<id>", for example "ab:cd_5" for scene 5. The named items are then written back to
     * cache and server. Items are changed in place and copied into a new list; an empty or null
     * input returns an empty list and saves nothing.
     */
    List<PlantLightSceneDto> fixName(List<PlantLightSceneDto> plantLightSceneDtos, String src) {
        List<PlantLightSceneDto> plantLightSceneDtos_return = new ArrayList<>();
        if (plantLightSceneDtos != null && plantLightSceneDtos.size() > 0) {
            for (int i = 0; i < plantLightSceneDtos.size(); i++) {
                PlantLightSceneDto item = plantLightSceneDtos.get(i);
                if (item.getName() == null || "".equals(item.getName())) {
                    String name = "" + SPUtils.getInstance().getString(LKTools.toLower(src) + "_" + item.getId());
                    item.setName(name);
                }
                plantLightSceneDtos_return.add(item);
            }

            saveDataToCache(mDeviceDto.getDeviceMac(), plantLightSceneDtos_return);
        }
        return plantLightSceneDtos_return;
    }

    /**
     * Shows the cached scenes plus the add tile right after the view is built, before any device
     * report arrives. It returns true only when the cache held at least one scene; only then does
     * the cached list become publicPlantLightSceneDtos. Since getDataFromCache never returns null,
     * an empty cache still shows the add tile alone.
     */
    boolean loadData() {
        boolean has_data = false;
        try {
            List<PlantLightSceneDto> plantLightSceneDtos_cache = getDataFromCache(mDeviceDto.getDeviceMac());
            LKLog.debug("dev_wicom_plant_add_scene_init 6666=> " + plantLightSceneDtos_cache.size());

            if (plantLightSceneDtos_cache != null && plantLightSceneDtos_cache.size() != 0) {
                has_data = true;

                publicPlantLightSceneDtos = plantLightSceneDtos_cache;
            }

            PlantLightSceneDto addSceneDto = new PlantLightSceneDto();
            addSceneDto.id = 1000;
            mAddScenesBut = addSceneDto;
            plantLightSceneDtos_cache.add(addSceneDto);
            mScenesInfos.clear();

            mScenesInfos.addAll(plantLightSceneDtos_cache);

            mSceneAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return has_data;
    }

    public static void updateDataToCache(String mac, PlantLightSceneDto dto) {
    }

    /**
     * Writes every scene except the id-1000 add tile as JSON under "<mac>_scenes" in SPUtils, and
     * then sends the same JSON to the server. An icon id of 0 is changed to 1 on the passed-in
     * objects themselves before saving, so the caller's list sees that change too.
     */
    public void saveDataToCache(String mac, List<PlantLightSceneDto> plantLightSceneDtos) {
        List<PlantLightSceneDto> plantLightSceneDtos_temp = new ArrayList<>();
        String result = "";
        try {
            for (PlantLightSceneDto item : plantLightSceneDtos) {
                if (item.getId() != 1000) {
                    if (item.getIconId() == 0) {
                        item.setIconId(1);
                    }

                    plantLightSceneDtos_temp.add(item);
                }
            }

            result = mGson.toJson(plantLightSceneDtos_temp);

            LKLog.debug("dev_wicom_plant_add_scene_SAVE" + " => " + result);
            SPUtils.getInstance().put(mac + "_scenes", result);

            saveDataToServer(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reads the list stored by saveDataToCache. It never returns null: a missing or unparsable
     * value, null elements and id-1000 entries all leave an empty or filtered list.
     */
    public List<PlantLightSceneDto> getDataFromCache(String mac) {
        String result = SPUtils.getInstance().getString(mac + "_scenes");

        List<PlantLightSceneDto> list = new ArrayList<>();

        try {
            LKLog.debug("dev_wicom_plant_add_scene_GET_list__str" + " => " + result);
            List<PlantLightSceneDto> entities = getObjectList(result, PlantLightSceneDto.class);

            LKLog.debug("dev_wicom_plant_add_scene_GET_list" + " => " + entities);

            if (entities != null && entities.size() > 0) {
                for (int i = 0; i < entities.size(); i++) {
                    if (entities.get(i) != null) {
                        if (entities.get(i).getId() != 1000) {
                            list.add(entities.get(i));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Walks the device list in its order, and for each scene copies name and icon from any cached
     * entry with the same id; ids found only in the cache are not added. A pending editor result
     * with a matching id then overrides the cached values and is cleared. The merged list, made of
     * the same mutated objects, is saved before it is returned.
     */
    public List<PlantLightSceneDto> mergeData(List<PlantLightSceneDto> plantLightSceneDto, List<PlantLightSceneDto> plantLightSceneDtos_cache) {
        List<PlantLightSceneDto> result = new ArrayList<>();
        LKLog.debug("dev_wicom_plant_add_scene_mergeData" + " => " + plantLightSceneDto.size() + " || " + plantLightSceneDtos_cache.size());

        printList(result, 11);

        for (int i = 0; i < plantLightSceneDto.size(); i++) {
            PlantLightSceneDto sceneDto = plantLightSceneDto.get(i);
            LKLog.debug("dev_wicom_plant_add_scene_mergeData 1 => " + sceneDto.toString());
            for (int j = 0; j < plantLightSceneDtos_cache.size(); j++) {

                PlantLightSceneDto sceneDto_cache = plantLightSceneDtos_cache.get(j);
                if (sceneDto.getId() == sceneDto_cache.getId()) {
                    sceneDto.setName(sceneDto_cache.getName());
                    sceneDto.setIconId(sceneDto_cache.getIconId());
                }
            }

            if (add_mPlantLightSceneDto != null) {
                if (add_mPlantLightSceneDto.getId() == sceneDto.getId()) {
                    LKLog.debug("dev_wicom_plant_add_scene_________add_mPlantLightSceneDto.getId()" + " => " + add_mPlantLightSceneDto.getId());
                    sceneDto.setName(add_mPlantLightSceneDto.getName());
                    sceneDto.setIconId(add_mPlantLightSceneDto.getIconId());
                    add_mPlantLightSceneDto = null;
                }
            }

            LKLog.debug("dev_wicom_plant_add_scene_mergeData 2 => " + sceneDto.toString());

            result.add(sceneDto);
        }
        printList(result, 11);

        saveDataToCache(mDeviceDto.getDeviceMac(), result);

        return result;
    }

    /**
     * Maps each decoded record to a DTO: white, warm, 600 nm red and 730 nm infrared become L1–L4,
     * duration becomes days, plus start and end hour and minute. Name and icon come from the
     * GrowUtils defaults for the id. A null parameter, null record list or empty list gives an
     * empty list.
     */
    public static List<PlantLightSceneDto> parseSceneListForWicom(SMVM_MLO_SCENE_PARAM smvm_mlo_scene_param) {
        List<PlantLightSceneDto> list = new ArrayList<>();
        if (smvm_mlo_scene_param == null || smvm_mlo_scene_param.smvm_mlo_scene_for_plant == null || smvm_mlo_scene_param.smvm_mlo_scene_for_plant.size() == 0)
            return list;

        LKLog.debug("dev_wicom_plant_add_scene_parseSceneListForWicom" + " => " + smvm_mlo_scene_param.smvm_mlo_scene_for_plant.size());

        for (SMVM_MLO_SCENE_PARAM.SMVM_MLO_PLSCN_PARAM scene : smvm_mlo_scene_param.smvm_mlo_scene_for_plant) {
            PlantLightSceneDto dto = new PlantLightSceneDto();
            dto.setId(scene.id);
            dto.setL1(scene.white);
            dto.setL2(scene.warm);
            dto.setL3(scene.r600nm);
            dto.setL4(scene.ir730nm);

            dto.setDays(scene.duration);

            dto.setStartH(scene.startHour);
            dto.setStartM(scene.startMin);
            dto.setEndH(scene.endHour);
            dto.setEndM(scene.endMin);

            dto.name = GrowUtils.getDefaultNameById(MyApplication.getApp(), dto.id);
            dto.iconId = GrowUtils.getIconIdById(dto);
            list.add(dto);
        }

        return list;
    }


    /**
     * Parses a JSON array string element by element with Gson. If the string is not a JSON array,
     * or an element fails to convert, the exception is caught and the elements parsed so far are
     * returned.
     */
    public static <T extends Object> List<T> getObjectList(String jsonString, Class<T> cls) {
        List<T> list = new ArrayList<T>();
        try {
            Gson gson = new Gson();
            JsonArray arry = new JsonParser().parse(jsonString).getAsJsonArray();
            for (JsonElement jsonElement : arry) {
                list.add(gson.fromJson(jsonElement, cls));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Wraps the cached JSON as {"scenes": [...]} and renames keys by plain text replacement to the
     * server's names. For example "id":5 becomes "sceneId":5 and "startH":8 becomes "start_HH":8.
     * Keys such as "iconId" are not touched, because the pattern needs a quote right before "id".
     * Groups are stored under their small group code and single lamps under their device code.
     * Success and failure are only logged.
     */
    public void saveDataToServer(String scene) {

        LKLog.debug("dev_wicom_plant_operation_server_data" + "____" + "save" + " => " + "000");

        StringBuilder sb = new StringBuilder("{");
        sb.append("\"scenes\":");
        sb.append(scene);
        sb.append("}");

        String configString = sb.toString();
        configString = configString.replace("\"name\":", "\"sceneName\":");
        configString = configString.replace("\"days\":", "\"DD\":");
        configString = configString.replace("\"id\":", "\"sceneId\":");
        configString = configString.replace("\"startH\":", "\"start_HH\":");
        configString = configString.replace("\"startM\":", "\"start_MM\":");
        configString = configString.replace("\"endH\":", "\"end_HH\":");
        configString = configString.replace("\"endM\":", "\"end_MM\":");

        String configKey;
        if (mDeviceDto.isGroup())
            configKey = mDeviceDto.getSmallGroupCode();
        else
            configKey = mDeviceDto.getDeviceCode();
        LKLog.debug("dev_wicom_plant_operation_server_data" + "____" + "config" + " => " + "config = " + configString);

        mDeviceApi.setDeviceConfigItem(configKey, configString, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo result) {
                LKLog.debug("dev_wicom_plant_operation_server_data" + "____" + "save" + " => " + 111);
            }

            @Override
            public void fail(int resultCode) {
                LKLog.debug("dev_wicom_plant_operation_server_data" + "____" + "save" + " => " + 222);
            }
        });
    }

    /**
     * Marks the tile whose id equals selectSceneId as selected and clears all others, posting a
     * WicomPlantSceneChoiceEvent for the selected scene. The list is rebuilt with the same objects
     * and refilled in place so the adapter's list reference stays valid.
     */
    private void setChoiceScene() {
        if (mScenesInfos == null || mScenesInfos.size() == 0)
            return;
        ArrayList<PlantLightSceneDto> scenInfos = new ArrayList<>();
        for (int i = 0; i < mScenesInfos.size(); i++) {
            PlantLightSceneDto sceneInfo = mScenesInfos.get(i);
            if (sceneInfo.id == selectSceneId) {
                sceneInfo.select = true;
                EventBus.getDefault().post(new WicomPlantSceneChoiceEvent(sceneInfo));
            } else {
                sceneInfo.select = false;
            }
            scenInfos.add(sceneInfo);
        }
        mScenesInfos.clear();
        mScenesInfos.addAll(scenInfos);
        mSceneAdapter.notifyDataSetChanged();
    }

    /**
     * Sets a 10 dp top margin on the grid and binds a two-column adapter to mScenesInfos, which
     * must remain the same list object for later notifyDataSetChanged calls to show changes.
     */
    private void initView() {
        RelativeLayout.LayoutParams scenesLayoutParams = (RelativeLayout.LayoutParams) rcScenes.getLayoutParams();
        scenesLayoutParams.topMargin = Dp2PxUtil.dip2px(mContext, 10.0F);

        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        rcScenes.setLayoutManager(manager);
        mScenesInfos = new ArrayList<>();

        mSceneAdapter = new PlantLightSceneAdapter(mScenesInfos, 2);
        rcScenes.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemChildClickListener(this);

        mSceneAdapter.setOnItemChildLongClickListener(this);
    }

    /**
     * Builds the tiles from the activity's online IoT data, adding the add tile and selecting the
     * reported running scene. currentRunID falls back to 0 when the report's scene is -1.
     */
    private void initScenesData() {
        try {
            mPlantLightActivity = (WicomPlantLightActivity) getActivity();
            mGrowLightData = mPlantLightActivity.getOnlineData();

            GrowWIFiIotBean.StateBeanX.ReportedBean reported = mGrowLightData.state.reported;

            List<PlantLightSceneDto> sceneDtos = ParseStringUtils.parseSceneList(reported.scene);
            PlantLightSceneDto addSceneDto = new PlantLightSceneDto();
            addSceneDto.id = 1000;
            mAddScenesBut = addSceneDto;
            sceneDtos.add(addSceneDto);
            mScenesInfos.addAll(sceneDtos);

            for (int i = 0; i < mScenesInfos.size(); i++) {
                PlantLightSceneDto sceneInfo = mScenesInfos.get(i);
                if (sceneInfo.id == mGrowLightData.state.reported.state.scn) {
                    sceneInfo.select = true;
                } else {
                    sceneInfo.select = false;
                }
            }

            int run_id = reported.state.scn;
            currentRunID = run_id != -1 ? run_id : 0;
            setDesc(run_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the text for the running scene. Ids above 100 use the built-in description resource
     * and default name, and keep that resource id for the detail screen. Ids up to 100 look up the
     * user scene in mScenesInfos and fill R.string.plant_light11 with its four channel levels. If
     * the id is not found the old text stays. -1 hides the text and resets currentRunID to 0.
     */
    private void setDesc(int run_id) {
        if (run_id != -1) {
            if (run_id > 100) {
                int scanDesc = GrowUtils.getScanDesc(run_id);
                mCurrentScanDesc = scanDesc;
                scenesDesc.setText(StringUtil.getFromHtmlString(getString(scanDesc)));
                String defaultNameById = GrowUtils.getDefaultNameById(getActivity(), run_id);
                mCurrentName = defaultNameById;
            } else {
                for (PlantLightSceneDto info : mScenesInfos) {
                    if (info.id == run_id) {
                        mCurrentName = info.name;
                        int l1 = info.L1;
                        int l2 = info.L2;
                        int l3 = info.L3;
                        int l4 = info.L4;
                        String format = String.format(getString(R.string.plant_light11), l1, l2, l3, l4);
                        scenesDesc.setText(StringUtil.getFromHtmlString(format));
                        break;
                    }
                }
            }
            scenesDesc.setVisibility(View.VISIBLE);

        } else {
            scenesDesc.setVisibility(View.GONE);
            currentRunID = 0;
        }
    }

    /**
     * Only the description tap is handled, and it opens the detail screen only while the text is
     * visible and the running scene is built-in (id above 100), passing the saved name and
     * description resource id.
     */
    @OnClick({R.id.scenes_desc, R.id.tv_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scenes_desc:
                LKLog.debug("dev_wicom_plant_click_description" + " => " + currentRunID);
                if (scenesDesc.getVisibility() == View.GONE)
                    break;
                if (currentRunID <= 100)
                    break;

                Bundle bundle = new Bundle();
                bundle.putString("scene_name", mCurrentName);
                bundle.putInt("scene_describe", mCurrentScanDesc);
                startActivity(bundle, WiComPlantLightSceneDescribeActivity.class);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LKLog.debug("dev_wicom_plant_add_scene_click_item 11=> ");

        if (!HomeUtil.isControllable(MyApplication.getApp().getDeviceInfo(), (BaseActivity) getActivity())) {

            return;
        }

        LKLog.debug("dev_wicom_plant_add_scene_click_item 22 => " + mScenesInfos.size() + " | " + position);

        PlantLightSceneDto plantScene = mScenesInfos.get(position);

        if (plantScene == null) {
            return;
        }
        int sceneId = plantScene.id;
        LogUtil.e("-onItemChildClick- sceneInfo:" + plantScene);

        int id = view.getId();
        if (id == R.id.rl_container) {
            if (sceneId == 1000) {
                // More than 9 items means at least 9 scenes besides the add tile, so a toast
                // reports the 9-scene limit instead of opening the editor.
                if (mScenesInfos.size() > 9)

                {
                    showToast(StringUtil.getFromHtmlString(String.format(getString(R.string.strip0028), 9)));
                } else {
                    // the add button may be the only item when no scene is known yet
                    int before = position > 0 ? mScenesInfos.get(position - 1).id : 0;

                    // The new id is one more than the id of the tile before the add tile: after a
                    // last user scene 7 it is 8. If that gives more than 100, as after built-in
                    // 123 giving 124, it starts again at 1.
                    int temID = before + 1;

                    if (temID > 100)
                        temID = 1;

                    currentPosition = temID;

                    LKLog.debug("dev_wicom_plant_add_scene_jump" + " => " + "currentPosition" + " => " + currentPosition);

                    Intent intent = new Intent(getActivity(), WiComPlantLightAddScenesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", currentPosition);
                    intent.putExtras(bundle);

                    // Clears any earlier editor result so a cancelled add cannot rename a scene at
                    // the next merge.
                    add_mPlantLightSceneDto = null;

                    startActivityForResult(intent, ADD_SCENES_REQ);
                }
            } else {
                LKLog.debug("dev_wicom_plant_add_scene_click_item" + " => " + sceneId);
                DownLightWIComClient.getInstance().executeSceneForPlant(mDeviceDto.getDeviceMac(), sceneId);

                // The local selection and description are updated right away, without waiting for
                // the lamp to confirm.
                selectSceneId = sceneId;
                currentRunID = sceneId;
                setChoiceScene();
                setDesc(sceneId);
                String remote083 = getContext().getResources().getString(R.string.remote083);
                // The long-press-to-edit hint is toasted only the first time a scene is run on
                // this device MAC; the SPUtils flag stops it after that.
                boolean isShow_long_click_to_edit = SPUtils.getInstance().getBoolean(mDeviceDto.getDeviceMac() + "_isShow_long_click_to_edit");
                if (!isShow_long_click_to_edit) {
                    Toast.makeText(getActivity(), remote083, Toast.LENGTH_SHORT).show();
                    SPUtils.getInstance().put(mDeviceDto.getDeviceMac() + "_isShow_long_click_to_edit", true);
                }

                LKLog.debug("dev_wicom_plant_choice_scene_id => " + sceneId);
            }
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (!HomeUtil.isControllable(MyApplication.getApp().getDeviceInfo(), (BaseActivity) getActivity())) {

            return false;
        }

        PlantLightSceneDto plantScene = mScenesInfos.get(position);
        if (plantScene == null)
            return false;

        LogUtil.e("-onItemChildClick- sceneInfo:" + plantScene);

        int id = view.getId();
        if (id == R.id.rl_container) {
            if (plantScene.id == 1000) {
                return false;
            }

            currentPosition = mScenesInfos.get(position).id;
            // Keeps the scene's text from before editing.
            temString = plantScene.toString();
            Intent intent = new Intent(getActivity(), WiComPlantLightAddScenesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);

            bundle.putSerializable("choose_scenes_info", plantScene);

            intent.putExtras(bundle);
            add_mPlantLightSceneDto = null;
            startActivityForResult(intent, ADD_SCENES_REQ);
            mSceneAdapter.notifyDataSetChanged();
        }
        return false;
    }

    @Override
    public void update(String key, GrowWIFiIotBean data) {

        if (!TextUtils.equals(data.state.reported.dst, mPlantLightActivity.getDevice().getDeviceCode())) {
            return;
        }

        int scn = data.state.reported.state.scn;

        if (CURRENT_HANDLE == 0) {
            int scn1 = mPlantLightSceneDto.id;
            String s = data.state.reported.scene.get(String.valueOf(scn1));
            String editedPara = GrowStringUtils.packageScenePara(mPlantLightSceneDto);

            if (editedPara.equalsIgnoreCase(s)) {
                boolean isHaveSence = false;
                for (int i = 0; i < mScenesInfos.size(); i++) {
                    int sceneId = mScenesInfos.get(i).id;
                    if (sceneId == currentPosition) {

                        mScenesInfos.set(i, mPlantLightSceneDto);
                        isHaveSence = true;
                        break;
                    }
                }

                if (!isHaveSence) {
                    // Inserting at size - 1 keeps a new scene in front of the add tile, which must
                    // stay last.
                    mScenesInfos.add(mScenesInfos.size() - 1, mPlantLightSceneDto);
                }

                mSceneAdapter.notifyDataSetChanged();

                setDesc(scn1);
                ToastUtil.showToast(getActivity(), getString(R.string.common_mix_122));
                CURRENT_HANDLE = -1;
                dismissLoading();
                unSubscribe(mSubscribe);
            }
        }
        if (CURRENT_HANDLE == 1) {//删除
            int deleteId = mPlantLightSceneDto.id;

            // Deleting the running scene hides its description and resets currentRunID.
            if (deleteId == currentRunID) {
                setDesc(-1);
            }
            String s = data.state.reported.scene.get(String.valueOf(deleteId));

            if (TextUtils.isEmpty(s)) {
                for (int i = 0; i < mScenesInfos.size(); i++) {
                    int sceneId = mScenesInfos.get(i).id;
                    if (sceneId == deleteId) {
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
        }

        // Selection is updated only when the lamp reports the scene this screen believes is
        // running; other reported ids leave it as it is, except -1, which clears every tile.
        if (currentRunID == scn) {
            for (int i = 0; i < mScenesInfos.size(); i++) {
                PlantLightSceneDto sceneInfo = mScenesInfos.get(i);
                if (sceneInfo.id == scn) {
                    sceneInfo.select = true;
                } else {
                    sceneInfo.select = false;
                }
            }

            PromptUtils.toastFirstIntoPrompt(mContext, 3, mGrowLightData.state.reported.dst);
            mSceneAdapter.notifyDataSetChanged();
            setDesc(scn);
            if (CURRENT_HANDLE == -1) {
                dismissLoading();
                unSubscribe(mSubscribe);
            }
        } else if (scn == -1) {
            for (int i = 0; i < mScenesInfos.size(); i++) {
                mScenesInfos.get(i).select = false;
            }
            mSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GrowLightManager.getInstance().removeIotListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == ADD_SCENES_REQ) && (resultCode == Activity.RESULT_OK)) {
            Bundle bundle = data.getExtras();

            mPlantLightSceneDto = (PlantLightSceneDto) bundle.get("choose_scenes_info");

            add_mPlantLightSceneDto = mPlantLightSceneDto;
            LKLog.debug("dev_wicom_plant_add_scene_success______add" + " => " + mPlantLightSceneDto.toString());

            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.common_mix_122), Toast.LENGTH_SHORT).show();

            isLoaded = false;

            assembleObjectToAdd(mPlantLightSceneDto);
        } else if ((requestCode == ADD_SCENES_REQ) && (resultCode == DELETE_SCENE)) {
            Bundle bundle = data.getExtras();

            mPlantLightSceneDto = (PlantLightSceneDto) bundle.get("choose_scenes_info");

            Toast.makeText(getActivity(), getContext().getResources().getString(R.string.common_group_045), Toast.LENGTH_SHORT).show();

            LKLog.debug("dev_wicom_plant_add_scene_success______remove" + " => " + mPlantLightSceneDto.toString());

            isLoaded = false;

            assembleObjectToDelete(mPlantLightSceneDto);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unSubscribe(mSubscribe);
    }

    /**
     * Starts a 5-second timeout on the main thread after cancelling any earlier one, and shows the
     * loading indicator. If update() does not confirm the operation in time, actionScan runs.
     */
    private void timer(ActionScan actionScan) {

        unSubscribe(mSubscribe);
        mSubscribe = Observable.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(actionScan);
        showLoading();
    }

    /**
     * Timeout callback: hides loading, shows the failure toast, then runs the subclass's action().
     */
    public abstract class ActionScan<T> implements Action1<T> {
        @Override
        public void call(T t) {
            dismissLoading();
            ToastUtil.showToast(getActivity(), getString(R.string.common_mix_123));
            action();
        }

        public abstract void action();
    }

}
