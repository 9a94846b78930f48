package cn.welnovel.lhzm.jobs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.StandinChatService;
import com.hyphenate.easeui.ui.EaseGoogleMapActivity;
import com.library.http.Http;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.api.DeviceApi;
import cn.welnovel.lhzm.api.UserApi;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.PhoneGeocoder;
import cn.welnovel.lhzm.host.PhoneGooglePlayServices;
import cn.welnovel.lhzm.host.PhoneServices;
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.ui.activity.message.ChatActivity;
import cn.welnovel.lhzm.ui.activity.user.SettingActivity;
import standin.cloud.CloudServer;

/** The chat's send-location option locates the phone and lists the place there, which it sends to the friend as a location message; the chat, opened again, shows it below the friend's message; the message centre. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneGooglePlayServices.class, PhoneGeocoder.class, PhoneServices.class})
public class SendLocationTest {

    @Test
    public void sentLocationReachesTheFriend() {
        CloudServer cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        try {
            AppHost host = Phone.register(cloud, "where@example.com", "abc123");
            host.command("tap rb_family");
            String me = EMClient.getInstance().getCurrentUser();
            StandinChatService.get().sendFrom("hxfriend", me, "Where are you?");
            host.settle(500);
            host.command("row list 1");
            host.command("tap Attach location");
            host.command("allow");
            assertEquals(EaseGoogleMapActivity.class, host.top().getClass());
            // the picker's own request takes the phone's next fix
            host.command("fix 48.8584 2.2945 Eiffel Tower");
            // the place named off the main thread, the picker shows its map and asks for a fix of its own
            for (int i = 0; i < 50 && host.find("fl_google_map") == null; i++) host.settle(100);
            host.command("fix 48.8584 2.2945");
            host.settle(500);
            host.command("tap tv_right");
            host.settle(500);

            EMMessage sent = StandinChatService.get().conversationOf("hxfriend", me).getLastMessage();
            assertEquals(EMMessage.Type.LOCATION, sent.getType());
            assertTrue(sent.getBody().toString().contains("Eiffel Tower"));
            // Opened again, the chat shows the friend's message and the location sent after it
            host.command("back");
            host.command("row list 1");
            assertNotNull(host.find("Where are you?"));
            assertNotNull(host.find("[LOCATION]"));
        } finally {
            cloud.stop();
        }
    }

    /** A friend's message shows in the message centre, whose row opens the conversation; the reply reaches the friend. */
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

    /** The Family tab's badge, asked again back on the main screen, counts two device messages, then two friend requests, until they are read (one approved in its details, one by its key). */
    @Test
    public void familyTabBadgeDropsOnceTheMessagesAreRead() throws Exception {
        CloudServer cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        try {
            Phone.register(cloud, "asker@example.com", "abc123");
            String asker = Http.getUserCode();
            AppHost settings = new AppHost(System.out);
            settings.launch(SettingActivity.class);
            settings.command("tap outlogin");
            settings.settle(1000);
            AppHost host = Phone.register(cloud, "badge@example.com", "abc123");
            // the account's other phone adds two sockets: two device messages
            DeviceApi devices = Http.http.createApi(DeviceApi.class);
            for (int i = 1; i <= 2; i++)
                devices.addWifiDevice(Http.getUserCode(), cloud.addProduct("A4C13864000" + i, "Socket " + i, 4, 4, 1), null).execute();
            host.command("tap rb_family");
            host.command("tap system_message_btn");
            host.command("back");
            host.settle(500);
            TextView badge = host.top().findViewById(R.id.message_count);
            assertEquals("2", badge.isShown() ? badge.getText().toString() : "none");

            host.command("tap device_message_btn");
            host.settle(500);
            host.command("back");
            host.settle(500);
            assertFalse(badge.isShown());

            // two friend requests count two, until the requests page has read them
            for (int i = 0; i < 2; i++) Http.http.createApi(UserApi.class).addFriend(asker, Http.getUserCode(), "Hi " + i).execute();
            host.command("tap system_message_btn");
            host.command("back");
            host.settle(500);
            assertEquals("2", badge.isShown() ? badge.getText().toString() : "none");
            host.command("tap title_right");   // the Family page
            host.command("tap lly_new_family_member");
            host.settle(500);
            // a finger on a request's words opens its details, which approve it; the other's key, beside its words, says so and approves it
            host.command("row share_message_recyclerView 1");
            assertEquals("FriendRequestDetailsActivity", host.top().getClass().getSimpleName());
            host.command("tap approved_btn");
            host.settle(1000);
            assertEquals("Accept", ((TextView) host.find("message_status_btn")).getText().toString());
            host.command("row share_message_recyclerView 0 message_status_btn");
            host.settle(1000);
            assertNull(host.find("message_status_btn"));
            host.command("back");
            host.settle(500);
            assertFalse(badge.isShown());
        } finally {
            cloud.stop();
        }
    }
}
