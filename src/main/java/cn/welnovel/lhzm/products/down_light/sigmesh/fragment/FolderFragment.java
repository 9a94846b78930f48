/*
 * Shows a list of FollowLightItemInfo items in a two-column grid whose items can be dragged. The
 * list is passed in through newInstance as a Parcelable argument and read back in init, which also
 * fetches the current device from the application object. Both values go into a
 * FolderPopWindowAdapter, and an ItemTouchHelper driven by FolderItemMoveCallback is attached.
 * onItemOutOfBounds looks up the item at a position and hands it to the hosting activity's
 * popwindowRemove.
 */
package cn.welnovel.lhzm.products.down_light.sigmesh.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.FolderPopWindowAdapter;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FollowLightItemInfo;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.DownLightSigMeshFollowLightActivity;
import cn.welnovel.lhzm.products.down_light.sigmesh.activity.FolderItemMoveCallback;

import com.library.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FolderFragment extends BaseFragment {

    /**
     * The same key writes the list in newInstance and reads it in init.
     */
    private final static String ARG_DATA = "arg_data";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    public DevicelistInfo.DeviceInfo mDeviceDto;
    private FolderPopWindowAdapter popWindowAdapter;
    private List<FollowLightItemInfo> followLightItemInfos;

    public static FolderFragment newInstance(ArrayList<FollowLightItemInfo> data) {
        FolderFragment fragment = new FolderFragment();
        Bundle bundle = new Bundle();
        // Passing the list through arguments instead of a field lets the fragment framework
        // restore it when the fragment is recreated.
        bundle.putParcelableArrayList(ARG_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Read before the adapter is built, because the adapter takes the device as a constructor
        // argument.
        mDeviceDto = MyApplication.getApp().getDeviceInfo();
        // Without arguments, followLightItemInfos stays null and no adapter or drag helper is
        // installed.
        if (getArguments() != null) {
            followLightItemInfos = getArguments().getParcelableArrayList(ARG_DATA);
            initPopWindowAdapter();
        }

    }

    private void initPopWindowAdapter() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        // recyclerView must already be bound from the layout by the time init runs, since it is
        // used here.
        recyclerView.setLayoutManager(gridLayoutManager);
        //设置适配器
        popWindowAdapter = new FolderPopWindowAdapter(followLightItemInfos, mContext,mDeviceDto);
        recyclerView.setAdapter(popWindowAdapter);
        //拖动回调
        FolderItemMoveCallback callback = new FolderItemMoveCallback(FolderFragment.this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }


    /**
     * 删除列表某一项
     *
     * @param position 删除列表的位置
     */
    public void onItemOutOfBounds(int position) {
        // position indexes the same list object the adapter was built with. Removal is left to the
        // host, so mContext must be a DownLightSigMeshFollowLightActivity or the cast fails.
        FollowLightItemInfo temeInfo = followLightItemInfos.get(position);
        ((DownLightSigMeshFollowLightActivity) mContext).popwindowRemove(temeInfo);
    }

    @Override
    protected int getViewId() {
        // The layout must contain recycler_view for the @BindView field to resolve.
        return R.layout.fragment_folder;
    }
}
