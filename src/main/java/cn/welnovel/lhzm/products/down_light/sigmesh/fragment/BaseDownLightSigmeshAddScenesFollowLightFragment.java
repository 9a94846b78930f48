/*
 * Hosts two child pages for creating a follow-light scene, colorful (type 0) and DIY (type 1),
 * switched by two title tabs. init reads the current device, the edited scene, the color style and
 * the stored light info, then opens the page matching the edited scene's mode, or colorful for a
 * new scene. Each child page is created on first use and reused, and showAndHidePage hides the
 * previous page while showing the new one in the frame layout. A settings button opens the
 * follow-light activity, and subclasses supply addScenes.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.back.meshinfo.CommonLightScenesInfo;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshFollowLightActivity;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.TransactionUtils;

import com.library.activity.BaseFragment;

public abstract class BaseDownLightSigmeshAddScenesFollowLightFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.title_colorful)
    TextView titleColorful;
    @BindView(R.id.title_diy)
    TextView titleDiy;


    public DevicelistInfo.DeviceInfo mDeviceDto;
    public CommonLightScenesInfo.PackageSceneInfo mEditScenesInfo;
    public Handler mHandler = new Handler();

    public DownLightSigmeshFollowLightAddScenesColorfulFragment followLightAddColorfulFragment;
    public DownLightSigmeshFollowLightAddScenesDIYFragment followLightAddDIYFragment;

    private ColorfulPageStyle colorfulPageStyle;
    /**
     * Tracks the visible page: 0 for colorful, 1 for DIY. It is updated on every switch.
     */
    public int fragmentType = 0;

    public Handler handler = new Handler();
    /**
     * Read once in init and passed to each child page when that page is first created.
     */
    private CommonLightInfo commonLightInfo;

    public abstract void addScenes(int sceneId,CommonLightScenesInfo.PackageSceneInfo sceneInfo);

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_add_followlight;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        mEditScenesInfo = (CommonLightScenesInfo.PackageSceneInfo)bundle.getSerializable("common_light_edit_scene");
        colorfulPageStyle = (ColorfulPageStyle) bundle.getSerializable("bundle_key_choose_color_style");
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        titleColorful.setOnClickListener(this);
        titleDiy.setOnClickListener(this);
        initData();
    }

    private void initData() {
        if (mEditScenesInfo != null) {
            // Only mode 1 opens the DIY page. Any other saved mode opens the colorful page.
            fragmentType = mEditScenesInfo.getFollowAddScenesTypeMode();
            if (fragmentType == 1) {
                switchFragment(1);
                setTitleColor(true);
            } else {
                switchFragment(0);
                setTitleColor(false);
            }
        } else {
            switchFragment(0);
            setTitleColor(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_colorful:
                switchFragment(0);
                setTitleColor(false);
                break;
            case R.id.title_diy:
                switchFragment(1);
                setTitleColor(true);
                break;

        }
    }

    /**
     * True highlights the DIY tab, which gets the selected drawable and white text, while the
     * colorful tab gets the normal drawable and theme-colored text. False gives the reverse.
     */
    private void setTitleColor(boolean isRightSelect) {
        titleDiy.setBackground(getResources().getDrawable(isRightSelect ? R.drawable.shape_message_title_right_select :
                R.drawable.shape_message_title_right_normal));
        titleColorful.setBackground(getResources().getDrawable(isRightSelect ? R.drawable.shape_message_title_left_normal :
                R.drawable.shape_message_title_left_select));
        titleDiy.setTextColor(getResources().getColor(isRightSelect ? R.color.white : R.color.theme_color));
        titleColorful.setTextColor(getResources().getColor(isRightSelect ? R.color.theme_color : R.color.white));
    }

    private Fragment lastFragment;

    @OnClick(R.id.setting_sequence)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_sequence:
                Bundle bundle = new Bundle();
                bundle.putBoolean("follow_light_isStateChange",true);
                startActivity(bundle, DownLightSigMeshFollowLightActivity.class);
                break;
        }
    }


    /**
     * Child pages are built once, with the device, light info, style and edited scene as they are
     * at that moment. Later switches reuse the same instances, so their state survives tab
     * changes.
     */
    private void switchFragment(int type) {
        BaseFragment baseFragment;
        if (type ==1){
            if (followLightAddDIYFragment == null) {
                followLightAddDIYFragment = new DownLightSigmeshFollowLightAddScenesDIYFragment(mDeviceDto,commonLightInfo,colorfulPageStyle,mEditScenesInfo);
            }
            baseFragment = followLightAddDIYFragment;
        }else{
            if (followLightAddColorfulFragment == null) {
                followLightAddColorfulFragment = new DownLightSigmeshFollowLightAddScenesColorfulFragment(mDeviceDto,commonLightInfo,mEditScenesInfo);
            }
            baseFragment = followLightAddColorfulFragment;
        }

        fragmentType = type;
        showAndHidePage(baseFragment);
    }


    /**
     * Hides the previously shown page and shows the requested one in a single child transaction.
     * lastFragment is updated afterwards so the next switch hides this page.
     */
    public void showAndHidePage(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (null != lastFragment) {
            TransactionUtils.hideFragment(transaction, lastFragment);
        }

        TransactionUtils.showFragment(transaction, fragment, R.id.followlight_framelayout);

        // commitAllowingStateLoss does not throw after the host's state is saved, but the change
        // can then be lost on restore.
        transaction.commitAllowingStateLoss();
        lastFragment = fragment;
    }

}
