package cn.welnovel.lhzm.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.service.MoveDetectionVideoDownloadService;
import cn.welnovel.lhzm.tutk.ConnectTuTkClient;
import cn.welnovel.lhzm.ui.activity.camera.CameraPlayActivity;
import cn.welnovel.lhzm.ui.activity.camera.MoveDetectionActivity;
import cn.welnovel.lhzm.util.HomeUtil;
import standin.camera.StandinCameras;
import standin.cloud.CloudServer;

/** Jobs 101-102: a clip the camera recorded on motion is listed from the cloud, played and downloaded. */
@RunWith(RobolectricTestRunner.class)
public class MotionClipJobTest {
    private static final String UID = "TUTKMOVE000000000001";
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
        StandinCameras.motion(UID);

        BaseActivity list = CameraOwner.tapInDeviceList(code);
        DevicelistInfo.DeviceInfo camera = HomeUtil.getDeviceByDeviceCode(code);
        ActivityController<CameraPlayActivity> live = Robolectric.buildActivity(CameraPlayActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        live.get().findViewById(R.id.iv_sense).performClick();
        Intent next = shadowOf(live.get()).getNextStartedActivity();
        live.pause().stop().destroy(); // its camera replies decode with Parcel, which the host lacks
        assertEquals(MoveDetectionActivity.class.getName(), next.getComponent().getClassName());
        // The phone's media player takes the cloud's playlist; the download service runs once started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(6000, 0));
        MoveDetectionActivity events = Robolectric.buildActivity(MoveDetectionActivity.class, next).setup().get();
        Robolectric.buildService(MoveDetectionVideoDownloadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();

        RecyclerView clips = events.findViewById(R.id.move_detection_recyclerView);
        assertTrue(CameraOwner.await(() -> clips.findViewHolderForAdapterPosition(0) != null));
        clips.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Played, the clip is fetched into the cache; the download button keeps it as a file.
        String id = "1";
        assertTrue(CameraOwner.await(() -> MoveVideoUtils.isExistsDownloadCacheFile(events, camera.getDeviceCode(), id)));
        events.findViewById(R.id.video_download).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing()) confirm.findViewById(R.id.confirm_btn).performClick();
        assertTrue(CameraOwner.await(() -> MoveVideoUtils.isExistsDownloadFile(events, camera.getDeviceCode(), id)));
    }
}
