/*
 * Shows one of two child pages of the follow-light screen (colorful and DIY) inside a single
 * frame, switched by two title tabs. It also opens the sequence-settings activity with the last
 * known on/off state. Setup first reads the application's current device and loads its stored
 * light info, then shows the colorful page. Child pages are created on first use and reused
 * afterwards. Each switch hides the page shown before and shows the next one in a single
 * transaction. The DIY page gets whatever style setPageStyle stored before the switch.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.ColorfulPageStyle;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.db.CommonLightInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.event.SigmeshLightStateEvent;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshFollowLightActivity;
import cn.welnovel.lhzm.ui.fragment.sigmesh.SigMeshBaseFragment;
import cn.welnovel.lhzm.util.MeshLightUtils;
import cn.welnovel.lhzm.util.TransactionUtils;

public class DownLightSigMeshFollowTheLightFragment extends SigMeshBaseFragment implements View.OnClickListener {

    public DevicelistInfo.DeviceInfo mDeviceDto;
    @BindView(R.id.title_colorful)
    TextView titleColorful;
    @BindView(R.id.title_diy)
    TextView titleDiy;
    @BindView(R.id.followlight_framelayout)
    FrameLayout framelayout;

    /**
     * False until onStateChange runs, then true only while the latest reported state counts as
     * open; it is passed on to the sequence activity.
     */
    private boolean isStateChange;
    /**
     * The page currently in the frame; null before the first switch, so nothing is hidden that
     * time.
     */
    private Fragment lastFragment;
    /**
     * Created on the first switch to index 0 and kept for later switches; the DIY field below
     * works the same way for index 1.
     */
    public DownLightSigmeshFollowLightColorfulFragment followLightColorfulFragment;
    public DownLightSigmeshFollowLightDIYFragment followLightDIYFragment;
    private CommonLightInfo commonLightInfo;

    /**
     * Null until setPageStyle is called; handed to the DIY page on each switch to it.
     */
    private ColorfulPageStyle colorfulPageStyle;

    @Override
    protected int getViewId() {
        return R.layout.fragment_downlight_sigmesh_follow_light;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
       initView();
       initData();
    }

    private void initView(){
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        commonLightInfo = DBHelper.getInstance().getCommonLightInfo(MeshLightUtils.getDeviceCodeByDeviceInfo(mDeviceDto));
        titleColorful.setOnClickListener(this);
        titleDiy.setOnClickListener(this);
    }

    private void initData(){
        // Only the page is shown here; the tab backgrounds are not touched, so their first look
        // comes from the layout.
        switchFragment(0);
    }

    @Override
    public void onClick(View v) {
        // Each tab switches the page first and then restyles both titles, so the selected tab and
        // the shown page stay in step.
        switch (v.getId()){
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
     * With isdiy true, the DIY tab gets the selected right shape and white text, and the colorful
     * tab gets the normal left shape and theme-colored text; false swaps them.
     */
    private void setTitleColor(boolean isdiy){
        titleDiy.setBackground(getResources().getDrawable(isdiy?R.drawable.shape_message_title_right_select:R.drawable.shape_message_title_right_normal));
        titleColorful.setBackground(getResources().getDrawable(isdiy?R.drawable.shape_message_title_left_normal:R.drawable.shape_message_title_left_select));
        titleDiy.setTextColor(getResources().getColor(isdiy?R.color.white:R.color.theme_color));
        titleColorful.setTextColor(getResources().getColor(isdiy?R.color.theme_color:R.color.white));
    }



    @OnClick(R.id.setting_sequence)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.setting_sequence:
                Bundle bundle = new Bundle();
                // Carries the value from the latest state event, or false if none has arrived.
                bundle.putBoolean("follow_light_isStateChange",isStateChange);
                startActivity(bundle, DownLightSigMeshFollowLightActivity.class);
                break;
        }
    }




    public void onStateChange(SigmeshLightStateEvent event) {
        // Only recorded here; the child pages are not told.
        isStateChange = SigmeshUtils.sigmeshLightOpen(event.light_state.stat);
    }


    /**
     * Type 0 gives the colorful page and 1 the DIY page; any other value falls into default, so
     * switchFragment(5) also shows the colorful page.
     */
    private void switchFragment(int type) {
        SigMeshBaseFragment fragment;
        switch (type) {
            default:
            case 0:
                if (followLightColorfulFragment == null) {
                    followLightColorfulFragment = new DownLightSigmeshFollowLightColorfulFragment();
                }
                fragment = followLightColorfulFragment;
                break;
            case 1:
                if (followLightDIYFragment == null) {
                    followLightDIYFragment = new DownLightSigmeshFollowLightDIYFragment(colorfulPageStyle);
                }
                // Reassigned on every switch so that a style set after the DIY page was first
                // built still reaches it.
                followLightDIYFragment.mColorStyle = colorfulPageStyle;
                fragment = followLightDIYFragment;
                break;
        }
        showAndHidePage(fragment);
    }

    public void showAndHidePage(Fragment nextFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (lastFragment != null) {
            TransactionUtils.hideFragment(transaction, lastFragment);
        }
        TransactionUtils.showFragment(transaction, nextFragment, R.id.followlight_framelayout);
        // Unlike commit, this does not throw if the host has already saved its state, though the
        // change may then be lost on restore; lastFragment is updated afterwards so the next call
        // hides this page.
        transaction.commitAllowingStateLoss();
        lastFragment = nextFragment;
    }

    /**
     * Only stores the style; an already shown DIY page picks it up on the next switchFragment(1).
     */
    public void setPageStyle(ColorfulPageStyle fitlerData) {
        this.colorfulPageStyle = fitlerData;
    }

}
