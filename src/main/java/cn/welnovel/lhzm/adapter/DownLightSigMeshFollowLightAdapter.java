/*
 * Draggable list of follow-light groups, each row showing its sort number. Depending on group
 * size, a row shows either a folder of stacked icons or a single light with a name and an on/off
 * switch. Folder taps go to the child-click listener. The switch sends a switch-light command
 * through SigmeshClient to the node of the group's first light, found by device code in the node
 * map. When no state report is expected, lum and the switch are updated after one second through
 * the shared Handler. The online state of mDeviceDto gates both the shown switch state and the
 * toggle.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigMeshBack;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshUtils;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FollowLightItemInfo;
import cn.welnovel.lhzm.bean.FollowLightListInfo;
import cn.welnovel.lhzm.widget.SwitchButtonView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

public class DownLightSigMeshFollowLightAdapter extends BaseItemDraggableAdapter<FollowLightListInfo, BaseViewHolder> {

    /**
     * Its isRealOnline result decides whether switches show on and whether taps send commands.
     */
    public DevicelistInfo.DeviceInfo mDeviceDto;
    private Context mContext;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * adapter. Build the adapter on the main thread so the delayed UI update runs there.
     */
    public Handler mHandler = new Handler();
    private boolean isStateChange;
    /**
     * This is the same list passed to the base adapter, and getItemCount counts it directly.
     */
    private List<FollowLightListInfo> mData;
    /**
     * Maps a device code to its node info, so toggleDeviceState can point the mesh client at the
     * right node.
     */
    private Map<String, DevicelistInfo.DeviceInfo> deviceInfoMap;
    /**
     * These view fields hold the views of the row currently being bound. setViewVisibility reads
     * them, so it must run inside the same convert call, after they are assigned.
     */
    private LinearLayout folderLL;
    private ImageView folderImg3, folderImg4;
    private TextView deviceName;
    private ImageView norMalImg;

    public DownLightSigMeshFollowLightAdapter(boolean isStateChange, List<FollowLightListInfo> data, DevicelistInfo.DeviceInfo deviceInfo, Context mContext,
                                              Map<String, DevicelistInfo.DeviceInfo> nodeInfoMap) {
        super(R.layout.item_followlight, data);
        this.mContext = mContext;
        this.mData = data;
        this.mDeviceDto = deviceInfo;
        this.isStateChange = isStateChange;
        this.deviceInfoMap = nodeInfoMap;
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowLightListInfo listInfo) {

        folderLL = helper.getView(R.id.folder_ll);
        folderImg3 = helper.getView(R.id.folder_3);
        folderImg4 = helper.getView(R.id.folder_4);
        deviceName = helper.getView(R.id.tv_device_name);
        norMalImg = helper.getView(R.id.normal_img);

        SwitchButtonView switchButtonView = helper.getView(R.id.switch_btn);

        helper.addOnClickListener(R.id.folder_ll);

        List<FollowLightItemInfo> list = listInfo.getFollowLightItemInfos();

        helper.setText(R.id.tv_sortnum, String.valueOf(listInfo.getSortNum()));

        // The online state is captured at bind time. The click lambda uses this captured value, so
        // a change takes effect only after the row is bound again.
        boolean isOnline = mDeviceDto.isRealOnline();

        boolean isOpen = false;

        // Only the first light supplies the name and the switch state. Names longer than four
        // characters are cut, e.g. "Kitchen" becomes "Kitc...". The switch shows on only when the
        // device is online and lum is above 0.
        if (!list.isEmpty()) {
            FollowLightItemInfo firstItemInfo = list.get(0);
            if (firstItemInfo.getDeviceName().length() > 4) {
                String subName = firstItemInfo.getDeviceName().substring(0, 4) + "...";
                deviceName.setText(subName);
            } else {
                deviceName.setText(firstItemInfo.getDeviceName());
            }
            isOpen = firstItemInfo.getLum() > 0;
            switchButtonView.dismissLoading(isOnline ? isOpen : false);
        }

        // The listener is set again on every bind, so a recycled switch acts on the list of the
        // row now shown.
        switchButtonView.setOnClickListener((e) -> {
            if (!isOnline) {
                Toast.makeText(e.getContext(), mContext.getResources().getString(R.string.mesh_upgrade034), Toast.LENGTH_SHORT).show();
                return;
            }

            if (!list.isEmpty()) {
                // lum is read at tap time, so the value written by the delayed update decides the
                // next toggle.
                boolean isEmptyOpen = list.get(0).getLum() > 0;
                toggleDeviceState(switchButtonView, list.get(0), isEmptyOpen);
            }
        });

        // Runs last because it reads the view fields assigned at the top of convert.
        setViewVisibility(listInfo.getFollowLightItemInfos(), switchButtonView);

    }

    /**
     * Shows the loading state, points SigmeshUtils at the first light's node and then sends the
     * inverted state. setNode must come before switchLight so the command reaches that node.
     */
    private void toggleDeviceState(SwitchButtonView switchButtonView, FollowLightItemInfo firstItemInfo, boolean isOpen) {
        switchButtonView.showLoading();

        DevicelistInfo.DeviceInfo deviceInfo = deviceInfoMap.get(firstItemInfo.getDeviceCode());

        SigmeshUtils.setNode(deviceInfo);

        SigmeshClient.getInstance().switchLight(!isOpen);

        // Without a state report from the node, update the UI after a fixed delay
        if (!SigMeshBack.getInstance().isSigmeshNodeConnSuccess || !SigmeshClient.instance.isNeedReturnState) {

            // After 1000 ms, switching on keeps a positive brightness or uses 100 when it was 0,
            // e.g. 40 stays 40 and 0 becomes 100. Switching off writes 0. The value is written to
            // the first light's lum.
            mHandler.postDelayed(() -> {
                firstItemInfo.setLum(
                        !isOpen ? (firstItemInfo.getLum() > 0 ? firstItemInfo.getLum() : 100) : 0);

                // When a state report is expected, nothing in this class clears the loading state
                // or changes lum.
                switchButtonView.dismissLoading(!isOpen);
            }, 1000);
        }

    }

    private void setViewVisibility(List<FollowLightItemInfo> list, SwitchButtonView switchButtonView) {
        int size = list.size();
        // Four or more lights show both extra folder images. Three show the third and keep the
        // fourth's space as INVISIBLE. Two hide both with GONE. With an empty list no branch runs
        // and every view keeps its current visibility.
        if (size >= 4) {//跟随组有4个及以上灯
            folderLL.setVisibility(View.VISIBLE);
            folderImg3.setVisibility(View.VISIBLE);
            folderImg4.setVisibility(View.VISIBLE);
            norMalImg.setVisibility(View.GONE);
            deviceName.setVisibility(View.GONE);
            switchButtonView.setVisibility(View.GONE);

        } else if (size == 3) {//跟随组有3个灯
            folderLL.setVisibility(View.VISIBLE);
            folderImg3.setVisibility(View.VISIBLE);
            folderImg4.setVisibility(View.INVISIBLE);
            switchButtonView.setVisibility(View.GONE);
            norMalImg.setVisibility(View.GONE);
            deviceName.setVisibility(View.GONE);

        } else if (size == 2) {//跟随组有两个灯
            folderLL.setVisibility(View.VISIBLE);
            folderImg3.setVisibility(View.GONE);
            folderImg4.setVisibility(View.GONE);
            norMalImg.setVisibility(View.GONE);
            deviceName.setVisibility(View.GONE);
            switchButtonView.setVisibility(View.GONE);

        } else if (size == 1) {//跟随组有一个灯
            // folderImg3 and folderImg4 are left alone here because their folder container is
            // hidden.
            folderLL.setVisibility(View.GONE);
            norMalImg.setVisibility(View.VISIBLE);
            deviceName.setVisibility(View.VISIBLE);
            switchButtonView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        // getViewHolderPosition yields -1 for a holder no longer in the adapter. The move is
        // handed to the base class only when both positions are valid.
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);

        if (from != -1 && to != -1) {
            super.onItemDragMoving(source, target);
        }
    }


}
