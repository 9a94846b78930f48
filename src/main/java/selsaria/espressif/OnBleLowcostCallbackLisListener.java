package selsaria.espressif;

import selsaria.espressif.pro.bean.BluClinentStatu;
import selsaria.espressif.response.pro_light.BaseRespMode;

/**
 * Hears the pro/mini strips: their parsed answers, their connection states and each finished write.
 */
public interface OnBleLowcostCallbackLisListener {

    void onScanBleLowCallback(BaseRespMode baseRespMode);

    void onDeviceStatu(BluClinentStatu status);

    void onWriteStatu(String address, boolean notify);
}
