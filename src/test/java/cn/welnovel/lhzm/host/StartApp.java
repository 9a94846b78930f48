package cn.welnovel.lhzm.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.library.http.Http;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import standin.cloud.CloudServer;

/**
 * The start command: runs the app in Robolectric, its host here, from the launcher activity of its
 * manifest, with the cloud stand-in on a free local port, and hands the screen to a person at the
 * terminal (commands: tap KEY | type KEY TEXT | row KEY N | back | wait MS | quit).
 */
public class StartApp {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            CloudServer cloud = CloudServer.start();
            Http.setBaseUrl(cloud.url());
            System.out.println("cloud stand-in at " + cloud.url());
            AppHost host = new AppHost(System.out);
            host.launch(launcher());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            host.print();
            String line;
            while ((line = in.readLine()) != null && host.command(line)) {
                host.print();
            }
            cloud.stop();
        }
    }

    /** The activity the manifest names as the launcher. */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> launcher() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
