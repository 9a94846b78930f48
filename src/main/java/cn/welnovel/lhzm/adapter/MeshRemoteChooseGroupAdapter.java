/*
 * Shows rooms as expandable headers, each holding device or group rows that are inflated by hand
 * into a LinearLayout rather than built by a nested adapter. Clicking a header flips the room's
 * expand flag and refreshes the whole list. Clicks on a child row go to the OnItemClickListener
 * set through setOnAdapterItemClickListener, reporting the room's layout position and the child
 * index. Clicks on a child's position icon report the child entry itself.
 */
package cn.welnovel.lhzm.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DeviceGroupExpandInfo;
import cn.welnovel.lhzm.bean.DevicelistExpandInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.library.utils.StringUtil;

import java.util.List;
import java.util.Map;

public class MeshRemoteChooseGroupAdapter extends BaseQuickAdapter<DevicelistExpandInfo, BaseViewHolder> {
    List<DevicelistExpandInfo> deviceInfoList;
    Context context;
    private OnItemClickListener onItemClickListener;

    public MeshRemoteChooseGroupAdapter(List<DevicelistExpandInfo> deviceInfoList, Context context) {
        super(R.layout.item_room_replicate_title, deviceInfoList);
        this.deviceInfoList = deviceInfoList;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DevicelistExpandInfo info) {
        // With recycling off, each holder stays bound to one room, matching the child views and
        // click listeners built for it below.
        helper.setIsRecyclable(false);
        helper.setText(R.id.title_name, info.getRoomName());
        LinearLayout linearLayout = helper.getView(R.id.device_list);
        List<DeviceGroupExpandInfo> expandInfoList = info.getExpandInfos();
        if (expandInfoList != null && expandInfoList.size() > 0) {
            // Existing children are cleared before rebuilding, so repeated binds of the same room
            // do not duplicate rows. This happens only when the room has entries.
            linearLayout.removeAllViews();
            View childView;
            for (int i = 0; i < expandInfoList.size(); i++) {
                final DeviceGroupExpandInfo expandInfo = expandInfoList.get(i);
                // The loop index is copied into a final local so the click listener below can
                // report which child was tapped.
                final int finalIndex = i;
                childView = View.inflate(context, R.layout.item_room_replicate_list, null);
                if (!StringUtil.isEmpty(expandInfo.getDeviceImage())) {
                    SimpleDraweeView draweeView = childView.findViewById(R.id.iv_device_pic);
                    draweeView.setImageURI(Uri.parse(expandInfo.getDeviceImage()));
                }

                if (!StringUtil.isEmpty(expandInfo.getDeviceName())) {
                    TextView document = childView.findViewById(R.id.device_name);
                    document.setText(expandInfo.getDeviceName());
                }

                TextView onlineState = childView.findViewById(R.id.online_state);
                String state = "";
                if (expandInfo.isGroup()) {
                    Map<Integer, Boolean> deviceAddressStateMap = expandInfo.getMeshAddressList();
                    // A group counts the map entries whose value is true. For example, {1:true,
                    // 2:false, 3:true} shows an orange 2 followed by a gray /3.
                    int realCount = 0;
                    for (Integer address : deviceAddressStateMap.keySet()) {
                        if (deviceAddressStateMap.get(address))
                            realCount++;
                    }
                    state = "<font color=\"#f79a4d\">" + realCount + "</font><font color=\"#999999\">/" + expandInfo.getMeshAddressList().size() + "</font>";
                } else {
                    state = expandInfo.isOnLine() || expandInfo.isGatewayOnLine() ? "<font color=\"#f79a4d\">" + mContext.getString(R.string.common_group_029) + "</font>" :
                            "<font color=\"#999999\">" + mContext.getString(R.string.common_group_030) + "</font>";
                }
                // The colored fragment is HTML and is converted to styled text by
                // StringUtil.getFromHtmlString.
                onlineState.setText(StringUtil.getFromHtmlString(String.format(state)));
                ImageView iv_select = (ImageView) childView.findViewById(R.id.iv_select);
                iv_select.setImageResource(expandInfo.isCheck() ? R.drawable.ic_group_selected : R.drawable.ic_group_no_select);
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            // getLayoutPosition is read at click time, so it gives the room's
                            // current position rather than its position at bind.
                            onItemClickListener.onItemClick(helper.getLayoutPosition(), finalIndex
                            );
                        }
                    }
                });
                ImageView iv_postion = (ImageView) childView.findViewById(R.id.iv_position);
                if (expandInfo.isPostion()) {
                    iv_postion.setImageResource(R.drawable.ic_group_positions);
                } else {
                    // The position icon uses isMeshOnLine, while the status text above uses
                    // isOnLine, so the two can disagree.
                    iv_postion.setImageResource(expandInfo.isMeshOnLine() || expandInfo.isGatewayOnLine() ? R.drawable.selector_position_press : R.drawable.ic_group_position_press);
                }
                iv_postion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemPostionClick(expandInfo);
                        }
                    }
                });
                linearLayout.addView(childView);
            }
        }
        // Children are built regardless of expansion; the expand flag only toggles their
        // visibility and the arrow icon.
        helper.getView(R.id.device_list).setVisibility(info.isExpand() ? View.VISIBLE : View.GONE);
        helper.setImageResource(R.id.arrow, (info.isExpand() ? R.mipmap.icon_group_close : R.mipmap.icon_group_open));
        helper.getView(R.id.tl_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setExpand(!info.isExpand());
                // A full refresh rebinds every room, which rebuilds all of their child rows.
                MeshRemoteChooseGroupAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public interface OnItemClickListener {

        /**
         * position is the room's adapter position, and itemPostion is the child's index within
         * that room's expand list.
         */
        void onItemClick(int position, int itemPostion);

        void onItemPostionClick(DeviceGroupExpandInfo expandInfo);
    }

    public void setOnAdapterItemClickListener(OnItemClickListener onAdapterItemClickListener) {
        // Without a listener, child and position clicks do nothing.
        this.onItemClickListener = onAdapterItemClickListener;
    }
}
