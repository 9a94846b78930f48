/*
 * Shows the user's orders as two swipeable tabs, one fragment per tab, with a sliding tab strip
 * kept in step with the pager. The device-name map from the launch bundle is passed unchanged to
 * both fragments through their arguments. For that to work, onGetBundle has to fill the map before
 * init builds the pages.
 */
package cn.welnovel.lhzm.ui.activity.payment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.SwitchPageAdapter;
import cn.welnovel.lhzm.ui.fragment.ExpiredOrderFragment;
import cn.welnovel.lhzm.ui.fragment.ValidOrderFragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.library.activity.BaseActivity;
import com.library.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderActivity extends BaseActivity {
    @BindView(R.id.split_line)
    View splitLine;
    @BindView(R.id.view_page)
    ViewPager viewPage;
    @BindView(R.id.tab_title)
    SlidingTabLayout tabTitle;

    /**
     * 生效中的订单
     */
    private ValidOrderFragment validOrderFragment;
    private ExpiredOrderFragment expiredOrderFragment;
    /**
     * These page indexes follow the order in which initView adds fragments to fragmentList: the
     * valid-order fragment is page 0 and the expired-order fragment is page 1.
     */
    public static final int VALID_ORDER_PAGE = 0;
    public static final int EXPIRED_ORDER_PAGE = 1;
    public List<Integer> tabNames;
    private HashMap<String, String> deviceNames;

    @Override
    protected void onGetBundle(Bundle bundle) {
        // This is an unchecked cast. If the key is absent it yields null, and that null is
        // forwarded to both fragments.
        deviceNames = (HashMap<String, String>) bundle.getSerializable("device_name_list");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        StatusBarUtils.StatusBarLightMode(this);
        setTitle(R.string.common_frame_049);
        splitLine.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        tabNames = new ArrayList<>();
        tabNames.add(R.string.safe435);
        tabNames.add(R.string.safe436);

        Bundle bundle = new Bundle();
        // The same Bundle instance becomes the arguments of both fragments, so they read one
        // shared map.
        bundle.putSerializable("device_name_list", deviceNames);

        List<Fragment> fragmentList = new ArrayList<>();
        validOrderFragment = new ValidOrderFragment();
        expiredOrderFragment = new ExpiredOrderFragment();

        validOrderFragment.setArguments(bundle);
        expiredOrderFragment.setArguments(bundle);

        fragmentList.add(validOrderFragment);
        fragmentList.add(expiredOrderFragment);
        // tabNames holds string resource ids and must match fragmentList in length and order, so
        // that tab title i labels fragment i.
        viewPage.setAdapter(new SwitchPageAdapter(mContext, getSupportFragmentManager(), 1, tabNames, fragmentList));
        viewPage.setCurrentItem(0);
        // The tab strip builds its tabs from the pager's adapter, so the adapter must already be
        // set when this runs.
        tabTitle.setViewPager(viewPage);

    }

    @Override
    protected int getViewId() {
        return R.layout.activity_my_order;
    }
}
