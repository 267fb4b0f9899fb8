/*
 * Runs the peer-to-peer and relay signalling over TCP. Each request kind (device info, P2P
 * request, second P2P request, close, result update, relay request) has its own TcpHelper
 * subclass. It sends an XML form of a bean built by the SessionManager and decides which replies
 * count by looking for a response tag. MTcpP2pPrepare sets up the connection, and its success or
 * failure is passed on to the registered prepare listeners. The isP2pUsing and isRelayUsing flags
 * record which flow is still using the prepared connection, so stopUse is called only once both
 * have ended.
 */
package com.valberix.jstun.p2pconnect.tcp;

import com.valberix.jstun.bean.msg.NatCrossMessage;
import com.valberix.jstun.bean.xmlbean.XmlValidbean;
import com.valberix.jstun.ibase.IP2pHelper;
import com.valberix.jstun.minterface.OnP2pPrepareStatusListener;
import com.valberix.jstun.minterface.OnSendDeviceInfoListener;
import com.valberix.jstun.p2pconnect.SessionManager;
import com.valberix.jstun.util.Utility;

import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class TcpP2pHelper extends IP2pHelper implements OnP2pPrepareStatusListener {

	private static final String TAG = "TcpP2pHelper:";
	/**
	 * Each helper is created on first use and kept afterwards. A later call reuses it, stops it
	 * first if it is still running, and then loads the new payload.
	 */
	private TcpHelper deviceTcpHelper = null;
	private TcpHelper natTypeTcpHelper = null;
	private TcpHelper p2pRequestHelper = null;
	private TcpHelper p2pRequest2Helper = null;
	private TcpHelper p2pCloseHeloer = null;
	private TcpHelper updateP2pRetHelper = null;
	private TcpHelper relayRequestHelper = null;

	private MTcpP2pPrepare mTcpP2pPrepare = null;
	/**
	 * Set by sendP2pRequest and sendRelayRequest and cleared by stop and stopRelayRequest. The
	 * connection is released only when both flags are false.
	 */
	private boolean isP2pUsing = false;
	private boolean isRelayUsing = false;

	public TcpP2pHelper(SessionManager sessionManager) {
		super(sessionManager);
		init();
	}

	private void init() {
		// The anonymous subclass sends _sendDeviceInfo back to this helper, so the prepare step
		// can install its own device-info listener before sendDeviceInfo runs.
		mTcpP2pPrepare = new MTcpP2pPrepare(sessionManager) {
			@Override
			public void _sendDeviceInfo(
					OnSendDeviceInfoListener onSendDeviceInfoListener) {
				TcpP2pHelper.this
						.setOnSendDeviceInfoListener(onSendDeviceInfoListener);
				TcpP2pHelper.this.sendDeviceInfo();
			}
		};
		// Registers this object as the prepare listener, so prepare results reach
		// OnP2pPrepareSuccess and OnP2pPrepareFailure below and are passed on from there.
		mTcpP2pPrepare.setOnP2pPrepareStatusListener(this);
	}

	@Override
	public void start() {
		// Both usage flags are cleared before a new prepare, so an earlier session cannot keep the
		// connection marked as in use.
		isP2pUsing = false;
		isRelayUsing = false;
		mTcpP2pPrepare.papareTcp();
	}

	@Override
	public void OnP2pPrepareSuccess() {
		if (prepareStatusListener.size() > 0) {
			// The loop runs over a clone, so listeners added or removed during a callback do not
			// change it. Each call has its own try, so a listener that throws does not keep the
			// rest from being notified.
			@SuppressWarnings("unchecked")
			ArrayList<OnP2pPrepareStatusListener> listeners = (ArrayList<OnP2pPrepareStatusListener>) prepareStatusListener
					.clone();
			for (int i = 0; i < listeners.size(); i++) {
				try {
					OnP2pPrepareStatusListener listener = listeners.get(i);
					if (listener != null) {
						listener.OnP2pPrepareSuccess();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void OnP2pPrepareFailure(int code, String msg) {
		// Uses the same cloned-list loop as the success path, passing on the prepare's code and
		// message unchanged.
		if (prepareStatusListener.size() > 0) {
			@SuppressWarnings("unchecked")
			ArrayList<OnP2pPrepareStatusListener> listeners = (ArrayList<OnP2pPrepareStatusListener>) prepareStatusListener
					.clone();
			for (int i = 0; i < listeners.size(); i++) {
				try {
					OnP2pPrepareStatusListener listener = listeners.get(i);
					if (listener != null) {
						listener.OnP2pPrepareFailure(code, msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void sendDeviceInfo() {
		String deviceXml = Utility.getXml(sessionManager.getUpdateDevInfo());
		if (deviceTcpHelper == null) {
			// Unlike the other helpers, this one is built on the static
			// MTcpP2pPrepare.mTcpSocketManager instead of the mTcpP2pPrepare instance.
			deviceTcpHelper = new TcpHelper(
					MTcpP2pPrepare.mTcpSocketManager) {
				@Override
				public void validOnPacketReceived(
						byte[] receiveBuffer, XmlValidbean xmlValidbean) {
					String value = new String(receiveBuffer).trim();
					// A reply is accepted only when it is non-empty and contains response tag 1;
					// any other reply leaves the bean not valid.
					if (Utility.isNotEmpty(value)
							&& value.contains(sessionManager.getXmlResTag(1))) {
						xmlValidbean.valid = true;
						xmlValidbean.parse(value);
					}
				}
				
				@Override
				public void onSendPacketSuccess() {
					if(onSendDeviceInfoListener != null) {
						onSendDeviceInfoListener.onSendDeviceInfoSuccess();
					}
				}

				@Override
				public void onSendPacketFailure(int code, String msg) {
					if(onSendDeviceInfoListener != null) {
						onSendDeviceInfoListener.onSendDeviceInfoFailure(code, msg);
					}
				}
			};
		} else {
			if (!deviceTcpHelper.isStop()) {
				deviceTcpHelper.stop();
			}
		}
		deviceTcpHelper.setSendData(deviceXml.getBytes());
		deviceTcpHelper.setSenderName("DeviceInfo");
		// Device info gets a repeat count of 2, while the relay, P2P request and result-update
		// helpers use 1.
		deviceTcpHelper.setRepeat_count(2);
		deviceTcpHelper.start();
	}

	@Override
	public void sendRelayRequest(boolean enable) {
		// The relay flag is set before startUse, so a stop() call in the meantime sees the relay
		// as active and does not call stopUse.
		isRelayUsing = true;
		mTcpP2pPrepare.startUse();
		String relayRequestXml = Utility.getXml(sessionManager.getRelayRequestBean(enable));
		SessionManager.molog.m(TAG, "[relay] relayRequest :\n" + relayRequestXml);
		if (relayRequestHelper == null) {
			relayRequestHelper = new TcpHelper(
					mTcpP2pPrepare) {
				@Override
				public void validOnPacketReceived(
						byte[] receiveBuffer, XmlValidbean xmlValidbean) {
					String value = new String(receiveBuffer).trim();
					if (Utility.isNotEmpty(value)) {
						// A tag 7 reply is an intermediate answer. A nonzero status marks it
						// valid, while status 0 leaves it not valid. So a success carries on only
						// through the tag 8 reply, which alone leads to parseRelayResponse.
						if (value.contains(sessionManager.getXmlResTag(7))) {
							xmlValidbean.parse(value);

							SessionManager.molog.i(TAG,
									"[relay] relayRequest receive1>>>>>>>:\n"
									+ value);
							if (xmlValidbean.getStatusCode() != 0) {
								xmlValidbean.valid = true;
							} else {
								xmlValidbean.valid = false;
							}
						}

						// Both tag checks run on the same text, so a reply that holds tags 7 and 8
						// ends up decided by this block, which always sets valid to true.
						if (value.contains(sessionManager.getXmlResTag(8))) {
							SessionManager.molog.i(TAG,
									"[relay] relayRequest receive2>>>>>>>:\n"
									+ value);
							xmlValidbean.valid = true;
							xmlValidbean.parse(value);

							if (xmlValidbean.getStatusCode() == 0) {
								parseRelayResponse(value);
							}
						}
					}
				}
				
				@Override
				public void onSendPacketSuccess() {
					if(onSendRelayRequestListener != null) {
						onSendRelayRequestListener.onSendRelaySuccess();
					}
				}

				@Override
				public void onSendPacketFailure(int code, String msg) {
					if(onSendRelayRequestListener != null) {
						onSendRelayRequestListener.onSendRelayFailure(code, msg);
					}
				}
			};
		} else {
			if (!relayRequestHelper.isStop()) {
				relayRequestHelper.stop();
			}
		}
		relayRequestHelper.setSendData(relayRequestXml.getBytes());
		// Period 30000 with repeat count 1 is used for both enabling and disabling. Only the
		// enable branch below calls start; disabling goes through waitSend.
		relayRequestHelper.setPeriod(30000);
		relayRequestHelper.setRepeat_count(1);
		if (enable) {
			relayRequestHelper
					.setSenderName("[relay] relayRequest enable");
			relayRequestHelper.start();
		} else {
			relayRequestHelper
					.setSenderName("[relay] relayRequest unenable");
			relayRequestHelper.waitSend();
		}
	}

	private void parseRelayResponse(String value) {
		try {

			int startIp = value.indexOf("<relayIP>");
			int endIp = value.indexOf("</relayIP>");
			int startPort = value.indexOf("<relayPort>");
			int endPort = value.indexOf("</relayPort>");
			String relayIp = value.substring(startIp + "<relayIP>".length(),
					endIp);
			String portStr = value.substring(startPort
					+ "<relayPort>".length(), endPort);
			int relayPort = Integer.parseInt(portStr);

			sessionManager.setRelayIp(relayIp);
			sessionManager.setRelayPort(relayPort);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void sendP2pRequest() {
		// Marks the P2P flow as using the connection in the same way sendRelayRequest marks the
		// relay flow.
		isP2pUsing = true;
		mTcpP2pPrepare.startUse();
		String p2pRequestXml = Utility.getXml(sessionManager.getP2pRequestInfo());
		SessionManager.molog
				.i(TAG, "[relay] sendP2pRequest :\n" + p2pRequestXml);
		if (p2pRequestHelper == null) {
			p2pRequestHelper = new TcpHelper(mTcpP2pPrepare) {
				@Override
				public void validOnPacketReceived(
						byte[] receiveBuffer, XmlValidbean xmlValidbean) {
					String value = new String(receiveBuffer).trim();
					if (Utility.isNotEmpty(value)) {
						// Tags 3 and 4 follow the relay pattern. A nonzero status in the tag 3
						// reply ends the wait as valid, and only a tag 4 reply with status 0 leads
						// to the router info being parsed.
						if (value.contains(sessionManager.getXmlResTag(3))) {
							xmlValidbean.parse(value);
							if (xmlValidbean.getStatusCode() != 0) {
								xmlValidbean.valid = true;
							} else {
								xmlValidbean.valid = false;
							}
						}

						if (value.contains(sessionManager.getXmlResTag(4))) {
							SessionManager.molog.i(TAG,
									"[cross] P2pRequest receive>>>>>>>:\n"
									+ value);
							xmlValidbean.valid = true;
							xmlValidbean.parse(value);

							if (xmlValidbean.getStatusCode() == 0) {
								parseIpcRouterInfo(value);
							}
						}
					}
				}

				@Override
				public void onSendPacketSuccess() {
					if(onSendP2pRequestListener != null) {
						onSendP2pRequestListener.onSendP2pRequestSuccess();
					}
				}

				@Override
				public void onSendPacketFailure(int code, String msg) {
					if(onSendP2pRequestListener != null) {
						onSendP2pRequestListener.onSendP2pRequestFailure(code, msg);
					}
				}
			};
		} else {
			if (!p2pRequestHelper.isStop()) {
				p2pRequestHelper.stop();
			}
		}
		p2pRequestHelper.setSendData(p2pRequestXml.getBytes());
		p2pRequestHelper.setSenderName("[cross] P2pRequest");
		p2pRequestHelper.setPeriod(30000);
		p2pRequestHelper.setRepeat_count(1);
		p2pRequestHelper.start();
	}

	/**
	 * Pulls remote and local address, ports, step and NAT type out of the reply by tag search. For
	 * example, "<step>2</step>" sets change step 2. Nothing here catches a missing tag or a
	 * non-numeric port or step, so those exceptions go up into validOnPacketReceived and no field
	 * is stored.
	 */
	private void parseIpcRouterInfo(String value) {
		int start = value.indexOf("<remoteIP>");
		int end = value.indexOf("</remoteIP>");
		String ipcRemoteIP = value.substring(
				start + "<remoteIP>".length(), end);
		start = value.indexOf("<remotePort>");
		end = value.indexOf("</remotePort>");
		int ipcRemotePort = Integer.parseInt(value.substring(
				start + "<remotePort>".length(), end));
		start = value.indexOf("<localIP>");
		end = value.indexOf("</localIP>");
		String ipcLocalIP = value.substring(
				start + "<localIP>".length(), end);
		start = value.indexOf("<localPort>");
		end = value.indexOf("</localPort>");
		int ipcLocalPort = Integer.parseInt(value.substring(
				start + "<localPort>".length(), end));
		start = value.indexOf("<step>");
		end = value.indexOf("</step>");
		int ipcStep = Integer.parseInt(value.substring(
				start + "<step>".length(), end));
		start = value.indexOf("<natType>");
		end = value.indexOf("</natType>");
		String netType = value.substring(start
				+ "<natType>".length(), end);
		InetAddress publicIP = null;
		InetAddress localIP = null;
		// If the remote lookup fails, both addresses are stored as null. If only the local lookup
		// fails, the public address is kept and the local one is null. The ports, type and step
		// are stored either way.
		try {
			publicIP = InetAddress.getByName(ipcRemoteIP);
			localIP = InetAddress.getByName(ipcLocalIP);
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		sessionManager.getIpcRouterInfo().setPublicIP(publicIP);
		sessionManager.getIpcRouterInfo()
				.setPublicPort(ipcRemotePort);
		sessionManager.getIpcRouterInfo().setLocalIP(localIP);
		sessionManager.getIpcRouterInfo().setLocalPort(ipcLocalPort);
		sessionManager.getIpcRouterInfo().setRouterType(netType);
		sessionManager.getIpcRouterInfo().setChange_step(ipcStep);
	}

	/**
	 * This request does not touch the usage flags, and it sets no period or repeat count, so the
	 * helper runs with its existing settings.
	 */
	@Override
	public void sendP2pRequest2() {

		String p2pRequest2Xml = Utility.getXml(sessionManager.getP2pRequest2Info());
		if (p2pRequest2Helper == null) {
			p2pRequest2Helper = new TcpHelper(mTcpP2pPrepare) {
				@Override
				public void validOnPacketReceived(
						byte[] receiveBuffer, XmlValidbean xmlValidbean) {
					String value = new String(receiveBuffer).trim();
					if (Utility.isNotEmpty(value)
							&& value.contains(sessionManager.getXmlResTag(5))) {
						xmlValidbean.valid = true;
						xmlValidbean.parse(value);
					}
				}

				// The outcome of the second P2P request is reported to no listener.
				@Override
				public void onSendPacketSuccess() {

				}

				@Override
				public void onSendPacketFailure(int code, String msg) {

				}
			};
		} else {
			if (!p2pRequest2Helper.isStop()) {
				p2pRequest2Helper.stop();
			}
		}
		p2pRequest2Helper.setSendData(p2pRequest2Xml.getBytes());
		p2pRequest2Helper.setSenderName("[cross] P2pRequest2");
		p2pRequest2Helper.start();
	}

	@Override
	public void sendP2pClose() {
		String p2pCloseXml = Utility.getXml(sessionManager.getCorssP2pClose());
		if (p2pCloseHeloer == null) {
			p2pCloseHeloer = new TcpHelper(mTcpP2pPrepare) {
				@Override
				public void validOnPacketReceived(
						byte[] receiveBuffer, XmlValidbean xmlValidbean) {
					String value = new String(receiveBuffer).trim();
					// Close replies are only printed. The bean is never marked valid here.
					System.out.println("p2pCloseHeloer: " + value);
				}

				@Override
				public void onSendPacketSuccess() {

				}

				@Override
				public void onSendPacketFailure(int code, String msg) {

				}
			};
		} else {
			if (!p2pCloseHeloer.isStop()) {
				p2pCloseHeloer.stop();
			}
		}
		p2pCloseHeloer.setSendData(p2pCloseXml.getBytes());
		p2pCloseHeloer.setSenderName("[cross] p2pClose");
		p2pCloseHeloer.waitSend();
	}

	@Override
	public void sendUpdateP2pRet(NatCrossMessage msg)
			throws SocketException {
		// The SocketException named in the signature is passed on to the caller unchanged.
		String p2ppRetXml = Utility.getXml(sessionManager.getUpdateP2pRet(msg));
		System.out.println("sendUpdateP2pRet: " + p2ppRetXml);
		if (updateP2pRetHelper == null) {
			updateP2pRetHelper = new TcpHelper(mTcpP2pPrepare) {
				@Override
				public void validOnPacketReceived(
						byte[] receiveBuffer, XmlValidbean xmlValidbean) {
					String value = new String(receiveBuffer).trim();
					if (Utility.isNotEmpty(value)
							&& value.contains(sessionManager.getXmlResTag(0))) {
						xmlValidbean.valid = true;
						xmlValidbean.parse(value);
					}
				}

				@Override
				public void onSendPacketFailure(int code, String msg) {
					// Failure is reported as result 1 with the helper's message, and success as
					// result 0 with an empty message.
					if (onUpdateP2pRetListener != null) {
						onUpdateP2pRetListener.onP2pRet(1, msg);
					}
				}

				@Override
				public void onSendPacketSuccess() {
					if (onUpdateP2pRetListener != null) {
						onUpdateP2pRetListener.onP2pRet(0, "");
					}
				}

			};
		} else {
			if (!updateP2pRetHelper.isStop()) {
				updateP2pRetHelper.stop();
			}
		}
		updateP2pRetHelper.setSendData(p2ppRetXml.getBytes());
		updateP2pRetHelper.setSenderName("UpdateP2pRet");
		updateP2pRetHelper.setPeriod(10000);
		updateP2pRetHelper.setRepeat_count(1);
		// A result with status 0 is sent through start, and any other status through waitSend.
		if (msg.getStatusCode() == 0) {
			updateP2pRetHelper.start();
		} else {
			updateP2pRetHelper.waitSend();
		}
	}

	
	@Override
	public void stop() {
		// Because the P2P flag has just been cleared, the check at the end depends only on the
		// relay flag. The relay, second-request and close helpers are not stopped here.
		isP2pUsing = false;
		if (deviceTcpHelper != null) {
			deviceTcpHelper.stop();
		}
		if (p2pRequestHelper != null) {
			p2pRequestHelper.stop();
		}
		if (natTypeTcpHelper != null) {
			natTypeTcpHelper.stop();
		}
		if (updateP2pRetHelper != null) {
			updateP2pRetHelper.stop();
		}

		if (!isP2pUsing && !isRelayUsing) {
			mTcpP2pPrepare.stopUse();
		}
	}

	@Override
	public void stopRelayRequest() {
		// This mirrors stop(): only the relay helper is stopped, and the connection is released
		// only if no P2P flow is still active.
		isRelayUsing = false;
		if (relayRequestHelper != null) {
			relayRequestHelper.stop();
		}

		if (!isP2pUsing && !isRelayUsing) {
			mTcpP2pPrepare.stopUse();
		}
	}
	
	@Override
	public void setP2pServer(String p2pHost, int p2pPort) {
		// The server is passed both to the prepare object, if it exists, and to the base class.
		if(mTcpP2pPrepare != null) {
			mTcpP2pPrepare.setP2pServer(p2pHost, p2pPort);
		}
		super.setP2pServer(p2pHost, p2pPort);
	}
	
	@Override
	public boolean isTcpPrepare() {
		// Readiness is read straight from the prepare object, which init always creates in the
		// constructor.
		return mTcpP2pPrepare.isTcpPrepare();
	}
}
