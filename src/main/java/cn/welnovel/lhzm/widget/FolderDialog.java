/*
 * A centered dialog that pages a list of follow-light items through a ViewPager2 and keeps a dot
 * indicator in step with the page. onCreate sets the layout, clears the mesh client's switch
 * callback and makes the window background transparent. It then defers adapter and indicator setup
 * until the pager has been posted, and dismisses on a touch outside the decor view. The indicator
 * count assumes four items per page.
 */
package cn.welnovel.lhzm.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.FolderPagerAdapter;
import cn.welnovel.lhzm.api.mesh.sigmesh.SigmeshClient;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.FollowLightItemInfo;
import cn.welnovel.lhzm.widget.dialog.CenterDialogBase;

import java.util.List;

public class FolderDialog extends CenterDialogBase {
    private Context mContext;
    private List<FollowLightItemInfo> followLightItemInfos;
    private ViewPager2 viewpagerRoom;
    private LinearLayout indicatorLayout;
    private CustomIndicatorView customIndicator;
    public DevicelistInfo.DeviceInfo mDeviceDto;

    public FolderDialog(Context mContext, List<FollowLightItemInfo> followLightItemInfos, DevicelistInfo.DeviceInfo deviceDto) {
        super(mContext);
        this.mContext = mContext;
        this.followLightItemInfos = followLightItemInfos;
        this.mDeviceDto = deviceDto;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.layout_popwindow);
        //关闭本地的控制回调
        SigmeshClient.getInstance().onSwitchSigmeshDeviceInfo = null;
        // ColorDrawable(0) is fully transparent, leaving only the layout's own background visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        viewpagerRoom = findViewById(R.id.viewpager_room);
        indicatorLayout = findViewById(R.id.indicator_layout);
        // Posting defers adapter creation until the pager is attached and has run its pending
        // layout.
        viewpagerRoom.post(this::initPopWindowAdapter);
        setCanceledOnTouchOutside(true);
        getWindow().getDecorView().setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (isTouchOutsideDialog(event)) {
                    dismiss();
                }
            }
            // Returning false lets the touch continue through normal dispatch after the outside
            // check.
            return false;
        });
    }

    private void initPopWindowAdapter() {
        FolderPagerAdapter adapter = new FolderPagerAdapter(mContext, followLightItemInfos);
        viewpagerRoom.setAdapter(adapter);
        updateTabs();
    }

    private void updateTabs() {
        // Dividing by 4.0 avoids integer division: 9 items give 2.25, rounded up to 3 dots; an
        // empty list gives 0.
        int parentCount = (int) Math.ceil(followLightItemInfos.size()/4.0);
        if (customIndicator == null) {
            customIndicator = new CustomIndicatorView(mContext, indicatorLayout, parentCount);
        } else {
            customIndicator.updateIndicatorCount(parentCount);
        }
        // Each page change moves the highlighted dot to the selected position.
        viewpagerRoom.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                customIndicator.setActiveIndicator(position);
            }
        });
        // Highlights the first dot immediately, since the pager starts on page 0.
        customIndicator.setActiveIndicator(0);
    }

    private boolean isTouchOutsideDialog(MotionEvent event) {
        Rect rect = new Rect();
        getWindow().getDecorView().getHitRect(rect);
        // True when the touch point lies outside the decor view's hit rectangle.
        return !rect.contains((int) event.getX(), (int) event.getY());
    }
}
