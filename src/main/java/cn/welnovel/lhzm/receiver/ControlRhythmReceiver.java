/*
 * Starts or stops LightRhythmService in response to two broadcast actions. A start broadcast has
 * its rhythm extras copied onto the service intent by getHandleIntent, while a stop broadcast
 * carries no data and simply stops the service.
 */
package cn.welnovel.lhzm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.welnovel.lhzm.service.LightRhythmService;

public class ControlRhythmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any action other than these two strings is ignored.
        if (action.equals("broadcast_action_start_rhythm")) {
            Intent serviceIntent = getHandleIntent(intent, new Intent(context, LightRhythmService.class));
            context.startService(serviceIntent);
        } else if (action.equals("broadcast_action_stop_rhythm")) {
            Intent serviceIntent2 = new Intent(context, LightRhythmService.class);
            context.stopService(serviceIntent2);
        }

    }

    /**
     * Copies the seven rhythm extras from the broadcast onto newIntent and returns that same
     * object. Missing values get defaults (device type 1, series category 0, group false, light
     * style 1, RGB support true), and missing string extras are passed on as null.
     */
    public Intent getHandleIntent(Intent intent, Intent newIntent) {
        int rhythmType = intent.getIntExtra("rhythm_device_type", 1);
        String mainDeviceCode = intent.getStringExtra("rhythm_maindevicecode");
        int rhythmSeriesCategory = intent.getIntExtra("rhythm_seriescategory", 0);

        String deviceCode = intent.getStringExtra("rhythm_device_code");
        boolean isGroup = intent.getBooleanExtra("rhythm_device_isgroup", false);

        int style = intent.getIntExtra("rhythm_light_style", 1);
        boolean support = intent.getBooleanExtra("support_rgb_device", true);

        newIntent.putExtra("rhythm_device_type", rhythmType);
        newIntent.putExtra("rhythm_maindevicecode", mainDeviceCode);
        newIntent.putExtra("rhythm_seriescategory", rhythmSeriesCategory);

        newIntent.putExtra("rhythm_device_code", deviceCode);
        newIntent.putExtra("rhythm_device_isgroup", isGroup);

        newIntent.putExtra("rhythm_light_style", style);
        newIntent.putExtra("support_rgb_device", support);
        return newIntent;
    }

}
