/*
 * Shows follow lights in a pop-up list, each with a shortened name and an on/off switch. Every row
 * judges online state from one shared device object and on/off from the item's lum. A tap sends a
 * sigmesh switch command to that node; when no reported state is expected, the row and the shared
 * device object are updated locally after one second.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigMeshBack;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FollowLightItemInfo;
import cn.welnovel.lhzm.widget.SwitchButtonView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.utils.LogUtil;

import java.util.List;

public class FolderPopWindowAdapter extends BaseQuickAdapter<FollowLightItemInfo, BaseViewHolder> {


    private String TAG = "FolderPopWindowAdapter";

    private Context mContext;

    /**
     * It is bound to the Looper of the thread that builds the adapter, which is where the delayed
     * update runs.
     */
    public Handler mHandler = new Handler();

    private List<FollowLightItemInfo> followLightListInfoList;
    /**
     * This object is shared by all rows: it gives their online state and takes the brightness
     * written by any toggle.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;


    public FolderPopWindowAdapter(List<FollowLightItemInfo> data,Context context,DevicelistInfo.DeviceInfo deviceInfo) {
        super(R.layout.item_folder, data);

        mContext = context;
        followLightListInfoList = data;
        mDeviceDto = deviceInfo;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list instead of the base class's count.
        return followLightListInfoList.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowLightItemInfo item) {

        TextView text_name = helper.getView(R.id.tv_device_name);
        SwitchButtonView btnSwitch = helper.getView(R.id.switch_btn);

        boolean isOnline = mDeviceDto.isRealOnline();
        boolean isOpen = item.getLum() > 0;
        // The switch shows on only when the device is online and the item's lum is above 0.
        btnSwitch.dismissLoading(isOnline && isOpen);

        // Names over four characters are cut: "Kitchen" shows as "Kitc...".
        if (item.getDeviceName().length()>4){
            text_name.setText(item.getDeviceName().substring(0,4)+"...");
        }else {
            text_name.setText(item.getDeviceName());
        }
        btnSwitch.setOnClickListener( (v) -> {
                if (!isOnline) {
                    Toast.makeText( v.getContext() , mContext.getResources().getString(R.string.mesh_upgrade034), Toast.LENGTH_SHORT).show();
                    return;
                }
                LogUtil.e("DownLightSigMeshFollowLightActivity---"+ item.getDeviceName());
                // lum is read again at tap time, since an earlier toggle may have changed it after
                // binding.
                boolean isOpens = item.getLum() > 0;
                toggleDeviceState(btnSwitch, item, isOpens);
        });

    }

    private void toggleDeviceState(SwitchButtonView view, FollowLightItemInfo deviceList, boolean isOpen) {

        view.showLoading();

        // The node address must be set before switchLight, which acts on whichever node was set
        // last.
        SigmeshUtils.setNode(deviceList.getSigmeshAddr());
        SigmeshClient.getInstance().switchLight(!isOpen);

        // If the node connection failed or no reported state is expected, the result is applied
        // locally; otherwise this method leaves the loading state in place.
        if (!SigMeshBack.getInstance().isSigmeshNodeConnSuccess || !SigmeshClient.instance.isNeedReturnState) {
            mHandler.postDelayed(() -> {
                int bright = mDeviceDto.getLightBrightness();
                // Turning on restores the last brightness, or 100 if it was 0; turning off writes
                // 0.
                mDeviceDto.setLightBrightness(!isOpen ? bright > 0 ? bright : 100 : 0);
                deviceList.setLum(mDeviceDto.getLightBrightness());
                view.dismissLoading(!isOpen);
            }, 1000);
        }


    }
    }
