/*
 * Keeps a TCP connection to a relay server and turns its byte stream into RelayMsg objects for a
 * listener. setRelayServer stores the address, and prepareTcp connects on a new thread with up to
 * MAX_COUNT attempts. onTcpReceive queues received chunks, and one CacheRunable drains them in
 * order through divideBuffer, which carries a partial frame across chunks in halfBean. The isAlive
 * and isConnectting flags gate these steps; close tears everything down and reports to the
 * exception listener.
 */
package com.valberix.jstun.p2pconnect.relay;

import com.valberix.jstun.bean.relay.RelayMsg;
import com.valberix.jstun.bean.relay.TcpHalfBean;
import com.valberix.jstun.exception.UtilityException;
import com.valberix.jstun.minterface.OnRelayTcpResponseListener;
import com.valberix.jstun.minterface.OnTcpConnectStausListener;
import com.valberix.jstun.minterface.OnTcpExceptionListener;
import com.valberix.jstun.minterface.OnTcpReceiveListener;
import com.valberix.jstun.p2pconnect.SessionManager;
import com.valberix.jstun.p2pconnect.tcp.MTcpSocket;
import com.valberix.jstun.util.Utility;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class ByteSocketManager implements OnTcpReceiveListener {

	private String TAG = "ByteSocketManager:";
	private static final int MAX_COUNT = 3;
	public MTcpSocket mTcpSocket = null;
	private SocketAddress relayServerAddress = null;
	protected OnTcpConnectStausListener onTcpConnectStausListener = null;
	private OnTcpExceptionListener exceptionListener = null;
	private OnRelayTcpResponseListener onRelayTcpResponseListener = null;
	/**
	 * Set while a connect is under way, so a second connect() only logs. Success, failure and
	 * close clear it.
	 */
	private boolean isConnectting = false;
	/**
	 * True from a successful connect until close. It gates queueing in onTcpReceive and keeps the
	 * consumer loop running.
	 */
	private boolean isAlive = false;
	private int tcpConnectCount = 0;
	private String relayIp = "";
	private int relayPort = 0;
	// holds an incomplete packet until the rest of it arrives
	private TcpHalfBean halfBean = null;
	/**
	 * Messages completed from the current chunk that are still waiting for delivery to the
	 * listener.
	 */
	private List<RelayMsg> packList = null;
	private CacheRunable cacheRunable;
	private ExecutorService service = null;
	private LinkedBlockingQueue<RelayPacket> receiveQueue;

	public ByteSocketManager() {
		halfBean = new TcpHalfBean(4096);
		packList = new ArrayList<RelayMsg>();
		receiveQueue = new LinkedBlockingQueue<ByteSocketManager.RelayPacket>();
	}

	/**
	 * Needs a valid address from setRelayServer first; otherwise connectFailure is reported.
	 */
	public void prepareTcp() {
		tcpConnectCount = 0;
		connect();
	}

	private void connect() {
		if (!isConnectting) {
			isConnectting = true;
			// Drops chunks from a previous connection so they are not parsed into the new stream.
			receiveQueue.clear();
			initAddress();
			if (relayServerAddress != null) {
				if (mTcpSocket != null) {
					mTcpSocket.close();
					mTcpSocket = null;
				}
				mTcpSocket = new MTcpSocket(relayServerAddress, "[relay]", 10 * 1024);
				mTcpSocket.setOnTcpReceiveListener(this);
			}
			// The attempts run off the caller's thread because tcpConnect blocks and may retry.
			if (mTcpSocket != null) {
				new Thread() {
					public void run() {
						tcpConnectCount = 0;
						tcpConnect();
					}
				}.start();
			}
		} else {
			SessionManager.molog.i(TAG, "[relay] tcp is Connectting... please wait!");
		}
	}

	/**
	 * relayServerAddress is built only when validServer returns an empty string. Otherwise it is
	 * nulled and failure 1612 is reported, or 1611 if the constructor throws.
	 */
	private void initAddress() {
		String validMsg = validServer();
		if (Utility.isEmpty(validMsg)) {
			try {
				relayServerAddress = new InetSocketAddress(relayIp, relayPort);
			} catch (Exception e) {
				relayServerAddress = null;
				connectFailure(1611, new StringBuilder().append("[relay] tcp initAddress exception: ").append(e.getMessage()).toString());
			}
		} else {
			relayServerAddress = null;
			connectFailure(1612, new StringBuilder().append("[relay] tcp initAddress exception: ").append(validMsg).toString());
		}
	}

	/**
	 * Each IOException retries by recursion: counts 1 and 2 retry, and count 3 reports failure
	 * 1610. isAlive is set before the consumer starts so its loop does not exit at once.
	 */
	private void tcpConnect() {
		try {
			tcpConnectCount++;
			mTcpSocket.connect(tcpConnectCount);
			isAlive = true;
			startCacheRunner();
			connectSuccess();
		} catch (IOException e) {
			e.printStackTrace();
			if (tcpConnectCount < MAX_COUNT) {
				tcpConnect();
			} else {
				connectFailure(1610, new StringBuilder().append("[relay] tcp connect exception/ ").append(e.getMessage()).toString());
			}
		}
	}

	/**
	 * Shutting down the earlier executor interrupts its consumer's take(), so only one consumer
	 * reads the queue.
	 */
	private void startCacheRunner() {
		if (service != null) {
			service.shutdownNow();
			service = null;
		}
		service = Executors.newCachedThreadPool();
		if (cacheRunable == null) {
			cacheRunable = new CacheRunable();
		}
		service.execute(cacheRunable);
	}

	/**
	 * Teardown and the listener notice happen only if the connection was alive. isConnectting is
	 * cleared either way so a later prepareTcp is not blocked.
	 */
	public void close(int code, String msg) {
		if (isAlive) {
			isAlive = false;
			if (mTcpSocket != null) {
				mTcpSocket.close();
				mTcpSocket = null;
			}

			if (service != null) {
				service.shutdownNow();
				service = null;
			}
			receiveQueue.clear();
			noticeException(code, new StringBuilder().append("[relay] TCP close for :").append(msg).toString());
		}
		isConnectting = false;
	}

	private void noticeException(int code, String msg) {
		if (exceptionListener != null) {
			exceptionListener.onTcpException(code, msg);
		}
	}

	private void connectSuccess() {
		isConnectting = false;
		halfBean.reSet();
		packList.clear();
		if (onTcpConnectStausListener != null) {
			onTcpConnectStausListener.onTcpConnectSuccess();
		}
	}

	private void connectFailure(int code, String msg) {
		isConnectting = false;
		if (onTcpConnectStausListener != null) {
			onTcpConnectStausListener.onTcpConnectFailure(code, msg);
		}
	}

	public void send(byte[] sendByte) throws IOException {
		if (mTcpSocket != null) {
			mTcpSocket.send(sendByte);
		}
	}

	/**
	 * Called with each read. The queue uses the default capacity, so put does not wait in
	 * practice.
	 */
	@Override
	public void onTcpReceive(byte[] data, int readLen) {
		if (isAlive) {
			try {
				RelayPacket relayPacket = new RelayPacket(data, readLen);
				receiveQueue.put(relayPacket);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private class CacheRunable implements Runnable {

		private RelayPacket relayPacket;

		@Override
		public void run() {
			// Consumes received chunks in order; shutdownNow interrupts take() and the loop ends,
			// as it also does once isAlive is false.
			while (isAlive) {
				// Exceptions other than interruption are ignored so one bad chunk does not stop
				// the consumer.
				try {
					relayPacket = receiveQueue.take();
					if (relayPacket != null) {
						divideBuffer(relayPacket.data, relayPacket.readLen);
						relayPacket = null;
					}
					if (packList.size() > 0) {
						for (int i = 0; i < packList.size(); i++) {
							onResponse(packList.get(i));
						}
						packList.clear();
					}
				} catch (InterruptedException e) {
					break;
				} catch (Exception e) {
				}
			}
		}
	}

	private void onResponse(RelayMsg relayMsg) {
		if (onRelayTcpResponseListener != null) {
			onRelayTcpResponseListener.onRelayTcpResponse(relayMsg);
		}
	}

	/**
	 * Utility converts the two bytes after the magic's first two into the payload length. A
	 * UtilityException returns -1. If those bytes lie past the array, arraycopy throws and
	 * divideBuffer's catch keeps the tail.
	 */
	private int parseLen(byte[] data, int magicPosition) {
		byte[] lenByte = new byte[2];
		int packageLen = -1;
		try {
			System.arraycopy(data, magicPosition + 2, lenByte, 0, 2);
			packageLen = Utility.twoBytesToIntegerMin(lenByte);
		} catch (UtilityException e) {
			e.printStackTrace();
		}
		return packageLen;
	}

	public void setExceptionListener(OnTcpExceptionListener exceptionListener) {
		this.exceptionListener = exceptionListener;
	}

	public void setOnRelayTcpResponseListener(OnRelayTcpResponseListener onRelayTcpResponseListener) {
		this.onRelayTcpResponseListener = onRelayTcpResponseListener;
	}

	public void setOnTcpConnectStausListener(OnTcpConnectStausListener onTcpConnectStausListener) {
		this.onTcpConnectStausListener = onTcpConnectStausListener;
	}

	/**
	 * A changed address closes a live connection with code 1602 but does not reconnect; prepareTcp
	 * must be called again.
	 */
	public void setRelayServer(String _relayIp, int _relayPort) {
		if (!relayIp.equals(_relayIp) || relayPort != _relayPort) {
			if (isConnect()) {
				close(1602, "[relay] RelayServer change!");
			}
		}
		relayIp = _relayIp;
		relayPort = _relayPort;
	}

	public boolean isConnect() {
		return (mTcpSocket != null && mTcpSocket.isConnected() && !mTcpSocket.isClosed());
	}

	/**
	 * Returns an empty string when valid, else one newline-ended message per problem; an empty
	 * relayIp with port 70000 gives two.
	 */
	public String validServer() {
		String validateMsg = "";
		if (Utility.isEmpty(relayIp)) {
			validateMsg += "relayIp can`t be empty \n";
		}
		if (relayPort < 0 || relayPort > 65535) {
			validateMsg += "error relayPort: " + relayPort + "\n";
		}
		return validateMsg;
	}

	/**
	 * A frame spans 8 header bytes plus payloadLen, so a magic at 10 with payloadLen 20 ends at
	 * 37. Complete frames go to packList, and an incomplete tail waits in halfBean for the next
	 * chunk.
	 */
	private synchronized void divideBuffer(byte[] data, int readLen) {
		int endPosition = readLen - 1;
		int startPosition = 0;
		int magicPosition = RelayMsg.findMagicPosition(data, startPosition, endPosition);
	
		if (magicPosition != -1) {// 0 <= magicPosition <= endPosition
			if (magicPosition != 0) {// 0 < magicPosition <= endPosition
				// Bytes before the first magic can only finish a pending frame. With nothing
				// pending, they are dropped.
				if (halfBean.getPosition() > 0) {
					halfBean.add(data, startPosition, magicPosition);
					int checkCode = halfBean.check();
					if (checkCode == 0) {
						RelayMsg relayMsg = halfBean.parse();
						if (relayMsg != null) {
							packList.add(relayMsg);
						}
					}
				}
			}
			// Pending data is discarded whether or not it completed, because a new frame starts at
			// the magic.
			halfBean.reSet();
			while (magicPosition != -1) {
				try {
					int payloadLen = parseLen(data, magicPosition);
					int payloadEndPosition = magicPosition + 6 + 2 + payloadLen - 1;
					// With readLen 50, a magic at 38 with payloadLen 20 would end at 65 > 49.
					// Bytes 38..49 are then saved and the loop ends.
					if (payloadLen == -1 || payloadEndPosition > endPosition) {
						halfBean.reSet();
						halfBean.add(data, magicPosition, endPosition - magicPosition + 1);
						magicPosition = -1;
					} else {// payloadEndPosition <= endPosition
						RelayMsg relayMsg = new RelayMsg();
						// deliver pending messages before parsing, so they are
						// not lost if parse() throws
						if(packList.size() > 0){
							for (int i = 0; i < packList.size(); i++) {
								onResponse(packList.get(i));
							}
							packList.clear();
						}
						relayMsg.parse(data, magicPosition, payloadEndPosition);
						if (relayMsg != null) {
							packList.add(relayMsg);
						}
						// Searching resumes right after this frame. If no magic follows, the
						// leftover bytes become the new pending part.
						startPosition = payloadEndPosition + 1;
						magicPosition = RelayMsg.findMagicPosition(data, startPosition, endPosition);
						if (magicPosition == -1) {
							halfBean.reSet();
							halfBean.add(data, startPosition, endPosition - startPosition + 1);
						}
					}
				} catch (Exception e) {
					// A parse failure keeps everything from the current magic as pending instead
					// of dropping it.
					e.printStackTrace();
					halfBean.reSet();
					halfBean.add(data, magicPosition, endPosition - magicPosition + 1);
					magicPosition = -1;
				}
			}
		} else {// magicPosition = -1
			// A chunk without magic only counts as a continuation. It is appended and parsed once
			// check reports CHECK_OK; until then it stays pending. Without pending data the chunk
			// is dropped.
			if (halfBean.getPosition() > 0) {
				halfBean.add(data, 0, readLen);
				if (halfBean.check() == TcpHalfBean.CHECK_OK) {
					RelayMsg relayMsg = halfBean.parse();
					if (relayMsg != null) {
						packList.add(relayMsg);
						halfBean.reSet();
					}
				}
			}
		}
	}

	private class RelayPacket {
		public byte[] data;
		public int readLen;

		public RelayPacket(byte[] data, int readLen) {
			this.data = data;
			this.readLen = readLen;
		}
	}
}
