/*
 * Encodes an ssid and password into a list of IP address strings and sends packets over a
 * multicast socket. It also blocks listening on a UDP port until a reply containing a given string
 * arrives or 90 one-second ticks pass. The tick counter and Timer are static, so cancenlTimerTask
 * stops only the latest listen.
 */
package com.raltania.cool;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Util {

	/**
	 * Tick count of the current listen; monitorUdpMessage resets it and its timer task advances
	 * it.
	 */
	private static int n = 0;
	private static Timer timer;

	/**
	 * 将 ssid 和密码按每两个字符编码成一个 IP 地址串
	 */
	public static ArrayList<String> initData(String ssid, String pwd,
			String ip_prefix, int startIP, String odd_end, String even_end) {
		StringBuilder sb = new StringBuilder(ssid);
		sb.append("\n").append(pwd);
		String temp = sb.toString();
		int length = temp.length();

		ArrayList<String> ipList = new ArrayList<String>();
		for (int i = 0; i < length; i++) {
			// An even index opens a new address; the previous one is stored first, except at index
			// 0, where there is none.
			if (i % 2 == 0) {
				if (i > 0) {
					ipList.add(sb.toString());
					sb = new StringBuilder(ip_prefix).append(".")
							.append(++startIP).append(".")
							.append((int) temp.charAt(i));
				} else {
					sb = new StringBuilder(ip_prefix).append(".")
							.append(startIP).append(".")
							.append((int) temp.charAt(i));
				}
			} else {
				sb.append(".").append((int) temp.charAt(i));
			}
		}

		if (length % 2 == 0) {
			ipList.add(sb.toString());
			sb = new StringBuilder(ip_prefix).append(".").append(++startIP)
					.append(".").append(Integer.parseInt(odd_end, 16))
					.append(".").append(Integer.parseInt(even_end, 16));
		} else {
			sb.append(".").append(Integer.parseInt(odd_end, 16));
		}
		ipList.add(sb.toString());
		return ipList;

	}

	public static void sendMessage(InetAddress ip, int port,
			MulticastSocket multicast) throws IOException {
		// The payload is the raw bytes of the destination address itself (4 for IPv4), so the data
		// sent equals the address it goes to.
		byte[] data = ip.getAddress();

		DatagramPacket mDatagramPackets = new DatagramPacket(data, data.length,
				ip, port);

		multicast.send(mDatagramPackets);
	}

	/**
	 * 监听UDP消息，90秒超时
	 * @throws SocketException 
	 */
	public static Timer monitorUdpMessage(final int port,
			final String udpBroadcastStr, final UDPCallback callback) throws SocketException {
		// Resets the shared counter; a second listen started while one runs shares n and replaces
		// timer.
		n = 0;
		byte[] data = new byte[256];
		// Created unbound so that setReuseAddress takes effect before bind.
		final DatagramSocket udpSocket = new DatagramSocket(null);
		udpSocket.setReuseAddress(true);
		udpSocket.bind(new InetSocketAddress(port));
		DatagramPacket udpPacket = new DatagramPacket(data, data.length);
		// Ticks start one second in and repeat every second; the 90th tick sets the timeout flag,
		// reports it and closes the socket.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				n++;
				callback.onTiming(n);
				if (n == 90) {
					callback.setTimeOut(true);
					callback.onTimeOut();
					// 关闭以中断阻塞的 receive
					udpSocket.close();
					if(timer!=null){
						timer.cancel();
					}
				}
			}
		}, 1000, 1000);
		// Blocks the calling thread. getTimeOut must be false on entry; otherwise no receive
		// happens and the timer is returned still running.
		while (!callback.getTimeOut()) {
			try {
				// When the timer closes the socket, receive throws; the exception is printed, and
				// the loop then sees the timeout flag and exits.
				udpSocket.receive(udpPacket);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// getAddress stays null until a first packet arrives, so an interrupted receive with
			// no earlier packet skips the match.
			if (udpPacket.getAddress() != null) {
				// Only the received length of the 256-byte buffer is decoded, using the platform
				// default charset; the socket truncates longer packets.
				String codeString = new String(data, 0, udpPacket.getLength());
				if (codeString != null) {
					// A substring match is enough: the payload only needs to contain
					// udpBroadcastStr.
					if (codeString.contains(udpBroadcastStr)) {
						udpSocket.close();
						callback.onSuccess();
						udpSocket.disconnect();
						break;
					}
				}
			}
		}

		// On success the timer is not cancelled here; the caller stops it through this Timer or
		// cancenlTimerTask, or the 90th tick still calls onTimeOut.
		return timer;
	}
	
	/**
	 * Cancels and clears the timer of the latest listen; does nothing when no timer is set.
	 */
	public static void cancenlTimerTask(){
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}

}
