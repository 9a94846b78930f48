/*
 * Callbacks for MTU, scan, connection, send, parse-error and device-response events, plus the
 * hooks WiComParseUtil calls to pick parsers.
 */
package selsaria.espressif.wicom;

import android.bluetooth.BluetoothDevice;

import selsaria.espressif.util.WiComParseUtil;
import selsaria.espressif.wicom.bean.Raw;

import java.util.ArrayList;

public interface OnWiComCallbackLisListener {
    void onSetMtuStatus(boolean success);
    /** serialNumber: the lamp's serial number as it advertises it. */
    void onScanBleWiComCallback(BluetoothDevice device, String serialNumber, int rssi);
    void connectWicomResult(int status);
    void sendDataResult(int status, byte[] data);
    void parseDataError( int opCodeError);
    void encryptionResult(int opCode);
    void devicesResponse(int status, Raw raw);
   /**
    * Used when encoding; a null result makes WiComParseUtil.parser(Raw) return null.
    */
   WiComParseUtil.CustomParser selectParser(String address, Raw raw);
   /**
    * Used when decoding, with raw passed as null; a null or empty list yields no results.
    */
   ArrayList<WiComParseUtil.CustomParser> selectParser2(String address, Raw raw);

}
