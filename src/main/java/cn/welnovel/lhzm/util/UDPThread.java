/*
 * Sends the fixed NBREQ datagram once to port NBUDPP on a given host from its own thread. It reads
 * no reply and ignores every error.
 */
package cn.welnovel.lhzm.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UDPThread extends Thread {

	private String target_ip;

	public static final short NBUDPP = 137;

	public UDPThread(String host) {
		super();
		this.target_ip = host;
	}

	public static final byte NBREQ[] = new byte[] { -126, 40, 0, 0, 0, 1, 0, 0,
			0, 0, 0, 0, 32, 67, 75, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65,
			65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65,
			65, 65, 0, 0, 33, 0, 1 };

	@Override
	public synchronized void run() {

		// A null or empty host ends the thread without sending anything.
		if (target_ip == null || target_ip.equals("")) {
			return;
		}
		DatagramSocket dgsocket = null;
		try {
			// Name resolution may block, and an unknown host ends in the UnknownHostException
			// branch.
			InetAddress address = InetAddress.getByName(target_ip);
			DatagramPacket dgPacket = new DatagramPacket(NBREQ, NBREQ.length,
					address, NBUDPP);
			dgsocket = new DatagramSocket();
			dgsocket.setSoTimeout(200);
			dgsocket.send(dgPacket);

			dgsocket.close();
			// Clearing the reference after closing keeps the finally block from closing the socket
			// a second time; on an exception the socket is closed there instead.
			dgsocket = null;
		} catch (SocketException e) {
		} catch (UnknownHostException e) {
		} catch (IOException e) {
		} finally {
			if (dgsocket != null) {

				dgsocket.close();
			}
		}
	}
}
