package com.cyvelia.paylib.Braintree;

import android.app.Activity;
import android.os.Bundle;

import com.cyvelia.paylib.manager.PayManager;

/**
 * Card or PayPal payment of an order (extras "clientToken", "order_des"); answers as PayManager
 * says.
 */
public class BraintreeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayManager.answer(this, getIntent().getStringExtra("clientToken"));
    }
}
