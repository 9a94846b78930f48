package cn.welnovel.lhzm.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.base.AppConfig;
import cn.welnovel.lhzm.bean.NewDeviceSystemMsgInfo;
import cn.welnovel.lhzm.bean.UnreadInfo;
import cn.welnovel.lhzm.db.DBHelper;
import cn.welnovel.lhzm.service.MoveDetectionVideoDownloadService;
import cn.welnovel.lhzm.ui.activity.main.LoginActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.message.ChatActivity;
import cn.welnovel.lhzm.ui.activity.message.DeviceMessageActivity;
import cn.welnovel.lhzm.ui.activity.message.FamilyShareMessageActivity;
import cn.welnovel.lhzm.ui.activity.message.SystemMessageActivity;
import cn.welnovel.lhzm.util.HomeUtil;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.cache.ContactsCacheUtils;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.library.activity.BaseActivity;
import com.library.http.CallBack;
import com.library.http.Http;
import com.library.utils.AppManager;
import com.library.utils.CheckUtil;
import com.library.utils.Dp2PxUtil;
import com.library.utils.StringUtil;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;

/**
 * 功    能：消息列表
 */
public class MessageFragment extends EaseConversationListFragment {

    private View mHeaderView;
    private TextView tvDeviceMsgContent, //设备消息
            tvDeviceMsgUnRead,
            tvSystemMsgContent, //系统消息
            tvSystemMsgUnRead,
            tvFamilyShareUnreadMessage,//家庭成员分享消息
            tvFamilyShareContent;

    /**
     * One API instance is created per fragment, when the fragment object is constructed.
     */
    private UserApi mUserApi = Http.http.createApi(UserApi.class);

    /**
     * This may be set before the header views exist. It is held here and applied by updateUI()
     * once they do.
     */
    private UnreadInfo mUnreadInfo;
    @Override
    protected void setUpView() {
        super.setUpView();
        titleBar.setTitle(getString(R.string.common_mix_010));
        titleBar.setLeftLayoutVisibility(View.INVISIBLE);
        titleBar.setVisibility(View.GONE);
        // The title bar is already GONE by this point. The "hide_title" argument additionally
        // calls hideTitleBar().
        if (getArguments() != null) {
            boolean hideTitlebar = getArguments().getBoolean("hide_title", false);
            if (hideTitlebar) {
                hideTitleBar();
            }
        }

        conversationListView.setOnSwipeListener(swipe);
        conversationListView.setOnMenuItemClickListener(menuItemClick);

        conversationListView.setOnItemClickListener(itemClick);
        conversationListView.setMenuCreator(mCreator);

        // Without this, updateMessageUI() returns silently. updateUI() would also hit null views
        // whenever unread info arrived earlier.
        addHeaderView();

        // Shows the last saved server response straight away, so the header is not blank until
        // getNewMessage() returns.
        getMessageFromCache();
        updateUI();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Guests never fetch. The header keeps whatever setUpView() drew.
        if (!HomeUtil.isLogin()) {
            return;
        }
        getNewMessage();
    }

    /**
     * The header takes list position 0, so item-click positions are one higher than
     * conversationList indexes.
     */
    private void addHeaderView() {
        mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_device_message, null);

        mHeaderView.findViewById(R.id.device_message_btn).setOnClickListener(click);
        mHeaderView.findViewById(R.id.family_share_message_btn).setOnClickListener(click);
        mHeaderView.findViewById(R.id.system_message_btn).setOnClickListener(click);
        tvDeviceMsgContent = mHeaderView.findViewById(R.id.tv_device_message_content);
        tvDeviceMsgUnRead = mHeaderView.findViewById(R.id.tv_device_message_unread);
        tvSystemMsgContent = mHeaderView.findViewById(R.id.tv_system_message_content);
        tvSystemMsgUnRead = mHeaderView.findViewById(R.id.tv_system_message_unread);
        tvFamilyShareUnreadMessage = mHeaderView.findViewById(R.id.tv_family_share_message_unread);
        tvFamilyShareContent=mHeaderView.findViewById(R.id.tv_family_share_content);

        conversationListView.removeHeaderView(mHeaderView);
        conversationListView.addHeaderView(mHeaderView);
    }

    /**
     * The cast relies on getNewMessage() being the writer of this key, which stores a
     * NewDeviceSystemMsgInfo.
     */
    private void getMessageFromCache() {
        Object hawkMessage = Hawk.get("hawk_device_system_message");
        if (hawkMessage != null){
            final NewDeviceSystemMsgInfo info = (NewDeviceSystemMsgInfo) hawkMessage;
            updateMessageUI(info);
        }
    }

    @Override
    public void refresh() {
        if (handler != null && !handler.hasMessages(2)) {
            handler.sendEmptyMessage(2);
        }
    }

    public void getNewMessage() {
        // A success result is persisted for getMessageFromCache(). On failure nothing changes, and
        // the previous content stays on screen.
        mUserApi.getUserNewSystemDeviceMsg(Http.getUserCode()).enqueue(new CallBack<NewDeviceSystemMsgInfo>() {
            @Override
            public void success(NewDeviceSystemMsgInfo info) {
                Hawk.put("hawk_device_system_message", info);
                updateMessageUI(info);
            }

            @Override
            public void fail(int code) {

            }
        });
    }

    /**
     * This can be called before setUpView(). tvDeviceMsgUnRead stands in for all header views,
     * since they are assigned together.
     */
    public void setUnreadInfo(UnreadInfo unreadInfo) {
        this.mUnreadInfo = unreadInfo;
        if (tvDeviceMsgUnRead == null) {
            return;
        }
        updateUI();
    }

    /**
     * Nothing happens until unread info is set. Badges are not reset when it is null.
     */
    private void updateUI() {
        if (mUnreadInfo != null) {
            setDeviceUnreadMsg(mUnreadInfo.getDeviceUnreadNum());
            setSystemUnreadMsg(mUnreadInfo.getSystemUnreadNum());
            setFamilyShareUnreadMsg(mUnreadInfo.getFamilyShareUnreadNum());
        }
    }


    /**
     * Zero or negative hides the badge. Values 1 to 99 are shown as is, and anything larger shows
     * "99+" (150 -> "99+").
     */
    private void setDeviceUnreadMsg(int num) {
        if (num > 0) {
            tvDeviceMsgUnRead.setVisibility(View.VISIBLE);
            tvDeviceMsgUnRead.setText(num + "");
            if (num > 99) {
                tvDeviceMsgUnRead.setText("99+");
            }
        } else {
            tvDeviceMsgUnRead.setVisibility(View.GONE);
        }
    }

    private void setSystemUnreadMsg(int num) {
        if (num > 0) {
            tvSystemMsgUnRead.setVisibility(View.VISIBLE);
            if (num > 99) {
                tvSystemMsgUnRead.setText("99+");
            } else {
                tvSystemMsgUnRead.setText(num + "");
            }
        } else {
            tvSystemMsgUnRead.setVisibility(View.GONE);
        }
    }

    private void setFamilyShareUnreadMsg(int num) {
        if (num > 0) {
            tvFamilyShareUnreadMessage.setVisibility(View.VISIBLE);
            if (num > 99) {
                tvFamilyShareUnreadMessage.setText("99+");
            } else {
                tvFamilyShareUnreadMessage.setText(num + "");
            }
        } else {
            tvFamilyShareUnreadMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Each row's preview shows only when its message exists, its content is non-empty and the user
     * is logged in; otherwise it is hidden. msgInfo itself must not be null.
     */
    private void updateMessageUI(NewDeviceSystemMsgInfo msgInfo){
        // The header may not be inflated yet.
        if (tvDeviceMsgContent == null || tvSystemMsgContent == null || tvFamilyShareContent == null){
            return;
        }
        if (msgInfo.getDeviceNewMsg() != null && !StringUtil.isEmpty(msgInfo.getDeviceNewMsg().getContent()) && HomeUtil.isLogin()) {
            tvDeviceMsgContent.setText(msgInfo.getDeviceNewMsg().getContent());
            tvDeviceMsgContent.setVisibility(View.VISIBLE);
        } else {
            tvDeviceMsgContent.setVisibility(View.GONE);
        }
        if (msgInfo.getSystemNewMsg() != null && !StringUtil.isEmpty(msgInfo.getSystemNewMsg().getContent()) && HomeUtil.isLogin()) {
            tvSystemMsgContent.setText(msgInfo.getSystemNewMsg().getContent());
            tvSystemMsgContent.setVisibility(View.VISIBLE);
        } else {
            tvSystemMsgContent.setVisibility(View.GONE);
        }
        //家人分享
        if (msgInfo.getFamilyShareNewMsg() != null && !TextUtils.isEmpty(msgInfo.getFamilyShareNewMsg().getContent())
                && HomeUtil.isLogin()) {
            tvFamilyShareContent.setVisibility(View.VISIBLE);
            tvFamilyShareContent.setText(msgInfo.getFamilyShareNewMsg().getContent());
        } else {
            tvFamilyShareContent.setVisibility(View.GONE);
        }
    }


    // 侧滑项目创建类
    private SwipeMenuCreator mCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem item3 = new SwipeMenuItem(getContext());
            item3.setBackground(new ColorDrawable(Color.parseColor("#ff7849")));
            item3.setWidth(Dp2PxUtil.dip2px(getContext(), 73.707f));
            item3.setTitle(getString(R.string.common_mix_130));
            item3.setTitleSize(18);
            item3.setTitleColor(Color.WHITE);
            menu.addMenuItem(item3);

            SwipeMenuItem item2 = new SwipeMenuItem(getContext());
            item2.setBackground(new ColorDrawable(Color.parseColor("#ff2c2c")));
            item2.setWidth(Dp2PxUtil.dip2px(getContext(), 73.707f));
            item2.setTitle(getString(R.string.downlight014));
            item2.setTitleSize(18);
            item2.setTitleColor(Color.WHITE);
            menu.addMenuItem(item2);
        }
    };

    /**
     * Each swipe rewrites the first menu item's label and text size, so it matches the row being
     * swiped.
     */
    private SwipeMenuListView.OnSwipeListener swipe = new SwipeMenuListView.OnSwipeListener() {
        @Override
        public void onSwipeStart(int position) {// position的值为整个列表项，包含header,footer在内
            // Row 0 keeps its menu as created.
            if (position == 0 || conversationListView.getAdapter() == null) {// 置顶item，不改变样式
                return;
            }

            // 因为有addHeaderView()方法，这里需要加1
            View view = conversationListView.getAdapter().getViewByPosition(position + 1, conversationListView);
            if (view == null || !(view instanceof SwipeMenuLayout)) {
                return;
            }
            Logger.e("SwipeStart  position=" + position);
            String tempstr = (String) Hawk.get("top_message_user_name");
            String title = getString(R.string.common_mix_130);

            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) view;
            ((TextView) ((LinearLayout) swipeMenuLayout.getMenuView().getChildAt(0)).getChildAt(0)).setTextSize(18);

            if (!CheckUtil.isNull(tempstr)) {
                if (position == 0) {
                    ((TextView) ((LinearLayout) swipeMenuLayout.getMenuView().getChildAt(0)).getChildAt(0)).setTextSize(14);
                    title = getString(R.string.common_mix_131);
                }

            }
            ((TextView) ((LinearLayout) swipeMenuLayout.getMenuView().getChildAt(0)).getChildAt(0)).setText(title);
        }

        @Override
        public void onSwipeEnd(int position) {

        }
    };

    /**
     * Returning false lets the list close the open menu after the action.
     */
    private SwipeMenuListView.OnMenuItemClickListener menuItemClick = new SwipeMenuListView.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            Logger.e("onMenuItemClick  position=" + position);
            switch (index) {
                case 0: // 0 为选中置顶一项
                    // Swiping row 0 cannot re-pin it.
                    if (position == 0) {
                        return false;
                    }
                    String tempStr = (String) Hawk.get("top_message_user_name");
                    if (!CheckUtil.isNull(tempStr) && position == 0) {
                        Hawk.delete("top_message_user_name");
                    } else {
                        // A single key holds the pinned conversation id, so pinning a row replaces
                        // any earlier pin.
                        Hawk.put("top_message_user_name", conversationList.get(position).conversationId());
                    }

                    // The list is rebuilt from loadConversationList() so the new pin affects
                    // ordering.
                    conversationList.clear();
                    conversationList.addAll(loadConversationList());
                    conversationListView.refresh();

                    break;
                case 1: // 1 为选中删除一项
                    // The id must be read before the row is removed from conversationList.
                    String uid = conversationListView.getItem(position).conversationId();
                    // The true flag also deletes the conversation's stored messages.
                    EMClient.getInstance().chatManager().deleteConversation(uid, true);
                    conversationList.remove(position);
                    conversationListView.refresh();
                    // Row 0 is the pinned slot, so deleting it clears the pin key.
                    if (position == 0) {
                        Hawk.delete("top_message_user_name");
                    }
                    // This requires the host activity to be MainActivity.
                    getUnUnreadMessage();

                    Intent intent = new Intent();
                    intent.setAction("msg_sent");
                    getActivity().sendBroadcast(intent);
                    break;
            }
            return false;
        }
    };


    /**
     * 点击进入消息聊天页面
     */
    private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header, so conversation index = position - 1.
            if (position >= 1) {
                EMConversation conversation = conversationList.get(position - 1);
                String hx_id = conversation.conversationId();
                //调用工具类去获取对方的昵称
                ContactsCacheUtils util = ContactsCacheUtils.getInstance();
                EaseUser easeUser = util.getUser(hx_id);
                // The nickname stays empty when the contact is not in the cache.
                String nickName = "";
                if (easeUser != null) {
                    nickName = easeUser.getNickname();
                }
                if (!CheckUtil.isNull(hx_id)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("hx_id", hx_id);
                    bundle.putString("title", nickName);
                    bundle.putBoolean("from", true);
                    ((BaseActivity) getActivity()).startActivity(bundle, ChatActivity.class);
                }
            }
        }
    };

    /**
     * Header clicks only act while AppConfig reports tab index 1.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AppConfig.getCurrentIndex() != 1) {
                return;
            }
            if (!HomeUtil.isLogin()) {
                HomeUtil.switchGuideTouristPage((BaseActivity) getActivity());
                return;
            } else {
                // When isLoginAndFamilyEmpty() is false, the service is stopped, local data is
                // wiped and the login screen replaces this activity. No message page opens in that
                // case.
                if (!HomeUtil.isLoginAndFamilyEmpty()) {
                    ((BaseActivity) getActivity()).stopService(null, MoveDetectionVideoDownloadService.class);


                    DBHelper.getInstance().deleteFamilyRoomInfo();//将家庭以及房间信息清空
                    DBHelper.getInstance().clearDb();//将数据清空

                    ((BaseActivity) getActivity()).startActivity(LoginActivity.class);
                    AppManager.getAppManager().finishActivity(getActivity());
                    return;
                }
            }
            switch (v.getId()) {
                case R.id.device_message_btn:
                    ((BaseActivity) getActivity()).startActivity(DeviceMessageActivity.class);
                    break;

                case R.id.family_share_message_btn:
                    ((BaseActivity) getActivity()).startActivity(FamilyShareMessageActivity.class);
                    break;
                case R.id.system_message_btn:
                    ((BaseActivity) getActivity()).startActivity(SystemMessageActivity.class);
                    break;

            }
        }
    };

    public void getUnUnreadMessage() {
        ((MainActivity) getActivity()).getUnreadRequest("--getUnUnreadMessage--");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        swipe = null;
        menuItemClick = null;
        itemClick = null;
    }
}
