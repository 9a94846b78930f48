// Replacement of the EaseUI module for this app: a one-to-one chat screen (messages, a text box, Send and the send-location option) on the hyphenate chat SDK; files handed over in the arguments are sent on opening.
package com.hyphenate.easeui.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    static final int ITEM_LOCATION = 3;
    static final int REQUEST_CODE_MAP = 1;

    private EaseChatFragmentHelper helper;
    // the place picker locates the phone, so it opens once location may be used
    private final ActivityResultLauncher<String[]> locationPermissions = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                if (!granted.containsValue(false)) {
                    startActivityForResult(new Intent(getActivity(), EaseGoogleMapActivity.class)
                            .putExtra("page_from", EaseGoogleMapActivity.PAGE_CHAT), REQUEST_CODE_MAP);
                }
            });
    private String toChatUsername;
    private final List<EMMessage> messages = new ArrayList<>();
    private ArrayAdapter<EMMessage> adapter;
    private ListView listView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> received) {
            for (EMMessage message : received) {
                if (toChatUsername != null && toChatUsername.equals(message.getFrom())) {
                    main.post(EaseChatFragment.this::reload);
                    return;
                }
            }
        }
    };

    public void setChatFragmentHelper(EaseChatFragmentHelper helper) {
        this.helper = helper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = args.getString("userId");
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(inflater.getContext());
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<EMMessage>(inflater.getContext(), 0, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(getItem(position), (LinearLayout) convertView);
            }
        };
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // This input bar has only a text box, Send and a location button; EaseUI's also offers
        // voice, emoji and picture and camera items.
        LinearLayout inputBar = new LinearLayout(inflater.getContext());
        final EditText input = new EditText(inflater.getContext());
        input.setId(R.id.et_sendmessage);
        Button send = new Button(inflater.getContext());
        send.setId(R.id.btn_send);
        send.setText(R.string.button_send);
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            input.setText("");
            send(EMMessage.createTxtSendMessage(text, toChatUsername));
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        inputBar.addView(send);
        // the location item of the extend menu: the place picker, whose pick is sent as a location message
        Button location = new Button(inflater.getContext());
        location.setText(R.string.attach_location);
        location.setOnClickListener(v -> {
            if (helper != null && helper.onExtendMenuItemClick(ITEM_LOCATION, v)) return;
            locationPermissions.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        });
        inputBar.addView(location);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The returned provider is not used here; EaseUI draws custom message rows with it.
        if (helper != null) helper.onSetCustomChatRowProvider();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        reload();
        if (savedInstanceState == null) sendSharedFiles();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_MAP || resultCode != Activity.RESULT_OK || data == null) return;
        String address = data.getStringExtra("address");
        if (address == null || address.isEmpty()) return;
        send(EMMessage.createLocationSendMessage(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0), address, toChatUsername));
    }

    /** Sends the files the arguments hand over, as videos or images. */
    private void sendSharedFiles() {
        Bundle args = getArguments();
        Object files = args == null ? null : args.getSerializable("share_file_list_to_family");
        if (!(files instanceof List)) return;
        boolean video = args.getBoolean("share_file_is_video");
        for (Object path : (List<?>) files) {
            if (path == null) continue;
            send(video ? EMMessage.createVideoSendMessage(path.toString(), "", 0, toChatUsername)
                    : EMMessage.createImageSendMessage(path.toString(), false, toChatUsername));
        }
    }

    private void send(EMMessage message) {
        if (message == null) return;
        if (helper != null) helper.onSetMessageAttributes(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        reload();
    }

    /** Shows the conversation's messages and marks them read. */
    private void reload() {
        if (adapter == null || toChatUsername == null) return;
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUsername, EMConversation.EMConversationType.Chat, true);
        messages.clear();
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
    }

    private LinearLayout row(final EMMessage message, LinearLayout row) {
        float density = getResources().getDisplayMetrics().density;
        if (row == null) {
            row = new LinearLayout(getContext());
            int pad = (int) (8 * density);
            row.setPadding(pad, pad, pad, pad);
            TextView avatar = new TextView(getContext());
            avatar.setGravity(Gravity.CENTER);
            avatar.setBackgroundColor(0xFFDDDDDD);
            TextView bubble = new TextView(getContext());
            bubble.setPadding(pad, pad, pad, pad);
            row.addView(avatar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
            row.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        TextView avatar = (TextView) row.getChildAt(0);
        TextView bubble = (TextView) row.getChildAt(1);
        // a sent message sits on the right, its avatar outermost
        row.setLayoutDirection(sent ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        bubble.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        String from = message.getFrom();
        // A capital letter of the sender's id takes the place of the avatar image that EaseUI
        // loads for the user.
        avatar.setText(from == null || from.isEmpty() ? "" : from.substring(0, 1).toUpperCase());
        bubble.setText(EaseConversationAdapter.summary(message));
        bubble.setBackgroundColor(sent ? 0xFF9FE658 : 0xFFFFFFFF);
        avatar.setOnClickListener(v -> { if (helper != null) helper.onAvatarClick(from); });
        avatar.setOnLongClickListener(v -> {
            if (helper != null) helper.onAvatarLongClick(from);
            return true;
        });
        // The returned value is ignored; in EaseUI, false lets the default bubble handling run,
        // and this stub has none.
        bubble.setOnClickListener(v -> { if (helper != null) helper.onMessageBubbleClick(message); });
        bubble.setOnLongClickListener(v -> {
            if (helper != null) helper.onMessageBubbleLongClick(message);
            return true;
        });
        return row;
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroyView();
    }
}
