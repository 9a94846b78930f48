/*
 * Holds two child pages in a NoScrollViewPager, a MessageFragment at index 0 and a FamilyFragment
 * at index 1, and switches between them with two title tabs whose colors mark the selected page.
 * It keeps direct references to both children so it can pass work to them. Message events of
 * certain types make the message page fetch new messages. Unread updates go to both pages: first
 * the value MainActivity holds during init, then each later UnreadInfo event. The child references
 * are dropped in onDestroyView.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.adapter.home.FamilyMessageAdapter;
import cn.welnovel.lhzm.bean.UnreadInfo;
import cn.welnovel.lhzm.event.MessageEvent;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.widget.NoScrollViewPager;

import com.library.activity.BaseFragment;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态/家庭 Fragment
 */

public class FamilyMessageFragment extends BaseFragment {

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_right)
    TextView titleRight;
    private MessageFragment mMessageFragment;
    private FamilyFragment mFamilyFragment;
    private FamilyMessageAdapter mFamilyMessageAdapter;
    @BindView(R.id.vp_fragment)
    NoScrollViewPager vpFragment;


    /**
     * Recolors the tabs whenever the selected page changes, with index 0 as the left tab and 1 as
     * the right; any other index changes nothing.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            switch (i) {
                case 0:
                    setTitleColor(false);
                    break;
                case 1:
                    setTitleColor(true);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    @Override
    protected int getViewId() {
        return R.layout.fragment_family_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        List<Fragment> fragmentList = new ArrayList<>();
        mMessageFragment = new MessageFragment();
        mFamilyFragment = new FamilyFragment();
        fragmentList.add(mMessageFragment);
        fragmentList.add(mFamilyFragment);
        // The child fragment manager ties both pages to this fragment instead of to the activity.
        mFamilyMessageAdapter = new FamilyMessageAdapter(getChildFragmentManager(), fragmentList);
        vpFragment.setAdapter(mFamilyMessageAdapter);
        vpFragment.addOnPageChangeListener(pageChangeListener);
        // The host must be a MainActivity. Its stored unread info is applied right after the pages
        // are created, before they have views, and FamilyFragment's updateUnreadUI returns early
        // in that case.
        updateUI(((MainActivity)getActivity()).mUnreadInfo);
    }


    @OnClick({R.id.title_left, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                vpFragment.setCurrentItem(0);
                setTitleColor(false);
                break;
            case R.id.title_right:
                vpFragment.setCurrentItem(1);
                setTitleColor(true);
                break;
        }
    }

    /**
     * true marks the right tab as selected, giving it the selected background and white text and
     * giving the left tab the normal background and theme-colored text; false is the mirror image.
     */
    private void setTitleColor(boolean isAlarm) {
        titleRight.setBackground(getResources().getDrawable(isAlarm ? R.drawable.shape_message_title_right_select : R.drawable.shape_message_title_right_normal));
        titleLeft.setBackground(getResources().getDrawable(isAlarm ? R.drawable.shape_message_title_left_normal : R.drawable.shape_message_title_left_select));
        titleRight.setTextColor(getResources().getColor(isAlarm ? R.color.white : R.color.theme_color));
        titleLeft.setTextColor(getResources().getColor(isAlarm ? R.color.theme_color : R.color.white));
    }

    /**
     * Only the message page is refreshed; the family page reloads itself on resume and on its own
     * events.
     */
    public void refresh() {
        if (mMessageFragment!= null) {
            mMessageFragment.refresh();
        }
    }

    private void updateUI(UnreadInfo unreadInfo) {
        // A null UnreadInfo changes nothing, and the family page ignores the passed object and
        // rereads the count from MainActivity.
        if (unreadInfo != null) {
            mMessageFragment.setUnreadInfo(unreadInfo);
            if (mFamilyFragment != null) {
                mFamilyFragment.updateUnreadUI();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageFragment(MessageEvent event) {
        if (isFinishing()) return;
        if (event == null) return;
        Logger.d("--MessageContent = " + event.getMessageType());
        int messageType = event.getMessageType();
        // Types -1, 1, 2 and 4 make the message page fetch new messages; type 3 is left to
        // FamilyFragment's own subscriber.
        if (messageType == -1 || messageType == 4 || messageType == 1 || messageType == 2 ) {
            if (mMessageFragment != null) {
                mMessageFragment.getNewMessage();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadInfo(UnreadInfo unreadInfo) {
        if (isFinishing()) return;
        updateUI(unreadInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the children cleared, refresh and the message event handler skip forwarding after
        // the view is gone.
        mFamilyFragment = null;
        mMessageFragment = null;
    }
}
