/*
 * Checks that a TcpHelper reused for a second request does not take a reply that arrived earlier
 * as its answer. The fake ITcpHelper replays a relay failure reply to each listener the moment it
 * is added, and counts down a latch on send. The subclass accepts only replies containing
 * P2pResponse2 and records each success or failure callback in results. After the second start,
 * results must still hold just the first success.
 */
package com.valberix.jstun.p2pconnect.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valberix.jstun.bean.TcpSendBean;
import com.valberix.jstun.bean.xmlbean.XmlValidbean;
import com.valberix.jstun.ibase.ITcpHelper;
import com.valberix.jstun.minterface.OnTcpExceptionListener;
import com.valberix.jstun.minterface.OnTcpResponseListener;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The request helper that each P2P and relay request of a session goes through on the shared TCP connection. */
public class TcpHelperTest {
	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * The process keeps one helper per request kind for all its sessions. Another request's reply that comes
	 * as the helper starts listening again is no answer to its new request, whatever the last one was.
	 */
	@Test
	public void aReusedRequestTakesNoEarlierReplyForTheAnswer() throws Exception {
		// A reply of another request kind with status 10, handed over by the fake connection
		// whenever a listener is added.
		byte[] relayReply = bytes("<RelayResponse1><statusCode>10</statusCode><statusStr>failure</statusStr></RelayResponse1>");
		CountDownLatch sent = new CountDownLatch(1);
		List<String> results = new CopyOnWriteArrayList<>();
		ITcpHelper connection = new ITcpHelper() {
			@Override
			public void addPacketReceiveListener(OnTcpResponseListener listener) {
				// Calling the listener inside the add mimics a reply arriving just as the helper
				// starts listening.
				listener.onReceive(relayReply);
			}

			@Override
			public void removePacketReceiveListener(OnTcpResponseListener listener) {
			}

			@Override
			public void waitSend(TcpSendBean bean) {
			}

			@Override
			public void send(TcpSendBean bean) {
				sent.countDown();
			}

			@Override
			public void addTcpExceptionListener(OnTcpExceptionListener listener) {
			}

			@Override
			public void removeTcpExceptionListener(OnTcpExceptionListener listener) {
			}
		};
		TcpHelper request = new TcpHelper(connection) {
			@Override
			public void validOnPacketReceived(byte[] reply, XmlValidbean valid) {
				String value = new String(reply, StandardCharsets.UTF_8);
				// Only a P2pResponse2 reply is marked valid and parsed; the relay reply stays
				// invalid.
				if (value.contains("P2pResponse2")) {
					valid.valid = true;
					valid.parse(value);
				}
			}

			@Override
			public void onSendPacketSuccess() {
				results.add("success");
			}

			@Override
			public void onSendPacketFailure(int statusCode, String errorStr) {
				results.add("failure " + statusCode);
			}
		};
		request.setSendData(bytes("<P2pRequest/>"));
		request.start();
		assertTrue(sent.await(5, TimeUnit.SECONDS));
		// The answer is fed straight into onReceive once the send has happened, as the connection
		// would deliver it.
		request.onReceive(bytes("<P2pResponse2><statusCode>0</statusCode><statusStr>success</statusStr></P2pResponse2>"));
		assertEquals(List.of("success"), results);

		// The relay reply replayed as the helper listens again must fire no callback, so results
		// stays unchanged.
		request.start();
		assertEquals(List.of("success"), results);
		request.stop();
	}
}
