package com.valberix.jstun.bean;

import com.valberix.jstun.util.Utility;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * NAT type of the local router plus its public and local endpoints as found by detection.
 */
public class RouterInfo {

	public static final int ROUTER_TYPE_UNKNOW = -1;
	public static final int ROUTER_TYPE_OPEN_ACCESS = 0;
	public static final int ROUTER_TYPE_FULL_CONE = 1;
	public static final int ROUTER_TYPE_RESTRICTED_CONE = 2;
	public static final int ROUTER_TYPE_PORT_RESTRICTED_CONE = 3;
	public static final int ROUTER_TYPE_SYMMETRIC = 4;
	public static final int ROUTER_TYPE_SYMMETRIC_FIREWALL = 5;
	public static final int ROUTER_TYPE_SYMMETRIC_IPCHANGE = 6;
	public static final int ERROR_CODE_BLOCK = 1;
	public static final String ERROR_REASION_BLOCK = "udp block";

	/**
	 * Codes -1 to 6 map to short names; the same table drives both setRouterType(String) and
	 * getRouterTypeName.
	 */
	private static Map<Integer, String> routerTypeMap = new HashMap<Integer, String>();
	static {
		routerTypeMap.put(ROUTER_TYPE_UNKNOW , "unknow");
		routerTypeMap.put(ROUTER_TYPE_OPEN_ACCESS , "Pub");
		routerTypeMap.put(ROUTER_TYPE_FULL_CONE , "FC");
		routerTypeMap.put(ROUTER_TYPE_RESTRICTED_CONE , "RC");
		routerTypeMap.put(ROUTER_TYPE_PORT_RESTRICTED_CONE , "PC");
		routerTypeMap.put(ROUTER_TYPE_SYMMETRIC , "SN");
		routerTypeMap.put(ROUTER_TYPE_SYMMETRIC_FIREWALL , "SN-FW");
		routerTypeMap.put(ROUTER_TYPE_SYMMETRIC_IPCHANGE , "SN-IP");
	}
	
	private InetAddress publicIP;
	private int publicPort;
	private boolean error = false;
	private int errorResponseCode = 0;
	private String errorReason = "";
	private InetAddress localIP;
	private int localPort = 0;
	private int routerType = ROUTER_TYPE_UNKNOW;
	private int change_step = 0;

	/**
	 * localIP and localPort are deliberately kept; only the detection results and error are reset.
	 */
	public void clean() {
		cleanError();
		publicIP = null;
		publicPort = 0;
		routerType = ROUTER_TYPE_UNKNOW;
		change_step = 0;
	}

	public void cleanError() {
		error = false;
		errorResponseCode = 0;
		errorReason = "";
	}

	/**
	 * @return the error
	 */
	public boolean isError() {
		return error;
	}

	/**
	 * Marks this router info as failed.
	 * @param responseCode
	 *            the error response code
	 * @param reason
	 *            the error reason
	 */
	public void setError(int responseCode, String reason) {
		this.error = true;
		this.errorResponseCode = responseCode;
		this.errorReason = reason;
	}

	public int getErrorResponseCode() {
		return errorResponseCode;
	}

	public String getErrorReason() {
		return errorReason;
	}

	/**
	 * @return the publicIP
	 */
	public InetAddress getPublicIP() {
		return publicIP;
	}

	/**
	 * @param publicIP
	 *            the publicIP to set
	 */
	public void setPublicIP(InetAddress publicIP) {
		this.publicIP = publicIP;
	}

	/**
	 * @return the publicPort
	 */
	public int getPublicPort() {
		return publicPort;
	}

	/**
	 * @param publicPort
	 *            the publicPort to set
	 */
	public void setPublicPort(int publicPort) {
		this.publicPort = publicPort;
	}

	/**
	 * @return the localIP
	 */
	public InetAddress getLocalIP() {
		return localIP;
	}

	/**
	 * @param localIP
	 *            the localIP to set
	 */
	public void setLocalIP(InetAddress localIP) {
		this.localIP = localIP;
	}

	/**
	 * @return the localPort
	 */
	public int getLocalPort() {
		return localPort;
	}

	/**
	 * @param localPort
	 *            the localPort to set
	 */
	public void setLocalPort(int localPort) {
		this.localPort = localPort;
	}

	/**
	 * @return the routerType
	 */
	public int getRouterType() {
		return routerType;
	}
	
	/**
	 * @return the routerType name, "SN" if the type is not known
	 */
	public String getRouterTypeName() {
		// An unmapped code is reported as "SN", the same name as ROUTER_TYPE_SYMMETRIC.
		if(  routerTypeMap.containsKey(routerType) ) {
			return routerTypeMap.get( routerType );
		}
		return "SN";
	}

	/**
	 * @param routerType
	 *            the routerType to set
	 */
	public void setRouterType(int routerType) {
		this.routerType = routerType;
	}

	/**
	 * @param routerTypeName
	 *            the name of the routerType to set
	 */
	public void setRouterType(String routerTypeName) {
		// An empty or unknown name leaves routerType unchanged. Names are unique in the table, so
		// the order in which the search visits them does not change the result.
		if(  Utility.isNotEmpty( routerTypeName ) ) {
			Iterator<Integer> iterator = routerTypeMap.keySet().iterator();
			while( iterator.hasNext() ) {
				int type = iterator.next();
				if( routerTypeMap.get( type ).equals( routerTypeName ) ) {
					this.routerType = type;
					return;
				}
			}
		}
	}

	/**
	 * @return the change_step
	 */
	public int getChange_step() {
		return change_step;
	}

	/**
	 * @param change_step
	 *            the change_step to set
	 */
	public void setChange_step(int change_step) {
		this.change_step = change_step;
	}

}
