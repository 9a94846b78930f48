// Replacement of the EaseUI module for this app: conversation rows (contact name, last message, time, unread count), built in code.
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.cache.ContactsCacheUtils;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.List;

public class EaseConversationAdapter extends BaseAdapter {
    private final Context context;
    private final List<EMConversation> conversations;

    public EaseConversationAdapter(Context context, List<EMConversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The row view shown at the list position (headers counted), or null when it is off screen. */
    public View getViewByPosition(int position, ListView listView) {
        int index = position - listView.getFirstVisiblePosition();
        return index >= 0 && index < listView.getChildCount() ? listView.getChildAt(index) : null;
    }

    /** The text a message shows in a list: a text message's text, otherwise its type. */
    public static String summary(EMMessage message) {
        if (message == null) return "";
        if (message.getBody() instanceof EMTextMessageBody) return ((EMTextMessageBody) message.getBody()).getMessage();
        return "[" + message.getType() + "]";
    }

    /**
     * Rows here have no avatar, while EaseUI's conversation rows show the contact's avatar.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setPadding(pad, pad / 2, pad, pad / 2);
            row.setBackgroundColor(0xFFFFFFFF);
            row.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView name = new TextView(context);
            name.setTextSize(16);
            name.setTextColor(0xFF333333);
            TextView last = new TextView(context);
            last.setSingleLine(true);
            last.setTextColor(0xFF999999);
            texts.addView(name);
            texts.addView(last);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            TextView time = new TextView(context);
            time.setTextColor(0xFF999999);
            TextView unread = new TextView(context);
            unread.setTextColor(0xFFFFFFFF);
            unread.setBackgroundColor(0xFFFF2C2C);
            side.addView(time);
            side.addView(unread);
            row.addView(side);
        }
        EMConversation conversation = conversations.get(position);
        LinearLayout texts = (LinearLayout) row.getChildAt(0), side = (LinearLayout) row.getChildAt(1);
        EaseUser user = ContactsCacheUtils.getInstance().getUser(conversation.conversationId());
        String name = user != null && user.getNickname() != null ? user.getNickname() : conversation.conversationId();
        EMMessage lastMessage = conversation.getLastMessage();
        ((TextView) texts.getChildAt(0)).setText(name);
        ((TextView) texts.getChildAt(1)).setText(summary(lastMessage));
        ((TextView) side.getChildAt(0)).setText(lastMessage == null ? "" : DateUtils.getRelativeTimeSpanString(lastMessage.getMsgTime()));
        int count = conversation.getUnreadMsgCount();
        TextView unread = (TextView) side.getChildAt(1);
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        return row;
    }
}
