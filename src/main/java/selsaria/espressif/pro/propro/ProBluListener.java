/*
 * Callbacks through which ProBluDevices reports received data and status changes, plus an optional
 * hook after each successful characteristic write.
 */
package selsaria.espressif.pro.propro;

import selsaria.espressif.pro.bean.BluClientData;
import selsaria.espressif.pro.bean.BluClinentStatu;

public interface ProBluListener {
   void data(BluClientData bluClientData,ProBluDevices mProBluDevices);
   void status(BluClinentStatu bluClinentStatu,ProBluDevices mProBluDevices);

   default void dataSuccess(ProBluDevices mProBluDevices){}
}
