/*
 * A literal IP address is not looked up in DNS; a name with several addresses yields the first.
 */
package com.raltania.family.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HttpUtils {

	/**
	 * The IP address host resolves to, null when it does not resolve. Blocks on DNS.
	 */
	public static String getInetAddressIP(String host) {
		try {
			return InetAddress.getByName(host).getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return null;
		}
	}
}
