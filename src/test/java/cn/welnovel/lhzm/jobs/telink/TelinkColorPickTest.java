package cn.welnovel.lhzm.jobs.telink;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import cn.welnovel.lhzm.host.AppHost;
import cn.welnovel.lhzm.host.PhoneCamera;
import cn.welnovel.lhzm.host.PhoneTextureView;
import cn.welnovel.lhzm.host.PhoneYuvImage;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.ui.activity.main.MainActivity;
import cn.welnovel.lhzm.ui.activity.mesh.DownLightColorPickupActivity;
import cn.welnovel.lhzm.util.SwitchPageUtil;

/**
 * From a Telink downlight's RGB page the colour pick opens (camera allowed), the album page asks for
 * storage, the phone's image picker hands back a photo, and its centre colour reaches the stand-in lamp.
 */
@RunWith(RobolectricTestRunner.class)
public class TelinkColorPickTest {
    private final Mesh mesh = new Mesh();
    private AppHost host;

    @Before
    public void setUp() {
        mesh.setUp();
        host = new AppHost(System.out);
    }

    @After
    public void tearDown() {
        mesh.tearDown();
    }

    @Test
    // on the phone's screen, where the page has room for the photo and its marker without scrolling
    @Config(qualifiers = StartApp.PHONE_SCREEN)
    public void albumPhotoColourReachesTheLamp() throws Exception {
        File photo = new File(System.getProperty("java.io.tmpdir"), "pick_" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // four coloured parts, top left, top right, bottom left and bottom right, parted 15 px in: the centre is in the last
        int[] parts = {Color.rgb(200, 40, 40), Color.rgb(40, 200, 40), Color.rgb(200, 200, 40), Color.rgb(40, 160, 200)};
        for (int i = 0; i < 40 * 40; i++) bitmap.setPixel(i % 40, i / 40, parts[(i / 40 < 15 ? 0 : 2) + (i % 40 < 15 ? 0 : 1)]);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        SwitchPageUtil.switchPage(home, mesh.registered(4));   // its pages as the cloud lists them
        host.settle(600);
        Mesh.tap(host, "rl_colorful");
        host.command("row view_page 1");   // the person turns to the RGB page, which holds the colour pick
        Mesh.tap(host, "iv_pick_color");
        host.command("allow");
        assertEquals(DownLightColorPickupActivity.class, host.top().getClass());
        Mesh.tap(host, "switch_btn");
        host.command("allow");
        host.command("photo " + photo.getAbsolutePath());
        photo.delete();
        Mesh.until(host, 8000, () -> mesh.lamp.red < 128);
        assertEquals(40, mesh.lamp.red, 8);
        assertEquals(160, mesh.lamp.green, 8);
        assertEquals(200, mesh.lamp.blue, 8);
        // The marker moved by a finger over the photo to a part, and nudged there until the page sends (a colour at most
        // every 1.5 s), sends that part's colour: top right, then bottom left.
        for (int part : new int[]{1, 2}) {
            host.command("drag slide_imageView rl_color@" + (part % 2 * 50 + 25) + "," + (part / 2 * 50 + 25));
            Mesh.until(host, 8000, () -> {
                host.command("drag slide_imageView slide_imageView@40,40");
                return mesh.lamp.blue < 128 && mesh.lamp.red > 128 == (part == 2);
            });
            assertEquals(Color.red(parts[part]), mesh.lamp.red, 8);
            assertEquals(Color.green(parts[part]), mesh.lamp.green, 8);
        }
    }

    /** The live camera: the camera page samples the centre of what the phone's camera sees; two pictures held in front of it give two colours, on the page and at the lamp. */
    @Test
    @Config(shadows = {PhoneCamera.class, PhoneTextureView.class, PhoneYuvImage.class})
    public void cameraPictureColoursReachTheLamp() throws Exception {
        host.launch(MainActivity.class);
        MainActivity home = (MainActivity) host.top();
        mesh.login(host, home);
        SwitchPageUtil.switchPage(home, mesh.registered(4));   // its pages as the cloud lists them
        host.settle(600);
        Mesh.tap(host, "rl_colorful");
        host.command("row view_page 1");
        Mesh.tap(host, "iv_pick_color");
        host.command("allow");
        host.print();   // the person looks at the camera page
        for (int colour : new int[]{Color.rgb(220, 40, 60), Color.rgb(30, 170, 90)}) {
            File picture = new File(System.getProperty("java.io.tmpdir"), "camera_" + System.nanoTime() + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colour);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            host.command("camera " + picture.getAbsolutePath());
            Mesh.until(host, 8000, () -> Math.abs(mesh.lamp.red - Color.red(colour)) < 8 && Math.abs(mesh.lamp.green - Color.green(colour)) < 8
                    && Math.abs(mesh.lamp.blue - Color.blue(colour)) < 8);
            assertEquals(Color.red(colour), mesh.lamp.red, 8);
            assertEquals(Color.green(colour), mesh.lamp.green, 8);
            assertEquals(Color.blue(colour), mesh.lamp.blue, 8);
            assertEquals("R:" + mesh.lamp.red + " G:" + mesh.lamp.green + " B:" + mesh.lamp.blue, ((TextView) host.find("tv_color")).getText().toString());
            picture.delete();
        }
    }
}
