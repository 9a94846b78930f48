/*
 * Adapts the chat screen from the chat UI library by registering itself, in onCreate, as the
 * helper whose callbacks the base fragment calls. An avatar tap looks up the tapped user in the
 * friend list cached under "friend_list" and opens that friend's detail page. A location bubble is
 * turned into a geo URI and opened with ACTION_VIEW. The other callbacks do nothing or return
 * false or null.
 */
package cn.welnovel.lhzm.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.welnovel.lhzm.bean.MyFriendsInfo;
import cn.welnovel.lhzm.ui.activity.message.ChatActivity;
import cn.welnovel.lhzm.ui.activity.message.FriendDetailActivity;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.cache.ContactsCacheUtils;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.library.utils.CheckUtil;
import com.library.utils.LogUtil;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this fragment as its own helper, so the overrides below handle avatar, bubble
        // and menu events.
        setChatFragmentHelper(this);
    }


    @Override
    public void onAvatarClick(String username) {
        ContactsCacheUtils.getInstance().getUser(username);
        // The cached list is cast without a check; if the entry is missing, the result is null and
        // the tap does nothing.
        List<MyFriendsInfo.ListBean> contactDTOS= (List<MyFriendsInfo.ListBean>) Hawk.get("friend_list");
        if (contactDTOS!=null){
            for (MyFriendsInfo.ListBean contactDTO : contactDTOS) {
                // Matches on the friend's chat id. On a match, the detail activity is started and
                // the current activity is finished.
                if (contactDTO.getFriendHxId().equals(username)){
                    Bundle args = new Bundle();
                    args.putSerializable("CONTACT_DTO", contactDTO);
                    ((ChatActivity)getActivity()).startActivity(args, FriendDetailActivity.class);
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // Open location messages in a map app
        if (message.getType() == EMMessage.Type.LOCATION) {
            try {
                String position = message.getBody().toString();
                if (!CheckUtil.isNull(position)) {
                    String[] parses = position.split(",");
                    // Position of the second-to-last comma, where the address ends. For example,
                    // "location:Park,lat:30.5,lng:120.1" gives address "Park" and
                    // geo:30.5,120.1?q=Park.
                    int addressEnd = position.lastIndexOf(",", position.lastIndexOf(",") - 1);
                    // The body text is split on commas; the last two parts are the coordinates and
                    // everything before them is the address. The first 9 characters of the address
                    // and the first 4 of each coordinate part are dropped, giving
                    // geo:<lat>,<lng>?q=<address>.
                    // Too few or too short parts throw; the exception is caught below, and the
                    // method then returns false.
                    Uri uri = Uri.parse("geo:" + parses[parses.length - 2].substring(4) + "," + parses[parses.length - 1].substring(4) + "?q=" + position.substring(9, addressEnd));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    LogUtil.e(position);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Returns false for messages that are not locations and for bodies that failed to parse.
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // No extend-menu item is handled here.
        return false;
    }



    @Override
    public void onSetMessageAttributes(EMMessage message) {
        //设置消息扩展属性
    }

    @Override
    public void onEnterToChatDetails() {
        //进入会话详情
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        //设置自定义chatrow提供者
        return null;
    }


}
