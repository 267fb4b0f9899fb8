/*
 * Stateless helpers for the STUN and P2P code. They convert ints to and from one or two bytes,
 * frame a Simple XML bean for the P2P server, pick a local IPv4 address and find a free UDP port.
 * The two-byte converters throw UtilityException for values that don't fit. The network helpers
 * never throw: they print the failure and return a fallback.
 */
package com.valberix.jstun.util;

import com.valberix.jstun.bean.xmlbean.IUpdateInfo;
import com.valberix.jstun.exception.UtilityException;

import org.simpleframework.xml.core.Persister;

import java.io.StringWriter;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Byte, address and port helpers. Plain conversions are network order (high byte first); the
 * "Min" ones put the low byte first, as the relay protocol does.
 */
public class Utility {

	private static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static byte integerToOneByte(int value) throws UtilityException {
		// Rejects anything outside 0..255 rather than letting the cast keep only the low 8 bits.
		if (value > 0xFF || value < 0)
			throw new UtilityException("Integer value " + value + " does not fit in one byte");
		return (byte) value;
	}

	public static int oneByteToInteger(byte value) throws UtilityException {
		// Masking undoes sign extension, so the byte -56 reads as 200.
		return value & 0xFF;
	}

	public static byte[] integerToTwoBytes(int value) throws UtilityException {
		if (value > 0xFFFF || value < 0)
			throw new UtilityException("Integer value " + value + " does not fit in two bytes");
		return new byte[] { (byte) (value >>> 8), (byte) value };
	}

	public static int twoBytesToInteger(byte[] value) throws UtilityException {
		if (value == null || value.length < 2)
			throw new UtilityException("Byte array too short");
		// The bytes {0x12, 0x34} give 0x1234, which is 4660. Bytes past the first two are ignored.
		return ((value[0] & 0xFF) << 8) + (value[1] & 0xFF);
	}

	public static byte[] integerToTwoBytesMin(int value) throws UtilityException {
		byte[] b = integerToTwoBytes(value);
		// Reuses the range check of integerToTwoBytes, then swaps the bytes: 0x1234 becomes {0x34,
		// 0x12}.
		return new byte[] { b[1], b[0] };
	}

	public static int twoBytesToIntegerMin(byte[] value) throws UtilityException {
		if (value == null || value.length < 2)
			throw new UtilityException("Byte array too short");
		// Swaps the bytes back before the network-order read, so {0x34, 0x12} gives 0x1234.
		return twoBytesToInteger(new byte[] { value[1], value[0] });
	}

	/**
	 * 欧几里得: greatest common divisor.
	 */
	public static int oujilide(int a, int b) {
		// The recursion ends when b reaches 0. For example, (12, 18) goes to (18, 12), then (12,
		// 6), then (6, 0), which gives 6. Math.abs makes the result non-negative for negative
		// inputs, and (0, 0) gives 0.
		return b == 0 ? Math.abs(a) : oujilide(b, a % b);
	}

	/**
	 * One message as the P2P server reads it: "len:N\ntype:T\n" then N bytes of XML, T being the
	 * bean's type. An empty string if the bean cannot be written.
	 */
	public static String getXml(IUpdateInfo info) {
		try {
			StringWriter writer = new StringWriter();
			new Persister().write(info, writer);
			String xml = XML_HEAD + writer.toString();
			// len counts the UTF-8 bytes of the XML, including XML_HEAD, not its characters, so a
			// non-ASCII character adds two or more.
			return "len:" + xml.getBytes("UTF-8").length + "\ntype:" + info.getType() + "\n" + xml;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * The first IPv4 address of an interface that is up and not loopback; loopback when there is
	 * none.
	 */
	public static InetAddress getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// Interfaces that are down and loopback interfaces are skipped. The first IPv4
				// address in enumeration order wins, and IPv6 addresses are passed over.
				if (!ni.isUp() || ni.isLoopback())
					continue;
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (address instanceof Inet4Address)
						return address;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when no interface qualifies, and also when the enumeration throws.
		return InetAddress.getLoopbackAddress();
	}

	/**
	 * The first UDP port from port upwards that can be bound now.
	 */
	public static int checkUdpPort(int port) {
		for (int p = port; p <= 65535; p++) {
			try {
				// Binding and closing at once only shows that the port was free at that moment.
				new DatagramSocket(p).close();
				return p;
			} catch (Exception e) {
				// taken, try the next
			}
		}
		// Returned when nothing up to 65535 could be bound, and also for a start above 65535,
		// where the loop never runs.
		return port;
	}
}
