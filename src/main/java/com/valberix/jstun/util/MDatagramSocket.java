/*
 * UDP socket that runs its own receive and send loops on a thread pool once start is called. The
 * Receiver reads datagrams into fresh buffers and hands each to every registered listener; the
 * Sender drains a queue filled by mSend. nowSend sends on the caller's thread, and both waitSend
 * forms send from a helper thread while the caller waits a bounded time. Nothing is sent or
 * dispatched outside start and stop, and close stops the loops before releasing the port.
 */
package com.valberix.jstun.util;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class MDatagramSocket extends DatagramSocket {

	/**
	 * Starts true, so nothing is sent or received until start clears it.
	 */
	private boolean stop = true;
	private ArrayList<OnPacketReceiveListener> listenerList = null;
	private LinkedBlockingQueue<DatagramPacket> linkedBlockingQueue = null;
	private DatagramPacket sendPacket = null;
	private ExecutorService service = null;
	/**
	 * Read when each receive buffer is allocated, so a change applies from the next receive;
	 * longer datagrams are truncated to this size.
	 */
	private int dateLength = 1024;

	public MDatagramSocket() throws SocketException {
		super();
		listenerList = new ArrayList<OnPacketReceiveListener>();
		linkedBlockingQueue = new LinkedBlockingQueue<DatagramPacket>();
	}

	public MDatagramSocket(SocketAddress bindaddr) throws SocketException {
		super(bindaddr);
		listenerList = new ArrayList<OnPacketReceiveListener>();
		linkedBlockingQueue = new LinkedBlockingQueue<DatagramPacket>();
	}

	public void start() {
		// Acts only while stopped, so repeated calls add no extra loops; after stop a new pool is
		// created.
		if (stop) {
			stop = false;
			service = Executors.newCachedThreadPool();
			Receiver receiver = new Receiver();
			service.submit(receiver);
			Sender sender = new Sender();
			service.submit(sender);
		}
	}
	
	public boolean isStop() {
		return stop;
	}

	public void stop() {
		stop = true;
		if (listenerList != null && listenerList.size() > 0) {
			// Listeners are dropped too and must be registered again after a restart.
			listenerList.clear();
		}
		if (linkedBlockingQueue != null && linkedBlockingQueue.size() > 0) {
			linkedBlockingQueue.clear();
		}
		if (service != null) {
			service.shutdownNow();
		}
	}

	@Override
	public void close() {
		if (!isClosed()) {
			stop();
			super.close();
			// the port is free only once the receive loop, which holds this socket's lock in receive(),
			// has left it; waiting here lets a caller bind the port next
			synchronized (this) {
			}
		}
	}

	public void setDateLength(int dateLength) {
		this.dateLength = dateLength;
	}

	public void addPacketReceiveListener(
			OnPacketReceiveListener onPacketReceiveListener) {
		if (listenerList != null) {
			if (!listenerList.contains(onPacketReceiveListener)) {
				listenerList.add(onPacketReceiveListener);
			}
		}
	}

	public void removePacketReceiveListener(
			OnPacketReceiveListener onPacketReceiveListener) {
		if (listenerList != null && listenerList.size() > 0) {
			if (listenerList.contains(onPacketReceiveListener)) {
				listenerList.remove(onPacketReceiveListener);
			}
		}
	}

	public void mSend(DatagramPacket sendPacket) {
		try {
			if (!stop && !isClosed() && sendPacket != null
					&& linkedBlockingQueue != null) {
				linkedBlockingQueue.put(sendPacket);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void nowSend(DatagramPacket sendPacket) {
		try {
			if (!stop && !isClosed() && sendPacket != null) {
				this.send(sendPacket);
				System.out.println("send success");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void waitSend(final DatagramPacket sendPacket){
		Thread sendThread = new Thread(){
			@Override
			public void run() {
				nowSend(sendPacket);
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		sendThread.start();
		try {
			// The helper sends and then sleeps 500 ms, so the caller blocks about half a second
			// after the send, at most 600 ms.
			sendThread.join(600);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public void waitSend(final DatagramPacket sendPacket,final int count){
		Thread sendThread = new Thread(){
			@Override
			public void run() {
				try {
					for (int i = 0; i < count; i++) {
						nowSend(sendPacket);
						sleep(10);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		sendThread.start();
		// Example: count 5 gives a 50 ms wait while the helper sleeps 10 ms after each of five
		// sends, so it may still be sending when this returns.
		long time = count * 10;
		try {
			sendThread.join(time);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void onPacketReceive(DatagramPacket receivedDatagramPacket) {
		// Iterating a copy means listeners added or removed during a callback do not alter this
		// pass.
		ArrayList<OnPacketReceiveListener> tempList = (ArrayList<OnPacketReceiveListener>) listenerList
				.clone();
		if (tempList != null && tempList.size() > 0 && !stop) {
			int max = tempList.size();
			for (int i = 0; i < max; i++) {
				tempList.get(i).onPacketReceive(receivedDatagramPacket);
			}
		}
	}

	private class Receiver implements Runnable {

		@Override
		public void run() {
			while (!stop && !isClosed()) {
				try {
					// A fresh buffer per packet lets listeners keep the packet after the loop
					// moves on.
					byte[] date = new byte[dateLength];
					DatagramPacket receivedDatagramPacket = new DatagramPacket(
							date, date.length);
					synchronized (MDatagramSocket.this) {
						receive(receivedDatagramPacket);
					}
					onPacketReceive(receivedDatagramPacket);
				} catch (Exception e) {
					// receive errors are ignored; the loop re-checks stop and closed state
				}
			}
			System.out.println("Receiver close");
		}
	}

	private class Sender implements Runnable {

		@Override
		public void run() {
			while (!stop && !isClosed()) {
				try {
					sendPacket = linkedBlockingQueue.take();
					nowSend(sendPacket);
				} catch (InterruptedException e) {
					// take is interrupted by shutdownNow in stop, which ends this loop.
					break;
				} catch (Exception e) {
					// failed sends are ignored; the loop re-checks stop and closed state
				}
			}
		}
	}

	/**
	 * Callbacks run on the Receiver thread one after another, so a slow listener delays the next
	 * receive.
	 */
	public interface OnPacketReceiveListener {
		public void onPacketReceive(DatagramPacket packet);
	}

}
