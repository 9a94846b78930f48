/*
 * Drives the app's account screens through AppHost text commands against a CloudServer started for
 * each test, then checks which activity is on top and whether HomeUtil reports a login. Most tests
 * first register through Phone.register, which returns with the user logged in on MainActivity,
 * and then clear the stored user with HomeUtil.clearUserInfo before logging in again. Verification
 * codes are read back from the server with lastCode after tapping tv_get_code, so the code must be
 * requested before it is read. Login screens are waited on with Phone.loginScreenReady before
 * typing, because their agreement links come from the server.
 */
package cn.welnovel.lhzm.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.library.http.Http;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.PhoneToast;
import cn.welnovel.lhzm.ui.activity.main.LoginActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.main.OneLoginActivity;
import cn.welnovel.lhzm.ui.activity.main.VerificationCodeLoginActivity;
import cn.welnovel.lhzm.ui.activity.user.SettingActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import standin.cloud.CloudServer;

/** Password login, code login, one-click login, register with auto-login, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * One server per test, started in setUp and stopped in tearDown.
     */
    private CloudServer cloud;

    @Before
    public void setUp() {
        // The HTTP client is pointed at this test's server before any screen launches, and
        // Phone.online gives the shadow connectivity manager an internet-capable Wi-Fi network.
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        Phone.online();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed or not, so each server is stopped.
        cloud.stop();
    }

    /**
     * Opens the password login screen, waits until its agreement line holds links, then types
     * account and password; cb_rule is left unticked, so the caller decides whether to agree
     * before tapping btn_login.
     */
    private AppHost loginScreen(String account, String password) {
        AppHost host = new AppHost(System.out);
        host.launch(LoginActivity.class);
        Phone.loginScreenReady(host);
        host.command("type et_account " + account);
        host.command("type et_password " + password);
        return host;
    }

    /**
     * Resolves a string resource so the expected toast text follows the current locale instead of
     * a fixed string.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void registerLogsInAndOpensMain() {
        Phone.register(cloud, "new@home.com", "abc123");
        // Phone.register returns only once MainActivity is on top, so the login state is already
        // settled here.
        assertTrue(HomeUtil.isLogin());
        // the server of the login screen's region is kept for the next start and the devices' network setup
        assertNotNull(Hawk.get("server_config_info"));
        assertEquals(Http.user_code, Http.getUserCode());
    }

    /** A wrong code is refused as wrong, not as expired; the right one then registers. */
    @Test
    @Config(shadows = PhoneToast.class)
    public void wrongCodeIsNotTakenForAnExpiredOne() {
        AppHost host = new AppHost(System.out);
        host.launch(LoginActivity.class);
        Phone.loginScreenReady(host);
        host.command("tap tv_register");
        // The register screen first shows the server's agreements, and confirm_but appears only
        // once they load, hence the wait.
        Phone.until(host, () -> host.find("confirm_but") != null);
        host.command("tap confirm_but");
        host.command("type et_account wrong@home.com");
        host.command("tap tv_get_code");
        String code = cloud.lastCode("wrong@home.com");
        // Types a code that can never equal the real one: "111111" when the server sent "000000",
        // otherwise "000000".
        host.command("type et_num_code " + (code.equals("000000") ? "111111" : "000000"));
        host.command("tap cb_rule");
        host.command("tap btn_register");
        host.settle(1000);
        // The toast must be the wrong-code message, which is what tells this case apart from an
        // expired code.
        assertEquals(text(R.string.common_group_060), ShadowToast.getTextOfLatestToast());
        // The real code typed into the same field on the same screen then passes, and
        // EnterPasswordActivity is the password step that follows it.
        host.command("type et_num_code " + code);
        host.command("tap btn_register");
        host.settle(1000);
        assertEquals("EnterPasswordActivity", host.top().getClass().getSimpleName());
    }

    @Test
    public void passwordLoginOpensMain() {
        Phone.register(cloud, "me@home.com", "abc123");
        // The stored login is cleared so the login screen starts logged out for an account that
        // exists on the server.
        HomeUtil.clearUserInfo();
        AppHost host = loginScreen("me@home.com", "abc123");
        host.command("tap cb_rule");
        host.command("tap btn_login");
        host.settle(1000);
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(HomeUtil.isLogin());
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        Phone.register(cloud, "me@home.com", "abc123");
        HomeUtil.clearUserInfo();
        // An existing account with a wrong password: the login screen must stay on top and no
        // login may be stored.
        AppHost host = loginScreen("me@home.com", "zzz999");
        host.command("tap cb_rule");
        host.command("tap btn_login");
        host.settle(1000);
        assertEquals(LoginActivity.class, host.top().getClass());
        assertFalse(HomeUtil.isLogin());
    }

    @Test
    public void loginNeedsAgreement() {
        AppHost host = loginScreen("me@home.com", "abc123");
        // cb_rule was never ticked, so this tap must be refused with the agreement toast and no
        // change of screen.
        host.command("tap btn_login");
        host.settle(500);
        assertEquals(LoginActivity.class, host.top().getClass());
        assertEquals(text(R.string.common_mix_007), ShadowToast.getTextOfLatestToast());
        // the agreement line's links, once the server gave them, each open their own page
        android.widget.TextView line = (android.widget.TextView) host.find("tv_user_agreement");
        // Polls at most 20 times at 250 ms, about 5 s, for the line to include the privacy link's
        // label; the loop ends quietly at the limit, leaving the check to the taps below.
        for (int i = 0; i < 20 && !line.getText().toString().contains("Privacy policy"); i++) host.settle(250);
        for (String page : new String[]{"User agreement", "Privacy policy"}) {
            host.command("tap " + page);
            host.settle(500);
            // Each link opens a page whose intent carries the link's label as its title extra;
            // back returns to the login screen for the next link.
            assertEquals(page, host.top().getIntent().getStringExtra("title"));
            host.command("back");
        }
    }

    @Test
    public void codeLoginOfNewAccountOpensMain() {
        AppHost host = new AppHost(System.out);
        // Code login opens its own screen directly, with no registration before it and no wait for
        // loginScreenReady.
        host.launch(VerificationCodeLoginActivity.class);
        host.command("type et_account code@home.com");
        host.command("tap tv_get_code");
        host.command("type et_num_code " + cloud.lastCode("code@home.com"));
        host.command("tap cb_rule");
        host.command("tap btn_login");
        host.settle(1000);
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(HomeUtil.isLogin());
    }

    @Test
    public void forgottenPasswordIsResetAndLogsIn() {
        Phone.register(cloud, "me@home.com", "abc123");
        HomeUtil.clearUserInfo();
        AppHost host = new AppHost(System.out);
        host.launch(LoginActivity.class);
        Phone.loginScreenReady(host);
        host.command("tap tv_forget");
        host.command("type et_account me@home.com");
        host.command("tap tv_get_code");
        host.command("type et_num_code " + cloud.lastCode("me@home.com"));
        host.command("tap ll_next_step");
        host.settle(500);
        assertTrue(host.find("su_result") == null && host.find("fa_result") == null);   // no result before the reset
        host.command("type et_first_pwd new456");
        host.command("type et_second_pwd new456");
        host.command("tap btn_confirm");
        // The reset itself logs the user in, so MainActivity comes up without a separate login.
        host.settle(1500);
        assertEquals(MainActivity.class, host.top().getClass());
        // The stored login is cleared and the new password used on a fresh login screen, showing
        // the server kept the new password.
        HomeUtil.clearUserInfo();
        host = loginScreen("me@home.com", "new456");
        host.command("tap cb_rule");
        host.command("tap btn_login");
        host.settle(1000);
        assertEquals(MainActivity.class, host.top().getClass());
    }

    /** With a China operator's SIM in the phone, logging out opens one-click login, which logs the SIM's number in. */
    @Test
    public void oneClickLoginWithChinaSimLogsTheNumberIn() {
        Phone.register(cloud, "me@home.com", "abc123");
        AppHost host = new AppHost(System.out);
        host.launch(SettingActivity.class);
        // Gives the phone a SIM with the number shown before logging out, so settings route to
        // OneLoginActivity instead of the password screen.
        host.command("sim 46000 13800138000");
        host.command("tap outlogin");
        host.settle(1000);
        assertEquals(OneLoginActivity.class, host.top().getClass());
        // the carrier's page: the person agrees to its terms and logs in with the number
        host.command("tap 运营商条款");
        // The login button is found by its resource text and passed through AppHost.reachable
        // before the click.
        AppHost.reachable(host.find(text(R.string.common_frame_003))).performClick();
        host.settle(1500);
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(HomeUtil.isLogin());
    }

    @Test
    public void oneClickLoginWithoutSimFallsBackToPasswordLogin() {
        AppHost host = new AppHost(System.out);
        host.launch(OneLoginActivity.class);
        // With no SIM set, OneLoginActivity must hand over to LoginActivity on its own;
        // Phone.until fails the test after 30 s otherwise.
        Phone.until(host, () -> host.top() instanceof LoginActivity);
    }
}
