/*
 * A plain mutable holder for one panel command frame, which AdvertiseClient fills and packs into a
 * hex string.
 */
package cn.welnovel.lhzm.util.blu;

public class PANEL_ADVERTISE_DATA {
	public int pid;
	public String fix_data;
	public String rmtAddr;
	public int key;
	public int op;
	public byte []para;
}
