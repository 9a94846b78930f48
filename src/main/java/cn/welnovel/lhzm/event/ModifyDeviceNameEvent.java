/*
 * Carries a device code and an Android EditText in public fields, keeping the view reference
 * passed to the constructor.
 */
package cn.welnovel.lhzm.event;

import android.widget.EditText;

public class ModifyDeviceNameEvent {

    public String deviceCode;
    public EditText view;

    public ModifyDeviceNameEvent(String deviceCode, EditText view) {
        this.deviceCode = deviceCode;
        this.view = view;
    }
}
