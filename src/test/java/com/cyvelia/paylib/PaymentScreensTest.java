/*
 * Launches StripeActivity through Robolectric with a client secret extra and reads the result the
 * activity set. PayManager.setPaid holds static state that decides that result, so each test ends
 * by clearing it.
 */
package com.cyvelia.paylib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyvelia.paylib.manager.PayManager;
import com.cyvelia.paylib.stripe.StripeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card payment screen answers unpaid unless the test says the payment went through. */
@RunWith(RobolectricTestRunner.class)
public class PaymentScreensTest {

    private StripeActivity pay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StripeActivity.class).putExtra("clientSecret", "pi_1");
        // Only create runs; the result is expected to be set by then.
        return Robolectric.buildActivity(StripeActivity.class, intent).create().get();
    }

    @After
    public void unpaid() {
        // Resets the static flag so a paid test cannot leak into the next one.
        PayManager.setPaid(false);
    }

    @Test
    public void answersUnpaid() {
        assertEquals(PayManager.RESULT_FAILED, shadowOf(pay()).getResultCode());
    }

    @Test
    public void answersPaidWithTheTokenWhenTheTestSaysSo() {
        PayManager.setPaid(true);
        StripeActivity activity = pay();
        assertEquals(PayManager.RESULT_PAID, shadowOf(activity).getResultCode());
        // The result intent's info extra carries the same value that was passed as clientSecret.
        assertEquals("pi_1", shadowOf(activity).getResultIntent().getStringExtra("info"));
    }
}
