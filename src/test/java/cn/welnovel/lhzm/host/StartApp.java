package cn.welnovel.lhzm.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.StandinChatService;
import com.library.http.Http;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.welnovel.lhzm.api.iot.AWSIotConfig;
import cn.welnovel.lhzm.service.MyJPushMessageService;
import standin.ble.InductorWiComLamp;
import standin.ble.WiComLamp;
import standin.camera.StandinCameras;
import standin.cloud.CloudServer;
import standin.iot.ShadowBroker;

/**
 * The start command: runs the app in Robolectric, its host here, from the launcher activity of its
 * manifest, with the cloud stand-in on a free local port, and hands the screen to a person at the
 * terminal, with the user's devices on the air around the phone (commands: see AppHost.command and
 * event).
 */
public class StartApp {
    public static final String PHONE_SCREEN = "w360dp-h780dp-xxhdpi";

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The phone: 1080x2340 px at 480 dpi, its service manager, toasts and raw-byte parcels, the GIF view without its
     * native decoder, its media scanner and image decoder, Google Play services and its geocoder, and the CS2 camera's native MP4 recorder.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = PHONE_SCREEN, shadows = {PhoneServices.class, PhoneToast.class, PhoneGif.class, PhoneParcel.class, PhoneBluetoothDevice.class, PhoneBluetoothLeAdvertiser.class, PhoneClock.class, PhoneMediaScanner.class, PhoneBitmapDecoder.class, PhoneYuvImage.class, PhoneCamera.class, PhoneTextureView.class, PhoneGooglePlayServices.class, PhoneGeocoder.class, PhoneMp4Recorder.class, PhoneMusic.class, PhonePaint.class})
    public static class Session {
        @Test
        public void run() throws Exception {
            CloudServer cloud = CloudServer.start();
            Http.setBaseUrl(cloud.url());
            System.out.println("cloud stand-in at " + cloud.url());
            DevicesAround devices = DevicesAround.putOnAir(cloud);
            devices.print(System.out);
            AppHost host = new AppHost(System.out);
            host.launch(launcher());
            BlockingQueue<String> typed = typedLines(new BufferedReader(new InputStreamReader(System.in)));
            host.print();
            String line;
            while ((line = nextLine(typed, host)) != END_OF_INPUT) {
                if (event(cloud, devices, line)) {
                    host.settle(300);
                } else if (!host.command(line)) {
                    break;
                }
                host.print();
            }
            devices.close();
            cloud.stop();
        }
    }

    private static final String END_OF_INPUT = new String("end of input");

    /** The lines the person types, read as they come (END_OF_INPUT last). */
    private static BlockingQueue<String> typedLines(BufferedReader in) {
        BlockingQueue<String> typed = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) typed.add(line);
            } catch (IOException ignored) {
                // the terminal is gone: as the end of input
            }
            typed.add(END_OF_INPUT);
        }, "terminal");
        reader.setDaemon(true);
        reader.start();
        return typed;
    }

    /**
     * The next line typed. Until it comes the phone runs on, as a phone's main thread does while the person
     * reads the screen: the answers of the devices reach the app then, before the app's own timers (which
     * run in real time on other threads) give up waiting for them.
     */
    private static String nextLine(BlockingQueue<String> typed, AppHost host) throws InterruptedException {
        String line;
        while ((line = typed.poll(100, TimeUnit.MILLISECONDS)) == null) host.settle(0);
        return line;
    }

    /**
     * An event only a device or server makes, handed to the stand-in that sends it: firmware CODE
     * VERSION (the cloud offers that firmware), appupdate VERSION [1] (the cloud offers an app
     * version, 1: forced), push JSON (a pass-through push message arrives), alarm UID (the motion
     * alarm notification of the camera UID (or CS2 DID) arrives, shown as the push SDK shows it), motion UID (the camera UID sees motion, records a
     * clip and uploads it, which the cloud keeps), pir SERIAL (a person passes the WiCom inductor lamp of that serial number:
     * it detects them, lights and reports the detection to the cloud), region JSON (the MQTT region-server message to
     * the logged-in user), chat FRIEND TEXT (the chat user FRIEND sends TEXT to the signed-in user), setup CODE [ap] (the person holds the set-up button of the Wi-Fi socket or gateway
     * of that device code or MAC: it waits for smart config, or with ap opens its own network). False for any other line.
     */
    public static boolean event(CloudServer cloud, DevicesAround devices, String line) {
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            case "firmware":
                if (words.length < 3) return false;
                cloud.setFirmware(words[1], words[2], cloud.url() + "/firmware/" + words[1] + ".bin");
                System.out.println("-- cloud offers firmware " + words[2] + " for " + words[1]);
                return true;
            case "appupdate":
                if (words.length < 2) return false;
                cloud.setAppVersion(words[1], cloud.url() + "/app.apk", words.length > 2 ? Integer.parseInt(words[2]) : 0);
                System.out.println("-- cloud offers app version " + words[1]);
                return true;
            case "push":
                // as the SDK hands a custom message: its text, title and extras
                com.alibaba.fastjson.JSONObject push;
                try {
                    push = com.alibaba.fastjson.JSON.parseObject(line.trim().substring(4).trim());
                } catch (RuntimeException e) {
                    System.out.println("! not JSON");
                    return true;
                }
                CustomMessage message = new CustomMessage();
                message.message = push.getString("message");
                message.extra = push.getString("extras");
                message.title = push.containsKey("title") ? push.getString("title") : appName();
                Robolectric.buildService(MyJPushMessageService.class).create().get().onMessage(RuntimeEnvironment.getApplication(), message);
                return true;
            case "alarm":
                if (words.length < 2) return false;
                // the camera (newsid: its UID or DID) and when, in the mark "UID_yyyyMMdd_HHmmss" and the time "HHmmss"
                String when = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                NotificationMessage notification = new NotificationMessage();
                notification.notificationExtras = "{\"responseInfo\":{\"type\":2,\"content\":{\"deviceMark\":{\"time\":\""
                        + when.substring(9) + "\",\"newsid\":\"" + words[1] + "\",\"mark\":\"" + words[1] + "_" + when + "\"}}}}";
                Robolectric.buildService(MyJPushMessageService.class).create().get().showNotification(RuntimeEnvironment.getApplication(),
                        appName(), "Motion detected: " + words[1], notification);
                return true;
            case "motion":
                if (words.length < 2) return false;
                if (!StandinCameras.around(words[1])) {
                    System.out.println("! no camera " + words[1] + " around");
                    return true;
                }
                StandinCameras.motion(words[1]);
                System.out.println("-- camera " + words[1] + " saw motion: it recorded a clip and uploaded it to the cloud");
                return true;
            case "pir":
                if (words.length < 2) return false;
                for (WiComLamp lamp : WiComLamp.attached())
                    if (lamp instanceof InductorWiComLamp && lamp.serialNumber.equalsIgnoreCase(words[1])) {
                        ((InductorWiComLamp) lamp).sense();
                        System.out.println("-- " + words[1] + " detected a person: it lit and reported the detection to the cloud");
                        return true;
                    }
                System.out.println("! no inductor lamp " + words[1] + " around");
                return true;
            case "setup":
                if (words.length < 2) return false;
                boolean accessPoint = words.length > 2 && words[2].equals("ap");
                System.out.println(devices.setUp(words[1], accessPoint)
                        ? "-- " + words[1] + (accessPoint ? " blinks slowly: its own network is on the air" : " blinks fast: it waits for smart config")
                        : "! no Wi-Fi socket or gateway " + words[1]);
                return true;
            case "chat":
                if (words.length < 3) return false;
                String me = EMClient.getInstance().getCurrentUser();
                if (me == null) {
                    System.out.println("! no one signed in to the chat");
                    return true;
                }
                StandinChatService.get().sendFrom(words[1], me, words[2]);
                System.out.println("-- chat user " + words[1] + " sent " + me + ": " + words[2]);
                return true;
            case "region":
                String topic = AWSIotConfig.subscribeRegionServerTopic(Http.user_code);
                ShadowBroker.get().publish(topic, line.trim().substring(6).trim().getBytes(StandardCharsets.UTF_8));
                System.out.println("-- published on " + topic);
                return true;
            default:
                return false;
        }
    }

    /** The app's name (a push's title when it carries none, as a push console fills it in). */
    private static String appName() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString();
    }

    /** The activity the manifest names as the launcher. */
    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> launcher() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
