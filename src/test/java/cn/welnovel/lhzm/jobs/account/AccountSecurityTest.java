package cn.welnovel.lhzm.jobs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import cn.welnovel.lhzm.ui.activity.user.ChangePasswordActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import standin.cloud.CloudServer;

/** Changing the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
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
     * Fills the old password, the new one and its repeat by field id, taps btn_change, then lets
     * the phone run 800 ms so the cloud's answer is handled before the caller checks the screen or
     * the toast.
     */
    private AppHost change(String old, String first, String again) {
        AppHost host = new AppHost(System.out);
        host.launch(ChangePasswordActivity.class);
        host.command("type et_old_pwd " + old);
        host.command("type et_new_pwd " + first);
        host.command("type et_new_pwd_again " + again);
        host.command("tap btn_change");
        host.settle(800);
        return host;
    }

    /**
     * The top activity's class after the attempt is the outcome: the tests expect LoginActivity
     * when the password is refused and MainActivity when it is accepted.
     */
    private Class<?> login(String password) {
        HomeUtil.clearUserInfo();
        AppHost host = new AppHost(System.out);
        host.launch(LoginActivity.class);
        Phone.loginScreenReady(host);
        host.command("type et_account me@home.com");
        host.command("type et_password " + password);
        host.command("tap cb_rule");
        host.command("tap btn_login");
        host.settle(1000);
        return host.top().getClass();
    }

    @Test
    public void changedPasswordIsTheOneToLogInWith() {
        Phone.register(cloud, "me@home.com", "abc123");
        AppHost host = change("abc123", "new456", "new456");
        // The change screen may finish with nothing beneath it, so a null top also counts as
        // having left it.
        assertTrue(host.top() == null || host.top().getClass() != ChangePasswordActivity.class);
        assertEquals(LoginActivity.class, login("abc123"));
        assertEquals(MainActivity.class, login("new456"));
    }

    @Test
    public void wrongOldPasswordKeepsPassword() {
        Phone.register(cloud, "me@home.com", "abc123");
        AppHost host = change("bad999", "new456", "new456");
        // A refused old password keeps the change screen open, and the login below shows the old
        // password still works.
        assertEquals(ChangePasswordActivity.class, host.top().getClass());
        assertEquals(MainActivity.class, login("abc123"));
    }

    @Test
    public void differentNewPasswordsAreRefused() {
        Phone.register(cloud, "me@home.com", "abc123");
        AppHost host = change("abc123", "new456", "new457");
        // Mismatched new passwords are expected to end in the common_mix_006 toast, and the login
        // after it shows the password was not changed.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.common_mix_006), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, login("abc123"));
    }
}
