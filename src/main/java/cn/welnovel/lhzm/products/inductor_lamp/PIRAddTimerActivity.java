package cn.welnovel.lhzm.products.inductor_lamp;

import cn.welnovel.lhzm.products.inductor_lamp.wicom.InductorLampWiComClient;
import cn.welnovel.lhzm.util.DateUtils;

/**
 * Adds or edits one of the sensor lamp's five alarm (or, from the push settings, push) timer slots:
 * the slot given in mAlarmTimerInfo gets the chosen span, days and sensor count, is switched on, and
 * the whole config goes to the device. The settings screen refreshes from the device's reply.
 */
public class PIRAddTimerActivity extends PIRBaseAddTimerActivity {

    @Override
    protected void onWeekItemChildClick(int position) {
        updateSelectArray(position);
    }

    /**
     * The sensor lamp's timers carry no scene.
     */
    @Override
    protected void getSceneList() {
    }

    /**
     * The sensor lamp has no countdown to clash with.
     */
    @Override
    protected void deleteCountdown() {
    }

    @Override
    protected void getCountdownRemain() {
    }

    @Override
    protected void addTimerByScene(int sceneId, int startHour, int startMinute, int endHour, int endMinute, int repeate, int progress) {
        int slot = mAlarmTimerInfo.getId();
        // The device keeps times as UTC of the day.
        short enter = (short) DateUtils.getUTCTimeByHM(startHour, startMinute);
        short exit = (short) DateUtils.getUTCTimeByHM(endHour, endMinute);
        String mac = mDeviceDto.getDeviceMac();
        if (isItFromPushSetting) {
            smvm_mlo_pir.pir_push_config_t.enter[slot] = enter;
            smvm_mlo_pir.pir_push_config_t.exit[slot] = exit;
            smvm_mlo_pir.pir_push_config_t.repeat[slot] = (byte) repeate;
            smvm_mlo_pir.pir_push_config_t.enable[slot] = 1;
            smvm_mlo_pir.pir_push_config_t.tmrCnt[slot] = (byte) progress;
            InductorLampWiComClient.getInstance().setPush(mac, smvm_mlo_pir.pir_push_config_t);
        } else {
            smvm_mlo_pir.pir_alarm_config_t.enter[slot] = enter;
            smvm_mlo_pir.pir_alarm_config_t.exit[slot] = exit;
            smvm_mlo_pir.pir_alarm_config_t.repeat[slot] = (byte) repeate;
            smvm_mlo_pir.pir_alarm_config_t.enable[slot] = 1;
            smvm_mlo_pir.pir_alarm_config_t.tmrCnt[slot] = (byte) progress;
            InductorLampWiComClient.getInstance().setAlarm(mac, smvm_mlo_pir.pir_alarm_config_t);
        }
        dismissLoading();
        finish();
    }
}
