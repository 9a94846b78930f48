package cn.welnovel.lhzm.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.StandinChatService;
import com.hyphenate.easeui.ui.EaseGoogleMapActivity;
import com.library.http.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.ui.activity.message.ChatActivity;
import standin.cloud.CloudServer;

/** Job 113: the chat's send-location option opens the place picker, which locates the phone before it goes on to the map. */
@RunWith(RobolectricTestRunner.class)
public class SendLocationTest {

    @Test
    public void sendLocationOptionLocatesThePhone() {
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        host.launch(ChatActivity.class);
        host.command("tap Attach location");
        host.command("allow");
        assertEquals(EaseGoogleMapActivity.class, host.top().getClass());
        assertEquals(1, showing().size());

        host.command("fix 31.2304 121.4737");

        // The loading dialog is gone; this phone has no Google Play services, which the screen asks for.
        List<Dialog> dialogs = showing();
        assertEquals(1, dialogs.size());
        TextView message = dialogs.get(0).findViewById(android.R.id.message);
        assertTrue(message.getText().toString().toLowerCase().contains("google services"));
    }

    /** Jobs 110, 111: a friend's message shows in the message centre, whose row opens the conversation; the reply reaches the friend. */
    @Test
    public void friendsMessageOpensItsConversationForAReply() {
        CloudServer cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        try {
            AppHost host = Phone.register(cloud, "chat@example.com", "abc123");
            host.command("tap rb_family");
            String me = EMClient.getInstance().getCurrentUser();
            StandinChatService.get().sendFrom("hxfriend", me, "Hello there");
            host.settle(500);
            assertNotNull(host.find("Hello there"));

            host.command("row list 1");
            assertEquals(ChatActivity.class, host.top().getClass());
            host.command("type et_sendmessage Hi back");
            host.command("tap btn_send");
            host.settle(500);

            EMConversation atFriend = StandinChatService.get().conversationOf("hxfriend", me);
            assertEquals("Hi back", ((EMTextMessageBody) atFriend.getLastMessage().getBody()).getMessage());
        } finally {
            cloud.stop();
        }
    }

    private static List<Dialog> showing() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }
}
