package cn.welnovel.lhzm.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.library.activity.BaseActivity;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.base.Constant;
import cn.welnovel.lhzm.host.PhoneMediaScanner;
import cn.welnovel.lhzm.host.PhoneMp4Recorder;
import cn.welnovel.lhzm.host.PhoneParcel;
import cn.welnovel.lhzm.host.PhoneYuvImage;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.ui.activity.camera.CameraPlayActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.CameraMotionDetectionAlarmActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraAreaDetectionActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraPlayActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.SYCameraPlayPlusActivity;
import cn.welnovel.lhzm.ui.activity.shangyun.SYSafetyLampSetActivity;
import cn.welnovel.lhzm.util.FileUtil;
import cn.welnovel.lhzm.util.permissions.PermissionsUtils;
import cn.welnovel.lhzm.widget.SettingDeviceButton;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayPlusView;
import cn.welnovel.lhzm.widget.cameraplayview.CameraPlayView;
import standin.camera.StandinCameras;
import standin.cloud.CloudServer;

/** The TUTK and CS2 camera live views connect to the camera tapped in the device list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PhoneMp4Recorder.class, PhoneParcel.class, PhoneMediaScanner.class, PhoneYuvImage.class})
public class CameraLiveJobsTest {
    private static final String UID = "TUTKLIVE000000000001";
    private static final String DID = "SYCAM-000001-LIVE";
    private CloudServer cloud;
    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        ConnectTuTkClient.getInstance().release(); // a fresh client: earlier tests' cameras stay with the one they used
        FileUtil.deleteFile(Constant.getSaveDeviceListPath()); // a new install: no device list an earlier test's home screen saved
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        CameraOwner.login(cloud, "owner@example.com");
    }

    /** Adds the camera to the account and taps it in the device list; returns the screen opened. */
    private <T extends BaseActivity> T open(String uid, int seriesCategory, Class<T> expected) throws Exception {
        BaseActivity list = CameraOwner.tapInDeviceList(CameraOwner.addCamera(cloud, uid, seriesCategory));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, next).setup();
        screen = controller;
        return controller.get();
    }

    @After
    public void tearDown() {
        if (screen != null) close();
        ConnectTuTkClient.getInstance().unTimedReconnectSubscription();
        ConnectTuTkClient.getInstance().disconnectAllCamera("tearDown");
        StandinCameras.reset();
        cloud.stop();
        shadowOf(Looper.getMainLooper()).idle(); // the app's main-thread events are delivered before the looper is reset
    }

    private void close() {
        screen.get().finish(); // left as the back key leaves it, so its camera callbacks see it finishing
        shadowOf(Looper.getMainLooper()).idle(); // what the screen posted before runs before it is destroyed, as on a phone
        screen.pause().stop().destroy();
    }

    @Test
    public void liveViewConnectsAnOnlineCameraAndTalksToIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CameraPlayActivity live = open(UID, 1, CameraPlayActivity.class);
        assertTrue(CameraOwner.await(() -> ConnectTuTkClient.getInstance().getMap().containsKey(UID)
                && ConnectTuTkClient.getInstance().getMap().get(UID).isSessionConnected()));
        // Talk: the button is held down, then let go.
        View talk = live.findViewById(R.id.iv_talk_back);
        AppHost.reachable(talk).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(CameraOwner.await(() -> StandinCameras.tutk(UID).talkAudioBytes > 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // the picture shows (loading overlay gone), and again each time the person comes back from another screen
        View loading = live.findViewById(R.id.rl_all_loading_view);
        assertTrue(CameraOwner.await(() -> loading.getVisibility() == View.GONE));
        assertFalse(live.findViewById(R.id.tv_loading_center).isShown());   // its percentage went with it
        for (int back = 0; back < 2; back++) {
            screen.pause().stop();
            screen.restart().resume();
            assertEquals(View.VISIBLE, loading.getVisibility());
            assertTrue(CameraOwner.await(() -> loading.getVisibility() == View.GONE));
        }
    }

    /** The snapshot asks once for storage (the device search asked for Bluetooth before, a flag of its own), lands in the album and ends its spinner; so does a recording. */
    @Test
    public void snapshotAsksForStorageAndLandsInTheAlbum() throws Exception {
        SPUtils.getInstance().clear(true); // a new install: utilcode's SPUtils keeps the earlier tests' settings (permissions asked)
        PermissionsUtils.setRequestedBluetooth();
        CameraPlayActivity live = open(UID, 1, CameraPlayActivity.class);
        assertTrue(CameraOwner.await(() -> live.mCamera != null && live.mCamera.monitorIsReady));
        AppHost.reachable(live.findViewById(R.id.iv_capture)).performClick();
        AppHost.reachable(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_but)).performClick();
        ShadowActivity.IntentForResult prompt = shadowOf(live).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", prompt.intent.getAction());
        String[] names = prompt.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names); // the person allows
        int[] granted = new int[names.length];
        shadowOf(live).receiveResult(prompt.intent, Activity.RESULT_OK, new Intent("android.content.pm.action.REQUEST_PERMISSIONS")
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted));
        assertTrue(CameraOwner.await(() -> new File(Constant.MEDIA_PATH).list((dir, name) -> name.endsWith(".png")).length > 0));
        // the phone's media scanner has scanned it: the spinner ends
        assertTrue(CameraOwner.await(() -> live.findViewById(R.id.iv_capture_loading).getVisibility() == View.GONE));
        // its hint shows over the picture, its words and thumbnail on the screen (not scrolled there), and goes 1.5 s later with the snapshot's thumbnail
        View hint = live.findViewById(R.id.capture_hint);
        assertTrue(CameraOwner.await(() -> live.findViewById(R.id.tv_capture_info).getGlobalVisibleRect(new Rect())
                && live.findViewById(R.id.iv_capture_info).getGlobalVisibleRect(new Rect())));
        assertEquals(live.getString(R.string.common_mix_214), ((TextView) live.findViewById(R.id.tv_capture_info)).getText().toString());
        assertTrue(CameraOwner.await(() -> !hint.isShown()));
        assertFalse(live.findViewById(R.id.iv_capture_info).isShown());

        // The record button shows; a recording counts its time and, stopped, leaves its clip in the album's folder, as does a second one
        View record = live.findViewById(R.id.iv_record_video);
        assertTrue(record.isShown());
        TextView time = live.findViewById(R.id.tvRecording);
        for (int clip = 0; clip < 2; clip++) {
            File[] before = new File(Constant.MEDIA_PATH).listFiles((dir, name) -> name.endsWith(".mp4"));
            AppHost.reachable(record).performClick();
            assertTrue(CameraOwner.await(() -> "00:00:01".equals(time.getText().toString())));
            assertTrue(CameraOwner.await(() -> "00:00:02".equals(time.getText().toString())));
            AppHost.reachable(record).performClick();
            assertTrue(CameraOwner.await(() -> new File(Constant.MEDIA_PATH).listFiles((dir, name) -> name.endsWith(".mp4")).length == before.length + 1));
        }
    }

    @Test
    public void liveViewDoesNotKeepAnOfflineCamera() throws Exception {
        StandinCameras.tutk(UID).online = false;
        open(UID, 1, CameraPlayActivity.class);
        CameraOwner.await(() -> false);
        assertFalse(ConnectTuTkClient.getInstance().getMap().containsKey(UID));
    }

    @Test
    public void shangyunLiveViewShowsTheCamerasFrame() throws Exception {
        SYCameraPlayActivity live = open(DID, 12, SYCameraPlayActivity.class);
        CameraPlayView view = live.findViewById(R.id.camera_play_view);
        assertTrue(CameraOwner.await(() -> !view.isShowLoading()));
    }

    @Test
    public void shangyunPlusLiveViewShowsTheCamerasFrame() throws Exception {
        SYCameraPlayPlusActivity live = open(DID, 34, SYCameraPlayPlusActivity.class);
        CameraPlayPlusView view = live.findViewById(R.id.camera_play_view);
        assertTrue(CameraOwner.await(() -> !view.isShowLoading()));
        assertFalse(live.findViewById(R.id.camera_play_vertical_control_view).isShown());   // the landscape controls, in portrait
        // the gimbal at rest shows its picture, not its pressed one, which a finger held on a direction shows until lifted
        View gimbal = live.findViewById(R.id.camera_play_control_view).findViewById(R.id.cameraGimbalView);
        View pressed = gimbal.findViewById(R.id.press_camera_gimbal);
        assertTrue(gimbal.findViewById(R.id.normal_camera_gimbal).isShown());
        assertFalse(pressed.isShown());
        View up = AppHost.reachable(gimbal.findViewById(R.id.top_view));
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(pressed.isShown());
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(pressed.isShown());

        // A finger on "Screenshot" decodes the camera's frame into a JPEG picture in the album's folder
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        View word = ((View) live.findViewById(R.id.ll_screenshot_btn).getParent()).findViewById(R.id.tv_screenshot);
        AppHost.finger(word);   // the person scrolls to it and touches it
        assertTrue(CameraOwner.await(() -> {
            File[] shots = new File(Constant.MEDIA_PATH).listFiles(File::isDirectory);
            for (File dir : shots == null ? new File[0] : shots)
                if (dir.listFiles((d, name) -> name.endsWith(".jpg") && new File(d, name).length() > 0).length > 0) return true;
            return false;
        }));
        // its hint shows, and goes 1.5 s later with the picture's thumbnail
        View hint = live.findViewById(R.id.layout_screenshot_hint);
        assertTrue(CameraOwner.await(hint::isShown));
        assertTrue(CameraOwner.await(() -> !hint.isShown()));
        assertFalse(live.findViewById(R.id.iv_screenshot_show).isShown());

        // its settings lead through the motion detection alarm (detection on, then the designated area on) to the area
        AppHost.reachable(live.findViewById(R.id.toolbar_right)).performClick();
        Intent next = shadowOf(live).getNextStartedActivity();
        assertEquals(SYSafetyLampSetActivity.class.getName(), next.getComponent().getClassName());
        SYSafetyLampSetActivity settings = Robolectric.buildActivity(SYSafetyLampSetActivity.class, next).setup().get();
        AppHost.reachable(settings.findViewById(R.id.camera_set_motion_detection_btn)).performClick();
        next = shadowOf(settings).getNextStartedActivity();
        assertEquals(CameraMotionDetectionAlarmActivity.class.getName(), next.getComponent().getClassName());
        CameraMotionDetectionAlarmActivity alarm = Robolectric.buildActivity(CameraMotionDetectionAlarmActivity.class, next).setup().get();
        SettingDeviceButton move = alarm.findViewById(R.id.light_switch_move);
        SettingDeviceButton area = alarm.findViewById(R.id.light_switch_designated_area);
        AppHost.reachable(move).performClick();
        assertTrue(CameraOwner.await(move::getButtonState));
        AppHost.reachable(area).performClick();
        assertTrue(CameraOwner.await(area::getButtonState));
        AppHost.reachable(alarm.findViewById(R.id.rl_set_designated_area)).performClick();
        assertEquals(SYCameraAreaDetectionActivity.class.getName(), shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());
    }

    /** The plus live view says its mobile tracking only when the person changes it, not when it reads it, also opened again. */
    @Test
    public void plusLiveViewSaysMobileTrackingOnlyWhenChanged() throws Exception {
        SYCameraPlayPlusActivity live = open(DID, 34, SYCameraPlayPlusActivity.class);
        CameraPlayPlusView view = live.findViewById(R.id.camera_play_view);
        assertTrue(CameraOwner.await(() -> !view.isShowLoading()));
        ShadowToast.reset();
        View tracking = live.findViewById(R.id.mobile_tracking_btn);
        AppHost.reachable(tracking).performClick();
        assertTrue(CameraOwner.await(tracking::isSelected));
        assertEquals(live.getString(R.string.safe547), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        close();
        ShadowToast.reset();
        screen = Robolectric.buildActivity(SYCameraPlayPlusActivity.class, live.getIntent()).setup();
        View again = screen.get().findViewById(R.id.mobile_tracking_btn);
        assertTrue(CameraOwner.await(again::isSelected)); // read back from the camera
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** A CS2 camera's full-screen keys: back, sharpness, night vision, call, alarm, talk, screenshot, recording, sound. */
    private static final String FULL_KEYS = "full_back_btn full_rl_sharpness_btn full_camera_mode_btn full_call_btn full_alarm_btn full_speaker_btn "
            + "full_screenshot_btn full_record_btn full_audio_btn";
    /** The plus camera's gimbal: its touch squares, each turning the camera one way. */
    private static final String GIMBAL = "top_view bottom_view left_view right_view";

    /**
     * A live view's full-screen key turns the phone, the same screen playing on in its landscape layout; back (a CS2
     * camera's full-screen back key) turns it upright again. Upright its picture and controls, full screen its picture and keys (a CS2
     * camera's in the bars it hides 5 s later and shows again on a tap of the picture), each have room for a finger.
     */
    @Test
    public void fullScreenKeyGivesTheLandscapeLayout() throws Exception {
        // camera, series, its full-screen key, a view of the upright layout, one of the landscape layout, its loading view,
        // what a finger reaches upright, and full screen
        String[][] cameras = {{UID, "1", "iv_full", "ll_bottom_control", "ll_full_pic", "rl_all_loading_view",
                "sv_hard_monitor ll_definition sdb_automatic tv_capture_into iv_storage", "sv_hard_monitor iv_control_back"},
                {DID, "12", "full_screen_land_btn", "camera_play_horizontal_control_view", "camera_play_vertical_control_view", "ll_loading",
                        "glSurfaceView toolbar_back toolbar_right to_album_btn rl_sharpness_btn full_screen_land_btn ll_screenshot_btn ll_record_btn ll_sleep_btn ll_light_mode_btn ll_call_btn",
                        "play_frame_layout glSurfaceView " + FULL_KEYS},
                {"SYPLUS-000001-LIVE", "34", "full_screen_land_btn", "camera_play_horizontal_control_view", "camera_play_vertical_control_view", "ll_loading",
                        "glSurfaceView toolbar_back toolbar_right to_album_btn rl_sharpness_btn full_screen_land_btn ll_screenshot_btn ll_record_btn ll_sleep_btn ll_call_btn " + GIMBAL,
                        "play_frame_layout glSurfaceView " + FULL_KEYS + " " + GIMBAL}};
        for (String[] camera : cameras) camera[1] = CameraOwner.addCamera(cloud, camera[0], Integer.parseInt(camera[1]));
        AppHost phone = new AppHost(System.out);
        phone.launch(MainActivity.class);
        for (String[] camera : cameras) {
            assertTrue(CameraOwner.await(() -> HomeUtil.getDeviceByDeviceCode(camera[1]) != null));
            SwitchPageUtil.switchPage((BaseActivity) phone.top(), HomeUtil.getDeviceByDeviceCode(camera[1]));
            phone.settle(0);
            Activity live = phone.top();
            if (phone.find(camera[5]) != null) AppHost.reachable(phone.find(camera[5]));   // the loading cover, over the picture
            for (int i = 0; i < 100 && phone.find(camera[5]) != null; i++) phone.settle(100);
            for (String key : camera[6].split(" ")) AppHost.reachable(phone.find(key));
            phone.command("tap " + camera[2]);
            assertTrue(phone.top() == live && phone.find(camera[3]) == null && phone.find(camera[4]) != null);
            assertEquals(Configuration.ORIENTATION_LANDSCAPE, live.getResources().getConfiguration().orientation);
            for (int i = 0; i < 100 && phone.find(camera[5]) != null; i++) phone.settle(100);
            assertTrue(phone.find(camera[5]) == null);   // the picture plays on
            for (String key : camera[7].split(" ")) AppHost.reachable(phone.find(key));
            if (!camera[0].equals(UID)) {
                for (int i = 0; i < 200 && phone.find("full_back_btn") != null; i++) phone.settle(100);
                assertTrue(phone.find("full_back_btn") == null);   // the bars slid away
                phone.command("tap play_frame_layout");
                AppHost.reachable(phone.find("full_back_btn"));
            }
            phone.command(camera[0].equals(UID) ? "back" : "tap full_back_btn");
            assertTrue(phone.top() == live && phone.find(camera[3]) != null && phone.find(camera[4]) == null);
            phone.command("back");
            phone.settle(1000);
        }
    }

    /**
     * Of three snapshots and a clip in the album, two snapshots selected and deleted (the phone's consent screen
     * allowed) leave the third; then the clip and the third, each deleted in a request of its own, stay deleted when opened again.
     */
    @Test
    public void albumDeletesTheSelectedPictures() throws Exception {
        String code = CameraOwner.addCamera(cloud, UID, 1);
        AppHost phone = new AppHost(System.out);
        phone.launch(MainActivity.class);
        assertTrue(CameraOwner.await(() -> HomeUtil.getDeviceByDeviceCode(code) != null));
        SwitchPageUtil.switchPage((BaseActivity) phone.top(), HomeUtil.getDeviceByDeviceCode(code));
        phone.settle(1000);
        CameraPlayActivity live = (CameraPlayActivity) phone.top();
        for (int i = 0; i < 100 && !(live.mCamera != null && live.mCamera.monitorIsReady); i++) phone.settle(100);
        File album = new File(Constant.MEDIA_PATH);
        String[] before = album.list((dir, name) -> name.endsWith(".png"));
        for (int i = 0; i < 3; i++) {
            phone.command("tap iv_capture");
            if (phone.find("confirm_but") != null) {
                // the first time the app asks for storage
                phone.command("tap confirm_but");
                phone.command("allow");
            }
            // each snapshot lands in the album's folder and ends its spinner before the next
            int shots = (before == null ? 0 : before.length) + i + 1;
            assertTrue(CameraOwner.await(() -> album.list((dir, name) -> name.endsWith(".png")).length >= shots
                    && live.findViewById(R.id.iv_capture_loading).getVisibility() == View.GONE));
        }
        phone.command("tap iv_record_video");
        assertTrue(CameraOwner.await(() -> "00:00:02".equals(((TextView) live.findViewById(R.id.tvRecording)).getText().toString())));
        phone.command("tap iv_record_video");
        assertTrue(CameraOwner.await(() -> !live.findViewById(R.id.layoutRecording).isShown()));
        phone.command("tap tv_capture_into");
        phone.settle(1000);
        phone.command("tap Photos");
        assertEquals(3, ((ViewGroup) phone.find("ngv")).getChildCount());
        phone.command("tap tv_right");
        phone.command("row ngv 0");
        phone.command("row ngv 1");
        phone.command("tap tv_delete");
        phone.command("tap button1");
        phone.command("allow");
        phone.settle(1000);
        assertEquals(1, ((ViewGroup) phone.find("ngv")).getChildCount());
        for (String page : new String[]{"Videos", "Photos"}) {
            phone.command("tap " + page);
            phone.command("tap tv_right");
            phone.command("row ngv 0");
            phone.command("tap tv_delete");
            phone.command("tap button1");
            phone.command("allow");
            phone.settle(1000);
        }
        phone.command("back");
        phone.command("tap tv_capture_into");
        phone.settle(1000);
        assertTrue(phone.find("No photos yet") != null);
        assertTrue(phone.find("No videos yet") != null);
    }

    /**
     * A CS2 camera's push interval, a preset chosen, is set to a custom one from the list's custom row (its dialog's
     * title above its field, the minutes' word beside it), 15 and then 30, each read back when the list is opened again.
     */
    @Test
    public void pushIntervalTakesACustomValueAfterAPreset() throws Exception {
        String code = CameraOwner.addCamera(cloud, DID, 12);
        AppHost phone = new AppHost(System.out);
        phone.launch(MainActivity.class);
        assertTrue(CameraOwner.await(() -> HomeUtil.getDeviceByDeviceCode(code) != null));
        SwitchPageUtil.switchPage((BaseActivity) phone.top(), HomeUtil.getDeviceByDeviceCode(code));
        phone.settle(1000);
        phone.command("tap toolbar_right");
        phone.settle(1000);
        phone.command("tap info_push_set_btn");
        phone.settle(1000);
        phone.command("tap push_interval_btn");
        phone.settle(1000);
        phone.command("row push_time_recyclerView 0");   // every 3 minutes: the custom value is hidden
        phone.settle(1000);
        assertTrue(phone.find("tv_definition_time") == null);
        for (String minutes : new String[]{"15", "30"}) {
            phone.command("tap rl_definition_time_btn");
            View field = phone.find("edit_name");
            assertTrue(field != null);
            int[] at = new int[2], title = new int[2], unit = new int[2];
            field.getLocationOnScreen(at);
            phone.find("tv_title").getLocationOnScreen(title);
            TextView min = (TextView) phone.find("tv_time_minute");
            min.getLocationOnScreen(unit);
            assertTrue(title[1] + phone.find("tv_title").getHeight() <= at[1]);   // the title above the field
            assertEquals(" min", min.getText().toString());   // the minutes' word beside it
            assertTrue(unit[0] >= at[0] + field.getWidth() && unit[1] < at[1] + field.getHeight() && at[1] < unit[1] + min.getHeight());
            phone.command("type edit_name " + minutes);
            phone.command("tap confirm_btn");
            phone.settle(1000);
            phone.command("back");
            phone.command("tap push_interval_btn");
            phone.settle(1000);
            assertEquals(minutes + " min", ((TextView) phone.find("tv_definition_time")).getText().toString());
        }
    }

    /** On the TUTK camera's detection settings the PIR middle box sets the camera's PIR distance to 10 m, its image detection sensitivity kept. */
    @Test
    public void pirMiddleBoxSetsThePirDistance() throws Exception {
        String code = CameraOwner.addCamera(cloud, UID, 1);
        AppHost phone = new AppHost(System.out);
        phone.launch(MainActivity.class);
        assertTrue(CameraOwner.await(() -> HomeUtil.getDeviceByDeviceCode(code) != null));
        SwitchPageUtil.switchPage((BaseActivity) phone.top(), HomeUtil.getDeviceByDeviceCode(code));
        phone.settle(1000);
        CameraPlayActivity live = (CameraPlayActivity) phone.top();
        assertTrue(CameraOwner.await(() -> live.mCamera != null && live.mCamera.isSessionConnected()));
        phone.command("tap rl_setting");
        phone.command("tap ll_camera_setting");
        phone.settle(1000);
        phone.command("tap ll_move_detection_type");
        TextView distance = (TextView) phone.find("tv_pir_distance");
        assertTrue(CameraOwner.await(() -> distance.getText().toString().startsWith("0")));   // the camera's light info shown
        int sensitivity = StandinCameras.tutk(UID).intSetting(804, 4);
        phone.command("tap cb_pir_middle");
        assertTrue("PIR distance " + StandinCameras.tutk(UID).intSetting(8226, 20),
                CameraOwner.await(() -> StandinCameras.tutk(UID).intSetting(8226, 20) == 10));
        assertEquals(sensitivity, StandinCameras.tutk(UID).intSetting(804, 4));
    }

    /**
     * Two recordings of the CS2 plus camera are listed on the album's Videos page; its settings open as on
     * a phone beside a second camera of its product (the firmware info lists that one); its device info shows
     * its HL code and its own Wi-Fi MAC; the area a person drags on its area detection screen reaches the camera.
     */
    @Test
    public void plusCameraRecordsShowsItsInfoAndTakesTheDraggedArea() throws Exception {
        String code = CameraOwner.addCamera(cloud, DID, 34);
        CameraOwner.addCamera(cloud, "SYPLUS-000002-LIVE", 34);
        ByteArrayOutputStream said = new ByteArrayOutputStream();
        AppHost phone = new AppHost(new PrintStream(said, true));
        phone.launch(MainActivity.class);
        assertTrue(CameraOwner.await(() -> HomeUtil.getDeviceByDeviceCode(code) != null));
        SwitchPageUtil.switchPage((BaseActivity) phone.top(), HomeUtil.getDeviceByDeviceCode(code));
        // the person records once the picture shows (its loading cover gone): the recorder starts on the camera's first key frame
        phone.settle(0);
        for (int i = 0; i < 100 && phone.find("ll_loading") != null; i++) phone.settle(100);
        assertTrue(phone.find("ll_loading") == null);
        for (int clip = 0; clip < 2; clip++) {
            phone.command("tap ll_record_btn");
            if (phone.find("confirm_but") != null) {
                // the first time the app asks for storage
                phone.command("tap confirm_but");
                phone.command("allow");
            }
            phone.settle(3000); // the button takes one tap in 2 s
            phone.command("tap ll_record_btn");
            phone.settle(3000);
        }
        phone.command("tap to_album_btn");
        // the album opens on its Videos page: the screen printed after a tap on its Photos tab shows that page
        phone.command("tap Photos");
        phone.print();
        String shown = said.toString().substring(said.toString().lastIndexOf("== "));
        assertTrue(shown, shown.contains("\"No photos yet\"\n"));
        phone.command("tap Videos");
        phone.settle(1000);
        assertEquals(2, ((ViewGroup) phone.find("ngv")).getChildCount());
        phone.command("back");

        phone.command("tap toolbar_right");
        phone.settle(1000);
        assertFalse(said.toString().contains("can't be parcelled"));
        phone.command("tap device_info_btn");
        TextView hlCode = (TextView) phone.find("tv_hl_code");
        assertTrue(CameraOwner.await(() -> hlCode.getText().toString().startsWith("HL")));
        assertTrue(phone.find("HL code") != null);   // the value beside its word
        TextView mac = (TextView) phone.find("tv_device_wifi_mac_address");
        assertTrue(CameraOwner.await(() -> mac.getText().toString().equals(StandinCameras.p2p(DID).mac)));   // its own Wi-Fi MAC
        phone.command("back");
        phone.command("tap camera_set_motion_detection_btn");
        phone.settle(1000);
        phone.command("tap light_switch_move");
        phone.settle(1500);
        phone.command("tap light_switch_designated_area");
        phone.settle(1500);
        phone.command("tap rl_set_designated_area");
        phone.settle(1500);
        assertTrue(phone.top() instanceof SYCameraAreaDetectionActivity);

        phone.command("drag photoCropView@3,30 photoCropView@40,60");
        phone.command("tap toolbar_right");
        assertTrue(CameraOwner.await(() -> StandinCameras.p2p(DID).storedInts(61491)[2] > 100));
    }
}
