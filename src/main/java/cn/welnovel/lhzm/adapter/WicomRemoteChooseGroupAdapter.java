/*
 * Binds each room entry to a collapsible section whose child rows are built by hand. For every
 * device or group in the room's expand infos, a row view is inflated, filled with an image, a
 * name, an HTML-coloured online status and select and position icons, and added to the section's
 * LinearLayout. Tapping the section title flips the room's expand flag and rebinds the whole list,
 * which shows or hides those rows. Row taps and position-icon taps go to the OnItemClickListener
 * set through setOnAdapterItemClickListener, and do nothing while none is set.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.WicomDeviceGroupExpandInfo;
import cn.welnovel.lhzm.bean.WicomDevicelistExpandInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.utils.StringUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class WicomRemoteChooseGroupAdapter extends BaseQuickAdapter<WicomDevicelistExpandInfo, BaseViewHolder> {

    List<WicomDevicelistExpandInfo> deviceInfoList;
    Context context;
    public WicomRemoteChooseGroupAdapter(List<WicomDevicelistExpandInfo> data, Context context) {
        super(R.layout.item_room_replicate_title, data);
        this.deviceInfoList = data;
        this.context = context;
    }


    @Override
    protected void convert(final BaseViewHolder holder, final WicomDevicelistExpandInfo data) {

        // The RecyclerView will not reuse this holder, so child rows added by hand to one room's
        // section are not shown under another room.
        holder.setIsRecyclable(false);
        holder.setText(R.id.title_name,data.getRoomName());

        LinearLayout parent = holder.getView(R.id.device_list);

        List<WicomDeviceGroupExpandInfo> deviceInfoList = data.getExpandInfos();
        // Old child rows are cleared and rebuilt only when the room has at least one entry.
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            parent.removeAllViews();
            for (int i = 0; i < deviceInfoList.size(); i++) {
                final WicomDeviceGroupExpandInfo deviceGroupExpandInfo = deviceInfoList.get(i);
                View view = View.inflate(context,R.layout.item_room_replicate_list,null);
                if (!StringUtil.isEmpty(deviceGroupExpandInfo.getDeviceImage())) {
                    SimpleDraweeView iv_device_pic = view.findViewById(R.id.iv_device_pic);
                    iv_device_pic.setImageURI(Uri.parse(deviceGroupExpandInfo.getDeviceImage()));
                }
                if (!StringUtil.isEmpty(deviceGroupExpandInfo.getDeviceName())){
                    TextView device_name = view.findViewById(R.id.device_name);
                    device_name.setText(deviceGroupExpandInfo.getDeviceName());
                }
                TextView tv_online_state = view.findViewById(R.id.online_state);
                String statusTips;
                // For a group, the status counts the mesh addresses mapped to true against all of
                // them. For example, three addresses with two online show an orange "2" followed
                // by a grey "/3".
                if (deviceGroupExpandInfo.isGroup()) {
                    Map<String, Boolean> meshAddressMap = deviceGroupExpandInfo.getMeshAddressList();
                    Set<String> keySet = meshAddressMap.keySet();
                    int index = 0;
                    for(String meshAdress : keySet) {
                        boolean isOnline = meshAddressMap.get(meshAdress);
                        if (isOnline) {
                            index++;
                        }
                    }
                    statusTips = "<font color=\"#f79a4d\">"+index+"</font><font color=\"#999999\">/"+ deviceGroupExpandInfo.getMeshAddressList().size()+"</font>";
                } else {
                    // A single device shows as offline only when both its own flag and its gateway
                    // flag are false; either one being online gives the online text.
                    if (!deviceGroupExpandInfo.isOnLine() && !deviceGroupExpandInfo.isGatewayOnLine()) {
                        statusTips = "<font color=\"#999999\">" +  mContext.getString(R.string.common_group_030) + "</font>";
                    } else {
                        statusTips = "<font color=\"#f79a4d\">"+  mContext.getString(R.string.common_group_029) + "</font>";
                    }
                }
                tv_online_state.setText(StringUtil.getFromHtmlString(String.format(statusTips)));
                ImageView ivSelect = view.findViewById(R.id.iv_select);
                if (deviceGroupExpandInfo.isCheck()) {
                    ivSelect.setImageResource(R.drawable.ic_group_selected);
                }  else {
                    ivSelect.setImageResource(R.drawable.ic_group_no_select);
                }
                // A copy of the loop index is kept for the click handler. The handler reports the
                // holder's current layout position as the group and this index as the child
                // position within it.
                final int finalI = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(null!=onItemClickListener){
                            onItemClickListener.onItemClick(holder.getLayoutPosition(), finalI);
                        }
                    }
                });
                ImageView iv_position = view.findViewById(R.id.iv_position);
                if(deviceGroupExpandInfo.isPostion()) {
                    iv_position.setImageResource(R.drawable.ic_group_positions);
                }else{
                    // When the position flag is off, the icon depends on whether the mesh or the
                    // gateway is online.
                    iv_position.setImageResource(deviceGroupExpandInfo.isMeshOnLine()||deviceGroupExpandInfo.isGatewayOnLine()?R.drawable.selector_position_press:R.drawable.ic_group_position_press);
                }
                iv_position.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != onItemClickListener) {
                            onItemClickListener.onItemPostionClick(deviceGroupExpandInfo);
                        }
                    }
                });
                parent.addView(view);
            }
        }

        // The section's visibility and arrow icon follow the room's expand flag on every bind.
        holder.getView(R.id.device_list).setVisibility(data.isExpand()?View.VISIBLE: View.GONE);
        holder.setImageResource(R.id.arrow, data.isExpand()?R.mipmap.icon_group_close:R.mipmap.icon_group_open);
        holder.getView(R.id.tl_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notifyDataSetChanged rebinds every room, so this section's rows are rebuilt with
                // the new visibility.
                data.setExpand(!data.isExpand());
                notifyDataSetChanged();
            }
        });
    }

    public void setOnAdapterItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The group argument is the room's adapter position and pos is the index of the row inside
     * that room's list.
     */
    public interface OnItemClickListener {
        void onItemClick(int group,int pos);
        void onItemPostionClick(WicomDeviceGroupExpandInfo deviceGroupExpandInfo);
    }

    private OnItemClickListener onItemClickListener;

}
