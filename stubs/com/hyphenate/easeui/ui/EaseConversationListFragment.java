// Replacement of the EaseUI module for this app: the conversation list screen (title bar over the list, id list), kept current as messages arrive; the pinned conversation comes first.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EaseConversationListFragment extends Fragment {
    /** Hawk key of the pinned conversation's id. */
    private static final String TOP_KEY = "top_message_user_name";
    private static final int MSG_REFRESH = 2;

    protected EaseTitleBar titleBar;
    protected EaseConversationList conversationListView;
    protected final List<EMConversation> conversationList = new ArrayList<>();
    protected Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_REFRESH) {
            conversationList.clear();
            conversationList.addAll(loadConversationList());
            if (conversationListView != null) conversationListView.refresh();
        }
        return true;
    });
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are built in code here, while the EaseUI fragment inflates its own layout
        // resource for the title bar and list.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(inflater.getContext());
        conversationListView = new EaseConversationList(inflater.getContext(), null);
        conversationListView.setId(android.R.id.list);
        root.addView(titleBar);
        root.addView(conversationListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpView();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    protected void setUpView() {
        conversationList.addAll(loadConversationList());
        conversationListView.init(conversationList);
    }

    protected void hideTitleBar() {
        if (titleBar != null) titleBar.setVisibility(View.GONE);
    }

    /** Asks for the list to be reloaded on the main thread. */
    public void refresh() {
        if (!handler.hasMessages(MSG_REFRESH)) handler.sendEmptyMessage(MSG_REFRESH);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Conversations that hold messages, latest first, with the pinned one on top. */
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) list.add(conversation);
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        Object top = Hawk.get(TOP_KEY);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).conversationId().equals(top)) {
                list.add(0, list.remove(i));
                break;
            }
        }
        return list;
    }
}
