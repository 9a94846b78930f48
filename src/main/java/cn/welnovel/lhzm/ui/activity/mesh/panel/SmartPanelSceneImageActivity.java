/*
 * Lets the user pick a scene image for one scene of a smart panel and saves the choice to the
 * device. The config, the scene and its current image index arrive in onGetBundle. init builds a
 * four-column grid whose adapter shares mSceneImage, mSceneName and selectArray. Each tap changes
 * mSelectPos and rewrites selectArray in place. The save button checks the state, writes the index
 * into the matching scene of the config, and sends the whole config through DeviceApi. On success
 * it posts the config on EventBus and returns the index to the caller before closing.
 */
package cn.welnovel.lhzm.ui.activity.mesh.panel;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.mesh.SmartPanelSceneImageAdapter;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.SmartPanelConfigInfo;
import cn.welnovel.lhzm.api.mesh.panel.SmartPanelUtil;
import cn.welnovel.lhzm.bean.EmptyInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.StatusBarUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmartPanelSceneImageActivity extends PanelBaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right)
    TextView toolbarRight;
    @BindView(R.id.scene_image_recyclerView)
    RecyclerView sceneImageRecyclerView;
    private DeviceApi mDeviceApi = Http.http.createApi(DeviceApi.class);
    private SmartPanelSceneImageAdapter mSceneImageAdapter;
    private SmartPanelConfigInfo mSmartPanelConfigInfo;
    private SmartPanelConfigInfo.Scene mScene;

    /**
     * Holds one entry per scene name, true only at the selected index. The adapter reads it to
     * mark the selection.
     */
    private SparseBooleanArray selectArray = new SparseBooleanArray();
    private int[] mSceneImage;
    private List<String> mSceneName = new ArrayList<>();
    /**
     * Holds the index received on entry, so saving can be skipped when the choice did not change.
     */
    private int oldSelectPos = -1;
    /**
     * The value 14 is kept only when no bundle is given. Otherwise onGetBundle replaces it, and a
     * missing key reads as 0.
     */
    private int mSelectPos = 14;


    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            mSmartPanelConfigInfo = (SmartPanelConfigInfo) bundle.getSerializable("SmartPanelConfigInfo");
            mScene = (SmartPanelConfigInfo.Scene) bundle.getSerializable("Scene");
            mSelectPos = bundle.getInt("scene_image_type");
            oldSelectPos = mSelectPos;
        }
    }

    @Override
    protected void init(Bundle bundle) {
        super.init(bundle);
        StatusBarUtils.StatusBarLightMode(this);
        toolbarTitle.setText(getString(R.string.switch017));
        toolbarRight.setText(getString(R.string.common_group_022));


        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        sceneImageRecyclerView.setLayoutManager(gridLayoutManager);

        // This must run before the adapter is created, because it sets mSceneImage and fills the
        // name list and selectArray that the adapter is given.
        initSceneNameList();

        mSceneImageAdapter = new SmartPanelSceneImageAdapter(mSceneImage, mSceneName, selectArray);
        sceneImageRecyclerView.setAdapter(mSceneImageAdapter);

        mSceneImageAdapter.setOnItemClickListener(this);
    }

    /**
     * 初始化场景图片
     */
    private void initSceneNameList() {
        String[] sceneName = getResources().getStringArray(R.array.scene_name);
        mSceneName.addAll(Arrays.asList(sceneName));
        mSceneImage = SmartPanelUtil.getSceneImage();

        // An index of -1 maps to the last name. With six names, for example, mSelectPos becomes 5.
        if (mSelectPos == -1) {
            mSelectPos = mSceneName.size() - 1;
        }

        // Every index gets an explicit entry, so selectArray.size() equals the number of names.
        // updateSelectArray relies on that size.
        for (int i = 0; i < mSceneName.size(); i++) {
            if (mSelectPos == i) {
                selectArray.put(i, true);
                continue;
            }
            selectArray.put(i, false);
        }
    }

    private void updateSelectArray() {
        // A position beyond the array leaves the old marks untouched. For example, with six
        // entries, position 6 returns at once.
        if (mSelectPos >= selectArray.size()) {
            return;
        }
        for (int i = 0; i < selectArray.size(); i++) {
            if (mSelectPos == i) {
                selectArray.put(i, true);
                continue;
            }

            selectArray.put(i, false);
        }
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_smart_panel_scene_image;
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity(this);
        super.onBackPressed();
    }

    @OnClick({R.id.toolbar_back, R.id.toolbar_right})
    public void UIClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back://返回
                onBackPressed();
                break;
            case R.id.toolbar_right://保存
                setDeviceConfigItem();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Tapping the image that is already selected does nothing. Any other tap rewrites the
        // marks and redraws the whole grid.
        if (mSelectPos != position) {
            mSelectPos = position;
            updateSelectArray();
            mSceneImageAdapter.notifyDataSetChanged();
        }
    }

    private boolean prepare() {
        // All three values come from outside this class: mDeviceInfo from the base class, and the
        // other two from the extras.
        if (mDeviceInfo == null || mScene == null || mSmartPanelConfigInfo == null) {
            showToast(R.string.common_mix_123);
            return false;
        }

        // If the choice is unchanged, the screen closes without sending a request or setting a
        // result.
        if (oldSelectPos == mSelectPos) {
            onBackPressed();
            return false;
        }


        // Without a network connection no request is sent, and the screen stays open.
        if (!isNetworkConnected()) {
            return false;
        }

        return true;
    }

    private void setScene() {
        // Finds the scene by id and changes it inside the config object, so the config serialized
        // for the request carries the new image type. Only the first match is updated.
        for (SmartPanelConfigInfo.Scene scene : mSmartPanelConfigInfo.getScene()) {
            if (mScene.getSceneId() == scene.getSceneId()) {
                scene.setImageType(mSelectPos);
                break;
            }
        }
    }

    /**
     * 保存场景图片
     */
    private void setDeviceConfigItem() {
        if (!prepare()) {
            return;
        }

        showLoading();
        // The change is made before the request is sent, so the config object holds the new index
        // whether or not the request succeeds.
        setScene();

        String msgItem = SmartPanelUtil.getPanelConfigItem(mSmartPanelConfigInfo);
        mDeviceApi.setDeviceConfigItem(mDeviceInfo.getDeviceCode(), msgItem, null).enqueue(new CallBack<EmptyInfo>() {
            @Override
            public void success(EmptyInfo emptyInfo) {
                // The callback may arrive after the screen has closed; in that case nothing is
                // touched.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                // Other screens receive the updated config through EventBus. The caller gets the
                // index as the result extra "scene_image_type".
                EventBus.getDefault().post(mSmartPanelConfigInfo);
                Bundle bundle = new Bundle();
                bundle.putInt("scene_image_type", mSelectPos);
                Intent intent = new Intent();
                intent.putExtras(bundle);

                SmartPanelSceneImageActivity.this.setResult(RESULT_OK, intent);
                onBackPressed();
            }

            @Override
            public void fail(int code) {
                Logger.d("--code = " + code);
                if (isFinishing()) {
                    return;
                }
                // On failure only the loading view goes away. The selection stays, so the user can
                // try saving again.
                dismissLoading();

            }
        });
    }
}
