/*
 * UDP version of IP2pHelper that talks to a P2P server through a socket and address held in public
 * fields. sendDeviceInfo and sendP2pRequest each build an XML payload from the session, send it
 * with an anonymous UdpHelper over p2pServerSocket and inspect every reply, and each returns true
 * only for the replies it recognises. A P2P response with status 0 is parsed for the device's
 * public and local endpoints, NAT type and step, which are stored in the session's IPC router
 * info. onPacketBlock turns a blocked exchange into a listener failure with code 1 or 2. stop()
 * stops the helpers, then the server socket, then the heartbeat.
 */
package com.valberix.jstun.p2pconnect.udp;

import com.valberix.jstun.bean.msg.NatCrossMessage;
import com.valberix.jstun.bean.xmlbean.HeartbeatBean;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.ibase.IP2pHelper;
import com.valberix.jstun.p2pconnect.SessionManager;
import com.valberix.jstun.util.MDatagramSocket;
import com.valberix.jstun.util.Utility;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;

public class UdpP2pHelper extends IP2pHelper {

	/**
	 * Both fields are captured when a UdpHelper or heartbeat is created, so they must be assigned
	 * before any send starts.
	 */
	public SocketAddress p2pServerAddress = null;
	public MDatagramSocket p2pServerSocket = null;
	
	private UdpHelper deviceUdpHelper = null;
	private UdpHelper p2pRequestHelper= null;
	private UdpHelper natTypeUdpHelper = null;
	
	private UdpHertbeat p2pHertbeat = null;

	public UdpP2pHelper(SessionManager sessionManager) {
		super(sessionManager);
	}

	@Override
	public void papare() throws UtilityException {
	}

	@Override
	public void start() {
	}

	@Override
	public void sendDeviceInfo() {
		String deviceXml = Utility.getXml(sessionManager.getUpdateDevInfo());

		deviceUdpHelper = new UdpHelper(deviceXml.getBytes(), p2pServerSocket, p2pServerAddress) {
			
			@Override
			public boolean validOnPacketReceived(DatagramPacket receivePacket) {
				
				boolean result = false;
				// getData returns the whole buffer rather than only getLength bytes, and trim
				// drops trailing whitespace and NUL characters.
				String value = new String(receivePacket.getData()).trim();
				// Any reply containing a status 0 element counts as success; there is no check on
				// message type.
				if(value.contains("<statusCode>0</statusCode>")) {
                	result = true;
					if(onSendDeviceInfoListener!=null) {
	            		onSendDeviceInfoListener.onSendDeviceInfoSuccess();
	            	}
				}
				return result;
			}
			
			@Override
			public void onPacketBlock() {
				if(onSendDeviceInfoListener!=null) {
	        		onSendDeviceInfoListener.onSendDeviceInfoFailure(1, " sendDeviceInfo block");
	        	}
			}
		};
		deviceUdpHelper.start();
		System.out.println("sendDeviceInfo----: start");
	}

	@Override
	public void sendP2pRequest() {
		String p2pRequestXml = Utility.getXml(sessionManager.getP2pRequestInfo());

		p2pRequestHelper = new UdpHelper(p2pRequestXml.getBytes(), p2pServerSocket, p2pServerAddress) {
			
			@Override
			public boolean validOnPacketReceived(DatagramPacket receivePacket) {
				
				boolean result = false;
				try {
					String value = new String(receivePacket.getData()).trim();
					System.out.println("sendP2pRequest------------------------------: \n"+value);
					if(Utility.isNotEmpty(value)) {
						// Status 10 is reported as a failure but still returns true, so the reply
						// counts as recognised.
						if(value.contains("<statusCode>10</statusCode>")) {
							if(onSendP2pRequestListener!=null) {
			            		onSendP2pRequestListener.onSendP2pRequestFailure(1, "dev not online");
			            	}
		            		result = true;
		                } else if(value.contains("type:P2pResponse2") && value.contains("<statusCode>0</statusCode>")) {
		                	// Each offset is the length of the opening tag: "<remoteIP>" is 10,
		                	// "<remotePort>" 12, "<localIP>" 9, "<localPort>" 11, "<step>" 6 and
		                	// "<natType>" 9 characters. For example, in
		                	// "<remotePort>5000</remotePort>" the value starts 12 characters after
		                	// the tag. A missing tag gives -1 and makes substring or parseInt
		                	// throw.
		                	int start,end = 0;
		                    start = value.indexOf("<remoteIP>");
		                    end = value.indexOf("</remoteIP>");
		                    String ipcRemoteIP = value.substring(start + 10, end);
		                    start = value.indexOf("<remotePort>");
		                    end = value.indexOf("</remotePort>");
		                    int ipcRemotePort = Integer.parseInt(value.substring(start + 12,end));
		                    start = value.indexOf("<localIP>");
		                    end = value.indexOf("</localIP>");
		                    String ipcLocalIP = value.substring(start + 9, end);
		                    start = value.indexOf("<localPort>");
		                    end = value.indexOf("</localPort>");
		                    int ipcLocalPort = Integer.parseInt(value.substring(start + 11,end));
		                    
		                    start = value.indexOf("<step>");
		                    end = value.indexOf("</step>");
		                    int ipcStep = Integer.parseInt(value.substring(start + 6, end));
		                    
		                    start = value.indexOf("<natType>");
		                    end = value.indexOf("</natType>");
		                    String netType = value.substring(start + 9, end);
		                    
		                    // InetAddress.getByName parses a literal IP without a lookup, but it
		                    // resolves a host name through DNS.
		                    sessionManager.getIpcRouterInfo().setPublicIP(InetAddress.getByName(ipcRemoteIP));
		                    sessionManager.getIpcRouterInfo().setPublicPort(ipcRemotePort);
		                    sessionManager.getIpcRouterInfo().setLocalIP(InetAddress.getByName(ipcLocalIP));
		                    sessionManager.getIpcRouterInfo().setLocalPort(ipcLocalPort);
		                    
		                    sessionManager.getIpcRouterInfo().setRouterType(netType);
		                    sessionManager.getIpcRouterInfo().setChange_step(ipcStep);
		                    
		                    if(onSendP2pRequestListener!=null) {
			            		onSendP2pRequestListener.onSendP2pRequestSuccess();
			            	}
		                    result = true;
		                }
		            }
				} catch(Exception e) {
					// Parse errors are printed and swallowed, leaving result false, so the reply
					// is not accepted.
					e.printStackTrace();
				}
				
				return result;
			}
			
			@Override
			public void onPacketBlock() {
				if(onSendP2pRequestListener!=null) {
	        		onSendP2pRequestListener.onSendP2pRequestFailure(2, " sendP2pRequest block");
	        	}
			}
		};
		p2pRequestHelper.start();
		System.out.println("sendP2pRequest-----: strart");
	}

	@Override
	public void sendP2pRequest2() {
		System.out.println("请实现P2pRequest2");
	}

	@Override
	public void sendRelayRequest(boolean enable) {
		
	}

	@Override
	public void stopRelayRequest() {
		
	}

	@Override
	public void sendUpdateP2pRet(NatCrossMessage msg) throws SocketException {
		System.out.println("请实现UpdateP2pRet");
	}

	public void startP2pHertbeat() {
		HeartbeatBean hertbeatBean = sessionManager.getP2pHertBeat();
		String hertDateXml = Utility.getXml(hertbeatBean);
		// The heartbeat shares the server socket and address with the request helpers.
		p2pHertbeat = new UdpHertbeat(p2pServerSocket, p2pServerAddress, hertDateXml.getBytes(), "udp p2p");
		if(p2pHertbeat!=null) {
			System.out.println("开始云端心跳");
			try {
				p2pHertbeat.beat();
			} catch (SocketException e) {
				e.printStackTrace();
			}
		}
	}

	public void stopP2pHertbeat() {
		// Stops only a heartbeat that is currently beating, so calling this with no heartbeat does
		// nothing.
		if(p2pHertbeat!=null && p2pHertbeat.isBeating()) {
			System.out.println("关闭云端心跳");
			p2pHertbeat.stop();
		}
	}

	@Override
	public void stop() {
		
		// Helpers are stopped before the shared socket is stopped and closed, and the heartbeat on
		// that socket is stopped last.
		if(deviceUdpHelper!=null) {
			deviceUdpHelper.stop();
		}
		if(p2pRequestHelper!=null) {
			p2pRequestHelper.stop();
		}
		if(natTypeUdpHelper!=null) {
			natTypeUdpHelper.stop();
		}
		if(p2pServerSocket!=null) {
			p2pServerSocket.stop();
			p2pServerSocket.close();
		}
		stopP2pHertbeat();
	}

	@Override
	public boolean isTcpPrepare() {
		// Returns false, so UdpP2pChannel always registers for prepare results and calls start()
		// on this helper.
		return false;
	}
	
	public SocketAddress getP2pServerAddress() {
		return p2pServerAddress;
	}

	public MDatagramSocket getP2pServerSocket() {
		return p2pServerSocket;
	}

	@Override
	public void sendP2pClose() {
		
	}

}
