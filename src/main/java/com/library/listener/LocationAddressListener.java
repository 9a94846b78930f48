package com.library.listener;

import android.location.Address;

/**
 * Receives the address found for the phone's last known location.
 */
public interface LocationAddressListener {

    void onAddressReceive(Address address);
}
