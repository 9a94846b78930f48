package cn.welnovel.lhzm.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.widget.TextView;

import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.ui.activity.main.LoginActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.user.AccountSecurityActivity;
import cn.welnovel.lhzm.ui.activity.user.ChangePhoneEmailActivity;
import cn.welnovel.lhzm.ui.activity.user.DestroyAccountActivity;
import cn.welnovel.lhzm.ui.activity.user.DestroyAccountSuccessActivity;
import cn.welnovel.lhzm.ui.activity.user.DestroyAccountVerifyActivity;
import cn.welnovel.lhzm.ui.activity.user.SettingActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import standin.cloud.CloudServer;

/** Deleting the account step by step, and logging out from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LeaveAccountTest {
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Expected toast texts come from the app's own string resources, so they match whatever
     * language those resources give.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void logoutEndsSessionAndOpensLogin() {
        Phone.register(cloud, "me@home.com", "abc123");
        // The session token from registration, kept to show that logging out replaces it.
        String token = Http.user_token;
        AppHost host = new AppHost(System.out);
        host.launch(SettingActivity.class);
        host.command("tap outlogin");
        host.settle(1000);
        assertEquals(LoginActivity.class, host.top().getClass());
        assertFalse(HomeUtil.isLogin());
        // Only a change of token is required: Http.user_token may be null or a new value after
        // logging out.
        assertTrue(token != null && !token.equals(Http.user_token));
    }

    /** Walks the delete steps; returns the host on the verify screen with the picture code typed. */
    private AppHost toVerify() {
        AppHost host = new AppHost(System.out);
        host.launch(DestroyAccountActivity.class);
        host.command("tap cb_rule");
        host.command("tap but_next");
        assertTrue(host.find("et_reason") == null && host.find("tv_number") == null);   // only "Other reason" opens the box
        host.command("tap ll_reason2");
        host.command("tap but_next");
        // The picture code is taken from what the view draws, the same text a person would read
        // off the screen.
        String picture = AppHost.drawnText(host.find("validationCodeView")).toString();
        host.command("type et_word_verify " + picture);
        return host;
    }

    @Test
    public void deleteNeedsNoticeAccepted() {
        AppHost host = new AppHost(System.out);
        host.launch(DestroyAccountActivity.class);
        // Without cb_rule ticked, Next stays on the notice screen and shows the common_frame_218
        // toast.
        host.command("tap but_next");
        assertEquals(DestroyAccountActivity.class, host.top().getClass());
        assertEquals(text(R.string.common_frame_218), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteNeedsAReason() {
        AppHost host = new AppHost(System.out);
        host.launch(DestroyAccountActivity.class);
        host.command("tap cb_rule");
        host.command("tap but_next");
        // The second Next, with no reason picked, is expected to show the common_frame_219 toast.
        host.command("tap but_next");
        assertEquals(text(R.string.common_frame_219), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteWithCodeRemovesAccount() {
        Phone.register(cloud, "me@home.com", "abc123");
        AppHost host = toVerify();
        host.command("tap tv_get_code");
        // The code typed is the last one the cloud sent to the account's address, here the one
        // tv_get_code asked for.
        host.command("type et_verification_code " + cloud.lastCode("me@home.com"));
        host.command("tap btn_destroy");
        // Confirms the deletion in the dialog that btn_destroy opens.
        host.command("tap confirm_but");
        host.settle(1000);
        assertEquals(DestroyAccountSuccessActivity.class, host.top().getClass());
        host.command("tap but_confirm");
        host.settle(500);
        assertFalse(HomeUtil.isLogin());
        // The stored user is cleared so the login below starts logged out; the deleted account's
        // old password then leaves the login screen up.
        HomeUtil.clearUserInfo();
        AppHost login = new AppHost(System.out);
        login.launch(LoginActivity.class);
        Phone.loginScreenReady(login);
        login.command("type et_account me@home.com");
        login.command("type et_password abc123");
        login.command("tap cb_rule");
        login.command("tap btn_login");
        login.settle(1000);
        assertEquals(LoginActivity.class, login.top().getClass());
    }

    /** The e-mail changed in Account security is the account deleted, with the code sent to it. */
    @Test
    public void deleteAfterEmailChangeUsesNewAddress() {
        Phone.register(cloud, "me@home.com", "abc123");
        // The registration code is recorded so the wait below can tell when a new code to the old
        // address has been sent.
        String registerCode = cloud.lastCode("me@home.com");
        AppHost host = new AppHost(System.out);
        host.launch(AccountSecurityActivity.class);
        host.command("tap rl_phone_email");
        host.command("tap text_verify");
        Phone.until(host, () -> !registerCode.equals(cloud.lastCode("me@home.com")));
        host.command("type edit_verify " + cloud.lastCode("me@home.com"));
        host.command("tap btn_verify");
        Phone.until(host, () -> host.top() instanceof ChangePhoneEmailActivity);
        host.command("type edit_phone_or_email new@home.com");
        host.command("tap text_verify");
        // The new address has no code until the cloud sends the first one, so null means still
        // waiting.
        Phone.until(host, () -> cloud.lastCode("new@home.com") != null);
        host.command("type edit_verify " + cloud.lastCode("new@home.com"));
        host.command("tap btn_verify");
        // Binding the new address ends on the login screen, where the account signs in again with
        // the new address.
        Phone.until(host, () -> host.top() instanceof LoginActivity);
        Phone.loginScreenReady(host);
        host.command("type et_account new@home.com");
        host.command("type et_password abc123");
        host.command("tap cb_rule");
        host.command("tap btn_login");
        Phone.until(host, () -> host.top() instanceof MainActivity);
        // The code from binding the new address; the deletion code must differ from it to be the
        // one sent by tv_get_code.
        String rebindCode = cloud.lastCode("new@home.com");
        AppHost delete = toVerify();
        // The verify screen shows the account as the new address, the one the deletion code goes
        // to.
        assertEquals("new@home.com", ((TextView) delete.find("tv_account")).getText().toString());
        delete.command("tap tv_get_code");
        Phone.until(delete, () -> cloud.lastCode("new@home.com") != null && !cloud.lastCode("new@home.com").equals(rebindCode));
        delete.command("type et_verification_code " + cloud.lastCode("new@home.com"));
        delete.command("tap btn_destroy");
        delete.command("tap confirm_but");
        // Waits until the verify screen is left and then expects the success screen rather than
        // any other.
        Phone.until(delete, () -> !(delete.top() instanceof DestroyAccountVerifyActivity));
        assertEquals(DestroyAccountSuccessActivity.class, delete.top().getClass());
    }

    @Test
    public void wrongPictureCodeSendsNoCode() {
        Phone.register(cloud, "me@home.com", "abc123");
        String registerCode = cloud.lastCode("me@home.com");
        AppHost host = toVerify();
        // A wrong picture code in the same field: getting a code must then fail with the
        // common_frame_221 toast.
        host.command("type et_word_verify 0000x");
        host.command("tap tv_get_code");
        assertEquals(text(R.string.common_frame_221), ShadowToast.getTextOfLatestToast());
        // lastCode still being the registration code shows that no new code was sent.
        assertEquals(registerCode, cloud.lastCode("me@home.com"));
    }

    @Test
    public void newEmailFieldTakesText() {
        Phone.register(cloud, "me@home.com", "abc123");
        AppHost host = new AppHost(System.out);
        host.launch(ChangePhoneEmailActivity.class);
        // Masking keeps only the class bits and drops variation flags, so any text input, e-mail
        // variation or not, passes, while a number or phone class would not.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) host.find("edit_phone_or_email")).getInputType() & InputType.TYPE_MASK_CLASS);
    }
}
