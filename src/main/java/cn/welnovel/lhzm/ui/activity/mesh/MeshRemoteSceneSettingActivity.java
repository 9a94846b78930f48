package cn.welnovel.lhzm.ui.activity.mesh;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.RemoteGroupSettingSceneAdapter;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.ControllerConfigureInfo.PackageControllerInfo;
import cn.welnovel.lhzm.bean.ControllerConfigureInfoExpent;
import cn.welnovel.lhzm.event.RemoteSceneBindEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.activity.BaseActivity;
import com.library.utils.LogUtil;
import com.library.utils.StatusBarUtils;
import com.library.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the four scene keys (keymaps 2 to 5) of a mesh remote. Tapping a key that is already bound
 * opens the scene chooser for it; the remote's screen saves what the chooser binds.
 */
public class MeshRemoteSceneSettingActivity extends BaseActivity {


    RecyclerView rvList;
    TextView titleHint;

    private ArrayList<ControllerConfigureInfo.PackageControllerInfo> configureListInfo;
    private ArrayList<ControllerConfigureInfoExpent> configureListInfoExtend = new ArrayList<>();
    private RemoteGroupSettingSceneAdapter mSceneAdapter;
    private int mKeyNumber;

    @Override
    protected int getViewId() {
        return R.layout.activity_mesh_remote_group_set_scene;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // configureListInfo stays null when the bundle carries no bind list, and init handles that
        // case.
        mKeyNumber = bundle.getInt("bundle_key_remotecontro_key_number");
        configureListInfo = (ArrayList<ControllerConfigureInfo.PackageControllerInfo>) bundle.getSerializable("BUNDLE_KEY_REMOTECONTRO_BIND_LIST");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        rvList = findViewById(R.id.rv_list);
        titleHint = findViewById(R.id.title_hint);

        String title = null;
        // Key numbers 6 to 9 map to scene types 1 to 4. Any other key number leaves title null, so
        // setTitle is skipped and the scene type stays 1.
        int sceneType = 1;
        switch (mKeyNumber) {
            case 6:
                title = getString(R.string.remote101);
                sceneType = 1;
                break;
            case 7:
                title = getString(R.string.remote102);
                sceneType = 2;
                break;
            case 8:
                title = getString(R.string.remote103);
                sceneType = 3;
                break;
            case 9:
                title = getString(R.string.remote104);
                sceneType = 4;
                break;
        }
        if (!StringUtil.isEmpty(title))
            setTitle(title);
        // remote136 is a format string that takes the scene type as an integer and is rendered as
        // HTML.
        titleHint.setText(StringUtil.getFromHtmlString(String.format(getString(R.string.remote136),sceneType)));
        // queryBindInfo appends a bound key itself, and this block appends only the keys it did
        // not find. The list therefore always holds keymaps 2, 3, 4 and 5 in that order, one entry
        // each.
        if (configureListInfo != null) {
            //解析绑定数据
            //场景控制
            PackageControllerInfo sceneFirstInfo = queryBindInfo(2);
            if (sceneFirstInfo == null) {
                configureListInfoExtend.add(new ControllerConfigureInfoExpent(2, null));
            }
            PackageControllerInfo sceneSecondInfo = queryBindInfo(3);
            if (sceneSecondInfo == null) {
                configureListInfoExtend.add(new ControllerConfigureInfoExpent(3, null));
            }
            PackageControllerInfo sceneThirdInfo = queryBindInfo(4);
            if (sceneThirdInfo == null) {
                configureListInfoExtend.add(new ControllerConfigureInfoExpent(4, null));
            }
            PackageControllerInfo sceneForthInfo = queryBindInfo(5);
            if (sceneForthInfo == null) {
                configureListInfoExtend.add(new ControllerConfigureInfoExpent(5, null));
            }
        } else {
            configureListInfoExtend.add(new ControllerConfigureInfoExpent(2, null));
            configureListInfoExtend.add(new ControllerConfigureInfoExpent(3, null));
            configureListInfoExtend.add(new ControllerConfigureInfoExpent(4, null));
            configureListInfoExtend.add(new ControllerConfigureInfoExpent(5, null));
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(linearLayoutManager);
        mSceneAdapter = new RemoteGroupSettingSceneAdapter(configureListInfoExtend, mKeyNumber,MeshRemoteSceneSettingActivity.this);
        rvList.setAdapter(mSceneAdapter);
        mSceneAdapter.setOnItemClickListener(onItemClickListener);
    }


    /**
     * Returns the first entry with this keymap, or null. It also appends that entry to
     * configureListInfoExtend, so callers must not add a found key again. A duplicate keymap in
     * the list is never reached.
     */
    private PackageControllerInfo queryBindInfo(int kMap) {
        if (configureListInfo == null) {
            return null;
        }
        PackageControllerInfo timeInfo = null;
        for (PackageControllerInfo info : configureListInfo) {
            if (info.getKeymap() == kMap) {
                timeInfo = info;
                configureListInfoExtend.add(new ControllerConfigureInfoExpent(kMap, info));//已绑定的按键先加入数据集，未绑定的在 init 中补充
                return timeInfo;
            }
        }
        return timeInfo;
    }

    /**
     * The chooser bound (or unbound) a scene for this key on a group: that group's row shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindEvent(RemoteSceneBindEvent bindEvent) {
        LogUtil.e("-RemoteSceneBindEvent-" + bindEvent);
        for (ControllerConfigureInfoExpent item : configureListInfoExtend) {
            PackageControllerInfo info = item.getControllerInfo();
            if (info == null || info.getGroupMeshAddress() != bindEvent.meshAddress) continue;
            if (info.getSceneInfos() == null) info.setSceneInfos(new ArrayList<>());
            Iterator<ControllerConfigureInfo.SceneInfo> it = info.getSceneInfos().iterator();
            while (it.hasNext()) {
                if (it.next().getKeymap() == bindEvent.sceneKey) it.remove();
            }
            if (bindEvent.bind) {
                info.getSceneInfos().add(new ControllerConfigureInfo().new SceneInfo(bindEvent.sceneId, bindEvent.sceneKey, bindEvent.sceneName));
            }
        }
        mSceneAdapter.notifyDataSetChanged();
    }


    private BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ControllerConfigureInfoExpent info = (ControllerConfigureInfoExpent) adapter.getItem(position);
            // Taps on unbound keys (null controller info) do nothing. Bound keys pass their info,
            // page_form 1 and the key number to the chooser.
            if (info.getControllerInfo() != null) {
                LogUtil.e("---getControllerInfo---" + info.getControllerInfo());
                if (info.getControllerInfo().getSceneInfos() == null) info.getControllerInfo().setSceneInfos(new ArrayList<>()); // the chooser reads the key's scenes
                Bundle bundle = new Bundle();
                bundle.putSerializable("bind_info_item", info.getControllerInfo());
                bundle.putInt("page_form",1);
                bundle.putInt("key_number",mKeyNumber);
                startActivity(bundle,CommonLightChoonseSceneActivity.class);
            }
        }
    };

}
