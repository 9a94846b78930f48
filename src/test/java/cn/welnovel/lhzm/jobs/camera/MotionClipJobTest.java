package cn.welnovel.lhzm.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.activity.BaseActivity;
import com.library.http.Http;
import com.library.utils.MoveVideoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.PhoneParcel;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.service.MoveDetectionVideoDownloadService;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.ui.activity.camera.CameraPlayActivity;
import cn.welnovel.lhzm.ui.activity.camera.DownloadManageActivity;
import cn.welnovel.lhzm.ui.activity.camera.MoveDetectionActivity;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import cn.welnovel.lhzm.util.SwitchPageUtil;
import standin.camera.StandinCameras;
import standin.cloud.CloudServer;

/** The clips two cameras recorded on motion are listed from the cloud, played and downloaded, and listed in Download manage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StartApp.PHONE_SCREEN)
public class MotionClipJobTest {
    private static final String UID = "TUTKMOVE000000000001";
    private static final String UID2 = "TUTKMOVE000000000002";
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        Http.setBaseUrl(cloud.url());
        AppHost.connectNetwork();
    }

    @After
    public void tearDown() {
        ConnectTuTkClient.getInstance().disconnectAllCamera("tearDown");
        StandinCameras.reset();
        cloud.stop();
    }

    @Test
    public void motionClipIsListedPlayedAndDownloaded() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        String code = CameraOwner.addCamera(cloud, UID, 1);
        String code2 = CameraOwner.addCamera(cloud, UID2, 1);
        StandinCameras.motion(UID); // the cloud numbers the clips 1 and 2
        StandinCameras.motion(UID);
        StandinCameras.motion(UID2); // clip 3

        MoveDetectionActivity events = events(code);
        Robolectric.buildService(MoveDetectionVideoDownloadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        download(events, code, 0, "2", false); // newest first
        download(events, code, 1, "1", false);
        MoveDetectionActivity events2 = events(code2);
        // Right after confirming the third, while its "Downloading" strip shows, the strip is tapped.
        download(events2, code2, 0, "3", true);

        // Download manage lists the three in the order downloaded; camera 2's, below the list's end, is scrolled to.
        DownloadManageActivity manage = Robolectric.buildActivity(DownloadManageActivity.class, shadowOf(events2).getNextStartedActivity()).setup().get();
        RecyclerView rows = manage.findViewById(R.id.rv_downloading_list);
        assertTrue(CameraOwner.await(() -> rows.getAdapter().getItemCount() == 3));
        rows.scrollToPosition(2);
        assertTrue(CameraOwner.await(() -> rows.findViewHolderForAdapterPosition(2) != null));
        TextView name = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_download_device_name);
        assertEquals(HomeUtil.getDeviceByDeviceCode(code2).getDeviceName(), name.getText().toString());
        // A row's tick shows only in edit mode.
        View tick = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_select);
        assertFalse(tick.isShown());
        AppHost.reachable(manage.findViewById(R.id.tv_right)).performClick();
        assertTrue(CameraOwner.await(() -> rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_select).isShown()));
    }

    /** The player's full-screen key turns the phone, the same screen playing on in its landscape layout; back turns it upright again. */
    @Test
    @Config(shadows = PhoneParcel.class)
    public void fullScreenKeyGivesTheLandscapePlayer() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        String code = CameraOwner.addCamera(cloud, UID, 1);
        StandinCameras.motion(UID);
        AppHost phone = new AppHost(System.out);
        phone.launch(MainActivity.class);
        assertTrue(CameraOwner.await(() -> HomeUtil.getDeviceByDeviceCode(code) != null));
        SwitchPageUtil.switchPage((BaseActivity) phone.top(), HomeUtil.getDeviceByDeviceCode(code));
        phone.settle(1000);
        phone.command("tap iv_sense");
        for (int i = 0; i < 50 && !(phone.find("move_detection_recyclerView") instanceof RecyclerView
                && ((RecyclerView) phone.find("move_detection_recyclerView")).getChildCount() > 0); i++) phone.settle(100);
        phone.command("row move_detection_recyclerView 0");
        phone.settle(1000);
        Activity player = phone.top();
        // The keys a person uses on the clip stand within the player, the repeat key too at the clip's end; a finger on the
        // picture reaches the picture (its pinch and double-tap zoom), not the tap area around it.
        assertTrue(CameraOwner.await(() -> phone.find("video_download") != null));
        for (String key : new String[]{"textureView", "rl_play_view", "start_play_btn", "video_download", "full_btn"}) AppHost.reachable(phone.find(key));
        assertTrue(CameraOwner.await(() -> phone.find("repeat_btn") != null));
        AppHost.reachable(phone.find("repeat_btn")).performClick();
        assertTrue(CameraOwner.await(() -> phone.find("repeat_btn") == null && phone.find("video_download") != null));
        phone.command("tap full_btn");
        assertTrue(player instanceof MoveDetectionActivity && phone.top() == player
                && phone.find("tv_vertical_device_name") != null && phone.find("full_btn") == null);
        phone.command("back");
        assertTrue(phone.top() == player && phone.find("tv_horizontal_device_name") != null && phone.find("full_btn") != null);
    }

    /** From the device list, the camera's live view and its motion events (the clips by date). */
    private static MoveDetectionActivity events(String code) {
        BaseActivity list = CameraOwner.tapInDeviceList(code);
        ActivityController<CameraPlayActivity> live = Robolectric.buildActivity(CameraPlayActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        AppHost.reachable(live.get().findViewById(R.id.iv_sense)).performClick();
        Intent next = shadowOf(live.get()).getNextStartedActivity();
        live.pause().stop().destroy(); // its camera replies decode with Parcel, which the host lacks
        assertEquals(MoveDetectionActivity.class.getName(), next.getComponent().getClassName());
        // The phone's media player takes the cloud's playlist.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        return Robolectric.buildActivity(MoveDetectionActivity.class, next).setup().get();
    }

    /**
     * Plays the clip of the row, which fetches it into the cache; the download button keeps it as a file. With
     * openManage, the "Downloading" strip is tapped right after the confirm, while it shows (it hides 2 s later).
     */
    private static void download(MoveDetectionActivity events, String code, int row, String id, boolean openManage) {
        RecyclerView clips = events.findViewById(R.id.move_detection_recyclerView);
        assertTrue(CameraOwner.await(() -> clips.findViewHolderForAdapterPosition(row) != null));
        AppHost.reachable(clips.findViewHolderForAdapterPosition(row).itemView).performClick();
        assertTrue(CameraOwner.await(() -> MoveVideoUtils.isExistsDownloadCacheFile(events, code, id)));
        // The player's keys show whole on the phone: each as tall as its picture, within the player.
        View download = events.findViewById(R.id.video_download);
        for (int key : new int[]{R.id.start_play_btn, R.id.full_btn, R.id.video_download, R.id.play_back_btn}) {
            ImageView shown = events.findViewById(key);
            assertTrue(CameraOwner.await(() -> shown.isShown() && shown.getDrawable() != null
                    && shown.getHeight() >= shown.getDrawable().getIntrinsicHeight()));
        }
        AppHost.reachable(download).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing()) AppHost.reachable(confirm.findViewById(R.id.confirm_btn)).performClick();
        if (openManage) AppHost.reachable(events.findViewById(R.id.ll_downloading)).performClick();
        assertTrue(CameraOwner.await(() -> MoveVideoUtils.isExistsDownloadFile(events, code, id)));
    }
}
