/*
 * Robolectric tests drive the app through AppHost text commands against a CloudServer started
 * afresh before each test and stopped after it, so every test registers its own account with
 * Phone.register and works on that host. Each test taps into the Me tab and checks what a screen
 * shows: class names, texts, list sizes or the drawable in an image view. The photo helper writes
 * a one-colour PNG to the temp directory, whose path the host's "photo" command hands to the
 * picker that is open; the tests delete the file once the pick has settled.
 */
package cn.welnovel.lhzm.jobs.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.jobs.account.Phone;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.user.userinfo.ImgFullCropActivity;
import cn.welnovel.lhzm.ui.activity.user.userinfo.PersonalizedLaunchPageActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import standin.cloud.CloudServer;

/** A logged-in user reaches the Me tab's entries, each showing what the cloud answers, and stays logged in. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * A new server per test, set in setUp and stopped in tearDown; each test only reaches it
     * through the app's HTTP client.
     */
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        // The base URL comes from the running server, so it can only be set after start and must
        // be set before Phone.register makes its calls.
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test's setUp start a server with no accounts left over.
        cloud.stop();
    }

    @Test
    public void meTabEntriesShowTheCloudsAnswers() {
        AppHost host = Phone.register(cloud, "me@example.com", "abc123");
        host.command("tap rb_user_center");
        assertNull(host.find("switch_local"));   // the local-network row is hidden, and its switch with it
        host.command("tap help_and_feedback_btn");
        // The settle gives the cloud's answer time to fill the help screen before its text is
        // looked up.
        host.settle(1000);
        assertEquals("HelpAndFeedbackActivity", host.top().getClass().getSimpleName());
        assertNotNull(host.find("Connecting to Wi-Fi"));
        host.command("back");
        host.command("tap setting_btn");
        host.command("tap about_btn");
        host.settle(1000);
        assertNotNull(host.find("Privacy policy"));
        host.command("back");
        // The first back leaves the about screen, the second leaves settings, which returns to the
        // Me tab where share_btn is.
        host.command("back");
        host.command("tap share_btn");
        host.settle(1000);
        assertEquals("My Home", ((TextView) host.find("tv_family_name")).getText().toString());
        host.command("back");
        host.command("tap iv_csc");
        host.settle(1000);
        host.command("row li_area 0");
        assertEquals("ChatActivity", host.top().getClass().getSimpleName());
        // Checked last, after every screen on the tour has been opened and closed, so none of them
        // logged the user out.
        assertTrue(HomeUtil.isLogin());
    }

    /** The launch-page photo picked in the one picker is cropped, uploaded and listed. */
    @Test
    public void launchPagePhotoIsPickedCroppedAndListed() throws Exception {
        File photo = photo(Color.rgb(200, 80, 40));
        AppHost host = Phone.register(cloud, "launch@example.com", "abc123");
        host.command("tap rb_user_center");
        host.command("tap personalized_launch_btn");
        host.settle(1000);
        RecyclerView list = (RecyclerView) host.find("rl_launch_imgs");
        // The count is taken before the pick, so the last assertion can demand exactly one more
        // item, e.g. 2 shown before means 3 after.
        int shown = list.getAdapter().getItemCount();
        host.command("row rl_launch_imgs 0");
        host.command("tap rl_select_img");
        host.command("allow");
        host.command("photo " + photo.getAbsolutePath());
        host.settle(500);
        // The file goes once the pick has settled and the crop screen has opened with the picture.
        photo.delete();
        assertEquals(ImgFullCropActivity.class, host.top().getClass());

        host.command("tap tv_save");
        host.settle(1500);
        assertEquals(PersonalizedLaunchPageActivity.class, host.top().getClass());
        // The same RecyclerView found before the pick is read again, so its adapter must still be
        // the one on screen when the launch page list is back on top.
        assertEquals(shown + 1, list.getAdapter().getItemCount());
    }

    /** The avatar picked on the personal info screen shows there, also opened again. */
    @Test
    public void pickedAvatarShows() throws Exception {
        File photo = photo(Color.rgb(40, 80, 200));
        AppHost host = Phone.register(cloud, "face@example.com", "abc123");
        host.command("tap rb_user_center");
        // Two passes: only the first (i == 0) picks a photo, the second reopens the screen to
        // check the avatar still shows.
        for (int i = 0; i < 2; i++) {
            host.command("tap person_info_btn");
            host.settle(500);
            if (i == 0) {
                host.command("tap ll_avatar");
                host.command("allow");
                host.command("photo " + photo.getAbsolutePath());
            }
            host.settle(1500);
            Drawable avatar = ((ImageView) host.find("iv_avatar")).getDrawable();
            // A null drawable, or one made from the default head resource, fails.
            assertTrue(avatar != null && shadowOf(avatar).getCreatedFromResId() != R.mipmap.me_icon_head_def);
            host.command("back");
        }
        photo.delete();
    }

    /** The two pictures picked on the feedback page show in its grid. */
    @Test
    public void feedbackShowsPickedPictures() throws Exception {
        File photo = photo(Color.rgb(40, 200, 80));
        AppHost host = Phone.register(cloud, "feedback@example.com", "abc123");
        host.command("tap rb_user_center");
        host.command("tap help_and_feedback_btn");
        host.command("tap ll_feedback");
        host.command("row gv_pic 0");
        host.command("allow");
        host.command("photo " + photo.getAbsolutePath());
        // Row 1 is tapped for the second pick; the third cell the grid counts below is not
        // checked, only the first two must have left the btn_add_gray icon.
        host.command("row gv_pic 1");
        host.command("photo " + photo.getAbsolutePath());
        host.settle(1500);
        photo.delete();
        GridView grid = (GridView) host.find("gv_pic");
        assertEquals(3, grid.getCount());
        for (int i = 0; i < 2; i++) {
            Drawable picture = ((ImageView) grid.getChildAt(i).findViewById(R.id.iv_family_member_avatar)).getDrawable();
            assertTrue(picture != null && shadowOf(picture).getCreatedFromResId() != R.mipmap.btn_add_gray);
        }
    }

    /** An image file of that colour, as a picture on the phone. */
    private static File photo(int colour) throws Exception {
        // nanoTime keeps names apart between calls in one run.
        File photo = new File(System.getProperty("java.io.tmpdir"), "photo_" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        // Try-with-resources closes the stream, so the PNG is fully written before its path is
        // returned; PNG is lossless, so the quality 100 does not change it.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** The name the user sets on the personal info screen is on the Me tab after logging in again. */
    @Test
    public void nameSetShowsOnMeTabAfterLoggingInAgain() {
        AppHost host = Phone.register(cloud, "name@example.com", "abc123");
        host.command("tap rb_user_center");
        host.command("tap person_info_btn");
        host.settle(500);
        // The row is found by its visible words, not by an id.
        host.command("tap User name");   // the row by its word
        host.command("type et_name Sunny7");
        host.command("tap btn_save");
        host.command("tap confirm_but");
        host.settle(1000);
        host.command("back");
        host.command("tap setting_btn");
        // Logging out ends on the login screen, whose fields the next commands fill.
        host.command("tap Log out");
        host.settle(1000);
        host.command("type et_account name@example.com");
        host.command("type et_password abc123");
        host.command("tap cb_rule");
        host.command("tap btn_login");
        // the main screen opens, and with its family loaded asks to turn Bluetooth on; not now
        Phone.until(host, () -> host.top() instanceof MainActivity && host.find("cancel_but") != null);
        host.command("tap cancel_but");
        host.command("tap rb_user_center");
        // The nickname is read from the Me tab of the new MainActivity, so it must come from the
        // cloud after logging in again.
        assertEquals("Sunny7", ((TextView) host.find("tv_nickname")).getText().toString());
    }
}
