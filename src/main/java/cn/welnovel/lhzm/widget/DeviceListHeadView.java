/*
 * Builds the header of a device list adapter, with buttons for adding a device and for adding a
 * family, plus a hint text. Both buttons run the same checks. When HomeUtil.isLoginAndFamilyEmpty
 * is false, they send the user to the login screen after clearing local data. When the current
 * family fails HomeUtil.isMainUserFamily, they show a toast. Otherwise they set the search flag in
 * HomeCacheUtil and open the matching screen. hideUI and emptyUI only toggle views found in
 * addHeadView, so they must be called after it.
 */
package cn.welnovel.lhzm.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.BaseDeviceListAdapter;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.service.MoveDetectionVideoDownloadService;
import cn.welnovel.lhzm.ui.activity.adddevice.SearchDeviceActivity;
import cn.welnovel.lhzm.ui.activity.home.ScanQRCodeActivity;
import cn.welnovel.lhzm.ui.activity.main.LoginActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.HomeCacheUtil;
import cn.welnovel.lhzm.util.HomeUtil;

import com.library.activity.BaseActivity;
import com.library.utils.AppManager;

public class DeviceListHeadView{
    private BaseActivity activity;
    private LinearLayout llyAddBtn;
    private TextView tvDeviceEmptyHint;
    /**
     * Chooses how emptyUI behaves: with true the add buttons and the hint show when the list is
     * empty; with false only the hint shows.
     */
    private boolean mIsAllDevice;

    private DeviceListHeadView() {
    }

    /**
     * Clears the activity reference. The click handlers and gotoLoginActivity dereference it, so
     * they must not run after this call.
     */
    public void setDestroy() {
        activity = null;
    }

    public DeviceListHeadView(BaseActivity activity, boolean allDevice) {
        this.activity = activity;
        mIsAllDevice = allDevice;
    }

    public void addHeadView(BaseDeviceListAdapter deviceListAdapter){
        View headView = View.inflate(activity, R.layout.head_device_list,null);
        TextView add_device_btn = headView.findViewById(R.id.add_device_btn);
        TextView add_family_btn = headView.findViewById(R.id.add_family_btn);
        // Same id as tvDeviceEmptyHint below, so both names refer to one view: the text set here
        // is the one that emptyUI and hideUI show and hide.
        TextView tv_head_dsp = headView.findViewById(R.id.tv_head_device_list_hint);
        llyAddBtn = headView.findViewById(R.id.lly_add_btn);
        tvDeviceEmptyHint = headView.findViewById(R.id.tv_head_device_list_hint);
        deviceListAdapter.addHeaderView(headView);
        // Families that are not the user's main family get the common_frame_178 text in place of
        // the layout default.
        if (!HomeUtil.isMainUserFamily(MyApplication.getApp().getFamilyRoomInfo())) {
            tv_head_dsp.setText(activity.getText(R.string.common_frame_178));
        }
        add_device_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeUtil.isLoginAndFamilyEmpty()) {
                    if (!HomeUtil.isMainUserFamily(MyApplication.getApp().getFamilyRoomInfo())) {
                        activity.showToast(activity.getString(R.string.common_frame_103));
                        return;
                    }
                    HomeCacheUtil.getInstance().setIsGoToSearchDevice(true);
                    activity.startActivity(null, SearchDeviceActivity.class);
                } else {
                    gotoLoginActivity();
                }
            }
        });
        add_family_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HomeUtil.isLoginAndFamilyEmpty()) {
                    if (!HomeUtil.isMainUserFamily(MyApplication.getApp().getFamilyRoomInfo())) {
                        activity.showToast(activity.getString(R.string.common_frame_103));
                        return;
                    }
                    HomeCacheUtil.getInstance().setIsGoToSearchDevice(true);
                    Bundle bundle = new Bundle();
                    // Passes the extras ScanQRCodeActivity reads: wifi_light_type 0 and add_type
                    // "1".
                    bundle.putInt("wifi_light_type",0);
                    bundle.putString("add_type","1");
                    activity.startActivity(bundle, ScanQRCodeActivity.class);
                } else {
                    gotoLoginActivity();
                }
            }
        });
    }

    /**
     * The order matters. The download service is stopped and the family and database data are
     * cleared before the login screen starts, and MainActivity is finished last so it is not left
     * underneath the login screen.
     */
    private void gotoLoginActivity() {
        activity.stopService(null, MoveDetectionVideoDownloadService.class);
        DBHelper.getInstance().deleteFamilyRoomInfo();
        DBHelper.getInstance().clearDb();
        activity.startActivity(LoginActivity.class);
        AppManager.getAppManager().finishActivity(MainActivity.class);
    }

    public void hideUI(){
        llyAddBtn.setVisibility(View.GONE);
        tvDeviceEmptyHint.setVisibility(View.GONE);
    }

    public void emptyUI(){
        if (mIsAllDevice) {
            llyAddBtn.setVisibility(View.VISIBLE);
            tvDeviceEmptyHint.setVisibility(View.VISIBLE);
        } else {
            llyAddBtn.setVisibility(View.GONE);
        }
        tvDeviceEmptyHint.setVisibility(View.VISIBLE);
    }
}
