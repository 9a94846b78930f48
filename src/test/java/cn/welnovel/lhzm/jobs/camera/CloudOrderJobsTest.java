/*
 * Drives the cloud-storage screens under Robolectric against a local CloudServer that each test
 * starts and points Http at: the package list, the order payment page, the payment result, the
 * cloud-service overview and my orders. Each test logs in and adds a camera through CameraOwner,
 * opens screens with a device_code extra, and polls with CameraOwner.await, because the server
 * answers on its own threads. paymentPage opens the payment page for the first package read from
 * the list screen, and pay confirms it, hands back the card screen's result and reads the success
 * flag passed on to PaymentResultActivity. PayManager's paid flag is static state shared by all
 * tests, so tearDown sets it back to false.
 */
package cn.welnovel.lhzm.jobs.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvelia.paylib.manager.PayManager;
import com.google.gson.Gson;
import com.library.http.Http;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import cn.welnovel.lhzm.R;
import cn.welnovel.lhzm.host.PhoneToast;
import cn.welnovel.lhzm.host.StartApp;
import cn.welnovel.lhzm.base.MyApplication;
import cn.welnovel.lhzm.bean.CloudSetmealInfo;
import cn.welnovel.lhzm.bean.DevicelistInfo;
import cn.welnovel.lhzm.bean.PayPlatformList;
import cn.welnovel.lhzm.bean.PaymentOrderInfo;
import cn.welnovel.lhzm.bean.SectionEntityCloudService;
import cn.welnovel.lhzm.ui.activity.payment.CloudServiceActivity;
import cn.welnovel.lhzm.ui.activity.payment.CloudSetmealListActivity;
import cn.welnovel.lhzm.ui.activity.payment.MyOrderActivity;
import cn.welnovel.lhzm.ui.activity.payment.OrderPaymentPageActivity;
import cn.welnovel.lhzm.ui.activity.payment.PaymentResultActivity;
import cn.welnovel.lhzm.host.AppHost;
import standin.cloud.CloudServer;

/** Cloud-service overview, package choice (main user only), paying an order, my orders. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneToast.class)
public class CloudOrderJobsTest {
    /**
     * A new server for each test; setUp starts it and tearDown stops it.
     */
    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = CloudServer.start();
        // Set before CameraOwner.login creates its APIs, so they address this server's url.
        Http.setBaseUrl(cloud.url());
    }

    @After
    public void tearDown() {
        // Tests that set the static paid flag to true would otherwise make the next test's card
        // payment succeed.
        PayManager.setPaid(false);
        cloud.stop();
    }

    private static Bundle device(String deviceCode) {
        Bundle b = new Bundle();
        b.putString("device_code", deviceCode);
        return b;
    }

    /**
     * Returns 0 while no adapter is set, so await conditions can poll before the screen has bound
     * any data.
     */
    private static int rows(Activity activity, int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(recyclerId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * getDeclaredField looks only on the target's own class, not its superclasses, so the name
     * must be declared there; an unknown name throws NoSuchFieldException. The cast is unchecked,
     * so a wrong T fails only where the value is used.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target);
    }

    @Test
    public void packagesAreOfferedToTheCamerasMainUser() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        String camera = CameraOwner.addCamera(cloud, "TUTK0000000000000001", 1);
        CloudSetmealListActivity screen = CameraOwner.open(CloudSetmealListActivity.class, device(camera));
        assertTrue(CameraOwner.await(() -> rows(screen, R.id.rv_set_meal) > 0));
        // the chosen package's period runs from today to a later day ("yyyy-MM-dd-yyyy-MM-dd")
        String period = ((TextView) screen.findViewById(R.id.tv_setmeal_time)).getText().toString();
        // The first 10 characters are the start date and substring(11) is the end date after the
        // dash; same-width yyyy-MM-dd strings sort in date order, so a positive compareTo means
        // the end is later.
        assertTrue(period.substring(11).compareTo(period.substring(0, 10)) > 0);
    }

    @Test
    public void packagesStayHiddenFromAnotherUser() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        String camera = CameraOwner.addCamera(cloud, "TUTK0000000000000001", 1);
        CameraOwner.login(cloud, "guest@example.com");
        CloudSetmealListActivity screen = CameraOwner.open(CloudSetmealListActivity.class, device(camera));
        // With a never-true condition, await just runs the main looper for about 5 s, giving the
        // guest's request time to finish before the list is checked to be still empty; the result
        // is ignored.
        CameraOwner.await(() -> false);
        assertEquals(0, rows(screen, R.id.rv_set_meal));
    }

    @Test
    public void packageChoiceForAnUnknownDeviceStopsLoading() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        CameraOwner.open(CloudSetmealListActivity.class, device("D-UNKNOWN"));
        // A toast shows the unknown device's error answer was handled, and the dialog the screen
        // showed must no longer be showing.
        assertTrue(CameraOwner.await(() -> ShadowToast.getLatestToast() != null)); // it says why
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the payment page for the camera's first package; returns the started controller. */
    private ActivityController<OrderPaymentPageActivity> paymentPage(String camera) throws Exception {
        // Pay mark 5 picks the card platform.
        return paymentPage(camera, "5");
    }

    /** The same with the platform of that pay mark picked (5: card, Braintree; 3: Alipay). */
    private ActivityController<OrderPaymentPageActivity> paymentPage(String camera, String payMark) throws Exception {
        // A minimal DeviceInfo holding only the camera's code, product type 1 and series 1 is set
        // on MyApplication before the screens open.
        DevicelistInfo.DeviceInfo info = new Gson().fromJson(
                "{\"deviceCode\":\"" + camera + "\",\"productType\":1,\"seriesCategory\":1}", DevicelistInfo.DeviceInfo.class);
        MyApplication.getApp().setDeviceInfo(info);
        CloudSetmealListActivity list = CameraOwner.open(CloudSetmealListActivity.class, device(camera));
        assertTrue(CameraOwner.await(() -> rows(list, R.id.rv_set_meal) > 0));
        // The packages the list screen loaded; the first is passed to the payment page as
        // check_cloud_setmeal.
        List<CloudSetmealInfo.CloudSetmeal> packages = field(list, "cloudSetmealInfos");
        Bundle extras = device(camera);
        extras.putSerializable("check_cloud_setmeal", packages.get(0));
        Intent intent = new Intent(list, OrderPaymentPageActivity.class).putExtras(extras);
        // setup() takes the page through create, start and resume, so it begins loading the order
        // and the platforms.
        ActivityController<OrderPaymentPageActivity> page = Robolectric.buildActivity(OrderPaymentPageActivity.class, intent).setup();
        OrderPaymentPageActivity activity = page.get();
        // The condition below reads this same list object, so it sees only platforms added to it.
        List<PayPlatformList.Platform> platforms = field(activity, "mPayPlatformList");
        assertTrue(CameraOwner.await(() -> {
            try {
                // Ready once an order exists and three platforms are listed; a reflection error
                // counts as not ready.
                return field(activity, "payOrderInfo") != null && platforms.size() == 3;
            } catch (Exception e) {
                return false;
            }
        }));
        // The user picks the platform, as a tap on its row does.
        for (int i = 0; i < platforms.size(); i++)
            if (payMark.equals(platforms.get(i).getPayMark())) activity.onItemClick(field(activity, "mPayPlatformAdapter"), null, i);
        return page;
    }

    /** Confirms payment, hands the card screen's answer back and returns the result the page shows. */
    private Boolean pay(ActivityController<OrderPaymentPageActivity> page, boolean paidOnCloud) throws Exception {
        OrderPaymentPageActivity activity = page.get();
        // Confirming with the card platform starts a screen for result, which the await below
        // waits for.
        AppHost.reachable(activity.findViewById(R.id.confirm_payment)).performClick();
        assertTrue(CameraOwner.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent card = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The card screen is only created, so its result code and intent are whatever it set
        // during create.
        Activity cardScreen = Robolectric.buildActivity(
                Class.forName(card.getComponent().getClassName()).asSubclass(Activity.class), card).create().get();
        // The order is marked paid on the server before the result is delivered; with PayManager
        // paid in both card tests, only this step makes paidCardIsConfirmedWithTheCloud pass and
        // paidCardTheCloudDidNotConfirmFails fail.
        if (paidOnCloud) cloud.markPaid(((PaymentOrderInfo.OrderInfo) field(activity, "payOrderInfo")).getOrderNo());
        shadowOf(activity).receiveResult(card, shadowOf(cardScreen).getResultCode(), shadowOf(cardScreen).getResultIntent());
        assertTrue(CameraOwner.await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(PaymentResultActivity.class.getName());
        }));
        // The success flag the page hands to PaymentResultActivity, under the key spelled
        // bundle_key_add_devie_result.
        return shadowOf(activity).getNextStartedActivity().getExtras().getBoolean("bundle_key_add_devie_result");
    }

    @Test
    public void paymentAnswersUnpaidByDefault() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        String camera = CameraOwner.addCamera(cloud, "TUTK0000000000000001", 1);
        // PayManager is left unpaid here, so the result is false even though the cloud marked the
        // order paid.
        assertFalse(pay(paymentPage(camera), true));
    }

    /** Alipay without its app: its pay page can't reach Alipay, the payment is not made and the failure page opens. */
    @Test
    public void alipayNotMadeOpensTheFailurePage() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        String camera = CameraOwner.addCamera(cloud, "TUTK0000000000000001", 1);
        // Pay mark 3 picks Alipay; no card screen is started for result, so the test waits
        // directly for PaymentResultActivity.
        OrderPaymentPageActivity activity = paymentPage(camera, "3").get();
        AppHost.reachable(activity.findViewById(R.id.confirm_payment)).performClick();
        assertTrue(CameraOwner.await(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(PaymentResultActivity.class.getName());
        }));
        assertFalse(shadowOf(activity).getNextStartedActivity().getExtras().getBoolean("bundle_key_add_devie_result"));
    }

    @Test
    public void paidCardIsConfirmedWithTheCloud() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        String camera = CameraOwner.addCamera(cloud, "TUTK0000000000000001", 1);
        PayManager.setPaid(true);
        // Paid on the card screen and on the cloud: the result page gets true.
        assertTrue(pay(paymentPage(camera), true));
    }

    @Test
    public void paidCardTheCloudDidNotConfirmFails() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        String camera = CameraOwner.addCamera(cloud, "TUTK0000000000000001", 1);
        PayManager.setPaid(true);
        // Paid on the card screen but never marked on the cloud: the result page gets false.
        assertFalse(pay(paymentPage(camera), false));
    }

    @Test
    public void overviewMovesAPaidCameraUnderCloudService() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        String camera = CameraOwner.addCamera(cloud, "TUTK0000000000000001", 1);
        CloudServiceActivity before = CameraOwner.open(CloudServiceActivity.class, null);
        // The overview's private list; the await below polls this same object's size.
        List<SectionEntityCloudService> rows = field(before, "cloudServices");
        // An effectively final copy for the lambda, since rows is reassigned after payment.
        List<SectionEntityCloudService> shown = rows;
        // Two entries: a section header and the camera's entry, not yet a paid order.
        assertTrue(CameraOwner.await(() -> shown.size() == 2));
        assertEquals(before.getString(R.string.safe438), rows.get(0).header);
        assertFalse(rows.get(1).isPayOrder);
        // The list shows the camera's row, not the error view.
        assertFalse(before.findViewById(R.id.ll_empty).isShown());
        RecyclerView list = before.findViewById(R.id.rc_list);
        // Adapter position 2 holds the camera's item view, named "Camera " plus the uid as
        // addCamera registered it.
        TextView name = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.device_name);
        assertEquals("Camera TUTK0000000000000001", name.getText().toString());

        PayManager.setPaid(true);
        pay(paymentPage(camera), true);
        // A fresh overview loads again after payment, so the camera is listed under the other
        // header with isPayOrder true.
        CloudServiceActivity after = CameraOwner.open(CloudServiceActivity.class, null);
        rows = field(after, "cloudServices");
        List<SectionEntityCloudService> shownAfter = rows;
        assertTrue(CameraOwner.await(() -> shownAfter.size() == 2));
        assertEquals(after.getString(R.string.safe437), rows.get(0).header);
        assertTrue(rows.get(1).isPayOrder);
    }

    /** With two cameras added, the overview on the phone's screen lists both as without cloud storage. */
    @Test
    @Config(qualifiers = StartApp.PHONE_SCREEN)
    public void overviewListsBothCamerasWithoutCloudStorage() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        CameraOwner.addCamera(cloud, "TUTK0000000000000001", 1);
        CameraOwner.addCamera(cloud, "TUTK0000000000000002", 1);
        CloudServiceActivity overview = CameraOwner.open(CloudServiceActivity.class, null);
        RecyclerView list = overview.findViewById(R.id.rc_list);
        // the rows as shown once their pictures have loaded
        assertTrue(CameraOwner.await(() -> list.findViewHolderForAdapterPosition(3) != null
                && ((ImageView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.device_icon)).getDrawable() != null));
        for (int row = 2; row <= 3; row++) {
            View shown = list.findViewHolderForAdapterPosition(row).itemView;
            // A bottom within the RecyclerView's height means the row fits on the phone screen
            // without scrolling.
            assertTrue(shown.getBottom() <= list.getHeight());
            // Row 2 gives "Camera TUTK0000000000000001" and row 3 "...0002", the cameras in the
            // order added.
            assertEquals("Camera TUTK000000000000000" + (row - 1), ((TextView) shown.findViewById(R.id.device_name)).getText().toString());
        }
    }

    @Test
    public void myOrdersListAPaidOrderAsValidNotExpired() throws Exception {
        CameraOwner.login(cloud, "owner@example.com");
        String camera = CameraOwner.addCamera(cloud, "TUTK0000000000000001", 1);
        PayManager.setPaid(true);
        pay(paymentPage(camera), true);
        MyOrderActivity orders = CameraOwner.open(MyOrderActivity.class, null);
        // Both order fragments are read from the activity's private fields; each keeps its orders
        // in orderInfos.
        Object valid = field(orders, "validOrderFragment");
        Object expired = field(orders, "expiredOrderFragment");
        assertTrue(CameraOwner.await(() -> {
            try {
                return ((List<?>) field(valid, "orderInfos")).size() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
        // Runs the looper about 5 s more, so a late answer would have filled the expired list
        // before it is checked to be empty.
        CameraOwner.await(() -> false);
        assertEquals(0, ((List<?>) field(expired, "orderInfos")).size());
    }
}
