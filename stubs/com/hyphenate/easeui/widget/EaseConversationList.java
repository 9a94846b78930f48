// Replacement of the EaseUI module for this app: the swipe-menu list of conversations.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;

import java.util.List;

public class EaseConversationList extends SwipeMenuListView {
    private EaseConversationAdapter adapter;

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EMConversation> conversations) {
        adapter = new EaseConversationAdapter(getContext(), conversations);
        setAdapter(adapter);
    }

    /** The conversations' own adapter (not the wrappers the list puts around it). */
    @Override
    public EaseConversationAdapter getAdapter() {
        return adapter;
    }

    public EMConversation getItem(int position) {
        return adapter.getItem(position);
    }

    public void refresh() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
