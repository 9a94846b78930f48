package com.cyvelia.paylib.stripe;

import android.app.Activity;
import android.os.Bundle;

import com.cyvelia.paylib.manager.PayManager;

/**
 * Card payment of an order (extras "clientSecret", "order_des"); answers as PayManager says.
 */
public class StripeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayManager.answer(this, getIntent().getStringExtra("clientSecret"));
    }
}
