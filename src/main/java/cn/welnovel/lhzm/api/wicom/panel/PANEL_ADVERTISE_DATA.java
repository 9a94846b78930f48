package cn.welnovel.lhzm.api.wicom.panel;

/**
 * Plain holder for the parts of one panel advertisement, set field by field.
 */
public class PANEL_ADVERTISE_DATA {
    public String rmtAddr;                 // remote address
    public String fix_data;                // fix data for ble, defined by spec
    public int pid;                // product id of device
    public int key;               // link key for decrypt
    public int op;            // operate command
    public byte[] para;     // parameters follow operate command
}
