package com.cyvelia.paylib.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Card payments through the Stripe and Braintree screens. No payment service is part of this
 * build: a payment screen answers unpaid (result 500) unless a test has called setPaid(true),
 * then paid (result 200, extra "info" carrying the payment's token).
 */
public class PayManager {
    public static final int RESULT_PAID = 200;
    public static final int RESULT_FAILED = 500;
    private static String publishableKey;
    private static boolean paid;

    public static void init(Context context, boolean isDebug, String key) {
        publishableKey = key;
    }

    /**
     * For tests only: whether the payment screens answer paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Ends a payment screen with its answer for the payment identified by token.
     */
    public static void answer(Activity activity, String token) {
        if (paid && token != null) {
            activity.setResult(RESULT_PAID, new Intent().putExtra("info", token));
        } else {
            activity.setResult(RESULT_FAILED, new Intent());
        }
        activity.finish();
    }
}
